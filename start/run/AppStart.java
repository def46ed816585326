package run;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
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
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app under Robolectric as a phone would start it, with the stand-ins from stubs/, and takes a
 * person's commands, one a line on standard input or all in the arguments, separated by ';':
 *   type ID TEXT   types TEXT into the view with the id ID
 *   tap ID|TEXT    taps the view with that id, or else the view showing that text (not when it is disabled)
 *                  (ID[N] or TEXT[N] in any command: the N-th such view on screen, from 1)
 *   slide ID       drags the view (a slider) from its left end to its right end
 *   drag ID DX DY  drags from the view's centre by DX, DY pixels
 *   pick FILE      answers the picture picker that the app opened with the image FILE
 *   back           presses back: the top dialog or pop-up that takes it closes, else the activity goes back
 *   call UID       the camera UID calls the app (a call message on the app's MQTT topic)
 *   launch         closes the app's screens and opens it again from the launcher (the process lives on)
 *   wait [MS]      lets background work and the main looper settle (default 1500 ms)
 *   screen         prints the visible texts and ids
 *   shot FILE      saves a screenshot PNG of the screen: the app's window below its dialogs and pop-ups
 *   quit
 * Not a test: its name is outside surefire's includes; `./start` runs it through JUnit's runner.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp", shadows = StartTextureView.class) // a phone's screen; its TextureViews show the decoder's picture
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
    private Canvas frame; // what the screen draws each frame on
    private Intent asked; // the last request to another app (the picture picker)

    @Test
    public void run() throws Exception {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out; // -Dstart.log=true: the app's log lines too
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16)); // a 60 Hz screen (animations draw each frame)
        System.setProperty("robolectric.windowManager.useRequestedSize", "true"); // a pop-up or dialog gets the size it measures
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo()); // any source plays: 1 s, no picture or sound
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
                if (!v.isEnabled()) { System.out.println("(it is disabled: the tap does nothing)"); break; }
                v.performClick();
                settle(1500);
                break;
            }
            case "slide": { // drags from the left end to the right end (a slider)
                View v = find(w[1]);
                float x0 = Math.min(v.getHeight() / 2f, v.getWidth() / 2f);
                drag(v, x0, v.getHeight() / 2f, v.getWidth() - x0, 0);
                break;
            }
            case "drag": {
                View v = find(w[1]);
                String[] d = w[2].split("\\s+");
                drag(v, v.getWidth() / 2f, v.getHeight() / 2f, Float.parseFloat(d[0]), Float.parseFloat(d[1]));
                break;
            }
            case "pick": // the picker answers with the picture
                shadowOf(top()).receiveResult(asked, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(w[1]))));
                settle(1500);
                break;
            case "back": back(); settle(1000); break;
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
            default: System.out.println("commands: type ID TEXT | tap ID|TEXT | slide ID | drag ID DX DY | pick FILE | back | call UID | launch | wait [MS] | screen | shot FILE | quit"
                    + " (ID[N], TEXT[N]: the N-th)");
        }
    }

    private Activity top() { return stack.peek().get(); }

    /** A finger's drag through the window: down at (x, y) in the view, ten moves by (dx, dy), up. */
    private void drag(View v, float x, float y, float dx, float dy) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float f = Math.min(i, 10) / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, action, at[0] + x + dx * f, at[1] + y + dy * f, 0));
        }
        settle(1500);
    }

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
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) { allow(started); continue; }
                if (BluetoothAdapter.ACTION_REQUEST_ENABLE.equals(started.getAction())) { // the person says yes
                    BluetoothAdapter.getDefaultAdapter().enable();
                    System.out.println("(switched Bluetooth on)");
                    shadowOf(top()).receiveResult(started, Activity.RESULT_OK, null);
                    continue;
                }
                if (started.getComponent() == null || !started.getComponent().getPackageName().equals(app.getPackageName())) {
                    System.out.println("(the app opened " + started + ")");
                    asked = started;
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
            turn();
            DisplayMetrics screen = app.getResources().getDisplayMetrics();
            for (View root : roots()) { // each frame draws the windows (a scroll or animation that moves in draw goes on)
                if (frame == null) frame = new Canvas(Bitmap.createBitmap(screen.widthPixels, screen.heightPixels, Bitmap.Config.ARGB_8888));
                root.draw(frame);
                onScreen(root, v -> { // a TextureView on screen gets its surface when it is first drawn
                    if (!(v instanceof TextureView) || ((TextureView) v).isAvailable() || v.getWidth() == 0) return;
                    TextureView t = (TextureView) v;
                    SurfaceTexture s = new SurfaceTexture(0);
                    t.setSurfaceTexture(s);
                    if (t.getSurfaceTextureListener() != null) t.getSurfaceTextureListener().onSurfaceTextureAvailable(s, v.getWidth(), v.getHeight());
                });
            }
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A permission request: the person allows it; the answer comes back as the system's does, as the request's result. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        shadowOf(app).grantPermissions(names);
        System.out.println("(allowed " + String.join(", ", names) + ")");
        shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[names.length]));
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
        View own = top().getWindow().getDecorView();
        out.sort(Comparator.comparing(v -> v != own)); // the activity's window is below its dialogs, whenever they came
        return out;
    }

    /** The view on screen with the id or text KEY, in the top window first; KEY[N]: the N-th of them. */
    private View find(String key) throws Exception {
        Matcher n = Pattern.compile("(.*)\\[(\\d+)]").matcher(key);
        String k = n.matches() ? n.group(1) : key;
        int id = app.getResources().getIdentifier(k, "id", app.getPackageName());
        List<View> roots = roots(), found = new ArrayList<>();
        for (int i = roots.size() - 1; i >= 0; i--)
            onScreen(roots.get(i), v -> {
                if (id != 0 && v.getId() == id) found.add(v);
                else if (k.equals(text(v))) found.add(clickable(v));
            });
        int at = n.matches() ? Integer.parseInt(n.group(2)) : 1;
        if (at < 1 || at > found.size()) throw new IllegalArgumentException("no view with the id or text '" + key + "' on screen");
        return found.get(at - 1);
    }

    /** Visits the views that are on screen: shown, and not on a page beside (a pager's). */
    private static void onScreen(View v, Consumer<View> each) {
        if (!onScreen(v)) return;
        each.accept(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) onScreen(((ViewGroup) v).getChildAt(i), each);
    }

    private static boolean onScreen(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return v.isShown() && at[0] < v.getRootView().getWidth() && at[0] + v.getWidth() > 0;
    }

    /** The text that a view shows: a TextView's, or that of a view that draws its own (it has getText()). */
    private static String text(View v) {
        try {
            Method m = v.getClass().getMethod("getText");
            return CharSequence.class.isAssignableFrom(m.getReturnType()) ? String.valueOf(m.invoke(v)) : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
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
        if (!onScreen(v)) return;
        int pkg = v.getId() >>> 24;
        String id = pkg != 0 && pkg != 0xff ? name(v.getId()) : null;
        String text = text(v);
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

    /** The screen: each window where it stands, the top one last, dimming what is below a dialog that dims. */
    private void shot(String file) throws Exception {
        View screen = top().getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        for (View v : roots()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) v.getLayoutParams();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb(lp.dimAmount, 0, 0, 0));
            int[] at = new int[2];
            v.getLocationOnScreen(at);
            c.save();
            c.translate(at[0], at[1]);
            v.draw(c);
            c.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) { b.compress(Bitmap.CompressFormat.PNG, 100, out); }
        System.out.println("saved " + file + " (" + b.getWidth() + "x" + b.getHeight() + ")");
    }

    /** Back as the system sends it: the key goes to the top window that takes focus (a dialog, a focusable pop-up). */
    private void back() throws Exception {
        List<View> roots = roots();
        View to = top().getWindow().getDecorView();
        for (int i = roots.size() - 1; i >= 0; i--) {
            if ((((WindowManager.LayoutParams) roots.get(i).getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE) != 0) continue;
            to = roots.get(i);
            break;
        }
        to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        to.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The screen turns as the top activity asks (a phone held upright unless it asks for landscape): a configuration change with the new size. */
    private void turn() {
        boolean land = ActivityInfo.isFixedOrientationLandscape(top().getRequestedOrientation());
        if (land == (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) return;
        RuntimeEnvironment.setQualifiers(land ? "+land" : "+port");
        stack.peek().configurationChange();
        frame = null;
        DisplayMetrics m = app.getResources().getDisplayMetrics();
        System.out.println("(the screen turns to " + (land ? "landscape" : "portrait") + ", " + m.widthPixels + "x" + m.heightPixels + ")");
    }
}
