/*
 * Records the app's created Activities through lifecycle callbacks once register has been called
 * with the Application. Each Activity is keyed by its class name plus its hex hash code. The key
 * of the Activity most recently created, started or resumed is kept as the current one.
 * Destruction removes the entry and clears the current key if it matched. finishActivitiesExcept
 * finishes every recorded Activity whose exact class is not listed and drops it from the map, and
 * finishAll lists none.
 */
package app.list.decor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.ArrayMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 一个用于管理App中已启动的Activity的类
 * 通过Activity生命周期回调记录已创建的Activity，并可将它们一并结束。
 *
 * @see app.list.decor.ActivityStack#onActivityCreated(Activity, Bundle)
 * @see app.list.decor.ActivityStack#onActivityDestroyed(Activity)
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    /**
     * volatile lets the double-checked lazy creation in getInstance publish a fully constructed
     * instance to other threads.
     */
    public static volatile ActivityStack sActivityStack;

    /**
     * Holds the Activity references until onActivityDestroyed or finishActivitiesExcept removes
     * them.
     */
    public final ArrayMap<String, Activity> activities;

    /**
     * Null until the first callback and again after the Activity it names is destroyed.
     */
    public String currentActivityKey;

    public ActivityStack() {
        activities = new ArrayMap<>();
    }

    /**
     * The outer check avoids locking once the instance exists, and the inner check under the lock
     * keeps two racing threads from creating two instances.
     */
    public static ActivityStack getInstance() {
        if (sActivityStack == null) {
            // double-check 创建/获取单例
            synchronized (ActivityStack.class) {
                if (sActivityStack == null) {
                    sActivityStack = new ActivityStack();
                }
            }
        }
        return sActivityStack;
    }

    /**
     * For example, a class named X with hashCode 255 gives "Xff", so two live instances of one
     * class get separate entries.
     */
    public static String getActivityKey(Object activity) {
        // 以类名加上hashCode来作为Key存储
        return activity.getClass().getName() + Integer.toHexString(activity.hashCode());
    }

    /**
     * The cast makes varargs build a one-element array holding null. No getClass() result equals
     * null, so nothing is excluded.
     */
    public void finishAll() {
        // 传入只含null的数组，不排除任何Activity，结束所有已记录的Activity
        finishActivitiesExcept((Class<? extends Activity>) null);
    }

    @SafeVarargs
    public final void finishActivitiesExcept(Class<? extends Activity>... exceptions) {
        // The keys are copied first so the loop can remove entries from the map while it walks
        // them.
        final String[] keySet = activities.keySet().toArray(new String[]{});
        for (String key : keySet) {
            Activity activity = activities.get(key);
            // Activities that are already finishing are skipped and stay in the map until
            // onActivityDestroyed removes them.
            if (activity != null && !activity.isFinishing()) {
                boolean needExclusion = false;
                if (exceptions != null) {
                    for (Class<? extends Activity> cls : exceptions) {
                        // This compares exact classes, so a subclass of a listed class is still
                        // finished.
                        if (activity.getClass() == cls) {
                            needExclusion = true;//等于，说明是要避免的Activity
                        }
                    }
                }

                if (!needExclusion) {//说明是要finish的Activity
                    activity.finish();
                    // Once the entry is removed here, the later removal in onActivityDestroyed
                    // finds nothing for this key.
                    activities.remove(key);
                }
            }
        }
    }

    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // A newly created Activity becomes the current one even before it starts.
        currentActivityKey = getActivityKey(activity);
        activities.put(getActivityKey(activity), activity);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        // 摧毁时必须将自己从已启动的Activity列表中删除
        activities.remove(getActivityKey(activity));
        // The current key is cleared only when the destroyed Activity is the current one.
        // Otherwise it keeps naming the other Activity.
        if (getActivityKey(activity).equals(currentActivityKey)) {
            currentActivityKey = null;
        }
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        // Resuming an earlier Activity makes it current again.
        currentActivityKey = getActivityKey(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        currentActivityKey = getActivityKey(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }
}
