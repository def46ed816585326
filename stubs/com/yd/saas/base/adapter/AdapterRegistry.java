package com.yd.saas.base.adapter;

import com.yd.saas.base.annotation.Advertiser;

/** Stand-in for the ad mediation framework (ad services are not rebuilt): the adapters of this build. A request goes to
 *  the adapter of the wanted kind whose @Advertiser value is the source's advertiser and whose SDK classes are present. */
public final class AdapterRegistry {
    private static final String[] ADAPTERS = {
            "com.yd.saas.zhongjian.ZJSpreadAdapter",
            "com.yd.saas.zhongjian.ZJInterstitialAdapter",
            "com.yd.saas.zhongjian.ZJVideoAdapter",
            "com.yd.saas.zhongjian.ZJNativeAdapter",
            "com.yd.saas.zhongjian.ZJTemplateAdapter",
    };

    private AdapterRegistry() {
    }

    /** A new adapter, or null when none serves this advertiser. */
    public static <T> T create(Class<T> kind, int advertiser) {
        for (String name : ADAPTERS) {
            try {
                Class<?> c = Class.forName(name);
                Advertiser a = c.getAnnotation(Advertiser.class);
                // keyClass() throws when the advertiser's SDK classes are missing
                if (a != null && a.value() == advertiser && kind.isAssignableFrom(c) && a.keyClass().length > 0)
                    return kind.cast(c.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError | RuntimeException ignored) {
                // this adapter is not in the build
            }
        }
        return null;
    }
}
