/*
 * Search entry screen with two flow-laid-out lists filled from server calls. GetSearchHistroy is
 * requested on every onResume; GetSearchDiscovery is requested once from initView and again on
 * each refresh tap. A search from the keyboard action, the search button or a tapped list item
 * opens SearchResultActivity with the chosen text as a serializable extra. Empty or
 * whitespace-only input is refused with a message instead. The clear button goes through
 * d.o.b.a_2.a_3, whose c_2 listener sends ClearSearchHistroy in onConfirm.
 */
package com.welberix.shop365.ui.activity;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.kit.FlowLayoutManager;
import com.welberix.shop365.ui.view.ClearEditText;
import com.hjq.shape.view.ShapeTextView;
import com.tencent.mmkv.MMKV;

import app.ui.adapter.AddressListAdapter;
import app.net.ApiResult;
import app.shop.model.SearchData;
import app.list.decor.UniformSpacingDecoration;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.d_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.c_2;

/**
 * @ClassName SearchActivity
 */
public class SearchActivity extends BaseActivity {
    private TextView refreshButton,clearButton;
    private ImageView back;
    private RecyclerView historyList,discoveryList;
    private AddressListAdapter historyAdapter,discoveryAdapter;
    private ClearEditText search;
    private ShapeTextView searchButton;
    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        MMKV.defaultMMKV();
        search=findViewById(R.id.et_sss);
        searchButton=findViewById(R.id.tv_search);
        //重新加载发现
        refreshButton=findViewById(R.id.as_tv_startbe);
        //清除历史搜索
        clearButton=findViewById(R.id.as_tv_clear);
        historyList=findViewById(R.id.as_rv_history_search);
        discoveryList=findViewById(R.id.as_rv_discovery);
        back=findViewById(R.id.mine_back);
        // Both adapters start with no data and are filled only by the reply handlers of the
        // requests below.
        historyAdapter=new AddressListAdapter(this,null);
        historyList.setAdapter(historyAdapter);
        discoveryAdapter=new AddressListAdapter(this,null);
        discoveryList.setAdapter(discoveryAdapter);
        // Discovery is loaded here and again only on a refresh tap, while the history request
        // repeats on every resume.
        loadDiscovery();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the history request and the list setup on every return to this screen, for example
        // when coming back from SearchResultActivity.
        loadData();
    }

    @Override
    public void loadData() {
        b_2 call = d.l.c.b_2.e(SearchActivity.this);
        call.b("GetSearchHistroy");
        ((e_2) call).p(new a_2<ApiResult<SearchData>>(SearchActivity.this) {
            @Override
            public void b(ApiResult<SearchData> data) {
                // On a non-zero code the message is shown and the list keeps whatever it held
                // before.
                if (data.getCode()!=0){
                    i_2.f(data.getMsg());
                    return;
                }
                discoveryAdapter.setItems(data.getData().getHistory());
            }

            @Override
            public void f(Exception e) {
                super.f(e);
            }
        });
        // A RecyclerView holds one layout manager at a time, so each call replaces both with fresh
        // FlowLayoutManager instances.
        FlowLayoutManager historyLayoutManager = new FlowLayoutManager();
        FlowLayoutManager discoveryLayoutManager = new FlowLayoutManager();
        // 每次恢复页面都会调用，间距只添加一次
        if (historyList.getItemDecorationCount() == 0) {
            historyList.addItemDecoration(new UniformSpacingDecoration(5));
        }
        historyList.setLayoutManager(historyLayoutManager);
        if (discoveryList.getItemDecorationCount() == 0) {
            discoveryList.addItemDecoration(new UniformSpacingDecoration(5));
        }
        discoveryList.setLayoutManager(discoveryLayoutManager);
    }

    @Override
    public void initListeners() {
        refreshButton.setOnClickListener(this::onRefreshClick);
        back.setOnClickListener(this::onBackButtonClick);
        search.setOnEditorActionListener(this::onEditorAction);
        //搜索
        searchButton.setOnClickListener(this::onSearchClick);
        //清除搜索历史记录
        clearButton.setOnClickListener(this::onClearHistoryClick);
        historyAdapter.setOnRecycleItemClickListener(this::onHistoryItemClick);
        discoveryAdapter.setOnRecycleItemClickListener(this::onDiscoveryItemClick);
    }
    private void onRefreshClick(View clickView){
        loadDiscovery();
    }
    private void loadDiscovery(){
        b_2 call = d.l.c.b_2.d(SearchActivity.this);
        call.b("GetSearchDiscovery");
        ((d_2) call).k(new a_2<ApiResult<SearchData>>(SearchActivity.this) {
            @Override
            public void b(ApiResult<SearchData> data) {
                // A non-zero code here returns without showing any message, unlike the history
                // request.
                if (data.getCode()!=0){
                    return;
                }
                historyAdapter.setItems(data.getData().getDiscovery());
            }

            @Override
            public void f(Exception e) {
                super.f(e);
            }
        });
    };
    private void onBackButtonClick(View clickView){finish();};
    private boolean onEditorAction(TextView inputView, int actionId, KeyEvent event){
        // actionId 0 (IME_ACTION_UNSPECIFIED) is accepted as well as the search action, so the key
        // is handled either way.
        if ((actionId == EditorInfo.IME_ACTION_SEARCH)||(actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
            if (search.getText().toString().trim().isEmpty()){
                i_2.f("搜索内容不能为空");
            }else{
                openActivityWithSerializable(SearchResultActivity.class,search.getText().toString().trim());
            }
            // true is returned even when the input was empty, so the action is consumed in both
            // branches.
            return true;
        }
        return false;
    }
    private void onSearchClick(View clickView){
        // Same check as the keyboard path, and the same trimmed text is passed on.
        if (search.getText().toString().trim().isEmpty()){
            i_2.f("搜索内容不能为空");
        }else{
            openActivityWithSerializable(SearchResultActivity.class,search.getText().toString().trim());
        }
    }
    private void onClearHistoryClick(View clickView){
        new d.o.b.a_2.a_3(SearchActivity.this).a("提示", "是否确认清除记录", new c_2() {
            @Override
            public void onConfirm() {
                b_2 call = d.l.c.b_2.e(SearchActivity.this);
                // The request is only built inside onConfirm, so nothing is sent until that
                // listener runs.
                call.b("ClearSearchHistroy");
                ((e_2) call).p(new a_2<ApiResult<SearchData>>(SearchActivity.this) {
                    @Override
                    public void b(ApiResult<SearchData> data) {
                        i_2.f(data.getMsg());
                        if (data.getCode()!=0){
                            return;
                        }
                        discoveryAdapter.setItems(null);
                    }

                    @Override
                    public void f(Exception e) {
                        super.f(e);
                    }
                });
                discoveryAdapter.setItems(null);
            }
        }).J();
    }
    private void onHistoryItemClick(View itemView, int position){
        // Passes the tapped item's content string, so the search field's text is not used on this
        // path.
        openActivityWithSerializable(SearchResultActivity.class, historyAdapter.getItem(position).getContent());
    }
    private void onDiscoveryItemClick(View itemView, int position){
        openActivityWithSerializable(SearchResultActivity.class, discoveryAdapter.getItem(position).getContent());
    }
}
