/*
 * Pays a property fee from the coupon balance of the category passed in the intent, for the
 * building and room of the community extra. initView fills the labels, initListeners wires the
 * fill and submit buttons, and onSubmitClick validates and rounds the typed amount before
 * requestPayment asks for the password. The amount sent is whatever text is in the input when the
 * password arrives, which onSubmitClick has just replaced with the rounded value. A result code of
 * 0 closes the screen, posts "缴费成功" on EventBus and opens MainActivity on its menu_center tab.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.LifeCateDataBean;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.net.ApiResult;
import app.api.request.LivingPaymentRequest;
import app.list.decor.AppUtil;

import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import com.jaeger.library.StatusBarUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;

import org.greenrobot.eventbus.EventBus;

/**
 * Pays property fees from the coupon balance. The typed amount is rounded down to a multiple of
 * getLifefeerate(), must then reach getStartPrice(), and is sent once the password is given.
 */
public class LifePayWYActivity extends BaseActivity {
    public ClearEditText amountInput;
    public TextView buildingText;
    public TextView roomText;
    public TextView availableText;
    public TextView fillButton;
    public TextView submitButton;
    public TextView balanceText;
    public TextView minPayText;

    public PassDialog passDialog = null;


    public LifeCateDataBean.LivingListBean livingBean;
    public CommunityDataBean.ComInfoBean communityInfo;

    @Override
    public void initView() {
        livingBean = getIntent().getParcelableExtra(EXTRA_OBJ);
        communityInfo = getIntent().getParcelableExtra(EXTRA_OBJ_OTHER1);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setTransparent(this);

        TitleBar titleBar = findViewById(R.id.title_bar);
        amountInput = findViewById(R.id.amount_input);
        buildingText = findViewById(R.id.building_text);
        roomText = findViewById(R.id.room_text);
        minPayText = findViewById(R.id.min_price_text);
        availableText = findViewById(R.id.available_amount_text);
        fillButton = findViewById(R.id.fill_button);
        submitButton = findViewById(R.id.submit_button);
        balanceText = findViewById(R.id.balance_text);


        buildingText.setText(communityInfo.getComName() + communityInfo.getBuildingNo() + "号楼");
        roomText.setText(communityInfo.getHouseNumber());
        // The available amount and both halves of the balance label all come from getCoupon();
        // onFillClick later reads the amount back out of this label's text.
        availableText.setText("可使用缴费额度: " + AppUtil.formatMoney(livingBean.getCoupon()));
        balanceText.setText("当前账户抵扣券: " + AppUtil.formatMoney(livingBean.getCoupon())+"/"+AppUtil.formatMoney(livingBean.getCoupon()));
        // States the two rules onSubmitClick enforces: the rounded amount must reach
        // getStartPrice() and is a multiple of getLifefeerate().
        minPayText.setText("(最低缴费金额：" + livingBean.getStartPrice() + ",必须是" + livingBean.getLifefeerate() + "的倍数)");

    }

    @Override
    public void initListeners() {
        fillButton.setOnClickListener(this::onFillClick);
        submitButton.setOnClickListener(this::onSubmitClick);
    }

    /**
     * 填充
     */
    private void onFillClick(View v) {
        // Recovers the amount by cutting the prefix from availableText, so the prefix here must
        // stay identical to the one set in initView; what remains is getCoupon() as formatted by
        // AppUtil.formatMoney.
        amountInput.setText(availableText.getText().toString().replace("可使用缴费额度: ", ""));
        // setText leaves the cursor at the start, so it is moved after the filled amount.
        amountInput.setSelection(amountInput.getText().toString().length());
    }

    /**
     * 提交
     */
    private void onSubmitClick(View v) {
        // Empty text, or text that is no number such as a lone ".", holds no amount.
        if (!amountInput.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")) {
            // Text such as "12", "12.", "12.50" or ".5" passes the match; signs, commas or spaces
            // fail it.
            i_2.f("请输入金额");
            return;
        }
        // The minimum is checked against the amount rounded down to a whole multiple of the rate,
        // the one that is sent.
        if (Math.floor(Double.parseDouble(amountInput.getText().toString().trim()) / livingBean.getLifefeerate()) * livingBean.getLifefeerate() < livingBean.getStartPrice()) {
            i_2.f("低于最低缴费金额");
            return;
        }
        try {
            // Parsed again and rounded the same way, then written back through
            // AppUtil.formatMoneyRounded, so 57 with rate 10 becomes the text for 50, and that
            // text is what requestPayment sends.
            double amount = Double.parseDouble(amountInput.getText().toString().trim());
            double roundedAmount = Math.floor(amount / livingBean.getLifefeerate()) * livingBean.getLifefeerate();
            amountInput.setText(AppUtil.formatMoneyRounded(roundedAmount));
        } catch (Exception e) {
            amountInput.setText("");
        }
        // Keeps the cursor after the rewritten amount.
        amountInput.setSelection(amountInput.getText().length());
        requestPayment();
    }

    @Override
    public void onRightClick(View v) {
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_pay_wy;
    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * The request is built only inside the password callback, so the password dialog is the last
     * step before sending.
     */
    public final void requestPayment() {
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
                b_2 request = d.l.c.b_2.e(LifePayWYActivity.this);
                body.setPayPassword(text);
                body.setType(livingBean.getCateId());
                body.setBindingId("");
                // Read at callback time from the field onSubmitClick already rewrote to the
                // rounded amount; unlike the phone top-up, no InfoNumber is set.
                body.setAmount(amountInput.getText().toString().trim());
                request.a(body);
                ((e_2) request).p(new a_2<ApiResult<CommunityDataBean>>(LifePayWYActivity.this) {
                    @Override
                    public void b(ApiResult<CommunityDataBean> result) {
                        i_2.f(result.getMsg());
                        // Only code 0 closes the screen and moves on; any other code leaves the
                        // form as it is.
                        switch (result.getCode()) {
                            case 0:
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
