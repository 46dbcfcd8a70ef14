/*
 * Takes a payment amount for one bound account and pays it with the user's payment password.
 * initView reads the category, community and bound-account extras and fills in the quota, coupon
 * and minimum texts; the fill button copies the usable quota into the amount field. onConfirmClick
 * checks the amount, rounds it down to a multiple of the category's lifefeerate and writes it
 * back. showPasswordDialog then sends a LivingPayment request with that amount, the password and
 * the binding id. On success the screen closes, a "缴费成功" string event is posted and MainActivity
 * opens on the menu_my item.
 */
package com.welberix.shop365.ui.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CommunityDataBean;
import com.welberix.shop365.http.entity.LifeBindDataBean;
import com.welberix.shop365.http.entity.LifeCateDataBean;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;

import app.net.ApiResult;
import app.api.request.LivingPaymentRequest;
import app.list.decor.AppUtil;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.g_2;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：缴费
 */
public class LifePayActivity extends BaseActivity {

    public TextView deductionView;
    public TextView noteView;
    public TextView minHintView;
    public ClearEditText amountEdit;
    public TextView availableView;
    public TextView fillButton;
    public TextView confirmButton;
    public LifeBindDataBean.ComListBean bindBean;
    public LifeCateDataBean.LivingListBean livingBean;
    /**
     * Held in a field so the password callback can reach the dialog's m view and dismiss it before
     * sending the payment.
     */
    public PassDialog passDialog = null;

    public TitleBar titleBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_life_pay;
    }

    @Override
    public void initView() {
        livingBean = getIntent().getParcelableExtra(EXTRA_OBJ);
        CommunityDataBean.ComInfoBean comInfo = getIntent().getParcelableExtra(EXTRA_OBJ_OTHER1);
        bindBean = getIntent().getParcelableExtra(EXTRA_OBJ_OTHER2);
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setTransparent(this);
        titleBar = findViewById(R.id.title_bar);


        amountEdit = findViewById(R.id.life_pay_et_amount);
        availableView = findViewById(R.id.life_pay_tv_available);
        minHintView = findViewById(R.id.life_pay_tv_min_tip);
        fillButton = findViewById(R.id.life_pay_tv_fill);
        confirmButton = findViewById(R.id.life_bind_tv_submit);
        deductionView = findViewById(R.id.life_pay_tv_deduction);
        noteView = findViewById(R.id.life_pay_tv_summary_note);

        if (bindBean != null) {
            titleBar.setTitle(bindBean.getCompanyName());
        }
        // getUsable gives text, since it is parsed with Double.parseDouble below, while getCoupon
        // gives a number; that is why one goes through formatPriceText and the other through
        // formatPrice.
        availableView.setText("可使用缴费额度: " + AppUtil.formatPriceText(livingBean.getUsable()));
        deductionView.setText("当前账户抵扣券: " + AppUtil.formatPriceText(livingBean.getUsable()) + "/" + AppUtil.formatPrice(livingBean.getCoupon()));
        minHintView.setText("(最低缴费金额：" + livingBean.getStartPrice() + ",必须是" + livingBean.getLifefeerate() + "的倍数)");
        try {
            // d is the part of the coupon beyond the usable amount. For example, a coupon of 300
            // with usable "200" gives d = 100, shown as the part only for property fees. When the
            // two are equal no note is set, and if usable does not parse the exception is
            // swallowed and the note keeps its layout visibility.
            double d = livingBean.getCoupon() - Double.parseDouble(livingBean.getUsable());
            if (d != 0.0) {
                final String s = "其中<font color='#ED8649'>" + AppUtil.formatPriceText(livingBean.getUsable()) + "</font>可以灵活使用，<font color='#ED8649'>" + AppUtil.formatPrice(d) + "</font>只能用来缴纳物业费";
                this.noteView.setText(Html.fromHtml(s));
                this.noteView.setVisibility(View.VISIBLE);
            }
        } catch (Exception ignored) {
        }

    }


    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        fillButton.setOnClickListener(this::onFillClick);
        confirmButton.setOnClickListener(this::onConfirmClick);
    }

    private void onFillClick(View v) {
        // Strips the label prefix from the available-quota text, so the field gets the formatted
        // usable value shown there. The prefix must match the one set in initView.
        amountEdit.setText(availableView.getText().toString().replace("可使用缴费额度: ", ""));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    private void onConfirmClick(View v) {
        // Empty text, or text that is no number such as a lone ".", holds no amount.
        if(!amountEdit.getText().toString().trim().matches("\\d+\\.?\\d*|\\.\\d+")){
            i_2.f("请输入金额");
            return;
        }
        double num;
        // The minimum is checked against the amount rounded down to a multiple of lifefeerate, the
        // one that is sent.
        if(Math.floor(Double.parseDouble(amountEdit.getText().toString().trim()) / livingBean.getLifefeerate()) * livingBean.getLifefeerate()<livingBean.getStartPrice()){
            i_2.f("低于最低缴费金额");
            return;
        }
        try {
            num = Double.parseDouble(amountEdit.getText().toString().trim());
            // With lifefeerate 50, an input of 130 gives floor(2.6) = 2, so 100 is written back
            // and later sent; 149.9 also becomes 100. If parsing fails the field is cleared.
            amountEdit.setText(AppUtil.formatAmount(Math.floor(num / livingBean.getLifefeerate()) * livingBean.getLifefeerate()));
        } catch (Exception e) {
            amountEdit.setText("");
        }
        amountEdit.setSelection(amountEdit.getText().length());
        showPasswordDialog();
    }

    @Override
    public void onRightClick(View v) {
        finish();
    }

    public final void showPasswordDialog() {
        i_2.f("请输入支付密码");
        passDialog = new PassDialog(this, new g_2() {
            public void a(int i, String s) {
                // The null checks and isShowing guard the dismiss, so the request below is sent
                // whatever state the dialog is in.
                if (passDialog != null && passDialog.m != null) {
                    if (passDialog.m.isShowing()) {
                        passDialog.m.dismiss();
                    }
                }
                final LivingPaymentRequest request = new LivingPaymentRequest();
                request.setApi("LivingPayment");
                final b_2 apiRequest = d.l.c.b_2.e(LifePayActivity.this);
                request.setPayPassword(s);
                request.setType(livingBean.getCateId());
                request.setBindingId(bindBean.getBindingId());
                // This is the rounded text onConfirmClick wrote back, not what the user typed.
                request.setAmount(amountEdit.getText().toString().trim());
                apiRequest.a(request);
                ((e_2) apiRequest).p(new a_2<ApiResult<CommunityDataBean>>(LifePayActivity.this) {
                    public void b(ApiResult<CommunityDataBean> apiResult) {
                        // The server message shows for both outcomes; only code 0 closes the
                        // screen and moves on.
                        i_2.f(apiResult.getMsg());
                        if (apiResult.getCode() != 0) {
                            return;
                        }
                        // finish() comes before the event and the MainActivity start, so this
                        // screen does not stay on the stack once the menu_my item opens.
                        finish();
                        EventBus.getDefault().post("缴费成功");
                        openActivityWithIndex(MainActivity.class, R.id.menu_my);
                    }
                });
            }
        });
        final d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this);
        builder.f(true);
        final BasePopupView popupView = this.passDialog;
        builder.d(popupView);
        popupView.J();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
