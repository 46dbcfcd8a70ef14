package com.hjq.http.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

/**
 * Stand-in for the request library's activity adapter (not served by the registries): a
 * LifecycleOwner for any Activity, created on construction and destroyed with the activity, so
 * requests bound to it are cancelled then.
 */
public final class ActivityLifecycle implements LifecycleOwner, Application.ActivityLifecycleCallbacks {

    private final LifecycleRegistry registry = new LifecycleRegistry(this);
    private final Activity activity;

    public ActivityLifecycle(Activity activity) {
        this.activity = activity;
        registry.setCurrentState(Lifecycle.State.CREATED);
        // The library also registers through the Application below API 29 and forwards every
        // activity event, while this needs API 29 and keeps the state at CREATED until destroy.
        activity.registerActivityLifecycleCallbacks(this);
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return registry;
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity a) {
        if (a == activity) {
            registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            activity.unregisterActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity a, Bundle state) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity a) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity a) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity a) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity a) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity a, @NonNull Bundle state) {
    }
}
