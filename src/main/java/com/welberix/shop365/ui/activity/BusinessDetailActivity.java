/*
 * Shows one shop passed in through the EXTRA_OBJ extra. initView finds the views and fills the
 * banner, name, category, address, slogan and distance from that ShopBean. loadData requests the
 * shop's goods by id and fills the goods list. initListeners wires the call button and swaps the
 * toolbar title as the app bar collapses and expands. loadData, callPhone and the collapsed-title
 * branch all read the shop field that initView sets.
 */
package com.welberix.shop365.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.ShopBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import app.net.ApiResult;
import app.shop.model.GoodsInfoListData;
import app.api.request.GetShopGoodsListRequest;
import app.ui.adapter.GoodsAdapter;
import app.list.decor.UniformSpacingDecoration;
import app.shop.core.listener.AppBarOffsetListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import d.l.c.j.a_2;
import d.l.c.l.e_2;
import d.l.d.d_2;
import d.l.d.j;
import d.l.f.i_2;

import java.util.List;

/**
 * 商家详情页面，展示商家基本信息、轮播图、简介及在售商品列表。
 * 支持拨打电话。
 */
public class BusinessDetailActivity extends BaseActivity {

    public Banner banner;
    public TextView shopNameText;
    public TextView distanceText;
    public TextView addressText;
    public TextView descriptionText;
    public TextView categoryText;
    public TitleBar titleBar;
    public AppBarLayout appBarLayout;
    public TextView expandedTitleText;
    public TextView collapsedTitleText;
    /**
     * Set once in initView from the intent. Later read for the shop id, the phone number and the
     * collapsed title.
     */
    public ShopBean shop;
    public RecyclerView goodsList;
    public ImageView callButton;

    /**
     * 调起拨号界面，包含动态权限申请。
     * 权限被永久拒绝时引导用户手动授权，部分权限未授予时提示用户。
     */
    private void callPhone(View view) {
        // Passes CALL_PHONE to j.j(this).e and this callback to f. The dial intent is built only
        // in b, when its allGranted flag is true; a receives the refused list and a
        // never-ask-again flag.
        j.j(this).e(Manifest.permission.CALL_PHONE).f(new d_2() {

            @Override
            public void b(List<String> permissions, boolean allGranted) {
                if (allGranted) {
                    try {
                        // ACTION_DIAL opens the dialer with the number filled in; the user still
                        // places the call there.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:" + shop.getShopPhone());
                        intent.setData(data);
                        startActivity(intent);
                    } catch (Exception e) {
                        i_2.f("拨打号码异常:" + shop.getShopPhone());
                    }
                } else {
                    i_2.f("获取部分权限成功，但部分权限未正常授予");
                }
            }

            @Override
            public void a(List<String> permissions, boolean neverAskAgain) {
                // Only a never-ask-again refusal hands this activity and the refused list to j.h;
                // an ordinary refusal just gets a message.
                if (neverAskAgain) {
                    i_2.f("被永久拒绝授权，请手动授予电话权限");
                    j.h(BusinessDetailActivity.this, permissions);
                } else {
                    i_2.f("无法获取电话权限");
                }
            }
        });
    }

    @Override
    public void initView() {
        // All views are looked up before the null check below, so initListeners can still bind
        // callButton and appBarLayout when the extra is missing.
        shop = getIntent().getParcelableExtra(EXTRA_OBJ);
        banner = findViewById(R.id.banner);
        shopNameText = findViewById(R.id.shop_name_text);
        categoryText = findViewById(R.id.category_text);
        addressText = findViewById(R.id.area_text);
        distanceText = findViewById(R.id.address_text);
        TextView shopTitleText = findViewById(R.id.shop_title_text);
        titleBar = findViewById(R.id.title_bar);
        LinearLayout shopInfoLayout = findViewById(R.id.shop_info_layout);
        descriptionText = findViewById(R.id.description_text);
        goodsList = findViewById(R.id.goods_list);
        appBarLayout = findViewById(R.id.app_bar_layout);
        expandedTitleText = findViewById(R.id.expanded_title_text);
        collapsedTitleText = findViewById(R.id.collapsed_title_text);
        callButton = findViewById(R.id.open_call);

        // With no shop, every view keeps its layout default and the banner gets no adapter.
        if (shop == null) {
            return;
        }
        // Each thumbnail string is one banner page. The banner is registered with this activity's
        // lifecycle.
        banner.setAdapter(new BannerImageAdapter<String>(shop.getThumbnails()) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                // Glide's RoundedCorners radius is in pixels, so every page is clipped with 12 px
                // corners. The placeholder drawable shows while loading and on error.
                Glide.with(holder.itemView).load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(12))).error(R.drawable.image_placeholder)
                        .placeholder(R.drawable.image_placeholder)
                        .into(holder.imageView);
            }
        }).addBannerLifecycleObserver(this);

        categoryText.setText(shop.getShopClass());
        shopNameText.setText(shop.getShopName());
        addressText.setText(shop.getShopAddress());
        descriptionText.setText(shop.getSlogan());
        // Only the exact distance text "定位失败" is blanked, so a failed
        // location shows nothing instead of the error word.
        distanceText.setText(shop.getDistanceString().equals("定位失败") ? "" : shop.getDistanceString());
    }

    @Override
    public void loadData() {
        // The request carries only the shop id. The a_2 callback gets f with an exception or b
        // with the ApiResult.
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        GetShopGoodsListRequest request = new GetShopGoodsListRequest();
        request.setShopId(shop.getShopId());
        apiRequest.a(request);

        ((e_2) apiRequest).p(new a_2<ApiResult<GoodsInfoListData>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                // The loading view is dismissed on both the error path and the result path.
                dismissLoading();
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<GoodsInfoListData> apiResult) {
                dismissLoading();
                // Only code 0 counts as success. Any other code shows the server message and
                // leaves the list without an adapter.
                if (apiResult.getCode() != 0) {
                    i_2.f(apiResult.getMsg());
                    return;
                }

                // A new adapter is built from the returned goods list each time a result arrives.
                GoodsAdapter goodsAdapter = new GoodsAdapter(apiResult.getData().getGoodsList());
                goodsList.setAdapter(goodsAdapter);
                // Adds item spacing with value 8 to the goods list.
                goodsList.addItemDecoration(new UniformSpacingDecoration(8));

                // A tap passes the adapter and the clicked position on to openGoodsDetail.
                goodsAdapter.setOnItemClickListener((adapter, itemView, position) -> openGoodsDetail(goodsAdapter, adapter, itemView, position));
            }
        });
    }

    private void openGoodsDetail(GoodsAdapter goodsAdapter, com.chad.library.adapter.base.BaseQuickAdapter adapter, View itemView, int position) {
        // Only the clicked item's goods id is sent to GoodsDetailActivity, as a Serializable
        // extra.
        openActivityWithSerializable(GoodsDetailActivity.class, goodsAdapter.getItem(position).getGoodsId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_business_detail;
    }

    /**
     * 为拨打电话按钮设置点击监听器，
     * 并为 AppBarLayout 注册偏移监听器，实现工具栏标题在展开/折叠状态之间的切换。
     */
    @Override
    public void initListeners() {
        callButton.setOnClickListener(view -> callPhone(view));
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Every state change is logged at error level under the tag STATE.
                Log.e("STATE", state.name());
                // Expanded shows the large title and clears the bar title. Collapsed puts the shop
                // name in the bar and shows the compact title. Any other state only clears the bar
                // title and leaves both texts as the last full state set them.
                if (state == State.EXPANDED) {
                    //展开状态
                    titleBar.setTitle("");
                    expandedTitleText.setVisibility(View.VISIBLE);
                    collapsedTitleText.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    titleBar.setTitle(shop.getShopName());
                    expandedTitleText.setVisibility(View.GONE);
                    collapsedTitleText.setVisibility(View.VISIBLE);
                } else {
                    //中间状态
                    titleBar.setTitle("");
                }
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
