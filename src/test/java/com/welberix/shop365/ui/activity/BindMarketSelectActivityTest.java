/*
 * Checks that the market picker opened from the community edit screen lists markets by distance
 * from a location set in system properties, and that the tapped row becomes the edit screen's
 * market name. The test runs at two locations, and each one reverses which market comes first.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.CommunityEditActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

public class BindMarketSelectActivityTest extends AppTestBase {

    @Test
    public void listsTheMarketsNearestTheLocationFirstAndReturnsTheTappedOne() {
        loggedIn("13800100101");
        // Each row holds latitude, longitude, the market expected in the first slot and the market
        // expected in the third slot.
        String[][] at = {{"39.98", "116.30", "阳光便利店", "幸福社区超市"}, {"39.90", "116.41", "幸福社区超市", "阳光便利店"}};
        try {
            for (String[] p : at) {
                System.setProperty("shop365.lat", p[0]);
                System.setProperty("shop365.lng", p[1]);
                Activity edit = start(CommunityEditActivity.class);
                Activity markets = choose(edit, R.id.shopNameView, R.id.shop_list, 0);
                List<String> shown = texts(markets.findViewById(R.id.shop_list));
                // Only slots 0 and 2 are compared, so each row is taken to contribute two texts,
                // with its name first.
                assertEquals(List.of(p[2], p[3]), List.of(shown.get(0), shown.get(2)));
                assertEquals(p[2], text(edit, R.id.shopNameView));
            }
        } finally {
            // The properties are cleared in finally, so a failed assertion does not leave a
            // location set for later tests.
            System.clearProperty("shop365.lat");
            System.clearProperty("shop365.lng");
        }
    }
}
