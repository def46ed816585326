/*
 * Builds one dialog from either the alert or the sheet layout. The constructor picks layout, style
 * and gravity from the type and looks up only that layout's views, so the other layout's fields
 * stay null; each setter checks its view first, which makes alert calls on a sheet, and sheet
 * calls on an alert, do nothing. Sheet rows are created in code inside llSheetContent with divider
 * views between them, and a row's number comes from counting the text rows already present.
 * Setters return this for chaining.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.valrerix.kanshijie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用对话框: an alert (title, message, optional text input, OK/Cancel) or, with DialogType.Sheet,
 * an action sheet from the bottom (a list of rows and Cancel). Rows are numbered from 1 in the
 * order added, a title row included, and a tap tells the row's listener its number.
 */
public class HyDialog_AlterSheet extends HyDialog_base<HyDialog_AlterSheet> {

    public enum DialogType {Alert, Sheet}

    /** a row added with addSheetItem: its text, number and the selected flag it was added with */
    public interface OnSheetItemClickListener {
        void onClick(String item, int position, boolean isSelected);
    }

    /** a row added with addSheetItems, or Cancel (isCancel true, position 0) */
    public interface OnSheetItemsClickListener {
        void onClick(String item, int position, boolean isCancel);
    }

    private final DialogType type;
    private AppCompatTextView tvTitle, tvMessage, tvCancel, tvOk;
    private AppCompatEditText etMessage;
    private LinearLayout llSheetContent;
    /**
     * Each non-null listener passed to addSheetItems; a Cancel tap calls every one with position 0
     * and isCancel true. Passing the same listener in two calls registers it twice, so it hears
     * Cancel twice.
     */
    private final List<OnSheetItemsClickListener> cancelListeners = new ArrayList<>();

    public HyDialog_AlterSheet(Context context) {
        this(context, DialogType.Alert);
    }

    public HyDialog_AlterSheet(Context context, DialogType type) {
        // A sheet sits at the bottom-left with the sheet style; an alert is centred.
        super(context, type == DialogType.Sheet ? R.layout.hydialog_coustom_sheet : R.layout.hydialog_coustom_alert,
                type == DialogType.Sheet ? R.style.CoustomSheetDialogStyle : R.style.CoustomAlertDialogStyle,
                type == DialogType.Sheet ? Gravity.BOTTOM | Gravity.LEFT : Gravity.CENTER);
        this.type = type;
        if (type == DialogType.Sheet) {
            llSheetContent = view.findViewById(R.id.ll_sheet_content);
            tvCancel = view.findViewById(R.id.tv_sheet_cancel);
            // The listeners run before the dialog closes, and each gets the Cancel row's current
            // text.
            tvCancel.setOnClickListener(v -> {
                for (OnSheetItemsClickListener l : cancelListeners) {
                    l.onClick(tvCancel.getText().toString(), 0, true);
                }
                dismiss();
            });
        } else {
            tvTitle = view.findViewById(R.id.tv_dialog_title);
            tvMessage = view.findViewById(R.id.tv_dialog_message);
            etMessage = view.findViewById(R.id.et_dialog_message);
            tvCancel = view.findViewById(R.id.tv_dialog_cancel);
            tvOk = view.findViewById(R.id.tv_dialog_query);
            // Until setPositiveButton is called, OK only closes the dialog.
            tvOk.setOnClickListener(v -> dismiss());
        }
    }

    public HyDialog_AlterSheet setTitle(String title) {
        // The title view exists only in the alert layout; setting a title also makes it visible.
        if (tvTitle != null) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public HyDialog_AlterSheet setTitleColor(int color) {
        if (tvTitle != null) {
            tvTitle.setTextColor(color);
        }
        return this;
    }

    /**
     * Takes a View visibility constant such as View.GONE.
     */
    public HyDialog_AlterSheet setTitleVisiable(int visibility) {
        if (tvTitle != null) {
            tvTitle.setVisibility(visibility);
        }
        return this;
    }

    /** Links (ClickableSpan) in the message can be tapped. */
    public HyDialog_AlterSheet setMessage(CharSequence message) {
        if (tvMessage != null) {
            tvMessage.setVisibility(View.VISIBLE);
            tvMessage.setText(message);
            // The movement method is set only when the text holds at least one ClickableSpan, and
            // nothing here unsets it, so it stays for later messages on the same dialog.
            if (message instanceof Spanned && ((Spanned) message).getSpans(0, message.length(), ClickableSpan.class).length > 0) {
                tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
        return this;
    }

    /** Shows the text input, filled with text. */
    public HyDialog_AlterSheet setEtMessage(String text) {
        if (etMessage != null) {
            etMessage.setVisibility(View.VISIBLE);
            etMessage.setText(text);
            // Puts the cursor after the last character.
            etMessage.setSelection(etMessage.length());
        }
        return this;
    }

    public HyDialog_AlterSheet setEtHint(String hint, int color) {
        if (etMessage != null) {
            etMessage.setVisibility(View.VISIBLE);
            etMessage.setHint(hint);
            etMessage.setHintTextColor(color);
        }
        return this;
    }

    public HyDialog_AlterSheet setEtMaxLen(int maxLen) {
        if (etMessage != null) {
            // Replaces any filters already on the input with this single length limit.
            etMessage.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLen)});
        }
        return this;
    }

    /** an android.text.InputType value (1 = plain text) */
    public HyDialog_AlterSheet setEtTextType(int inputType) {
        if (etMessage != null) {
            etMessage.setInputType(inputType);
        }
        return this;
    }

    public String getEtText() {
        // Returns "" for a sheet, which has no input view, or when the input holds no text.
        return etMessage == null || etMessage.getText() == null ? "" : etMessage.getText().toString();
    }

    /** The button runs listener, then the dialog closes. */
    public HyDialog_AlterSheet setPositiveButton(String text, View.OnClickListener listener) {
        if (tvOk != null) {
            tvOk.setText(text);
            closeOnClick(tvOk, listener);
        }
        return this;
    }

    public HyDialog_AlterSheet setNegativeButton(String text, View.OnClickListener listener) {
        // On a sheet this is ignored: its Cancel row is wired in the constructor.
        if (tvCancel != null && type == DialogType.Alert) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(text);
            closeOnClick(tvCancel, listener);
        }
        return this;
    }

    /**
     * Title rows are smaller (13 sp text, at least 44 dp high) than tappable rows (16 sp, at least
     * 52 dp). An icon goes at the start with an 8 dp gap.
     */
    private AppCompatTextView addRow(boolean isTitle, String text, int color, int iconRes) {
        AppCompatTextView row = new AppCompatTextView(context);
        float dp = context.getResources().getDisplayMetrics().density;
        row.setText(text);
        row.setTextColor(color);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, isTitle ? 13 : 16);
        row.setGravity(Gravity.CENTER);
        row.setMinHeight((int) ((isTitle ? 44 : 52) * dp));
        if (iconRes != 0) {
            row.setCompoundDrawablesRelativeWithIntrinsicBounds(iconRes, 0, 0, 0);
            row.setCompoundDrawablePadding((int) (8 * dp));
        }
        // Every row but the first gets a divider above it, 0.5 dp high but never under 1 px; at
        // density 1.5 the 0.75 px would truncate to 0, so max raises it to 1.
        if (llSheetContent.getChildCount() > 0) {
            View line = new View(context);
            line.setBackgroundColor(0x1F000000);
            llSheetContent.addView(line, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Math.max(1, (int) (0.5f * dp))));
        }
        llSheetContent.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return row;
    }

    /**
     * Counts only text rows, skipping divider views, so right after addRow it equals the new row's
     * number from 1; title, divider, row gives 2.
     */
    private int rowCount() {
        int n = 0;
        for (int i = 0; i < llSheetContent.getChildCount(); i++) {
            if (llSheetContent.getChildAt(i) instanceof AppCompatTextView) {
                n++;
            }
        }
        return n;
    }

    /** A sheet row; a title row (isTitle) takes no tap. */
    public HyDialog_AlterSheet addSheetItem(boolean isTitle, String text, int color, int iconRes, boolean selected, OnSheetItemClickListener listener) {
        if (llSheetContent == null) {
            return this;
        }
        AppCompatTextView row = addRow(isTitle, text, color, iconRes);
        // Computed after addRow so the row counts itself, and captured by the lambda so the number
        // stays fixed once added.
        int position = rowCount();
        if (!isTitle) {
            row.setOnClickListener(v -> {
                if (listener != null) {
                    // The listener receives the selected flag given when the row was added, not
                    // any state read at tap time.
                    listener.onClick(text, position, selected);
                }
                dismiss();
            });
        }
        return this;
    }

    /** One row per item, the one equal to current in selColor; Cancel also tells the listener. */
    public HyDialog_AlterSheet addSheetItems(boolean isTitle, String[] items, String current, int selColor, int color, OnSheetItemsClickListener listener) {
        if (llSheetContent == null || items == null) {
            return this;
        }
        for (String item : items) {
            // Only the item equal to current gets selColor; a null current matches none.
            AppCompatTextView row = addRow(isTitle, item, item.equals(current) ? selColor : color, 0);
            int position = rowCount();
            if (!isTitle) {
                row.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onClick(item, position, false);
                    }
                    dismiss();
                });
            }
        }
        // The listener joins the Cancel listeners once per call even when items is empty or the
        // rows are titles, which take no tap.
        if (listener != null) {
            cancelListeners.add(listener);
        }
        return this;
    }
}
