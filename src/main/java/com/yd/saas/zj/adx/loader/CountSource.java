/*
 * Declares a one-method contract for anything that can report an integer count.
 */
package com.yd.saas.zj.adx.loader;

public interface CountSource {
    int getCount();
}
