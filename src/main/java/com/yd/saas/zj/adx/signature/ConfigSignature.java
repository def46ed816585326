/*
 * Builds a cache key from the app's version key and the night-mode bits of the current UI mode, so
 * switching between light and dark themes yields a different key. The digest feeds the inner key
 * first and then the mode as four big-endian bytes, and equals and hashCode use the same two
 * parts.
 */
package com.yd.saas.zj.adx.signature;

import android.content.Context;
import android.content.res.Configuration;

import com.yd.saas.zj.adx.image.Key;
import com.yd.saas.zj.adx.tools.HashUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class ConfigSignature implements Key {

  public final int uiMode;
  public final Key key;

  public ConfigSignature(int uiMode, Key key) {
    this.uiMode = uiMode;
    this.key = key;
  }

  public static Key create(Context context) {
    Key key = SignatureCache.getSignature(context);
    int uiMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
    return new ConfigSignature(uiMode, key);
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    key.updateDigest(messageDigest);
    messageDigest.update(ByteBuffer.allocate(4).putInt(uiMode).array());
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ConfigSignature) {
      ConfigSignature other = (ConfigSignature) o;
      return uiMode == other.uiMode && key.equals(other.key);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return HashUtil.hash(key, uiMode);
  }
}
