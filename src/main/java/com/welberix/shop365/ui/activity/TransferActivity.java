/*
 * Lets a user move deduction coupons to another account, identified by a phone number. initView
 * reads the level saved in MMKV and the WithdrawDataBean extra, then fills the balance, minimum
 * and fee labels. loadData fetches the shop list that the selector dialog shows, and initListeners
 * wires the selector, the submit button and a live fee recalculation. A submit click checks the
 * phone and the amount, then opens a payment-password dialog whose selection calls submitTransfer;
 * a response code of 0 from that request closes the screen. The balance label text also serves as
 * state, because the submit check parses the number back out of it.
 */
package com.welberix.shop365.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.http.entity.WithdrawDataBean;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.welberix.shop365.ui.dialog.ShoperSelectDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;

import app.api.request.GetShopListRequest;
import app.api.request.TransferCouponRequest;
import app.shop.model.ShopListData;
import app.list.decor.AppUtil;
import app.net.ApiResult;
import com.lxj.xpopup.interfaces.OnSelectListener;
import d.l.f.i_2;

import java.util.List;

import okhttp3.Call;

/**
 * 劵库互转
 */
public class TransferActivity extends BaseActivity {

    public TitleBar titleBar;
    public ClearEditText phoneEdit;
    public ClearEditText amountEdit;
    public TextView couponBalanceText;
    public TextView shopSelectView;
    public TextView minAmountText;
    public TextView feeText;
    public TextView submitButton;
    /**
     * Null when the intent carries no object; initView then leaves the labels unset, and the fee
     * watcher falls into its catch branch.
     */
    public WithdrawDataBean withdrawData;
    /**
     * Stays null until a GetShoperList response with code 0 arrives, and is handed to the selector
     * dialog as it stands at click time.
     */
    public List<ShopBean> shopList;
    public MMKV mmkv;
    /**
     * Read from MMKV under "level" with a default of 0; the value 2 switches the fee label to the
     * fee-waived text, both at start and on every amount edit.
     */
    public int level = 0;
    @Override
    public int getLayoutId() {
        return R.layout.activity_transfer;
    }

    @Override
    public void initView() {
        mmkv = MMKV.defaultMMKV();
        level = mmkv.decodeInt("level", 0);
        withdrawData = (WithdrawDataBean) getIntent().getParcelableExtra(EXTRA_OBJ);
        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        titleBar = findViewById(R.id.title_bar);
        phoneEdit = findViewById(R.id.edit_phone);
        amountEdit = findViewById(R.id.edit_amount);
        TextView allInButton = findViewById(R.id.text_all_in);
        couponBalanceText = findViewById(R.id.text_coupon_balance);
        shopSelectView = findViewById(R.id.text_shop_select);
        minAmountText = findViewById(R.id.text_min_amount);
        feeText = findViewById(R.id.text_fee);
        submitButton = findViewById(R.id.btn_submit);
        titleBar.setTitle("抵扣券互转");

        // Without the data extra the title is still set but the balance and minimum labels stay
        // empty, so a later submit fails to parse and reports the generic transfer error.
        if (withdrawData == null) return;
        couponBalanceText.setText("当前可用抵扣券 ¥" + withdrawData.getCoupon());
        minAmountText.setText("最小可提 ¥" + withdrawData.getMinValue());
        if (level ==2) {
            feeText.setText("店长身份免手续费");
        }
    }

    @Override
    public void loadData() {
        GetShopListRequest request = new GetShopListRequest();
        // Sends the request with the api name GetShoperList; in the override b, a non-zero code
        // passes the server message to i_2.f and leaves shopList untouched.
        request.setApi("GetShoperList");
        d.l.c.l.b_2 call = d.l.c.b_2.e(this);

        call.a(request);
        ((d.l.c.l.e_2) call).p(new d.l.c.j.a_2<ApiResult<ShopListData>>(this) {
            @Override
            public void b(ApiResult<ShopListData> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }

                shopList = result.getData().getShopList();
            }

            @Override
            public void f(Exception e) {

                i_2.f(e.getMessage());
            }

            @Override
            public void d(Call call) {
            }

            @Override
            public void g(Call call) {
            }
        });
    }

    @Override
    public void initListeners() {
        shopSelectView.setOnClickListener(v -> showShopSelector(v));
        submitButton.setOnClickListener(v -> onSubmitClick(v));
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The waived case returns before any parsing, so level 2 never shows a computed
                // fee.
                if (level ==2) {
                    feeText.setText("店长身份免手续费");
                    return;
                }
                try {
                    // The fee is betweenFee times the typed amount, e.g. a rate of 0.05 and an
                    // input of 200 give 10.0, which is passed through AppUtil.formatMoney; empty
                    // or non-numeric text, or a missing withdrawData, throws and lands in the
                    // catch, which shows ¥0.00.
                    double fee = withdrawData.getBetweenFee() * Double.parseDouble(s.toString());
                    feeText.setText("¥" + AppUtil.formatMoney("" + fee));
                } catch (Exception e) {
                    feeText.setText("¥0.00");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    private void showShopSelector(View view) {
        // The dialog's callback writes the chosen item's string into the phone field, so picking a
        // shop fills in the recipient.
        ShoperSelectDialog shopSelectorDialog =new ShoperSelectDialog(this, (position, item) -> setPhoneNumber(position, item), shopList);
        new d.o.b.a_2.a_3(this).asCustom(shopSelectorDialog);
        shopSelectorDialog.J();
    }

    private void onSubmitClick(View view) {
        // The phone is checked before the amount, so a bad number stops the submit before any
        // parsing happens.
        if (!AppUtil.isPhone(phoneEdit.getText().toString().trim())){
            i_2.f("手机号格式不正确");
            return;
        }
        try {
            // The balance is recovered by stripping the prefix that initView wrote, e.g. "当前可用抵扣券
            // ¥120.5" gives 120.5; changing that label text without changing this prefix breaks
            // the parse.
            double maxAmount = Double.parseDouble(couponBalanceText.getText().toString().replace("当前可用抵扣券 ¥", ""));
            double inputAmount = Double.parseDouble(amountEdit.getText().toString().trim());

            // Only the upper bound is checked here: 150 against a balance of 120.5 is rejected,
            // while 120.5 itself passes.
            if (inputAmount > maxAmount) {
                i_2.f("超出可互转范围");
                return;
            }

            showPasswordDialog();
        } catch (Exception e) {
            i_2.f("互转出现异常");
        }
    }

    private void setPhoneNumber(int position, String number) {
        phoneEdit.setText(number);
    }
    /**
     * Kept in a field so the selection listener can reach its m member and dismiss it before
     * submitting.
     */
    public PassDialog passDialog = null;
    public final void showPasswordDialog() {
        i_2.f("请输入支付密码");
        passDialog = new PassDialog(this, new OnSelectListener() {
            @Override
            public void onSelect(int position, String payPassword) {
                if (null!=passDialog && null!=passDialog.m && passDialog.m.isShowing()) {
                    passDialog.m.dismiss();
                }
                submitTransfer(payPassword);
            }
        });
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this);
        builder.f(Boolean.TRUE);
        BasePopupView dialog = passDialog;
        builder.asCustom(dialog);
        dialog.J();
    }


    /**
     * 提交互转申请
     */
    public final void submitTransfer(String payPassword) {
        // The recipient is the trimmed phone text, while the amount is sent untrimmed as typed;
        // the response message is passed to i_2.f for any code, and only code 0 finishes the
        // activity.
        d.l.c.l.b_2 call = d.l.c.b_2.e(this);
        TransferCouponRequest request = new TransferCouponRequest();
        request.setUsername(phoneEdit.getText().toString().trim());
        request.setAmount(amountEdit.getText().toString());
        request.setPayPassword(payPassword);
        call.a(request);
        ((d.l.c.l.e_2) call).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                i_2.f(result.getMsg());
                if (result.getCode()!=0) return;
                finish();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }
}
