// Stand-in for the carrier one-tap login SDK (not served by the registry). One-tap login needs a carrier network that
// identifies the SIM; there is none here, so pre-verify and verify fail with code 6119004 (no mobile network).
package cn.fly.verify;

import android.os.Handler;
import android.os.Looper;

import cn.fly.FlySDK;
import cn.fly.verify.common.exception.VerifyException;
import cn.fly.verify.datatype.UiSettings;

public final class FlyVerify {
    public static final int NO_CARRIER_NETWORK = 6119004;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static UiSettings uiSettings;
    private static boolean debugMode;
    private static int timeOut;

    private FlyVerify() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setTimeOut(int millis) {
        timeOut = millis;
    }

    public static void setUiSettings(UiSettings settings) {
        uiSettings = settings;
    }

    private static VerifyException failure() {
        return FlySDK.isPolicyGranted()
                ? new VerifyException(NO_CARRIER_NETWORK, "No carrier network for one-tap login")
                : new VerifyException(6119001, "Privacy policy not granted");
    }

    public static void preVerify(PreVerifyCallback callback) {
        MAIN.post(() -> callback.onFailure(failure()));
    }

    public static void verify(VerifyCallback callback) {
        MAIN.post(() -> callback.onFailure(failure()));
    }
}
