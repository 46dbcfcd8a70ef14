/*
 * Shows one item's detail. The title comes from the starting intent, and the id from the intent is
 * used to request "GetNewsInfo", whose HTML body is rendered in an AgentWeb view. The same
 * response fills the time and view-count line, the validity badge and the like badge. Its anchors
 * are reduced to plain text and kept in linkText for the copy button. A like sends "DoLike" and
 * reloads the detail on success. Back presses, the title back button and key events go to the web
 * view first, and pause, resume and destroy are passed on to its lifecycle.
 */
package com.welberix.shop365.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.welberix.shop365.R;

import app.net.ApiResult;
import app.shop.model.NewsData;
import app.api.request.AdvertRequest;
import app.api.request.ResourceRequest;
import app.list.decor.ShapeFactory;
import com.blankj.utilcode.util.TimeUtils;
import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OneWoolDetailActivity extends BaseActivity {

    public AgentWeb webAgent;
    public TextView dateText;
    public TextView validityText;
    public TextView likeText;
    public TextView titleText;
    public TextView copyText;
    public LinearLayout webContainer;
    /**
     * Read from the intent in initView and used by both loadData and the like button, so a like
     * always targets the item this screen was opened with.
     */
    public String itemId;
    public String linkText;

    @Override
    public void initView() {
        String title = getIntent().getStringExtra(EXTRA_OBJ);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        dateText = (TextView)findViewById(R.id.detail_time_scan);
        validityText = (TextView)findViewById(R.id.detail_tips);
        titleText = (TextView)findViewById(R.id.detail_title);
        webContainer = (LinearLayout) findViewById(R.id.webView);
        likeText = (TextView)findViewById(R.id.detail_like);
        copyText = (TextView)findViewById(R.id.detail_copy);

        itemId = getIntent().getStringExtra(EXTRA_OBJ_OTHER1);

        titleText.setText(title);

        // The web view fills webContainer (-1 is MATCH_PARENT) and uses chromeClient and
        // webViewClient. Those are field initializers, so they already exist when initView runs.
        // go(null) loads no URL; the page content arrives later from loadData.
        webAgent = AgentWeb.with(this) .setAgentWebParent(webContainer,
                        new LinearLayout.LayoutParams(-1, -1)).useDefaultIndicator().
                        setWebChromeClient(chromeClient).
                        setWebViewClient(webViewClient).
                        setMainFrameErrorView(R.layout.main_frame_error_view, -1).
                        setSecurityType(AgentWeb.SecurityType.STRICT_CHECK).
                        setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK).
                        interceptUnkownUrl().createAgentWeb().ready().go(null);

        WebSettings webSetting = webAgent.getAgentWebSettings().getWebSettings();
        webSetting.setAllowFileAccess(false);
    }

    @Override
    public void initListeners() {
        likeText.setOnClickListener((view) -> {
            onLikeClick(view);
        });

        copyText.setOnClickListener((view) -> {
            onCopyClick(view);
        });
    }

    @Override
    public void loadData() {
        b_2 apiRequest = d.l.c.b_2.e(this);
        AdvertRequest advertRequest = new AdvertRequest();
        advertRequest.setApi("GetNewsInfo");
        advertRequest.setNid(itemId);
        apiRequest.a(advertRequest);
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

                // Every "<img" gets an inline style, so for example "<img src=a>" becomes "<img
                // style='max-width:100%;height:auto' src=a>" and images shrink to the view width.
                // The modified string is also what the link extraction below searches.
                String data = result.getData().getNewsInfo().getContents()
                        .replace("<img", "<img style='max-width:100%;height:auto'");
                // With a null base URL the HTML is loaded directly from the string, declared as
                // text/html in UTF-8.
                webAgent.getUrlLoader().loadDataWithBaseURL(null, data, "text/html", "utf-8",null);

                // Shows a relative time for the publish time, followed by the view count.
                dateText.setText(TimeUtils.getFriendlyTimeSpanByNow(result.getData().getNewsInfo().getPublishTime()) +
                        " 浏览·" + result.getData().getNewsInfo().getLookNum());

                // For example, content holding <a href="x">Buy</a> gives "<a
                // href="x">Buy</a>\r\n", and the next line strips the tags to "Buy\r\n". Several
                // anchors yield one text per line, and no anchors yield "". linkText stays null until
                // the first successful load.
                linkText = findMatches("<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>", data);
                linkText = linkText.replaceAll("<.*?>", "");

                // Both colors and the icon are assigned in every branch below before they are
                // used.
                int validityBgColor, likeBgColor;
                Drawable likeDrawable;

                // Status "3" shows a long-term label in green. Any other value shows "至" plus
                // the end time in orange.
                if(result.getData().getNewsInfo().getStatus().equals("3")){
                    validityText.setText("长期有效");
                    validityBgColor = getResources().getColor(R.color.color_e8ffe9);
                    validityText.setTextColor(getResources().getColor(R.color.color_25CF75));
                }else{
                    validityText.setText("至" + result.getData().getNewsInfo().getIndate());
                    validityBgColor = getResources().getColor(R.color.color_fff2eb);
                    validityText.setTextColor(getResources().getColor(R.color.color_FF5A2B));
                }
                // The validity and like badges use the same shape and differ only in fill color.
                GradientDrawable validityDrawable = ShapeFactory.createDrawable(-1, 50, -1, -1, validityBgColor);
                validityText.setBackground(validityDrawable);

                // A like status of 0 gives the unliked icon with color_929499 text on a
                // color_F2F3F5 fill. Any other value gives the selected icon with the same colors
                // the validity badge uses for a status other than "3".
                if(result.getData().getNewsInfo().getLikeStatus() == 0){
                   likeBgColor = getResources().getColor(R.color.color_F2F3F5);
                   likeDrawable = ContextCompat.getDrawable(OneWoolDetailActivity.this,
                           R.mipmap.like_nomal);
                   likeText.setTextColor(getResources().getColor(R.color.color_929499));
                }else{
                    likeBgColor = getResources().getColor(R.color.color_fff2eb);
                    likeDrawable = ContextCompat.getDrawable(OneWoolDetailActivity.this,
                            R.mipmap.like_selected);
                    likeText.setTextColor(getResources().getColor(R.color.color_FF5A2B));
                }

                GradientDrawable likeViewDrawable = ShapeFactory.createDrawable(-1, 50, -1, -1, likeBgColor);
                likeText.setText("点赞 " + result.getData().getNewsInfo().getLikeNum());
                // setCompoundDrawables draws with the drawable's own bounds, so these are set to
                // its intrinsic size first; without that the icon would have empty bounds. A null
                // icon skips the call and leaves any previous icon in place.
                if(likeDrawable != null){
                    likeDrawable.setBounds(0, 0, likeDrawable.getIntrinsicWidth(), likeDrawable.getIntrinsicHeight());
                    likeText.setCompoundDrawables(likeDrawable, null, null, null);
                }
                likeText.setBackground(likeViewDrawable);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_wool_detail;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onBackClick(View v) {
        // back() reports whether the web view handled the press by going back in its history. The
        // screen closes only when it did not.
        if (!webAgent.back()) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (!webAgent.back()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The activity's own destroy runs first, then the web view's lifecycle is torn down.
        super.onDestroy();
        webAgent.getWebLifeCycle().onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key events go to the web agent first; only those it does not consume reach the default
        // handling.
        if (webAgent.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        // The web view is paused before the activity's own onPause runs.
        webAgent.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        // The web view is resumed before the activity's own onResume runs.
        webAgent.getWebLifeCycle().onResume();
        super.onResume();

    }

    /**
     * Passed to AgentWeb in initView. As a field initializer it is created with the activity,
     * before initView uses it. Page starts are only logged.
     */
    public WebViewClient webViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            return super.shouldOverrideUrlLoading(view, request);
        }
        @Override
        public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
            Log.i("Info", "BaseWebActivity onPageStarted");
        }
    };

    public WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    };

    /**
     * Same flow as the list screen's like: the message goes to i_2.f either way, and code 0
     * reloads this detail so the like badge and count are fetched again.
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

    /**
     * 在字符串里查找需要的字符串
     * @regex：匹配字符串的正则
     * @content：被匹配的字符串
     * @return: 返回查找到的字符串
     */
    public final String findMatches(String regex, String content) {
        // 步骤1:查找的内容
        Pattern pattern = Pattern.compile(regex);

        // 步骤2:待查找的数据(如regex规则不满足，则返回空)
        Matcher matcher = pattern.matcher(content);

        // 步骤3:创建需要查找的内容字符串缓存区（初始大小=16）
        StringBuffer info = new StringBuffer();

        // 步骤4:遍历查找
        while (matcher.find()) {
            // group() is the whole anchor with its tags, and each match is followed by "\r\n".
            // Matches are found left to right and never overlap.
            info.append(matcher.group() + "\r\n");
        }

        // Returns "" when nothing matches, never null.
        return info.toString();
    }

    private void onLikeClick(View v){
        likeItem(itemId);
    }

    private void onCopyClick(View v){
        ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is linkText exactly as stored, with every link text and its trailing "\r\n".
        ClipData clipData = ClipData.newPlainText("url", linkText);
        cm.setPrimaryClip(clipData);
        i_2.f("已复制");
    }
}
