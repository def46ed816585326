package com.valrerix.kanshijie.activity.my;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.valrerix.kanshijie.R;
import com.valrerix.kanshijie.activity.ScreenTest;
import com.valrerix.kanshijie.activity.hy_main;
import com.valrerix.kanshijie.utils.SpUtils;

import org.junit.Test;

import java.util.ArrayList;

/** The language page: choosing 简体中文 restarts the app, whose screens then show the simplified Chinese texts. */
public class LanguageTest extends ScreenTest {

    @Test
    public void choosingSimplifiedChineseRestartsTheAppInChinese() throws Exception {
        // an earlier start: agreement given, notifications allowed
        SpUtils.put(app, "hyislaunchAgree", true);
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        open(hy_language.class, null);
        until(() -> true);
        ArrayList<View> row = new ArrayList<>();
        top().getWindow().getDecorView().findViewsWithText(row, "简体中文", View.FIND_VIEWS_WITH_TEXT);
        View choice = row.get(0);
        while (!choice.isClickable()) choice = (View) choice.getParent();
        choice.performClick();
        tapInDialog(app.getString(R.string.ok));
        untilOn(hy_main.class);
        BottomNavigationView tabs = top().findViewById(R.id.main_navigation);
        assertEquals("首页", tabs.getMenu().findItem(R.id.nav_home).getTitle().toString());
        assertEquals("我的", tabs.getMenu().findItem(R.id.nav_mine).getTitle().toString());
    }
}
