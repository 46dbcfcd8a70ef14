/*
 * Pays an account bill from the coupon balance. pay opens the first bound account of a category.
 * The first test walks the checks in order: empty amount, below the minimum, wrong password, then
 * success. It then pays again with an amount rounded down to a whole multiple and checks both
 * balances and the stored record. The second test shows that a lone decimal point counts as no
 * amount.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeListActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import backend.State;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

public class LifePayActivityTest extends AppTestBase {

    static Activity pay(int cate) {
        Activity list = list(cate);
        row(list, R.id.life_list_rv, 0).performClick();
        return next(list);
    }

    static void amount(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void paysTheBillFromTheUsableCouponsAfterThePassword() {
        State.User u = resident("13800100061", 80);
        // With coupon 80 and onlyFee 20 the screen shows 80.00 usable out of 100.00, the 20 being
        // for property fees.
        u.onlyFee = 20;
        bind(u, "3", "电费", "1000200030");
        bind(u, "4", "水费", "2000300040");
        Activity power = pay(2);
        assertTrue(texts(root(power)).containsAll(List.of("可使用缴费额度: 80.00", "当前账户抵扣券: 80.00/100.00",
                "(最低缴费金额：10.0,必须是1.0的倍数)", "其中80.00可以灵活使用，20.00只能用来缴纳物业费")));
        click(root(power), "确认缴费");
        assertEquals("请输入金额", toast());
        // 9.99 is under the 10.0 minimum.
        amount(power, R.id.life_pay_et_amount, "9.99");
        click(root(power), "确认缴费");
        assertEquals("低于最低缴费金额", toast());
        // Fills in the usable 80.00.
        click(root(power), "全部填入");
        click(root(power), "确认缴费");
        password("654321");
        assertEquals("支付密码错误", toast());
        // A wrong password closes the attempt, so confirm is tapped again to reopen the dialog.
        click(root(power), "确认缴费");
        password("123456");
        assertEquals("缴费成功", toast());
        // Paying the full 80 leaves the coupon at 0.
        assertEquals(0, u.coupon, 0.001);
        assertEquals(MainActivity.class.getName(), shadowOf(power).getNextStartedActivity().getComponent().getClassName());

        u.coupon = 50;
        Activity water = pay(3);
        amount(water, R.id.life_pay_et_amount, "25.7");
        click(root(water), "确认缴费");
        // 25.7 is rounded down to a multiple of 1.0 on confirm, so 25.00 is what gets paid: coupon
        // 50 → 25.
        assertEquals("25.00", ((EditText) water.findViewById(R.id.life_pay_et_amount)).getText().toString());
        password("123456");
        assertEquals(25, u.coupon, 0.001);
        // The newest payment sits at index 0.
        assertEquals("水费 25.00 2000300040", vals(u.lifePays.get(0), "cate_name", "amount", "info"));
    }

    /** A lone decimal point is no amount: confirm refuses it as it does an empty field. */
    @Test
    public void anAmountThatIsNoNumberIsRefused() {
        State.User u = resident("13800100062", 80);
        bind(u, "3", "电费", "1000200031");
        Activity power = pay(2);
        amount(power, R.id.life_pay_et_amount, ".");
        click(root(power), "确认缴费");
        assertEquals("请输入金额", toast());
        assertTrue(u.lifePays.isEmpty());
    }
}
