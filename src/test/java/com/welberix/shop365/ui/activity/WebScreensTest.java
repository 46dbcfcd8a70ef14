/*
 * Covers the web screen as reached from the home notices, from the settings entries and when
 * started directly. It checks whether inline content, a bundled asset or a remote URL was loaded
 * into the WebView, and how the back button walks the page history. It also checks that the about
 * screen copies the push registration id only after registration has happened.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.welberix.shop365.R;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** J91 notices, J95 about, J96 the web screen with H5 links and the app's own pages. */
public class WebScreensTest extends FlowTestBase {

    static ShadowWebView page(Activity web) {
        // The WebView is expected to be the first child of web_container.
        return shadowOf((WebView) ((ViewGroup) web.findViewById(R.id.web_container)).getChildAt(0));
    }

    @Test
    public void noticesFromHomeOpenInTheWebScreen() {
        JsonObject second = backend.state().find("notices", "title", "春节配送安排");
        // The backend state is shared, so the finally block below puts the link back to empty.
        second.addProperty("link_url", "https://h5.shop.example/notice/2");
        try {
            loggedIn("13800110601");
            Activity main = start(MainActivity.class);
            click(root(main), "平台上线公告");
            Activity notices = next(main);
            assertTrue(texts(root(notices)).containsAll(List.of("平台上线公告", "社区团购平台正式上线", "春节配送安排")));
            list(notices, R.id.favourable_list).getChildAt(0).performClick();
            Activity web = next(notices);
            assertTrue(texts(root(web)).contains("平台上线公告"));
            // A notice without a link has its text loaded as inline data.
            assertEquals("社区团购平台正式上线", page(web).getLastLoadDataWithBaseURL().data);
            list(notices, R.id.favourable_list).getChildAt(1).performClick();
            web = next(notices);
            assertTrue(texts(root(web)).contains("春节配送安排"));
            // A notice with a link opens that URL instead.
            assertEquals("https://h5.shop.example/notice/2", page(web).getLastLoadedUrl());
        } finally {
            second.addProperty("link_url", "");
        }
    }

    @Test
    public void webScreenShowsTheAppsOwnPagesAndLinksAndWalksBack() throws Exception {
        loggedIn("13800110602");
        Activity setting = start(SettingActivity.class);
        click(root(setting), "隐私政策");
        Activity privacy = next(setting);
        assertTrue(texts(root(privacy)).contains("隐私政策"));
        // The privacy entry loads the bundled privacy.html asset.
        assertEquals("file:///android_asset/privacy.html", page(privacy).getLastLoadedUrl());
        // Started directly, the "obj" title picks which page loads; the software agreement maps to
        // agreement.html.
        Intent software = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("obj", "软件使用协议");
        assertEquals("file:///android_asset/agreement.html", page(start(WebActivity.class, software)).getLastLoadedUrl());
        for (String asset : new String[] {"privacy.html", "agreement.html"}) {
            try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(asset)) {
                // Each asset must exist and carry its own heading.
                assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains(asset.equals("privacy.html") ? "<h2>隐私政策</h2>" : "<h2>软件使用协议</h2>"));
            }
        }
        click(root(setting), "用户协议");
        Activity terms = next(setting);
        String agreement = "https://h5.shop.example/#/pages/service-agreement/service-agreement?show=1";
        // The user agreement is remote, not an asset.
        assertEquals(agreement, page(terms).getLastLoadedUrl());
        // The user follows a link on the page.
        page(terms).pushEntryToHistory(agreement);
        // Two history entries let the back button go back one page before it closes anything.
        page(terms).pushEntryToHistory("https://h5.shop.example/#/pages/rules");
        click(root(terms), "返回");
        // With history to go back to, 返回 steps back and the screen stays open.
        assertFalse(terms.isFinishing());
        assertEquals(agreement, ((WebView) ((ViewGroup) terms.findViewById(R.id.web_container)).getChildAt(0)).getUrl());
        terms.onBackPressed();
        // Back on the first entry, the next back press finishes the screen.
        assertTrue(terms.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndCopiesThePushIdOnceRegistered() {
        loggedIn("13800110603");
        Activity setting = start(SettingActivity.class);
        tap(setting, R.id.aboutView);
        Activity about = next(setting);
        assertTrue(texts(root(about)).containsAll(List.of("关于我们", "1.0")));
        // Before any push registration the copy button reports failure.
        tapSays(about.findViewById(R.id.iv_copy), "获取失败");
        // Starting the login screen is what gets a registration id in this setup.
        start(LoginActivity.class);
        String id = cn.jpush.android.api.JPushInterface.getRegistrationID(about);
        assertFalse(id.isEmpty());
        tapSays(about.findViewById(R.id.iv_copy), id);
        ClipboardManager clipboard = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
        // A successful copy puts the id on the clipboard as well as in the toast.
        assertEquals(id, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
