/*
 * Wraps a required non-null object as a key. Its digest is the object's toString bytes in the Key
 * CHARSET, while equals and hashCode defer to the object itself.
 */
package com.yd.saas.zj.adx.signature;

import com.yd.saas.zj.adx.image.Key;
import com.yd.saas.zj.adx.tools.Preconditions;

import java.security.MessageDigest;

public final class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(Object object) {
    // Fails at construction for null, so later methods need no null checks.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{object=" + object + '}';
  }
}
