/*
 * Shows a deposit release summary, fetched once with the "ShowDeposit" request into a ReleaseInfo.
 * On a result code of 0, each text view gets one field and progressView shows the released amount
 * against the amount to be returned. On any other code, or on an exception, only the message is
 * passed to i_2.f and the views keep their layout content. No listeners are set, and data loads
 * without lazy loading.
 */
package com.welberix.shop365.ui.activity;

import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ProgressScrewView;
import com.welberix.shop365.R;

import d.l.f.i_2;
import app.net.ApiResult;
import app.shop.model.ReleaseInfo;

public class DepositActivity extends BaseActivity {

    public TextView releasedView;
    public TextView shouldReturnView;
    public TextView createdAtView;
    public TextView applyWayView;
    public TextView nextReleaseTimeView;
    public TextView nextReleaseMoneyView;
    public TextView expireTimeView;
    public TextView titleView;
    public ProgressScrewView progressView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deposit;
    }

    @Override
    public void initView() {
        // loadingView is inherited from BaseActivity; the status bar is made see-through over it
        // and then fully transparent.
        StatusBarUtil.setTranslucentForImageView(this, loadingView);
        StatusBarUtil.setTransparent(this);
        TextView backView = findViewById(R.id.backView);
        titleView = findViewById(R.id.titleView);
        TextView applyButton = findViewById(R.id.applyButton);
        progressView = findViewById(R.id.progressView);
        releasedView = findViewById(R.id.releasedView);
        shouldReturnView = findViewById(R.id.shouldReturnView);
        createdAtView = findViewById(R.id.createdAtView);
        applyWayView = findViewById(R.id.applyWayView);
        nextReleaseTimeView = findViewById(R.id.nextReleaseTimeView);
        nextReleaseMoneyView = findViewById(R.id.nextReleaseMoneyView);
        expireTimeView = findViewById(R.id.expireTimeView);
    }

    @Override
    public void loadData() {
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.b("ShowDeposit");
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<ReleaseInfo>>(this) {
            @Override
            public void b(ApiResult<ReleaseInfo> res) {
                // A failure returns before any view is touched, so the previous text stays.
                if (res.getCode() != 0) {
                    i_2.f(res.getMsg());
                    return;
                }
                // The title view shows the paid amount.
                titleView.setText(res.getData().getPayMoney());
                applyWayView.setText(res.getData().getApplyWay());
                expireTimeView.setText(res.getData().getExpireTime());
                nextReleaseTimeView.setText(res.getData().getNextReleaseTime());
                nextReleaseMoneyView.setText(res.getData().getNextReleaseMoney());
                createdAtView.setText(res.getData().getCreatedAt());
                // Concatenation turns the value into a String before it reaches setText.
                shouldReturnView.setText(res.getData().getShouldReturn() + "");
                releasedView.setText(res.getData().getReleased() + "");

                // The maximum is set before the progress so the progress is read against it. With
                // shouldReturn 1000 and released 250, the bar stands at 250 of 1000.
                progressView.setMax(res.getData().getShouldReturn());
                progressView.setProgress(res.getData().getReleased());
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void initListeners() {
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
