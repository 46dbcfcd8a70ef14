package com.kelin.apkUpdater;

/**
 * Stand-in for the ApkUpdater library's update kinds; the app only forces updates.
 */
public enum UpdateType {
    UPDATE_FORCE
}
