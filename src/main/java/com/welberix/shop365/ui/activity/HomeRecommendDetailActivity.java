/*
 * Shows one recommended article: loadData fetches the item named by the EXTRA_OBJ extra through
 * the GetRecommendInfo API, and its callback fills the cover, publish line, rating, nickname, like
 * button and buy button, and passes the article HTML into the AgentWeb view built in initView.
 * detailData and itemId are shared state: the share action and the buy button read what the last
 * successful load stored. A successful like request calls loadData again, so every view is
 * refilled from fresh data. Back presses, the title bar's back icon and key events go to the web
 * view first, and pause, resume and destroy are forwarded to AgentWeb's lifecycle.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.welberix.shop365.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.blankj.utilcode.util.TimeUtils;
import app.api.request.ResourceRequest;
import app.api.request.AdvertRequest;
import app.shop.model.NewsData;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import app.net.ApiResult;
import app.list.decor.AppUtil;
import app.list.decor.ShapeFactory;

import java.util.HashMap;

import per.wsj.library.AndRatingBar;

/**
 * 文件描述：首页推荐详情
 *
 */
public class HomeRecommendDetailActivity extends BaseActivity {

    public LinearLayout webContainer;
    public AgentWeb agentWeb;
    public TitleBar titleBar;
    /**
     * Null until the first GetRecommendInfo load succeeds, and replaced on each reload;
     * onRightClick checks it before sharing.
     */
    public NewsData.NewsItem detailData;
    public TextView publishInfo;
    public RoundedImageView coverImage; //封面
    public AndRatingBar ratingBar;
    public TextView nicknameText;
    public TextView likeButton; //点赞
    public TextView buyButton; //购买
    /**
     * Sent as rid to both GetRecommendInfo and RecommendDoLike, and appended as the id of the
     * shared web page link.
     */
    public String itemId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_recommend_detail;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        // The page title comes from the EXTRA_OBJ_OTHER1 extra, while the item id comes from
        // EXTRA_OBJ below.
        String title = getIntent().getStringExtra(EXTRA_OBJ_OTHER1);
        titleBar = findViewById(R.id.title_bar);
        publishInfo = findViewById(R.id.publish_info);
        coverImage = findViewById(R.id.iv_cover);
        ratingBar = findViewById(R.id.rating_bar);
        nicknameText = findViewById(R.id.tv_title);
        webContainer = findViewById(R.id.container);
        likeButton = findViewById(R.id.like_button);
        buyButton = findViewById(R.id.buy_button);
        itemId = getIntent().getStringExtra(EXTRA_OBJ);

        titleBar.setTitle(title); //标题
        titleBar.setLeftIcon(null);
        titleBar.setTitleIconGravity(Gravity.START);
        titleBar.setTitleGravity(Gravity.START);
        titleBar.setLeftIcon(R.drawable.arrow_left_b); //返回
        // The right icon is handled by onRightClick, which opens the share sheet.
        titleBar.setRightIcon(R.drawable.right_share); //右侧分享

        //加载h5
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入RelativeLayout.LayoutParams, 第一个参数和第二个参数应该对应。
                .useDefaultIndicator()// 使用默认进度条
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.agentweb_error_page, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(null);
        // The web view starts with go(null), so the article only appears once loadData hands its
        // HTML to loadDataWithBaseURL; file access is turned off on the settings after the view is
        // built.
        agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(false);
    }

    /**
     * agentWeb  WebViewClient
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only logs; the page start changes no state.
            Log.i("Info", "BaseWebActivity onPageStarted");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returns the superclass decision unchanged, so link handling stays with AgentWeb's
            // client and the ASK way of opening other pages set in initView.
            return super.shouldOverrideUrlLoading(view, request);
        }

    };

    /**
     * agentWeb  WebChromeClient
     */
    public WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // Only calls super, so the title bar keeps the title from the intent rather than the
            // page title.
            super.onReceivedTitle(view, title);
        }
    };

    @Override
    public void onBackPressed() {
        // agentWeb.back() is false when the web view has nothing to go back to; only then is the
        // activity finished, so back first steps through pages opened inside the article.
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the web view with the activity; it relies on agentWeb having been built in
        // initView.
        agentWeb.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按键事件交给WebView处理
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            // Keys the web view consumes stop here and do not reach the activity's default
            // handling.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity pauses and, in onResume, resumed before the
        // activity resumes.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    public void initListeners() {
        likeButton.setOnClickListener(this::onLikeClick); //点赞
        buyButton.setOnClickListener(this::onBuyClick); //购买
    }

    @Override
    public void loadData() {
        // Builds a GetRecommendInfo request whose rid is itemId.
        b_2 request = d.l.c.b_2.e(this);
        AdvertRequest requestData = new AdvertRequest();
        requestData.setRid(itemId);
        requestData.setApi("GetRecommendInfo");
        request.a(requestData);
        ((e_2) request).p(new a_2<ApiResult<NewsData>>(this) {
            @Override
            public void b(ApiResult<NewsData> tApiResult) {
                // A nonzero code passes the server message to i_2.f and returns, leaving every
                // view and detailData unchanged.
                if (tApiResult.getCode() != 0) {
                    i_2.f(tApiResult.getMsg());
                    return;
                }
                detailData = tApiResult.getData().getNewsInfo();
                // The image load is skipped when the activity is already destroyed, since the
                // answer can arrive after the user left; the text updates below still run.
                if (!AppUtil.isDestroyed(HomeRecommendDetailActivity.this)) {
                    com.bumptech.glide.Glide.with(HomeRecommendDetailActivity.this).load(detailData.getHeadPic()).error(R.drawable.ic_game_placeholder).placeholder(R.drawable.ic_game_placeholder).into(coverImage);
                }
                // Every "<img" gets an inline style so images fit the view width, e.g. "<img
                // src=a.png>" becomes "<img style='max-width:100%;height:auto' src=a.png>".
                String html = detailData.getContents().replace("<img", "<img style='max-width:100%;height:auto'");
                // Loaded as a data string with no base URL and no history URL.
                agentWeb.getUrlLoader().loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                // Reads as the friendly time span from TimeUtils followed by "发布 浏览·" and the view
                // count, e.g. a count of 37 ends in "浏览·37".
                publishInfo.setText(TimeUtils.getFriendlyTimeSpanByNow(detailData.getPublishTime()) + "发布 浏览·" + detailData.getLookNum());
                ratingBar.setRating(detailData.getLevel());
                nicknameText.setText(detailData.getNickname());

                //点赞按钮状态设置
                int color;
                Drawable backIcon;
                // A likeStatus of 0 is drawn as not liked (accent background, white text,
                // like_normal icon); any other value is drawn as liked (main background, purple
                // text, like_checked icon).
                if (detailData.getLikeStatus() == 0) {
                    color = getResources().getColor(R.color.colorAccent);
                    backIcon = ContextCompat.getDrawable(HomeRecommendDetailActivity.this, R.drawable.like_normal);
                    likeButton.setTextColor(getResources().getColor(R.color.white));
                } else {
                    color = getResources().getColor(R.color.main);
                    backIcon = ContextCompat.getDrawable(HomeRecommendDetailActivity.this, R.drawable.like_checked);
                    likeButton.setTextColor(getResources().getColor(R.color.purple_500));
                }

                //点赞
                likeButton.setText("点赞 " + detailData.getLikeNum());

                // getDrawable may return null; setCompoundDrawables uses the drawable's bounds as
                // given, so they are set to its intrinsic size first or the icon would not show.
                if (backIcon != null) {
                    backIcon.setBounds(0, 0, backIcon.getIntrinsicWidth(), backIcon.getIntrinsicHeight());
                    likeButton.setCompoundDrawables(backIcon, null, null, null);
                }
                // The background shape is rebuilt with the chosen color on every load.
                GradientDrawable gd = ShapeFactory.createDrawable(-1, 50, -1, -1, color);
                likeButton.setBackground(gd);

                //buy
                buyButton.setText("¥" + detailData.getGoodsPrice() + " 购买");
                // The goods id is kept in the button's tag for onBuyClick to read back.
                buyButton.setTag(detailData.getGoodsId());
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Only sends the like; the refreshed count and colors come from the reload in doLike's
     * callback.
     */
    private void onLikeClick(View view) {
        //点赞
        doLike(itemId);
    }


    private void onBuyClick(View view) {
        //购买
        // The goods id is there only once a load has succeeded.
        if (buyButton.getTag() == null) return;
        // The tag is turned into text, e.g. a numeric goods id 42 becomes "42", and passed to
        // GoodsDetailActivity.
        String id = String.valueOf(buyButton.getTag());
        openActivityWithSerializable(GoodsDetailActivity.class,id+"");
    }


    @Override
    public void onBackClick(View view) {
        // The title bar's back icon behaves like the back key: it steps back in the web view
        // before finishing the activity.
        if (!agentWeb.back()) {
            finish();
        }
    }


    @Override
    public void onRightClick(View view) {
        // The right icon is the share icon. Sharing needs the loaded details, so the click does
        // nothing until a load has succeeded.
        if (detailData == null) return;
        // The customize callback below sets the shared content for each platform the user picks.
        OnekeyShare oks = new OnekeyShare();
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                // Only the platforms named "Wechat" and "WechatMoments" get parameters here, the
                // same for both: title, excerpt, thumbnail, a web page link ending in itemId and
                // the web page share type; other platforms get no changes from this callback.
                if ("Wechat".equals(platform.getName())) {
                    paramsToShare.setTitle(detailData.getTitle());
                    paramsToShare.setText(detailData.getContentsPart());
                    paramsToShare.setImageUrl(detailData.getThumbnail());
                    paramsToShare.setUrl("https://h5.mall.example/#/pages/hot-details/hot-details?source=app&id=" + itemId);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
                if ("WechatMoments".equals(platform.getName())) {
                    paramsToShare.setTitle(detailData.getTitle());
                    paramsToShare.setText(detailData.getContentsPart());
                    paramsToShare.setImageUrl(detailData.getThumbnail());
                    paramsToShare.setUrl("https://h5.mall.example/#/pages/hot-details/hot-details?source=app&id=" + itemId);
                    paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                    Log.d("ShareSDK", paramsToShare.toMap().toString());
                }
            }
        });

        // Errors are passed to i_2.f and logged, cancels are logged, and completion does nothing.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                i_2.f(throwable.getStackTrace() + throwable.getMessage());
                Log.e("ShareLogin", "onError ---->  失败" + throwable.getStackTrace());
                Log.e("ShareLogin", "onError ---->  失败" + throwable.getMessage());
            }

            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.e("ShareLogin", "onCancel ---->  分享取消");
            }
        });
        // 启动分享GUI
        oks.show(this);
    }

    /**
     * 推荐点赞
     */
    public final void doLike(String id) {
        // Sends RecommendDoLike with rid set to the given id.
        b_2 request = d.l.c.b_2.e(this);
        ResourceRequest requestData = new ResourceRequest();
        requestData.setApi("RecommendDoLike");
        requestData.setRid(id);
        request.a(requestData);
        ((e_2) request).p(new a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> tApiResult) {
                // The server message goes to i_2.f whatever the code; only code 0 calls loadData,
                // which refetches the item so the like count and button style show the new state.
                i_2.f(tApiResult.getMsg());
                if (tApiResult.getCode() != 0) return;
                loadData();
            }

            @Override
            public void f(Exception e) {
                // After super.f, the exception message is passed to i_2.f; no reload happens.
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }
}
