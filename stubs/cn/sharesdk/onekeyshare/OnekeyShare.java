package cn.sharesdk.onekeyshare;

import android.app.AlertDialog;
import android.content.Context;

import com.mob.MobSDK;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

/**
 * Stand-in for ShareSDK's share menu (the share service cannot be reached here). It lists the
 * platforms; the one picked gets its parameters from the customize callback and the share is
 * reported done to the listener, or failed while the privacy policy is not granted.
 */
public class OnekeyShare {

    private static final String[] PLATFORMS = {"Wechat", "WechatMoments"};

    private ShareContentCustomizeCallback customizeCallback;
    private PlatformActionListener callback;

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback customizeCallback) {
        this.customizeCallback = customizeCallback;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setItems(PLATFORMS, (dialog, which) -> share(new Platform(PLATFORMS[which])))
                .show();
    }

    /**
     * Nothing is sent: with the policy granted onComplete always follows at once with an empty
     * result, unlike ShareSDK's real share.
     */
    private void share(Platform platform) {
        Platform.ShareParams params = new Platform.ShareParams();
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        if (callback == null) {
            return;
        }
        if (MobSDK.isPolicyGranted()) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<>());
        } else {
            callback.onError(platform, Platform.ACTION_SHARE, new IllegalStateException("privacy policy not granted"));
        }
    }
}
