/*
 * Declares small generic callback shapes, namely one- and two-argument functions and a no-argument
 * supplier, for passing behaviour as lambdas.
 */
package com.yd.saas.zj.plug.internal.util;

public class FunctionalInterfaces {
    public interface ThrowingFunction<P1, R, T extends Throwable> {
        R apply(P1 arg);
    }

    public interface RuntimeFunction<P1, R> extends ThrowingFunction<P1, R, RuntimeException> {
    }

    public interface PairFunction<P1, P2, R> {
        R apply(P1 arg1, P2 arg2);
    }

    public interface ValueSupplier<R> {
        R apply();
    }
}
