/*
 * Goods search results for a keyword taken from the intent, loaded page by page with separate
 * refresh and load-more handlers. Each request reads the shared page, sort and searchType fields
 * and the current search field text. Because of that, the sort and search handlers only change
 * state and call refreshLayout.k(). Three sort headers each toggle between a pair of sort codes
 * and restyle themselves and the other two. The keyboard search action appends new terms to a
 * comma-separated history string kept in MMKV. Refresh replaces the list from page 0, and
 * load-more appends the next page.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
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

import app.ui.adapter.GoodsGridAdapter;
import app.net.ApiResult;
import app.shop.model.GoodsInfoListData;
import app.api.request.SearchGoodsRequest;
import app.list.decor.GridSpacingDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.q.a.b.c.a.f_2;

import java.util.Arrays;
import java.util.List;

/**
 * @ClassName SearchResultActivity
 */
public class SearchResultActivity extends BaseActivity {
    //返回按钮
    private ImageView back;
    /**
     * Default MMKV instance, read in initView and written when a new term is searched, always
     * under the "history" key.
     */
    private MMKV storage;
    //搜索
    private ClearEditText search;
    //综合
    private TextView saix;
    /**
     * drawable is the normal sort arrow and drawables the active one. Their bounds are set in
     * initListeners because setCompoundDrawables draws using the bounds already on each drawable.
     */
    private Drawable drawable,drawables;
    private TextView sals,prices;
    private LinearLayout emptyview;
    /**
     * The page index starts at 0. Refresh resets it to 0, and load-more increments it before the
     * request, so the first load-more asks for 1; a load-more that fails decrements it again.
     */
    private int page=0;
    //处理searchType参数剔除
    private LinearLayout addInfoFilter;

    private SmartRefreshLayout refreshLayout;
    private RecyclerView saxList;
    private GoodsGridAdapter saxAdapter;

    /**
     * sort holds a code from "1" to "6" and starts at "1". history lists past terms, each followed
     * by a comma, such as "shoes,bags,".
     */
    private String sort="1", history="";
    private String keyword;
    /**
     * Read from EXTRA_INDEX with 0 as default. It is sent as isPresell on every request, and any
     * non-zero value hides the addInfoFilter row.
     */
    private int searchType=0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        storage = MMKV.defaultMMKV();
        history = storage.decodeString("history", "");
        searchType=getIntent().getIntExtra(EXTRA_INDEX,0);
        // A stored value of length 0 or 1, such as ",", is reset to an empty string.
        if (history.length() <= 1) {
            history = "";
        }
        // keyword only fills the search field; later requests read the field, so edits made there
        // take effect.
        keyword=getIntent().getStringExtra(EXTRA_OBJ);
        back=findViewById(R.id.mine_back);
        search=findViewById(R.id.et_sss);
        //综合
        saix=findViewById(R.id.asr_tv_sale_comprehensive);
        //销量
        sals=findViewById(R.id.asr_tv_sales);
        //价格
        prices=findViewById(R.id.asr_tv_prices);
        emptyview=findViewById(R.id.no_view);
        ImageView empty=findViewById(R.id.empty);
        TextView emptyname=findViewById(R.id.empty_name);
        addInfoFilter=findViewById(R.id.ll_add_info_filter);
        refreshLayout=findViewById(R.id.sar_layout_refresh);
        //列表
        saxList=findViewById(R.id.sar_rv_result_list_view);
        //适配器
        saxAdapter = new GoodsGridAdapter(null);
        saxList.setAdapter(saxAdapter);
        search.setText(keyword);

        saxAdapter.setOnItemClickListener(this::onItemClick);
        //分割
        saxList.addItemDecoration(new GridSpacingDecoration(20, 2));
        //刷新加载分开
        refreshLayout.F(this::onRefresh);
        refreshLayout.D(this::onLoadMore);
        // Hiding the filter row does not change what gets sent: searchType still goes out with
        // each request.
        if (searchType!=0){
            addInfoFilter.setVisibility(View.GONE);
        }
        drawable = getResources().getDrawable(R.drawable.sort_arrow_normal);
        drawables = getResources().getDrawable(R.drawable.sort_arrow_active);
    }

    @Override
    public void loadData() {
        loadResults(false);
    }

    @Override
    public void initListeners() {
        // These use the drawables loaded in initView, so initView must run first. Without bounds,
        // the arrows set below would not show.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        drawables.setBounds(0, 0, drawables.getMinimumWidth(), drawables.getMinimumHeight());

        saix.setOnClickListener(this::onSortComprehensiveClick);
        sals.setOnClickListener(this::onSortSalesClick);
        prices.setOnClickListener(this::onSortPriceClick);
        search.setOnEditorActionListener(this::onEditorAction);
        back.setOnClickListener(this::onBackButtonClick);
    }
    private void onSortComprehensiveClick(View clickView){
        // Each header toggles within its own pair: comprehensive 1↔2, sales 3↔4, price 5↔6. From
        // the initial "1", a first comprehensive tap gives "2" with the active arrow. A tap on
        // price then gives "5", a second price tap "6", and a tap on sales "3".
        if ("1".equals(sort)){
            sort="2";
            saix.setCompoundDrawables(null,null, drawables, null);
        }
        else {
            sort="1";
            saix.setCompoundDrawables(null,null, drawable, null);
        }
        // The other two headers always drop back to the normal arrow, normal weight and normal
        // colour, so only the header just tapped looks active.
        sals.setCompoundDrawables(null,null,drawable,null);
        prices.setCompoundDrawables(null,null,drawable,null);

        saix.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        sals.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        prices.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        saix.setTextColor(getResources().getColor(R.color.sort_text_active));
        sals.setTextColor(getResources().getColor(R.color.sort_text_normal));
        prices.setTextColor(getResources().getColor(R.color.sort_text_normal));
        // The new sort takes effect because loadResults reads the sort field when it builds the
        // request.
        refreshLayout.k();
    }
    private void onSortSalesClick(View clickView){
        // Same pattern as the comprehensive header, with codes "3" and "4".
        if ("3".equals(sort)){
            sort="4";
            sals.setCompoundDrawables(null,null, drawables, null);
        }
        else {
            sort="3";
            sals.setCompoundDrawables(null,null,drawable,null);
        }
        saix.setCompoundDrawables(null,null,drawable,null);
        prices.setCompoundDrawables(null,null,drawable,null);

        saix.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sals.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        prices.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        saix.setTextColor(getResources().getColor(R.color.sort_text_normal));
        sals.setTextColor(getResources().getColor(R.color.sort_text_active));
        prices.setTextColor(getResources().getColor(R.color.sort_text_normal));
        refreshLayout.k();
    }
    private void onSortPriceClick(View clickView){
        // Same pattern again, with codes "5" and "6".
        if ("5".equals(sort)){
            sort="6";
            prices.setCompoundDrawables(null,null, drawables, null);
        }
        else {
            sort="5";
            prices.setCompoundDrawables(null,null, drawable, null);
        }
        saix.setCompoundDrawables(null,null,drawable,null);
        sals.setCompoundDrawables(null,null,drawable,null);

        saix.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        sals.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        prices.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        saix.setTextColor(getResources().getColor(R.color.sort_text_normal));
        sals.setTextColor(getResources().getColor(R.color.sort_text_normal));
        prices.setTextColor(getResources().getColor(R.color.sort_text_active));
        refreshLayout.k();
    }
    private boolean onEditorAction(TextView inputView, int actionId, KeyEvent event){
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)||(actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
            if (search.getText().toString().trim().isEmpty()){
                i_2.f("搜索内容不能为空");
            }else{
                // split drops trailing empty strings, so "shoes,bags," gives [shoes, bags]; an
                // empty history gives [""], which matches no non-empty term.
                List<String> historyItems = Arrays.asList(history.split(","));
                if (!search.getText().toString().trim().isEmpty() && !historyItems.contains(search.getText().toString().trim())) {
                    // A new term is appended with its trailing comma and stored at once, so
                    // "shoes,bags," plus "hat" becomes "shoes,bags,hat,". A repeated term is not
                    // added again.
                    history += search.getText().toString().trim() + ",";
                    storage.encode("history", history);
                }
                // keyword is not updated here, but the next request reads the field's current text
                // directly.
                refreshLayout.k();
            }
            return true;
        }
        return false;
    }
    private void onBackButtonClick(View clickView){finish();}
    private void onItemClick(BaseQuickAdapter adapter, View clickView, int position){
        // Passes the tapped item's goodsId as the serializable extra.
        openActivityWithSerializable(GoodsDetailActivity.class,saxAdapter.getItem(position).getGoodsId());
    }
    private void onRefresh(f_2 layout){
        page=0;
        loadResults(false);
    }
    private void onLoadMore(f_2 layout){
        page++;
        loadResults(true);
    }
    private void loadResults(boolean addition){
        b_2 call = d.l.c.b_2.e(SearchResultActivity.this);
        SearchGoodsRequest data = new SearchGoodsRequest();
        // The page index is sent unchanged as offset, so page 2 sends offset 2.
        data.setOffset(page);
        data.setOrderBy(sort);
        data.setIsPresell(searchType);
        // The field text is read again here, so any edit to the search field is picked up by the
        // next refresh or load-more.
        data.setSearchContent(search.getText().toString().trim());
        call.a(data);
        ((e_2) call).p(new d.l.c.j.a_2<ApiResult<GoodsInfoListData>>(SearchResultActivity.this) {
            @Override
            public void b(ApiResult<GoodsInfoListData> data) {
                if (data.getCode()!=0){
                    i_2.f(data.getMsg());
                    // A refused load ends its indicator and steps back as a failed one does in f.
                    if (!addition) refreshLayout.t(false);
                    else {
                        page--;
                        refreshLayout.p(false);
                    }
                    return;
                }
                // false replaces the list and true appends to it. Refresh replies go through t and
                // load-more replies through p, with true here and false on a refusal or in f, so
                // keep that pairing when changing either path.
                if (!addition){
                    saxAdapter.setNewData(data.getData().getGoodsList());
                    refreshLayout.t(true);
                }else{
                    saxAdapter.addData(data.getData().getGoodsList());
                    refreshLayout.p(true);
                }
                // The empty view shows only when the first page comes back empty. An empty later
                // page, for example page 2, hides it and leaves the earlier items in place.
                if (page==0&&data.getData().getGoodsList().isEmpty()){
                    emptyview.setVisibility(View.VISIBLE);
                }else{
                    emptyview.setVisibility(View.GONE);
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                // The exception's message goes through the same i_2.f call used for reply
                // messages.
                i_2.f(e.getMessage());
                // A failed page is asked for again by the next load-more.
                if (!addition) refreshLayout.t(false);
                else {
                    page--;
                    refreshLayout.p(false);
                }
            }
        });
    }
}
