/*
 * Shows one or two sliders in a bottom sheet. setOperationAndListener always sets up the first
 * slider and sets up the second only when twoSliders is true, hiding it and its label otherwise.
 * setUp makes each slider's label follow every change, while the listener hears only the value
 * left when the finger lifts. Calling setOperationAndListener again adds the listeners a second
 * time, so each release is then reported twice.
 */
package com.valrerix.kanshijie.customView;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.slider.Slider;
import com.valrerix.kanshijie.R;

/**
 * 音量: one slider (speaker volume) or two (speaker and mic). Each shows its value with the unit;
 * letting go of a slider tells the listener its value and which one (0 speaker, 1 mic).
 */
public class HyDialog_AudioValue extends HyDialog_base<HyDialog_AudioValue> {

    public interface OnValueListener {
        void onValue(int value, int sliderIndex);
    }

    public HyDialog_AudioValue(Context context) {
        super(context, R.layout.hydialog_audio_value, R.style.CoustomSheetDialogStyle, Gravity.BOTTOM | Gravity.LEFT);
    }

    public HyDialog_AudioValue setOperationAndListener(boolean twoSliders, String tip, String unit,
                                                       int min1, int max1, int value1,
                                                       int min2, int max2, int value2, OnValueListener listener) {
        ((AppCompatTextView) view.findViewById(R.id.tv_dialog_title)).setText(tip);
        setUp(view.findViewById(R.id.sld_set_value1), view.findViewById(R.id.tv_dialog_value1), unit, min1, max1, value1, 0, listener);
        Slider second = view.findViewById(R.id.sld_set_value2);
        AppCompatTextView secondValue = view.findViewById(R.id.tv_dialog_value2);
        second.setVisibility(twoSliders ? View.VISIBLE : View.GONE);
        secondValue.setVisibility(twoSliders ? View.VISIBLE : View.GONE);
        if (twoSliders) {
            setUp(second, secondValue, unit, min2, max2, value2, 1, listener);
        }
        return this;
    }

    private void setUp(Slider slider, AppCompatTextView label, String unit, int min, int max, int value, int index, OnValueListener listener) {
        slider.setValueFrom(min);
        // A Slider needs its end above its start, so equal bounds are widened: min = max = 5 gives
        // a range of 5 to 6.
        slider.setValueTo(Math.max(min + 1, max));
        slider.setStepSize(1);
        // The start value is clamped into min..max first; value 120 with max 100 shows 100.
        slider.setValue(Math.max(min, Math.min(max, value)));
        label.setText(Math.round(slider.getValue()) + unit);
        // Runs on every change, from code or the finger, so the label is already right before
        // anything is dragged.
        slider.addOnChangeListener((s, v, fromUser) -> label.setText(Math.round(v) + unit));
        slider.addOnSliderTouchListener(new Slider.OnSliderTouchListener() {
            @Override
            public void onStartTrackingTouch(@NonNull Slider s) {
            }

            @Override
            public void onStopTrackingTouch(@NonNull Slider s) {
                if (listener != null) {
                    // Only a touch ends here, so values set from code are never reported.
                    listener.onValue(Math.round(s.getValue()), index);
                }
            }
        });
    }
}
