package com.valrerix.kanshijie.customView;

import android.content.Context;

import com.valrerix.kanshijie.R;

/**
 * 风险等级说明: what the high, medium and low risk levels of the day's AI summary mean.
 */
public class HyDialog_TodayEventLevelTip extends HyDialog_base<HyDialog_TodayEventLevelTip> {

    public HyDialog_TodayEventLevelTip(Context context) {
        super(context, R.layout.hydialog_today_event_level_tip, R.style.CoustomAlertDialogStyle);
        closeOnClick(view.findViewById(R.id.btn_ok), null);
    }
}
