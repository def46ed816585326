/*
 * Presents a bottom-sheet choice list whose rows come from hyitem_selectvalue_hastip. setTitle
 * fills the heading. setDataClick installs an adapter that binds the name, two optional tips and a
 * check mark for selectedIndex. On a tap it passes the item at the row's current position to the
 * listener, then dismisses. Cancel only closes the dialog.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.entity.selectValueBean;

import java.util.List;

/**
 * 带说明的单选: each option shows its name and up to two tip lines, the current one marked; a tap
 * tells the listener the option and its index, then closes.
 */
public class HyDialog_SelectValueHasTip extends HyDialog_base<HyDialog_SelectValueHasTip> {

    public interface ClickListenerInterface {
        void doPositive(selectValueBean bean, int index);
    }

    public HyDialog_SelectValueHasTip(Context context) {
        super(context, R.layout.hydialog_selectvaluehastip, R.style.CoustomSheetDialogStyle, Gravity.BOTTOM | Gravity.LEFT);
        closeOnClick(view.findViewById(R.id.tv_cancel), null);
    }

    public HyDialog_SelectValueHasTip setTitle(String title) {
        ((AppCompatTextView) view.findViewById(R.id.tv_title)).setText(title);
        return this;
    }

    public HyDialog_SelectValueHasTip setDataClick(int selectedIndex, List<selectValueBean> items, ClickListenerInterface listener) {
        RecyclerView rv = view.findViewById(R.id.rv_selectvalue);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.hyitem_selectvalue_hastip, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                selectValueBean bean = items.get(position);
                View item = holder.itemView;
                ((AppCompatTextView) item.findViewById(R.id.tv_name)).setText(bean.getName());
                AppCompatTextView tip1 = item.findViewById(R.id.tv_nametip1), tip2 = item.findViewById(R.id.tv_nametip2);
                tip1.setText(bean.getName_tip1());
                // Each visibility here is set in both directions on every bind, because recycled
                // rows keep whatever state the previous item left.
                tip1.setVisibility(TextUtils.isEmpty(bean.getName_tip1()) ? View.GONE : View.VISIBLE);
                tip2.setText(bean.getName_tip2());
                // The second tip hides its whole ll_name_tip2 container rather than just the text
                // view, so anything else inside that container goes with it.
                item.findViewById(R.id.ll_name_tip2).setVisibility(TextUtils.isEmpty(bean.getName_tip2()) ? View.GONE : View.VISIBLE);
                // INVISIBLE rather than GONE keeps the check mark's space, so unselected rows lay
                // out the same as the selected one.
                item.findViewById(R.id.iv_select).setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
                // The selected state lets selector drawables in the row layout, if any, follow the
                // choice; it is cleared again on rows that are not chosen.
                item.setSelected(position == selectedIndex);
                item.setOnClickListener(v -> {
                    // The position is read when the tap happens, so the listener gets the item now
                    // shown at this row.
                    int p = holder.getAdapterPosition();
                    if (listener != null) {
                        listener.doPositive(items.get(p), p);
                    }
                    dismiss();
                });
            }
        });
        return this;
    }
}
