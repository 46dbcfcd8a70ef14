/*
 * Shows an about page with the app's version name under a fixed title, and lets a tap on the copy
 * icon put this device's JPush registration ID on the clipboard. initView binds the views that
 * loadData and initListeners then use, so it has to run before either of them.
 */
package com.welberix.shop365.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.list.decor.AppUtil;
import d.l.f.i_2;

public class AboutActivity extends BaseActivity {

    // TitleBar title_bar
    public TitleBar titleBar;
    public ImageView copyButton;
    public TextView versionText;

    private void copyRegistrationId(View view) {
        String registrationId = JPushInterface.getRegistrationID(this);

        // A null or empty ID is never copied. i_2.f gets a fixed failure text instead, and the
        // clipboard keeps its old content.
        if (registrationId == null || registrationId.isEmpty()) {
            i_2.f("获取失败");
            return;
        }

        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The "push" label only describes the clip. The pasted text is the bare registration ID,
        // which is also passed to i_2.f afterward.
        ClipData clip = ClipData.newPlainText("push", registrationId);
        clipboard.setPrimaryClip(clip);

        i_2.f(registrationId);
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        copyButton = findViewById(R.id.iv_copy);
        versionText = findViewById(R.id.tv_version);
        TextView contactText = findViewById(R.id.tv_contact);
        titleBar.setTitle("关于我们");
    }

    @Override
    public void loadData() {
        versionText.setText(AppUtil.getVersionName(this));
    }

    @Override
    public void initListeners() {
        copyButton.setOnClickListener(this::copyRegistrationId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
