/*
 * Shows the accounts already bound for one living-payment category at one community, and leads on
 * to binding and paying. initView reads the category and community extras, which loadData then
 * uses for a GetBindingLiving request whose list fills the adapter. The bind button opens
 * LifeBindActivity with the category and community. Tapping a bound account opens LifePayActivity
 * with those two plus the tapped record.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.LifeBindDataBean;
import com.welberix.shop365.http.entity.LifeCateDataBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.ui.adapter.AccountBindAdapter;
import app.net.ApiResult;
import app.api.request.LivingPaymentRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

/**
 * 描述：生活缴费列表
 */
public class LifeListActivity extends BaseActivity {

    public TextView bindButton;
    public RecyclerView recyclerView;
    public TextView comNameView;
    public AccountBindAdapter adapter;
    public LifeCateDataBean.LivingListBean livingBean;
    public CommunityDataBean.ComInfoBean comInfo;
    public TitleBar titleBar;


    @Override
    public int getLayoutId() {
        return R.layout.activity_life_list;
    }

    @Override
    public void initView() {

        livingBean = getIntent().getParcelableExtra(EXTRA_OBJ);
        comInfo = getIntent().getParcelableExtra(EXTRA_OBJ_OTHER1);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setTransparent(this);
        titleBar = findViewById(R.id.title_bar);
        recyclerView = findViewById(R.id.life_list_rv);
        bindButton = findViewById(R.id.life_list_tv_bind);
        comNameView = findViewById(R.id.life_list_tv_comname);
        // Starts empty; items arrive only after a successful GetBindingLiving response.
        adapter = new AccountBindAdapter(null);
        recyclerView.setAdapter(adapter);
        titleBar.setTitle(livingBean.getCateName() + "缴纳");
        comNameView.setText(comInfo.getComName());
    }

    @Override
    public void loadData() {
        final LivingPaymentRequest request = new LivingPaymentRequest();
        request.setApi("GetBindingLiving");
        final b_2 apiRequest = d.l.c.b_2.e(this);
        request.setType(livingBean.getCateId());
        request.setShopId(comInfo.getShopId());
        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<LifeBindDataBean>>(this) {
            public void b(ApiResult<LifeBindDataBean> apiResult) {
                // On a non-zero code the message is shown and the adapter keeps its current items.
                if (apiResult.getCode() != 0) {
                    i_2.f(apiResult.getMsg());
                    return;
                }
                adapter.setNewData(apiResult.getData().getComList());
            }

            @Override
            public void f(Exception exception) {
                super.f(exception);
                i_2.f(exception.getMessage());
            }
        });
    }

    @Override
    public void initListeners() {
        this.bindButton.setOnClickListener(this::openBindActivity);
        adapter.setOnItemClickListener(this::onRecordClick);
    }

    private void openBindActivity(View v) {
        // Opens the bind form with the same category and community this screen was started with.
        openActivityWithTwoParcelables(LifeBindActivity.class, livingBean, comInfo);
    }

    private void onRecordClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        // The tapped record goes in as the third parcelable, the same slot LifeBindActivity fills
        // with its new bindResult.
        openActivityWithThreeParcelables(LifePayActivity.class, livingBean, comInfo, adapter.getItem(position));
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
