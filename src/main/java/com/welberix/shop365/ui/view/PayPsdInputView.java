/*
 * Takes up to six digits through a LengthFilter and draws them itself as cells and dots, with the
 * typed text transparent and the cursor hidden. A TextWatcher calls report each time the text
 * reaches six characters while a listener is set. report picks the callback according to the
 * compare password set beforehand. clearInput empties the field, which redraws empty cells and
 * reports nothing.
 */
package com.welberix.shop365.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * A 6-digit payment password field drawn as six cells, a dot in each filled one. When the sixth
 * digit is typed it reports: onInputFinished when no password is set to compare with, else
 * onMatch or onMismatch against that password.
 */
public class PayPsdInputView extends EditText {

    public interface OnPasswordCompareListener {
        void onMismatch(String firstPassword, String secondPassword);

        void onMatch(String password);

        void onInputFinished(String password);
    }

    private static final int LENGTH = 6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String comparePassword;
    private OnPasswordCompareListener listener;

    public PayPsdInputView(Context context) {
        this(context, null);
    }

    public PayPsdInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setTextColor(Color.TRANSPARENT);
        setCursorVisible(false);
        setBackground(null);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every arrival at six characters, so deleting and retyping the last
                // digit reports again, and six digits set from code report too.
                if (s.length() == LENGTH && listener != null) {
                    report(s.toString());
                }
            }
        });
    }

    public void setOnPasswordCompareListener(OnPasswordCompareListener listener) {
        this.listener = listener;
    }

    /** The password the next full entry is compared with. */
    public void setComparePassword(String password) {
        this.comparePassword = password;
    }

    public void clearInput() {
        setText("");
    }

    private void report(String password) {
        // A null or empty compare password means a first entry. With "123456" stored, typing
        // 123456 calls onMatch and typing 123457 calls onMismatch("123456", "123457").
        if (TextUtils.isEmpty(comparePassword)) {
            listener.onInputFinished(password);
        } else if (comparePassword.equals(password)) {
            listener.onMatch(password);
        } else {
            listener.onMismatch(comparePassword, password);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Example: 600 wide and 80 tall gives cells of 100, an 8px gap inside each cell, and dots
        // of radius min(100, 80) / 8 = 10. Dots fill cells 0 to length() - 1.
        float cell = getWidth() / (float) LENGTH;
        float gap = cell * 0.08f;
        float radius = Math.min(cell, getHeight()) / 8f;
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(0xFFEEEEEE);
            canvas.drawRect(i * cell + gap, gap, (i + 1) * cell - gap, getHeight() - gap, paint);
            if (i < length()) {
                paint.setColor(0xFF333333);
                canvas.drawCircle(i * cell + cell / 2f, getHeight() / 2f, radius, paint);
            }
        }
    }
}
