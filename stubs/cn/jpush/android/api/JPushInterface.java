package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the JPush client (the push service cannot be reached here). init registers this
 * install once and keeps its registration id; before that the id is empty, as with the service.
 */
public final class JPushInterface {

    private static final String PREFS = "jpush_stand_in";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Makes a random id locally at once, unlike JPush, whose id comes from its server after
     * registering.
     */
    public static void init(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.contains("rid")) {
            prefs.edit().putString("rid", UUID.randomUUID().toString().replace("-", "").substring(0, 19)).apply();
        }
    }

    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("rid", "");
    }
}
