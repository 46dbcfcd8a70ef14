package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
            a.addProperty("id", Integer.parseInt(backend.state().id()));
            a.addProperty("sname", name);
            a.addProperty("phone", phone);
            a.addProperty("province", "浙江省");
            a.addProperty("city", "杭州市");
            a.addProperty("area", "西湖区");
            a.addProperty("address", name + "路1号");
            a.addProperty("isDefault", u.addresses.isEmpty() ? "1" : "0");
            u.addresses.add(a);
        }
        return u;
    }

    /** The list as Settings opens it (a type extra: rows don't pick). */
    static Activity fromSettings() {
        return start(AddressListActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddressListActivity.class)
                .putExtra("obj", "settingIntent"));
    }

    static View row(Activity a, int i) {
        RecyclerView list = a.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list.getLayoutManager().findViewByPosition(i);
    }

    static void tap(View row, int id) {
        row.findViewById(id).performClick();
        settle();
    }

    static String def(State.User u) {
        for (JsonObject a : u.addresses) if (a.get("isDefault").getAsString().equals("1")) return a.get("sname").getAsString();
        return null;
    }

    @Test
    public void pickModeReturnsTheTappedAddressSettingsModeDoesNot() {
        withAddresses("13800100001");
        for (int i = 0; i < 2; i++) {
            Activity a = start(AddressListActivity.class);
            assertTrue(texts(a.getWindow().getDecorView()).contains("浙江省杭州市西湖区李四路1号"));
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
        click(a.getWindow().getDecorView(), "管理");
        tap(row(a, 1), R.id.dis_default_layout);
        assertEquals("李四", def(u));
        assertEquals("默认", texts(row(a, 1)).get(1));
        tap(row(a, 1), R.id.TV_Delete);
        click(latestDialog().getWindow().getDecorView(), "取消");
        assertEquals(2, u.addresses.size());
        tap(row(a, 1), R.id.TV_Delete);
        click(latestDialog().getWindow().getDecorView(), "确定");
        assertEquals("删除成功", d.l.f.i_2.lastText);
        assertEquals("张三", def(u));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        tap(row(a, 0), R.id.TV_Delete);
        click(latestDialog().getWindow().getDecorView(), "确定");
        assertEquals(View.VISIBLE, a.findViewById(R.id.empty_layout).getVisibility());
    }
}
