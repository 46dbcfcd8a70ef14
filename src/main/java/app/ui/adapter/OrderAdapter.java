/*
 * Binds each order to an item_mycenter_children row: shop, address, item count, a status label
 * with the buttons that fit its state, a colored payment-mode pill, and a nested list of the
 * order's goods. The nested list uses GoodsCountAdapter with the 商品列表 source, so goods show their
 * quantity, subtotal and discount text without counter buttons. Touches on that nested list are
 * passed to the outer row's view.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.hjq.shape.view.ShapeTextView;

import app.list.decor.AppUtil;
import app.list.decor.ShapeFactory;

import java.util.List;

public class OrderAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {

    public String source;

    public OrderAdapter(List<GoodsInfoBean> data, String source) {
        super(R.layout.item_mycenter_children, data);
        this.source = source;
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfoBean item) {
        helper.setText(R.id.tv_shop_name, item.getShopName());
        helper.setText(R.id.tv_order_address, "| " + item.getComAddress());
        // A goodsNum of 3 reads "共3件".
        helper.setText(R.id.tv_good_number, "共" + item.getGoodsNum() + "件");

        TextView tv_dd_status = helper.findView(R.id.tv_dd_status);
        TextView tv_order_time = helper.findView(R.id.tv_order_time);
        ShapeTextView stv_query_logistics = helper.findView(R.id.stv_query_logistics);
        ShapeTextView stv_order_pay = helper.findView(R.id.stv_order_pay);
        ShapeTextView stv_order_cancel = helper.findView(R.id.stv_order_cancel);
        TextView tv_price = helper.findView(R.id.tv_price);
        TextView tv_refund_detail = helper.findView(R.id.tv_refund_detail);
        TextView tv_purchase_method = helper.findView(R.id.tv_purchase_method);

        // An unpaid order shows the cancel and pay buttons and hides logistics, time and payment
        // method. The refund detail uses INVISIBLE, so its space is kept.
        if (item.getState() == 0) {
            // 0待支付 1已支付
            tv_dd_status.setText("待付款");
            tv_price.setText(AppUtil.formatPrice(item.getPayUsdt()));
            stv_order_cancel.setVisibility(View.VISIBLE);
            stv_order_pay.setVisibility(View.VISIBLE);
            stv_query_logistics.setVisibility(View.GONE);
            tv_order_time.setVisibility(View.GONE);
            tv_refund_detail.setVisibility(View.INVISIBLE);
            tv_purchase_method.setVisibility(View.GONE);
        } else if (item.getState() == 1 || item.getState() == 2 || item.getState() == 3) {

            tv_price.setText(AppUtil.formatPrice(item.getPayUsdt()));

            if (item.getState() == 1) {
                tv_dd_status.setText("已支付");
            } else {
                tv_dd_status.setText("已发货");
            }
            stv_query_logistics.setVisibility(View.VISIBLE);
            stv_order_cancel.setVisibility(View.GONE);
            stv_order_pay.setVisibility(View.GONE);
            tv_order_time.setVisibility(View.VISIBLE);
            tv_refund_detail.setVisibility(View.VISIBLE);
            tv_purchase_method.setVisibility(View.VISIBLE);
        } else {
            // Every other state ends up here, including 4, 5, 7 and any unknown value. Only state
            // 7 keeps the logistics button.
            if (item.getState() == 7) {
                stv_query_logistics.setVisibility(View.VISIBLE);
            } else {
                stv_query_logistics.setVisibility(View.GONE);
            }
            // 5 reads as a refund in progress and 4 as refunded. Every other state in this branch,
            // 7 included, reads as completed.
            if (item.getState() == 5) {
                tv_dd_status.setText("退款申请中");
            } else if (item.getState() == 4) {
                tv_dd_status.setText("已退款");
            } else{
                tv_dd_status.setText("已完成");
            }
            // All three state branches show payUsdt, so the price shown does not depend on the
            // state.
            tv_price.setText(AppUtil.formatPrice(item.getPayUsdt()));
            stv_order_cancel.setVisibility(View.GONE);
            stv_order_pay.setVisibility(View.GONE);
            tv_order_time.setVisibility(View.VISIBLE);
            tv_refund_detail.setVisibility(View.VISIBLE);
            tv_purchase_method.setVisibility(View.VISIBLE);
        }

        // Chosen below from payMode and reused for the pill background, so the label and its pill
        // always match.
        int txTextColor;
        int txBgColor;
        // A payMode of 4 is labelled in-store purchase. Every other value is labelled online
        // payment.
        if (item.getPayMode() == 4) {
            txTextColor = getContext().getResources().getColor(R.color.color_43b3a5);
            txBgColor = getContext().getResources().getColor(R.color.colorF2F8FA);
            tv_purchase_method.setTextColor(getContext().getResources().getColor(R.color.color_43b3a5));
            tv_purchase_method.setText("到店购买");
        } else {
            txTextColor = getContext().getResources().getColor(R.color.color_578e4c);
            txBgColor = getContext().getResources().getColor(R.color.colorF4FAEF);
            tv_purchase_method.setTextColor(getContext().getResources().getColor(R.color.color_578e4c));
            tv_purchase_method.setText("线上支付");
        }
        // The pill is built from the colors chosen above, so its look switches together with the
        // payMode label.
        tv_purchase_method.setBackground(ShapeFactory.createDrawable(2, 6, Color.WHITE, txTextColor, txBgColor));


        RecyclerView rv_goods_list = helper.findView(R.id.rv_goods_list);
        // A new nested adapter is built on every bind, so a recycled row always lists the current
        // order's subOrder.
        rv_goods_list.setAdapter(new GoodsCountAdapter(item.getSubOrder(), "商品列表", source));

        // Passing the raw event to the outer row's view lets a tap on the goods list act on the
        // order row. The listener returns that view's result, which tells the nested RecyclerView
        // whether the touch was consumed.
        rv_goods_list.setOnTouchListener((v, event) -> {
            //将触摸事件交给Item的View处理
            return helper.itemView.onTouchEvent(event);
        });
    }
}
