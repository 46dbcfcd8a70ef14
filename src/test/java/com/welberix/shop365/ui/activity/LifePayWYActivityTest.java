/*
 * Pays the property fee of the bound house. The usable limit is the coupon plus the fee-only
 * amount, and the fee-only part is spent first. The first test checks the empty and below-minimum
 * refusals, a paid amount rounded down, then a fill-all payment that empties both balances. The
 * second test raises the category's rate to 3 to show the rounding, and restores it afterwards.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeActivityTest.resident;
import static com.welberix.shop365.ui.activity.LifeListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

public class LifePayWYActivityTest extends AppTestBase {

    @Test
    public void paysThePropertyFeeOfTheBoundHouse() {
        State.User u = resident("13800100081", 100);
        // coupon 100 + onlyFee 30 gives the 130.00 limit shown.
        u.onlyFee = 30;
        Activity wy = list(0);
        assertTrue(texts(root(wy)).containsAll(List.of("幸福家园3号楼", "502", "可使用缴费额度: 130.00",
                "当前账户抵扣券: 130.00/130.00", "(最低缴费金额：10.0,必须是1.0的倍数)")));
        click(root(wy), "确认缴费");
        assertEquals("请输入金额", toast());
        ((EditText) wy.findViewById(R.id.amount_input)).setText("5");
        click(root(wy), "确认缴费");
        assertEquals("低于最低缴费金额", toast());
        ((EditText) wy.findViewById(R.id.amount_input)).setText("45.9");
        click(root(wy), "确认缴费");
        password("123456");
        assertEquals("缴费成功", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(wy).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0.0 85.0", u.onlyFee + " " + u.coupon);
        wy = list(0);
        // Fill-all puts in the remaining 85.00.
        click(root(wy), "全部填入");
        click(root(wy), "确认缴费");
        password("123456");
        assertEquals("0.0 0.0 物业费 85.00", u.onlyFee + " " + u.coupon + " " + vals(u.lifePays.get(0), "cate_name", "amount"));
    }

    /** The amount must be a number, and rounded down to a multiple of the rate it must still reach the minimum. */
    @Test
    public void theAmountMustBeANumberThatReachesTheMinimumOnceRounded() {
        State.User u = resident("13800100082", 100);
        // This changes the shared backend category, so the finally block sets the rate back to 1
        // for later tests.
        JsonObject fee = backend.state().find("lifeCates", "cate_id", "1");
        fee.addProperty("lifefeerate", 3);
        try {
            Activity wy = list(0);
            EditText box = wy.findViewById(R.id.amount_input);
            box.setText(".");
            click(root(wy), "确认缴费");
            assertEquals("请输入金额", toast());
            // 10 rounds down to 9, the largest multiple of 3, which is under the 10 minimum.
            box.setText("10");
            click(root(wy), "确认缴费");
            assertEquals("低于最低缴费金额", toast());
            // 13 rounds down to 12, which reaches the minimum, so 12.00 is paid.
            box.setText("13");
            click(root(wy), "确认缴费");
            password("123456");
            assertEquals("缴费成功", toast());
            assertEquals("物业费 12.00", vals(u.lifePays.get(0), "cate_name", "amount"));
        } finally {
            fee.addProperty("lifefeerate", 1);
        }
    }
}
