/*
 * Shows a paged list of transfer records for one review state, filtered by a money type that is
 * read from a text view the caller supplies. The constructor maps the tab label to state and keeps
 * that text view. initView builds the list and registers refresh and load-more handlers, which
 * reset or advance pageIndex and call loadTransactions. Each load re-reads the filter text to set
 * moneyType, sends state, moneyType and pageIndex, and then replaces or appends the adapter's
 * rows. setFilterText changes the shared text and then makes the same last call on the refresh
 * layout that initView makes.
 */
package app.home.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.WithdrawRecordAdapter;
import app.list.decor.UniformSpacingDecoration;
import app.fragment.BaseFragment;
import app.net.ApiResult;
import app.shop.model.TransactionData;
import app.api.request.GetTransferLogRequest;

import com.welberix.shop365.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.q.a.b.c.a.f_2;

import okhttp3.Call;

public class TransactionListFragment extends BaseFragment {
    public RelativeLayout filterContainer;
    public RecyclerView recyclerView;
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public int state = -1;
    public int pageIndex = 0;
    public WithdrawRecordAdapter adapter;
    /**
     * Recomputed from filterView's text before each request. It stays -1 only if the text matches
     * no case on the first load.
     */
    public int moneyType = -1;
    public TextView filterView;

    /**
     * The four known labels give state -1, 0, 1 or 2, and any other label keeps -1. filterBtn is
     * shared with the caller and read again on every load.
     */
    public TransactionListFragment(String str, TextView filterBtn) {
        this.filterView = filterBtn;
        switch (str) {
            case "全部":
                this.state = -1;
                break;
            case "审核中":
                this.state = 0;
                break;
            case "已到账":
                this.state = 1;
                break;
            case "已拒绝":
                this.state = 2;
                break;
            default:
                break;
        }
    }

    public TransactionListFragment() {
    }

    public static LinearLayout getEmptyView(TransactionListFragment fragment) {
        return fragment.emptyLayout;
    }

    public static SmartRefreshLayout getRefreshLayout(TransactionListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static WithdrawRecordAdapter getAdapter(TransactionListFragment fragment) {
        return fragment.adapter;
    }

    public static int getPageIndex(TransactionListFragment fragment) {
        return fragment.pageIndex;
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
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        this.filterContainer = (RelativeLayout) view.findViewById(R.id.rl_filter_container);
        this.filterContainer.setBackgroundColor(getResources().getColor(R.color.common_background));
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        this.adapter = new WithdrawRecordAdapter(null);
        this.recyclerView.setAdapter(this.adapter);
        this.recyclerView.addItemDecoration(new UniformSpacingDecoration(12));
        this.refreshLayout.F(refreshLayout -> onRefresh(refreshLayout));

        this.refreshLayout.D(refreshLayout -> onLoadMore(refreshLayout));
        this.refreshLayout.k();
    }

    private void onRefresh(f_2 refreshLayout) {
        this.pageIndex = 0;
        loadTransactions(false);
    }

    private void onLoadMore(f_2 refreshLayout) {
        // Incremented before the request so that the next page is asked for. The failure override
        // takes the step back.
        this.pageIndex++;
        loadTransactions(true);
    }

    @Override
    public void initData() {
    }

    /**
     * The new text is written before k is called, because loadTransactions takes moneyType from
     * this text view rather than from a field.
     */
    public void setFilterText(String str) {
        this.filterView.setText(str);
        this.refreshLayout.k();
    }

    public final void loadTransactions(boolean loadMore) {
        // The text is read on each load, so a change made through setFilterText, or by the caller
        // on the shared view, is picked up by the next request.
        String charSequence = this.filterView.getText().toString();
        // Map the filter text to the server's money type; unknown text keeps the current one
        switch (charSequence) {
            case "余额":
                this.moneyType = 1;
                break;
            case "全部":
                this.moneyType = 0;
                break;
            // Both labels map to 3, so they produce the same request.
            case "抵扣券":
                this.moneyType = 3;
                break;
            case "购物券":
                this.moneyType = 3;
                break;
            case "购物积分":
                this.moneyType = 2;
                break;
            default:
                break;
        }
        b_2 request = d.l.c.b_2.e(this);

        GetTransferLogRequest getTransferLogRequest = new GetTransferLogRequest();
        getTransferLogRequest.setState(this.state);
        getTransferLogRequest.setMoneyType(this.moneyType);
        // No page size is set here, unlike the coupon list. The offset is the page number held in
        // pageIndex.
        getTransferLogRequest.setOffset(this.pageIndex);
        request.a(getTransferLogRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<TransactionData>>(this) {
            @Override
            public void b(ApiResult<TransactionData> result) {
                // A refused answer ends the refresh or load-more as a failed one does.
                if (result.getCode() != 0) {
                    f(new Exception(result.getMsg()));
                    return;
                }

                // A refresh replaces the rows and ends with t(true). A load-more appends them and
                // ends with p(true).
                if (!loadMore) {
                    getAdapter(TransactionListFragment.this).setNewData(result.getData().getList());
                    getRefreshLayout(TransactionListFragment.this).t(true);
                } else {
                    getAdapter(TransactionListFragment.this).addData(result.getData().getList());
                    getRefreshLayout(TransactionListFragment.this).p(true);
                }
                // For example, a first page with no rows shows the empty view, while an empty
                // third page hides it because the earlier rows remain.
                if (getPageIndex(TransactionListFragment.this) == 0 && result.getData().getList().isEmpty()) {
                    getEmptyView(TransactionListFragment.this).setVisibility(View.VISIBLE);
                } else {
                    getEmptyView(TransactionListFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void f(Exception e) {
                i_2.f(e.getMessage());

                if (!loadMore) {
                    getRefreshLayout(TransactionListFragment.this).t(false);
                } else {
                    getRefreshLayout(TransactionListFragment.this).p(false);
                    // The failed page is asked for again by the next load-more.
                    TransactionListFragment.this.pageIndex--;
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
}
