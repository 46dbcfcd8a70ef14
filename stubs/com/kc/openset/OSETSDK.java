package com.kc.openset;

import android.app.Application;

/**
 * Stand-in for the OpenSet ad SDK's entry point (a vendor SDK that cannot run here): it only
 * remembers the app key given at start-up.
 */
public class OSETSDK {

    private static final OSETSDK INSTANCE = new OSETSDK();

    private String appKey;

    public static OSETSDK getInstance() {
        return INSTANCE;
    }

    /**
     * Any non-null key counts as initialised, and nothing is checked.
     */
    public void init(Application application, String appKey) {
        this.appKey = appKey;
    }

    public boolean isInit() {
        return appKey != null;
    }
}
