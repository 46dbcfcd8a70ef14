/*
 * Presents the shop introduction screen and sends its pay button onward. initView makes the status
 * bar translucent, binds the title bar and button, and opens the default MMKV store that
 * onPayClick reads.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.welberix.shop365.base.BaseActivity;
import app.list.decor.AppUtil;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import d.l.f.i_2;
import com.jaeger.library.StatusBarUtil;

/**
 * 店铺说明
 */

public class ShopIntroduceActivity extends BaseActivity {
    public TitleBar titleBar;
    public TextView payButton;

    public MMKV kv;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_introduce;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        titleBar = findViewById(R.id.title_bar);
        payButton = findViewById(R.id.tv_pay);
        kv = MMKV.defaultMMKV();
        // With a translucent status bar the layout starts under it, so on notched screens the
        // title bar is pushed down by the status bar height. This call also sets the left, right
        // and bottom padding to 0. Other screens keep the layout's padding.
        if (AppUtil.hasNotch(this)) {
            titleBar.setPadding(0, AppUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initListeners() {
        payButton.setOnClickListener(this::onPayClick);
    }

    /**
     * When kv.decodeInt("paypass") is 0, the user must set a payment password first and is sent to
     * PayPassActivity. Any other value opens the shop application form.
     */
    private void onPayClick(View view) {
        if (kv.decodeInt("paypass") == 0) {
            i_2.f("请先设置支付密码");
            openActivity(PayPassActivity.class);
        } else {
            openActivity(ShopApplyActivity.class);
        }

    }
}
