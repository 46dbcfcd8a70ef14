/*
 * Shows an income summary. initView makes the status bar transparent, writes the EXTRA_OBJ extra
 * as the header text and pads the title bar when the status bar is translucent. loadData then
 * fetches GetInterest and, when the code is 0, fills two totals and a list through IncomeAdapter.
 */
package com.welberix.shop365.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.ui.adapter.IncomeAdapter;
import app.shop.model.InterestData;
import app.list.decor.AppUtil;
import app.net.ApiResult;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import com.jaeger.library.StatusBarUtil;

/**
 * 文件描述：收益
 *
 */
public class InterestActivity extends BaseActivity {
    public TitleBar titleBar;
    public String pageTitle;
    public TextView titleText ;
    public TextView firstStatText ;
    public TextView secondStatText ;
    public RecyclerView listView ;


    @Override
    public int getLayoutId() {
        return R.layout.activity_income_income;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, loadingView);
        StatusBarUtil.setTransparent(this);
        pageTitle = getIntent().getStringExtra(EXTRA_OBJ);
        titleBar = findViewById(R.id.title_bar);
        RelativeLayout userLayout = findViewById(R.id.rl_labels);
        titleText = findViewById(R.id.title_text);
        firstStatText = findViewById(R.id.tv_info1);
        secondStatText = findViewById(R.id.tv_info2);
        listView = findViewById(R.id.rv_lists);
        titleText.setText(AppUtil.formatText(pageTitle)); //标题
        //设置沉浸式状态栏
        if (AppUtil.isStatusBarTranslucent(this)) {
            // Top padding equal to the status bar height keeps the title bar below the transparent
            // status bar.
            titleBar.setPadding(0,AppUtil.getStatusBarHeight(this),0,0);
        }
    }


    @Override
    public void initListeners() {
    }

    @Override
    public void loadData() {
        b_2 request = d.l.c.b_2.e(this);
        // GetInterest is requested with no parameters besides the api name.
        request.b("GetInterest");
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<InterestData>>(this) {
            @Override
            public void b(ApiResult<InterestData> tApiResult) {
                // A nonzero code passes the server message to i_2.f and leaves the totals and list
                // as they were.
                if (tApiResult.getCode() != 0) {
                    i_2.f( tApiResult.getMsg());
                    return;
                }

                // Each value is turned into text with +"" before AppUtil.formatText; allSurplus
                // goes to tv_info1 and allInterest to tv_info2.
                firstStatText.setText(AppUtil.formatText(tApiResult.getData().getAllSurplus()+""));
                secondStatText.setText(AppUtil.formatText(tApiResult.getData().getAllInterest()+""));
                // A new adapter is set on every successful load, replacing the list shown before.
                IncomeAdapter adapter = new IncomeAdapter(tApiResult.getData().getInterest());
                listView.setAdapter(adapter);
            }
            @Override
            public void f(Exception e) {
                super.f(e);
                // After super.f, the exception message is passed to i_2.f.
                i_2.f(e.getMessage());
            }
        });
    }
}
