/*
 * Tops up a phone from the coupon balance with fixed amounts. topUp taps an amount, confirms the
 * prompt and types the password when asked. The first top-up goes to the user's own number and
 * returns to Main. The second is refused for a short number, then goes to another number, and the
 * coupon and the two records are checked.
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

public class LifePayTelActivityTest extends AppTestBase {

    /** Taps the amount at index, confirms the prompt and, when asked, types the password. */
    static void topUp(Activity tel, int i) {
        row(tel, R.id.recyclerView, i).performClick();
        click(dialog(), "确定");
        // The password prompt shows up as a toast; any other toast, such as a format error, means
        // the attempt stopped earlier.
        if ("请输入支付密码".equals(toast())) password("123456");
    }

    @Test
    public void topsUpTheTypedPhoneWithAFixedAmount() {
        State.User u = resident("13800100071", 600);
        // Row 1 of the Life screen is the phone top-up.
        Activity tel = list(1);
        // The phone field starts with the user's own number, and the full 600.00 coupon is usable.
        assertTrue(texts(root(tel)).containsAll(List.of("13800100071", "600.00", "600.00/600.00",
                "30", "售价 50", "100", "200", "300", "500")));
        topUp(tel, 1);
        assertEquals("缴费成功", toast());
        assertEquals(MainActivity.class.getName(), shadowOf(tel).getNextStartedActivity().getComponent().getClassName());
        tel = list(1);
        ((EditText) tel.findViewById(R.id.tel_input)).setText("138001");
        // A six-digit number fails the phone format check before any payment.
        topUp(tel, 5);
        assertEquals("手机号格式不正确", toast());
        ((EditText) tel.findViewById(R.id.tel_input)).setText("13800100072");
        topUp(tel, 5);
        // 600 − 50 − 500 = 50.
        assertEquals(50, u.coupon, 0.001);
        // Newest first: the 500.00 top-up to the typed number, then 50.00 to the user's own.
        assertEquals("13800100072 500.00 13800100071 50.00", vals(u.lifePays.get(0), "info", "amount") + " " + vals(u.lifePays.get(1), "info", "amount"));
    }
}
