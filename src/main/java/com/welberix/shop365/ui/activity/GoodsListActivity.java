/*
 * Shows a two-column grid of goods for the class ID passed in the intent, which can be sorted,
 * searched and paged. initView loads the saved search history and wires views, the adapter and the
 * refresh callbacks; initListeners hooks up the sort tabs, search box and back button. Every sort
 * tap and every accepted search calls autoRefresh, whose refresh listener resets offset to 0 and
 * calls loadGoods to replace the list; load-more raises offset and calls loadGoods to append.
 * offset, orderBy and the search text are shared state that loadGoods reads when the request is
 * built.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.ui.adapter.GoodsGridAdapter;
import app.list.decor.GridSpacingDecoration;
import app.net.ApiResult;
import app.shop.model.GoodsInfoListData;
import d.l.f.i_2;

import java.util.Arrays;
import java.util.List;

public class GoodsListActivity extends BaseActivity {
    
    /**
     * Zero-based page index sent as offset: reset to 0 by refresh, raised by one per load-more,
     * and lowered again when an appending load is refused or fails.
     */
    public int offset = 0;
    /**
     * Comma-separated search terms, each followed by a comma (for example "shoes,bag,"), stored
     * under the key "history".
     */
    public String searchHistory = "";

    /**
     * The default "1" is replaced in initView by the intent extra.
     */
    public String classId = "1";
    /**
     * Each tab toggles its own pair of codes: default uses "1"/"2", price uses "3"/"4", new uses
     * "5"/"6".
     */
    public String orderBy = "1";

    public ImageView backButton;
    public ClearEditText searchEdit;

    public TextView sortDefaultTab;
    public TextView sortNewTab;
    public TextView sortPriceTab;

    public LinearLayout historyLayout;
    public LinearLayout emptyLayout;

    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;

    public GoodsGridAdapter adapter;

    public MMKV storage;

    public Drawable defaultArrow;
    public Drawable activeArrow;

    /**
     * Must run before initListeners, which calls setBounds on defaultArrow and activeArrow and
     * would fail if they were still null.
     */
    @Override
    public void initView() {

        storage = MMKV.defaultMMKV();
        searchHistory = storage.decodeString("history", "");
        // A stored value of zero or one character, such as a lone ",", is treated as no history.
        if (searchHistory.length() <= 1) searchHistory = "";

        classId = getIntent().getStringExtra(EXTRA_OBJ);

        backButton = (ImageView) findViewById(R.id.ivBack);
        searchEdit = (ClearEditText) findViewById(R.id.edtSearch);
        sortDefaultTab = (TextView) findViewById(R.id.tvDefault);
        sortPriceTab = (TextView) findViewById(R.id.tvPrice);
        historyLayout = (LinearLayout) findViewById(R.id.llHistory);
        sortNewTab = (TextView) findViewById(R.id.tvNew);

        refreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefresh);
        emptyLayout = (LinearLayout) findViewById(R.id.llEmpty);
        recyclerView = (RecyclerView) findViewById(R.id.rlvList);

        historyLayout.setVisibility(View.GONE);

        // Starts with no items; loadGoods supplies them through setNewData or addData.
        adapter = new GoodsGridAdapter(null);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((source, view2, position) ->
                onItemClick(source, view2, position));

        recyclerView.addItemDecoration(new GridSpacingDecoration(20, 2));
        refreshLayout.setOnRefreshListener(r -> onRefresh(r));
        refreshLayout.setOnLoadMoreListener(r -> onLoadMore(r));

        defaultArrow = getResources().getDrawable(R.drawable.ic_triangle_arrow_2);
        activeArrow = getResources().getDrawable(R.drawable.ic_triangle_arrow_1);
    }

    @Override
    public void loadData() {
        loadGoods(false);
    }

    @Override
    public void initListeners() {
        // setCompoundDrawables, unlike setCompoundDrawablesWithIntrinsicBounds, uses the
        // drawable's existing bounds, so the arrows must be given a size here or the tabs show
        // nothing.
        defaultArrow.setBounds(0, 0, defaultArrow.getMinimumWidth(), defaultArrow.getMinimumHeight());
        activeArrow.setBounds(0, 0, activeArrow.getMinimumWidth(), activeArrow.getMinimumHeight());

        sortDefaultTab.setOnClickListener(v -> onSortDefaultClicked(v));
        sortPriceTab.setOnClickListener(v -> onSortPriceClicked(v));
        sortNewTab.setOnClickListener(v -> onSortNewClicked(v));
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        backButton.setOnClickListener(v -> onBackClicked(v));
    }

    /**
     * Tapping while orderBy is "1" switches to "2" with the active arrow, and tapping again
     * returns to "1". Coming from another tab, for example "4", always lands on "1". The other two
     * tabs are reset to the default arrow, normal weight and color_333333, and autoRefresh reloads
     * from page 0.
     */
    private void onSortDefaultClicked(View view) {
        if ("1".equals(orderBy)) {
            orderBy = "2";
            sortDefaultTab.setCompoundDrawables(null, null, activeArrow, null);
        } else {
            orderBy = "1";
            sortDefaultTab.setCompoundDrawables(null, null, defaultArrow, null);
        }
        sortPriceTab.setCompoundDrawables(null, null, defaultArrow, null);
        sortNewTab.setCompoundDrawables(null, null, defaultArrow, null);
        sortDefaultTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sortPriceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sortNewTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sortDefaultTab.setTextColor(getResources().getColor(R.color.color_373f4c));
        sortPriceTab.setTextColor(getResources().getColor(R.color.color_333333));
        sortNewTab.setTextColor(getResources().getColor(R.color.color_333333));
        refreshLayout.autoRefresh();
    }

    /**
     * Same toggle as the default tab, using "3" and "4" for price.
     */
    private void onSortPriceClicked(View view) {
        if ("3".equals(orderBy)) {
            orderBy = "4";
            sortPriceTab.setCompoundDrawables(null, null, activeArrow, null);
        } else {
            orderBy = "3";
            sortPriceTab.setCompoundDrawables(null, null, defaultArrow, null);
        }
        sortDefaultTab.setCompoundDrawables(null, null, defaultArrow, null);
        sortNewTab.setCompoundDrawables(null, null, defaultArrow, null);
        sortDefaultTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sortPriceTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sortNewTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sortDefaultTab.setTextColor(getResources().getColor(R.color.color_333333));
        sortPriceTab.setTextColor(getResources().getColor(R.color.color_373f4c));
        sortNewTab.setTextColor(getResources().getColor(R.color.color_333333));
        refreshLayout.autoRefresh();
    }

    /**
     * Same toggle as the default tab, using "5" and "6" for the new tab.
     */
    private void onSortNewClicked(View view) {
        if ("5".equals(orderBy)) {
            orderBy = "6";
            sortNewTab.setCompoundDrawables(null, null, activeArrow, null);
        } else {
            orderBy = "5";
            sortNewTab.setCompoundDrawables(null, null, defaultArrow, null);
        }
        sortDefaultTab.setCompoundDrawables(null, null, defaultArrow, null);
        sortPriceTab.setCompoundDrawables(null, null, defaultArrow, null);
        sortDefaultTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sortPriceTab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sortNewTab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sortDefaultTab.setTextColor(getResources().getColor(R.color.color_333333));
        sortPriceTab.setTextColor(getResources().getColor(R.color.color_333333));
        sortNewTab.setTextColor(getResources().getColor(R.color.color_373f4c));
        refreshLayout.autoRefresh();
    }

    /**
     * Accepts the keyboard's search action and also an unspecified action. Returning true consumes
     * the event, including when the box is empty; any other action returns false so the default
     * handling goes ahead.
     */
    private boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {

            if (searchEdit.getText().toString().trim().isEmpty()) {
                i_2.f("搜索内容不能为空");
            } else {
                // String.split drops trailing empty strings, so "shoes,bag," gives
                // ["shoes","bag"]; searching "bag" again adds nothing, while "hat" makes the
                // history "shoes,bag,hat,".
                List<String> historyList = Arrays.asList(searchHistory.split(","));

                if (!searchEdit.getText().toString().trim().isEmpty() &&
                        !historyList.contains(searchEdit.getText().toString().trim())) {
                    searchHistory = searchHistory + searchEdit.getText().toString().trim() + ",";
                    storage.encode("history", searchHistory);
                }
                // The term is not stored in a field; loadGoods reads it from the box again during
                // the refresh.
                refreshLayout.autoRefresh();
            }
            return true;
        }
        return false;
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void onItemClick(BaseQuickAdapter source, View view, int position) {
        // The goods ID of the tapped item goes to GoodsDetailActivity.
        openActivityWithSerializable(GoodsDetailActivity.class, adapter.getItem(position).getGoodsId());
    }

    /**
     * Triggered by a pull or by autoRefresh after a sort or search change, so each such change
     * restarts at page 0 and replaces the list.
     */
    private void onRefresh(d.q.a.b.c.a.f_2 refreshLayout) {
        offset = 0;
        loadGoods(false);
    }

    /**
     * Advances one page and appends rather than replaces; a load that fails steps back again.
     */
    private void onLoadMore(d.q.a.b.c.a.f_2 refreshLayout) {
        offset += 1;
        loadGoods(true);
    }

    /**
     * isAppend decides both whether the returned goods replace or extend the adapter data and
     * which indicator, refresh or load-more, is finished.
     */
    public final void loadGoods(boolean isAppend) {
        d.l.c.l.b_2 request = d.l.c.b_2.d(this);
        // The query uses the values of offset, classId, orderBy and the search box at the moment
        // of the call, so a sort change must update orderBy before refreshing.
        request.b("GetGoodsList?offset=" + offset + "&classId=" + classId + "&orderBy=" + orderBy
                + "&searchContent=" + Uri.encode(searchEdit.getText().toString().trim()));
        ((d.l.c.l.d_2) request).k(new d.l.c.j.a_2<ApiResult<GoodsInfoListData>>(this) {
            @Override
            public void b(ApiResult<GoodsInfoListData> result) {
                // A result code of 0 counts as success; any other code is shown through i_2.f and
                // handled as a refusal.
                if (result.getCode() == 0) {
                    if (!isAppend) {
                        adapter.setNewData(result.getData().getGoodsList());
                        refreshLayout.finishRefresh(true);
                    } else {
                        adapter.addData(result.getData().getGoodsList());
                        refreshLayout.finishLoadMore(true);
                    }
                    // The empty view appears only when the first page comes back empty; an empty
                    // later page, such as offset 2 returning no goods, keeps the list visible.
                    if (offset == 0 && result.getData().getGoodsList().isEmpty()) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    i_2.f(result.getMsg());
                    // A refused load ends its indicator as a failed one does below.
                    if (!isAppend) refreshLayout.finishRefresh(false);
                    else {
                        // A refused load-more of offset 3 sets it back to 2, so the next load-more
                        // asks for page 3 again.
                        offset -= 1;
                        refreshLayout.finishLoadMore(false);
                    }
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
                // Ends whichever animation this load started, refresh or load-more, so its
                // indicator does not keep spinning after a failure; a failed page is asked for
                // again by the next load-more.
                if (!isAppend) refreshLayout.finishRefresh(false);
                else {
                    offset -= 1;
                    refreshLayout.finishLoadMore(false);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view ID looked up in initView.
        return R.layout.activity_goods_list;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
