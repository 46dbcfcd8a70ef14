/*
 * Lets the user choose one community from a list passed in the intent under EXTRA_OBJ and sends it
 * back to the caller. The list is handed to the adapter as given. When the list is null or empty,
 * the empty layout is shown and the list view is hidden. Tapping a row returns that item under
 * "shop" with result code 503 and closes the screen.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;

import app.ui.adapter.ShopCommentAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class BindCommunitySelectActivity extends BaseActivity {
    public LinearLayout rootLayout;
    public LinearLayout emptyLayout;
    public TextView titleText;
    public ShapeTextView hintText;
    public RecyclerView communityList;
    public ShopCommentAdapter adapter;
    /**
     * Null when the intent carries no list; the adapter is still created with that value.
     */
    public List<ShopBean.ShopComBean> communities;

    /**
     * The caller must check result code 503 and read the "shop" extra to get the chosen item.
     */
    private void onItemSelected(BaseQuickAdapter adapter, View view, int pos) {
        Intent intent = new Intent();
        intent.putExtra("shop", this.adapter.getItem(pos));
        setResult(503, intent);
        finish();
    }

    @Override
    public void initView() {
        communities = getIntent().getParcelableArrayListExtra(EXTRA_OBJ);
        TitleBar titleBar = findViewById(R.id.title_bar);
        rootLayout = findViewById(R.id.content_layout);
        communityList = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_layout);
        ImageView emptyImage = findViewById(R.id.img_emptry);
        TextView emptyText = findViewById(R.id.text_empty);
        titleText = findViewById(R.id.title_txt);
        hintText = findViewById(R.id.hint_txt);
        adapter = new ShopCommentAdapter(communities);
        communityList.setAdapter(adapter);
        rootLayout.setBackgroundColor(Color.WHITE);
        titleText.setText("选择小区");
        hintText.setText("选择您住的小区");
        // Null and empty are both treated as no data, so the screen shows the empty layout instead
        // of a blank list.
        if (communities == null || communities.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            communityList.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {
        adapter.setOnItemClickListener((adapter, view, position) -> onItemSelected(adapter, view, position));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_binding_community_select;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
