package com.yd.saas.zj.adx.host;

import android.content.Intent;
import android.os.Bundle;

/** Stand-in: what a proxied screen (an ActivityDelegate) receives from its host activity. */
public interface ActivityCallback {
    void setHost(ActivityHost host);
    void dispatchCreate(Bundle savedInstanceState);
    void dispatchStart();
    void dispatchResume();
    void dispatchPause();
    void dispatchStop();
    void dispatchDestroy();
    void dispatchUserLeave();
    void dispatchError(Throwable t);
    boolean dispatchKeyBack(int keyCode);
    boolean dispatchOptionsItem(Object item);
    void dispatchActivityResult(int requestCode, int resultCode, Intent data);
    void dispatchRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /** Called after dispatchStart / dispatchResume / dispatchPause. */
    default void onStart2() { }
    default void onResume3() { }
    default void onPause3() { }
}
