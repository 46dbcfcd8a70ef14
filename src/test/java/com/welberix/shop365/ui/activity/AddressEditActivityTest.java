/*
 * Adds and edits addresses in the editor reached from the Settings address list, choosing the
 * region in a three-wheel picker dialog. pick sets each wheel and calls its change listener
 * itself, so the wheels that follow are refilled for the newly chosen province and city. The
 * second test covers the phone check running before the empty-field check, a city whose district
 * wheel is empty, the wait message when a picker is opened before its regions load, and deleting
 * through a confirm dialog.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AddressEditActivityTest extends AppTestBase {

    /** Turns the shown picker's wheels to the given rows, as a user's scroll reports them, and confirms. */
    static void pick(int... rows) {
        // The dialog's content holds one box, and its second child is the row of wheels. The
        // lookup goes by child index, so a change in the dialog's layout breaks it.
        ViewGroup box = (ViewGroup) ((ViewGroup) latestDialog().findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup wheels = (ViewGroup) box.getChildAt(1);
        for (int i = 0; i < rows.length; i++) {
            NumberPicker wheel = (NumberPicker) wheels.getChildAt(i);
            // setValue does not call the listener, so the old value is kept and passed along, as a
            // scroll would report it.
            int old = wheel.getValue();
            wheel.setValue(rows[i]);
            // Wheels are set from left to right, so each listener has refilled the next wheel
            // before that wheel is set.
            if (shadowOf(wheel).getOnValueChangeListener() != null) shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, old, rows[i]);
        }
        click(box, "确定");
    }

    static void fill(Activity a, String name, String phone, String detail) {
        ((EditText) a.findViewById(R.id.name_edit)).setText(name);
        ((EditText) a.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) a.findViewById(R.id.addr_edit)).setText(detail);
    }

    static String region(Activity a) {
        return ((TextView) a.findViewById(R.id.expr_txt)).getText().toString();
    }

    @Test
    public void addsThenEditsAnAddressWithTheRegionPicker() {
        State.User u = loggedIn("13800100011");
        Activity list = fromSettings();
        click(root(list), "新增收货地址");
        Activity add = next(list);
        // The picker needs the regions loaded; waiting here avoids the wait message the second
        // test checks.
        waitFor(() -> ((AddressEditActivity) add).dataReady);
        fill(add, "王五", "13800100011", "文三路9号");
        add.findViewById(R.id.expr_txt).performClick();
        // With the seeded region data, rows 1, 0, 1 give 浙江省-杭州市-西湖区.
        pick(1, 0, 1);
        assertEquals("浙江省-杭州市-西湖区", region(add));
        click(root(add), "保存");
        assertEquals("保存成功", toast());
        assertTrue(add.isFinishing());
        JsonObject a = u.addresses.get(0);
        // a stays in use: the edit below is checked on this same object, and the size staying 1
        // shows it was changed in place rather than added again.
        assertEquals("王五 13800100011 浙江省 杭州市 西湖区 文三路9号 1", vals(a, "sname", "phone", "province", "city", "area", "address", "isDefault"));

        // A new list activity, so its rows are fetched again and include the saved address.
        list = fromSettings();
        click(root(list), "管理");
        tap(row(list, 0), R.id.TV_Edit);
        Activity edit = next(list);
        assertEquals("浙江省-杭州市-西湖区", region(edit));
        assertEquals("文三路9号", ((EditText) edit.findViewById(R.id.addr_edit)).getText().toString());
        fill(edit, "赵六", "13800100012", "建国路88号");
        edit.findViewById(R.id.expr_txt).performClick();
        // The city is left out of the check below, so only province, area and the other fields are
        // compared.
        pick(0, 0, 2);
        click(root(edit), "保存");
        assertEquals(1, u.addresses.size());
        assertEquals("赵六 13800100012 北京市 朝阳区 建国路88号", vals(a, "sname", "phone", "province", "area", "address"));
    }

    @Test
    public void checksPhoneThenFieldsWaitsForTheRegionsAndTitleTapDeletes() {
        State.User u = withAddresses("13800100013");
        AddressEditActivity add = Robolectric.buildActivity(AddressEditActivity.class).setup().get();
        waitFor(() -> add.dataReady);
        // Opened again and tapped before its own regions have loaded, the editor waits for them.
        Robolectric.buildActivity(AddressEditActivity.class).create().get().findViewById(R.id.expr_txt).performClick();
        assertEquals("数据初始化中，请稍后", toast());
        // A 7-digit phone fails the format check even though the region is still unset.
        fill(add, "王五", "1380010", "文三路9号");
        click(root(add), "保存");
        assertEquals("手机号格式不正确", toast());
        fill(add, "王五", "13800100013", "文三路9号");
        click(root(add), "保存");
        // With the region unset, saving is refused, and the two seeded addresses are all that
        // remain.
        assertEquals("请填写完整", toast());
        assertEquals(2, u.addresses.size());
        // A city without districts.
        add.findViewById(R.id.expr_txt).performClick();
        // 2, 2, 0 picks a city with no districts: the region ends with a dash and area is stored
        // as an empty string, hence the trailing space in vals.
        pick(2, 2, 0);
        assertEquals("广东省-东莞市-", region(add));
        click(root(add), "保存");
        assertEquals("保存成功", toast());
        assertEquals("广东省 东莞市 ", vals(u.addresses.get(2), "province", "city", "area"));

        Activity list = fromSettings();
        click(root(list), "管理");
        // Row 1 is 李四's, the address that is not the default.
        tap(row(list, 1), R.id.TV_Edit);
        Activity edit = next(list);
        click(root(edit), "编辑收货地址");
        click(dialog(), "确定");
        assertEquals("删除成功", toast());
        assertTrue(edit.isFinishing());
        // Three addresses before the delete, two after.
        assertEquals(2, u.addresses.size());
    }
}
