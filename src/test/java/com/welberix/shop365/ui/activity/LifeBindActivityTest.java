/*
 * Binds utility accounts. bind goes from a category's list to its add screen and picks the first
 * company in the company screen. It hands that screen's result back by hand, fills number and
 * name, and confirms. The test checks the success toast, that the bind screen finishes and opens
 * payment for the new account, and that the binding is stored. A blank name is refused and adds
 * nothing.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeListActivityTest.list;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import backend.State;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import org.junit.Test;

public class LifeBindActivityTest extends AppTestBase {

    /** From the category's list: 添加缴费户号, pick the company, type number and name, confirm. */
    static Activity bind(int cate, String no, String name) {
        Activity list = list(cate);
        click(root(list), "添加缴费户号");
        Activity bind = next(list);
        bind.findViewById(R.id.life_bind_et_company).performClick();
        Activity companies = next(bind);
        row(companies, R.id.company_rv_list, 0).performClick();
        // Robolectric does not pass results between activities, so the company screen's result
        // code and intent are fed into the bind screen with the request it started.
        shadowOf(bind).receiveResult(shadowOf(bind).getNextStartedActivityForResult().intent, shadowOf(companies).getResultCode(),
                shadowOf(companies).getResultIntent());
        ((EditText) bind.findViewById(R.id.life_bind_et_bindnumber)).setText(no);
        ((EditText) bind.findViewById(R.id.life_bind_et_name)).setText(name);
        click(root(bind), "确认绑定");
        // Returned whatever the outcome, so callers can check the toast and keep using the screen
        // when binding was refused.
        return bind;
    }

    @Test
    public void bindsAnAccountAtAPickedCompanyThenOpensPay() {
        State.User u = resident("13800100051", 0);
        Activity power = bind(2, "1000200030", "王五");
        assertEquals("绑定成功", toast());
        assertTrue(power.isFinishing());
        LifePayActivity pay = (LifePayActivity) next(power);
        // The pay screen is titled with the picked company's name.
        assertEquals("市电力公司", pay.titleBar.titleView.getText().toString());
        Activity water = bind(3, "2000300040", "赵六");
        assertEquals(2, u.lifeBinds.size());
        assertEquals("市自来水公司 2000300040 赵六", vals(u.lifeBinds.get(1), "company_name", "door_no", "name"));
        // The pay screen holds the binding id that was just stored.
        assertEquals(u.lifeBinds.get(1).get("binding_id").getAsString(), ((LifePayActivity) next(water)).bindBean.getBindingId());

        // A single space counts as an empty name, so binding is refused as incomplete.
        Activity empty = bind(3, "2000300041", " ");
        assertEquals("请填写完整", toast());
        // The help link next to the number opens a dialog explaining how to find it.
        empty.findViewById(R.id.life_bind_et_living).performClick();
        assertTrue(texts(dialog()).contains("如何获取户号"));
        assertEquals(2, u.lifeBinds.size());
    }
}
