/*
 * Shows a bottom sheet that lists countries with a search box, so the user can pick one and
 * confirm. setDataClick builds the adapter, which puts the current country first and keeps a
 * filtered copy that the search box updates on every text change. The adapter holds the selection:
 * tapping another row replaces its selected bean and records that the choice changed. OK passes
 * that bean and flag to okClick and closes the sheet; Cancel only closes it. context must be an
 * Activity, because setDataClick casts it to read the status-bar height.
 */
package com.valrerix.kanshijie.customView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.entity.countryBean;
import com.valrerix.kanshijie.utils.SysUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * *<p>
 * Dialog
 * 选择国家
 */

@SuppressLint("NotifyDataSetChanged")
public class HyDialog_SelectCountry {
    private Dialog dialog;
    private Display display;
    private Context context;
    private RecyclerView rvCountry;
    private AppCompatEditText etSearch;
    private AppCompatTextView tvCancel;
    private AppCompatTextView tvOk;

    public HyDialog_SelectCountry(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        init();
    }

    private HyDialog_SelectCountry init() {
        View view = LayoutInflater.from(context).inflate(R.layout.hydialog_selectcountry, null);
        // 设置自定义对话框的宽高
        view.setMinimumWidth(display.getWidth());
        rvCountry = (RecyclerView) view.findViewById(R.id.rv_country);
        tvCancel = (AppCompatTextView) view.findViewById(R.id.tv_cancel);
        tvOk = (AppCompatTextView) view.findViewById(R.id.tv_ok);
        etSearch = (AppCompatEditText) view.findViewById(R.id.et_search);
        SysUtils.setEditTextInhibitSpace(etSearch, 30);
        SysUtils.disableCopyPaste(etSearch);
        dialog = new Dialog(context, R.style.CoustomSheetDialogStyle);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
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
            // system-bar inset to keep the end of the list out from under the navigation bar.
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
                Insets navigationBarInset = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), navigationBarInset.bottom);
                return insets;
            });
            // Forces an inset dispatch so the padding is applied even if insets already arrived.
            ViewCompat.requestApplyInsets(view);
        }

        return this;
    }

    /**
     * @param currentBean     当前所在国家
     * @param list            国家列表
     * @param okClick         确定按钮事件
     */
    public HyDialog_SelectCountry setDataClick(final countryBean currentBean,
                                               final List<countryBean> list,
                                               final okClick okClick) {

        final adapter apt = new adapter(context, currentBean, list);
        // After every layout pass, each row is forced to full width, whatever width its item
        // layout was inflated with.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                super.onLayoutChildren(recycler, state);
                for (int i = 0; i < getChildCount(); i++) {
                    View itemView = getChildAt(i);
                    // only a row not yet full width: setting the params asks for another layout pass
                    if (itemView != null && itemView.getLayoutParams().width != RecyclerView.LayoutParams.MATCH_PARENT) {
                        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
                        params.width = RecyclerView.LayoutParams.MATCH_PARENT;
                        itemView.setLayoutParams(params);
                    }
                }
            }
        };
        rvCountry.setLayoutManager(layoutManager);
        rvCountry.setAdapter(apt);
        // With no item animator, the two notifyItemChanged calls on a selection move the highlight
        // without a change animation.
        rvCountry.setItemAnimator(null);
        // Reads the adapter's selection at click time; the sheet closes whether or not okClick is
        // set.
        tvOk.setOnClickListener(view -> {
            if (okClick != null) {
                okClick.click(apt.getBean(), apt.getSelectChange());
            }
            dialog.dismiss();
        });
        tvCancel.setOnClickListener(view -> dialog.dismiss());
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Filters on every change to the text; the adapter rebuilds its visible rows from
                // its full list each time.
                apt.filter(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        ViewGroup.LayoutParams layoutParams = rvCountry.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // The list height is the value SysUtils.getScreen(context, false) returns, minus the
        // status-bar height and the dp50, dp36 and dp48 dimensions. The Activity cast throws
        // ClassCastException for any other context.
        layoutParams.height = SysUtils.getScreen(context, false)
                - SysUtils.getStatusBarHeight((Activity) context)
                - context.getResources().getDimensionPixelOffset(R.dimen.dp50)
                - context.getResources().getDimensionPixelOffset(R.dimen.dp36)
                - context.getResources().getDimensionPixelOffset(R.dimen.dp48);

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

    public HyDialog_SelectCountry setCancelable(boolean flag) {
        dialog.setCancelable(flag);
        return this;
    }

    public HyDialog_SelectCountry setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Receives the adapter's selected country and whether the user ever tapped a country other
     * than the selected one.
     */
    public interface okClick {
        public void click(countryBean bean, boolean isSelectChange);
    }

    public static class adapter extends RecyclerView.Adapter<adapter.ViewHolder> {

        private Context context;
        private List<countryBean> list;
        private ArrayList<countryBean> filtlist;
        private int index;
        private boolean isSelectChange;
        private countryBean bean;


        /**
         * Copies the list so the reordering leaves the caller's list alone. The first entry whose
         * code equals the current one moves to index 0; for example, [A, B, C] with current C
         * becomes [C, A, B]. With no match the order is unchanged. filtlist starts as a full copy.
         */
        public adapter(Context context, countryBean bean, List<countryBean> list) {
            this.context = context;
            this.bean = bean;
            this.list = new ArrayList<>(list);
            for (int i = 0; i < this.list.size(); i++) {
                countryBean data = this.list.get(i);
                if (data.getCountryCode().equals(bean.getCountryCode())) {
                    if (i != 0) {
                        this.list.remove(i);
                        this.list.add(0, data);
                    }
                    break;
                }
            }
            this.filtlist = new ArrayList<>(this.list);
        }

        @SuppressLint("NotifyDataSetChanged")
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hyitem_country, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {

            final countryBean bean = filtlist.get(position);
            holder.tvCountry.setText(String.format("%s(+%s)",
                    SysUtils.getCountryLocalStr(context, bean),
                    bean.getPhoneCode()));
            // A row is highlighted when its code contains the upper-cased current code. The same
            // test drives the color, the check mark and the recorded index below, so all three
            // stay in agreement.
            holder.tvCountry.setTextColor(ContextCompat.getColor(context,
                    bean.getCountryCode().contains(this.bean.getCountryCode().toUpperCase()) ?
                            R.color.maincolor : R.color.titletxcolor));
            // The flag is read from assets, using the lower-cased country code as the file name.
            holder.ivCountry.setImageBitmap(
                    SysUtils.getImgFromAssets(context, "Countrylogo/"
                            + bean.getCountryCode().toLowerCase() + ".png")
            );
            holder.imgOk.setVisibility(bean.getCountryCode().contains(this.bean.getCountryCode()
                    .toUpperCase()) ? View.VISIBLE : View.INVISIBLE);
            // Records the highlighted row's position so a later tap can refresh it.
            if (bean.getCountryCode().contains(this.bean.getCountryCode().toUpperCase())) {
                index = holder.getAdapterPosition();
            }

            holder.llCountry.setOnClickListener(view -> {
                // This uses an exact equals, unlike the contains test used for highlighting;
                // tapping the selected row again does nothing.
                if (!this.bean.getCountryCode().equals(bean.getCountryCode())) {
                    // The flag is never cleared once set, so choosing another country and then the
                    // first one again still reports a change.
                    isSelectChange=true;
                    this.bean = bean;
                    int oldIndex = index;
                    index = holder.getAdapterPosition();
                    // Only the old and new rows are refreshed; rebinding them moves the color and
                    // the check mark.
                    notifyItemChanged(oldIndex);
                    notifyItemChanged(index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return filtlist.size();
        }

        /**
         * Private, yet the enclosing dialog can call it, and it does so when OK is pressed.
         */
        private boolean getSelectChange(){
            return isSelectChange;
        }

        private countryBean getBean(){
            return bean;
        }

        /**
         * Rebuilds filtlist from the full, reordered list. Matching is a case-insensitive
         * substring test on the localized name. The text is trimmed only after the emptiness
         * check, so whitespace alone trims to "", which every name contains, and all countries
         * stay. Typing "AN" keeps each name containing "an" in any case.
         */
        public void filter(String text) {
            filtlist.clear();
            if (TextUtils.isEmpty(text)) {
                filtlist.addAll(list);
            } else {
                String filterText = text.toLowerCase().trim();
                for (countryBean item : list) {
                    if (SysUtils.getCountryLocalStr(context, item).toLowerCase().contains(filterText)) {
                        filtlist.add(item);
                    }
                }
            }
            // The whole list is refreshed because the filtered set can change at any position; the
            // selected row's index is recorded again when that row is rebound.
            notifyDataSetChanged();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout llCountry;
            AppCompatImageView imgOk;
            AppCompatTextView tvCountry;
            AppCompatImageView ivCountry;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                llCountry = itemView.findViewById(R.id.ll_country);
                imgOk = itemView.findViewById(R.id.img_ok);
                tvCountry = itemView.findViewById(R.id.tv_country);
                ivCountry = itemView.findViewById(R.id.iv_country);
            }
        }
    }
}
