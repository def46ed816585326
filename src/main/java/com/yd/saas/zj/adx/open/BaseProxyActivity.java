/*
 * Hosts an ActivityHost and forwards to it the lifecycle, key, menu, activity-result and
 * permission callbacks. Intent extras choose a theme, a transparent mode that removes transition
 * animations, and whether full padding is applied for a fullscreen ad. After creation the content
 * is laid out edge to edge, with padding derived from system-bar and cutout insets. On Android 8.0
 * only, the requested orientation is cleared by reflection before super.onCreate, and later
 * setRequestedOrientation calls are ignored.
 */
package com.yd.saas.zj.adx.open;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

import com.yd.saas.zj.adx.host.ActivityHost;
import com.yd.saas.zj.adx.util.ErrorReporter;
import com.yd.saas.zj.adx.util.Logger;

import java.lang.reflect.Field;

public class BaseProxyActivity extends AppCompatActivity {
    /**
     * Stays null if the ActivityHost constructor throws, which is why every forwarding method
     * checks it first.
     */
    private ActivityHost loader;

    /**
     * Set from the TC extra; while true, every transition animation is forced to 0,0.
     */
    private boolean isTransparent = false;

    /**
     * Ensures the insets listener is installed at most once per activity.
     */
    private boolean e2eApplied = false;

    /**
     * 让内容延伸到系统栏下方，并按系统栏/刘海区域补齐内容区 padding（只执行一次）
     */
    private void applyE2ECompatibilityAndroidX(final boolean isFullscreenAd) {
        if (e2eApplied) return;
        // The flag is set before the null checks, so a missing window or content view is not
        // retried later.
        e2eApplied = true;

        final Window w = getWindow();
        final View content = findViewById(android.R.id.content);
        if (w == null || content == null) return;

        // The padding is captured once, and the listener adds the insets to these base values
        // rather than to the current padding, so repeated inset passes never stack.
        final int padL = content.getPaddingLeft();
        final int padT = content.getPaddingTop();
        final int padR = content.getPaddingRight();
        final int padB = content.getPaddingBottom();

        // Once the decor no longer fits system windows, content draws under the bars, and the
        // listener below must supply the padding itself.
        WindowCompat.setDecorFitsSystemWindows(w, false);

        ViewCompat.setOnApplyWindowInsetsListener(content, (v, insets) -> {
            final Insets sys = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            final Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());

            int left = padL;
            int top = padT;
            int right = padR;
            int bottom = padB;

            // Fullscreen pads every side by the larger of the bar and cutout insets; for example,
            // a 24 px status bar with a 32 px cutout adds 32 to the top. Otherwise only the bottom
            // is padded.
            if (isFullscreenAd) {
                left += Math.max(sys.left, cutout.left);
                top += Math.max(sys.top, cutout.top);
                right += Math.max(sys.right, cutout.right);
                bottom += Math.max(sys.bottom, cutout.bottom);
            } else {
                bottom += Math.max(sys.bottom, cutout.bottom);
            }

            setPaddingIfChanged(v, left, top, right, bottom);
            // The insets are returned unconsumed so child views still receive them.
            return insets;
        });

        // Asks for an insets pass so the listener runs for the current insets.
        requestApplyInsetsWhenAttached(content);

        updateStatusBarAppearance(w);
    }

    /**
     * Uses reflection to reset the private mActivityInfo orientation to unspecified, and silently
     * ignores any failure.
     */
    private void fixAndroidOOrientation() {
        try {
            // 通过反射把 ActivityInfo 的方向改为不限制
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            if (info != null) {
                info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                field.setAccessible(false);
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * View 已就绪再请求 apply insets，避免早期时序问题
     */
    private static void requestApplyInsetsWhenAttached(final View v) {
        // If both attachment checks throw, the method returns without requesting insets.
        boolean attached;
        try {
            attached = v.isAttachedToWindow();
        } catch (Throwable ignore) {
            try {
                attached = ViewCompat.isAttachedToWindow(v);
            } catch (Throwable ignored) {
                return;
            }
        }
        try {
            if (attached) {
                ViewCompat.requestApplyInsets(v);
            } else {
                // The listener removes itself on the first attach, so it requests insets only
                // once.
                v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        view.removeOnAttachStateChangeListener(this);
                        ViewCompat.requestApplyInsets(view);
                    }
                    @Override
                    public void onViewDetachedFromWindow(View view) { /* no-op */ }
                });
            }
        } catch (Throwable ignore) { /* no-op */ }
    }

    /**
     * 只在值变化时再 setPadding，避免无谓消耗 & 抖动
     */
    private static void setPaddingIfChanged(View v, int l, int t, int r, int b) {
        // setPadding runs only when at least one side differs.
        if (v.getPaddingLeft() != l || v.getPaddingTop() != t
                || v.getPaddingRight() != r || v.getPaddingBottom() != b) {
            v.setPadding(l, t, r, b);
        }
    }

    /**
     * 状态栏使用深色文字（适配白色背景）
     */
    private void updateStatusBarAppearance(Window w) {
        try {
            // If the insets controller path throws, the fallback sets the legacy light-status-bar
            // flag on the decor view directly.
            WindowCompat.getInsetsController(w, w.getDecorView()).setAppearanceLightStatusBars(true);
        } catch (Throwable ignore) {
            try {
                final View d = w.getDecorView();
                int flags = d.getSystemUiVisibility();
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR; // 等价于 0x2000
                d.setSystemUiVisibility(flags);
            } catch (Throwable ignored) { /* no-op */ }
        }
    }



    @Override
    public void finish() {
        // The decor view's children are removed before super.finish, and any failure is only
        // logged.
        try{
            ((ViewGroup)(getWindow().getDecorView())).removeAllViews();
        }catch(Throwable e){
            Logger.error("Activity",e);
        }
        super.finish();
        // The animations are zeroed again after finishing while in transparent mode.
        if (isTransparent) {
            overridePendingTransition(0, 0);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loader != null) {
            // The host sees the result before the framework does.
            loader.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 修复 Android 8.0 方向异常
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            fixAndroidOOrientation();
        }
        Intent intent1=getIntent();
        // 获取传递的主题ID
        if(intent1!=null){
            // Only a positive resource id is applied, and setTheme runs before super.onCreate so
            // the theme takes effect when the window is set up.
            int themeId = intent1.getIntExtra("TB", -1); // -1 表示未设置
            if (themeId > 0) {
                // 动态应用主题
                setTheme(themeId);
            }
        }
        super.onCreate(savedInstanceState);
        // Stays false when there is no intent or reading the extra throws.
        boolean isFullscreenAd = false;
        if (intent1 != null) {
            try {
                isTransparent = intent1.getBooleanExtra("TC", false);
                isFullscreenAd = intent1.getBooleanExtra("TD", false);
            } catch (Throwable ignored) {
                // 忽略异常
            }
        }

        // 创建ActivityHost实例

        try {
            loader = new ActivityHost(this);
            loader.create();
        } catch (Throwable throwable) {
            ErrorReporter.report(throwable);
            // The host gets onCreateFailed only if its constructor succeeded and create threw; the
            // activity finishes either way.
            if(loader!=null){
                try {
                    loader.onCreateFailed(throwable);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
            finish();
        }
        try {
            // Edge-to-edge setup runs whether or not host creation succeeded.
            applyE2ECompatibilityAndroidX(isFullscreenAd);
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (loader != null) {
            // super.onKeyDown is never called; the host's answer, or false when there is no host,
            // is returned as-is.
            return loader.onKeyDown(keyCode);
        }
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (loader != null) {
            // Like onKeyDown, this never calls super.
            return loader.onOptionsItemSelected(item);
        }
        return false;
    }

    @Override
    public void onPause() {
        if (loader != null) {
            loader.onPause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // super is called only when there is no host.
        if (loader != null) {
            loader.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        // In each lifecycle method the host is notified before super.
        if (loader != null) {
            loader.onRestart();
        }
        super.onRestart();
    }

    @Override
    public void onResume() {
        if (loader != null) {
            loader.onResume();
        }
        super.onResume();
    }

    @Override
    public void onStart() {
        if (loader != null) {
            loader.onStart();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        if (loader != null) {
            loader.onStop();
        }
        super.onStop();
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Transparent mode replaces any requested animations with 0,0.
        if (isTransparent) {
            super.overridePendingTransition(0, 0);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    @Override
    public void overridePendingTransition(int enterAnim, int exitAnim, int backgroundColor) {
        if (isTransparent) {
            super.overridePendingTransition(0, 0, backgroundColor);
        } else {
            super.overridePendingTransition(enterAnim, exitAnim, backgroundColor);
        }
    }

    /**
     * @note 重写setRequestedOrientation适配Android8.0
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Orientation requests on Android 8.0 are dropped, which keeps the orientation reset in
        // onCreate in effect.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation);
        }
        // Android 8.0上跳过方向设置
    }
}
