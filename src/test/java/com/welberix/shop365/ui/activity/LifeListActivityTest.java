/*
 * Lists the accounts bound for one life category. list opens the Life screen and taps a category
 * row. bind writes a binding straight into the backend user, and password types into the
 * pay-password dialog. The test checks that each category lists only its own bindings, that
 * tapping a row opens payment for that account and that the add button opens the bind screen for
 * the same category.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeActivityTest.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

public class LifeListActivityTest extends AppTestBase {

    /** Life → the category at index → its bound-accounts list. */
    static Activity list(int cate) {
        Activity life = start(LifeActivity.class);
        row(life, R.id.rv_rv, cate).performClick();
        return next(life);
    }

    static void bind(State.User u, String cate, String name, String no) {
        JsonObject b = new JsonObject();
        // Each binding gets a fresh id from the backend state; company and holder are fixed.
        for (String[] kv : new String[][] {{"binding_id", backend.state().id()}, {"cate_id", cate}, {"cate_name", name},
                {"company_name", "公司"}, {"door_no", no}, {"name", "王五"}}) b.addProperty(kv[0], kv[1]);
        u.lifeBinds.add(b);
    }

    /** Types the pay password into the open PassDialog. */
    static void password(String p) {
        ((EditText) latestDialog().findViewById(R.id.pwd_input)).setText(p);
        // No confirm tap follows the typed text, so settle is what lets the dialog act on it.
        settle();
    }

    @Test
    public void listsTheAccountsBoundForTheCategoryAndOpensPayOrBind() {
        State.User u = resident("13800100041", 0);
        // cate_id is the row index plus one: "3" is electricity at row 2, "4" is water at row 3.
        bind(u, "3", "电费", "1000200030");
        bind(u, "3", "电费", "1000200031");
        bind(u, "4", "水费", "2000300040");
        Activity water = list(3);
        // Only the single water account appears, after the screen's title and community texts.
        assertEquals(List.of("返回", "水费缴纳", "幸福家园", "水费", "户号 | 2000300040", "添加缴费户号"), texts(root(water)));
        Activity power = list(2);
        assertTrue(texts(root(power)).containsAll(List.of("户号 | 1000200030", "户号 | 1000200031")));
        // Row 1 is the second electricity account, so its number reaches the pay screen.
        row(power, R.id.life_list_rv, 1).performClick();
        LifePayActivity pay = (LifePayActivity) next(power);
        assertEquals("1000200031", pay.bindBean.getDoorNo());
        click(root(power), "添加缴费户号");
        // Index 1 skips the back text; the bind screen is titled for electricity.
        assertEquals("电费缴纳", texts(next(power).getWindow().getDecorView()).get(1));
    }
}
