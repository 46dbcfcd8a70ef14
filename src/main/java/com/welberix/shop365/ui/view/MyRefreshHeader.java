/*
 * An ImageView that also implements d_2. The one-argument constructor chains to the two-argument
 * one, so views built in code and views inflated from layouts start the same way.
 */
package com.welberix.shop365.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import d.q.a.b.c.a.d_2;

/**
 * The home page's pull-down header picture, a refresh header of the refresh layout; the page
 * shows it while the list is pulled down and hides it when the refresh ends.
 */
public class MyRefreshHeader extends ImageView implements d_2 {

    public MyRefreshHeader(Context context) {
        this(context, null);
    }

    public MyRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
