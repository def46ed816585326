package run;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a phone would start it, with the stand-ins from stubs/, and takes a
 * person's commands, one a line on standard input or all in the arguments, separated by ';':
 *   type ID TEXT   types TEXT into the view with the id ID
 *   tap ID|TEXT    taps the view with that id, or else the view showing that text
 *   slide ID       drags the view (a slider) from its left end to its right end
 *   back           presses back
 *   call UID       the camera UID calls the app (a call message on the app's MQTT topic)
 *   launch         closes the app's screens and opens it again from the launcher (the process lives on)
 *   wait [MS]      lets background work and the main looper settle (default 1500 ms)
 *   screen         prints the visible texts and ids
 *   shot FILE      saves a screenshot PNG of the top window
 *   quit
 * Not a test: its name is outside surefire's includes; `./start` runs it through JUnit's runner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen
public class AppStart {
    public static void main(String[] args) {
        // a property, since the run happens in Robolectric's class loader, which has its own statics
        if (args.length > 0) System.setProperty("start.commands", String.join(" ", args));
        Result result = new JUnitCore().run(AppStart.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private int toastsSeen;

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out; // -Dstart.log=true: the app's log lines too
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)); // a 60 Hz screen (animations draw each frame)
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        settle(1500);
        System.out.println("started " + top().getClass().getName() + " (type 'screen' to see it)");
        String given = System.getProperty("start.commands");
        String[] commands = given == null ? null : given.split("\\s*;\\s*");
        BufferedReader in = commands == null ? new BufferedReader(new InputStreamReader(System.in)) : null;
        int next = 0;
        while (true) {
            String line;
            if (in != null) { System.out.print("> "); System.out.flush(); line = in.readLine(); }
            else line = next < commands.length ? commands[next++] : null;
            if (line == null || line.trim().equals("quit")) break;
            if (line.trim().isEmpty()) continue;
            if (in == null) System.out.println("> " + line);
            try {
                command(line.trim());
            } catch (Exception e) {
                System.out.println("error: " + e);
            }
        }
        StandIns.stop();
    }

    private void command(String line) throws Exception {
        String[] w = line.split("\\s+", 3);
        switch (w[0]) {
            case "type": {
                View v = find(w[1]);
                ((EditText) v).setText(w.length > 2 ? w[2] : "");
                settle(200);
                break;
            }
            case "tap": {
                View v = find(line.substring(4).trim());
                v.performClick();
                settle(1500);
                break;
            }
            case "slide": { // drags from the left end to the right end (a slider)
                View v = find(w[1]);
                long t = SystemClock.uptimeMillis();
                float y = v.getHeight() / 2f, x0 = Math.min(v.getHeight() / 2f, v.getWidth() / 2f);
                v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y, 0));
                for (int i = 1; i <= 10; i++)
                    v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x0 + (v.getWidth() - x0) * i / 10f, y, 0));
                v.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, v.getWidth(), y, 0));
                settle(1500);
                break;
            }
            case "back": {
                Activity a = top();
                a.onBackPressed();
                settle(1000);
                break;
            }
            case "call": StandIns.call(w[1]); settle(1500); break;
            case "launch": {
                for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) (c == stack.peek() ? c.pause().stop() : c).destroy();
                stack.clear();
                open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
                settle(1500);
                break;
            }
            case "wait": settle(w.length > 1 ? Integer.parseInt(w[1]) : 1500); break;
            case "screen": screen(); break;
            case "shot": shot(w[1]); break;
            default: System.out.println("commands: type ID TEXT | tap ID|TEXT | slide ID | back | call UID | launch | wait [MS] | screen | shot FILE | quit");
        }
    }

    private Activity top() { return stack.peek().get(); }

    private void open(Intent intent) throws ClassNotFoundException {
        ComponentName c = intent.getComponent();
        Class<? extends Activity> cls = Class.forName(c.getClassName()).asSubclass(Activity.class);
        if (!stack.isEmpty()) stack.peek().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
    }

    /** Lets background threads and the main looper run; follows the activities that the app starts and finishes. */
    private void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // the clock follows the real one
            Intent started;
            while ((started = shadowOf(app).getNextStartedActivity()) != null) {
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) { allow(); continue; }
                if (started.getComponent() == null || !started.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("(the app opened " + started + ")");
                    continue;
                }
                open(started);
                shadowOf(Looper.getMainLooper()).idle();
            }
            for (ActivityController<? extends Activity> c : new ArrayList<>(stack)) {
                if (!c.get().isFinishing()) continue;
                boolean wasTop = c == stack.peek();
                stack.remove(c);
                (wasTop ? c.pause().stop() : c).destroy();
                if (wasTop && !stack.isEmpty()) stack.peek().restart().resume();
            }
            if (ShadowToast.shownToastCount() > toastsSeen) {
                toastsSeen = ShadowToast.shownToastCount();
                System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
            }
            if (stack.isEmpty()) { System.out.println("the app has closed"); System.exit(0); }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A permission request: the person allows it. */
    private void allow() {
        ShadowActivity.PermissionsRequest r = shadowOf(top()).getLastRequestedPermission();
        shadowOf(app).grantPermissions(r.requestedPermissions);
        int[] results = new int[r.requestedPermissions.length];
        System.out.println("(allowed " + String.join(", ", r.requestedPermissions) + ")");
        top().onRequestPermissionsResult(r.requestCode, r.requestedPermissions, results);
    }

    /** The windows on screen, the top one last: the activity's and those of dialogs and pop-ups. */
    @SuppressWarnings("unchecked")
    private List<View> roots() throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field f = global.getDeclaredField("mViews");
        f.setAccessible(true);
        List<View> out = new ArrayList<>();
        List<View> below = new ArrayList<>();
        stack.forEach(c -> { if (c.get() != top()) below.add(c.get().getWindow().getDecorView()); });
        for (View v : (List<View>) f.get(instance)) {
            Context c = v.getContext(); // a dialog's: its activity's
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (v.isShown() && !below.contains(v) && (!(c instanceof Activity) || c == top())) out.add(v);
        }
        if (out.isEmpty()) out.add(top().getWindow().getDecorView());
        return out;
    }

    private View find(String key) throws Exception {
        List<View> roots = roots();
        int id = app.getResources().getIdentifier(key, "id", app.getPackageName());
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (id != 0) {
                View v = roots.get(i).findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            View v = byText(roots.get(i), key);
            if (v != null) return v;
        }
        throw new IllegalArgumentException("no view with the id or text '" + key + "' on screen");
    }

    private View byText(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) return clickable(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = byText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static View clickable(View v) {
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p.isClickable()) return p;
        return v;
    }

    private void screen() throws Exception {
        System.out.println("[" + top().getClass().getSimpleName() + "]");
        for (View root : roots()) print(root, 0);
    }

    private void print(View v, int depth) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (!v.isShown() || at[0] >= v.getRootView().getWidth() || at[0] + v.getWidth() <= 0) return; // not a page beside
        int pkg = v.getId() >>> 24;
        String id = pkg != 0 && pkg != 0xff ? name(v.getId()) : null;
        String text = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : null;
        if (v instanceof EditText && text.isEmpty()) text = "(" + ((EditText) v).getHint() + ")";
        boolean own = v.getClass().getName().startsWith(app.getPackageName());
        if ((text != null && !text.isEmpty()) || (id != null && (v.isClickable() || own)))
            System.out.println("  ".repeat(Math.min(depth, 12)) + (id != null ? "#" + id + " " : "")
                    + (text != null ? "\"" + text + "\"" : own ? "(" + v.getClass().getSimpleName() + ")" : "") + (v.isClickable() ? " [tap]" : ""));
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), depth + 1);
    }

    private String name(int id) {
        try { return app.getResources().getResourceEntryName(id); } catch (Exception e) { return null; }
    }

    private void shot(String file) throws Exception {
        List<View> roots = roots();
        View v = roots.get(roots.size() - 1);
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }
}
