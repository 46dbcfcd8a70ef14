package com.mob;

/**
 * Stand-in for the MobSDK core (a vendor share service that cannot be reached here): it keeps
 * the user's answer to the privacy policy, which sharing needs.
 */
public final class MobSDK {

    private static boolean policyGranted;

    private MobSDK() {
    }

    /**
     * The callback is ignored here, while the real MobSDK reports the result to it.
     */
    public static void submitPolicyGrantResult(boolean granted, Object callback) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }
}
