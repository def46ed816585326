/*
 * Shows a bottom sheet with six preset tiles in a three-column grid. Slots past the end of the
 * given list are filled with empty "add" tiles. The constructor builds the edge-to-edge sheet.
 * setDataClick creates the adapter over the caller's list and forwards its delete and select
 * events to the caller's itemClick. Tapping a saved tile reports its 1-based slot; tapping an
 * empty tile reports a preset index from 1 to 6 that no listed item uses.
 */
package com.valrerix.kanshijie.customView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvatix.library_core.platform.bean.response.GetPresetPointListRes;
import com.bumptech.glide.Glide;
import com.valrerix.kanshijie.R;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * *<p>
 * Dialog
 * 预设点
 */

public class HyDialog_PresetLoc {
    private Dialog dialog;
    private Display display;
    private Context context;
    private RecyclerView rvPresetloc;
    private AppCompatTextView tvTitle;
    /**
     * Created by setDataClick and null before that, so getApt only returns an adapter after the
     * dialog has been configured.
     */
    adapter apt;

    public adapter getApt() {
        return apt;
    }

    public HyDialog_PresetLoc(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    private HyDialog_PresetLoc init() {
        View view = LayoutInflater.from(context).inflate(R.layout.hydialog_preset_loc, null);
        // 设置自定义对话框的宽高
        view.setMinimumWidth(display.getWidth());
        rvPresetloc = (RecyclerView) view.findViewById(R.id.rv_presetloc);
        tvTitle = (AppCompatTextView) view.findViewById(R.id.tv_title);
        dialog = new Dialog(context, R.style.CoustomSheetDialogStyle);
        dialog.setContentView(view);

        Window dialogWindow = dialog.getWindow();
        // Anchored bottom-left; with x and y at 0, the sheet sits flush against the bottom edge.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        if (dialogWindow != null) {
            WindowCompat.setDecorFitsSystemWindows(dialogWindow, false);
            dialogWindow.setNavigationBarColor(Color.TRANSPARENT);
            dialogWindow.setStatusBarColor(Color.TRANSPARENT);
            // The decor no longer fits system windows, so the bottom padding is replaced with the
            // system-bar inset to keep the grid out from under the navigation bar. Left, right and
            // top padding keep the layout's values.
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets navigationBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navigationBarInset.bottom);
                return insets;
            });
            // Asks for insets to be dispatched so the listener runs even if the view has already
            // received them.
            ViewCompat.requestApplyInsets(view);
        }
        return this;
    }

    public HyDialog_PresetLoc setDataClick(
            final ArrayList<GetPresetPointListRes.CollectionModel> list,
            final adapter.itemClick click) {
        // Wraps the caller's listener so that a null click is tolerated. The adapter keeps the
        // caller's list object itself, not a copy.
        apt = new adapter(context, list, new adapter.itemClick() {
            @Override
            public void delete(GetPresetPointListRes.CollectionModel bean, int position) {
                if (click != null) {
                    click.delete(bean, position);
                }
            }

            @Override
            public void select(boolean isPreset, GetPresetPointListRes.CollectionModel bean, int position) {
                if (click != null) {
                    click.select(isPreset, bean, position);
                }
            }
        });
        // Three columns over the fixed six tiles gives two rows of three.
        rvPresetloc.setLayoutManager(new GridLayoutManager(context, 3));
        rvPresetloc.setAdapter(apt);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public HyDialog_PresetLoc setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public HyDialog_PresetLoc setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }


    /**
     * Always binds six tiles. Positions inside the list show its items in order; later positions
     * get an empty slot entry whose id is -1, and id -1 marks a tile as empty throughout.
     */
    public static class adapter extends RecyclerView.Adapter<adapter.ViewHolder> {
        private Context context;
        private ArrayList<GetPresetPointListRes.CollectionModel> list;
        private itemClick click;

        public adapter(Context context,
                       ArrayList<GetPresetPointListRes.CollectionModel> list,
                       itemClick click) {
            this.context = context;
            this.list = list;
            this.click = click;
        }

        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hyitem_presetloc, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
            GetPresetPointListRes.CollectionModel bean;
            // Example: with two presets, positions 2 to 5 have no item, so each gets an id -1
            // entry whose name is formatted with slot numbers 3 to 6.
            if (position > list.size() - 1) {
                bean = new GetPresetPointListRes.CollectionModel(
                        -1,
                        position + 1,
                        1,
                        context.getString(R.string.device_presetloc_index, position + 1),
                        "",
                        "");
            } else {
                bean = list.get(position);
            }
            holder.tvPresetName.setText(bean.getName());
            // Saved presets show the default picture while their image loads; empty slots pass -1
            // instead.
            Glide.with(context)
                    .load(bean.getPicPath())
                    .placeholder(bean.getId() == -1 ? -1 : R.mipmap.hydefalut_pic)
                    .dontAnimate()
                    .fitCenter()
                    .into(holder.ivPreset);
            // Saved tiles show the delete icon and empty tiles the add icon, never both.
            holder.ivPresetDelete.setVisibility(bean.getId() == -1 ?
                    View.GONE : View.VISIBLE);
            holder.ivPresetAdd.setVisibility(bean.getId() == -1 ?
                    View.VISIBLE : View.GONE);
            // An effectively final copy, so the click lambdas can capture the bound entry.
            GetPresetPointListRes.CollectionModel finalBean = bean;
            holder.llPreset.setOnClickListener(view -> {
                if (click != null) {
                    if (finalBean.getId() != -1) {
                        // For a saved preset, reports isPreset true with the 1-based slot
                        // (position + 1), not the preset's own index.
                        click.select(true, finalBean, position + 1);
                    } else {
                        // For an empty slot, starts from all six indices and removes every index a
                        // listed preset already uses. Example: presets at indices 1 and 3 leave
                        // {2, 4, 5, 6}.
                        Set<Integer> set = new HashSet<>(Arrays.asList(1, 2, 3, 4, 5, 6));
                        for (GetPresetPointListRes.CollectionModel collectionModel : list) {
                            set.remove(collectionModel.getPresetIndex());
                        }
                        //剩余可用的值
                        Integer available = null;
                        if (!set.isEmpty()) {
                            // Takes whichever free index the set's iterator returns first; HashSet
                            // does not promise any order.
                            available = set.iterator().next();
                        }
                        click.select(false, finalBean, available);
                    }
                }
            });
            // Empty slots hide this icon, so only saved presets reach delete, again with the
            // 1-based slot.
            holder.ivPresetDelete.setOnClickListener(view -> {
                if (click != null) {
                    click.delete(finalBean, position + 1);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Fixed at six whatever the list size, so items after the sixth are never shown.
            return 6;
        }

        /**
         * Here position is the 1-based tile slot for delete and for a saved-preset select, and the
         * chosen free preset index for an empty-slot select.
         */
        public interface itemClick {
            void delete(GetPresetPointListRes.CollectionModel bean, int position);

            void select(boolean isPreset, GetPresetPointListRes.CollectionModel bean, int position);
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout llPreset;
            RoundedImageView ivPreset;
            AppCompatTextView tvPresetName;
            AppCompatImageView ivPresetDelete;
            AppCompatImageView ivPresetAdd;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                llPreset = itemView.findViewById(R.id.ll_preset);
                ivPreset = itemView.findViewById(R.id.iv_preset);
                tvPresetName = itemView.findViewById(R.id.tv_preset_name);
                ivPresetDelete = itemView.findViewById(R.id.iv_preset_delete);
                ivPresetAdd = itemView.findViewById(R.id.iv_preset_add);
            }
        }
    }


}
