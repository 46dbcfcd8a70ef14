/*
 * Lists bonus records for one bonus type in pages of 30. The string constructor picks bonusType
 * from the tab name and stores both values in the arguments. initView reads them back, builds a
 * BalanceRecordAdapter with the tab name, and hands onRefresh and onLoadMore to the refresh layout
 * before calling refreshLayout.k(). loadRecords sends page, size and type. Its callback reaches
 * the fragment's fields through the static getters to replace or append rows, end the refresh or
 * load-more and show or hide the empty layout.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BalanceRecordAdapter;
import app.fragment.BaseFragment;
import app.net.ApiResult;
import app.shop.model.BonusData;
import app.api.request.GetBonusListRequest;

import com.welberix.shop365.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.q.a.b.c.a.f_2;

import okhttp3.Call;

/**
 * Bonus record list. The tab name decides bonusType.
 */
public class RewardListFragment extends BaseFragment
{
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    /**
     * This is the page number sent as the offset. onRefresh resets it to 0, onLoadMore raises it,
     * and a failed load-more lowers it back.
     */
    public int pageIndex = 0;
    public BalanceRecordAdapter adapter;
    /**
     * Stays 1 when the no-argument constructor is used and no arguments are given. tabName is then
     * null when passed to the adapter.
     */
    public int bonusType = 1;
    /**
     * It is given to the adapter in initView, and nothing here reads it after that.
     */
    public String tabName;

    /**
     * Any name containing "家园" selects type 2; every other name, including an empty one, selects
     * 1. A null name throws. Both values are also kept in the arguments, which a fragment that the
     * system recreates gets back.
     */
    public RewardListFragment(String str)
    {
        if (str.contains("家园"))
        {
            this.bonusType = 2;
        }
        else
        {
            this.bonusType = 1;
        }
        this.tabName = str;
        Bundle arguments = new Bundle();
        arguments.putInt("bonusType", this.bonusType);
        arguments.putString("tabName", str);
        setArguments(arguments);
    }

    public RewardListFragment()
    {
    }

    /**
     * These static getters read the field at the moment of the call, so the callback in
     * loadRecords sees the current views, adapter and page rather than the values from when the
     * request was sent.
     */
    public static LinearLayout getEmptyView(RewardListFragment fragment)
    {
        return fragment.emptyLayout;
    }

    public static SmartRefreshLayout getRefreshLayout(RewardListFragment fragment)
    {
        return fragment.refreshLayout;
    }

    public static BalanceRecordAdapter getAdapter(RewardListFragment fragment)
    {
        return fragment.adapter;
    }

    public static int getPageIndex(RewardListFragment fragment)
    {
        return fragment.pageIndex;
    }


    @Override
    public boolean isLazyLoad()
    {
        return false;
    }


    @Override
    public int getLayoutId()
    {
        return R.layout.fragment_list;
    }


    @Override
    public void lazyLoad()
    {
    }


    @Override
    public void initView(View view)
    {
        if (getArguments() != null)
        {
            // getInt gives 0 and getString gives null when a key is missing, so arguments without
            // these keys replace the defaults with 0 and null.
            this.bonusType = getArguments().getInt("bonusType");
            this.tabName = getArguments().getString("tabName");
        }
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        // The adapter is built with no rows, and loadRecords fills it through setNewData and
        // addData.
        this.adapter = new BalanceRecordAdapter(null, this.tabName);
        this.recyclerView.setAdapter(this.adapter);
        // Refresh sets pageIndex back to 0 and load-more advances it. Both then call loadRecords.
        this.refreshLayout.F(refreshLayout -> onRefresh(refreshLayout));
        this.refreshLayout.D(refreshLayout -> onLoadMore(refreshLayout));
        this.refreshLayout.k();
    }


    @Override
    public void initData()
    {
    }

    private void onRefresh(f_2 refreshLayout)
    {
        this.pageIndex = 0;
        loadRecords(false);
    }

    private void onLoadMore(f_2 refreshLayout)
    {
        // Advanced before the request, so the new page number is the one sent.
        this.pageIndex++;
        loadRecords(true);
    }


    public final void loadRecords(boolean isLoadMore)
    {
        b_2 request = d.l.c.b_2.e(this);
        GetBonusListRequest getBonusListRequest = new GetBonusListRequest();
        // The offset is a page number, not a row count. The third page sends 2, with 30 rows each.
        getBonusListRequest.setOffset(this.pageIndex);
        getBonusListRequest.setNum(30);
        getBonusListRequest.setBonusType(this.bonusType);
        request.a(getBonusListRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<BonusData>>(this)
        {
            @Override
            public void b(ApiResult<BonusData> result)
            {
                // A non-zero code shows the server message, leaves the list as it is and ends the
                // refresh or load-more as a failed one does.
                if (result.getCode() != 0)
                {
                    f(new Exception(result.getMsg()));
                    return;
                }

                if (!isLoadMore)
                {
                    // A refresh drops every row shown before and shows only the first page.
                    getAdapter(RewardListFragment.this).setNewData(result.getData().getBonusList());
                    getRefreshLayout(RewardListFragment.this).t(true);
                }
                else
                {
                    getAdapter(RewardListFragment.this).addData(result.getData().getBonusList());
                    getRefreshLayout(RewardListFragment.this).p(true);
                }
                // The empty view depends on pageIndex as read when the response arrives.
                if (getPageIndex(RewardListFragment.this) == 0 && result.getData().getBonusList().isEmpty())
                {
                    getEmptyView(RewardListFragment.this).setVisibility(View.VISIBLE);
                }
                else
                {
                    getEmptyView(RewardListFragment.this).setVisibility(View.GONE);
                }
            }


            // Ends the refresh with false on a fresh load, or the load-more with false on a later
            // page, which the next load-more then asks for again.
            @Override
            public void f(Exception e)
            {
                // For a refused reply this passes result.getMsg() to i_2.f, because b wraps that
                // message in the Exception.
                i_2.f(e.getMessage());

                if (!isLoadMore)
                {
                    getRefreshLayout(RewardListFragment.this).t(false);
                }
                else
                {
                    getRefreshLayout(RewardListFragment.this).p(false);
                    // For example, when page 3 fails, pageIndex goes from 3 to 2, and the next
                    // load-more sends 3 again.
                    RewardListFragment.this.pageIndex--;
                }
            }


            @Override
            public void d(Call call) {}


            @Override
            public void g(Call call) {}
        });
    }
}
