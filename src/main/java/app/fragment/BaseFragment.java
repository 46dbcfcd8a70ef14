/*
 * Base for the app's fragments: onCreateView inflates getLayoutId() into rootView, then runs
 * initView, lazyLoad at once if isLazyLoad() is false, initData and initTitleBar, in that order.
 * Lazy subclasses load from onResume instead, gated by firstLoad and isVisible(), and from
 * onHiddenChanged when the fragment is shown again. The request callbacks share loadingDialog: d
 * opens it through showLoading, and b, f and g close it through dismissLoading.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.widget.dialog.DialogUtils;
import d.l.c.j.c_2;

import java.io.Serializable;

import okhttp3.Call;

public abstract class BaseFragment extends Fragment implements c_2 {

    /**
     * Cleared after the first lazy load in onResume and never reset in this class, so a recreated
     * view reloads on resume only while isVisible() holds.
     */
    public boolean firstLoad = true;  //当前Fragment是否第一次加载，默认是true
    /**
     * At most one dialog is held; while it exists, showLoading reuses it and ignores any new
     * loadingText.
     */
    public Dialog loadingDialog;
    public abstract int getLayoutId();
    public abstract void initView(View view);
    public abstract boolean isLazyLoad(); //子类重写返回boolean的值。

    /**
     * 懒加载的处理逻辑，只有当Fragment可见的时候才进行数据的加载。
     */
    public abstract void lazyLoad();
    public abstract void initData();
    public static String EXTRA_INDEX = "index";
    public static String EXTRA_OTHER1 = "obj_other1";
    public View rootView = null;

    public void startActivity(Class<?> activity) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        startActivity(intent);
    }

    public void startActivityWithIndex(Class<?> activity, int index) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        intent.putExtra(EXTRA_INDEX, index);
        startActivity(intent);
    }

    /**
     * The key "obj" is a literal with no constant, so the receiving activity must read that exact
     * string; startActivityWithObjs uses it too.
     */
    public void startActivityWithObj(Class<?> activity, Serializable obj) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        intent.putExtra("obj", obj);
        startActivity(intent);
    }

    public void startActivityWithObjs(Class<?> activity, Serializable obj, Serializable other) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), activity);
        intent.putExtra("obj", obj);
        intent.putExtra(EXTRA_OTHER1, other);
        startActivity(intent);
    }

    /**
     * Reads rootView, so it can only run after onCreateView has set it; a layout without
     * R.id.title_bar leaves the three click hooks below uncalled.
     */
    public final void initTitleBar() {
        TitleBar title_bar = rootView.findViewById(R.id.title_bar);
        if (title_bar != null) {
            title_bar.setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onRightClick(View view) {
                    BaseFragment.this.onRightClick(view);
                }

                @Override
                public void onTitleClick(View view) {
                    BaseFragment.this.onTitleClick(view);
                }

                @Override
                public void onLeftClick(View view) {
                    BaseFragment.this.onLeftClick(view);
                }
            });
        }
    }

    public void onLeftClick(View v) {
    }

    public void onTitleClick(View v) {
    }

    public void onRightClick(View v) {
    }

    /**
     * dismissLoading checks for null, so b, f or g running with no open dialog does nothing.
     */
    @Override
    public void b(Object object) {
        dismissLoading();
    }

    //请求开始时回调
    @Override
    public void d(Call call) {
        showLoading("加载中", false);
    }

    /**
     * 请求错误时回调
     */
    @Override
    public void f(Exception e) {
        dismissLoading();
    }

    @Override
    public void g(Call call) {
        dismissLoading();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        rootView = inflater.inflate(getLayoutId(), container, false);
        View.inflate(getActivity(), com.welberix.shop365.R.layout.base_addview, null);

        // initView goes first so that lazyLoad and initData can use the views it prepared.
        initView(rootView);
        //没有强制要求lazyLoad必须是懒加载，子类可实现isLazyLoad方法返回false,实现非懒加载，即实时加载
        if(!isLazyLoad()) {
            lazyLoad();
        }
        initData();
        initTitleBar();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the change from hidden to shown reloads; hiding does nothing.
        if (!hidden && isLazyLoad()) {
            lazyLoad();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Trace: the first resume sees firstLoad true, so it loads and clears the flag; later
        // resumes load only if isVisible(), so a hidden fragment waits for onHiddenChanged
        // instead.
        if(isLazyLoad()) {
            if (isFirstLoad()) {
                lazyLoad();
                setFirstLoad(false);
            } else if (isVisible()) {
                lazyLoad();
            }
        }
    }

    /**
     * 是否第一次加载(默认true)。
     */
    public boolean isFirstLoad() {
        return firstLoad;
    }

    public void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    /**
     * Any exception from creating or showing the dialog is swallowed, and no dialog appears.
     */
    public void showLoading(String loadingText, boolean isCancel) {
        try {
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createDialog(getActivity(), loadingText);
            }
            loadingDialog.setCanceledOnTouchOutside(isCancel);
            loadingDialog.show();
        } catch (Exception localException) {
            return;
        }

    }
    /**
     * Nulling the field lets the next showLoading build a fresh dialog with its own text; if
     * dismissDialog throws, the field keeps the old dialog.
     */
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                DialogUtils.dismissDialog(loadingDialog);
                loadingDialog = null;
            }

        } catch (Exception localException) {
            return;
        }

    }

}
