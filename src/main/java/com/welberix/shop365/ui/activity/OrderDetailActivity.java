/*
 * Shows one order, passed in the launching intent as a GoodsInfoBean, and offers the actions its
 * state allows. initView reads the bean and the flag extra and binds the views, initListeners
 * wires the copy, refund, cancel and pay controls, and loadData fills every view from the bean, so
 * loadData relies on initView having run. The numeric order state picks the status text and which
 * buttons and rows show, and then the pay mode picks the action badge style and the pay-method
 * text. Cancel and refund each go through a confirm dialog to a request that closes the screen
 * when the server returns code 0, while pay forwards the order to OrderCommitActivity.
 */
package com.welberix.shop365.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;

import app.api.request.RefundRequest;
import app.list.decor.AppUtil;
import app.list.decor.ShapeFactory;
import app.net.ApiResult;
import app.ui.adapter.GoodsCountAdapter;
import d.l.f.i_2;

public class OrderDetailActivity extends BaseActivity {

    public RecyclerView goodsList;
    public GoodsInfoBean goodsInfo;
    public TextView goodsCountView;
    public TextView addressView;
    public TitleBar titleBar;
    public TextView copyPostView;
    public TextView logisticsView;
    public TextView shopNameView;
    public TextView statusView;
    public TextView refundAmountView;
    public RelativeLayout refundLayout;
    public RelativeLayout discountLayout;
    public TextView actionButton;
    public RelativeLayout payMethodLayout;
    public TextView copyCodeView;
    public ShapeTextView refundButton;
    public ShapeTextView cancelButton;
    public TextView orderTimeView;
    public TextView orderCodeView;
    public TextView payMethodView;
    public TextView discountView;
    public TextView freightView;
    public TextView shopTitleView;
    public TextView receiverInfoView;
    public ShapeTextView payButton;

    /**
     * Read from EXTRA_OBJ_OTHER1 and handed unchanged to GoodsCountAdapter; it is null when the
     * extra is absent.
     */
    public String fromFlag;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        // The launching intent must carry the order under EXTRA_OBJ, because loadData and every
        // click handler read goodsInfo without a null check.
        goodsInfo = getIntent().getParcelableExtra(EXTRA_OBJ);
        fromFlag = getIntent().getStringExtra(EXTRA_OBJ_OTHER1);

        titleBar = findViewById(R.id.title_bar);
        copyPostView = findViewById(R.id.tv_copy_post);
        // logisticsView is bound to tv_receiver_address, but loadData writes the carrier name and
        // send number into it.
        logisticsView = findViewById(R.id.tv_receiver_address);
        shopNameView = findViewById(R.id.tv_shop_name);
        statusView = findViewById(R.id.tv_status);
        goodsList = findViewById(R.id.rv_goods_list);
        goodsCountView = findViewById(R.id.tv_goods_count);
        refundAmountView = findViewById(R.id.tv_refund_amount);
        actionButton = findViewById(R.id.btn_action);
        payMethodLayout = findViewById(R.id.rl_pay_method);
        copyCodeView = findViewById(R.id.tv_copy_code);
        payButton = findViewById(R.id.stv_pay);
        refundButton = findViewById(R.id.stv_refund);
        cancelButton = findViewById(R.id.stv_cancel);
        orderCodeView = findViewById(R.id.tv_order_code);
        orderTimeView = findViewById(R.id.tv_order_time);
        payMethodView = findViewById(R.id.tv_pay_method);
        discountView = findViewById(R.id.tv_discount_amount);
        freightView = findViewById(R.id.tv_freight);
        refundLayout = findViewById(R.id.rl_refund);
        discountLayout = findViewById(R.id.rl_discount);
        // addressView is bound to R.id.tv_price, yet loadData writes the receiver's province,
        // city, area and street into it.
        addressView = findViewById(R.id.tv_price);
        receiverInfoView = findViewById(R.id.tv_receiver_info);
        shopTitleView = findViewById(R.id.tv_shop_title);
    }

    @Override
    public void initListeners() {
        copyPostView.setOnClickListener(this::copyPost);
        copyCodeView.setOnClickListener(this::copyCode);
        refundButton.setOnClickListener(this::showRefundDialog);
        cancelButton.setOnClickListener(this::showCancelDialog);
        payButton.setOnClickListener(this::goToOrderCommit);
    }

    @Override
    public void loadData() {
        shopTitleView.setText("| " + goodsInfo.getComName());
        shopNameView.setText(goodsInfo.getShopName());
        // Shows "N items in total", built from getGoodsNum.
        goodsCountView.setText("共" + goodsInfo.getGoodsNum() + "件");
        // The receiver name and phone are joined by a full-width space, and the phone is passed
        // through AppUtil.maskMiddle with 3 and 4.
        receiverInfoView.setText(goodsInfo.getSellName() + "　" + AppUtil.maskMiddle(goodsInfo.getSellPhone(), 3, 4));
        addressView.setText(goodsInfo.getSellProvince() + goodsInfo.getSellCity() + goodsInfo.getSellArea() + goodsInfo.getSellAddress());
        GoodsCountAdapter goodsAdapter = new GoodsCountAdapter(goodsInfo.getSubOrder(), "商品列表", fromFlag);
        goodsList.setAdapter(goodsAdapter);

        // State 0 means awaiting payment, so only pay and cancel show, and the refund amount,
        // discount and action badge are hidden.
        if (goodsInfo.getState() == 0) {
            statusView.setText("待付款");
            payButton.setVisibility(View.VISIBLE);
            cancelButton.setVisibility(View.VISIBLE);
            refundButton.setVisibility(View.GONE);
            refundLayout.setVisibility(View.GONE);
            discountLayout.setVisibility(View.GONE);
            actionButton.setVisibility(View.GONE);
        } else if (goodsInfo.getState() == 1 || goodsInfo.getState() == 2 || goodsInfo.getState() == 3) {
            if (goodsInfo.getState() == 1) {
                statusView.setText("已支付");
            } else {
                statusView.setText("已发货");
            }
            payButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            refundButton.setVisibility(View.GONE);
            refundLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.VISIBLE);
            // The amount row shows payUsdt through AppUtil.formatMoney.
            refundAmountView.setText(AppUtil.formatMoney(goodsInfo.getPayUsdt()));
            actionButton.setVisibility(View.VISIBLE);
        } else {
            if (goodsInfo.getState() == 7) {
                refundButton.setVisibility(View.VISIBLE);
            } else {
                refundButton.setVisibility(View.GONE);
            }
            if (goodsInfo.getState() == 5) {
                statusView.setText("退款申请中");
            } else if (goodsInfo.getState() == 4) {
                statusView.setText("已退款");
            } else {
                statusView.setText("已完成");
            }

            payButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            refundLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.VISIBLE);
            refundAmountView.setText(AppUtil.formatMoney(goodsInfo.getPayUsdt()));
            actionButton.setVisibility(View.VISIBLE);
        }

        // Runs after the state branches, so the title repeats whichever status text they chose.
        titleBar.setTitle(statusView.getText().toString());
        int borderColor;
        int backgroundColor;
        // Pay mode 4 gets the in-store badge colours and text. Every other mode, unknown ones
        // included, gets the online-payment style.
        if (goodsInfo.getPayMode() == 4) {
            borderColor = getResources().getColor(R.color.order_store_bg);
            backgroundColor = getResources().getColor(R.color.sort_text_active);
            actionButton.setTextColor(getResources().getColor(R.color.sort_text_active));
            actionButton.setText("到店购买");
        } else {
            borderColor = getResources().getColor(R.color.order_online_bg);
            backgroundColor = getResources().getColor(R.color.order_online_text);
            actionButton.setTextColor(getResources().getColor(R.color.order_online_text));
            actionButton.setText("线上支付");
        }
        GradientDrawable bg = ShapeFactory.createDrawable(2, 6, Color.WHITE, backgroundColor, borderColor);
        actionButton.setBackground(bg);

        // Runs after the state branches, so for mode 4 it hides the refund row even where a state
        // branch made it visible. A mode outside 1 to 5 leaves payMethodView with whatever text
        // the layout gave it.
        switch (goodsInfo.getPayMode()) {
            case 1:
                payMethodView.setText("余额支付");
                break;
            case 2:
                payMethodView.setText("微信支付");
                break;
            case 3:
                payMethodView.setText("支付宝支付");
                break;
            case 4:
                payMethodView.setText("现金支付");
                refundLayout.setVisibility(View.GONE);
                payMethodLayout.setVisibility(View.GONE);
                break;
            case 5:
                payMethodView.setText("仓储券支付");
                break;
        }
        orderTimeView.setText(goodsInfo.getPayTime());
        orderCodeView.setText(goodsInfo.getOrderId());
        logisticsView.setText(goodsInfo.getSendName() + goodsInfo.getSendNo());
        // Freight shows the raw remainUsdt value without formatMoney.
        freightView.setText(goodsInfo.getRemainUsdt() + "");
        // The discount is powerNumber times sellPrice minus remainUsdt, stringified before
        // formatting; for example, 2 × 10 − 3 passes the string of 17 to formatMoney.
        discountView.setText(AppUtil.formatMoney(String.valueOf(goodsInfo.getPowerNumber() * goodsInfo.getSellPrice() - goodsInfo.getRemainUsdt())));
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    private void copyPost(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies sendNo, the number shown after the send name in logisticsView.
        clipboard.setPrimaryClip(ClipData.newPlainText("post", goodsInfo.getSendNo()));
        i_2.f("已复制");
    }

    private void copyCode(View view) {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", goodsInfo.getOrderId()));
        i_2.f("已复制");
    }

    private void showRefundDialog(View view) {
        // Nothing is sent unless the dialog's onConfirm fires, and the order id is read from
        // goodsInfo at that moment.
        new d.o.b.a_2.a_3(this).a("提示", "是否确认退货", new d.o.b.e.c_2() {
            @Override
            public void onConfirm() {
                refundOrder(OrderDetailActivity.this.goodsInfo.getOrderId());
            }
        }).show();
    }

    private void showCancelDialog(View view) {
        // Cancelling calls deleteOrder, not refundOrder, after the user confirms.
        new d.o.b.a_2.a_3(this).a("提示", "是否取消订单", new d.o.b.e.c_2() {
            @Override
            public void onConfirm() {
                deleteOrder(OrderDetailActivity.this.goodsInfo.getOrderId());
            }
        }).show();
    }

    /**
     * OrderCommitActivity receives the marker "orderDetail" under intentFlag, the whole bean and
     * its subOrder list, all in one Bundle.
     */
    private void goToOrderCommit(View view) {
        Intent intent = new Intent(this, OrderCommitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intentFlag", "orderDetail");
        bundle.putParcelable("goodsInfo", goodsInfo);
        bundle.putParcelableArrayList("goodsInfoList", goodsInfo.getSubOrder());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Builds a RefundRequest with api DeleteOrder and the id set through setOrderId, hands it to
     * the client from d.l.c.b_2.e, and registers a callback through p. The b override finishes the
     * activity only for code 0, so any other code leaves the screen open.
     */
    public final void deleteOrder(String orderId) {
        final RefundRequest request = new RefundRequest();
        request.setApi("DeleteOrder");
        d.l.c.l.b_2 client = d.l.c.b_2.e(this);
        request.setOrderId(orderId);
        client.a(request);
        ((d.l.c.l.e_2) client).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> entity) {
                // The server message is passed to i_2.f for every code, success included.
                i_2.f(entity.getMsg());
                switch (entity.getCode()) {
                    case 0:
                        finish();
                    default:
                        break;
                }
            }

            @Override
            public void f(Exception e) {
                // super.f runs before the toast so the base callback still handles the error
                // first.
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Sends Refund with the id in order_id and an empty reason. As in deleteOrder, only code 0
     * closes the screen.
     */
    public final void refundOrder(String orderId) {
        final RefundRequest request = new RefundRequest();
        request.setApi("Refund");
        d.l.c.l.b_2 client = d.l.c.b_2.e(this);
        request.setOrder_id(orderId);
        request.setReason("");
        client.a(request);
        ((d.l.c.l.e_2) client).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> entity) {
                i_2.f(entity.getMsg());
                switch (entity.getCode()) {
                    case 0:
                        finish();
                    default:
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


}
