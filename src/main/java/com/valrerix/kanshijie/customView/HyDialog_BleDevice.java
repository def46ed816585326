/*
 * Lists Bluetooth-found devices in a bottom sheet through a RecyclerView whose data is the
 * dialog's own list. addData appends a bean only when its id is not already listed, and updateData
 * replaces the matching entry; both tell the adapter exactly which row changed. The listener set
 * by initEvent is read when Next is tapped, so it may be set before or after rows are bound.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.databinding.HyitemBlelistBinding;
import com.valrerix.kanshijie.entity.MyBleDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙设备列表: the cameras found over Bluetooth, one row per device id, each with its logo, id,
 * model and a Next button that tells the listener.
 */
public class HyDialog_BleDevice extends HyDialog_base<HyDialog_BleDevice> {

    public interface OnItemClickListener {
        void onItemClick(MyBleDeviceBean bean, int position);
    }

    /**
     * In insertion order; addData keeps the ids unique and updateData replaces in place, so at
     * most one entry per id.
     */
    private final List<MyBleDeviceBean> list = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private OnItemClickListener listener;

    public HyDialog_BleDevice(Context context) {
        super(context, R.layout.hydialog_bledevice, R.style.CoustomSheetDialogStyle, Gravity.BOTTOM | Gravity.LEFT);
        RecyclerView rv = view.findViewById(R.id.rv_device);
        rv.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return list.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // The binding is stored as the row view's tag so onBindViewHolder can get it back
                // without a ViewHolder subclass.
                HyitemBlelistBinding b = HyitemBlelistBinding.inflate(LayoutInflater.from(context), parent, false);
                RecyclerView.ViewHolder h = new RecyclerView.ViewHolder(b.getRoot()) {
                };
                h.itemView.setTag(b);
                return h;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                HyitemBlelistBinding b = (HyitemBlelistBinding) holder.itemView.getTag();
                MyBleDeviceBean bean = list.get(position);
                b.tvUid.setText(bean.getDevid());
                // A missing model shows as blank text.
                b.tvTip.setText(TextUtils.isEmpty(bean.getModel()) ? "" : bean.getModel());
                if (!TextUtils.isEmpty(bean.getLogoPath())) {
                    Glide.with(context).load(bean.getLogoPath()).into(b.ivDevlogo);
                } else {
                    // A recycled row may still have a load pending from its previous device;
                    // clearing it first stops that image from landing over the placeholder.
                    Glide.with(context).clear(b.ivDevlogo);
                    b.ivDevlogo.setImageResource(R.mipmap.hydefalut_pic);
                }
                b.btnNext.setOnClickListener(v -> {
                    // The position is read at tap time because inserts can move the row after it
                    // was bound; a row no longer in the adapter gives -1 and is ignored.
                    int p = holder.getAdapterPosition();
                    if (listener != null && p >= 0) {
                        listener.onItemClick(list.get(p), p);
                    }
                });
            }
        };
        rv.setAdapter(adapter);
    }

    public HyDialog_BleDevice initEvent(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    /** Adds a device unless one with its id is listed already. */
    public void addData(MyBleDeviceBean bean) {
        // A second scan of the same id is dropped; a null id matches an earlier null id, since
        // TextUtils.equals treats two nulls as equal.
        if (uidInDevlist(bean.getDevid()) == null) {
            list.add(bean);
            adapter.notifyItemInserted(list.size() - 1);
        }
    }

    /** Redraws the listed device with bean's id, now holding bean. */
    public void updateData(MyBleDeviceBean bean) {
        // Does nothing when no listed device has this id.
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getDevid(), bean.getDevid())) {
                list.set(i, bean);
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    /** the listed device with this id, or null */
    public MyBleDeviceBean uidInDevlist(String uid) {
        for (MyBleDeviceBean b : list) {
            if (TextUtils.equals(b.getDevid(), uid)) {
                return b;
            }
        }
        return null;
    }
}
