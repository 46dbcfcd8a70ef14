/*
 * Lists the fee companies the server offers for one living-payment category at one community shop,
 * and returns the tapped one to the caller. The category and community come in as EXTRA_OBJ and
 * EXTRA_OBJ_OTHER1. initView reads them before loadData uses them for a GetLivingCompany request.
 * The response fills the adapter and switches between the list and the empty layout. A tap puts
 * the chosen company under the "data" key and finishes with result code 0x12F.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.LifeCateDataBean;
import com.welberix.shop365.http.entity.LifeCompanyDataBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.ui.adapter.CompanyAdapter;
import app.net.ApiResult;
import app.api.request.LivingPaymentRequest;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

/**
 * 描述：缴费公司选择
 */
public class LifeCompanySelectActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public CompanyAdapter adapter;
    public CommunityDataBean.ComInfoBean comInfo;
    public LifeCateDataBean.LivingListBean livingBean;
    public TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_company_select;
    }

    @Override
    public void initView() {
        livingBean = getIntent().getParcelableExtra(EXTRA_OBJ);
        comInfo = getIntent().getParcelableExtra(EXTRA_OBJ_OTHER1);
        titleBar = findViewById(R.id.title_bar);

        recyclerView = findViewById(R.id.company_rv_list);
        emptyLayout = findViewById(R.id.empty_layout);
        ImageView imageView = findViewById(R.id.empty_ic);
        TextView textView = findViewById(R.id.empty_tv);
        // Starts with no items; loadData supplies the list.
        adapter = new CompanyAdapter(null);
        recyclerView.setAdapter(adapter);
        titleBar.setTitle("选择缴费公司");
    }

    @Override
    public void loadData() {
        final LivingPaymentRequest request = new LivingPaymentRequest();
        request.setApi("GetLivingCompany");
        final b_2 apiRequest = d.l.c.b_2.e(this);
        request.setShopId(comInfo.getShopId());
        request.setType(livingBean.getCateId());
        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<LifeCompanyDataBean>>(this) {
            public void b(ApiResult<LifeCompanyDataBean> apiResult) {
                // A non-zero code only shows the message, leaving the list and both views'
                // visibility as they were.
                if(apiResult.getCode()!=0){
                    i_2.f(apiResult.getMsg());
                    return;
                }
                // An empty company list shows the empty layout in place of the RecyclerView, so
                // exactly one of the two is visible after each successful load.
                adapter.setNewData(apiResult.getData().getComList());
                if (apiResult.getData().getComList().isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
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
        adapter.setOnItemClickListener(this::onItemSelected);
    }

    private void onItemSelected(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        Intent intent = new Intent(this, LifeBindActivity.class);
        Bundle bundle = new Bundle();
        // The key "data" and the code 0x12F, which is 303, are what
        // LifeBindActivity.onActivityResult checks. Changing either here means changing it there
        // too.
        bundle.putParcelable("data", adapter.getItem(position));
        intent.putExtras(bundle);
        setResult(0x12F, intent);
        finish();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
