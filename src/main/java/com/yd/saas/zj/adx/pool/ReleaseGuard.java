/*
 * Guards against use after release: callers mark the object released, and assertNotReleased then
 * throws IllegalStateException. create picks the variant from DEBUG.
 */
package com.yd.saas.zj.adx.pool;

public abstract class ReleaseGuard {
    /**
     * Fixed at false, so create returns FlagReleaseGuard.
     */
    public static final boolean DEBUG = false;

    public static ReleaseGuard create() {
        if (DEBUG) {
            return new TracingReleaseGuard();
        } else {
            return new FlagReleaseGuard();
        }
    }

    public abstract void setReleased(boolean released);

    public abstract void assertNotReleased();

    public static class FlagReleaseGuard extends ReleaseGuard {
        public volatile boolean released;

        @Override
        public void setReleased(boolean released) {
            // Passing false clears the mark, so assertNotReleased passes again.
            this.released = released;
        }

        @Override
        public void assertNotReleased() {
            if (released) {
                throw new IllegalStateException("Already released");
            }
        }
    }

    public static class TracingReleaseGuard extends ReleaseGuard {
        public volatile RuntimeException releaseTrace = null;

        @Override
        public void setReleased(boolean released) {
            // An exception captured at release time keeps the stack of the releasing call, and it
            // becomes the cause of the later IllegalStateException.
            releaseTrace = released ? new RuntimeException("Released") : null;
        }

        @Override
        public void assertNotReleased() {
            if (releaseTrace != null) {
                throw new IllegalStateException("Already released", releaseTrace);
            }
        }
    }
}
