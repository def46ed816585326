package com.valrerix.kanshijie.utils;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.lang.reflect.Method;

/**
 * Moves a player view between two containers without a full remove/add (which would tear down its surface):
 * ViewGroup's protected detach/attach methods, reached by reflection. The containers are ConstraintLayouts.
 */
public class reflectMethodUtil {

    public static int indexOfChild(ViewGroup parent, View child) {
        return parent.indexOfChild(child);
    }

    public static void detachViewFromParent(ViewGroup parent, View child) {
        invoke(parent, "detachViewFromParent", new Class[]{View.class}, child);
    }

    public static void attachViewToParent(ViewGroup parent, View child, int index, ViewGroup.LayoutParams lp) {
        invoke(parent, "attachViewToParent", new Class[]{View.class, int.class, ViewGroup.LayoutParams.class}, child, index, lp);
    }

    /** Layout params filling a ConstraintLayout parent. */
    public static ViewGroup.LayoutParams newFullMatchLp() {
        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        fill(lp);
        return lp;
    }

    /** Re-pins the view to all four sides of its ConstraintLayout parent and asks for a new layout. */
    public static void forceRefillConstraints(View view) {
        if (view.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            fill(lp);
            view.setLayoutParams(lp);
        }
        view.requestLayout();
    }

    private static void fill(ConstraintLayout.LayoutParams lp) {
        lp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        lp.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
    }

    private static void invoke(ViewGroup parent, String name, Class<?>[] types, Object... args) {
        try {
            Method m = ViewGroup.class.getDeclaredMethod(name, types);
            m.setAccessible(true);
            m.invoke(parent, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(name, e);
        }
    }
}
