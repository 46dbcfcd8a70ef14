/*
 * Lets the user edit bank card details, prefilled from a BankBean.UserInfoBean passed in the
 * intent, and submit them with a payment password. Submit runs validateInput, which checks the
 * fields in order and stops at the first failure. Only when every check passes does showPassDialog
 * open a PassDialog popup. The popup's callback dismisses it and hands the entered text to
 * bindBankCard, which sends a ModifyBankInfoRequest built from the trimmed fields. A result code
 * of 0 posts a string event on the default EventBus and closes the activity.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.BankBean;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;

import d.l.f.i_2;
import com.lxj.xpopup.interfaces.OnSelectListener;
import app.net.ApiResult;
import app.api.request.ModifyBankInfoRequest;
import app.list.decor.AppUtil;
import org.greenrobot.eventbus.EventBus;

public class CardEditActivity extends BaseActivity {
    public TitleBar titleBar;
    public EditText cardNumberEdit;
    public EditText bankNameEdit;
    public EditText bankBranchEdit;
    public TextView accountNameView;
    public TextView submitView;
    public BankBean.UserInfoBean userInfo;

    /**
     * Popup from the latest showPassDialog call, kept so its own callback can dismiss it; stays
     * null until a submit passes validation.
     */
    public PassDialog passDialog = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_card_edit;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.ground));
        RelativeLayout statusLayout = findViewById(R.id.statusLayout);
        statusLayout.setBackgroundColor(getResources().getColor(R.color.ground));
        titleBar = findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(0);
        userInfo = getIntent().getParcelableExtra(EXTRA_OBJ);
        MMKV.defaultMMKV();
        cardNumberEdit = findViewById(R.id.cardNumberEdit);
        bankNameEdit = findViewById(R.id.bankNameEdit);
        bankBranchEdit = findViewById(R.id.bankBranchEdit);
        accountNameView = findViewById(R.id.accountNameView);
        submitView = findViewById(R.id.submitView);
        // Prefill only when an entry was passed. The account name is a TextView that gets text
        // only here, so without userInfo it stays empty and validateInput stops at the name check.
        if (userInfo != null) {
            accountNameView.setText(userInfo.getName());
            bankNameEdit.setText(userInfo.getBankName());
            cardNumberEdit.setText(userInfo.getBankCard());
            bankBranchEdit.setText(userInfo.getBankArea());
        }
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        submitView.setOnClickListener(this::validateInput);
    }

    /**
     * Order is card number, card validity, bank name, branch, account name. Each failure passes
     * its message to i_2.f and returns, so only the first problem is reported. Trimming makes
     * whitespace-only input count as empty.
     */
    private void validateInput(View view) {
        if (cardNumberEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请输入卡号");
            return;
        }
        // The emptiness check above guarantees isValidBankCard only receives non-empty text.
        if (!AppUtil.isValidBankCard(cardNumberEdit.getText().toString().trim())) {
            i_2.f("银行卡号校验不通过");
            return;
        }
        if (bankNameEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请输入银行名称");
            return;
        }
        if (bankBranchEdit.getText().toString().trim().isEmpty()) {
            i_2.f("请输入开户行");
            return;
        }
        if (accountNameView.getText().toString().trim().isEmpty()) {
            i_2.f("请输入姓名");
            return;
        }
        showPassDialog();
    }

    /**
     * The password is the text from the dialog callback; the form fields are read again here,
     * trimmed, at call time.
     */
    public final void bindBankCard(String password) {
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        ModifyBankInfoRequest request = new ModifyBankInfoRequest();
        request.setBankCard(cardNumberEdit.getText().toString().trim());
        request.setBankName(bankNameEdit.getText().toString().trim());
        request.setBankArea(bankBranchEdit.getText().toString().trim());
        request.setName(accountNameView.getText().toString().trim());
        request.setPayPassword(password);
        apiRequest.a(request);
        ((d.l.c.l.e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> res) {
                // The server message is passed on for both success and failure, before the code is
                // checked.
                i_2.f(res.getMsg());
                if (res.getCode() != 0) {
                    return;
                }
                // Only code 0 gets here; any other code leaves the activity open so the user can
                // correct and resubmit.
                EventBus.getDefault().post("绑定银行卡");
                finish();
            }
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * A new dialog is built on every call and replaces the previous reference in passDialog.
     */
    public final void showPassDialog() {
        i_2.f("请输入支付密码");
        passDialog = new PassDialog(CardEditActivity.this, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                // Dismiss only when the dialog exists and is still showing, then submit with the
                // selected text.
                if (passDialog != null && passDialog.dialog != null && passDialog.dialog.isShowing()) {
                    passDialog.dialog.dismiss();
                }
                bindBankCard(text);
            }
        });
        //show
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(CardEditActivity.this);
        builder.i(Boolean.TRUE);
        BasePopupView popupView = passDialog;
        builder.asCustom(popupView);
        popupView.J();
    }
}
