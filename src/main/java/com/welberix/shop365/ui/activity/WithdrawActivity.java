/*
 * Handles a member's withdrawal of one balance kind to the bank card held on the server. The type
 * extra picks which balance initView shows and which API name submitWithdraw sends. loadData
 * fetches the card details, and it sends the user to the card screen when none is set. A withdraw
 * click checks the typed amount against the minimum and balance values parsed back out of their
 * labels, then asks for the payment password; a code of 0 from the submit finishes the screen.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.BankBean;
import com.welberix.shop365.http.entity.WithdrawDataBean;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;

import app.api.request.WithdrawRequest;
import app.net.ApiResult;
import com.lxj.xpopup.interfaces.OnSelectListener;
import d.l.f.i_2;
import app.list.decor.AppUtil;

/**
 * 会员提现
 */
public class WithdrawActivity extends BaseActivity {

    public TitleBar titleBar;
    public TextView holderText;
    public TextView bankNameText;
    public TextView cardTailText;
    public ClearEditText amountEdit;
    public TextView balanceText;
    public TextView minAmountText;
    public TextView feeText;
    public TextView withdrawButton;
    public TextView editCardButton;
    public TextView allInButton;
    public BankBean.UserInfoBean userInfo;


    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    @Override
    public void initView() {
        // type is matched by substring here and in submitWithdraw, in the order 余额, 积分, 抵扣券, so
        // the first match wins.
        type = getIntent().getStringExtra(EXTRA_OBJ);
        withdrawData = (WithdrawDataBean) getIntent().getParcelableExtra(EXTRA_OBJ_OTHER1);
        RelativeLayout rootLayout = findViewById(R.id.root_layout);
        titleBar = findViewById(R.id.title_bar);
        holderText = findViewById(R.id.text_holder);
        bankNameText = findViewById(R.id.text_bank_name);
        cardTailText = findViewById(R.id.text_card_tail);
        amountEdit = findViewById(R.id.edit_amount);
        allInButton = findViewById(R.id.text_all_in);
        balanceText = findViewById(R.id.text_balance);
        minAmountText = findViewById(R.id.text_min_amount);
        feeText = findViewById(R.id.text_fee);
        withdrawButton = findViewById(R.id.btn_withdraw);
        editCardButton = findViewById(R.id.text_edit_card);
        titleBar.setTitle(type + "提现");
        if (withdrawData == null) return;
        // The balance source follows type: usdt for 余额, point for 积分, and coupon passed through
        // AppUtil.formatMoney for 抵扣券; if nothing matches, the label stays empty.
        if (type.contains("余额")) {
            balanceText.setText("当前余额 ¥" + withdrawData.getUsdt());
        } else if (type.contains("积分")) {
            balanceText.setText("当前余额 ¥" + withdrawData.getPoint());
        } else if (type.contains("抵扣券")) {
            balanceText.setText("当前余额 ¥" + AppUtil.formatMoney("" + withdrawData.getCoupon()));
        }
        // This prefix must stay identical to the one stripped in onWithdrawClick, or the minimum
        // can no longer be parsed.
        minAmountText.setText("最小可提 ¥" + withdrawData.getMinValue());
        feeText.setText("¥" + withdrawData.getFee());
        amountEdit.setHint("最小可提现" + withdrawData.getMinValue());
    }
    public String type;
    @Override
    public void loadData() {
        d.l.c.l.b_2 call = d.l.c.b_2.e(this);
        // Requests GetBankInfo; the override b receives the BankBean result.
        call.b("GetBankInfo");
        ((d.l.c.l.e_2) call).p(new d.l.c.j.a_2<ApiResult<BankBean>>(this) {
            @Override
            public void b(ApiResult<BankBean> result) {
                if (result.getCode() != 0) {
                    // A failure whose message contains 未设置 closes this screen and opens
                    // CardActivity in its place.
                    if (result.getMsg().contains("未设置")) {
                        i_2.f("请先设置银行卡");
                        finish();
                        openActivity(CardActivity.class);
                    } else {
                        i_2.f(result.getMsg());
                    }

                    return;
                }

               userInfo = result.getData().getUserInfo();
                // An empty card number leaves the card labels as laid out, while userInfo is still
                // kept for the edit button.
                if (userInfo.getBankCard().isEmpty()) return;
                bankNameText.setText(userInfo.getBankName());
                String cardNumber = userInfo.getBankCard();
                // Tail example: the card 6222021234567890 gives 7890; a number of four characters
                // or fewer is shown whole.
                String lastFour = cardNumber.length() > 4 ? cardNumber.substring(cardNumber.length() - 4) : cardNumber;
                cardTailText.setText("尾号" + lastFour + "储蓄卡");
                holderText.setText(userInfo.getName());
            }
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }
    /**
     * Null when the second intent extra is absent; initView then returns before filling the
     * labels.
     */
    public WithdrawDataBean withdrawData;
    @Override
    public void initListeners() {
        allInButton.setOnClickListener(v -> fillAllAmount(v));
        withdrawButton.setOnClickListener(v -> onWithdrawClick(v));
        editCardButton.setOnClickListener(v -> onEditCardClick(v));
    }



    private void fillAllAmount(View view) {
        // Copies the number after the balance prefix into the field, then moves the cursor to its
        // end.
        amountEdit.setText(balanceText.getText().toString().replace("当前余额 ¥", ""));
        amountEdit.setSelection(amountEdit.getText().toString().length());
    }

    private void onWithdrawClick(View view) {
        try {
            // Both limits are parsed from label text, so these prefixes must match initView's;
            // e.g. a minimum of 100 and a balance of 350 accept 100 through 350 inclusive and
            // reject 99.9 or 351. Empty input or empty labels throw and reach the catch.
            double minAmount = Double.parseDouble(minAmountText.getText().toString().replace("最小可提 ¥", ""));
            double maxAmount = Double.parseDouble(balanceText.getText().toString().replace("当前余额 ¥", ""));
            double inputAmount = Double.parseDouble(amountEdit.getText().toString().trim());

            if (inputAmount < minAmount || inputAmount > maxAmount) {
                i_2.f("超出可提现范围");
                return;
            }

            showPasswordDialog();
        } catch (Exception e) {
            i_2.f("提现出现异常");
        }
    }

    private void onEditCardClick(View view) {
        // userInfo stays null until a GetBankInfo response with code 0 arrives, and it is passed
        // as it stands to CardEditActivity.
        openActivityWithParcelable(CardEditActivity.class, userInfo);
    }
    public PassDialog passDialog = null;
    public final void showPasswordDialog() {
        i_2.f("请输入支付密码");
        passDialog = new PassDialog(this, new OnSelectListener() {
            @Override
            public void onSelect(int position, String payPassword) {
                if (null!=passDialog && null!=passDialog.m && passDialog.m.isShowing()) {
                    passDialog.m.dismiss();
                }
                submitWithdraw(payPassword);
            }
        });
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this);
        builder.f(Boolean.TRUE);
        BasePopupView dialog = passDialog;
        builder.asCustom(dialog);
        dialog.J();
    }

    /**
     * 提交提现申请
     */
    public final void submitWithdraw(String payPassword) {
        WithdrawRequest request = new WithdrawRequest();

        // The API name follows the same type order as initView; with no matching type, setApi is
        // never called on the request.
        if (type.contains("余额")) {
            request.setApi("TransferUsdtOut");
        } else if (type.contains("积分")) {
            request.setApi("TransferPointOut");
        } else if (type.contains("抵扣券")) {
            request.setApi("TransferCouponOut");
        }
        d.l.c.l.b_2 call = d.l.c.b_2.e(this);
        // The amount is sent as typed and untrimmed, after onWithdrawClick validated its trimmed
        // value.
        request.setAmount(amountEdit.getText().toString());
        request.setPayPassword(payPassword);
        call.a(request);
        ((d.l.c.l.e_2) call).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                // The response message is passed on for any code, and only code 0 finishes the
                // activity.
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

    @Override
    public boolean isLazyLoad() {
        return true;
    }
}
