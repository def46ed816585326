package com.yd.saas.zj.plug.internal.ad;

import com.yd.saas.zj.plug.internal.config.AdUnit;
import com.yd.saas.zj.plug.internal.util.Codec;

/**
 * Resolves creative aspect ratios for express and content ads. Values
 * come from config extras or fall back to fixed defaults per adapter type.
 */
public class RatioCalculator {

    /**
     * Returns the express-ad width/height ratio for {@code adapterType} using
     * {@code unit} config extras when present, falling back to defaults for
     * known adapter types.
     */
    public static float getExpressRatio(int adapterType, AdUnit unit) {
        String cfg = unit.extras.getString("express_ratio");
        if (Codec.isNotBlank(cfg)) {
            String[] parts = cfg.split("");
            if (parts.length == 2) {
                float a = 0;
                try {
                    a = Float.parseFloat(parts[0]);
                    float b = Float.parseFloat(parts[1]);
                    float ratio = a / b;
                    if (ratio > 0) {
                        return ratio;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        switch (adapterType) {
            case 0:
            case 2:
                return 1.5f;
            case 3:
            case 4:
                return 1.64f;
            case 5:
            case 6:
                return 1.4044944f;
            case 7:
            case 8:
                return 4.6875f;
            case 9:
            case 10:
                return 6.6666665f;
            default:
                return 0;
        }
    }

    /**
     * Returns the content-ad width/height ratio from {@code unit} config
     * extras, or {@code 0} when none is configured.
     */
    public static float getContentRatio(AdUnit unit) {
        if (unit == null) {
            return 0;
        }
        String cfg = unit.extras.getString("content_ratio");
        if (Codec.isNotBlank(cfg)) {
            String[] parts = cfg.split("");
            if (parts.length == 2) {
                float a = 0;
                try {
                    a = Float.parseFloat(parts[0]);
                    float b = Float.parseFloat(parts[1]);
                    float ratio = a / b;
                    if (ratio > 0) {
                        return ratio;
                    }
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return 0;
    }
}
