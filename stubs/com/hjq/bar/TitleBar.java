package com.hjq.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Stand-in for hjq TitleBar (com.hjq.bar.TitleBar; not served by the registries): a bar with a
 * left (back) view, a title and a right view; clicks go to the OnTitleBarListener. The title may
 * come from the layout's android:title. The left view shows a word until it is given an icon.
 */
public class TitleBar extends FrameLayout {

    public final TextView leftView;
    public final TextView titleView;
    public final TextView rightView;
    public OnTitleBarListener listener;
    public int titleIconGravity = Gravity.START;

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
        // Shows a fixed word where the library's default style draws a back-arrow icon, until
        // setLeftIcon replaces it.
        leftView.setText("返回");
        // Only the title attribute is read, so the library's other layout attributes, such as left
        // and right titles, icons and background, have no effect here.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.title});
        titleView.setText(a.getText(0));
        a.recycle();
        leftView.setOnClickListener(v -> { if (listener != null) listener.onLeftClick(v); });
        titleView.setOnClickListener(v -> { if (listener != null) listener.onTitleClick(v); });
        rightView.setOnClickListener(v -> { if (listener != null) listener.onRightClick(v); });
    }

    /**
     * The library also draws a divider line along the bottom of the bar, but this adds only the
     * three text views.
     */
    private TextView part(Context context, int gravity, int pad) {
        TextView view = new TextView(context);
        view.setTextColor(Color.BLACK);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding(pad, pad, pad, pad);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        this.listener = listener;
        return this;
    }

    public TitleBar setTitle(CharSequence title) {
        titleView.setText(title);
        return this;
    }

    public TitleBar setTitle(int titleRes) {
        return setTitle(getResources().getText(titleRes));
    }

    public TitleBar setTitleColor(int color) {
        titleView.setTextColor(color);
        return this;
    }

    /** The gravity of the title text; Gravity.START also puts the title next to the left view. */
    public TitleBar setTitleGravity(int gravity) {
        titleView.setGravity(gravity | Gravity.CENTER_VERTICAL);
        LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.gravity = gravity | Gravity.CENTER_VERTICAL;
        if ((gravity & Gravity.START) == Gravity.START) {
            leftView.measure(0, 0);
            lp.setMarginStart(leftView.getMeasuredWidth());
        }
        titleView.setLayoutParams(lp);
        return this;
    }

    /** The side of the title's icon; the bar shows no title icon, so it is only kept. */
    public TitleBar setTitleIconGravity(int gravity) {
        titleIconGravity = gravity;
        return this;
    }

    /** null leaves the left side empty */
    public TitleBar setLeftIcon(Drawable icon) {
        leftView.setText(null);
        leftView.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null);
        return this;
    }

    public TitleBar setLeftIcon(int iconRes) {
        return setLeftIcon(getContext().getDrawable(iconRes));
    }

    public TitleBar setRightTitle(CharSequence text) {
        rightView.setText(text);
        return this;
    }

    public TitleBar setRightIcon(int iconRes) {
        rightView.setCompoundDrawablesRelativeWithIntrinsicBounds(getContext().getDrawable(iconRes), null, null, null);
        return this;
    }
}
