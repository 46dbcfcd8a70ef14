/*
 * Shows a clear mark in the right compound drawable slot only while the field is focused and
 * non-empty, and empties the field when a tap is released over that slot. The constructor fixes
 * the mark once. Every text or focus change then reruns updateClearIcon, which swaps only the
 * right slot and keeps the left, top and bottom drawables.
 */
package com.welberix.shop365.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An input field with a clear mark at its end: shown while the field has focus and text, a tap
 * on it empties the field. The layout's right drawable is the mark; without one a grey dot is.
 */
public class ClearEditText extends EditText {

    private Drawable clearIcon;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Drawable icon = getCompoundDrawables()[2];
        if (icon == null) {
            int size = (int) (16 * getResources().getDisplayMetrics().density);
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(0xFFB0B0B0);
            dot.setSize(size, size);
            icon = dot;
        }
        // setCompoundDrawables draws each drawable at its own bounds, so the bounds are set to the
        // intrinsic size here; the grey dot gets its 16dp intrinsic size from setSize.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        clearIcon = icon;
        updateClearIcon();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit zone is the strip between the end of the text area and the right padding. With
        // width 300, paddingRight 10 and a 48px mark with no drawable padding, x must lie between
        // 242 and 290. The slot is tested as it is shown, so a hidden mark takes no taps, and the
        // event still goes to super for focus and cursor handling.
        if (event.getAction() == MotionEvent.ACTION_UP && isEnabled() && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getTotalPaddingRight()
                && event.getX() < getWidth() - getPaddingRight()) {
            // Clearing runs onTextChanged, which hides the mark again.
            setText("");
        }
        return super.onTouchEvent(event);
    }

    private void updateClearIcon() {
        // onTextChanged already runs inside the super constructor, before the icon is set.
        if (clearIcon == null) {
            return;
        }
        Drawable[] drawables = getCompoundDrawables();
        Drawable end = hasFocus() && length() > 0 ? clearIcon : null;
        if (drawables[2] != end) {
            setCompoundDrawables(drawables[0], drawables[1], end, drawables[3]);
        }
    }
}
