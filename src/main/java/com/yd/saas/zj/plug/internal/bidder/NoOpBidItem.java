/*
 * AdSession whose overridden methods, from view and activity hooks to show, click, skip, close and
 * error reports, all do nothing. It is built with super(false) and reports an eCPM of zero, so it
 * can stand in wherever a session object is required but no ad behaviour is wanted.
 */
package com.yd.saas.zj.plug.internal.bidder;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.yd.saas.zj.plug.internal.dispatch.AdSession;

public class NoOpBidItem extends AdSession {

  public NoOpBidItem() {
    super(false);
  }

  @Override
  public void setActivity(Activity activity) {
  }

  @Override
  public void notifyView(View view) {
  }

  @Override
  public void reportFailure(final String cmd, final int code, final String message) {
  }

  @Override
  public void reportShown(final boolean hasFocus) {
  }

  @Override
  public void reportClick() {
  }

  @Override
  public void notifyEnd() {

  }

  @Override
  public void reportError(final int code, final String message) {
  }

  @Override
  public void reportSkip() {
  }

  @Override
  public void onError(final int code, final String message) {
  }

  @Override
  public void show() {
  }

  @Override
  public void display() {
  }

  /**
   * Always reports zero rather than a real price.
   */
  @Override
  public int getEcpm() {
    return 0;
  }

  @Override
  public void release() {
  }

  @Override
  public void destroy() {
  }

  @Override
  public void onClose(final boolean isComplete) {
  }

  @Override
  public void notifyBundle(Bundle bundle) {

  }

}
