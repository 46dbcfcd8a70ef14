/*
 * Holds one boolean that every path changes through setChecked(boolean, boolean). That method
 * returns early when nothing changes; otherwise it stores the state, redraws and notifies the
 * listener. A tap reaches it through performClick and toggle, and onDraw only reads the state.
 */
package com.welberix.shop365.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * A round check box, drawn as a plain disc: orange when checked, light grey when not. A tap
 * toggles it; every change of state is told to the listener.
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private boolean checked;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SmoothCheckBox(Context context) {
        this(context, null);
    }

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Needed so a tap runs performClick, which does the toggling.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * animate asks for the animated change; the box is redrawn in its new state at once.
     */
    public void setChecked(boolean checked, boolean animate) {
        // Setting the state the box already has neither redraws nor calls the listener.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    public void toggle(boolean animate) {
        setChecked(!checked, animate);
    }

    @Override
    public boolean performClick() {
        // The state flips first, so an OnClickListener run by super.performClick already sees the
        // new value.
        toggle(true);
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The 20dp default applies to wrap_content, and an exact size from the layout wins. onDraw
        // uses half the shorter side as the radius, so a box that is not square still draws a
        // circle.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(checked ? 0xFFFF6A00 : 0xFFD8D8D8);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, paint);
    }
}
