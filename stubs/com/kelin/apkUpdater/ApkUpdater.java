package com.kelin.apkUpdater;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the ApkUpdater library (no app store or download here). check shows the update's
 * title and text in a dialog over the activity in front, and downloads nothing.
 */
public class ApkUpdater {

    private static Activity front;

    public static final class Companion {

        private Companion() {
        }

        /**
         * fileProviderAuthority is ignored, and without this call front stays null, so check shows
         * nothing.
         */
        public static void init(Context context, String fileProviderAuthority) {
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(
                    new Application.ActivityLifecycleCallbacks() {
                        @Override
                        public void onActivityResumed(Activity activity) {
                            front = activity;
                        }

                        @Override
                        public void onActivityPaused(Activity activity) {
                            if (front == activity) {
                                front = null;
                            }
                        }

                        @Override
                        public void onActivityCreated(Activity activity, Bundle state) {
                        }

                        @Override
                        public void onActivityStarted(Activity activity) {
                        }

                        @Override
                        public void onActivityStopped(Activity activity) {
                        }

                        @Override
                        public void onActivitySaveInstanceState(Activity activity, Bundle state) {
                        }

                        @Override
                        public void onActivityDestroyed(Activity activity) {
                        }
                    });
        }
    }

    public static class Builder {

        public ApkUpdater create() {
            return new ApkUpdater();
        }
    }

    public void check(UpdateInfoImpl info) {
        Activity activity = front;
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // No download or install starts, unlike the library, and OK just closes a dialog that back
        // cannot close.
        new AlertDialog.Builder(activity)
                .setTitle(info.title)
                .setMessage(info.content)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
