package com.welberix.shop365.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.http.lifecycle.ActivityLifecycle;
import com.kc.openset.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.ui.adapter.WithdrawAdapter;
import app.net.ApiResult;
import app.shop.model.PickUpData;
import app.api.request.RefundRequest;
import app.support.http.ApiClient;
import app.support.http.listener.ApiCallback;
import app.support.http.listener.HttpResponseListener;
import app.support.http.request.ApiCall;
import app.support.http.request.ApiRequest;
import app.support.toast.ToastUtil;

import okhttp3.Call;

/**
 * Centered popup listing the pick-ups for pickUpNo. The list is fetched when the popup is created.
 */
public class GoodsPickUpDialog extends CenterPopupView implements HttpResponseListener {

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
        // The adapter starts empty and is filled only when the request succeeds.
        WithdrawAdapter adapter = new WithdrawAdapter(null);
        mRecyclerView.setAdapter(adapter);
        RefundRequest request = new RefundRequest();
        request.setApi("PickUpList");
        request.setOrderId2(pickUpNo);
        // The popup's context must be an Activity or this cast throws. The request is tied to that
        // activity's lifecycle.
        ApiRequest httpRequest = ApiClient.newRequest(new ActivityLifecycle((Activity) getContext()));
        httpRequest.setApi(request);
        ((ApiCall) httpRequest)
                .execute(new ApiCallback<ApiResult<PickUpData>>(this) {

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        ToastUtil.show(e.getMessage());
                    }

                    @Override
                    public void onStart(Call call) {
                        super.onStart(call);
                    }

                    @Override
                    public void onSucceed(ApiResult<PickUpData> stringApiResult) {
                        // A non-zero code counts as failure: the message is shown and the list
                        // stays empty.
                        if (stringApiResult.getCode() != 0) {
                            ToastUtil.show(stringApiResult.getMsg());
                            return;
                        }

                        // Assumes a zero code always comes with non-null data.
                        adapter.setNewData(stringApiResult.getData().getPickUpList());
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
     * Left empty; results are handled by the callback built in onCreate.
     */
    @Override
    public void onSucceed(Object o) {

    }

    @Override
    public void onFail(Exception e) {

    }
}
