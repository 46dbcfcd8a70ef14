/*
 * Shows one shop's storefront with a category column, a goods list and a cart bar, plus a popup
 * for editing the cart. lazyLoad fetches the shop list and keeps its first shop. It then fetches
 * that shop's goods, turns them back into JSON and parses them twice: once into the category
 * adapter and once into the mixed title-and-goods adapter, whose scroll position drives the
 * category selection. refreshCart reloads the cart list and cart count. It runs after the shop
 * loads, on resume, on EventBus strings containing 购物车, and after every cart change made here; the
 * list it stores in cartList is shared with the popup and with checkout. categoryAdapter and
 * goodsAdapter are assigned only in lazyLoad, so initData, which sets listeners on them, must run
 * after it.
 */
package com.welberix.shop365.ui.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.a.g_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.hjq.gson.factory.GsonFactory;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.http.entity.CartDataBean;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.kit.CenterLayoutManager;
import com.welberix.shop365.ui.activity.GoodsDetailActivity;
import com.welberix.shop365.ui.activity.OrderCommitActivity;
import com.welberix.shop365.ui.view.SmoothCheckBox;
import com.hjq.bar.TitleBar;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.welberix.shop365.R;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lxj.xpopup.impl.PartShadowPopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.ui.adapter.SelectableTextAdapter;
import app.fragment.BaseFragment;
import app.net.ApiResult;
import app.shop.model.GoodsListData;
import app.shop.model.SelectableTitle;
import app.shop.model.ShopCartGroup;
import app.shop.model.ShopListData;
import app.api.request.CartRequest;
import app.shop.core.listener.AddCartListener;
import app.shop.core.listener.AppBarOffsetListener;
import app.shop.client.listener.OnListItemClickListener;
import app.list.decor.AppUtil;
import app.list.decor.GoodsParser;

import d.l.d.d_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the view references bound in initView, the loaded shop, and the cart state that
 * refreshCart writes and the bar, popup and checkout read.
 */
public class SuperMarketFragment extends BaseFragment {
    public TitleBar titleBar;
    public RecyclerView categoryList;
    public RecyclerView goodsList;
    public Toolbar toolbar;
    public TextView shopNameText;
    public RoundedImageView shopLogoView;
    public RoundedImageView shopBannerView;
    public RelativeLayout cartBarLayout;
    public TextView shopDescText;
    public TextView locationText;
    public CoordinatorLayout coordinatorLayout;
    public ImageView cartIconView;
    public LinearLayout cartPanelLayout;
    public TextView deliveryTipText;
    public TextView shopNoticeText;
    public AppBarLayout appBarLayout;
    public TextView checkoutButton;
    public TextView cartTotalText;
    public TextView shippingFeeText;
    public ImageView callButton;
    /**
     * Starts as a default-constructed bean and is replaced by the first entry of the shop list
     * once the shop request returns code 0 with a non-empty list; callShop, the collapsed title
     * and refreshCart's threshold check all read whatever is here at that moment.
     */
    public ShopBean shop = new ShopBean();
    public SelectableTextAdapter categoryAdapter;
    public GoodsAdapter goodsAdapter;
    public TextView cartCountText;
    /**
     * Set only from the cartCount field of the GetCartCount response; optInt yields 0 when the
     * field is missing.
     */
    public int cartCount = 0;
    /**
     * Stays null until a NewCartList response with code 0 arrives; the same list object is handed
     * to the popup and to OrderCommitActivity.
     */
    public ArrayList<CartDataBean> cartList;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_super_market;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        // This is paired with the unregister call in onDestroy; keep both so registration stays
        // balanced.
        EventBus.getDefault().register(this);
        this.titleBar = rootView.findViewById(R.id.title_bar);
        this.categoryList = rootView.findViewById(R.id.category_list);
        this.goodsList = rootView.findViewById(R.id.goods_list);
        this.cartCountText = rootView.findViewById(R.id.cart_count_text);
        this.toolbar = rootView.findViewById(R.id.toolbar);
        this.shopNameText = rootView.findViewById(R.id.shop_name_text);
        this.shopLogoView = rootView.findViewById(R.id.shop_logo_view);
        this.shopBannerView = rootView.findViewById(R.id.shop_banner_view);
        this.cartBarLayout = rootView.findViewById(R.id.cart_bar_layout);
        this.shopDescText = rootView.findViewById(R.id.shop_desc_text);
        this.locationText = rootView.findViewById(R.id.location_text);
        this.coordinatorLayout = rootView.findViewById(R.id.coordinator_layout);
        this.cartIconView = rootView.findViewById(R.id.cart_icon_view);
        this.cartPanelLayout = rootView.findViewById(R.id.cart_panel_layout);
        this.deliveryTipText = rootView.findViewById(R.id.delivery_tip_text);
        this.shopNoticeText = rootView.findViewById(R.id.shop_notice_text);
        this.appBarLayout = rootView.findViewById(R.id.app_bar_layout);
        this.checkoutButton = rootView.findViewById(R.id.checkout_button);
        this.cartTotalText = rootView.findViewById(R.id.cart_total_text);
        this.shippingFeeText = rootView.findViewById(R.id.shipping_fee_text);
        this.callButton = rootView.findViewById(R.id.call_button);
        // With a translucent status bar the title bar would sit under it, so its top padding is
        // set to the status bar height.
        if (AppUtil.isStatusBarTranslucent(getActivity())) {
            this.titleBar.setPadding(0, AppUtil.getStatusBarHeight(getActivity()), 0, 0);
        }
        this.titleBar.setLeftIcon(null);
    }

    @Override
    public void lazyLoad() {
        // Two requests are chained here: the goods request is only built inside the shop callback,
        // because its URL needs the chosen shop's id.
        d.l.c.l.b_2 shopRequest = d.l.c.b_2.e(this);
        shopRequest.b("GetShoper");
        ((d.l.c.l.e_2) shopRequest).p(new d.l.c.j.a_2<ApiResult<ShopListData>>(this) {
            @Override
            public void b(ApiResult<ShopListData> result) {
                // A nonzero code ends the flow with the server's message; shop and the lists keep
                // their previous contents.
                if (result.getCode() != 0) {
                    d.l.f.i_2.f(result.getMsg());
                    SuperMarketFragment.this.dismissLoading();
                } else if (result.getData().getShopList().isEmpty()) {
                    SuperMarketFragment.this.dismissLoading();
                    d.l.f.i_2.f("暂未绑定社区");
                } else {
                    // Only the first shop is used even when several are returned.
                    shop = result.getData().getShopList().get(0);
                    // refreshCart runs only after shop is assigned, because its count callback
                    // compares the cart total with shop.getStartPrice().
                    SuperMarketFragment.this.refreshCart(null);
                    shopNameText.setText(shop.getShopName());
                    shopDescText.setText(shop.getSlogan());
                    shopNoticeText.setText(shop.getSignature());
                    // When the distance string is the literal 定位失败 the location line is left empty
                    // instead of showing that text.
                    String distance = shop.getDistanceString().equals("定位失败") ? "" : shop.getDistanceString();
                    locationText.setText(distance);
                    // The start price goes through string concatenation into AppUtil.formatPrice
                    // and is wrapped in the tip text; a start price of 20.0 becomes 满¥ +
                    // formatPrice("20.0") + 元配送.
                    deliveryTipText.setText("满¥" + AppUtil.formatPrice("" + shop.getStartPrice()) + "元配送");
                    // Without thumbnails an empty string is loaded; both the logo and the banner
                    // use the same first thumbnail, each with the placeholder set for loading and
                    // error.
                    String thumbnail = "";
                    if (!shop.getThumbnails().isEmpty()) {
                        thumbnail = shop.getThumbnails().get(0);
                    }

                    // Glide refuses to start a load for a destroyed activity, so both image loads
                    // are skipped when the host activity is already gone.
                    if (!AppUtil.isActivityDestroyed(getActivity())) {
                        com.bumptech.glide.Glide.with(getActivity()).load(thumbnail).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(shopLogoView);
                        com.bumptech.glide.Glide.with(getActivity()).load(thumbnail).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(shopBannerView);
                    }

                    // Only the page at offset 0 is requested, with orderBy 1 and the shop id in
                    // the query string.
                    d.l.c.l.b_2 goodsRequest = d.l.c.b_2.d(SuperMarketFragment.this);
                    goodsRequest.b("GetShopGoodsList?offset=0&orderBy=1&shopId=" + shop.getShopId());
                    ((d.l.c.l.d_2) goodsRequest).k(new d.l.c.j.a_2<ApiResult<GoodsListData>>(this) {
                        @Override
                        public void b(ApiResult<GoodsListData> goodsResult) {
                            if (goodsResult.getCode() != 0) {
                                SuperMarketFragment.this.dismissLoading();
                                d.l.f.i_2.f(goodsResult.getMsg());
                            } else {
                                // Both parses read the same JSON, and their indexes must agree.
                                // Category i in categoryAdapter maps to
                                // GoodsParser.getGroupPositions().get(i) in the goods list, and
                                // every goods row's getFakePosition() is that same i. The scroll
                                // listener and onCategoryClicked rely on this to keep the two
                                // lists in step.
                                String json = GsonFactory.getSingletonGson().toJsonTree(goodsResult.getData().getGoodsList()).toString();
                                loadCategories(json);
                                loadGoods(json);
                                // Loading is dismissed even if either parse fails, because
                                // loadCategories and loadGoods catch their own JSONException.
                                SuperMarketFragment.this.dismissLoading();
                            }
                        }

                        @Override
                        public void f(Exception exception) {
                            // The base f runs first, then the exception message is passed on and
                            // the loading opened in the outer d is dismissed.
                            super.f(exception);
                            d.l.f.i_2.f(exception.getMessage());
                            SuperMarketFragment.this.dismissLoading();
                        }

                        @Override
                        public void g(Call call) {
                        }
                    });
                }
            }

            @Override
            public void d(Call call) {
                // The loading shown here stays up until a dismissLoading call in one of the outer
                // branches or in the goods callback.
                SuperMarketFragment.this.showLoading("加载中", false);
            }

            @Override
            public void f(Exception exception) {
                // A failure of the shop request itself also dismisses the loading; no goods
                // request is made.
                d.l.f.i_2.f(exception.getMessage());
                SuperMarketFragment.this.dismissLoading();
            }

            @Override
            public void g(Call call) {
            }
        });
        // The adapters are created after the shop request has been issued; loadCategories,
        // loadGoods and initData all use them.
        this.categoryAdapter = new SelectableTextAdapter(getActivity());
        this.categoryList.setLayoutManager(new CenterLayoutManager(getActivity()));
        this.categoryList.setAdapter(this.categoryAdapter);
        this.goodsAdapter = new GoodsAdapter(getActivity());
        this.goodsList.setAdapter(this.goodsAdapter);
    }

    @Override
    public void initData() {
        // The taps, scrolling, add-to-cart events, call button, app-bar state and checkout are
        // wired to the adapters and views created in lazyLoad and initView.
        this.cartBarLayout.setOnClickListener((v) -> {
            this.showCartDialog(v);
        });
        this.categoryAdapter.setOnItemClickListener((view, position) -> {
            this.onCategoryClicked(view, position);
        });
        this.goodsAdapter.setOnItemClickListener((view, position) -> {
            this.onGoodsClicked(view, position);
        });
        // Keeps the category column following the goods list. For goods [title A (fake 0), a1, a2,
        // title B (fake 1), b1], a first visible row of 3 highlights category 1 while scrolling,
        // and category 1 is scrolled into view once the list stops.
        this.goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last first-visible row recorded by onScrolled; onScrollStateChanged reads it, and it
            // is 0 before any scroll.
            public int firstVisiblePosition;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 0 is RecyclerView.SCROLL_STATE_IDLE, so the category column only scrolls after
                // the goods list has come to rest, not on every frame.
                if (newState == 0) {
                    if (SuperMarketFragment.this.goodsAdapter.getGoods().isEmpty()) {
                        return;
                    }

                    int categoryPosition = SuperMarketFragment.this.goodsAdapter.getGoods().get(this.firstVisiblePosition).getFakePosition();
                    SuperMarketFragment.this.categoryList.smoothScrollToPosition(categoryPosition);
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The highlight changes on every scroll step, while the smooth scroll of the
                // category column waits for the idle state above.
                LinearLayoutManager layoutManager = (LinearLayoutManager) SuperMarketFragment.this.goodsList.getLayoutManager();
                if (layoutManager != null) {
                    this.firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                    int categoryPosition = SuperMarketFragment.this.goodsAdapter.getGoods().get(this.firstVisiblePosition).getFakePosition();
                    SuperMarketFragment.this.categoryAdapter.selectItem(categoryPosition);
                }

            }
        });
        // Both callbacks reload the cart: onAddCart comes from notifyAddDone and onAddCartClick
        // from a successful AddCart request.
        this.goodsAdapter.setAddCartListener(new AddCartListener() {
            @Override
            public void onAddCart(View view, int position, GoodsInfoBean goodsInfo) {
                SuperMarketFragment.this.refreshCart(goodsInfo);
            }

            @Override
            public void onAddCartClick(View view, int position, GoodsInfoBean goodsInfo) {
                SuperMarketFragment.this.refreshCart(goodsInfo);
            }
        });
        this.callButton.setOnClickListener((v) -> {
            this.callShop(v);
        });
        this.appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                // Each state name is logged under the tag STATE before the views are changed.
                Log.e("STATE", state.name());
                // Expanded shows a transparent status bar, a translucent black toolbar, no title
                // and the cart panel; collapsed shows a light status bar, a white toolbar, the
                // shop name as title and hides the panel while keeping its space. Any other state
                // only clears the title and leaves colours and the panel as the last full state
                // set them.
                if (state == State.EXPANDED) {
                    StatusBarUtil.setTransparent(SuperMarketFragment.this.getActivity());
                    SuperMarketFragment.this.toolbar.setBackgroundColor(Color.parseColor("#50000000"));
                    SuperMarketFragment.this.titleBar.setTitle("");
                    SuperMarketFragment.this.cartPanelLayout.setVisibility(View.VISIBLE);
                } else if (state == State.COLLAPSED) {
                    StatusBarUtil.setLightMode(SuperMarketFragment.this.getActivity());
                    SuperMarketFragment.this.titleBar.setTitle(shop.getShopName());
                    SuperMarketFragment.this.toolbar.setBackgroundColor(Color.WHITE);
                    SuperMarketFragment.this.cartPanelLayout.setVisibility(View.INVISIBLE);
                } else {
                    SuperMarketFragment.this.titleBar.setTitle("");
                }

            }
        });
        this.checkoutButton.setOnClickListener((v) -> {
            this.openCheckout(v);
        });
    }

    /**
     * Shows one flat list that mixes category title rows (view type 1) and goods rows (view type
     * 2), taken from each item's getItemType; row positions are the ones the scroll listener and
     * onCategoryClicked use.
     */
    public class GoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the list given to setGoods without copying it; null until setGoods or the first
         * getItemCount call.
         */
        public List<GoodsInfoBean> goods;
        public AddCartListener addCartListener;
        public OnListItemClickListener itemClickListener;
        public Context context;

        public GoodsAdapter(Context context) {
            this.context = context;
        }

        /**
         * Replaces the whole list and redraws every row, so no position-based animations run.
         */
        public void setGoods(List<GoodsInfoBean> goods) {
            this.goods = goods;
            this.notifyDataSetChanged();
        }

        public List<GoodsInfoBean> getGoods() {
            return this.goods;
        }

        @Override
        public int getItemCount() {
            // A null list is swapped for an empty one so the count is 0 and later getGoods callers
            // receive a list instead of null.
            if (this.goods == null) {
                this.goods = new ArrayList<>();
            }

            return this.goods.size();
        }

        @Override
        public int getItemViewType(int position) {
            return this.goods.get(position).getItemType();
        }

        public void setAddCartListener(AddCartListener addCartListener) {
            this.addCartListener = addCartListener;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Type 2 rows get their goods fields and buttons, type 1 rows their class name; both
            // types then get the row click listener below.
            GoodsInfoBean goodsInfo = this.goods.get(position);
            int viewType = this.getItemViewType(position);
            GoodsViewHolder goodsHolder;
            if (viewType != 1) {
                if (viewType == 2) {
                    goodsHolder = (GoodsViewHolder) viewHolder;
                    goodsHolder.nameView.setText(goodsInfo.getGoodsName());
                    goodsHolder.descView.setText("");
                    // isDiscount 1 selects getGoodsPrice and any other value getUsdtPrice, the
                    // same rule updateTotal and the cart rows use.
                    if (goodsInfo.getIsDiscount() == 1) {
                        goodsHolder.priceView.setText("" + goodsInfo.getGoodsPrice());
                    } else {
                        goodsHolder.priceView.setText("" + goodsInfo.getUsdtPrice());
                    }

                    goodsHolder.containerLayout.setContentDescription(position + "");
                    // Holders are reused, so every bind resets the count to "0" and hides the
                    // count and add button rather than relying on a fresh layout.
                    goodsHolder.countView.setText("0");
                    goodsHolder.countView.setVisibility(View.INVISIBLE);
                    goodsHolder.addButton.setVisibility(View.INVISIBLE);
                    // A fresh RequestOptions per bind keeps the grayscale transform added for a
                    // banned row from carrying over to the next row bound in the same holder.
                    com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions().placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder);
                    // The row whose goods id is the string -614 shows the bundled
                    // market_special_goods drawable, no price and no add-to-cart button;
                    // onGoodsClicked also ignores it.
                    if (goodsInfo.getGoodsId().equals("-614")) {
                        goodsHolder.addToCartButton.setVisibility(View.INVISIBLE);
                        goodsHolder.priceView.setText("");
                        if (!AppUtil.isActivityDestroyed((Activity) this.context)) {
                            com.bumptech.glide.Glide.with(this.context).load(R.drawable.market_special_goods).apply(options).into(goodsHolder.imageView);
                        }
                    } else {
                        // isBan 1 greys the image, shows the tag and hides add-to-cart; otherwise
                        // both are set back, since a recycled holder may have shown a banned row
                        // before.
                        if (goodsInfo.getIsBan() == 1) {
                            options.transform(new jp.wasabeef.glide.transformations.GrayscaleTransformation());
                            goodsHolder.tagView.setVisibility(View.VISIBLE);
                            goodsHolder.addToCartButton.setVisibility(View.INVISIBLE);
                        } else {
                            goodsHolder.tagView.setVisibility(View.INVISIBLE);
                            goodsHolder.addToCartButton.setVisibility(View.VISIBLE);
                        }

                        if (!AppUtil.isActivityDestroyed((Activity) this.context)) {
                            com.bumptech.glide.Glide.with(this.context).load(goodsInfo.getThumbnail()).apply(options).into(goodsHolder.imageView);
                        }
                    }

                    // addToCartButton is hidden for the "-614" item and for banned goods, so those
                    // rows cannot add from here.
                    goodsHolder.addToCartButton.setOnClickListener(new AddToCartClickListener(goodsInfo, position));
                    // A tap on addButton redraws the list and reports onAddCart without sending
                    // any request.
                    goodsHolder.addButton.setOnClickListener((v) -> {
                        this.notifyAddDone(position, goodsInfo, v);
                    });
                }
            } else {
                CategoryViewHolder categoryHolder = (CategoryViewHolder) viewHolder;
                categoryHolder.titleView.setText(goodsInfo.getClassName());
                categoryHolder.containerLayout.setContentDescription(position + "");
            }

            // The listener captures the position at bind time; since data changes here go through
            // notifyDataSetChanged, rows are rebound and the captured position is refreshed.
            viewHolder.itemView.setOnClickListener((v) -> {
                this.onItemClicked(position, v);
            });
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 2 inflates the product row and type 1 the title row; each needs the matching
            // holder cast in onBindViewHolder.
            if (viewType != 2) {
                return viewType != 1 ? null : new CategoryViewHolder(LayoutInflater.from(this.context).inflate(R.layout.item_menu_right_title, parent, false));
            } else {
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_menu_right_product, parent, false);
                return new GoodsViewHolder(itemView);
            }
        }

        public void setOnItemClickListener(OnListItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        private void onItemClicked(int position, View view) {
            if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(view, position);
            }

        }

        /**
         * Redraws all rows first, then passes the row's goods to onAddCart, which reloads the cart
         * through refreshCart.
         */
        private void notifyAddDone(int position, GoodsInfoBean goodsInfo, View view) {
            this.notifyDataSetChanged();
            if (this.addCartListener != null) {
                this.addCartListener.onAddCart(view, position, goodsInfo);
            }

        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            public LinearLayout containerLayout;
            public TextView titleView;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                this.containerLayout = itemView.findViewById(R.id.item_menu_right_title_container);
                this.titleView = itemView.findViewById(R.id.title_view);
            }
        }

        /**
         * addToCartButton is looked up by the id minus_button; onBindViewHolder attaches
         * AddToCartClickListener to it.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder {
            public TextView nameView;
            public TextView descView;
            public TextView priceView;
            public ImageView imageView;
            public LinearLayout containerLayout;
            public ImageView addButton;
            public TextView countView;
            public ImageView addToCartButton;
            public ImageView tagView;

            public GoodsViewHolder(@NonNull View itemView) {
                super(itemView);
                this.nameView = itemView.findViewById(R.id.name_view);
                this.descView = itemView.findViewById(R.id.desc_view);
                this.priceView = itemView.findViewById(R.id.price_view);
                this.imageView = itemView.findViewById(R.id.image_view);
                this.containerLayout = itemView.findViewById(R.id.container_layout);
                this.addButton = itemView.findViewById(R.id.add_button);
                this.countView = itemView.findViewById(R.id.count_view);
                this.addToCartButton = itemView.findViewById(R.id.minus_button);
                this.tagView = itemView.findViewById(R.id.tag_view);
            }
        }

        /**
         * Keeps the goods and row position from bind time so the callback can report them after
         * the server answers.
         */
        private class AddToCartClickListener implements View.OnClickListener {
            private final GoodsInfoBean goods;
            private final int position;

            public AddToCartClickListener(GoodsInfoBean goods, int position) {
                this.goods = goods;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // The flying-badge animation starts before the request is sent, so it plays
                // whether or not the server accepts the add.
                SuperMarketFragment.this.playAddToCartAnimation(v);
                CartRequest request = new CartRequest();
                request.setApi("AddCart");
                d.l.c.l.b_2 addRequest = d.l.c.b_2.e(SuperMarketFragment.this);
                // Each tap adds exactly one unit of this goods id through the AddCart api.
                request.setGoodsNum("1");
                request.setGoodsId(this.goods.getGoodsId());
                addRequest.a(request);
                ((d.l.c.l.e_2) addRequest).p(new AddToCartCallback(SuperMarketFragment.this, v));
            }

            /**
             * Reports the result of one AddCart request for the view that was tapped.
             */
            private class AddToCartCallback extends d.l.c.j.a_2<ApiResult<Object>> {
                private final View view;

                public AddToCartCallback(d.l.c.j.c_2 listener, View view) {
                    super(listener);
                    this.view = view;
                }

                @Override
                public void b(ApiResult<Object> result) {
                    // The server message is passed on for every response, success included.
                    d.l.f.i_2.f(result.getMsg());
                    if (result.getCode() == 0) {
                        // The posted string 添加商品 does not contain 购物车, so this fragment's own
                        // onMessageEvent ignores it; the cart reload here comes from
                        // onAddCartClick instead.
                        EventBus.getDefault().post("添加商品");
                        GoodsAdapter.this.notifyDataSetChanged();
                        if (addCartListener != null) {
                            addCartListener.onAddCartClick(this.view, position, goods);
                        }
                    }

                }

                @Override
                public void f(Exception exception) {
                    super.f(exception);
                    d.l.f.i_2.f(exception.getMessage());
                }
            }
        }
    }

    /**
     * Example: with GoodsParser.getGroupPositions() as [0, 4, 9], tapping category 2 highlights it
     * and puts goods row 9, its title row, at the top of the goods list with offset 0.
     */
    private void onCategoryClicked(View view, int position) {
        this.categoryList.smoothScrollToPosition(position);
        this.categoryAdapter.selectItem(position);
        LinearLayoutManager layoutManager = (LinearLayoutManager) this.goodsList.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(GoodsParser.getGroupPositions().get(position), 0);
        }

    }

    /**
     * Title rows (type 1) and the -614 row are ignored; any other row opens GoodsDetailActivity
     * with its goods id.
     */
    private void onGoodsClicked(View view, int position) {
        if (!this.goodsAdapter.getGoods().isEmpty()) {
            GoodsInfoBean goodsInfo = this.goodsAdapter.getGoods().get(position);
            if (goodsInfo.getItemType() != 1 && !(goodsInfo.getGoodsId()).equals("-614")) {
                this.startActivityWithObj(GoodsDetailActivity.class, goodsInfo.getGoodsId());
            }

        }
    }

    /**
     * The dial intent is built in b and the permission messages are handled in a, both on the
     * callback passed to f.
     */
    private void callShop(View view) {
        d.l.d.j permissionRequest = d.l.d.j.k(this);
        permissionRequest.e("android.permission.CALL_PHONE");
        permissionRequest.f(new d_2() {
            @Override
            public void a(List<String> deniedPermissions, boolean never) {
                // When never is true, the list passed in is handed to d.l.d.j.h along with the
                // activity; otherwise only the other message is passed on.
                if (never) {
                    d.l.f.i_2.f("被永久拒绝授权，请手动授予电话权限");
                    d.l.d.j.h(SuperMarketFragment.this.getActivity(), deniedPermissions);
                } else {
                    d.l.f.i_2.f("无法获取电话权限");
                }

            }

            @Override
            public void b(List<String> grantedPermissions, boolean all) {
                try {
                    // ACTION_DIAL with a tel: URI built from the shop's phone; any exception from
                    // startActivity, such as ActivityNotFoundException, is caught and the number
                    // is passed on in the message.
                    Intent intent = new Intent("android.intent.action.DIAL");
                    intent.setData(Uri.parse("tel:" + SuperMarketFragment.this.shop.getShopPhone()));
                    SuperMarketFragment.this.startActivity(intent);
                } catch (Exception exception) {
                    d.l.f.i_2.f("拨打号码异常:" + SuperMarketFragment.this.shop.getShopPhone());
                }

            }
        });
    }

    /**
     * One two-element buffer reused on every frame: getPosTan writes the x and y of the current
     * point into it before they become the badge's translation.
     */
    public float[] position = new float[2];
    public PathMeasure pathMeasure;

    // Flies a badge along a curve from the clicked view to the cart icon.
    public final void playAddToCartAnimation(View view) {
        // A new 50 by 50 pixel badge is added to coordinatorLayout for each tap and removed in
        // onAnimationEnd.
        ImageView badgeView = new ImageView(this.getActivity());
        badgeView.setImageDrawable(this.getResources().getDrawable(R.drawable.market_cart_ball, null));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(50, 50);
        this.coordinatorLayout.addView(badgeView, params);
        // All three locations are window coordinates; subtracting the parent's origin makes them
        // relative to coordinatorLayout, the frame the badge's translation is measured in.
        int[] parentLocation = new int[2];
        this.coordinatorLayout.getLocationInWindow(parentLocation);
        int[] startLocation = new int[2];
        view.getLocationInWindow(startLocation);
        int[] endLocation = new int[2];
        this.cartIconView.getLocationInWindow(endLocation);
        float startX = (float) startLocation[0] - (float) parentLocation[0] + (float) (badgeView.getWidth() / 2);
        float startY = (float) startLocation[1] - (float) parentLocation[1] + (float) (badgeView.getHeight() / 2);
        // The end point is a fifth of the way across the cart icon at its top edge; a
        // 60-pixel-wide icon adds 12 pixels.
        float endX = (float) endLocation[0] - (float) parentLocation[0] + (float) (this.cartIconView.getWidth() / 5);
        float endY = (float) endLocation[1] - (float) parentLocation[1];
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point shares the start's y and lies halfway across in x. For start (100,
        // 800) and end (300, 50) it is (200, 800), so the badge leaves sideways and then curves up
        // into the cart.
        path.quadTo((startX + endX) / 2.0F, startY, endX, endY);
        this.pathMeasure = new PathMeasure(path, false);
        // The animated value is the distance along the curve, 0 to its full length over 500 ms
        // with a linear interpolator, so the badge moves at a steady speed along the path.
        ValueAnimator animator = ValueAnimator.ofFloat(0.0F, this.pathMeasure.getLength());
        animator.setDuration(500L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float distance = (Float) animation.getAnimatedValue();
                SuperMarketFragment.this.pathMeasure.getPosTan(distance, SuperMarketFragment.this.position, null);
                badgeView.setTranslationX(SuperMarketFragment.this.position[0]);
                badgeView.setTranslationY(SuperMarketFragment.this.position[1]);
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing the badge at the end keeps each tap's temporary view from piling up in
                // the layout.
                SuperMarketFragment.this.coordinatorLayout.removeView(badgeView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * A parse failure is only logged, and the category adapter keeps its previous items.
     */
    public final void loadCategories(String result) {
        try {
            List<SelectableTitle> titles = GoodsParser.parseClassList(result);
            this.categoryAdapter.setItems(titles);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * As with categories, a failed parse leaves the goods adapter unchanged, so the two lists keep
     * matching contents.
     */
    public final void loadGoods(String result) {
        try {
            List<GoodsInfoBean> goods = GoodsParser.parseGoods(result);
            this.goodsAdapter.setGoods(goods);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

    }

    /**
     * The popup is built once, from cartList and the start price at the first tap; later lists
     * arrive through updateData from refreshCart, while the minimum stays as it was at creation.
     */
    private void showCartDialog(View view) {
        if (this.cartDialog == null) {
            this.cartDialog = new MarketCartDialog(this.getActivity(), this.cartList, this.shop.getStartPrice());
        }

        // The builder gets the tapped bar, the Top value and half the screen height (1000 on a
        // 2000-pixel screen) before the popup is passed to d and J is called on it.
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this.getActivity());
        builder.e(view);
        builder.l(true);
        builder.o(d.o.b.d.c_2.Top);
        builder.n(ScreenUtils.getScreenHeight(this.getActivity()) / 2);
        builder.d(this.cartDialog);
        this.cartDialog.J();
    }

    /**
     * Sends two separate requests, one after the other: NewCartList for the item list and
     * GetCartCount for the bar's count, total and fee. Each is handled in its own callback, and
     * neither waits for the other.
     */
    public final void refreshCart(GoodsInfoBean selectedGoods) {
        CartRequest listRequest = new CartRequest();
        listRequest.setApi("NewCartList");
        d.l.c.l.b_2 cartListRequest = d.l.c.b_2.e(this);
        cartListRequest.a(listRequest);
        ((d.l.c.l.e_2) cartListRequest).p(new d.l.c.j.a_2<ApiResult<ShopCartGroup>>(this) {
            @Override
            public void b(ApiResult<ShopCartGroup> result) {
                if (result.getCode() != 0) {
                    d.l.f.i_2.f(result.getMsg());
                } else {
                    // The stored list is replaced, and the popup is updated only if it already
                    // exists; otherwise the list is passed in when showCartDialog first creates
                    // it.
                    SuperMarketFragment.this.cartList = result.getData().getCartInfo();
                    if (SuperMarketFragment.this.cartDialog != null) {
                        SuperMarketFragment.this.cartDialog.updateData(SuperMarketFragment.this.cartList);
                    }
                }

            }

            @Override
            public void d(Call call) {
            }

            @Override
            public void f(Exception exception) {
                d.l.f.i_2.f(exception.getMessage());
            }

            @Override
            public void g(Call call) {
            }
        });
        CartRequest countRequest = new CartRequest();
        countRequest.setApi("GetCartCount");
        d.l.c.l.b_2 cartCountRequest = d.l.c.b_2.e(this);
        cartCountRequest.a(countRequest);
        ((d.l.c.l.e_2) cartCountRequest).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> result) {
                if (result.getCode() == 0) {
                    try {
                        // The data object is turned back into text and parsed; any exception,
                        // including null data or text that is not JSON, is swallowed and leaves
                        // the bar as it was.
                        JSONObject data = new JSONObject(result.getData().toString());
                        SuperMarketFragment.this.cartCount = data.optInt("cartCount");
                        SuperMarketFragment.this.cartCountText.setText("" + SuperMarketFragment.this.cartCount);
                        // Posts 商品数量 followed by the count, such as 商品数量3; it does not contain
                        // 购物车, so onMessageEvent does not start another refresh here.
                        EventBus.getDefault().post("商品数量" + SuperMarketFragment.this.cartCount);
                        // Missing total reads as 0.0, which is below any positive start price.
                        double total = data.optDouble("total", 0.0D);
                        // Reaching the start price counts as reaching it: with a start price of
                        // 20, a total of 20 or 25 shows checkout and the fee and hides the tip,
                        // while 15 hides checkout, removes the fee line from the layout and shows
                        // the tip.
                        if (total >= shop.getStartPrice()) {
                            SuperMarketFragment.this.checkoutButton.setVisibility(View.VISIBLE);
                            SuperMarketFragment.this.shippingFeeText.setVisibility(View.VISIBLE);
                            SuperMarketFragment.this.deliveryTipText.setVisibility(View.INVISIBLE);
                        } else {
                            SuperMarketFragment.this.checkoutButton.setVisibility(View.INVISIBLE);
                            SuperMarketFragment.this.shippingFeeText.setVisibility(View.GONE);
                            SuperMarketFragment.this.deliveryTipText.setVisibility(View.VISIBLE);
                        }

                        SuperMarketFragment.this.cartTotalText.setText("¥" + AppUtil.formatPrice("" + total));
                        // A missing shipping_fee reads as an empty string from optString and is
                        // passed to formatPrice as is.
                        SuperMarketFragment.this.shippingFeeText.setText("预计配送费¥" + AppUtil.formatPrice(data.optString("shipping_fee")));
                    } catch (Exception exception) {
                    }

                }
            }

            @Override
            public void d(Call call) {
            }

            @Override
            public void f(Exception exception) {
            }

            @Override
            public void g(Call call) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The bar is reloaded on every resume, for example after GoodsDetailActivity or
        // OrderCommitActivity closes, since the cart may have changed there.
        this.refreshCart(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onMessageEvent(String message) {
        // Delivered on the main thread; it returns before initView has bound the views, and only
        // strings containing 购物车 trigger a reload.
        if (message != null) {
            if (this.categoryList == null) {
                return;
            }

            if (message.contains("购物车")) {
                this.refreshCart(null);
            }
        }

    }

    private void openCheckout(View view) {
        Intent intent = new Intent(this.getActivity(), OrderCommitActivity.class);
        Bundle bundle = new Bundle();
        // The checkout screen receives the flag cart, null for the single-goods and goods-list
        // entries, and the cartList from the last NewCartList response.
        bundle.putString("intentFlag", "cart");
        bundle.putParcelable("goodsInfo", null);
        bundle.putParcelableArrayList("goodsInfoList", null);
        bundle.putParcelableArrayList("cartList", this.cartList);
        intent.putExtras(bundle);
        this.startActivity(intent);
    }

    /**
     * Null until the first showCartDialog; refreshCart pushes new lists into it only once it
     * exists.
     */
    public MarketCartDialog cartDialog = null;

    /**
     * Popup listing the cart by group, with nested goods rows that can change quantity or be
     * deleted and a bar that appears while the total is under the minimum.
     */
    public class MarketCartDialog extends PartShadowPopupView {
        public ShapeRelativeLayout totalBar;
        public double minAmount = 0.0D;
        /**
         * Replaced by updateData; updateTotal and deleteCartGoods read whichever list is current.
         */
        public ArrayList<CartDataBean> cartList;
        public CartShopAdapter cartListAdapter;

        public MarketCartDialog(@NonNull Context context, ArrayList<CartDataBean> cartList, double minAmount) {
            super(context);
            this.cartList = cartList;
            this.minAmount = minAmount;
        }

        @Override
        public int getImplLayoutId() {
            return R.layout.view_dialog_cart;
        }

        @Override
        public void D() {
            // super.D runs first, then the bar, buttons and group adapter are bound from this
            // popup's own layout.
            super.D();
            this.totalBar = this.findViewById(R.id.total_bar);
            TextView closeButton = this.findViewById(R.id.close_button);
            TextView clearCartButton = this.findViewById(R.id.clear_cart_button);
            clearCartButton.setOnClickListener((v) -> {
                this.onClearCartClicked(v);
            });
            closeButton.setOnClickListener((v) -> {
                this.onCloseClicked(v);
            });
            RecyclerView cartRecycler = this.findViewById(R.id.cart_list);
            this.cartListAdapter = new CartShopAdapter(this.cartList);
            cartRecycler.setAdapter(this.cartListAdapter);
            // updateTotal runs here and again in updateData for each new list.
            this.updateTotal();
        }

        // Hides the minimum-amount bar once the cart total reaches the shop's delivery threshold.
        public final void updateTotal() {
            // Sums price times sellNumber over every goods in every group. For items at "5.5"
            // times 2 and "3" times 1 the total is 14.0; with a minimum of 20 the bar shows.
            double total = 0.0D;

            // Any exception, such as a null cartList or a price string Double.parseDouble cannot
            // read, ends the method and leaves the bar's visibility as it was.
            try {
                Iterator<CartDataBean> cartIterator = this.cartList.iterator();

                while (cartIterator.hasNext()) {
                    CartDataBean cartData = cartIterator.next();
                    Iterator<GoodsInfoBean> goodsIterator = cartData.getList().iterator();

                    while (goodsIterator.hasNext()) {
                        GoodsInfoBean goodsInfo = goodsIterator.next();
                        int count = goodsInfo.getSellNumber();
                        double price;
                        if (goodsInfo.getIsDiscount() == 1) {
                            price = Double.parseDouble(goodsInfo.getGoodsPrice());
                        } else {
                            price = Double.parseDouble(goodsInfo.getUsdtPrice());
                        }

                        total += price * (double) count;
                    }
                }

                // Uses the same greater-or-equal test as the fragment's checkout check, so a total
                // equal to the minimum hides the bar.
                if (total >= this.minAmount) {
                    this.totalBar.setVisibility(View.GONE);
                } else {
                    this.totalBar.setVisibility(View.VISIBLE);
                }
            } catch (Exception exception) {
            }

        }

        /**
         * A second builder shows the title 警告 and the message 确认清空购物车, with a lambda that calls
         * clearCart, and J is called on what a returns.
         */
        private void onClearCartClicked(View view) {
            (new d.o.b.a_2.a_3(this.getContext())).a("警告", "确认清空购物车", () -> {
                this.clearCart();
            }).J();
        }

        private void onCloseClicked(View view) {
            // onCloseClicked and clearCart both call s; clearCart does so before sending the
            // delete.
            this.s();
        }

        private void clearCart() {
            this.s();
            this.deleteCartGoods();
        }

        /**
         * Gathers every cart id across all groups into one DeleteCartGoods request. Groups [[c1,
         * c2], [c3]] give [c1, c2, c3], and an empty cart sends an empty list.
         */
        public final void deleteCartGoods() {
            CartRequest request = new CartRequest();
            List<String> cartIds = new ArrayList<>();
            Iterator<CartDataBean> cartIterator = this.cartList.iterator();

            while (cartIterator.hasNext()) {
                CartDataBean cartData = cartIterator.next();
                Iterator<GoodsInfoBean> goodsIterator = cartData.getList().iterator();

                while (goodsIterator.hasNext()) {
                    GoodsInfoBean goodsInfo = goodsIterator.next();
                    cartIds.add(goodsInfo.getCartId());
                }
            }

            request.setApi("DeleteCartGoods");
            request.setCartIds(cartIds);
            d.l.c.l.b_2 deleteRequest = d.l.c.b_2.e(SuperMarketFragment.this);
            deleteRequest.a(request);
            ((d.l.c.l.e_2) deleteRequest).p(new d.l.c.j.a_2<ApiResult<CartDataBean>>(SuperMarketFragment.this) {
                @Override
                public void b(ApiResult<CartDataBean> result) {
                    if (result.getCode() != 0) {
                        d.l.f.i_2.f(result.getMsg());
                    } else {
                        // The cart is reloaded through refreshCart, which also passes the new list
                        // back into this popup through updateData.
                        SuperMarketFragment.this.refreshCart(null);
                    }

                }

                @Override
                public void f(Exception exception) {
                    d.l.f.i_2.f(exception.getMessage());
                }
            });
        }

        /**
         * This requires D() to have run, since cartListAdapter and totalBar are assigned there.
         */
        public void updateData(ArrayList<CartDataBean> cartList) {
            // The adapter gets the new list through setNewData and the total is recomputed.
            this.cartList = cartList;
            this.cartListAdapter.setNewData(cartList);
            this.updateTotal();
        }

        /**
         * One row per CartDataBean group, each with its own nested list of goods.
         */
        public class CartShopAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CartDataBean, BaseViewHolder> {
            public CartShopAdapter(List<CartDataBean> data) {
                super(R.layout.item_shopping_cart_menu, data);
            }

            @Override
            public void convert(BaseViewHolder holder, CartDataBean item) {
                SmoothCheckBox checkBox = holder.findView(R.id.item_shopping_cart_menu_check);
                View line = holder.findView(R.id.line);
                // The group checkbox and divider are always hidden, and the checkbox is disabled,
                // although its checked state is still set from the group.
                checkBox.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                RecyclerView goodsRecycler = holder.findView(R.id.item_shopping_cart_menu_list);
                TextView dayTitle = holder.findView(R.id.day_title);
                TextView rangeText = holder.findView(R.id.range);
                RelativeLayout dayBar = holder.findView(R.id.day_bar);
                RelativeLayout titleLayout = holder.findView(R.id.title);
                checkBox.setChecked(item.isChecked());
                checkBox.setEnabled(false);
                rangeText.setText(item.getPredate() + "开售商品");
                dayTitle.setText(item.getDay() + "天后到货");
                // A day of 0 or less hides the arrival bar and removes the title background; a
                // later day shows both, and both are set each time because rows are reused.
                if (item.getDay() <= 0) {
                    dayBar.setVisibility(View.GONE);
                    titleLayout.setBackground(null);
                } else {
                    dayBar.setVisibility(View.VISIBLE);
                    titleLayout.setBackgroundResource(R.drawable.cart_menu_title_bg);
                }

                // A new goods adapter and c.c.a.a.d_2 are created on every convert, so rebinding a
                // group replaces the nested list's adapter; g(2) is set on the helper before it is
                // passed to the adapter's d.
                g_2 cartGoodsAdapter = new CartGoodsAdapter(getContext(), item.getList());
                goodsRecycler.setAdapter(cartGoodsAdapter);
                c.c.a.a.d_2 swipeHelper = c.c.a.a.d_2.a(goodsRecycler);
                swipeHelper.g(2);
                cartGoodsAdapter.d(swipeHelper);
            }
        }

        /**
         * Shows the goods of one cart group; quantity and delete requests are sent from here, and
         * the fragment's cart reloads after each one the server accepts.
         */
        public class CartGoodsAdapter extends g_2<CartGoodsAdapter.CartGoodsViewHolder> {
            public OnListItemClickListener itemClickListener;
            public Context context;
            public List<GoodsInfoBean> goods;

            public CartGoodsAdapter(Context context, List<GoodsInfoBean> goods) {
                this.context = context;
                this.goods = goods;
            }

            /**
             * Returns the checked goods in list order; onSelectClicked compares its size with the
             * full list.
             */
            public ArrayList<GoodsInfoBean> getSelectedGoods() {
                ArrayList<GoodsInfoBean> selected = new ArrayList<>();
                Iterator<GoodsInfoBean> iterator = this.goods.iterator();

                while (iterator.hasNext()) {
                    GoodsInfoBean goodsInfo = iterator.next();
                    if (goodsInfo.isChecked()) {
                        selected.add(goodsInfo);
                    }
                }

                return selected;
            }

            @Override
            public long getItemId(int position) {
                // Ids are the row positions, so a row's id changes whenever the rows above it
                // change.
                return position;
            }

            @Override
            public int getItemCount() {
                // A group with a null list shows no rows.
                return this.goods == null ? 0 : this.goods.size();
            }

            @Override
            public void onBindViewHolder(@NonNull CartGoodsViewHolder holder, int position) {
                GoodsInfoBean goodsInfo = this.goods.get(position);
                // A null entry is skipped entirely, so its holder keeps whatever it showed before.
                if (goodsInfo != null) {
                    if (!AppUtil.isActivityDestroyed((Activity) this.context)) {
                        // Loads a 62-pixel thumbnail without using the memory cache, and only
                        // while the host activity is alive, because Glide rejects destroyed
                        // activities.
                        com.bumptech.glide.Glide.with(this.context).load(goodsInfo.getThumbnail()).error(R.drawable.image_placeholder).placeholder(R.drawable.image_placeholder).override(62).skipMemoryCache(true).into(holder.imageView);
                    }

                    holder.checkBox.setChecked(goodsInfo.isChecked());
                    // The checkbox and select area are always hidden, and the checkbox is
                    // disabled, while the checked state is still copied from the model.
                    holder.checkBox.setEnabled(false);
                    holder.checkBox.setVisibility(View.GONE);
                    holder.selectArea.setVisibility(View.GONE);
                    holder.nameText.setText(goodsInfo.getGoodsName());
                    // Discounted goods show their discount price, as the goods list and the
                    // total do.
                    holder.priceText.setText("" + (goodsInfo.getIsDiscount() == 1 ? goodsInfo.getGoodsPrice() : goodsInfo.getUsdtPrice()));
                    // Listeners capture this bind's position and goods; the quantity callback
                    // calls notifyItemChanged so the row is bound again with fresh values.
                    holder.quantityText.setText("" + goodsInfo.getSellNumber());
                    holder.decreaseButton.setOnClickListener((v) -> {
                        this.onQuantityDecrease(goodsInfo, position, v);
                    });
                    holder.selectArea.setOnClickListener((v) -> {
                        this.onSelectClicked(holder, goodsInfo, v);
                    });
                    holder.increaseButton.setOnClickListener((v) -> {
                        this.onQuantityIncrease(position, goodsInfo, v);
                    });
                    holder.deleteButton.setOnClickListener((v) -> {
                        this.onDeleteClicked(position, goodsInfo, v);
                    });
                }

            }

            @Override
            @NonNull
            public CartGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_shopping_cart, parent, false);
                return new CartGoodsViewHolder(itemView);
            }

            @Override
            public void onViewRecycled(@NonNull CartGoodsViewHolder holder) {
                super.onViewRecycled(holder);
                if (holder.imageView != null) {
                    // Clearing the Glide request when a holder is recycled stops a late image from
                    // landing in the row it is reused for.
                    com.bumptech.glide.Glide.with(this.context).clear(holder.imageView);
                }

            }

            private void onQuantityDecrease(GoodsInfoBean goodsInfo, int position, View view) {
                // A quantity of 1 cannot go lower here; removing the goods is left to the delete
                // button.
                if (goodsInfo.getSellNumber() > 1) {
                    this.updateCartGoods(position, -1, goodsInfo);
                }

            }

            private void onQuantityIncrease(int position, GoodsInfoBean goodsInfo, View view) {
                this.updateCartGoods(position, 1, goodsInfo);
            }

            private void onDeleteClicked(int position, GoodsInfoBean goodsInfo, View view) {
                // A delta of 0 makes updateCartGoods send a deletion instead of a quantity change.
                this.updateCartGoods(position, 0, goodsInfo);
            }

            // A delta of 0 removes the goods from the cart; any other delta changes its quantity.
            public final void updateCartGoods(int position, int delta, GoodsInfoBean goodsInfo) {
                // Deletion splits the cart id on commas, so "12,13" becomes ["12", "13"]. A change
                // adds the ints before the string concatenation, so a quantity of 3 with delta -1
                // sends "2".
                CartRequest request = new CartRequest();
                if (delta == 0) {
                    request.setApi("DeleteCartGoods");
                    request.setCartIds(Arrays.asList(goodsInfo.getCartId().split(",")));
                } else {
                    request.setApi("ChangeCartGoods");
                    request.setCartId(goodsInfo.getCartId());
                    request.setGoodsNum(goodsInfo.getSellNumber() + delta + "");
                }

                d.l.c.l.b_2 changeRequest = d.l.c.b_2.e(SuperMarketFragment.this);
                changeRequest.a(request);
                changeRequest.n("购物车调整");
                ((d.l.c.l.e_2) changeRequest).p(new d.l.c.j.a_2<ApiResult<CartDataBean>>(SuperMarketFragment.this) {
                    @Override
                    public void b(ApiResult<CartDataBean> result) {
                        if (result.getCode() != 0) {
                            d.l.f.i_2.f(result.getMsg());
                        } else {
                            // The local count changes only after the server accepts, and this row
                            // is redrawn at once; refreshCart then reloads the fragment's count,
                            // total and checkout. A deletion only reloads the whole cart.
                            if (delta != 0) {
                                goodsInfo.setSellNumber(goodsInfo.getSellNumber() + delta);
                                CartGoodsAdapter.this.notifyItemChanged(position);
                                SuperMarketFragment.this.refreshCart(null);
                            } else {
                                SuperMarketFragment.this.refreshCart(null);
                            }

                        }
                    }

                    @Override
                    public void f(Exception exception) {
                        d.l.f.i_2.f(exception.getMessage());
                    }
                });
            }

            /**
             * toggle(true) flips the checkbox and the model copies its new state. The listener
             * then gets 1 when every goods is checked and 0 otherwise; with three goods and all
             * three checked it receives 1.
             */
            private void onSelectClicked(CartGoodsViewHolder viewHolder, GoodsInfoBean goodsInfo, View view) {
                viewHolder.checkBox.toggle(true);
                goodsInfo.setChecked(viewHolder.checkBox.isChecked());
                if (this.getSelectedGoods().size() == this.goods.size()) {
                    if (this.itemClickListener != null) {
                        this.itemClickListener.onItemClick(view, 1);
                    }
                } else if (this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(view, 0);
                }

            }

            /**
             * The three overrides give c.c.a.a.f_2.i_2 the value 200, the checkLayout view from b
             * and the rowLayout view from a.
             */
            public class CartGoodsViewHolder extends RecyclerView.ViewHolder implements c.c.a.a.f_2.i_2 {
                public SmoothCheckBox checkBox;
                public TextView nameText;
                public TextView priceText;
                public TextView quantityText;
                public LinearLayout checkLayout;
                public TextView deleteButton;
                public ImageView decreaseButton;
                public ImageView imageView;
                public ImageView increaseButton;
                public View selectArea;
                public RelativeLayout rowLayout;

                public CartGoodsViewHolder(View itemView) {
                    super(itemView);
                    this.nameText = itemView.findViewById(R.id.name_text);
                    this.priceText = itemView.findViewById(R.id.price_text);
                    // Fields bind to these ids as written: decreaseButton uses delete_button and
                    // deleteButton uses decrease_button, and the click handlers attach through the
                    // fields.
                    this.decreaseButton = itemView.findViewById(R.id.delete_button);
                    this.imageView = itemView.findViewById(R.id.item_shopping_cart_image);
                    this.quantityText = itemView.findViewById(R.id.quantity_text);
                    this.increaseButton = itemView.findViewById(R.id.increase_button);
                    this.checkBox = itemView.findViewById(R.id.check_box);
                    this.checkLayout = itemView.findViewById(R.id.check_layout);
                    this.rowLayout = itemView.findViewById(R.id.row_layout);
                    this.deleteButton = itemView.findViewById(R.id.decrease_button);
                    this.selectArea = itemView.findViewById(R.id.select_area);
                }

                @Override
                public float c() {
                    return 200.0F;
                }

                @Override
                public View b() {
                    return this.checkLayout;
                }

                @Override
                public View a() {
                    return this.rowLayout;
                }
            }
        }
    }
}
