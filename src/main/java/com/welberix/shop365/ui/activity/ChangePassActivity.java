/*
 * Lets a signed-in user change their password, showing the username stored under "username" in the
 * default MMKV store. An eye icon masks or reveals the new-password field. Submit runs
 * validateAndSubmit, which returns at the first failed check and otherwise calls changePassword.
 * That method sends a ModifyPasswordRequest with the old password and the confirmation text as the
 * new password. The response message is passed to i_2.f in every case, and the activity stays open
 * afterwards.
 */
package com.welberix.shop365.ui.activity;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import d.l.f.i_2;
import app.net.ApiResult;
import app.api.request.ModifyPasswordRequest;

public class ChangePassActivity extends BaseActivity {
    public TextView usernameView;
    public EditText oldPassEdit;
    public EditText newPassEdit;
    public ImageView eyeToggleView;
    public EditText confirmPassEdit;
    public TextView submitView;
    /**
     * True at start, matching the masked input. Each eye click flips it, and only newPassEdit
     * changes with it; the old and confirm fields stay as the layout sets them.
     */
    public boolean passwordHidden = true;
    public MMKV mmkv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_pass;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.baseBg));
        TitleBar titleBar = findViewById(R.id.title_bar);
        usernameView = findViewById(R.id.usernameView);
        oldPassEdit = findViewById(R.id.oldPassEdit);
        newPassEdit = findViewById(R.id.newPassEdit);
        eyeToggleView = findViewById(R.id.eyeToggleView);
        confirmPassEdit = findViewById(R.id.confirmPassEdit);
        submitView = findViewById(R.id.submitView);

        mmkv = MMKV.defaultMMKV();
        usernameView.setText(mmkv.decodeString("username"));

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        eyeToggleView.setOnClickListener(this::togglePasswordVisibility);
        submitView.setOnClickListener(this::validateAndSubmit);
    }

    private void togglePasswordVisibility(View view) {
        if (passwordHidden) {
            newPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            passwordHidden = false;
            eyeToggleView.setImageResource(R.drawable.icon_login_show);
        } else {
            newPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            passwordHidden = true;
            eyeToggleView.setImageResource(R.drawable.icon_login_hide);
        }
        // 保证光标在EditText的最后面
        newPassEdit.setSelection(newPassEdit.getText().toString().length());
    }

    private void validateAndSubmit(View view) {
        // Trimmed, so whitespace-only input counts as empty. The old password is not checked in
        // this method.
        if (newPassEdit.getText().toString().trim().isEmpty() || confirmPassEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请输入密码");
            return;
        }
        // The upper bound is tested on the new password and the lower bound on the confirmation.
        // The equality check below ties them together, so text that reaches changePassword is 6 to
        // 16 characters. For example, "abc" in both fields passes the first test (3 ≤ 16) and
        // fails here on 3 < 6.
        if (newPassEdit.getText().toString().trim().length() > 16 || confirmPassEdit.getText().toString().trim().length() < 6) {
            i_2.f("密码应为6-16位");
            return;
        }
        // Compared after trimming, so "abc123 " and "abc123" count as equal.
        if (!newPassEdit.getText().toString().trim().equals(confirmPassEdit.getText().toString().trim())) {
            i_2.f("两次密码输入不一致");
            return;
        }
        changePassword();
    }

    public final void changePassword() {
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        ModifyPasswordRequest request = new ModifyPasswordRequest();
        request.setOldPassword(oldPassEdit.getText().toString().trim());
        // The confirmation text equals the new password after trimming because of the check in
        // validateAndSubmit.
        request.setNewPassword(confirmPassEdit.getText().toString().trim());
        apiRequest.a(request);
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> res) {
                i_2.f(res.getMsg());
                // On code 0 nothing further runs; the screen is neither closed nor cleared.
                if (res.getCode() != 0) {
                    return;
                }
            }
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }
}
