/*
 * A payment result screen whose done button closes it and opens OrderListActivity.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.R;

public class PayResultActivity extends BaseActivity {

    public TextView doneView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    public void initView() {
        doneView = findViewById(R.id.tv_done);
    }

    @Override
    public void initListeners() {
        doneView.setOnClickListener(this::goToOrderList);
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * finish is called before opening the list, so pressing back from the list does not return to
     * this screen.
     */
    private void goToOrderList(View view) {
        finish();
        openActivity(OrderListActivity.class);
    }
}
