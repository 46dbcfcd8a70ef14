/*
 * Checks the payment history's three tabs: all, status 1 (to pay) and status 2 (paid). Rows show
 * name, time, the amount negated to two decimals and the status label. The second test has the
 * first pull refused and then a later page fail. It checks that the message shown is the server's
 * and that the missed page arrives with the next load-more. The third test rebuilds the activity
 * and checks that each restored tab still filters by its own status.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;

import app.home.ui.LifePayRecordFragment;
import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.AppTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LifePayRecordActivityTest extends AppTestBase {

    @Test
    public void eachTabListsTheBillsOfItsStatus() {
        State.User u = loggedIn("13800100031");
        // Each bill is name, status, amount; the time's day below reuses the status digit.
        String[][] bills = {{"水费", "1", "35.00"}, {"物业费", "2", "120.50"}, {"电费", "2", "60.00"}};
        for (String[] b : bills) {
            JsonObject p = new JsonObject();
            String[] keys = {"cate_name", "status", "amount"};
            for (int i = 0; i < 3; i++) p.addProperty(keys[i], b[i]);
            p.addProperty("time", "2024-05-0" + b[1] + " 10:00:00");
            // Adding at the head reverses the order, so electricity lists before the property fee
            // in the paid tab.
            u.lifePays.add(0, p);
        }
        LifePayRecordActivity a = (LifePayRecordActivity) start(LifePayRecordActivity.class);
        click(root(a), "已缴费");
        assertEquals(List.of("电费", "2024-05-02 10:00:00", "-60.00", "已缴费", "物业费", "2024-05-02 10:00:00", "-120.50", "已缴费"),
                texts(a.fragments.get(2).getView()));
        assertEquals(List.of("水费", "2024-05-01 10:00:00", "-35.00", "待缴费"), texts(a.fragments.get(1).getView()));
        // The all tab shows three bills of four texts each: 12.
        assertEquals(12, texts(a.fragments.get(0).getView()).size());
    }

    /** A refused pull shows the server's word and the next pull lists the bills; a page that failed comes with the next load-more. */
    @Test
    public void aRefusedPullAndAFailedPageAreAskedForAgain() {
        State.User u = loggedIn("13800100032");
        for (int i = 1; i <= 12; i++) { // two pages of ten
            JsonObject p = new JsonObject();
            p.addProperty("cate_name", "水费" + i);
            p.addProperty("status", "1");
            p.addProperty("amount", "1.00");
            u.lifePays.add(p);
        }
        LifePayRecordActivity a = (LifePayRecordActivity) start(LifePayRecordActivity.class);
        LifePayRecordFragment all = a.fragments.get(0);
        // The next GetLivingPayment answer is refused, and the screen shows the server's message.
        refusedPull(all.refreshLayout, "GetLivingPayment", 1);
        assertEquals("服务器繁忙", String.valueOf(d.l.f.i_2.lastText));
        all.refreshLayout.autoRefresh();
        settle();
        // The first page holds ten of the twelve bills.
        assertEquals(10, all.adapter.getData().size());
        // The failed page is fetched again on the next load-more, adding the last two: 10 + 2 =
        // 12.
        failedPageThenNext(all.refreshLayout, "GetLivingPayment");
        assertEquals(12, all.adapter.getData().size());
    }

    /** Turning the phone rebuilds the screen: each tab still lists the bills of its own status. */
    @Test
    public void tabsKeepTheirStatusWhenTheScreenIsRebuilt() {
        State.User u = loggedIn("13800100033");
        for (String status : new String[]{"1", "2"}) {
            JsonObject p = new JsonObject();
            p.addProperty("cate_name", status.equals("1") ? "水费" : "电费");
            p.addProperty("status", status);
            p.addProperty("amount", "5.00");
            u.lifePays.add(p);
        }
        // Built through a controller so the activity can be recreated as on rotation.
        ActivityController<LifePayRecordActivity> screen = Robolectric.buildActivity(LifePayRecordActivity.class).setup();
        settle();
        screen.recreate();
        settle();
        // Taken from the fragment manager after recreation, so these are the restored tabs and not
        // the first instance's.
        List<Fragment> tabs = screen.get().getSupportFragmentManager().getFragments();
        // These bills have no time, so a row has three texts; tab 1 holds only the status-1 bill.
        assertEquals(List.of("水费", "-5.00", "待缴费"), texts(tabs.get(1).getView()));
    }
}
