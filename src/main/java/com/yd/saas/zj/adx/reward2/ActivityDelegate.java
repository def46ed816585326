/*
 * Base class that adapts host activity callbacks to overridable hooks. The host calls the final
 * dispatch methods, and each forwards to a matching on-method. The defaults of those on-methods do
 * nothing or return false, so subclasses override only what they need and must supply onCreate.
 * The host is set through setHost, and the activity is fetched from it lazily and then cached.
 */
package com.yd.saas.zj.adx.reward2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.yd.saas.zj.adx.host.ActivityCallback;
import com.yd.saas.zj.adx.host.ActivityHost;

public abstract class ActivityDelegate implements ActivityCallback {
    public ActivityHost host;
    public Activity activity;

    @Override
    public final void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
       onActivityResult(requestCode,resultCode,data);
    }

    @Override
    public final void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public final void dispatchCreate(Bundle savedInstanceState) {
        onCreate(savedInstanceState);
    }

    @Override
    public final void dispatchError(Throwable e) {
        onError(e);
    }

    @Override
    public final boolean dispatchKeyBack(int keyCode) {
        return onKeyBack(keyCode);
    }

    @Override
    public final boolean dispatchOptionsItem(Object item) {
        // Anything that is not a MenuItem reaches the hook as null, so overrides must handle a
        // null item.
        return onMenuItemSelected(item instanceof MenuItem?((MenuItem) item):null);
    }

    @Override
    public final void dispatchStart() {
        onStart();
    }

    @Override
    public final void dispatchStop() {
        onStop();
    }

    @Override
    public final void dispatchDestroy() {
        onDestroy();
    }

    @Override
    public final void dispatchResume() {
        onResume();
    }

    @Override
    public final void dispatchPause() {
        onPause();
    }

    @Override
    public final void dispatchUserLeave() {
        onUserLeave();
    }

    @Override
    public final void setHost(ActivityHost top) {
        host = top;
    }

    /**
     * Returns the cached activity, or asks the host for it. Any failure, including a host that was
     * never set, leaves the result null, and a later call tries again.
     */
    public Activity getActivity() {
        if(activity == null){
            try {
                activity = host.getActivity();
            } catch (Throwable e) {
            }
        }
        return activity;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data){

    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public abstract void onCreate(Bundle savedInstanceState);

    public void onError(Throwable t) {
    }

    public boolean onKeyBack(int keyCode){
        return false;
    }

    public boolean onMenuItemSelected(MenuItem item) {
        return false;
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onUserLeave(){

    }

    /**
     * Calls host.init and swallows any throwable, including the one raised when setHost has not
     * been called.
     */
    public void initHostSafely() {
        try {
            host.init();
        } catch (Throwable e) {
        }
    }
}
