package com.yd.saas.zj.adx.host;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.yd.saas.zj.adx.open.BaseProxyActivity;

/**
 * Stand-in: runs the screen named by the intent extra "TA" (an ActivityCallback class) inside
 * BaseProxyActivity and forwards the activity's lifecycle to it.
 */
public class ActivityHost {
    public final BaseProxyActivity activity;
    public ActivityCallback callback;

    public ActivityHost(BaseProxyActivity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void create() throws Exception {
        Intent intent = activity.getIntent();
        String name = intent != null ? intent.getStringExtra("TA") : null;
        if (name == null) throw new IllegalArgumentException("no screen");
        callback = (ActivityCallback) Class.forName(name).getConstructor().newInstance();
        callback.setHost(this);
        callback.dispatchCreate(null);
    }

    public void init() {
    }

    public void onCreateFailed(Throwable t) { if (callback != null) callback.dispatchError(t); }
    public void onStart() { if (callback != null) { callback.dispatchStart(); callback.onStart2(); } }
    public void onRestart() { }
    public void onResume() { if (callback != null) { callback.dispatchResume(); callback.onResume3(); } }
    public void onPause() { if (callback != null) { callback.dispatchPause(); callback.onPause3(); } }
    public void onStop() { if (callback != null) callback.dispatchStop(); }
    public void onDestroy() { if (callback != null) callback.dispatchDestroy(); }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callback != null) callback.dispatchActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (callback != null) callback.dispatchRequestPermissionsResult(requestCode, permissions, results);
    }

    /** Back goes to the screen first; unhandled, it closes the activity. */
    public boolean onKeyDown(int keyCode) {
        boolean handled = callback != null && callback.dispatchKeyBack(keyCode);
        if (!handled && keyCode == KeyEvent.KEYCODE_BACK) activity.finish();
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return callback != null && callback.dispatchOptionsItem(item);
    }
}
