package com.kc.openset;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * Stand-in for the OpenSet ad SDK's full-screen video ad (no ad network exists here). The "ad"
 * plays at once: load reports onLoad, showAd reports onShow, onVideoStart, onVideoEnd, onReward
 * and onClose, each posted on the main looper like the SDK's callbacks.
 */
public class OSETFullVideo {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OSETVideoListener listener;
    private boolean loaded;

    /**
     * adId and activity are ignored, no ad is requested, and loading succeeds whenever init has
     * been called.
     */
    public void load(Activity activity, String adId, OSETVideoListener listener) {
        this.listener = listener;
        handler.post(() -> {
            if (this.listener == null) {
                return;
            }
            if (OSETSDK.getInstance().isInit()) {
                loaded = true;
                this.listener.onLoad();
            } else {
                this.listener.onError("-1", "SDK not initialised");
            }
        });
    }

    public void showAd(Activity activity) {
        if (!loaded) {
            return;
        }
        loaded = false;
        String key = UUID.randomUUID().toString();
        handler.post(() -> {
            OSETVideoListener l = listener;
            if (l == null) {
                return;
            }
            // onClick and onItemError are never called.
            l.onShow();
            l.onVideoStart();
            l.onVideoEnd(key);
            l.onReward(key);
            l.onClose(key);
        });
    }

    public void destory() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }
}
