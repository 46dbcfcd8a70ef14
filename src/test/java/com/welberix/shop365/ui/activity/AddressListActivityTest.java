/*
 * The address list in two modes. Started with no extra, tapping a row ends it with result 101 and
 * the tapped address as a parcelable. Started as Settings starts it, a tap leaves it open. In
 * manage mode the default is moved and addresses are deleted after a confirm dialog; once the last
 * one is gone the empty layout shows. The static helpers here are shared with other tests by
 * static import.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.AddressDataBean;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class AddressListActivityTest extends AppTestBase {

    /** A user with two addresses, 张三's the default. */
    static State.User withAddresses(String phone) {
        State.User u = loggedIn(phone);
        for (String name : new String[] {"张三", "李四"}) {
            JsonObject a = new JsonObject();
            // The id comes from the backend's id() and is parsed so it is stored as a JSON number;
            // id() must return digits.
            a.addProperty("id", Integer.parseInt(backend.state().id()));
            for (String[] kv : new String[][] {{"sname", name}, {"phone", phone}, {"province", "浙江省"}, {"city", "杭州市"}, {"area", "西湖区"},
                    {"address", name + "路1号"}, {"isDefault", u.addresses.isEmpty() ? "1" : "0"}}) a.addProperty(kv[0], kv[1]);
            u.addresses.add(a);
        }
        return u;
    }

    /** The list as Settings opens it (a type extra: rows don't pick). */
    static Activity fromSettings() {
        return start(AddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("obj", "settingIntent"));
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static String toast() {
        return String.valueOf(d.l.f.i_2.lastText);
    }

    static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    static View row(Activity a, int i) {
        // Delegates to LifeActivityTest.row with this list's recycler_view and the row index.
        return LifeActivityTest.row(a, R.id.recycler_view, i);
    }

    /** The values of the keys, space-separated. */
    static String vals(JsonObject o, String... keys) {
        StringBuilder b = new StringBuilder();
        // A space goes in only before the second and later values. A missing key makes o.get
        // return null and throws. An empty value still adds its separator, as in "广东省 东莞市 ".
        for (String k : keys) b.append(b.length() > 0 ? " " : "").append(o.get(k).getAsString());
        return b.toString();
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    static String def(State.User u) {
        // Returns the name on the first address marked "1", or null if none is.
        for (JsonObject a : u.addresses) if (a.get("isDefault").getAsString().equals("1")) return a.get("sname").getAsString();
        return null;
    }

    @Test
    public void pickModeReturnsTheTappedAddressSettingsModeDoesNot() {
        withAddresses("13800100001");
        // Each pass opens a new list and taps a different row, so both the default at index 0 and
        // the other address are returned once.
        for (int i = 0; i < 2; i++) {
            Activity a = start(AddressListActivity.class);
            // The shown line joins province, city, area and street with no spaces.
            assertTrue(texts(root(a)).contains("浙江省杭州市西湖区李四路1号"));
            row(a, i).performClick();
            assertEquals(101, shadowOf(a).getResultCode());
            AddressDataBean.AddressListBean picked = shadowOf(a).getResultIntent().getParcelableExtra("address");
            assertEquals(i == 0 ? "张三" : "李四", picked.getSname());
        }
        Activity settings = fromSettings();
        row(settings, 1).performClick();
        assertFalse(settings.isFinishing());
    }

    @Test
    public void manageSetsTheDefaultAndDeletesAfterConfirming() {
        State.User u = withAddresses("13800100002");
        Activity a = fromSettings();
        click(root(a), "管理");
        tap(row(a, 1), R.id.dis_default_layout);
        assertEquals("李四", def(u));
        // After the change, the row's second text is the default label.
        assertEquals("默认", texts(row(a, 1)).get(1));
        tap(row(a, 1), R.id.TV_Delete);
        click(dialog(), "取消");
        assertEquals(2, u.addresses.size());
        tap(row(a, 1), R.id.TV_Delete);
        click(dialog(), "确定");
        assertEquals("删除成功", toast());
        // Deleting 李四, the default, leaves 张三 as the default.
        assertEquals("张三", def(u));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tap(row(a, 0), R.id.TV_Delete);
        click(dialog(), "确定");
        // Deleting the last row shows the empty layout.
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_layout).getVisibility());
    }
}
