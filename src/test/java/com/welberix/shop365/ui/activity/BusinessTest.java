/*
 * Walks from the merchant list to a merchant's detail and then to its dial button, once for each
 * of two locations. At each location the nearest merchant must head the list with a distance
 * label. Its detail page must show its name and one of its goods. Tapping the call button must
 * produce a dial intent for its phone number.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

/** J85 partner merchants near the user (nothing in the app opens the list: started by its intent), J86 a merchant's detail. */
public class BusinessTest extends FlowTestBase {

    @Test
    public void nearestMerchantComesFirstAndShowsItsGoodsAndPhone() {
        loggedIn("13800110301");
        // Each row holds latitude, longitude, the expected nearest merchant, one of its goods and
        // its phone number.
        String[][] places = {{"39.9042", "116.4074", "幸福社区超市", "本地小白菜 500g", "13800000001"},
                {"39.99", "116.30", "阳光便利店", "原味薯片 70g", "13800000002"}};
        try {
            for (String[] place : places) {
                System.setProperty("shop365.lat", place[0]);
                System.setProperty("shop365.lng", place[1]);
                Activity merchants = start(BusinessActivity.class);
                RecyclerView shops = list(merchants, R.id.shop_list);
                assertEquals(place[2], texts(shops.getChildAt(0)).get(0));
                // The second text of the first row must read like "1.23km": digits, a dot, exactly
                // two decimals, then km.
                assertTrue(texts(shops.getChildAt(0)).get(1).matches("\\d+\\.\\d\\dkm"));
                shops.getChildAt(0).performClick();
                // next returns the detail activity that the row click started.
                Activity detail = next(merchants);
                assertTrue(texts(root(detail)).containsAll(List.of(place[2], place[3])));
                tap(detail, R.id.open_call);
                // Robolectric records the dial intent instead of launching it, so the test can
                // read its action and tel: URI.
                Intent dial = shadowOf(detail).getNextStartedActivity();
                assertEquals(Intent.ACTION_DIAL, dial.getAction());
                assertEquals("tel:" + place[4], dial.getDataString());
            }
        } finally {
            // Cleared in finally so that other tests do not inherit the location.
            System.clearProperty("shop365.lat");
            System.clearProperty("shop365.lng");
        }
    }
}
