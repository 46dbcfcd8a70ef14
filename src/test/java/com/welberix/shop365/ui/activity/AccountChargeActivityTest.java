/*
 * Top-up reached from the property page. Each bad amount gets its own message; a 50 top-up through
 * Alipay is cancelled and the page stays open; then, after switching the pay way, a WeChat payment
 * of 30 succeeds and closes it. The balance stays 20 until the backend is told the newest pending
 * payment was paid, and then becomes 20 + 30 = 50.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.State;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welberix.shop365.R;

import java.util.ArrayList;

import org.junit.Test;

/** J55: top-up, checked on the screen, paid through Alipay or WeChat. */
public class AccountChargeActivityTest extends WalletTestBase {

    @Test
    public void topUpChecksTheAmountThenAlipayIsCancelledAndWeChatPays() {
        State.User u = payer("13800090121", 20, 0);
        Activity prop = start(PropertyActivity.class);
        tap(prop, "充值");
        Activity charge = next(prop);
        assertEquals("当前余额¥20.00", text(charge, R.id.user_balance));
        assertEquals("最小可充值金额10.00元", text(charge, R.id.min_pay_text));
        // Empty, below the minimum of 10, and non-numeric input, each paired with the message
        // expected for it.
        String[][] wrong = {{"", "请输入金额"}, {"5", "最小充值10.00"}, {"abc", "充值异常"}};
        for (String[] c : wrong) {
            type(charge, R.id.ce_pay_amount, c[0]);
            tap(charge, "立即充值");
            assertEquals(c[1], toast());
        }
        type(charge, R.id.ce_pay_amount, "50");
        tap(charge, "立即充值");
        // Polled rather than settled once, because the cancel message may arrive later.
        waitFor(() -> "取消充值".equals(toast()));
        assertFalse(charge.isFinishing());

        tap(charge, "切换方式");
        assertEquals("微信充值", text(charge, R.id.pay_text));
        IWXAPI.setPayResult(0);
        type(charge, R.id.ce_pay_amount, "30");
        tap(charge, "立即充值");
        // Builds the activity the WeChat payment started; the success message and the finish are
        // checked only after it has run.
        next(charge);
        assertEquals("充值成功", toast());
        assertTrue(charge.isFinishing());
        assertEquals(20, u.usdt, 0.001);
        // The last key of pending is taken as this top-up's order; notifyPaid must accept it for
        // the balance check that follows.
        assertTrue(backend.state().notifyPaid(new ArrayList<>(backend.state().pending.keySet()).get(backend.state().pending.size() - 1)));
        assertEquals(50, u.usdt, 0.001);
        assertEquals("充值", u.flows.get(0).get("remark").getAsString());
    }
}
