package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for AgentWeb (not served by the registries): the builder chain adds a plain
 * android.webkit.WebView with the given clients to the given parent, go loads the URL (null loads
 * nothing). getUrlLoader is the WebView itself; back walks the WebView's history.
 */
public class AgentWeb {

    public enum SecurityType {
        STRICT_CHECK
    }

    public final WebView webView;

    AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public WebView getUrlLoader() {
        return webView;
    }

    public AgentWeb getAgentWebSettings() {
        return this;
    }

    public WebSettings getWebSettings() {
        return webView.getSettings();
    }

    public AgentWeb getWebLifeCycle() {
        return this;
    }

    public void onPause() {
        webView.onPause();
    }

    public void onResume() {
        webView.onResume();
    }

    public void onDestroy() {
        if (webView.getParent() instanceof ViewGroup) {
            ((ViewGroup) webView.getParent()).removeView(webView);
        }
        webView.destroy();
    }

    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    /** The whole builder chain (with … createAgentWeb().ready().go(url)). */
    public static class Builder {
        public final Activity activity;
        public final WebView webView;
        public SecurityType securityType;
        public DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        public int errorLayout;

        Builder(Activity activity) {
            this.activity = activity;
            this.webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            parent.addView(webView, params);
            return this;
        }

        /**
         * Adds no progress indicator, whereas the library shows a progress bar while pages load.
         */
        public Builder useDefaultIndicator() {
            return this;
        }

        public Builder setWebChromeClient(android.webkit.WebChromeClient client) {
            webView.setWebChromeClient(client);
            return this;
        }

        public Builder setWebViewClient(android.webkit.WebViewClient client) {
            webView.setWebViewClient(client);
            return this;
        }

        /**
         * The layout is only stored and clickId is ignored, so nothing replaces the page on a load
         * error, unlike the library.
         */
        public Builder setMainFrameErrorView(int layoutRes, int clickId) {
            errorLayout = layoutRes;
            return this;
        }

        public Builder setSecurityType(SecurityType type) {
            securityType = type;
            return this;
        }

        /**
         * Only stored: nothing here asks the user before another app is opened, as ASK does in the
         * library.
         */
        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            openOtherPageWays = ways;
            return this;
        }

        public Builder interceptUnkownUrl() {
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }
}
