/*
 * Collects a USDT withdrawal (a destination address, an amount and a choice between the ERC20 and
 * TRC20 networks) and sends it as a TransferOutRequest. loadData fetches one fee per network and
 * stores each fee as the tag of its radio button. onNetworkChanged and the initial fee line read
 * those tags, so the line shows the fee of the selected network. A submission answered with code 0
 * posts "提币" to EventBus.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.net.ApiResult;
import app.api.request.TransferOutRequest;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.d_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

import org.greenrobot.eventbus.EventBus;

import org.json.JSONObject;

public class AccountRechargeActivity extends BaseActivity {

    public EditText addressInput;
    public EditText withdrawAmountInput;
    public TextView submitButton;
    public RadioGroup networkRadioGroup;
    public RadioButton trcRadioButton;
    public RadioButton ercRadioButton;
    public TextView feeText;

    /**
     * Any checked id other than the ERC button, including -1 when the group is cleared, shows the
     * TRC fee.
     */
    private void onNetworkChanged(RadioGroup radioGroup, int checkedId) {
        if (checkedId == ercRadioButton.getId()) {
            feeText.setText("· 每提现手续费" + ercRadioButton.getTag() + "U");
        } else {
            feeText.setText("· 每提现手续费" + trcRadioButton.getTag() + "U");
        }
    }

    private void submitWithdraw(View view) {
        String numberStr = withdrawAmountInput.getText().toString().trim();
        // Only the amount is checked for emptiness. The amount and address are then sent trimmed,
        // with no further local checks.
        if (numberStr.isEmpty()) {
            i_2.f("请输入数量");
            return;
        }
        TransferOutRequest request = new TransferOutRequest();
        // Type is "2" whenever the ERC button is not checked, so an unset group also submits as
        // TRC20.
        if (ercRadioButton.isChecked()) {
            //ERC20
            request.setType("1");
        } else {
            //TRC20
            request.setType("2");
        }
        b_2 apiRequest = d.l.c.b_2.e(this);
        request.setAddress(addressInput.getText().toString().trim());
        request.setUsdt(withdrawAmountInput.getText().toString().trim());
        apiRequest.a(request);
        ((e_2) apiRequest).p(new a_2<ApiResult<String>>(AccountRechargeActivity.this) {
            @Override
            public void b(ApiResult<String> result) {
                // The server message is shown for every result, but the event is posted only when
                // the code is 0.
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
                EventBus.getDefault().post("提币");
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        StatusBarUtil.setTranslucentForImageView(this, loadingView);
        StatusBarUtil.setTransparent(this);
        networkRadioGroup = findViewById(R.id.rg_network_type);
        trcRadioButton = findViewById(R.id.rb_trc);
        ercRadioButton = findViewById(R.id.rb_erc);
        addressInput = findViewById(R.id.et_address);
        withdrawAmountInput = findViewById(R.id.et_usdt);
        submitButton = findViewById(R.id.tv_submit);
        feeText = findViewById(R.id.tv_fee);
    }

    @Override
    public void loadData() {
        b_2 apiRequest = d.l.c.b_2.d(this);
        apiRequest.b("GetTransferOutFee");
        ((d_2) apiRequest).k(new a_2<ApiResult<Object>>(AccountRechargeActivity.this) {
            @Override
            public void b(ApiResult<Object> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }

                try {
                    JSONObject json = new JSONObject(result.getData().toString());
                    // The first fee line uses the TRC tag because onNetworkChanged runs only on
                    // later selection changes.
                    trcRadioButton.setTag(json.optString("trcFee"));
                    ercRadioButton.setTag(json.optString("ercFee"));
                    feeText.setText("· 每提现手续费" + trcRadioButton.getTag() + "U");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void initListeners() {
        networkRadioGroup.setOnCheckedChangeListener(this::onNetworkChanged);
        submitButton.setOnClickListener(this::submitWithdraw);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_recharge;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
