package me.jessyan.autosize.utils;

import android.util.Log;

import me.jessyan.autosize.AutoSizeConfig;

/** Stand-in for AndroidAutoSize's AutoSizeLog: logs while the config's log switch is on. */
public final class AutoSizeLog {

    private AutoSizeLog() {
    }

    public static void d(String message) {
        if (AutoSizeConfig.getInstance().log) {
            Log.d("AndroidAutoSize", message);
        }
    }
}
