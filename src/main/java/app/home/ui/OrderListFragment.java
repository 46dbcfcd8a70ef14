/*
 * Shows one tab of the order list in pages of 30, filtered by an orderState code chosen from the
 * tab name. A refresh resets pageIndex to 0 and replaces the adapter data. Load-more advances
 * pageIndex and appends, and it rolls the index back on failure. Item buttons open payment, or
 * after a confirmation dialog send DeleteOrder or Refund; a reply with code 0 calls k() on the
 * refresh layout, the same call initView ends with. A String event containing "订单" reloads from
 * the first page while the list is bound.
 */
package app.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.OrderAdapter;
import app.fragment.BaseFragment;
import app.net.ApiResult;
import app.shop.model.OrderItemData;
import app.api.request.GetNewOrderListRequest;
import app.api.request.RefundRequest;

import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.ui.activity.OrderCommitActivity;
import com.welberix.shop365.ui.activity.OrderDetailActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.c_2;
import d.q.a.b.c.a.f_2;

import org.greenrobot.eventbus.Subscribe;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;

public class OrderListFragment extends BaseFragment {
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * The page number sent as offset. 0 is the first page.
     */
    public int pageIndex = 0;
    public OrderAdapter adapter;
    /**
     * State code sent with each list request: "-1", "0", "1" or "99" from the constructor, or
     * whatever the arguments hold.
     */
    public String orderState = "-1";
    public String tabName;

    /**
     * The checks run in order and the first substring match wins. A null name throws before
     * tabName is set. Both values are also kept in the arguments, which a fragment that the system
     * recreates gets back.
     */
    public OrderListFragment(String str) {
        // Example: "待收货" matches neither of the first two checks and sets "1". A name containing
        // none of the four substrings keeps "-1".
        if (str.contains("全部")) {
            this.orderState = "-1";
        } else if (str.contains("待付款")) {
            this.orderState = "0";
        } else if (str.contains("待收货")) {
            this.orderState = "1";
        } else if (str.contains("仓储")) {
            this.orderState = "99";
        }
        this.tabName = str;
        Bundle arguments = new Bundle();
        arguments.putString("orderState", this.orderState);
        arguments.putString("tabName", str);
        setArguments(arguments);
    }

    /**
     * Without arguments, leaves orderState at "-1" and tabName null, which is then passed to
     * OrderAdapter.
     */
    public OrderListFragment() {
    }

    @Override 
    public boolean isLazyLoad() {
        return false;
    }

    @Override 
    public int getLayoutId() {
        return R.layout.fragment_list;
    }

    @Override 
    public void lazyLoad() {
    }

    @Override 
    public void initView(View view) {
        // onDestroyView unregisters the same object. Keep the two calls paired if either
        // moves.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        // The arguments overwrite both fields. A missing key yields null, because Bundle.getString
        // returns null for absent keys.
        if (getArguments() != null) {
            this.orderState = getArguments().getString("orderState");
            this.tabName = getArguments().getString("tabName");
        }
        this.recyclerView = view.findViewById(R.id.rv_list);
        this.refreshLayout = view.findViewById(R.id.refreshLayout);
        this.emptyLayout = view.findViewById(R.id.ll_empty);
        this.adapter = new OrderAdapter(null, this.tabName);
        this.recyclerView.setAdapter(this.adapter);
        // Only these three ids reach handleItemChildClick.
        this.adapter.addChildClickViewIds(R.id.btn_cancel, R.id.btn_pay, R.id.btn_refund);
        this.adapter.setOnItemChildClickListener(this::handleItemChildClick);

        this.adapter.setOnItemClickListener(this::handleItemClick);

        this.refreshLayout.F(this::onRefresh);

        this.refreshLayout.D(this::onLoadMore);
        this.refreshLayout.k();
    }

    private void handleItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        if (view.getId() == R.id.btn_pay) {
             // The pay button passes the whole item and its sub-orders. The cast requires the
             // adapter items to be GoodsInfoBean.
             Intent intent = new Intent(getActivity(), OrderCommitActivity.class);
             Bundle bundle = new Bundle();
             bundle.putString("intentFlag", "orderList");
             bundle.putParcelable("goodsInfo", this.adapter.getItem(i));
             bundle.putParcelableArrayList("goodsInfoList", ((GoodsInfoBean) this.adapter.getItem(i)).getSubOrder());
            intent.putExtras(bundle);
             startActivity(intent);
        } else if (view.getId() == R.id.btn_cancel) {
            // Cancel and refund ask first. The item at position i is read when the user confirms,
            // not when the button is pressed.
            new d.o.b.a_2.a_3(getActivity())
                    .a("提示", "是否取消订单", new c_2() {
                        @Override
                        public void onConfirm() {
                            deleteOrder(adapter.getItem(i).getOrderId());
                        }
                    }).J();
        } else if (view.getId() == R.id.btn_refund) {
            new d.o.b.a_2.a_3(getActivity())
                    .a("提示", "是否确认退货", new c_2() {
                        @Override
                        public void onConfirm() {
                            requestRefund(adapter.getItem(i).getOrderId());
                        }
                    }).J();
        }
    }

    private void handleItemClick(com.chad.library.adapter.base.BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("obj", this.adapter.getItem(i));
        // tabName goes with the item under EXTRA_OTHER1.
        bundle.putString(EXTRA_OTHER1, this.tabName);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void onRefresh(f_2 refreshLayout) {
        // The list scrolls to the top and pageIndex returns to 0 before the request, so the first
        // page replaces all loaded items.
        this.recyclerView.scrollToPosition(0);
        this.pageIndex = 0;
        loadOrders(false);
    }

    private void onLoadMore(f_2 refreshLayout) {
        // The index is advanced before the request, so loadOrders sends the next page number. A
        // failed page moves it back, so the next load-more asks for that page again.
        this.pageIndex++;
        loadOrders(true);
    }

    public final void deleteOrder(String orderId) {
        RefundRequest refundRequest = new RefundRequest();
        refundRequest.setApi("DeleteOrder");
        b_2 request = d.l.c.b_2.e(this);
        refundRequest.setOrderId(orderId);
        request.a(refundRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                // The server message goes to i_2.f for every result. Only code 0 goes on to k().
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }

                refreshLayout.k();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    public final void requestRefund(String orderId) {
        RefundRequest refundRequest = new RefundRequest();
        refundRequest.setApi("Refund");
        b_2 request = d.l.c.b_2.e(this);
        // Refund sends the id through setOrder_id, while DeleteOrder uses setOrderId.
        refundRequest.setOrder_id(orderId);
        refundRequest.setReason("");
        request.a(refundRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                // As in deleteOrder, the message is passed on for every result and only code 0
                // reaches k().
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }

                refreshLayout.k();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    public final void loadOrders(boolean isLoadMore) {
        b_2 request = d.l.c.b_2.e(this);

        GetNewOrderListRequest getNewOrderListRequest = new GetNewOrderListRequest();
        getNewOrderListRequest.setState(this.orderState);
        // Example: after a refresh and two load-mores, pageIndex is 2, so offset 2 is sent with
        // num 30.
        getNewOrderListRequest.setOffset(this.pageIndex);
        getNewOrderListRequest.setNum(30);
        request.a(getNewOrderListRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<OrderItemData>>(this) {
            @Override
            public void b(ApiResult<OrderItemData> result) {
                // A non-zero code ends the refresh or load-more as the exception path does.
                if (result.getCode() != 0) {
                    f(new Exception(result.getMsg()));
                    return;
                }

                // isLoadMore is fixed when the request is made, so the reply replaces or appends
                // according to the call that started it.
                if (!isLoadMore) {
                    adapter.setNewData(result.getData().getOrderItem());
                    refreshLayout.t(true);
                } else {
                    adapter.addData(result.getData().getOrderItem());
                    refreshLayout.p(true);
                }
                // pageIndex is read when the reply arrives. The empty view appears only for an
                // empty first page, and any non-empty or later page hides it.
                if (pageIndex == 0 && result.getData().getOrderItem().isEmpty()) {
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void f(Exception e) {
                i_2.f(e.getMessage());

                // The end call matches the kind of request, t for refresh and p for load-more,
                // with false here and true in b.
                if (!isLoadMore) {
                    refreshLayout.t(false);
                } else {
                    refreshLayout.p(false);
                    pageIndex--;
                }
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
    public void initData() {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String eventBus) {
        // Ignores null events, events that arrive before initView has bound the list, and strings
        // without "订单". Others reload from the first page.
        if (eventBus == null || this.recyclerView == null || !eventBus.contains("订单")) {
            return;
        }
        this.pageIndex = 0;
        loadOrders(false);
    }

    @Override 
    public void onDestroyView() {
        // super runs first, then the fragment is unregistered.
        super.onDestroyView();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }
}
