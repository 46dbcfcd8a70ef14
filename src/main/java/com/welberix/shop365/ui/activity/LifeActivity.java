/*
 * Lists living-payment categories for the user's bound community. loadData fetches GetBindingCom,
 * then chains a GetLivingCate request carrying that community's shop id, and puts the returned
 * list into a LivingAdapter created empty in initView. The bind button's text and communityInfo
 * are the state onItemClick checks before opening one of three payment screens, each given the
 * tapped category and communityInfo. A payment-password flag read from MMKV decides whether a
 * payment screen opens at all.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.LifeCateDataBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.adapter.LivingAdapter;
import app.api.request.LivingPaymentRequest;
import app.net.ApiResult;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

/**
 * 文件描述：生活缴费
 *
 */
public class LifeActivity extends BaseActivity {

    public TextView communityNameText;
    public TextView bindButton;
    public RecyclerView listView;
    public LivingAdapter adapter;
    /**
     * Default MMKV instance, read in onItemClick for the "paypass" flag.
     */
    public MMKV kv;
    /**
     * Null until GetBindingCom returns a community; passed as the second parcelable to every
     * payment screen.
     */
    public CommunityDataBean.ComInfoBean communityInfo ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_community;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    @Override
    public void initView() {
        kv = MMKV.defaultMMKV();
        StatusBarUtil.setLightMode(this);
        StatusBarUtil.setColor(LifeActivity.this, getResources().getColor(R.color.theme));
        TitleBar titleBar = findViewById(R.id.title_bar);
        communityNameText = findViewById(R.id.tv_communityName);
        bindButton = findViewById(R.id.tv_bindCommunity);
        listView = findViewById(R.id.rv_rv);
        LinearLayout editButton = findViewById(R.id.ll_edit);
        ImageView editImg = findViewById(R.id.iv_edit);
        TextView editText = findViewById(R.id.tv_edit);

        //设置适配器
        adapter = new LivingAdapter(null);
        // Created with null data so initListeners has an adapter to attach to; loadData fills it
        // later through setNewData.
        listView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        b_2 request = d.l.c.b_2.e(this);
        request.b("GetBindingCom");
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<CommunityDataBean>>(this) {
            @Override
            public void b(ApiResult<CommunityDataBean> tApiResult) {
                // A nonzero binding code stops here with no message, so the category list is not
                // requested either.
                if (tApiResult.getCode() != 0) {
                    return;
                }
                communityInfo = tApiResult.getData().getComInfo();
                // The community counts as bound only when it has a shop id; only then are its name
                // and "已绑定" shown.
                if(communityInfo != null && communityInfo.getShopId() != null) {
                    communityNameText.setText(communityInfo.getComName());
                    bindButton.setText("已绑定");
                }

                //查询列表
                LivingPaymentRequest requestData = new LivingPaymentRequest();
                requestData.setApi("GetLivingCate");
                b_2 request = d.l.c.b_2.e(LifeActivity.this);
                // Without a community the shop id is sent as null and the category list is still
                // requested.
                requestData.setShopId(communityInfo != null ? communityInfo.getShopId() : null);
                request.a(requestData);
                ((e_2) request).p(new d.l.c.j.a_2<ApiResult<LifeCateDataBean>>(LifeActivity.this) {
                    @Override
                    public void b(ApiResult<LifeCateDataBean> tApiResult) {
                        if (tApiResult.getCode() != 0) {
                            i_2.f( tApiResult.getMsg());
                            return;
                        }
                        // Replaces the whole list with the categories returned.
                        adapter.setNewData(tApiResult.getData().getLivingList());
                    }
                    @Override
                    public void f(Exception e) {
                        super.f(e);
                        i_2.f( e.getMessage());
                    }
                });
            }

        });
    }

    @Override
    public void initListeners() {
        //添加监听
        adapter.setOnItemClickListener((baseAdapter, view, position) -> onItemClick(baseAdapter,view,position));
        // The bind button opens the community editor rather than binding directly.
        bindButton.setOnClickListener(this::onEditClick);
    }

    @Override
    public void onTitleClick(View view) {
        // The title bar's title opens the payment record screen.
        openActivity(LifePayRecordActivity.class);
    }

    private void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
        // Blocks only when the button text is exactly "去绑定"; the code itself only ever sets "已绑定",
        // so any other text lets the tap through.
        if (bindButton.getText().toString().equals("去绑定")) {
            i_2.f("请先绑定社区");
            return;
        }
        // When kv.decodeInt("paypass") is 0, the user is sent to set a payment password before any payment
        // page opens.
        if(kv.decodeInt("paypass") == 0) {
            i_2.f("请先设置支付密码");
            openActivity(PayPassActivity.class);
        } else {
            // Routing goes by category name in this order: "物业" opens LifePayWYActivity, then "电话"
            // or "手机" opens LifePayTelActivity, anything else opens LifeListActivity. For example
            // "手机充值" opens the phone screen, and a name holding both "物业" and "电话" opens the
            // property screen.
            if(adapter.getItem(position).getCateName().contains("物业")) {
                openActivityWithTwoParcelables(LifePayWYActivity.class, adapter.getItem(position), communityInfo);
            } else if (adapter.getItem(position).getCateName().contains("电话") || adapter.getItem(position).getCateName().contains("手机")) {
                openActivityWithTwoParcelables(LifePayTelActivity.class, adapter.getItem(position), communityInfo);
            } else {
                openActivityWithTwoParcelables(LifeListActivity.class, adapter.getItem(position), communityInfo);
            }
        }
    }

    private void onEditClick(View view) {
        // Opens the community editor with no parameters; the binding shown here only changes when
        // loadData runs again.
        openActivity(CommunityEditActivity.class);
    }
}
