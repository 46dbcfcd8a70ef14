/*
 * Loads the notice list when data is requested and shows it in a RecyclerView. A successful
 * response builds a fresh ProductAdapter, sets it on the list, and then attaches the item click
 * handler to that adapter. Taps therefore do nothing until a response with code 0 has arrived.
 */
package com.welberix.shop365.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.ui.adapter.ProductAdapter;
import app.net.ApiResult;
import app.shop.model.NoticeData;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

/**
 * Lists the notices returned by the "notice" request; tapping an item opens WebActivity with that
 * notice's title, link and content.
 */
public class NewsListActivity extends BaseActivity {

    /**
     * Assigned in initView and read later by the response callback in loadData, so initView has to
     * run before a response arrives.
     */
    public RecyclerView newsList;


    @Override
    public void initView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);

        LinearLayout trendsLayout = (LinearLayout) findViewById(R.id.favourable_refush);
        newsList = (RecyclerView) findViewById(R.id.favourable_list);
        LinearLayout emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        ImageView emptyImage = (ImageView) findViewById(R.id.empty_image);
        TextView emptyText = (TextView) findViewById(R.id.empty_text);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {
        b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.b("notice");
        ((e_2) apiRequest).p(new a_2<ApiResult<NoticeData>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<NoticeData> result) {
                // Any nonzero code is a failure: the server message goes to i_2.f and the list
                // keeps whatever adapter it already had.
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }

                // Each successful load replaces the adapter rather than updating it, so earlier
                // click listeners are dropped along with the old adapter.
                ProductAdapter adapter = new ProductAdapter(result.getData().getNotices());
                newsList.setAdapter(adapter);

                adapter.setOnItemClickListener((baseQuickAdapter, view, i) ->{

                    // The title, link and content are passed as three extras in this order.
                    openActivityWithThreeSerializables(
                            WebActivity.class,
                            adapter.getItem(i).getTitle(),
                            adapter.getItem(i).getLinkUrl(),
                            adapter.getItem(i).getContent()
                    );
                });

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_news;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
