/*
 * Sets up app-wide libraries when the process starts and acts as a LifecycleOwner for the whole
 * application. The static block registers default refresh header and footer creators before any
 * instance exists. onCreate moves the lifecycle to CREATED and then sets up MMKV, screen
 * adaptation, the HTTP stack, the OSET SDK and the APK updater in every process. It then stores
 * the default MMKV instance and, only in the main process, starts Fresco and a foreground listener
 * that reads from that instance.
 */
package com.welberix.shop365;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.kc.openset.OSETSDK;
import com.kelin.apkUpdater.ApkUpdater;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.MaterialHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import app.list.decor.ActivityStack;
import app.list.decor.ForegroundDetector;
import d.l.c.a_2;
import d.l.d.j;
import d.l.f.i_2;

import java.net.Proxy;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.AutoSizeLog;

import okhttp3.OkHttpClient;

public class MyApp extends Application implements LifecycleOwner {
    /**
     * Returned by getLifecycle; the code here only ever moves it to CREATED, so observers never
     * see a later state.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    // 静态代码块，在应用启动初始化时执行
    static {
        // 设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.a(android.R.color.white, android.R.color.black);
            return new MaterialHeader(context);
        });

        // 设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            return new ClassicsFooter(context).t(20.0f).u(-1);
        });
    }

    public MMKV mmkv;

    /**
     * Returns null until onCreate has assigned mmkv.
     */
    public static MMKV getMmkv(MyApp app) {
        return app.mmkv;
    }

    /**
     * Scans the running processes for the given pid and returns that process's name. It returns
     * null when the system gives no list or no entry matches, and onCreate then treats the process
     * as not the main one.
     */
    public final String getProcessName(Context cxt, int pid) {
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }


    /**
     * Reads the showSplash flag from mmkv each time the app comes to the foreground, so mmkv must
     * be set before this runs; onCreate assigns it just before calling here.
     */
    public final void initSplash() {
        ForegroundDetector.install(this).addListener(new ForegroundDetector.ForegroundListener() {
            @Override
            public void onForeground() {
                if (mmkv.decodeBool("showSplash")){

                }
            }

            @Override
            public void onBackground() {
            }
        });
    }

    public final void initAutoSize() {
        // 屏幕适配
        AutoSize.initCompatMultiProcess(this);
        // setExcludeFontScale(true) keeps the user's system font-size setting out of the screen
        // adaptation.
        AutoSizeConfig.getInstance().setCustomFragment(false)
                .setExcludeFontScale(true)
                .setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        AutoSizeLog.d(String.format(Locale.ENGLISH,
                                "%s onAdaptBefore!",
                                target.getClass().getName()));
                    }
                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                        AutoSizeLog.d(String.format(Locale.ENGLISH,
                                "%s onAdaptAfter!",
                                target.getClass().getName()));
                    }
                })
                .setLog(false);
    }

    public final void initHttp() {
        app.net.ApiConfig apiConfig=new app.net.ApiConfig();
        // All three timeouts are 60 seconds, and NO_PROXY makes connections go direct, ignoring
        // any system proxy.
        OkHttpClient.Builder provideOkHttpClientBuilder = new OkHttpClient.Builder() //OkHttp构建者
                .readTimeout(60000, TimeUnit.MILLISECONDS)  // 读延时时长
                .writeTimeout(60000, TimeUnit.MILLISECONDS) // 写延时时长
                .connectTimeout(60000, TimeUnit.MILLISECONDS)// 连接延时时长
                .proxy(Proxy.NO_PROXY);
        // 网络请求全局配置
        a_2.v(provideOkHttpClientBuilder.build())
                .r(false)
                .u(apiConfig)
                .o(new app.net.ResponseConverter(this))
                .q((url, headers, params) -> {// 为每个请求添加时间戳参数
                    // The clock is read inside the lambda, so the value comes from when the lambda
                    // runs, not from when the configuration was built.
                    params.d("timestamp", String.valueOf(System.currentTimeMillis()));
                })
                .s(0)
                .t(1000)
                .m();
    }

    @NonNull
    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Moved to CREATED first, so observers of getLifecycle see CREATED for the rest of
        // startup.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // MMKV must be initialized before defaultMMKV is called further down.
        MMKV.initialize(this);
        initAutoSize();
        j.g(true);
        ActivityStack.getInstance().register(this);
        i_2.a(this);
        initHttp();
        OSETSDK.getInstance().init(this, "YOUR_OSET_APP_KEY");
        ApkUpdater.Companion.init(this, "com.welberix.shop365.provider");
        String name = getProcessName(this, android.os.Process.myPid());
        // Assigned in every process, before the process-name check.
        mmkv = MMKV.defaultMMKV();
        // Everything above runs in every process of the app; the steps below run only in the
        // process named com.welberix.shop365.
        if (!TextUtils.equals(name, "com.welberix.shop365")) {
            return;
        }
        Fresco.initialize(this);
        initSplash();
    }
}
