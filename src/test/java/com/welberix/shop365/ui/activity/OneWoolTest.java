/*
 * Drives the deal feed activity against the test backend. In the first test, liking a deal toggles
 * a counter and a toast, and opening a deal counts a read and lets the user copy its link; after
 * three reads the feed asks for an ad instead of opening another deal. The second test turns ad
 * income into a bill-payment voucher on the exchange page, with a 1% fee. The helpers row and text
 * read feed rows and TextViews by id.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import backend.State;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J92 the deal feed with likes, J93 a deal's detail, J94 converting ad income (nothing in the app opens the feed: started by its intent). */
public class OneWoolTest extends FlowTestBase {

    static View row(Activity feed, int index) {
        // The index counts the list's attached child views, so it matches a data position only
        // while those rows are laid out.
        return list(feed, R.id.favourable_list).getChildAt(index);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void feedLikesAndDetailsUntilThreeReadsAskForAnAd() {
        // Gives deal 2 content with a link so that the copy step later has a link to put on the
        // clipboard.
        backend.state().find("news", "id", "2").addProperty("contents", "<p>缴费享抵扣</p><a href=\"https://pay.example/deal/2\">https://pay.example/deal/2</a>");
        loggedIn("13800110501");
        ActivityController<OneWoolActivity> controller = Robolectric.buildActivity(OneWoolActivity.class).setup();
        settle();
        OneWoolActivity feed = controller.get();
        assertEquals("2", text(feed, R.id.activity_one_total_text));
        assertEquals(List.of("超市满减活动", "满59减5", "至2024-12-31", "2024-01-01", "浏览·0", "0"), texts(row(feed, 0)));
        // Each pair is the expected toast and the like count after one tap: the first tap likes
        // (count 1), the second unlikes (count 0).
        for (String[] like : new String[][] {{"点赞成功", "1"}, {"已取消点赞", "0"}}) {
            row(feed, 0).findViewById(R.id.recommend_more_like).performClick();
            settle();
            assertEquals(like[0], String.valueOf(d.l.f.i_2.lastText));
            assertEquals(like[1], texts(row(feed, 0)).get(5));
        }
        row(feed, 1).performClick();
        // Pausing the feed makes way for the deal page; resuming it later makes the feed reload
        // and show the new read counts.
        controller.pause();
        Activity deal = next(feed);
        // The detail already shows 浏览·1 because opening it counted one read.
        assertEquals(List.of("生活缴费优惠", "2024-01-02 浏览·1", "至2024-12-31", "点赞 0"), texts(root(deal)).subList(2, 6));
        // Each like reloads the deal, which the server counts as one more read.
        tapSays(deal.findViewById(R.id.detail_like), "点赞成功");
        assertEquals(List.of("2024-01-02 浏览·2", "至2024-12-31", "点赞 1"), texts(root(deal)).subList(3, 6));
        tapSays(deal.findViewById(R.id.detail_like), "已取消点赞");
        tapSays(deal.findViewById(R.id.detail_copy), "已复制");
        ClipboardManager clipboard = (ClipboardManager) deal.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the link followed by CRLF.
        assertEquals("https://pay.example/deal/2\r\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        controller.resume();
        settle();
        // Three reads of deal 2: one for opening it, then one each for the like and the unlike
        // reloads; copying does not reload.
        assertEquals("浏览·3", texts(row(feed, 1)).get(4));
        assertEquals("3", text(feed, R.id.activity_one_rate_text));
        row(feed, 0).performClick();
        // With three reads reached, tapping another row only shows the ad prompt, and no activity
        // is started.
        assertEquals("需要看广告才能浏览，是否观看", texts(dialog()).get(1));
        assertNull(shadowOf(feed).getNextStartedActivity());
    }

    @Test
    public void convertingAdIncomeChargesOnePercentAndIsLogged() {
        State.User user = backend.state().addUser("13800110502", "secret1");
        // Ad income of 5 is spent in two conversions of 2 and 3, which leaves 0.
        user.adver = 5;
        loggedIn(user.phone);
        for (String amount : new String[] {"2", "3"}) {
            Activity feed = start(OneWoolActivity.class);
            click(root(feed), "去兑换");
            Activity exchange = next(feed);
            View submit = exchange.findViewById(R.id.exchange_button);
            // An amount of 0 keeps submit disabled and the fee at ¥0.00.
            type(exchange, R.id.recharge_amount_edit, "0");
            assertFalse(submit.isEnabled());
            assertEquals("¥0.00", text(exchange, R.id.exchange_fee_method));
            if (amount.equals("2")) {
                type(exchange, R.id.recharge_amount_edit, amount);
            } else {
                assertTrue(texts(root(exchange)).containsAll(List.of("1.98", "兑换生活缴费抵扣券")));
                // On the second pass the fill button enters the whole remaining income, 3, instead
                // of typing it.
                tap(exchange, R.id.exchange_amount_fill);
            }
            // The fee is 1% of the amount: 2 gives ¥0.02 and 3 gives ¥0.03.
            assertEquals("¥0.0" + amount, text(exchange, R.id.exchange_fee_method));
            tapSays(submit, "兑换成功");
            assertTrue(exchange.isFinishing());
        }
        // The voucher balance grows by each amount minus its fee: (2 − 0.02) + (3 − 0.03) = 4.95.
        assertEquals(4.95, user.onlyFee, 0.001);
        assertEquals(0, user.adver);
    }
}
