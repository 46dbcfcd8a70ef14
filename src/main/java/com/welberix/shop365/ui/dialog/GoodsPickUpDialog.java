/*
 * Centered popup that shows a goods name and loads its pick-up list. On create it builds a
 * "PickUpList" request keyed by pickUpNo and sends it through the d.l.c request builder, tied to
 * the hosting Activity's lifecycle. The result fills a WithdrawAdapter. The list starts empty and
 * is filled only by a response whose code is 0.
 */
package com.welberix.shop365.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.lifecycle.ActivityLifecycle;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.ui.adapter.WithdrawAdapter;
import app.net.ApiResult;
import app.shop.model.PickUpData;
import app.api.request.RefundRequest;
import d.l.f.i_2;

import okhttp3.Call;

public class GoodsPickUpDialog extends CenterPopupView implements d.l.c.j.c_2 {

    /**
     * Sent as the request's order id.
     */
    public String pickUpNo;
    public String goodsName;

    public GoodsPickUpDialog(@NonNull Context context, String goodsName, String pickUpNo) {
        super(context);
        this.goodsName = goodsName;
        this.pickUpNo = pickUpNo;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_goods_pickup;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.rv_pickup);
        ImageView mClose = (ImageView) findViewById(R.id.iv_close);
        mClose.setOnClickListener(v -> onCloseClick(v));
        // Starts with null data until a successful response arrives.
        WithdrawAdapter adapter = new WithdrawAdapter(null);
        mRecyclerView.setAdapter(adapter);
        RefundRequest request = new RefundRequest();
        request.setApi("PickUpList");
        request.setOrder_id(pickUpNo);
        // getContext() must be an Activity, or this cast throws ClassCastException.
        d.l.c.l.b_2 httpRequest = d.l.c.b_2.e(new ActivityLifecycle((Activity) getContext()));
        httpRequest.a(request);
        ((d.l.c.l.e_2) httpRequest)
                .p(new d.l.c.j.a_2<ApiResult<PickUpData>>(this) {

                    @Override
                    public void f(Exception e) {
                        // After the superclass handling, the exception message is passed to i_2.f.
                        super.f(e);
                        i_2.f(e.getMessage());
                    }

                    @Override
                    public void d(Call call) {
                        super.d(call);
                    }

                    @Override
                    public void b(ApiResult<PickUpData> result) {
                        // A nonzero code passes result.getMsg() to i_2.f and leaves the list as it
                        // was.
                        if (result.getCode() != 0) {
                            i_2.f(result.getMsg());
                            return;
                        }

                        adapter.setNewData(result.getData().getPickUpList());
                        adapter.notifyDataSetChanged();
                    }
                });

        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        mTitle.setText("商品：" + goodsName);

    }

    private void onCloseClick(View v) {
        dismiss();
    }

    /**
     * Both of the c_2 methods are left empty.
     */
    @Override
    public void b(Object o) {

    }

    @Override
    public void f(Exception e) {

    }
}
