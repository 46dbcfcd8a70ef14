/*
 * Shows one product's detail screen. initView reads the goods id, presell status and shop id from
 * the launching intent and binds the views, and initListeners wires the buttons. loadData then
 * sends two independent requests: the detail response fills the banner, texts, prices, collect
 * state and button states, and the rules response is stored for the rules dialog. goodsInfo stays
 * null until the detail request succeeds, so buying and sharing check it first. The collect label
 * text doubles as the current collect state.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.http.entity.RulesDataBean;
import com.welberix.shop365.ui.dialog.RulesDialog;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;

import app.net.ApiResult;
import app.shop.model.GoodsDetail;
import app.api.request.CartRequest;
import app.api.request.GetGoodsInfoRequest;
import app.api.request.GoodsIdListRequest;
import app.api.request.ReturnRuleRequest;
import app.list.decor.AppUtil;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 商品详情页
 */
public class GoodsDetailActivity extends BaseActivity {
    /**
     * Replaced in initView by the EXTRA_OBJ intent extra, which is null when that extra is absent;
     * every request and the share link use this value.
     */
    public String goodsId = "";
    /**
     * Stays -1 when the intent has no "presell" extra; loadData only acts on values above zero or
     * equal to zero, so -1 leaves every bottom button visible.
     */
    public int presellStatus = -1;
    /**
     * Compared with the loaded goods' shop id in loadData; the -1 default differs from any real
     * shop id, so the presell hiding rules then apply.
     */
    public int shopId = -1;

    public Banner banner;
    public TextView tvTitle;
    public TextView tvName;
    public TextView tvCoupon;
    public TextView tvStock;
    public TextView tvSubtitle;
    public TextView tvRules;
    public TitleBar titleBar;
    public RecyclerView recyclerView;
    public ImageView ivCollect;
    public TextView tvCollect;
    public TextView tvBuyNow;
    public TextView tvSalePrice;
    public TextView tvAddToCart;
    public TextView tvShopEntry;
    public TextView tvShipTag;
    /**
     * Null until the detail request returns code 0; any failure finishes the activity instead of
     * setting it.
     */
    public GoodsInfoBean goodsInfo;
    /**
     * Set just before the share menu opens; it keeps its previous value, initially empty, when
     * goodsInfo is still null.
     */
    public String shareImageUrl = "";
    /**
     * Null until the rules request returns code 0; that request is independent of the detail
     * request and may arrive before or after it.
     */
    public RulesDataBean rulesData;
    public LinearLayout presellLayout; // 预售布局
    public TextView tvPresellTip; // 预售提示

    /**
     * The View argument is unused; it only lets the method serve as an OnClickListener reference.
     */
    private void openShopHome(View view) {
        openActivityWithIndex(MainActivity.class, R.id.navigation_shop);
    }

    private void onAddToCartClick(View view) {
        addToCart();
    }

    /**
     * A new dialog is built on each tap and receives rulesData as it stands at that moment, so a
     * tap before the rules response passes null.
     */
    private void showRulesDialog(View view) {
        d.o.b.a_2.a_3 builder = new d.o.b.a_2.a_3(this);
        BasePopupView rulesDialog = new RulesDialog(this, rulesData);
        builder.d(rulesDialog);
        rulesDialog.J();
    }

    private void onCollectIconClick(View view) {
        toggleCollect();
    }

    private void onCollectTextClick(View view) {
        toggleCollect();
    }

    /**
     * Does nothing before the detail load or when getOutOfStock() is 1, which matches the disabled
     * button. The same object goes under "goodsInfo" and as the single item of "goodsInfoList",
     * with intentFlag "goodsDetail".
     */
    private void buyNow(View view) {
        if (null == goodsInfo || goodsInfo.getOutOfStock() == 1) {
            return;
        }
        ArrayList<GoodsInfoBean> list = new ArrayList<>();
        list.add(goodsInfo);
        Intent to = new Intent(GoodsDetailActivity.this, OrderCommitActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("intentFlag", "goodsDetail");
        bundle.putParcelable("goodsInfo", goodsInfo);
        bundle.putParcelableArrayList("goodsInfoList", list);
        to.putExtras(bundle);
        startActivity(to);
    }

    /**
     * Always adds a quantity of "1" for goodsId and does not wait for goodsInfo. The server
     * message goes to i_2.f on both success and failure, and no view changes afterwards.
     */
    public final void addToCart() {
        CartRequest cartReq = new CartRequest();
        cartReq.setApi("AddCart");
        b_2 call = d.l.c.b_2.e(GoodsDetailActivity.this);
        cartReq.setGoodsNum("1");
        cartReq.setGoodsId(goodsId);
        call.a(cartReq);
        ((e_2) call).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> result) {
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Chooses remove or add by reading the label: "已收藏" means currently collected. The label and
     * icon flip only in the response handler after code 0, so a failed request leaves the shown
     * state unchanged.
     */
    public final void toggleCollect() {
        GoodsIdListRequest goodsIdListRequest = new GoodsIdListRequest();
        if ("已收藏".equals(tvCollect.getText().toString())) {
            // 取消收藏api
            goodsIdListRequest.setApi("RemoveGoodsLike");
        } else {
            // 收藏商品api
            goodsIdListRequest.setApi("AddGoodsLike");
        }
        b_2 call = d.l.c.b_2.e(this);
        goodsIdListRequest.setGoodsId(goodsId);
        call.a(goodsIdListRequest);
        ((e_2) call).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void b(ApiResult<String> result) {
                i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
                // The label is read again at response time and flipped, keeping the text
                // consistent with the icon for the next toggleCollect call.
                if ("已收藏".equals(tvCollect.getText().toString())) { // 取消收藏
                    tvCollect.setText("未收藏");
                    ivCollect.setImageResource(R.mipmap.icon_detail_collect);
                } else { // 收藏商品
                    tvCollect.setText("已收藏");
                    ivCollect.setImageResource(R.mipmap.icon_detail_collect_selected);
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.goodsdetail_activity;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucent(this);
        StatusBarUtil.setLightMode(this);
        // The three intent values must be read here, before loadData and the click handlers use
        // them.
        goodsId = getIntent().getStringExtra(EXTRA_OBJ);
        presellStatus = getIntent().getIntExtra("presell", -1);
        shopId = getIntent().getIntExtra("shopId", -1);
        banner = (Banner) findViewById(R.id.banner);
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        TextView tv_freight_fee = (TextView) findViewById(R.id.tv_freight_fee);
        tvName = (TextView) findViewById(R.id.tvName);
        tvCoupon = (TextView) findViewById(R.id.tvCoupon);
        tvShopEntry = (TextView) findViewById(R.id.tvShopEntry);
        tvAddToCart = (TextView) findViewById(R.id.tvAddToCart);
        tvSubtitle = (TextView) findViewById(R.id.tvSubtitle);
        tvStock = (TextView) findViewById(R.id.tvStock);
        tvRules = (TextView) findViewById(R.id.tv_rules);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ivCollect = (ImageView) findViewById(R.id.ivCollect);
        tvCollect = (TextView) findViewById(R.id.tvCollect);
        tvBuyNow = (TextView) findViewById(R.id.tvBuyNow);
        tvSalePrice = (TextView) findViewById(R.id.tvPriceSale);
        tvShipTag = (TextView) findViewById(R.id.tv_ship_tag);
        presellLayout = (LinearLayout) findViewById(R.id.presell_layout);
        tvPresellTip = (TextView) findViewById(R.id.presell_tips);
        TextView tvPresellHint = findViewById(R.id.presell_hint);
        // The status bar is made translucent above, so on notched screens the title bar is pushed
        // down by the status bar height to keep it clear of the cutout.
        if (AppUtil.hasNotch(this)) {
            titleBar.setPadding(0, AppUtil.getStatusBarHeight(this), 0, 0);
        }
    }

    @Override
    public void initListeners() {
        // 立即购买按钮点击事件
        tvBuyNow.setOnClickListener(v -> buyNow(v));
        // The text and the icon both route to toggleCollect, so either one flips the same state.
        tvCollect.setOnClickListener(this::onCollectTextClick);

        ivCollect.setOnClickListener(this::onCollectIconClick);

        tvRules.setOnClickListener(this::showRulesDialog);

        tvAddToCart.setOnClickListener(this::onAddToCartClick);

        tvShopEntry.setOnClickListener(this::openShopHome);
    }

    /**
     * Both requests are sent at once and nothing orders their responses; only the detail response
     * drives the layout.
     */
    @Override
    public void loadData() {
        /**
         * 获取商品信息
         */
        // 获取商品详情
        b_2 detailCall = d.l.c.b_2.e(GoodsDetailActivity.this);
        GetGoodsInfoRequest goodsInfoRequest = new GetGoodsInfoRequest();
        goodsInfoRequest.setGoodsId(goodsId);
        detailCall.a(goodsInfoRequest);

        ((e_2) detailCall).p(new d.l.c.j.a_2<ApiResult<GoodsDetail>>(this) {
            @Override
            public void b(ApiResult<GoodsDetail> result) {
                // A non-zero code shows the message and closes the screen, so the screen is never
                // left open without goods data.
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    GoodsDetailActivity.this.finish();
                    return;
                }
                goodsInfo = result.getData().getGoodsInfo();
                // Hiding applies only when the intent's shop id differs from the goods' shop id.
                // Example: shopId -1, goods shop 7, presell 2 hides collect, shop entry and
                // add-to-cart but keeps buy-now; presell 0 also hides buy-now; presell -1 hides
                // nothing.
                if (shopId != goodsInfo.getShopId()) {
                    if (presellStatus > 0) {
                        ivCollect.setVisibility(View.INVISIBLE);
                        tvCollect.setVisibility(View.INVISIBLE);
                        tvShopEntry.setVisibility(View.INVISIBLE);
                        tvAddToCart.setVisibility(View.INVISIBLE);
                    } else if (presellStatus == 0) {
                        ivCollect.setVisibility(View.INVISIBLE);
                        tvCollect.setVisibility(View.INVISIBLE);
                        tvShopEntry.setVisibility(View.INVISIBLE);
                        tvAddToCart.setVisibility(View.INVISIBLE);
                        tvBuyNow.setVisibility(View.INVISIBLE);
                    }
                }
                // 处理预售状态显示
                if (result.getData().getGoodsInfo().getPresell() == 0) {
                    // 非预售商品，隐藏预售布局
                    presellLayout.setVisibility(View.GONE);
                } else {
                    // 预售商品，显示预售布局
                    presellLayout.setVisibility(View.VISIBLE);
                    // The presell value is placed in the text as a day count, so a value of 5
                    // reads "预计5天后到货(预售商品不参与运费计算)".
                    tvPresellTip.setText("预计" + result.getData().getGoodsInfo().getPresell() + "天后到货(预售商品不参与运费计算)");
                }
                // 设置banner列表
                banner.setAdapter(new BannerImageAdapter2(result.getData().getGoodsInfo().getThumbnails()))
                        .addBannerLifecycleObserver(GoodsDetailActivity.this);
                // The banner above gets the thumbnail list through BannerImageAdapter2 and is tied
                // to this activity's lifecycle.
                tvName.setText(result.getData().getGoodsInfo().getGoodsName());
                // The cast drops any fraction of the stock count, so 12.0 shows as "库存 12".
                tvStock.setText("库存 " + (int) result.getData().getGoodsInfo().getScount());
                // The coupon tag and its rules link hide only when the formatted deduction is
                // exactly "0.00", so this depends on formatPrice's two-decimal output.
                if (AppUtil.formatPrice("" + result.getData().getGoodsInfo().getPoint()).equals("0.00")) {
                    tvCoupon.setVisibility(View.GONE);
                    tvRules.setVisibility(View.GONE);
                } else {
                    tvCoupon.setVisibility(View.VISIBLE);
                    tvRules.setVisibility(View.VISIBLE);
                }
                // A ship tag of 0 hides the badge; any other value shows it.
                if (result.getData().getGoodsInfo().getShipTag() == 0) {
                    tvShipTag.setVisibility(View.GONE);
                } else {
                    tvShipTag.setVisibility(View.VISIBLE);
                }
                // The long description is shown as an image list built from the goods' content
                // list.
                app.ui.adapter.ContentImageAdapter recyclerImgAdapter = new app.ui.adapter.ContentImageAdapter(result.getData().getGoodsInfo().getContentList());
                recyclerView.setAdapter(recyclerImgAdapter);
                // 设置收藏状态
                if (result.getData().getGoodsInfo().getIsLike() == 1) {// 收藏
                    // Only isLike 1 counts as collected; this label is the state toggleCollect
                    // reads on each tap.
                    tvCollect.setText("已收藏");
                    ivCollect.setImageResource(R.mipmap.icon_detail_collect_selected);
                } else {
                    tvCollect.setText("未收藏");
                    ivCollect.setImageResource(R.mipmap.icon_detail_collect);
                }
                // isDiscount 1 shows the discount price in the title; any other value shows the
                // normal price.
                if (result.getData().getGoodsInfo().getIsDiscount() == 1) {// 显示pv价格
                    tvTitle.setText(result.getData().getGoodsInfo().getDiscountPrice());
                } else {// 显示原价
                    tvTitle.setText(result.getData().getGoodsInfo().getUsdtPrice());
                }
                // The same point value that decides the coupon visibility above is shown here
                // through formatMoney.
                tvSalePrice.setText(AppUtil.formatMoney(result.getData().getGoodsInfo().getPoint()));
                // The subtitle is always cleared and never filled from the response.
                tvSubtitle.setText("");

                // 更新购买按钮状态
                if (result.getData().getGoodsInfo().getOutOfStock() == 1) {
                    // Out-of-stock greys and disables both buttons; the other branch resets
                    // backgrounds and enabled state but leaves the label and text colour as the
                    // layout set them.
                    tvBuyNow.setText("缺货");
                    tvBuyNow.setBackgroundResource(R.drawable.goods_add_cart_bg_gray);
                    tvAddToCart.setBackgroundResource(R.drawable.goods_add_cart_bg_bought_gray);
                    tvBuyNow.setTextColor(Color.BLACK);
                    tvAddToCart.setTextColor(Color.BLACK);
                    tvBuyNow.setEnabled(false);
                    tvAddToCart.setEnabled(false);
                } else {
                    tvBuyNow.setBackgroundResource(R.drawable.goods_add_cart_bg);
                    tvAddToCart.setBackgroundResource(R.drawable.goods_add_cart_bg_bought);
                    tvBuyNow.setEnabled(true);
                    tvAddToCart.setEnabled(true);
                }
            }

            @Override
            public void f(Exception e) {
                // A request exception also closes the screen after passing its message to i_2.f.
                super.f(e);
                i_2.f(e.getMessage());
                GoodsDetailActivity.this.finish();
            }
        });
        b_2 rulesCall = d.l.c.b_2.e(GoodsDetailActivity.this);
        ReturnRuleRequest returnRuleRequest = new ReturnRuleRequest();
        returnRuleRequest.setGoodId(goodsId);
        rulesCall.a(returnRuleRequest);
        ((e_2) rulesCall).p(new d.l.c.j.a_2<ApiResult<RulesDataBean>>(this) {
            @Override
            public void b(ApiResult<RulesDataBean> result) {
                // A non-zero code is ignored silently, and rulesData keeps its previous value.
                // There is no f override here, so an exception gets only the base callback's
                // handling.
                if (result.getCode() != 0) {
                    return;
                }
                rulesData = result.getData();

            }
        });


    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Tapping the title opens the share menu instead of a title action.
     */
    @Override
    public void onTitleClick(View v) {
        showShareDialog();
    }

    /**
     * Prefers the first thumbnail and falls back to the single thumbnail. The menu opens even when
     * goodsInfo is null, but onShare then fills nothing.
     */
    public final void showShareDialog() {
        if(goodsInfo != null) {
            // 优先使用ShowImgList中的图片
            if (goodsInfo.getThumbnails() != null && !goodsInfo.getThumbnails().isEmpty()) {
                shareImageUrl = goodsInfo.getThumbnails().get(0); // 使用ShowImgList的第一张图片
            } else {
                shareImageUrl = goodsInfo.getThumbnail(); // 如果ShowImgList为空，使用备用图片
            }
        }
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // 商品信息未加载完成时不填充分享内容
                if (goodsInfo == null) {
                    return;
                }
                // The two checked platform names get identical content: name as title;
                // description, price and deduction as text; the chosen image; and a link ending in
                // goodsId. Other platforms get no custom content.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle(goodsInfo.getGoodsName());
                    paramsToShare.setText(goodsInfo.getGoodsDesc() + "\n" +
                            "价格: ¥" + goodsInfo.getUsdtPrice() + "\n" +
                            "抵扣券: " + AppUtil.formatMoney(goodsInfo.getPoint()));
                    paramsToShare.setImageUrl(shareImageUrl);
                    paramsToShare.setUrl("https://h5.store.example/#/pages/goods/goods?source=goods&detail=" + goodsId);
                    paramsToShare.setShareType(4);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
                // 微信朋友圈设置
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(goodsInfo.getGoodsName());
                    paramsToShare.setText(goodsInfo.getGoodsDesc() + "\n" +
                            "价格: ¥" + goodsInfo.getUsdtPrice() + "\n" +
                            "抵扣券: " + AppUtil.formatMoney(goodsInfo.getPoint()));
                    paramsToShare.setImageUrl(shareImageUrl);
                    paramsToShare.setUrl("https://h5.store.example/#/pages/goods/goods?source=goods&detail=" + goodsId);
                    paramsToShare.setShareType(4);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
            }
        });

        // Success is ignored, errors are shown through i_2.f and logged, and a cancel is only
        // logged.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                i_2.f(t.getStackTrace() + t.getMessage());
                Log.e("ShareLogin", "onError ---->  " + "失败" + t.getStackTrace());
                Log.e("ShareLogin", "onError ---->  " + "失败" + t.getMessage());
            }

            @Override
            public void onCancel(Platform plat, int action) {
                Log.e("ShareLogin", "onCancel ---->  " + "分享取消");
            }
        });
        oks.show(this); // 显示分享菜单
    }

    /**
     * An inner, non-static class, so onBindView can pass GoodsDetailActivity.this to Glide.
     */
    public class BannerImageAdapter2 extends BannerAdapter<String, BannerImageAdapter2.ImageViewHolder> {

        public BannerImageAdapter2(List<String> data) {
            // 设置数据，也可以调用banner提供的方法
            super(data);
        }

        @Override
        public void onBindView(ImageViewHolder holder, String data, int position, int size) {
            // The loading image serves as both the placeholder and the error image, so a broken
            // URL keeps showing it.
            com.bumptech.glide.Glide.with(GoodsDetailActivity.this).load(data).placeholder(R.mipmap.image_loading).error(R.mipmap.image_loading).into(holder.imageView);
            // The position starts at zero, so the first of three images shows "1/3".
            holder.indexText.setText((position + 1) + "/" + size);
        }

        @Override
        public ImageViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // 这个方法用来的创建ViewHolder，可以用自己布局文件
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.banner_image, parent, false);
            // Each page uses the banner_image layout, which must contain image_view and
            // index_text.
            return new ImageViewHolder(view);
        }

        /**
         * Holds the two views looked up once per page, so binding only sets the image and the
         * counter.
         */
        public class ImageViewHolder extends RecyclerView.ViewHolder {
            public ImageView imageView;
            public TextView indexText;

            public ImageViewHolder(@NonNull View view) {
                super(view);
                imageView = view.findViewById(R.id.image_view);
                indexText = view.findViewById(R.id.index_text);
            }
        }
    }
}
