/*
 * Runs coupon transfers from the property screen in two rounds, checking the phone and amount
 * refusals, the fee shown and the balances of both sides afterwards. The second round uses a
 * level-2 payer sending to a shop owner, where no fee is taken.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.State;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.R;

import org.junit.Test;

/** J57: coupons to a shop owner, picked from the list or typed, with the fee shown first. */
public class TransferActivityTest extends WalletTestBase {

    @Test
    public void couponsGoToAPickedOrTypedShopOwnerAfterTheChecks() {
        State.User shop = backend.state().user("13800000002");
        // The shop's coupons are read first because the shop user is shared, so only the change is
        // checked.
        double before = shop.coupon;
        State.User u = payer("13800090141", 0, 150);
        Activity prop = start(PropertyActivity.class);
        tap(prop, "互转");
        Activity t = next(prop);
        assertEquals("当前可用抵扣券 ¥150.0", text(t, R.id.text_coupon_balance));
        type(t, R.id.edit_amount, "100");
        tap(t, "确认互转");
        // With no phone entered yet, the amount alone is refused on the phone format.
        assertEquals("手机号格式不正确", toast());
        tap(t, "选择店长");
        click(dialog(), "阳光便利店");
        assertEquals("13800000002", text(t, R.id.edit_phone));
        // Picking the shop from the dialog fills its phone and shows the ¥1.00 fee for 100.
        assertEquals("¥1.00", text(t, R.id.text_fee));
        type(t, R.id.edit_amount, "150.5");
        tap(t, "确认互转");
        // 150.5 is more than the 150 available.
        assertEquals("超出可互转范围", toast());
        type(t, R.id.edit_amount, "100");
        tap(t, "确认互转");
        payPassword(PAY);
        assertEquals("转账成功", toast());
        assertTrue(t.isFinishing());
        assertEquals(50, u.coupon, 0.001);
        // The payer loses 100 but the shop gains 99, the amount less the ¥1.00 fee.
        assertEquals(before + 99, shop.coupon, 0.001);

        State.User owner = backend.state().addUser("13800090149", "secret1");
        owner.isShop = 1;
        payer("13800090142", 0, 40).level = 2;
        // The level is set both on the backend user and in MMKV, where the screen reads it.
        MMKV.defaultMMKV().encode("level", 2);
        prop = start(PropertyActivity.class);
        tap(prop, "互转");
        t = next(prop);
        type(t, R.id.edit_phone, "13800090149");
        type(t, R.id.edit_amount, "30");
        assertEquals("店长身份免手续费", text(t, R.id.text_fee));
        tap(t, "确认互转");
        payPassword(PAY);
        // The owner gets the whole 30.
        assertEquals(30, owner.coupon, 0.001);
    }
}
