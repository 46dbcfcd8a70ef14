/*
 * Transfer-out first asks for an amount, then an address. Each submit takes the amount plus the
 * current network's fee from the balance: 100 − (10 + 1) = 89 on TRC20, then 89 − (10 + 5) = 74
 * after switching to ERC20. The transfer entry at index 0 holds the ERC20 fee, 5.00.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.State;
import com.welberix.shop365.R;

import org.junit.Test;

/** J63: USDT transfer-out over TRC20 or ERC20 with its fee line (started by its intent). */
public class AccountRechargeActivityTest extends WalletTestBase {

    @Test
    public void transferOutShowsEachNetworksFeeAndChargesIt() {
        State.User u = payer("13800090201", 100, 0);
        Activity out = start(AccountRechargeActivity.class);
        assertEquals("· 每提现手续费1.0U", text(out, R.id.tv_fee));
        tap(out, "提交");
        assertEquals("请输入数量", toast());
        type(out, R.id.et_usdt, "10");
        tap(out, "提交");
        assertEquals("请输入地址", toast());
        type(out, R.id.et_address, "TXa1b2");
        tap(out, "提交");
        assertEquals("提交成功，等待审核", toast());
        assertEquals(89, u.usdt, 0.001);
        tap(out, "ERC20");
        assertEquals("· 每提现手续费5.0U", text(out, R.id.tv_fee));
        // The fields still hold 10 and the address, so this second submit charges 10 + 5 without
        // typing anything again.
        tap(out, "提交");
        assertEquals(74, u.usdt, 0.001);
        assertEquals("5.00", u.transfers.get(0).get("fee").getAsString());
    }
}
