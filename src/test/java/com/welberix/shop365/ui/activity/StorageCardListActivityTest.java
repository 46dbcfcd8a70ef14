/*
 * Drives the storage-card purchase from the property screen twice, first from the balance with the
 * pay password and then through the Alipay stub, and checks the user's balance, storage and coupon
 * totals after each payment. The Alipay purchase only counts once the backend is told the last
 * pending order was paid.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.alipay.sdk.app.PayTask;
import com.welberix.shop365.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** J58: buying storage cards from the balance (pay password) or through Alipay. */
public class StorageCardListActivityTest extends WalletTestBase {

    @Test
    public void cardsArePaidFromTheBalanceOrThroughAlipay() {
        State.User u = payer("13800090151", 300, 0);
        Activity prop = start(PropertyActivity.class);
        tap(prop, "购买仓储卡");
        Activity list = next(prop);
        assertTrue(texts(root(list)).containsAll(List.of("仓储卡1号", "仓储卡2号", "购买获得75.00元生活缴费抵扣券")));
        tap(list, "购买");
        View buy = dialog();
        click(buy, "-");
        click(buy, "+");
        // Two cards at ¥200 mean ¥100 each, earning ¥20 of coupons in all; the "-" then "+" taps
        // must leave the quantity at 2.
        assertTrue(texts(buy).containsAll(List.of("¥200", "2", "· 本次购买累计获得20.00元生活缴费抵扣券")));
        click(buy, "确认支付");
        // Confirming before a payment method is picked is refused with a toast.
        assertEquals("请选择支付方式", toast());
        click(buy, "余额支付");
        click(buy, "确认支付");
        payPassword(PAY);
        assertEquals("支付成功", toast());
        // 300 − 200 = 100 left, with 200 of storage and 20 coupons.
        assertEquals(100, u.usdt, 0.001);
        assertEquals(200, u.storage, 0.001);
        assertEquals(20, u.coupon, 0.001);

        // A "9000" status makes the Alipay stub succeed; the base class sets it back after each
        // test.
        PayTask.setResultStatus("9000");
        // Clears the earlier 支付成功 so the wait below sees the new one.
        clearToast();
        ((RecyclerView) list.findViewById(R.id.order_list_recyclerView)).getChildAt(1).findViewById(R.id.btn_buy).performClick();
        settle();
        click(dialog(), "支付宝支付");
        click(dialog(), "确认支付");
        waitFor(() -> "支付成功".equals(toast()));
        // The Alipay purchase only adds up after the backend gets the notify for the newest
        // pending order.
        assertTrue(backend.state().notifyPaid(new ArrayList<>(backend.state().pending.keySet()).get(backend.state().pending.size() - 1)));
        assertEquals(100, u.usdt, 0.001);
        // The second card adds 500 of storage and the 75 coupons the list advertised (20 + 75 =
        // 95), while the balance stays at 100.
        assertEquals(700, u.storage, 0.001);
        assertEquals(95, u.coupon, 0.001);
    }
}
