/*
 * Shows a list of items fetched with "GetNewsList", with two totals from the same response, and
 * keeps a per-response view count that decides whether an item tap opens the detail screen.
 * Tapping an item opens OneWoolDetailActivity with its title and id. Tapping its like child sends
 * "DoLike" and, on success, reloads the whole list. The exchange button carries the rate text
 * currently on screen to OneWoolExchangeActivity, so that text reflects the last successful load.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;

import app.ui.adapter.VoucherAdapter;
import app.net.ApiResult;
import app.shop.model.NewsData;
import app.api.request.ResourceRequest;
import app.list.decor.AppUtil;
import app.list.decor.UniformSpacingDecoration;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.c_2;

public class OneWoolActivity extends BaseActivity {

    public TitleBar titleBar;
    public TextView totalText;
    public TextView rateText;
    public ShapeTextView exchangeButton;
    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public VoucherAdapter adapter;
    /**
     * Copied from getDateLookNum on every successful load and never changed anywhere else, so the
     * tap gate only moves when loadData succeeds again.
     */
    public int viewCount;

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);

        titleBar = (TitleBar)findViewById(R.id.title_bar);
        totalText = (TextView)findViewById(R.id.activity_one_total_text);
        rateText = (TextView)findViewById(R.id.activity_one_rate_text);
        exchangeButton = (ShapeTextView)findViewById(R.id.activity_one_exchange_button);
        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.favourable_refush);
        recyclerView = (RecyclerView)findViewById(R.id.favourable_list);
        emptyView = (LinearLayout)findViewById(R.id.empty_layout);
        ImageView emptyImage = (ImageView)findViewById(R.id.empty_image);
        TextView emptyText = (TextView)findViewById(R.id.empty_text);

        titleBar.setTitle("零薅线报");
        // Created empty so initListeners can register its handlers before any data exists;
        // loadData later fills it through setNewData instead of replacing it.
        adapter = new VoucherAdapter(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new UniformSpacingDecoration(10));

        // The title bar is padded down by the status bar height only when the status bar is
        // translucent, so the title is not drawn underneath it.
        if(AppUtil.isStatusBarTranslucent(this)){
            titleBar.setPadding(0, AppUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void initListeners() {
        // Only views with this id raise the child click below; taps elsewhere on a row go to the
        // item click listener.
        adapter.addChildClickViewIds(R.id.recommend_more_like);

        adapter.setOnItemChildClickListener((baseQuickAdapter, view, i) -> {
            likeItem(adapter.getItem(i).getId());
        });

        adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->{

            // From a count of 3 upward the prompt is built and the handler returns before opening
            // the detail. For example, a count of 2 still opens it, while 3 or 5 do not.
            if(viewCount >= 3){
                new d.o.b.a_2.a_3(OneWoolActivity.this)
                        .a("提示","需要看广告才能浏览，是否观看", new c_2() {
                            @Override
                            public void onConfirm() {

                            }
                        }).J();
                return;
            }

            // The detail screen reads one extra as its title and another as the item id it
            // requests. The title-then-id order here must therefore match how
            // openActivityWithTwoSerializables assigns them.
            openActivityWithTwoSerializables(
                    OneWoolDetailActivity.class,
                    adapter.getItem(i).getTitle(),
                    adapter.getItem(i).getId()
            );
        });

        exchangeButton.setOnClickListener((view) ->{
            // Passes the text exactly as displayed, so before the first successful load it is
            // whatever the layout holds.
            openActivityWithSerializable(
                    OneWoolExchangeActivity.class,
                    rateText.getText().toString()
            );
        });

    }

    @Override
    public void loadData() {
        b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.b("GetNewsList");
        ((e_2) apiRequest).p(new a_2<ApiResult<NewsData>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<NewsData> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }

                viewCount = result.getData().getDateLookNum();
                adapter.setNewData(result.getData().getNewsList());
                // Concatenating with "" turns each value into its text form before setText.
                totalText.setText("" + result.getData().getNewsNum());
                rateText.setText("" + result.getData().getAdver());

                // The empty view and the list swap visibility on every load, so an empty response
                // also hides rows that were shown before.
                if(result.getData().getNewsList().isEmpty()){
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_wool;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * The server message goes to i_2.f on success and failure alike. Only code 0 triggers
     * loadData, which refreshes the rows, totals and view count.
     */
    public final void likeItem(String nid){
        b_2 apiRequest = d.l.c.b_2.e(this);
        ResourceRequest resourceRequest = new ResourceRequest();
        resourceRequest.setApi("DoLike");
        resourceRequest.setNid(nid);
        apiRequest.a(resourceRequest);
        ((e_2) apiRequest).p(new a_2<ApiResult<Object>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<Object> result) {
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
                loadData();
            }
        });
    }
}
