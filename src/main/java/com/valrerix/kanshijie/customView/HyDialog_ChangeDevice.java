/*
 * Builds a bottom sheet listing cameras. setDataClick installs an adapter that reads devList and
 * currentUid directly. Each row shows the name, a flag when its uid matches currentUid, and a
 * cover image from a folder named by the uid under Constant.APP_PATH. Until setDataClick is called
 * the RecyclerView has no adapter and shows nothing. The close icon is wired in the constructor,
 * and a row tap hands its device to the listener before dismissing.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.ObjectKey;
import com.pelvatix.library_core.platform.bean.response.GetDeviceListRes;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.databinding.HyitemDeviceBinding;
import com.valrerix.kanshijie.utils.Constant;

import java.io.File;
import java.util.ArrayList;

/**
 * 切换设备: the user's devices with their last cover picture; the current one is flagged. A tap
 * tells the listener the device and its index, then closes.
 */
public class HyDialog_ChangeDevice extends HyDialog_base<HyDialog_ChangeDevice> {

    public interface OnDeviceClickListener {
        void onDeviceClick(GetDeviceListRes.CameraModel model, int position);
    }

    public HyDialog_ChangeDevice(Context context) {
        // BOTTOM|LEFT anchors the sheet to the bottom edge, and the base class makes the content
        // at least as wide as the display.
        super(context, R.layout.hydialog_change_device, R.style.CoustomSheetDialogStyle, Gravity.BOTTOM | Gravity.LEFT);
        closeOnClick(view.findViewById(R.id.iv_close), null);
    }

    public HyDialog_ChangeDevice setDataClick(String currentUid, ArrayList<GetDeviceListRes.CameraModel> devList, OnDeviceClickListener listener) {
        RecyclerView rv = view.findViewById(R.id.rv_device);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return devList.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                HyitemDeviceBinding b = HyitemDeviceBinding.inflate(LayoutInflater.from(context), parent, false);
                RecyclerView.ViewHolder h = new RecyclerView.ViewHolder(b.getRoot()) {
                };
                // The binding rides on the row view's tag, so onBindViewHolder can reach it
                // without a custom ViewHolder class.
                h.itemView.setTag(b);
                return h;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                HyitemDeviceBinding b = (HyitemDeviceBinding) holder.itemView.getTag();
                GetDeviceListRes.CameraModel model = devList.get(position);
                b.tvDevname.setText(model.getName());
                b.tvFlag.setVisibility(model.getUid().equals(currentUid) ? View.VISIBLE : View.GONE);
                File cover = new File(Constant.APP_PATH + model.getUid() + File.separator + "cover.jpg");
                // The signature keys Glide's cache on the file's modification time, so a newer
                // cover.jpg at the same path loads fresh instead of the cached bitmap; a missing
                // file gives lastModified 0.
                Glide.with(context).load(cover).signature(new ObjectKey(cover.lastModified())).into(b.ivPreview);
                b.getRoot().setOnClickListener(v -> {
                    // The position is read when the tap happens rather than taken from binding, so
                    // the device handed over is the one now at this row.
                    int p = holder.getAdapterPosition();
                    if (listener != null) {
                        listener.onDeviceClick(devList.get(p), p);
                    }
                    dismiss();
                });
            }
        });
        return this;
    }
}
