package com.kelin.apkUpdater;

/**
 * Stand-in for the ApkUpdater library's description of one available update; only its title and
 * text are shown, as nothing is downloaded here.
 */
public class UpdateInfoImpl {

    final String title;
    final String content;

    /**
     * All arguments except title and content are dropped.
     */
    public UpdateInfoImpl(String downloadUrl, int versionCode, String versionName, UpdateType updateType,
                          String title, String content, SignatureType signatureType, String signature,
                          int[] forceUpdateCodes) {
        this.title = title;
        this.content = content;
    }
}
