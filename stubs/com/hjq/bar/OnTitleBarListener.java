package com.hjq.bar;

import android.view.View;

/** Stand-in for hjq TitleBar's OnTitleBarListener: clicks on the bar's left, title and right views. */
public interface OnTitleBarListener {
    void onLeftClick(View view);

    void onTitleClick(View view);

    void onRightClick(View view);
}
