package com.yd.saas.api;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): a native slot's key and sizes (dp; -1 height:
 *  automatic). */
public class AdParams {
    private final String key;
    private final float expressWidth, expressHeight;
    private final int imageAcceptedWidth, imageAcceptedHeight;

    private AdParams(Builder b) {
        key = b.key;
        expressWidth = b.expressWidth;
        expressHeight = b.expressHeight;
        imageAcceptedWidth = b.imageAcceptedWidth;
        imageAcceptedHeight = b.imageAcceptedHeight;
    }

    public String getKey() {
        return key;
    }

    public float getExpressWidth() {
        return expressWidth;
    }

    public float getExpressHeight() {
        return expressHeight;
    }

    public int getImageAcceptedWidth() {
        return imageAcceptedWidth;
    }

    public int getImageAcceptedHeight() {
        return imageAcceptedHeight;
    }

    public static class Builder {
        private final String key;
        private float expressWidth, expressHeight;
        private int imageAcceptedWidth, imageAcceptedHeight;

        public Builder(String key) {
            this.key = key;
        }

        public Builder setExpressWidth(float width) {
            expressWidth = width;
            return this;
        }

        public Builder setExpressHeight(float height) {
            expressHeight = height;
            return this;
        }

        public Builder setExpressAutoHeight() {
            expressHeight = -1;
            return this;
        }

        public Builder setImageAcceptedHeight(int height) {
            imageAcceptedHeight = height;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
