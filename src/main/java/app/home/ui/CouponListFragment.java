/*
 * Shows one tab of an account-flow list in pages and lets the user narrow the list by category.
 * The constructor picks moneyType from the tab name and stores it with the name in the arguments,
 * which initView reads back before it builds the list, the adapter and the refresh handlers.
 * Refresh resets pageIndex to 0 and load-more raises it, and both go through loadCoupons. That
 * method sends moneyType, pageIndex, sysType and a page size of 30, then replaces or appends the
 * adapter's rows. The filter picker changes only sysType and the filter text, then makes the same
 * last call on the refresh layout that initView makes.
 */
package app.home.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapter.BalanceAdapter;
import app.fragment.BaseFragment;
import app.net.ApiResult;
import app.shop.model.AccountData;
import app.api.request.GetAccountFlowRequest;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.welberix.shop365.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.q.a.b.c.a.f_2;

import java.util.Arrays;

import okhttp3.Call;

public class CouponListFragment extends BaseFragment {
    public LinearLayout emptyLayout;
    public SmartRefreshLayout refreshLayout;
    public RelativeLayout filterLayout;
    public TextView filterButton;
    public TextView filterText;
    public RecyclerView recyclerView;
    /**
     * Page number sent as the request offset, not a count of items: 0 for the first page, raised
     * by one for each load-more and lowered again when a load-more fails.
     */
    public int pageIndex = 0;
    public BalanceAdapter adapter;
    /**
     * Account type sent with every request. The constructor sets it to 9, 3, 2 or 1 from the tab
     * name, and the filter row is shown only when it is 3.
     */
    public int moneyType = 1;
    public String tabName;
    /**
     * The picker handler maps an entry to sysType by its exact text, so an entry renamed here but
     * not in that switch leaves sysType unchanged when it is chosen.
     */
    public String[] filterOptions = {"全部", "仓储广告收益", "购物(仓储)赠送收益", "购物赠送抵扣券", "申请生活缴费"};
    /**
     * Category filter sent with each request. It starts null and changes only through the picker
     * handler or updateSysType.
     */
    public String sysType;

    /**
     * "仓储" is checked first, so a name containing both "仓储" and "积分" gets 9. Both values are
     * also kept in the arguments, which a fragment that the system recreates gets back.
     */
    public CouponListFragment(String str) {
        if (str.contains("仓储")) {
            this.moneyType = 9;
        } else if (str.contains("抵扣券")) {
            this.moneyType = 3;
        } else if (str.contains("积分")) {
            this.moneyType = 2;
        } else {
            this.moneyType = 1;
        }
        this.tabName = str;
        Bundle arguments = new Bundle();
        arguments.putInt("moneyType", this.moneyType);
        arguments.putString("tabName", str);
        setArguments(arguments);
    }

    /**
     * Leaves moneyType at 1 and tabName null until initView reads the arguments, if any were set.
     */
    public CouponListFragment() {
    }

    /**
     * These static accessors let the anonymous callbacks below reach the fragment's fields.
     */
    public static SmartRefreshLayout getRefreshLayout(CouponListFragment fragment) {
        return fragment.refreshLayout;
    }

    public static BalanceAdapter getAdapter(CouponListFragment fragment) {
        return fragment.adapter;
    }

    public static int getPageIndex(CouponListFragment fragment) {
        return fragment.pageIndex;
    }

    public static LinearLayout getEmptyView(CouponListFragment fragment) {
        return fragment.emptyLayout;
    }

    public static String[] getFilterOptions(CouponListFragment fragment) {
        return fragment.filterOptions;
    }

    public static TextView getFilterTextView(CouponListFragment fragment) {
        return fragment.filterText;
    }

    /**
     * Stores sysType on the fragment and returns the same value, so a call can also be used as an
     * expression.
     */
    public static String updateSysType(CouponListFragment fragment, String sysType) {
        fragment.sysType = sysType;
        return sysType;
    }

    @Override 

    public boolean isLazyLoad() {
        return false;
    }


    @Override 

    public int getLayoutId() {
        return R.layout.fragment_list_balance;
    }


    @Override 

    public void lazyLoad() {

    }


    @Override 

    public void initView(View view) {
        // Arguments override the fields the constructor set, so a fragment rebuilt through the
        // no-argument constructor gets its moneyType and tabName back. Without arguments, the
        // fields keep their current values.
        if (getArguments() != null) {
            this.moneyType = getArguments().getInt("moneyType");
            this.tabName = getArguments().getString("tabName");
        }
        this.filterLayout = (RelativeLayout) view.findViewById(R.id.rl_filter);
        this.filterButton = (TextView) view.findViewById(R.id.tv_filter_btn);
        this.filterText = (TextView) view.findViewById(R.id.tv_filter_text);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.rv_list);
        this.refreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        this.emptyLayout = (LinearLayout) view.findViewById(R.id.ll_empty);
        // Starts with no rows; the first successful reply fills it through setNewData.
        this.adapter = new BalanceAdapter(null, this.tabName);
        this.recyclerView.setAdapter(this.adapter);
        // F receives the handler that resets pageIndex to 0 and reloads. D receives the one that
        // advances pageIndex and appends.
        this.refreshLayout.F(refreshLayout -> onRefresh(refreshLayout));

        this.refreshLayout.D(refreshLayout -> onLoadMore(refreshLayout));
        if (this.moneyType == 3) {
            this.filterLayout.setVisibility(View.VISIBLE);
        } else {
            this.filterLayout.setVisibility(View.GONE);
        }
        // Made last, after the adapter and both handlers are in place; the picker handler repeats
        // this call after changing sysType.
        this.refreshLayout.k();
    }

    private void onRefresh(f_2 refreshLayout) {
        this.pageIndex = 0;
        loadCoupons(false);
    }

    private void onLoadMore(f_2 refreshLayout) {
        // Incremented before the request is built, so the request asks for the next page. The
        // failure override in loadCoupons takes the step back.
        this.pageIndex++;
        loadCoupons(true);
    }


    @Override 

    public void initData() {
        // The filter button is wired here, in initData, not in initView.
        this.filterButton.setOnClickListener(view -> onFilterClick(view));
    }

    private void onFilterClick(View view) {
        showFilterPicker();
    }

    /**
     * isLoadMore chooses between replace and append in the success override, and between t and p
     * in both overrides. It must match the change to pageIndex that the caller made.
     */
    public final void loadCoupons(boolean isLoadMore) {
        b_2 request = d.l.c.b_2.e(this);
        GetAccountFlowRequest getAccountFlowRequest = new GetAccountFlowRequest();
        getAccountFlowRequest.setMoneyType(this.moneyType);
        // pageIndex is read when the request is built, not when the reply arrives.
        getAccountFlowRequest.setOffset(this.pageIndex);
        getAccountFlowRequest.setSysType(this.sysType);
        getAccountFlowRequest.setNum(30);
        request.a(getAccountFlowRequest);

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<AccountData>>(this) {
            @Override
            public void b(ApiResult<AccountData> result) {
                // A refused answer ends the refresh or load-more as a failed one does.
                if (result.getCode() != 0) {
                    f(new Exception(result.getMsg()));
                    return;
                }

                if (!isLoadMore) {
                    // A refresh replaces the rows and ends with t(true). A load-more appends them
                    // and ends with p(true). The failure override uses the same pair with false.
                    getAdapter(CouponListFragment.this).setNewData(result.getData().getAccountList());
                    getRefreshLayout(CouponListFragment.this).t(true);
                } else {
                    getAdapter(CouponListFragment.this).addData(result.getData().getAccountList());
                    getRefreshLayout(CouponListFragment.this).p(true);
                }
                // The empty view appears only for an empty first page. With pageIndex 0 and no
                // rows it is shown; with pageIndex 2 and no rows it is hidden, because rows from
                // earlier pages stay in the adapter.
                if (getPageIndex(CouponListFragment.this) == 0 && result.getData().getAccountList().isEmpty()) {
                    getEmptyView(CouponListFragment.this).setVisibility(View.VISIBLE);
                } else {
                    getEmptyView(CouponListFragment.this).setVisibility(View.GONE);
                }
            }

            @Override
            public void f(Exception e) {
                i_2.f(e.getMessage());

                if (!isLoadMore) {
                    getRefreshLayout(CouponListFragment.this).t(false);
                } else {
                    getRefreshLayout(CouponListFragment.this).p(false);
                    // The failed page is asked for again by the next load-more.
                    CouponListFragment.this.pageIndex--;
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

    public final void showFilterPicker() {
        OptionsPickerBuilder filterPicker = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i2, int i3, View view) {
                // With no options, the text becomes empty and the switch keeps the current
                // sysType. Otherwise i indexes filterOptions directly, because the picker was
                // given this same array.
                String str = getFilterOptions(CouponListFragment.this).length > 0 ? CouponListFragment.this.filterOptions[i] : "";
                CouponListFragment.this.filterText.setText(str);
                // Map the chosen filter to the server's sysType; an unknown entry keeps the current one
                switch (str) {
                    case "购物(仓储)赠送收益":
                        CouponListFragment.this.sysType = "23";
                        break;
                    case "申请生活缴费":
                        CouponListFragment.this.sysType = "16";
                        break;
                    case "全部":
                        // null is the value sysType starts with, so this entry returns requests to
                        // no category filter.
                        CouponListFragment.this.sysType = null;
                        break;
                    case "仓储广告收益":
                        CouponListFragment.this.sysType = "5";
                        break;
                    case "购物赠送抵扣券":
                        CouponListFragment.this.sysType = "18";
                        break;
                    default:
                        break;
                }
                // Made after sysType is set, the same call that ends initView.
                getRefreshLayout(CouponListFragment.this).k();
            }
        });
        filterPicker.setCancelText("取消");
        filterPicker.setSubmitText("确定");
        filterPicker.setCancelColor(getResources().getColor(R.color.cancel));
        filterPicker.setSubmitColor(getResources().getColor(R.color.colorPrimary));
        filterPicker.setTitleText("筛选抵扣券");
        // MEASURED_STATE_MASK is 0xFF000000, used here as opaque black for the title and the
        // centre text.
        filterPicker.setTitleColor(ViewCompat.MEASURED_STATE_MASK);
        filterPicker.setTextColorCenter(ViewCompat.MEASURED_STATE_MASK);
        filterPicker.setContentTextSize(20);
        OptionsPickerView build = filterPicker.build();
        // The options come from the same array the select handler indexes, which keeps index i and
        // the displayed text in step.
        build.setPicker(Arrays.asList(this.filterOptions));
        build.show();
    }
}
