/*
 * Lists purchasable storage cards and runs the purchase flow for one of them. loadData fetches the
 * list, fills the adapter and toggles the empty view. A buy tap opens BuyCardDialog; the chosen
 * channel decides whether createOrder runs at once (Alipay or WeChat) or only after a pay password
 * is entered. On a zero response code, createOrder either launches Alipay on a background thread,
 * launches WeChat Pay, or treats the purchase as complete. Every success path posts the same
 * EventBus string. Alipay results return through payHandler; WeChat results arrive at a local
 * broadcast receiver that unregisters itself after one result.
 */
package com.welberix.shop365.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.dialog.BuyCardDialog;
import com.welberix.shop365.ui.dialog.PassDialog;
import com.hjq.bar.TitleBar;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.ui.adapter.StorageCardAdapter;
import app.net.ApiResult;
import app.shop.model.CardListData;
import app.shop.model.PayData;
import app.shop.model.WxPayParams;
import app.api.request.SubmitOrderRequest;
import app.list.decor.BackgroundExecutor;
import app.shop.core.util.PayResult;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

import java.util.Map;

public class StorageCardListActivity extends BaseActivity {

    private StorageCardAdapter adapter;
    private LinearLayout emptyView;
    private LinearLayout contentLayout;
    private RecyclerView recyclerView;
    /**
     * Kept as a field so the password callback can reach the dialog that invoked it and dismiss
     * it.
     */
    private PassDialog passDialog = null;
    private LocalBroadcastManager broadcastManager = null;
    /**
     * Both fields are non-null only between registerPayReceiver and unregisterPayReceiver;
     * unregisterPayReceiver checks both before acting.
     */
    private WechatPayResultReceiver payResultReceiver = null;


    /**
     * Handles one WeChat Pay outcome. errCode 0 counts as success and -2 as cancel. Any other
     * value, including the -100 default used when the extra is absent, counts as failure.
     */
    private class WechatPayResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            int errCode = intent.getIntExtra("com.welberix.shop365.WECHAT_PAY_RESULT_EXTRA", -100);
            if (errCode == 0) { // 成功
                i_2.f("支付成功");
                org.greenrobot.eventbus.EventBus.getDefault().post("购买仓储卡成功");
            } else {
                if (errCode == -2) { // 用户取消
                    i_2.f("取消支付");
                } else {
                    i_2.f("支付失败");
                }
            }
            // Unregistering after any outcome means each registration handles a single payment
            // result.
            unregisterPayReceiver();
        }
    }

    /**
     * Uses the looper of the thread that constructs the activity, which is the main thread.
     * Results posted from the Alipay worker are therefore handled on the UI thread.
     */
    public Handler payHandler = new Handler(Looper.myLooper()) {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // what 0 is the only code startAlipay sends; other messages fall through
                // unhandled.
                case 0: {
                    BackgroundExecutor.shutdown();
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    switch (resultInfo) {
                        case "9000":
                            i_2.f("支付成功");
                            org.greenrobot.eventbus.EventBus.getDefault().post("购买仓储卡成功");
                            break;
                        case "6001":
                            i_2.f("取消支付");
                            break;
                        // The listed codes and any unlisted status all reach the failure branch.
                        case "4000":
                        case "8000":
                        case "6002":
                        case "6004":
                        default:
                            i_2.f("支付失败");
                    }
                    // Clears any other messages or callbacks still queued on this handler once a
                    // result has been handled.
                    payHandler.removeCallbacksAndMessages(null);
                    break;
                }
            }
        }
    };

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_storage_card_list;
    }

    /**
     * Acts only on the buy button; the position picks the card whose id goes into the order.
     */
    private void onBuyCardClick(BaseQuickAdapter baseAdapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.btn_buy) {
            // The callback receives a quantity and a channel label. The label is matched by
            // substring, so its text decides the branch.
            BasePopupView sheetDialog = new BuyCardDialog(this, adapter.getItem(position), new d.o.b.e.g_2() {
                @Override
                public void a(int num, String message) {
                    // 支付宝或微信直接下单，其他方式先输入支付密码
                    if (message.contains("支付宝") || message.contains("微信")) {
                        // The two third-party channels send an empty password string, because no
                        // pay password is collected for them.
                        createOrder(num, message, adapter.getItem(position).getId(), "");
                    } else {
                        showPassDialog(num, message, adapter.getItem(position).getId());
                    }
                }
            });
            d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this);
            builder.d(sheetDialog);
            sheetDialog.J();
        }
    }

    /**
     * The pay mode is chosen by substring: a channel containing 支付宝 maps to 3, one containing 微信
     * maps to 2, and everything else maps to 1, the only path that asks for a password. The same
     * substring tests choose the follow-up on success, so both sets of checks must stay in step.
     */
    private void createOrder(int num, String channel, String id, String password) {
        SubmitOrderRequest request = new SubmitOrderRequest();
        request.setApi("BuyCard");
        request.setCardId(id);
        request.setPayPassword(password);
        request.setNum(num);
        if (channel.contains("支付宝")) {
            request.setPayMode("3");
        } else if (channel.contains("微信")) {
            request.setPayMode("2");
        } else {
            request.setPayMode("1");
        }
        b_2 request2 = d.l.c.b_2.e(this);
        request2.a(request);
        ((e_2) request2).p(new d.l.c.j.a_2<ApiResult<PayData>>(this) {
            @Override
            public void b(ApiResult<PayData> data) {
                // The server message goes to i_2.f for every response, before the code is checked.
                i_2.f(data.getMsg());
                switch (data.getCode()) {
                    case 0:
                        if (channel.contains("支付宝")) {
                            startAlipay(data.getData().getPayInfo());
                        } else if (channel.contains("微信")) {
                            startWechatPay(data.getData().getPayRes());
                        } else {
                            // Mode 1 needs no external app, so success is posted at once.
                            org.greenrobot.eventbus.EventBus.getDefault().post("购买仓储卡成功");
                        }
                        break;
                    // Non-zero codes stop here and no payment is started.
                    default:
                        break;
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                // Failures pass the exception message to i_2.f after the base handling has run.
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * 调用支付宝接口，该方法会启动支付宝进行支付，支付结果通过 payHandler 处理
     *
     * @param payInfo 支付信息
     */
    public void startAlipay(String payInfo) {
        // payV2 blocks until the Alipay flow returns, so it runs on BackgroundExecutor rather than
        // the main thread. The argument true asks the SDK to show its loading UI.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(StorageCardListActivity.this);
                // 调用支付接口，获取支付结果
                Map<String, String> result = alipay.payV2(payInfo, true);
                // obtainMessage draws from the message pool; what 0 is the case payHandler checks.
                Message msg = payHandler.obtainMessage();
                msg.what = 0;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 调用微信接口，该方法会启动微信进行支付
     * @param params 支付信息
     */
    public void startWechatPay(WxPayParams params) {
        // A missing params object ends the flow without showing anything.
        if (params == null) {
            return;
        }
        PayReq req = new PayReq();
        req.appId = params.getAppid();
        req.partnerId = params.getMchId();
        req.prepayId = params.getPrepayId();
        // A fixed package value that the WeChat app-pay request expects; the other fields come
        // from the server's prepay response.
        req.packageValue = "Sign=WXPay";
        req.nonceStr = params.getNonceStr();
        req.timeStamp = params.getTimeStamp();
        req.sign = params.getSign();
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), params.getAppid(), true);
        // Returning here leaves no receiver registered when WeChat is absent, since no result
        // would arrive.
        if (!api.isWXAppInstalled()) {
            i_2.f("没有安装微信客户端");
            return;
        }
        // 注册应用接口
        api.registerApp(params.getAppid());
        // The receiver is registered before sendReq so that the result broadcast is not missed.
        registerPayReceiver();
        // 发起请求，调起微信前去支付
        api.sendReq(req);
    }

    // 注册支付结果监听
    private void registerPayReceiver() {
        // 动态注册微信支付结果接收器
        broadcastManager = LocalBroadcastManager.getInstance(getApplicationContext());
        // A new receiver instance replaces the field on each call. It listens only for the
        // app-local result action delivered through LocalBroadcastManager.
        payResultReceiver = new WechatPayResultReceiver();
        IntentFilter intentFilter = new IntentFilter("com.welberix.shop365.WECHAT_PAY_RESULT_ACTION");
        broadcastManager.registerReceiver(payResultReceiver, intentFilter);
    }

    /**
     * Collects a pay password before ordering. message is the channel label and is passed
     * unchanged to createOrder.
     */
    private void showPassDialog(int num, String message, String id) {
        i_2.f("请输入支付密码");
        passDialog = new PassDialog(StorageCardListActivity.this, new d.o.b.e.g_2() {
            @Override
            public void a(int position, String password) {
                // The password dialog is dismissed first when it is
                // showing.
                if (passDialog != null && passDialog.m != null) {
                    if (passDialog.m.isShowing()) {
                        passDialog.m.dismiss();
                    }
                }
                // The first callback argument is ignored; only the entered password is used.
                createOrder(num, message, id, password);
            }
        });
        d.o.b.a_2.a_3 poBuilder = new d.o.b.a_2.a_3(StorageCardListActivity.this);
        poBuilder.f(Boolean.TRUE);
        poBuilder.d(passDialog);
        passDialog.J();
    }

    /**
     * 不再接收广播
     */
    private void unregisterPayReceiver() {
        // Both fields are cleared afterwards, so a second call does nothing.
        if (broadcastManager != null && payResultReceiver != null) {
            broadcastManager.unregisterReceiver(payResultReceiver);
            broadcastManager = null;
            payResultReceiver = null;
        }
    }

    @Override
    public void initView() {

        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setColor(this, Color.parseColor("#4A4A46"));
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        emptyView = findViewById(R.id.order_list_empty_layout);
        ImageView imageView = findViewById(R.id.empty_iv);
        TextView emptyTv = findViewById(R.id.empty_tv);
        contentLayout = findViewById(R.id.order_list_layout);

        recyclerView = findViewById(R.id.order_list_recyclerView);
        // The adapter starts with no data; loadData supplies the list once the request returns.
        adapter = new StorageCardAdapter(null);
        recyclerView.setAdapter(adapter);

        contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }

    @Override
    public void loadData() {
        b_2 request = d.l.c.b_2.e(this);
        request.b("GetStorageCardList");
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<CardListData>>(this) {
            @Override
            public void b(ApiResult<CardListData> data) {
                switch (data.getCode()) {
                    case 0:
                        // setNewData runs before the empty check, so an empty list also clears any
                        // old rows and then shows the empty view.
                        adapter.setNewData(data.getData().getCardList());
                        if (data.getData().getCardList().isEmpty()) {
                            // 空视图展示
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            // 有数据，隐藏空视图
                            emptyView.setVisibility(View.GONE);
                        }
                        break;
                    // Other codes leave the current rows and the empty view as they were.
                    default:
                        i_2.f(data.getMsg());
                        break;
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
        // The buy button must be registered as a child click view; otherwise the child click
        // listener below never fires for it.
        adapter.addChildClickViewIds(R.id.btn_buy);
        adapter.setOnItemChildClickListener((baseAdapter, view, position) -> {
            onBuyCardClick(baseAdapter, view, position);
        });
    }
}
