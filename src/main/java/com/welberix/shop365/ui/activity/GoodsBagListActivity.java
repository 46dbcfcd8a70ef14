/*
 * Shows the goods of a cart read from the CartDataBean parcelable extra: a white header, a fixed
 * title, an item count, a delivery estimate and a RecyclerView backed by GoodsCountAdapter.
 * Everything is set once in initView, and loadData and initListeners do nothing.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.CartDataBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.ui.adapter.GoodsCountAdapter;

/**
 * 购物车商品列表页
 */
public class GoodsBagListActivity extends BaseActivity {

    public TitleBar titleBar;
    public RelativeLayout cartBar;
    public LinearLayout headerLayout;
    public RecyclerView goodsList;
    public TextView deliveryText;
    public TextView countText;
    public TextView cartButton;

    public GoodsCountAdapter adapter;
    public CartDataBean cartData;

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_bag_list;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        // Read without a null check, so the screen needs its starter to put a CartDataBean under
        // EXTRA_OBJ.
        cartData = (CartDataBean) getIntent().getParcelableExtra(BaseActivity.EXTRA_OBJ);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        cartBar = findViewById(R.id.goods_bag_cart_bar);
        headerLayout = findViewById(R.id.list_header);
        goodsList = findViewById(R.id.list_recycler);
        deliveryText = findViewById(R.id.goods_bag_delivery);
        countText = findViewById(R.id.goods_bag_count);
        cartButton = findViewById(R.id.goods_bag_cart_text);

        headerLayout.setBackgroundColor(Color.WHITE);
        titleBar.setTitle("商品清单");

        // A delivery day count of zero or less hides the bar and labels the button. A
        // positive count shows the bar and clears the label.
        if (cartData.getDay() <= 0) {
            cartBar.setVisibility(View.GONE);
            cartButton.setText("购物袋");
        } else {
            cartBar.setVisibility(View.VISIBLE);
            cartButton.setText("");
        }

        // The count is the list size, so a list of 3 goods reads 共3件商品.
        countText.setText("共" + cartData.getList().size() + "件商品");
        // Set even when the bar is hidden, so a day value of 0 still writes 预计0天后到货 into the gone
        // bar.
        deliveryText.setText("预计" + cartData.getDay() + "天后到货");

        // The adapter is given the same list that the count above was taken from.
        this.adapter = new GoodsCountAdapter(cartData.getList(), "商品列表", null);
        goodsList.setAdapter(adapter);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initListeners() {
    }
}
