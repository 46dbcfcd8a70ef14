/*
 * Runs the withdrawal screen from the property screen through three cases. Without a bound card
 * the screen bounces the user to the card screen. With a card it checks the amount refusals, a
 * wrong and then a right pay password, and the coupon withdrawal whose fee is split off in the
 * stored record.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.State;
import com.welberix.shop365.R;

import org.junit.Test;

/** J56: withdraw the balance or coupons to the bound card. */
public class WithdrawActivityTest extends WalletTestBase {

    @Test
    public void withdrawWantsACardThenSendsBalanceOrCouponsWithTheRightPassword() throws Exception {
        payer("13800090131", 300, 0);
        Activity prop = start(PropertyActivity.class);
        tap(prop, "提现");
        Activity w = next(prop);
        assertEquals("请先设置银行卡", toast());
        assertTrue(w.isFinishing());
        // With no bank card the screen closes and opens the card screen.
        assertEquals(".ui.activity.CardActivity", startedName(w));

        State.User u = payer("13800090132", 300, 150);
        // Binds a card through the backend directly, as the card screen would.
        api(u, "ModifyBankInfo?bankCard=6222021234567894&bankName=工商银行&bankArea=北京分行&name=张三&payPassword=" + PAY);
        prop = start(PropertyActivity.class);
        tap(prop, "提现");
        w = next(prop);
        // The tail is the last four digits of 6222021234567894.
        assertEquals("尾号7894储蓄卡", text(w, R.id.text_card_tail));
        assertEquals("最小可提 ¥100.00", text(w, R.id.text_min_amount));
        tap(w, "确认提现");
        // An empty amount gives this toast.
        assertEquals("提现出现异常", toast());
        type(w, R.id.edit_amount, "50");
        tap(w, "确认提现");
        // 50 is under the ¥100.00 minimum.
        assertEquals("超出可提现范围", toast());
        tap(w, "全部提现");
        tap(w, "确认提现");
        payPassword("000000");
        assertEquals("支付密码错误", toast());
        // A wrong password leaves the balance untouched.
        assertEquals(300, u.usdt, 0.001);
        tap(w, "确认提现");
        payPassword(PAY);
        assertEquals("提交成功，等待审核", toast());
        assertTrue(w.isFinishing());
        // 全部提现 filled in all 300, so nothing is left.
        assertEquals(0, u.usdt, 0.001);

        prop.findViewById(R.id.coupon).performClick();
        w = next(prop);
        assertEquals("当前余额 ¥150.00", text(w, R.id.text_balance));
        type(w, R.id.edit_amount, "120");
        tap(w, "确认提现");
        payPassword(PAY);
        // 150 − 120 leaves 30; the record shows 118 paid out and 2.00 fee, together the 120 asked
        // for.
        assertEquals(30, u.coupon, 0.001);
        assertEquals("118.00", u.transfers.get(0).get("amount").getAsString());
        assertEquals("2.00", u.transfers.get(0).get("fee").getAsString());
        assertEquals("抵扣券", u.flows.get(0).get("moneyTypeString").getAsString());
    }
}
