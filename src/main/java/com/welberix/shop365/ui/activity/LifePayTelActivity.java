/*
 * Lets the user top up a phone number from the living-payment balance passed in the intent.
 * initView fills the labels and must run before loadData and requestPayment, since both read the
 * views and livingBean it sets. loadData offers six fixed amounts; a tap leads through a confirm
 * dialog and a phone check to the password dialog, whose callback sends the LivingPayment request.
 * A result code of 0 closes the screen, posts "缴费成功" on EventBus and opens MainActivity on its
 * menu_center tab.
 */
package com.welberix.shop365.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.LifeCateDataBean;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import app.net.ApiResult;
import app.api.request.LivingPaymentRequest;
import app.list.decor.AppUtil;
import app.list.decor.GridSpacingDecoration;
import app.ui.adapter.PriceAdapter;

import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import org.greenrobot.eventbus.EventBus;

import java.util.Arrays;
import java.util.LinkedList;

public class LifePayTelActivity extends BaseActivity {
    public MMKV storage;
    public ClearEditText phoneInput;
    public RecyclerView amountList;
    public TextView amountText;
    public TextView balanceText;
    public TextView bonusNoticeText;
    public TitleBar titleBar;
    /**
     * Category entry from EXTRA_OBJ: getUsable() is a string parsed as a number, getCoupon() is
     * numeric, and getCateId() becomes the request type.
     */
    public LifeCateDataBean.LivingListBean livingBean;
    public CommunityDataBean.ComInfoBean communityInfo;


    /**
     * Replaced on each requestPayment call; the password callback dismisses whichever instance is
     * held here at that moment.
     */
    public PassDialog passDialog = null;

    @Override
    public void initView() {
        storage = MMKV.defaultMMKV();
        livingBean = getIntent().getParcelableExtra(EXTRA_OBJ);
        communityInfo = getIntent().getParcelableExtra(EXTRA_OBJ_OTHER1);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setTransparent(this);


        titleBar = findViewById(R.id.title_bar);
        phoneInput = findViewById(R.id.tel_input);
        amountList = findViewById(R.id.recyclerView);
        amountText = findViewById(R.id.tel_amount_text);
        balanceText = findViewById(R.id.tel_balance_text);
        bonusNoticeText = findViewById(R.id.bonus_notice_text);

        titleBar.setRightTitle(communityInfo.getComName());
        // Prefills the number saved under "username" in MMKV, which LoginActivity writes on a
        // successful login, so the account's own phone is used unless edited.
        phoneInput.setText(storage.decodeString("username"));
        amountText.setText(AppUtil.formatMoney(livingBean.getUsable()));
        balanceText.setText(AppUtil.formatMoney(livingBean.getUsable())+"/"+AppUtil.formatMoney(livingBean.getCoupon()));
        // A usable value that does not parse as a number throws inside this block and only skips
        // the notice; the labels above are already filled.
        try {
            // The part of the coupon that is not usable, e.g. coupon 100 and usable "60" give 40,
            // and the notice then shows 60 as free to use and 40 as property-fee only; when both
            // are equal the notice is not made visible.
            double bon = livingBean.getCoupon() - Double.parseDouble(livingBean.getUsable());
            if (bon != 0) {
                String html = "其中"+"<font color='#ED8649'>"
                        + AppUtil.formatMoney(livingBean.getUsable()) +
                        "</font>"
                        + "可以灵活使用，<font color='#ED8649'>"
                        + AppUtil.formatMoney(bon) +
                        "</font>"+"只能用来缴纳物业费";
                bonusNoticeText.setText(Html.fromHtml(html));
                bonusNoticeText.setVisibility(View.VISIBLE);
            }
        }catch (Exception e){}
    }


    @Override
    public void loadData() {
        // The tapped string is sent unchanged as the payment amount.
        String[] amounts = new String[]{"30", "50", "100", "200", "300","500"};
        LinkedList<String> mList = new LinkedList<>(Arrays.asList(amounts));
        PriceAdapter mAdapter = new PriceAdapter(mList);
        amountList.setAdapter(mAdapter);
        amountList.addItemDecoration(new GridSpacingDecoration(20, 3));
        // The phone number is checked when the confirm button is pressed, not when the amount is
        // tapped, so edits made before confirming count; a bad number stops before the password
        // step.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            new XPopup.Builder(this)
                    .asConfirm("提示", "是否继续充值?", new d.o.b.e.c_2() {

                        @Override
                        public void onConfirm() {
                            if (!AppUtil.isValidPhone(phoneInput.getText().toString().trim())) {
                                i_2.f("手机号格式不正确");
                                return;
                            }
                            requestPayment(mAdapter.getItem(position));
                        }
                    }).J();
        });

    }

    @Override
    public void onRightClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_pay_tel;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initListeners() {

    }

    public final void requestPayment(String amount) {
        i_2.f("请输入支付密码");
        passDialog = new PassDialog(this, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // The dialog is dismissed only while it is still showing, before the request is
                // built.
                if (passDialog != null && passDialog.dialog != null && passDialog.dialog.isShowing()) {
                    passDialog.dialog.dismiss();
                }
                LivingPaymentRequest body = new LivingPaymentRequest();
                body.setApi("LivingPayment");
                b_2 request = d.l.c.b_2.e(LifePayTelActivity.this);
                body.setPayPassword(text);
                body.setType(livingBean.getCateId());
                // No binding id is sent; the target is the trimmed phone text in InfoNumber, read
                // when the password arrives.
                body.setBindingId("");
                body.setAmount(amount);
                body.setInfoNumber(phoneInput.getText().toString().trim());
                request.a(body);
                ((e_2) request).p(new a_2<ApiResult<CommunityDataBean>>(LifePayTelActivity.this) {
                    @Override
                    public void b(ApiResult<CommunityDataBean> result) {
                        i_2.f(result.getMsg());
                        // Only code 0 counts as success; any other code leaves the screen open.
                        switch (result.getCode()) {
                            case 0:
                                // The screen is finished before the success string is posted and
                                // MainActivity is opened on its menu_center tab.
                                finish();
                                EventBus.getDefault().post("缴费成功");
                                openActivityWithIndex(MainActivity.class, R.id.menu_center);
                        }
                    }
                });
            }
        });
        new XPopup.Builder(this).f(Boolean.TRUE).asCustom(passDialog).J();
    }
}
