/*
 * Checks how the life-payment screen gates its categories. Without a bound community, tapping
 * electricity asks the user to bind one and opens the community editor. With a house but the
 * pay-password flag cleared, it sends the user to PayPassActivity. With both in place, it routes
 * rows 0 to 3 to their screens and the record link to the payment history. resident, row and
 * opened are reused by the other life-payment tests.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import org.junit.Test;

public class LifeActivityTest extends AppTestBase {

    /** A user living in 幸福家园 (shop 1), house 3-502, with coupons and a pay password. */
    static State.User resident(String phone, double coupon) {
        State.User u = loggedIn(phone);
        u.house = new JsonObject();
        for (String[] kv : new String[][] {{"shop_id", "1"}, {"shop_name", "幸福社区超市"}, {"com_id", "1"}, {"com_name", "幸福家园"},
                {"building_no", "3"}, {"unit", "1"}, {"level", "5"}, {"house_number", "502"}, {"name", "王五"}}) u.house.addProperty(kv[0], kv[1]);
        u.coupon = coupon;
        u.payPassword = "123456";
        // The pay-password flag lives in MMKV apart from the backend user, so it is set here as
        // well; tests that need it unset clear it afterwards.
        MMKV.defaultMMKV().encode("paypass", 1);
        return u;
    }

    /**
     * Lays the list out at 1080x1920 so its rows exist; findViewByPosition returns null for a row
     * that was never laid out.
     */
    static View row(Activity a, int listId, int i) {
        RecyclerView list = a.findViewById(listId);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }

    /**
     * Takes the next started activity, which consumes it, and strips everything up to the last
     * dot: ".ui.activity.MainActivity" becomes "MainActivity". With nothing started it throws.
     */
    static String opened(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void routesEachCategoryByNameOnceBoundWithAPayPassword() {
        loggedIn("13800100021");
        Activity life = start(LifeActivity.class);
        // Row 2 is electricity.
        click(row(life, R.id.rv_rv, 2), "电费");
        assertEquals("请先绑定社区", toast());
        click(root(life), "去绑定");
        assertEquals("CommunityEditActivity", opened(life));

        resident("13800100022", 0);
        // resident set the flag to 1, so clearing it afterwards makes the screen see no pay
        // password.
        MMKV.defaultMMKV().encode("paypass", 0);
        life = start(LifeActivity.class);
        click(row(life, R.id.rv_rv, 2), "电费");
        assertEquals("请先设置支付密码", toast());
        assertEquals("PayPassActivity", opened(life));
        // Restored before the loop so the category taps are not redirected to PayPassActivity.
        MMKV.defaultMMKV().encode("paypass", 1);
        assertTrue(texts(root(life)).containsAll(java.util.List.of("幸福家园", "已绑定", "物业费", "手机充值", "水费")));
        // Rows 0 to 3 in order; the two account-based bills both open LifeListActivity.
        String[] to = {"LifePayWYActivity", "LifePayTelActivity", "LifeListActivity", "LifeListActivity"};
        for (int i = 0; i < 4; i++) {
            row(life, R.id.rv_rv, i).performClick();
            assertEquals(to[i], opened(life));
        }
        click(root(life), "生活缴费");
        assertEquals("LifePayRecordActivity", opened(life));
    }
}
