/*
 * Shows a web page or HTML content inside an AgentWeb view hosted in a LinearLayout container.
 * initView reads the title, URL and HTML extras, builds the AgentWeb instance with the two client
 * fields declared below, and then picks what to load from the title text and the extras. Back
 * presses, the title-bar back action and key events go through AgentWeb first, so page history is
 * walked before the activity finishes. Pause, resume and destroy are forwarded to its lifecycle
 * object.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.welberix.shop365.R;

public class WebActivity extends BaseActivity {
    public TitleBar titleBar;
    public LinearLayout webContainer;
    public AgentWeb agentWeb;

    @Override
    public void onBackClick(View v) {
        // agentWeb.back() returns false when there is no page to go back to, and only then is the
        // screen closed.
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {

        String title = getIntent().getStringExtra(EXTRA_OBJ);
        titleBar = findViewById(R.id.title_bar);
        String url = getIntent().getStringExtra(EXTRA_OBJ_OTHER1);
        String data = getIntent().getStringExtra(EXTRA_OBJ_OTHER2); // 获取传递的HTML数据



        if (title.contains("隐私政策") || title.contains("服务协议")) {
            titleBar.setTitle(title);
        } else {
            titleBar.setTitle(title);
        }
        webContainer = (LinearLayout) findViewById(R.id.web_container);
        // The clients passed here are the field initializers below; they are already assigned,
        // because field initializers run when the object is constructed, before initView.
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(webContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setWebChromeClient(chromeClient)
                .setWebViewClient(webViewClient)
                .setMainFrameErrorView(R.layout.layout_error_view, -1)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK) //严格模式
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(null);
        //WebView处理
        if (title.contains("隐私政策")) {
            // Titles containing the privacy text or the software-use text load bundled asset pages
            // and ignore the URL and HTML extras; the privacy check runs first, so a title holding
            // both gets the privacy page.
            agentWeb.getUrlLoader().loadUrl("file:///android_asset/privacy.html");
        } else if (title.contains("软件使用")) {
            agentWeb.getUrlLoader().loadUrl("file:///android_asset/agreement.html");
        } else {
            // A URL that is null, empty or the literal string "null" falls back to rendering the
            // HTML extra with no base URL.
            if (url != null && !"null".equals(url) && !url.isEmpty()) {
                agentWeb.getUrlLoader().loadUrl(url);
            } else {
                agentWeb.getUrlLoader().loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
            }
        }


        agentWeb.getAgentWebSettings().getWebSettings().setAllowFileAccess(false);
    }

    @Override
    public void onPause() {
        // AgentWeb is paused before the activity's own onPause, and in onResume it is likewise
        // resumed before super.
        agentWeb.getWebLifeCycle().onPause();
        super.onPause();

    }

    @Override
    public void onResume() {
        agentWeb.getWebLifeCycle().onResume();
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        if (!agentWeb.back()) {
            finish();
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Here the order is reversed: the activity's onDestroy runs first, then AgentWeb's.
        agentWeb.getWebLifeCycle().onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A true result means AgentWeb consumed the key, e.g. a back key while there is page
        // history, so the activity never sees it.
        if (agentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {

    }

    /**
     * WebViewClient  内置优化回调
     */
    public WebViewClient webViewClient = new WebViewClient() {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Only logs the page start; no state is changed.
            Log.i("Info", "BaseWebActivity onPageStarted");

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            return super.shouldOverrideUrlLoading(view, request);
        }
    };

    /**
     * WebChromeClient 常见提供的回调
     */
    public com.just.agentweb.WebChromeClient chromeClient = new com.just.agentweb.WebChromeClient() {
        @Override
        public void onReceivedTitle(WebView view, String s) {
            super.onReceivedTitle(view, s);

        }
    };

    @Override
    public
    boolean isLazyLoad() {
        return false;
    }
}
