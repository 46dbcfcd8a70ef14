/*
 * Binds a user to a market, a community and a house through the community edit screen, then
 * reopens the screen to change the binding. The helpers here are reused by other tests. choose
 * drives a picker and feeds its result back, text reads a view, and type fills the five house
 * fields in a fixed order. Binding requires both pickers and all fields to be filled. On success a
 * flag is stored in MMKV, MainActivity is started and the user's house record holds the entered
 * values.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import backend.State;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import org.junit.Test;

public class CommunityEditActivityTest extends AppTestBase {

    /** Opens the picker behind the view, taps its row and hands the result back, as Android would. */
    static Activity choose(Activity edit, int view, int list, int i) {
        // The picker's row click sets the result. receiveResult then delivers it under the
        // recorded request, because Robolectric does not route activity results on its own.
        edit.findViewById(view).performClick();
        Activity picker = next(edit);
        row(picker, list, i).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivityForResult().intent, shadowOf(picker).getResultCode(),
                shadowOf(picker).getResultIntent());
        return picker;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Values map by position to houseEdit, ownerNameEdit, unitEdit, phoneEdit and buildingEdit. At
     * least five values are needed, or indexing throws.
     */
    static void type(Activity a, String... values) {
        int[] ids = {R.id.houseEdit, R.id.ownerNameEdit, R.id.unitEdit, R.id.phoneEdit, R.id.buildingEdit};
        for (int i = 0; i < ids.length; i++) ((EditText) a.findViewById(ids[i])).setText(values[i]);
    }

    @Test
    public void bindsThenChangesTheCommunityAndHouse() {
        State.User u = loggedIn("13800100091");
        Activity edit = start(CommunityEditActivity.class);
        choose(edit, R.id.shopNameView, R.id.shop_list, 0);
        // With this mapping, "502" lands in phoneEdit and the last value lands in buildingEdit.
        // The check further down shows the server stores those two under house_number and name.
        type(edit, "3", "1", "5", "502", "王五");
        // Only the market has been chosen so far, so the missing community makes the bind fail
        // with 请填写完整.
        click(root(edit), "更换绑定");
        assertEquals("请填写完整", toast());
        choose(edit, R.id.communityNameView, R.id.recycler_view, 1);
        assertEquals("幸福社区超市 和谐小区", text(edit, R.id.shopNameView) + " " + text(edit, R.id.communityNameView));
        click(root(edit), "更换绑定");
        assertEquals("绑定成功", toast());
        // The bindCom flag is set to 1 in MMKV after a successful bind.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("bindCom"));
        assertEquals(MainActivity.class.getName(), shadowOf(edit).getNextStartedActivity().getComponent().getClassName());
        // vals joins the house fields in the listed order, so the values appear as saved, not as
        // typed.
        assertEquals("和谐小区 3 1 5 502 王五", vals(u.house, "com_name", "building_no", "unit", "level", "house_number", "name"));

        edit = start(CommunityEditActivity.class);
        // The reopened screen is prefilled from the saved house.
        assertEquals("502", text(edit, R.id.phoneEdit));
        // Row 0 is the other community, so a successful rebind replaces both the community name
        // and the house number.
        choose(edit, R.id.communityNameView, R.id.recycler_view, 0);
        ((EditText) edit.findViewById(R.id.phoneEdit)).setText("601");
        click(root(edit), "更换绑定");
        assertEquals("幸福家园 601", vals(u.house, "com_name", "house_number"));
    }
}
