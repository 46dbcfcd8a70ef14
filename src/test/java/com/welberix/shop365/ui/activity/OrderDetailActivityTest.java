/*
 * Covers the order detail page reached from the order list: what paid and unpaid orders show,
 * copying the order number, cancelling, refunding, paying an unpaid order again, and the pick-up
 * record. Orders are seeded with order(goodsId, paid). orders() opens the list on tab 0, and
 * detail() taps the card showing a goods name and returns the started detail. Opening two details
 * of one order gives a stale page that checks the server's refusal of a second cancel or refund.
 * Order state codes, stock and balances are read back from the backend.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.welberix.shop365.OrderTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderDetailActivityTest extends OrderTestBase {

    /** Mine → 全部订单 (tab 全部). */
    private static OrderListActivity orders() {
        // The index extra 0 opens the 全部 tab.
        return start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("index", 0));
    }

    private static View card(OrderListActivity list, String goods) {
        // Only rows attached to the first tab's RecyclerView are searched; the method returns null
        // when none shows the goods, which the cancel test uses to prove that a card was removed.
        RecyclerView rows = list.fragments.get(0).recyclerView;
        for (int i = 0; i < rows.getChildCount(); i++) if (texts(rows.getChildAt(i)).contains(goods)) return rows.getChildAt(i);
        return null;
    }

    /** Taps the order card showing the goods. */
    private static OrderDetailActivity detail(OrderListActivity list, String goods) {
        card(list, goods).performClick();
        // Lets the click's activity start be processed before next reads it.
        settle();
        return (OrderDetailActivity) next(list);
    }

    private static JsonObject order(String phone) {
        // Index 0 is the newest order.
        return backend.state().orders(phone).get(0);
    }

    private static void confirm() {
        // Presses 确定 in the newest dialog, which is the confirmation that cancel and refund ask
        // for.
        click(latestDialog().getWindow().getDecorView(), "确定");
    }

    /** J47: a paid delivery order and an unpaid pickup order in detail; 复制 puts the order number on the clipboard. */
    @Test
    public void detailShowsTheOrderAndCopiesItsNumber() {
        shopper("13800080401");
        order("103", true);
        order("105", false);
        OrderListActivity list = orders();
        OrderDetailActivity paid = detail(list, "红富士苹果 2.5kg");
        // Index 1 is the first order seeded here (goods 103), because index 0 is the newest.
        String id = backend.state().orders("13800080401").get(1).get("orderId").getAsString();
        // The receiver's phone is shown with its middle digits masked; freight 3.0 plus 29.90
        // gives the 32.90 total.
        assertTrue(texts(root(paid)).containsAll(List.of("已支付", "李四　138****0401", "北京市北京市朝阳区幸福路9号", "幸福社区超市", "| 幸福家园",
                "红富士苹果 2.5kg", "29.90", "X1", id, "余额支付", "3.0", "32.90")));
        tap(root(paid), R.id.tv_copy_code);
        assertEquals("已复制", toast());
        ClipboardManager clip = (ClipboardManager) paid.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        OrderDetailActivity unpaid = detail(list, "东北大米 5kg");
        assertTrue(texts(root(unpaid)).containsAll(List.of("待付款", "东北大米 5kg", "取消订单", "去支付")));
        // An unpaid order offers cancel and pay, but not a refund.
        assertFalse(texts(root(unpaid)).contains("申请退货"));
    }

    /** J48: 取消订单 → 是否取消订单 → 确定 (detail and list); cancelling again from a stale detail gives the server's refusal. */
    @Test
    public void cancelAnUnpaidOrder() {
        shopper("13800080402");
        order("107", false);
        order("108", false);
        // Stock is read first, so that the cancel can be shown to return one unit.
        int stock = backend.state().find("goods", "goods_id", "108").get("stock").getAsInt();
        OrderListActivity list = orders();
        // Both pages are opened before the cancel, so the stale one still offers 取消订单 after the
        // server has cancelled the order.
        OrderDetailActivity detail = detail(list, "洗衣液 2kg"), stale = detail(list, "洗衣液 2kg");
        click(root(detail), "取消订单");
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("是否取消订单"));
        confirm();
        assertEquals("订单已取消", toast());
        assertTrue(detail.isFinishing());
        // State 8 is cancelled.
        assertEquals(8, order("13800080402").get("state").getAsInt());
        assertEquals(stock + 1, backend.state().find("goods", "goods_id", "108").get("stock").getAsInt());
        click(root(stale), "取消订单");
        confirm();
        assertEquals("只能取消未付款的订单", toast());
        assertFalse(stale.isFinishing());

        tap(card(list, "原味薯片 70g"), R.id.btn_cancel);
        confirm();
        assertEquals("订单已取消", toast());
        // An order cancelled from its card drops out of the 全部 tab.
        assertNull(card(list, "原味薯片 70g"));
    }

    /** J49: 申请退货 on a paid card and on a completed (state 7) detail refunds the balance; a second refund is refused. */
    @Test
    public void refundAPaidOrCompletedOrder() {
        State.User u = shopper("13800080403");
        order("101", true);
        order("102", true);
        // Paying both orders takes 6.50 and 8.90 from the starting 100.
        assertEquals(100 - 6.50 - 8.90, u.usdt, 0.001);
        OrderListActivity list = orders();
        tap(card(list, "本地小白菜 500g"), R.id.btn_refund);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("是否确认退货"));
        confirm();
        assertEquals("退款成功", toast());
        assertEquals(100 - 8.90, u.usdt, 0.001);
        assertTrue(texts(card(list, "本地小白菜 500g")).contains("已退款"));

        order("13800080403").addProperty("state", 7); // the shop completes the other order
        // The list is reopened so that it loads the changed state 7.
        list = orders();
        OrderDetailActivity detail = detail(list, "西红柿 1kg"), stale = detail(list, "西红柿 1kg");
        assertTrue(texts(root(detail)).contains("已完成"));
        click(root(detail), "申请退货");
        confirm();
        assertEquals("退款成功", toast());
        assertTrue(detail.isFinishing());
        assertEquals(100.0, u.usdt, 0.001);
        // State 4 is refunded, and the balance is back to 100.
        assertEquals(4, order("13800080403").get("state").getAsInt());
        click(root(stale), "申请退货");
        confirm();
        assertEquals("该订单不能退款", toast());
    }

    /** J50: 去支付 opens the order page (flow orderDetail) on the stored order; Alipay failure keeps it open, success closes it; balance pays too. */
    @Test
    public void payAnUnpaidOrderFromItsDetail() {
        State.User u = shopper("13800080404");
        order("107", false);
        order("105", false);
        OrderListActivity list = orders();
        OrderDetailActivity detail = detail(list, "原味薯片 70g");
        click(root(detail), "去支付");
        OrderCommitActivity page = (OrderCommitActivity) next(detail);
        // The page knows it pays an existing order, not a new one.
        assertEquals("orderDetail", page.sourceFlag);
        // Pickup is not chosen, so freight ¥2.00 is added: 7.50 + 2.00 = 9.50.
        assertTrue(texts(root(page)).containsAll(List.of("幸福路9号", "李四　13800080404", "原味薯片 70g", "¥2.00", "7.50", "9.50")));
        // Result status 4000 makes the payment fail; 9000 below makes it succeed.
        PayTask.setResultStatus("4000");
        submit(page, R.id.alipay_checkbox);
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(page.isFinishing());
        PayTask.setResultStatus("9000");
        // Clearing the started activities lets the assertNull below prove that a successful Alipay
        // payment starts nothing.
        shadowOf(page).clearNextStartedActivities();
        submit(page, 0);
        waitFor(page::isFinishing);
        assertEquals("支付成功", toast());
        assertNull(shadowOf(page).getNextStartedActivity());
        String payNo = null;
        // Takes the last pay number in the iteration order of pending; the order stays unpaid
        // until the server is notified.
        for (String no : backend.state().pending.keySet()) payNo = no;
        assertTrue(backend.state().notifyPaid(payNo)); // Alipay tells the server
        JsonObject chips = backend.state().orders("13800080404").get(1);
        assertEquals(1, chips.get("state").getAsInt());
        // payMode 3 records Alipay.
        assertEquals(3, chips.get("payMode").getAsInt());

        OrderDetailActivity rice = detail(list, "东北大米 5kg");
        click(root(rice), "去支付");
        page = (OrderCommitActivity) next(rice);
        assertTrue(texts(root(page)).containsAll(List.of("东北大米 5kg", "¥3.00", "42.00")));
        submit(page, R.id.yue_zhifu_checkbox);
        password(page, "123456");
        assertTrue(next(page) instanceof PayResultActivity);
        // Rice costs 39.00 plus 3.00 freight, so 100 − 42.00 = 58.00; the chips went through
        // Alipay and did not touch the balance.
        assertEquals(58.0, u.usdt, 0.001);
        assertEquals(1, order("13800080404").get("state").getAsInt());
    }

    /** J52: 提货记录 (a hidden row button) opens the pick-up list: 待提取 until the shop hands the goods over, then 已提取. */
    @Test
    public void pickUpListFollowsTheOrder() {
        shopper("13800080405");
        order("105", true);
        OrderDetailActivity detail = detail(orders(), "东北大米 5kg");
        // The button is hidden in the row but still takes a tap; it opens the pick-up record
        // dialog.
        tap(root(detail), R.id.tv_take_meal1);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).containsAll(List.of("商品：东北大米 5kg", "待提取")));
        latestDialog().dismiss();
        // State 2 marks the goods as handed over, so the next open shows 已提取.
        order("13800080405").addProperty("state", 2); // the shop hands the goods over
        tap(root(detail), R.id.tv_take_meal1);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains("已提取"));
    }
}
