/*
 * Checks three custom views directly: the joystick's direction rule as a plain function, the
 * battery view's fill colour choice, and the slide-to-verify view's success and failure callbacks,
 * driven by synthetic touch sequences.
 */
package com.valrerix.kanshijie.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomViewRulesTest {

    @Test
    public void joystickDirectionIsTheDominantAxisOutsideTheDeadZone() {
        // (3, 4) is small against the dead zone of 10, so no direction results; each case below
        // has one axis at 30, and that axis wins.
        assertNull(View_joystick.directionOf(3, 4, 10));
        assertEquals(View_joystick.Direction.RIGHT, View_joystick.directionOf(30, 10, 10));
        assertEquals(View_joystick.Direction.LEFT, View_joystick.directionOf(-30, 10, 10));
        // Screen y grows downward, so a negative y gives UP.
        assertEquals(View_joystick.Direction.UP, View_joystick.directionOf(5, -30, 10));
        assertEquals(View_joystick.Direction.DOWN, View_joystick.directionOf(5, 30, 10));
    }

    @Test
    public void batteryFillsChargingFirstThenLow() {
        View_battery b = new View_battery(RuntimeEnvironment.getApplication());
        // 15 % gives one fill; while charging is set, the charging colour replaces it, and 80 %
        // off charge gives a third colour.
        b.setProgress(15);
        assertEquals(0xFFF44336, b.fillColor());
        b.setCharging(true);
        assertEquals(0xFF2196F3, b.fillColor());
        b.setCharging(false);
        b.setProgress(80);
        assertEquals(0xFF4CAF50, b.fillColor());
    }

    @Test
    public void slideVerifySucceedsOnlyAtTheEnd() {
        View_slideVerify v = new View_slideVerify(RuntimeEnvironment.getApplication());
        // Laid out 300 wide, a slide from x 20 by 280 reaches the right end at 300, while a slide
        // by 100 stops at 120.
        v.layout(0, 0, 300, 40);
        List<String> seen = new ArrayList<>();
        v.setOnVerifyListener(new View_slideVerify.OnVerifyListener() {
            public void onSlideProgress(float ratio) { }
            public void onVerifySuccess() { seen.add("ok"); }
            public void onVerifyFailed() { seen.add("failed"); }
        });
        slide(v, 100);
        // a failed slide runs back to the start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        slide(v, 280);
        // once verified the slider takes no touch until reset
        slide(v, 280);
        v.reset();
        slide(v, 280);
        // The second 280 slide adds nothing, so the list holds one failure, then one success
        // before the reset and one after it.
        assertEquals(List.of("failed", "ok", "ok"), seen);
    }

    private static void slide(View_slideVerify v, float dx) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // Down lands at x 20, and move and up land at 20 + dx, all at y 20; each event is
            // recycled after use.
            MotionEvent e = MotionEvent.obtain(0, 0, action, action == MotionEvent.ACTION_DOWN ? 20 : 20 + dx, 20, 0);
            v.onTouchEvent(e);
            e.recycle();
        }
    }
}
