// Stand-in for the carrier one-tap login SDK (not served by the registry): the privacy-grant entry point.
package cn.fly;

public final class FlySDK {
    private static volatile boolean policyGranted;

    private FlySDK() {
    }

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
