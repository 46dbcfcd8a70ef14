package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap location SDK's client (no positioning device here). Once started it
 * reports, on the main looper and every two seconds until stopped, the position given by the
 * system properties shop365.lat and shop365.lng (defaults below when unset).
 */
public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private static final long INTERVAL_MS = 2000;
    private AMapLocationListener listener;
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            AMapLocation location = new AMapLocation(
                    Double.parseDouble(System.getProperty("shop365.lat", "39.9042")),
                    Double.parseDouble(System.getProperty("shop365.lng", "116.4074")));
            if (listener != null) {
                listener.onLocationChanged(location);
            }
            if (started) {
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    /**
     * The option is ignored, unlike AMap, which follows its interval and one-shot settings; fixes
     * always come every two seconds.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }
}
