/*
 * Records which ad platform ids have a usable SDK on the classpath, through one instance held by
 * Holder. loadClassesAndRegister loads named classes without initializing them and runs an
 * optional action that returns a version string. On success it adds the id to supportedIds and
 * logs the version. isSupported later answers from that set, and retainSupported narrows it.
 */
package com.yd.saas.zj.plug.internal.registry;

import android.util.Log;

import com.yd.saas.zj.ZjSdk;
import com.yd.saas.zj.adx.Dsp;
import com.yd.saas.zj.plug.internal.config2.PlatformCodes;
import com.yd.saas.zj.plug.internal.util.FunctionalInterfaces;
import com.yd.saas.zj.plug.internal.util.SdkException2;
import com.yd.saas.zj.plug.internal.util.SdkLog;

import java.util.ArrayList;
import java.util.HashSet;

public class SupportRegistry {
    public static final String EMPTY_STRING = "";

    public static SupportRegistry getInstance() {
        return Holder.getInstance();
    }

    public static class Holder {
        public static final SupportRegistry INSTANCE = new SupportRegistry();

        public static SupportRegistry getInstance() {
            return INSTANCE;
        }
    }

    /**
     * The set grows only in loadClassesAndRegister and shrinks only in retainSupported.
     */
    public final HashSet<Integer> supportedIds = new HashSet<>();

    public static String resolveSimpleName(String className, String simpleName) {
        if (simpleName == null) {
            // With no name given, takes the text after the last dot, so "a.b.Dsp" gives "Dsp". A
            // name with no dot gives lastIndexOf -1, which becomes index 0 and returns the whole
            // string.
            return className.substring(className.lastIndexOf(".") + 1);
        }
        return simpleName;
    }

    public void retainSupported(ArrayList<Integer> ids) {
        // 只保留仍在列表中的ID
        final ArrayList<Integer> retained = new ArrayList<>();
        final HashSet<Integer> remote = supportedIds;
        // Keeps the intersection and drops nulls: with ids [1, 3] and a set {1, 2}, only 1
        // remains. Survivors are collected first and the set is refilled afterwards, so nothing is
        // removed while iterating.
        for (Integer id : remote) {
            if (id == null || !ids.contains(id)) {
                continue;
            }
            retained.add(id);
        }
        remote.clear();
        remote.addAll(retained);
    }

    public boolean isSupported(Integer pos) {
        try {
            if (supportedIds.contains(pos)) {
                return true;
            }
        } catch (Throwable ignore) {

        }
        // Reached both when pos is absent and when the lookup throws.
        SdkLog.logWarnChecked("ZjSdk", SdkLog.formatMessage(EMPTY_STRING, pos + " not support"));
        return false;
    }

    @SuppressWarnings("SameParameterValue")
    public final boolean loadAndRegister(String className, int id, String name, FunctionalInterfaces.ThrowingFunction<Class<?>[], String, ? extends Throwable> action) {
        return loadClassesAndRegister(new String[]{className}, 0, id, name, action);
    }

    public final boolean loadClassesAndRegister(String[] classNames, int requiredPriority, int id, String name, FunctionalInterfaces.ThrowingFunction<Class<?>[], String, ? extends Throwable> action) {
        Class<?>[] classes;
        try {
            Class<?> resolvedClass = null;
            classes = new Class[classNames.length];
            for (int i = 0; i < classNames.length; i++) {
                String className = classNames[i];
                try {
                    // Passing false for initialize keeps static initializers from running.
                    Class<?> loadedClass = classes[i] = Class.forName(className, false, SupportRegistry.class.getClassLoader());
                    // 记录第一个成功加载的类
                    if (resolvedClass == null) {
                        resolvedClass = loadedClass;
                    }
                } catch (ClassNotFoundException e) {
                    // With requiredPriority 1, any missing class aborts registration through the
                    // outer catch. Otherwise the slot stays null and later classes are still
                    // tried.
                    if (requiredPriority == 1) {
                        if (i > 0) {
                            SdkLog.logVerboseIfDebug("ZjSdk", SdkLog.formatMessage(EMPTY_STRING, id + " - " + resolveSimpleName(className, name) + " not exit"));
                        }
                        throw e;
                    }
                    classes[i] = null;
                }
            }

            if (resolvedClass == null) {
                // When no class loaded, this throw sends registration to the outer catch, which
                // returns false.
                throw new IllegalStateException();
            }
            name = resolveSimpleName(resolvedClass.getName(), name);

            String version = EMPTY_STRING;
            if (action != null) {
                try {
                    version = action.apply(classes);
                } catch (Throwable e) {
                    // Only SdkException2 rejects the platform; any other Throwable from the action
                    // is ignored, and registration goes on with an empty version.
                    if (e instanceof SdkException2) {
                        SdkLog.logError("ZjSdk", SdkLog.formatMessage(EMPTY_STRING, name + " err: [" + e.getMessage() + "]"));
                        return false;
                    }
                }
            }

            // A negative id still logs the version but leaves supportedIds unchanged.
            if (id >= 0) {
                supportedIds.add(id);
            }
            SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(EMPTY_STRING, name + ": " + version));
            return true;
        } catch (Throwable e) {
            Log.v("ZjSdk", SdkLog.formatMessage(EMPTY_STRING, resolveSimpleName(classNames[0], name) + " not exist"));
            return false;
        }
    }

    public void logSdkVersion() {
        SdkLog.logInfo("ZjSdk", SdkLog.formatMessage(EMPTY_STRING, "SDK-Version = " + ZjSdk.getSdkVersion(null)));

        FunctionalInterfaces.RuntimeFunction<Class<?>[], String> printSupportVersion1 = new FunctionalInterfaces.RuntimeFunction<Class<?>[], String>() {
            @Override
            public String apply(Class<?>[] classes) {
                return Dsp.getSDKVersion();
            }
        };
        // Registers the DSP platform id with requiredPriority 0, using the DSP SDK's own version
        // string as the logged version.
        loadClassesAndRegister(new String[]{Dsp.class.getName()}, 0, PlatformCodes.PLATFORM_DSP, null, printSupportVersion1);
    }


}
