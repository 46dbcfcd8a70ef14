package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import d.l.a.b_2;

/**
 * Stand-in for hjq TitleBar (com.hjq.bar.TitleBar, members obfuscated; not served by the
 * registries): a bar with a left (back) view, a title and a right view; clicks go to the
 * d.l.a.b_2 listener. The title may come from the layout's android:title. The left view shows a
 * word until it is given an icon.
 */
public class TitleBar extends FrameLayout {

    public final TextView leftView;
    public final TextView titleView;
    public final TextView rightView;
    public b_2 listener;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        leftView = part(context, Gravity.START | Gravity.CENTER_VERTICAL, pad);
        titleView = part(context, Gravity.CENTER, pad);
        rightView = part(context, Gravity.END | Gravity.CENTER_VERTICAL, pad);
        titleView.setTextSize(18);
        leftView.setText("返回");
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.title});
        titleView.setText(a.getText(0));
        a.recycle();
        leftView.setOnClickListener(v -> { if (listener != null) listener.c(v); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.b(v); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.a(v); });
    }

    private TextView part(Context context, int gravity, int pad) {
        TextView view = new TextView(context);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    /** setOnTitleBarListener */
    public TitleBar o(b_2 listener) {
        this.listener = listener;
        return this;
    }

    /** setTitle */
    public TitleBar B(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar h(CharSequence title) {
        return B(title);
    }

    public TitleBar setTitle(CharSequence title) {
        return B(title);
    }

    public TitleBar A(int titleRes) {
        return B(getResources().getText(titleRes));
    }

    /** setTitleColor */
    public TitleBar C(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /** setTitleGravity: the gravity of the title text */
    public TitleBar D(int gravity) {
        titleView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        return this;
    }

    /** the title's place in the bar (Gravity.START puts it next to the left view) */
    public TitleBar G(int gravity) {
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.gravity = gravity | Gravity.CENTER_VERTICAL;
        if ((gravity & Gravity.START) == Gravity.START) {
            leftView.measure(0, 0);
            lp.setMarginStart(leftView.getMeasuredWidth());
        }
        titleView.setLayoutParams(lp);
        return this;
    }

    /** setLeftIcon; null leaves the left side empty */
    public TitleBar c(Drawable icon) {
        leftView.setText(null);
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        return this;
    }

    public TitleBar E(int iconRes) {
        return c(getContext().getDrawable(iconRes));
    }

    /** setRightTitle */
    public TitleBar w(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    /** setRightIcon */
    public TitleBar q(int iconRes) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getDrawable(iconRes), null, null, null);
        return this;
    }
}
