/*
 * Drives the asset screen from the Mine tab and checks that each balance on the user's backend
 * record appears as a two-decimal yuan amount. It also checks that the frozen-amount tip opens a
 * dialog. While no pay password exists, the transfer, balance and coupon actions each toast a
 * prompt and start PayPassActivity. A second user made through payer then opens the screen
 * directly, and there the transfer action starts TransferActivity instead.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.RadioGroup;

import backend.State;
import com.welberix.shop365.R;

import org.junit.Test;

/** J53: the asset overview and its pay-password gate. */
public class PropertyActivityTest extends WalletTestBase {

    @Test
    public void mineOpensTheBalancesWhoseTransferAndWithdrawWantAPayPasswordFirst() {
        State.User u = loggedIn("13800090101");
        // Each field gets a distinct value so every assertion proves which field feeds which view:
        // 300 balance, 20 frozen, 120 coupon, and storage 50 shown as the total.
        u.usdt = 300;
        u.usdtFreezing = 20;
        u.coupon = 120;
        u.storage = 50;
        MainActivity main = start(MainActivity.class);
        ((RadioGroup) main.findViewById(R.id.nav_have_festival)).check(R.id.main_tab_mine);
        settle();
        tap(main, "我的资产");
        Activity prop = next(main);
        assertEquals("¥300.00", text(prop, R.id.balanceAmount));
        assertEquals("¥20.00", text(prop, R.id.frozenAmount));
        assertEquals("¥50.00", text(prop, R.id.totalAmount));
        assertEquals("¥120.00", text(prop, R.id.couponAmount));
        prop.findViewById(R.id.tip).performClick();
        assertTrue(texts(dialog()).contains("冻结金额暂不可用，解冻后可正常使用"));
        for (int id : new int[]{R.id.transfer, R.id.balance, R.id.coupon}) {
            prop.findViewById(id).performClick();
            assertEquals("请先设置支付密码", toast());
            assertEquals(".ui.activity.PayPassActivity", startedName(prop));
        }

        // The second argument of payer is what the balance view shows (7.5 becomes ¥7.50), and
        // storage now appears in the gift view.
        payer("13800090102", 7.5, 0).storage = 12;
        prop = start(PropertyActivity.class);
        assertEquals("¥7.50", text(prop, R.id.balanceAmount));
        assertEquals("¥12.00", text(prop, R.id.giftAmount));
        tap(prop, "互转");
        assertEquals(".ui.activity.TransferActivity", startedName(prop));
    }
}
