/*
 * A key that adds nothing to any digest. getInstance returns the shared INSTANCE, and equality is
 * by identity.
 */
package com.yd.saas.zj.adx.signature;

import com.yd.saas.zj.adx.image.Key;

import java.security.MessageDigest;

public final class EmptySignature implements Key {
  public static final EmptySignature INSTANCE = new EmptySignature();

  public static EmptySignature getInstance() {
    return INSTANCE;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // Nothing to do.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
