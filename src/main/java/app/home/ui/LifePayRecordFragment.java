/*
 * Lists the user's living-payment records for one status, one page at a time. The title
 * constructor turns a tab title into orderStatus and stores it in the arguments. initView reads it
 * back, builds the list, hands onRefresh and onLoadMore to the refresh layout and then calls
 * refreshLayout.k(). Both handlers set pageIndex and call loadOrders. loadOrders sends status and
 * offset, and its callback replaces or appends rows, ends the refresh or load-more and toggles the
 * empty view.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.ui.adapter.BillAdapter;
import app.fragment.BaseFragment;
import app.api.request.LivingPaymentRequest;
import app.shop.model.LivingData;
import app.net.ApiResult;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.q.a.b.c.a.f_2;

import okhttp3.Call;

/**
 * Paged list of living-payment orders filtered by orderStatus. pageIndex is the offset sent with
 * each request.
 */
public class LifePayRecordFragment extends BaseFragment {
    /**
     * It is 0 after a refresh, one higher after each load-more, and one lower again when a
     * load-more fails. loadOrders sends it as the offset, and the callback reads it to decide on
     * the empty view.
     */
    public int pageIndex;
    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    public BillAdapter adapter;
    public LinearLayout emptyView;
    public RelativeLayout topBar;
    /**
     * loadOrders reads this on each request. initView replaces it with the value in the arguments,
     * and getInt gives 0 there if the key is absent.
     */
    public int orderStatus = -1;

    /**
     * Maps the tab title to the status sent to the server: "全部" gives 3, "已缴费" gives 2 and "待缴费"
     * gives 1. Any other title leaves orderStatus at -1, which is then sent as "-1". The status is
     * also kept in the arguments, which a fragment that the system recreates gets back.
     */
    public LifePayRecordFragment(String title) {
        switch (title) {
            case "全部":
                orderStatus = 3;
                break;
            case "已缴费":
                orderStatus = 2;
                break;
            case "待缴费":
                orderStatus = 1;
                break;
        }
        Bundle arguments = new Bundle();
        arguments.putInt("orderStatus", orderStatus);
        setArguments(arguments);
    }

    /**
     * With no title, orderStatus stays at -1 until initView reads it from the arguments.
     */
    public LifePayRecordFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView(View view) {
        if (getArguments() != null) {
            // This is set before the refresh handlers are attached below, so their requests use
            // the restored status.
            orderStatus = getArguments().getInt("orderStatus");
        }
        recyclerView = view.findViewById(R.id.orderRecyclerView);
        topBar = view.findViewById(R.id.topBar);
        topBar.setBackgroundColor(getResources().getColor(R.color.white));
        // setPadding takes pixels, so the top gap is 24 px whatever the screen density.
        topBar.setPadding(0, 24, 0, 0);
        refreshLayout = view.findViewById(R.id.orderRefreshLayout);
        emptyView = view.findViewById(R.id.orderEmptyView);
        // The adapter starts with no rows, and loadOrders fills it through setNewData and addData.
        adapter = new BillAdapter(null);
        recyclerView.setAdapter(adapter);
        refreshLayout.F(this::onRefresh);
        refreshLayout.D(this::onLoadMore);
        refreshLayout.k();
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public void initData() {

    }

    /**
     * A refresh always restarts at offset 0, and its result replaces the adapter data.
     */
    private void onRefresh(f_2 refreshLayout) {
        pageIndex = 0;
        loadOrders(false);
    }

    /**
     * pageIndex is advanced before the request, so the offset sent is the next page. After pages 0
     * and 1 have loaded, this sends 2.
     */
    private void onLoadMore(f_2 refreshLayout) {
        pageIndex++;
        loadOrders(true);
    }

    /**
     * isLoadMore decides whether the page goes to setNewData or to adapter.d, and whether
     * refreshLayout.t or refreshLayout.p is called.
     */
    public final void loadOrders(boolean isLoadMore) {
        // The request object is built anew on each call and carries this fragment's status and its
        // current pageIndex.
        b_2 request = d.l.c.b_2.e(this);
        LivingPaymentRequest livingPaymentRequest = new LivingPaymentRequest();
        // The status is sent as a decimal string, so 3 becomes "3".
        livingPaymentRequest.setStatus(orderStatus + "");
        livingPaymentRequest.setOffset(pageIndex);
        request.a(livingPaymentRequest);
        ((e_2) request).p(new a_2<ApiResult<LivingData>>(this) {
            @Override
            public void d(Call call) {

            }

            @Override
            public void b(ApiResult<LivingData> result) {
                // A refused answer carries no data and ends the load as a failed one does.
                if (result.getCode() != 0) {
                    f(new Exception(result.getMsg()));
                    return;
                }
                if (!isLoadMore) {
                    // A refresh replaces every row, so rows from earlier pages go away.
                    adapter.setNewData(result.getData().getLiving());
                    refreshLayout.t(true);
                } else {
                    adapter.addData(result.getData().getLiving());
                    refreshLayout.p(true);
                }
                // The empty view shows only when the first page is empty. An empty later page
                // hides it and keeps the rows already listed.
                if (pageIndex == 0 && result.getData().getLiving().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

            // On failure the adapter data is left as it was, and the refresh layout gets false
            // instead of true. A failed later page is asked for again by the next load-more.
            @Override
            public void f(Exception e) {
                // For a refused reply the message is the server's msg, because b wraps it in the
                // Exception.
                i_2.f(e.getMessage());
                if (!isLoadMore) {
                    refreshLayout.t(false);
                } else {
                    refreshLayout.p(false);
                    // For example, with pages 0 and 1 shown, load-more sends 2 and fails.
                    // pageIndex goes back to 1, and the next load-more sends 2 again.
                    pageIndex--;
                }
            }

            @Override
            public void g(Call call) {

            }
        });

    }
}
