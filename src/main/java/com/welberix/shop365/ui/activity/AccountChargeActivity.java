/*
 * Runs an account top-up screen where the user enters an amount, picks Alipay or WeChat with a
 * toggle, and submits. loadData fetches a minimum amount, and submitRecharge enforces it before
 * creating a TopUp order whose response carries either an Alipay order string or WeChat pay
 * parameters. Alipay runs as a background task and reports back through payHandler. WeChat is
 * launched through the WeChat SDK, and its result arrives as a local broadcast to
 * WechatPayResultReceiver. Both channels end alike: success posts "充值成功" to EventBus and finishes
 * the activity, while cancel or failure leaves the screen open.
 */
package com.welberix.shop365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.net.ApiResult;
import app.shop.model.PayData;
import app.shop.model.WxPayParams;
import app.api.request.SubmitOrderRequest;
import app.shop.core.util.PayResult;
import app.list.decor.AppUtil;
import app.list.decor.BackgroundExecutor;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.f.i_2;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import org.json.JSONObject;

public class AccountChargeActivity extends BaseActivity {

    public ImageView payTypeIcon;
    public TextView payTypeText;
    public TextView minAmountText;
    public ClearEditText amountInput;
    public ShapeTextView payToggleButton;
    public TextView balanceText;
    public TextView rechargeButton;

    /**
     * This stays 0 until the MinAmount response is parsed, so before then any amount of zero or
     * more passes the check in submitRecharge.
     */
    public double minAmount = 0;

    /**
     * Both fields are set together by registerPayReceiver and cleared together by
     * unregisterPayReceiver. A non-null pair means a receiver is registered.
     */
    public LocalBroadcastManager broadcastManager = null;
    public WechatPayResultReceiver wechatPayReceiver = null;

    /**
     * Looper.myLooper() binds the handler to the thread that builds the activity. handleMessage
     * therefore runs there even though startAlipayPay posts from a background task, which lets it
     * update views and call finish.
     */
    public Handler payHandler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled, the value startAlipayPay sets. msg.obj is the map
            // returned by PayTask.payV2.
            switch (msg.what) {
                case 0:
                    BackgroundExecutor.shutdown();
                    PayResult aLiPayResult = new PayResult((Map<String, String>) msg.obj);
                    // The value -1 stays for any status not listed below. Only 0 (success) and 1
                    // (cancel) get their own message; every other value, including -1, falls to
                    // the failure branch. For example, "4000" gives 2 and shows "充值失败".
                    int alipayResult = -1;
                    switch (aLiPayResult.getResultStatus()) {
                        case "9000":
                            // 支付成功
                            alipayResult = 0;
                            break;
                        case "8000":
                            alipayResult = 3;
                            break;
                        case "4000":
                            alipayResult = 2;
                            break;
                        case "6001":
                            // 用户中途取消
                            alipayResult = 1;
                            break;
                        case "6004":
                            alipayResult = 5;
                            break;
                        case "6002":
                            alipayResult = 4;
                            break;
                    }

                    switch (alipayResult) {
                        case 0:
                            i_2.f("充值成功");
                            EventBus.getDefault().post("充值成功");
                            finish();
                            break;
                        case 1:
                            i_2.f("取消充值");
                            break;
                        default:
                            i_2.f("充值失败");
                            break;
                    }
                    payHandler.removeCallbacksAndMessages(null);
                    break;
            }
        }
    };

    public class WechatPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The value -100 is the fallback when the extra is missing. It matches neither ErrCode
            // case, so it is reported as a failure.
            int result = intent.getIntExtra("com.welberix.shop365.WECHAT_PAY_RESULT_EXTRA", -100);
            switch (result) {
                case BaseResp.ErrCode.ERR_OK:
                    // 支付成功
                    i_2.f("充值成功");
                    EventBus.getDefault().post("充值成功");
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    // 用户中途取消
                    i_2.f("取消充值");
                    break;
                default:
                    i_2.f("充值失败");
                    break;
            }
            // Each registration handles one result. The receiver removes itself after any outcome,
            // and startWechatPay registers a new one for the next payment.
            unregisterPayReceiver();
        }
    }

    private void togglePayType(View view) {
        // Switches between the two channels by label text. Any label change must keep "支付宝" and
        // "微信" as substrings, because submitRecharge tests them too. A label containing neither
        // switches to Alipay.
        if (payTypeText.getText().toString().contains("支付宝")) {
            payTypeText.setText("微信充值");
            payTypeIcon.setImageResource(R.drawable.ic_icon_wx);
        } else {
            payTypeText.setText("支付宝充值");
            payTypeIcon.setImageResource(R.drawable.ic_icon_bil);
        }
    }

    private void submitRecharge(View view) {
        String inputAmount = amountInput.getText().toString().trim();
        if (inputAmount.isEmpty()) {
            i_2.f("请输入金额");
            return;
        }
        try {
            // A non-numeric entry makes parseDouble throw, and the catch below turns that into
            // "充值异常". For example, with minAmount 10 and input "5", 5.0 < 10, so the minimum is
            // shown and nothing is sent.
            double amount = Double.parseDouble(inputAmount);
            if (amount < minAmount) {
                i_2.f("最小充值" + AppUtil.formatMoney(minAmount + ""));
                return;
            }
            SubmitOrderRequest orderRequest = new SubmitOrderRequest();
            orderRequest.setApi("TopUp");
            // The order carries the trimmed text as typed, not the parsed double, so "10.50" is
            // sent as "10.50".
            orderRequest.setAmount(amountInput.getText().toString().trim());
            // The channel is read once from the label. payMode "2" is sent for WeChat and "3" for
            // anything else.
            boolean wechat = payTypeText.getText().toString().contains("微信");
            if (wechat) {
                orderRequest.setPayMode("2");
            } else {
                orderRequest.setPayMode("3");
            }
            b_2 apiRequest = d.l.c.b_2.e(this);
            apiRequest.a(orderRequest);
            ((d.l.c.l.e_2) apiRequest).p(
                    new a_2<ApiResult<PayData>>(AccountChargeActivity.this) {
                        @Override
                        public void b(ApiResult<PayData> result) {
                            // A nonzero code stops the flow with the server's message, and no
                            // payment app is launched.
                            if (result.getCode() != 0) {
                                i_2.f(result.getMsg());
                                return;
                            }
                            // The channel is the one the order was created for, even if the
                            // label was switched while the request was in flight.
                            if (wechat) {
                                startWechatPay(result.getData().getPayRes());
                            } else {
                                startAlipayPay(result.getData().getPayInfo());
                            }
                        }

                        @Override
                        public void f(Exception e) {
                            i_2.f(e.getMessage());
                        }
                    });
        } catch (Exception ignore) {
            i_2.f("充值异常");
        }
    }

    /**
     * payV2 blocks until the Alipay flow returns. It therefore runs through BackgroundExecutor and
     * hands its result map to payHandler as message 0 instead of touching views itself.
     */
    public void startAlipayPay(String payInfo) {
        Runnable payTask = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(AccountChargeActivity.this);
                // 调用SDK支付接口获取支付结果
                Map<String, String> resultInfo = alipay.payV2(payInfo, true);
                Message msg = payHandler.obtainMessage();
                msg.what = 0;
                msg.obj = resultInfo;
                payHandler.sendMessage(msg);

            }
        };
        BackgroundExecutor.execute(payTask);
    }

    public void startWechatPay(
            WxPayParams params
    ) {
        // With null parameters nothing is launched and no message is shown.
        if (params == null) {
            return;
        }

        PayReq request = new PayReq();
        request.appId = params.getAppid();
        request.partnerId = params.getMchId();
        request.prepayId= params.getPrepayId();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = params.getNonceStr();
        request.timeStamp = params.getTimeStamp();
        request.sign = params.getSign();

        IWXAPI wxApi = WXAPIFactory.createWXAPI(getApplicationContext(), params.getAppid(), true);
        // This check runs before registerPayReceiver, so no receiver is left waiting when WeChat
        // is not installed.
        if (!wxApi.isWXAppInstalled()) {
            i_2.f("没有安装微信客户端");
            return;
        }
        wxApi.registerApp(params.getAppid());

        // AccountChargeActivity对应的有微信回调通知广播接收器
        registerPayReceiver();

        // The receiver is registered before sendReq, so the result broadcast cannot arrive with
        // nothing listening.
        wxApi.sendReq(request);
    }

    /**
     * Replaces the stored manager and receiver fields after removing the receiver held in them,
     * the only one unregisterPayReceiver can remove; onDestroy removes the last one.
     */
    public final void registerPayReceiver() {
        unregisterPayReceiver();
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        wechatPayReceiver = new WechatPayResultReceiver();
        // Only broadcasts with exactly this action reach the receiver, which reads the outcome
        // from the extra key used in onReceive.
        IntentFilter intentFilter = new IntentFilter("com.welberix.shop365.WECHAT_PAY_RESULT_ACTION");
        broadcastManager.registerReceiver(wechatPayReceiver, intentFilter);
    }

    /**
     * Clearing both fields makes repeated calls do nothing. That lets onReceive,
     * registerPayReceiver and onDestroy all call it without checking state first.
     */
    public final void unregisterPayReceiver() {
        if (broadcastManager != null && wechatPayReceiver != null) {
            broadcastManager.unregisterReceiver(wechatPayReceiver);
            broadcastManager = null;
            wechatPayReceiver = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes a receiver still waiting for a WeChat result if the screen closes before one
        // arrives.
        unregisterPayReceiver();
    }

    @Override
    public void initView() {
        String balance = getIntent().getStringExtra(EXTRA_OBJ);
        StatusBarUtil.setTranslucentForImageView(this, loadingView);
        StatusBarUtil.setTransparent(this);
        TitleBar titleBar = findViewById(R.id.title_bar);
        payTypeIcon = findViewById(R.id.pay_icon);
        payTypeText = findViewById(R.id.pay_text);
        minAmountText = findViewById(R.id.min_pay_text);
        payToggleButton = findViewById(R.id.switch_pay_toggle);
        TextView ce_clear = findViewById(R.id.ce_clear);
        amountInput = findViewById(R.id.ce_pay_amount);
        balanceText = findViewById(R.id.user_balance);
        rechargeButton = findViewById(R.id.recharge);
        balanceText.setText("当前余额¥" + balance);
    }

    @Override
    public void loadData() {
        b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.b("MinAmount");
        ((d.l.c.l.e_2) apiRequest).p(new a_2<ApiResult<Object>>(AccountChargeActivity.this) {
            @Override
            public void b(ApiResult<Object> result) {
                try {
                    // Parses result.getData() through its string form, and optDouble gives 0 when
                    // "min_amount" is missing. For example, {"min_amount":50} sets minAmount to
                    // 50.0, and minAmount + "" hands "50.0" to AppUtil.formatMoney. Any parse
                    // error is swallowed, leaving the previous minimum and label.
                    JSONObject json = new JSONObject(result.getData().toString());
                    minAmount = json.optDouble("min_amount", 0);
                    minAmountText.setText("最小可充值金额" + AppUtil.formatMoney(minAmount + "") + "元");
                } catch (Exception ignore) {

                }
            }
        });
    }

    @Override
    public void initListeners() {
        // togglePayType changes the label that submitRecharge later reads, so the two listeners
        // share state through payTypeText.
        payToggleButton.setOnClickListener(this::togglePayType);
        rechargeButton.setOnClickListener(this::submitRecharge);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_pay;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
