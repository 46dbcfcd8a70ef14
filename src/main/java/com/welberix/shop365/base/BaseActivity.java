/*
 * Base class for screens, with a fixed setup order and shared helpers. onCreate sets the content
 * view from getLayoutId, styles the status bar, inflates loadingView, then calls initView,
 * initTitleBar, loadData (unless lazy) and initListeners in that order; lazy screens load in
 * onResume instead. The request callbacks d, b, f and g drive a single loading dialog: d shows it
 * and the other three dismiss it. A touch outside the focused EditText hides the keyboard, and the
 * openActivity helpers pass extras under the shared EXTRA_ keys.
 */
package com.welberix.shop365.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.widget.dialog.DialogUtils;
import d.l.c.j.c_2;
import com.jaeger.library.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public abstract class BaseActivity extends FragmentActivity implements c_2 {
    /**
     * Starts true and is cleared after the first lazy load in onResume.
     */
    public boolean firstLoad = true;
    /**
     * Receiving screens must read their extras under these same key names.
     */
    public static String EXTRA_OBJ = "obj";
    public static String EXTRA_OBJ_OTHER1 = "obj_other1";
    public static String EXTRA_OBJ_OTHER2 = "obj_other2";
    public static String EXTRA_INDEX = "index";

    /**
     * Passed to setContentView before initView, so initView can look up views.
     */
    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void loadData();

    public abstract void initListeners();

    /**
     * When true, loadData runs from onResume on every resume instead of once in onCreate.
     */
    public abstract boolean isLazyLoad();

    /**
     * Inflated with no parent and never attached here.
     */
    public View loadingView;

    public void onBackClick(View view) {
        finish();
    }

    public void onRightClick(View view) {

    }

    public void onTitleClick(View view) {

    }

    /**
     * Builds the field's bounds from its window position and size and tests the touch against
     * them. Example: a field at (100,200) sized 300x50 counts as inside for 100<x<400 and
     * 200<y<250, so a touch at (400,220) counts as outside because the inequalities are strict.
     * The cursor is shown or hidden to match. It returns false when nothing is focused or the
     * focused view is not an EditText.
     */
    public final boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof android.widget.EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                ((EditText) v).setCursorVisible(true);
                return false;
            } else {
                ((EditText) v).setCursorVisible(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this);
        loadingView = View.inflate(this, com.welberix.shop365.R.layout.layout_loading, null);
        // initView runs before initTitleBar and loadData so views exist when they are used;
        // initListeners runs last.
        initView();
        initTitleBar();
        if (!isLazyLoad()) {
            loadData();
        }
        initListeners();
    }

    @Override
    public void onDestroy() {
        // A request still running when the screen closes leaves its loading dialog showing.
        dismissLoading();
        super.onDestroy();
    }


    public final void hideKeyboard(IBinder token) {
        // A null token, as from a view that is not attached, is skipped. HIDE_NOT_ALWAYS leaves a
        // keyboard open if it was shown with SHOW_FORCED.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN, once per gesture; the event is still passed to super, so
        // the touch reaches its view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutsideEditText(v, ev)) {
                // v cannot be null here, because the check returns true only for a non-null
                // EditText.
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Screens without a title_bar view skip this. A left click goes to onBackClick, which finishes
     * the screen by default.
     */
    public final void initTitleBar() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setOnTitleBarListener(new OnTitleBarListener() {

                @Override
                public void onRightClick(View view) {
                    BaseActivity.this.onRightClick(view);
                }

                @Override
                public void onTitleClick(View view) {
                    BaseActivity.this.onTitleClick(view);
                }

                @Override
                public void onLeftClick(View view) {
                    onBackClick(view);
                }
            });
        }
    }

    @Override
    public void setTitle(int resId) {
        TitleBar titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setTitle(resId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both branches call loadData, so lazy screens reload on every resume; firstLoad only
        // records that the first load has happened.
        if (isLazyLoad()) {
            if (getFirstLoad()) {
                loadData();
                setFirstLoad(false);
            } else loadData();
        }
    }

    public final boolean getFirstLoad() {
        return firstLoad;
    }

    public final void setFirstLoad(boolean firstLoad) {
        this.firstLoad = firstLoad;
    }

    public void openActivity(Class<?> pClass) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivity(intent);
    }

    public void openActivityWithIndex(Class<?> pClass, int index) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_INDEX, index);
        startActivity(intent);
    }


    public void openActivityForResult(Class<?> pClass, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityWithParcelable(Class<?> pClass, Parcelable parcelable) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_OBJ, parcelable);
        startActivity(intent);
    }

    public void openActivityForResultWithParcelable(Class<?> pClass, int requestCode, Parcelable parcelable) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_OBJ, parcelable);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityForResultWithList(Class<?> pClass, int requestCode, List array) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        // The cast throws ClassCastException for a List that is not an ArrayList.
        intent.putParcelableArrayListExtra(EXTRA_OBJ, (ArrayList) array);
        startActivityForResult(intent, requestCode);
    }

    public void openActivityWithTwoParcelables(Class<?> pClass, Parcelable parcelable, Parcelable parcelable2) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_OBJ, parcelable);
        intent.putExtra(EXTRA_OBJ_OTHER1, parcelable2);
        startActivity(intent);
    }

    public void openActivityWithThreeParcelables(Class<?> pClass, Parcelable parcelable, Parcelable parcelable2, Parcelable parcelable3) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_OBJ, parcelable);
        intent.putExtra(EXTRA_OBJ_OTHER1, parcelable2);
        intent.putExtra(EXTRA_OBJ_OTHER2, parcelable3);
        startActivity(intent);
    }

    public void openActivityWithSerializable(Class<?> pClass, Serializable serializable) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_OBJ, serializable);
        startActivity(intent);
    }

    public void openActivityWithTwoSerializables(Class<?> pClass, Serializable serializable, Serializable serializable2) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_OBJ, serializable);
        intent.putExtra(EXTRA_OBJ_OTHER1, serializable2);
        startActivity(intent);
    }

    public void openActivityWithThreeSerializables(Class<?> pClass, Serializable serializable, Serializable serializable2, Serializable serializable3) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        intent.putExtra(EXTRA_OBJ, serializable);
        intent.putExtra(EXTRA_OBJ_OTHER1, serializable2);
        intent.putExtra(EXTRA_OBJ_OTHER2, serializable3);
        startActivity(intent);
    }

    public void openActivityWithStringAndTwoParcelables(Class<?> pClass, String obj, Parcelable parcelable, Parcelable parcelable2) {
        Intent intent = new Intent();
        intent.setClass(this, pClass);
        // A String under EXTRA_OBJ, the same key other helpers use for Parcelable and Serializable
        // values, so the receiver must read it with the matching type.
        intent.putExtra(EXTRA_OBJ, obj);
        intent.putExtra(EXTRA_OBJ_OTHER1, parcelable);
        intent.putExtra(EXTRA_OBJ_OTHER2, parcelable2);
        startActivity(intent);
    }


    @Override
    public void d(Call call) {
        // Touching outside the dialog does not close it while the request runs.
        showLoading("加载中", false);
    }

    @Override
    public void b(Object obj) {
        // Success, failure and end all dismiss; repeated calls are harmless because dismissLoading
        // clears the field.
        dismissLoading();
    }

    @Override
    public void f(Exception e) {
        dismissLoading();
    }

    @Override
    public void g(Call call) {
        dismissLoading();
    }

    public Dialog loadingDialog;

    public void showLoading(String title, boolean canceledOnTouchOutside) {
        try {
            // One dialog is reused while it exists, so a later call with a different title keeps
            // the old text.
            if (loadingDialog == null) {
                loadingDialog = DialogUtils.createDialog(this, title);
            }
            loadingDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            loadingDialog.show();
        } catch (Exception e) {
        }
    }

    /*关闭加载框*/
    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                DialogUtils.dismissDialog(loadingDialog);
                // Cleared so the next showLoading builds a new dialog with its own title.
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }
}
