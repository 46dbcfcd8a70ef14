/*
 * Centered payment-password popup. PayPsdInputView reports finished or compared input, and a
 * password is passed to passwordListener as name, with position 0. Without confirming, a finished
 * entry is reported at once. With confirming, the first entry is handed over as the compare
 * password and the field cleared for re-entry. A match is reported, while a mismatch clears the
 * field.
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.ui.view.PayPsdInputView;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.CenterPopupView;

import d.l.f.i_2;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class PassDialog extends CenterPopupView {

    public PayPsdInputView passwordInput;
    public OnSelectListener passwordListener;
    /**
     * Selects between single entry and the enter-twice flow in onInputFinished; false unless
     * changed.
     */
    public boolean confirming = false;

    public PassDialog(@NonNull Context context, OnSelectListener listener) {
        super(context);
        this.passwordListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_pass;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        passwordInput = (PayPsdInputView) findViewById(R.id.pwd_input);
        TextView mCancel = (TextView) findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(v -> onCancelClick(v));
        passwordInput.setOnPasswordCompareListener(new PayPsdInputView.OnPasswordCompareListener() {
            @Override
            public void onMismatch(String firstPassword, String secondPassword) {
                i_2.f("两次密码输入不一致");
                // The field is cleared so the second entry can be typed again.
                passwordInput.clearInput();
            }

            @Override
            public void onMatch(String password) {
                if (passwordListener != null) {
                    passwordListener.onSelect(0, password);
                }
            }

            @Override
            public void onInputFinished(String password) {
                if (confirming) {
                    i_2.f("请再次输入密码");
                    // The first entry is handed to setComparePassword before the field is cleared
                    // for the repeat.
                    passwordInput.setComparePassword(password);
                    passwordInput.clearInput();
                } else {
                    if (passwordListener != null) {
                        passwordListener.onSelect(0, password);
                    }
                }
            }
        });
    }

    private void onCancelClick(View v) {
        // Dismisses through the dialog field; nothing is reported to passwordListener.
        dialog.dismiss();
    }
}
