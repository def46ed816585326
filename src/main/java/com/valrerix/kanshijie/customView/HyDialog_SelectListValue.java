/*
 * Presents a bottom-sheet single-choice list. setDataClick sets the title and tip, then installs
 * an adapter that builds each row in code as a centred text view and colours the row at
 * selectedIndex. On a tap it passes the item at the row's current position to the listener, then
 * dismisses. The Cancel view closes the dialog without calling the listener.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.entity.selectValueBean;

import java.util.List;

/**
 * 单选列表: a title, an optional tip and a list of names with the current one marked; a tap tells
 * the listener the item and its index, then closes.
 */
public class HyDialog_SelectListValue extends HyDialog_base<HyDialog_SelectListValue> {

    public interface OnItemClickListener {
        void onItemClick(selectValueBean item, int position);
    }

    public HyDialog_SelectListValue(Context context) {
        super(context, R.layout.hydialog_selectlistvalue, R.style.CoustomSheetDialogStyle, Gravity.BOTTOM | Gravity.LEFT);
        closeOnClick(view.findViewById(R.id.tv_cancel), null);
    }

    public HyDialog_SelectListValue setDataClick(String title, String tip, List<selectValueBean> items, int selectedIndex, OnItemClickListener listener) {
        ((AppCompatTextView) view.findViewById(R.id.tv_title)).setText(title);
        AppCompatTextView tvTip = view.findViewById(R.id.tv_tip);
        tvTip.setText(tip);
        // TextUtils.isEmpty treats null and empty alike, so either one hides the tip line and
        // frees its space.
        tvTip.setVisibility(TextUtils.isEmpty(tip) ? View.GONE : View.VISIBLE);
        RecyclerView rv = view.findViewById(R.id.rv_value);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemCount() {
                return items.size();
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                AppCompatTextView tv = new AppCompatTextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                // Row height is 52 dp turned into pixels; at density 3 this gives 156 px, and the
                // int cast drops any fraction.
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        (int) (52 * context.getResources().getDisplayMetrics().density)));
                return new RecyclerView.ViewHolder(tv) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AppCompatTextView tv = (AppCompatTextView) holder.itemView;
                tv.setText(items.get(position).getName());
                // Both branches set a colour because rows are recycled; a selectedIndex of -1 or
                // beyond the list marks no row.
                tv.setTextColor(position == selectedIndex ? ContextCompat.getColor(context, R.color.maincolor) : Color.DKGRAY);
                tv.setOnClickListener(v -> {
                    // The adapter position at tap time, not the captured one, picks the item
                    // handed to the listener.
                    int p = holder.getAdapterPosition();
                    if (listener != null) {
                        listener.onItemClick(items.get(p), p);
                    }
                    // Dismissing after the callback means the listener runs while the dialog is
                    // still showing.
                    dismiss();
                });
            }
        });
        return this;
    }
}
