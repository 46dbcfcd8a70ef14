/*
 * Exercises the order confirmation page. Tests reach it from the cart with checkout or from a
 * goods page with buyNow, switch between delivery and pickup, pick an address, and pay by balance,
 * storage coupons, WeChat or Alipay. Each test builds a shopper, submits with a payment checkbox
 * id (0 submits without ticking a new one) and enters the pay password. It then checks toasts, the
 * backend's orders and the user's balances. Money assertions start from a balance of 100 and
 * storage of 50, with a delivery freight of 3.00.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.OrderTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.wxapi.WXPayEntryActivity;

import java.util.List;

import org.junit.Test;

public class OrderCommitActivityTest extends OrderTestBase {

    private static JsonObject lastOrder(String phone) {
        // Index 0 is the newest order: after two buy-nows, it is the second goods.
        return backend.state().orders(phone).get(0);
    }

    /** The cart tab (all lines checked) → 结算. */
    private static OrderCommitActivity checkout(String phone, Object... lines) {
        // Lines are goods id and quantity pairs put in the cart; all of them are checked, so 结算
        // takes every line.
        shopper(phone, lines);
        Activity main = start(MainActivity.class);
        tap(root(main), R.id.fl_cart);
        click(root(main), "结算");
        return (OrderCommitActivity) next(main);
    }

    /** J43: delivery shows the default address and its freight, pickup the shop at ¥0.00; an address picked out of range is refused. */
    @Test
    public void deliveryOrPickupAndThePickedAddressSetTheFreight() {
        State.User u = shopper("13800080201");
        u.addresses.add(json("id", 8, "sname", "王五", "phone", "13800080201", "province", "上海市", "city", "上海市", "area", "浦东新区",
                "address", "世纪大道1号", "isDefault", "0"));
        // With the default address, freight is ¥3.00, so 29.90 + 3.00 = 32.90 is shown as the
        // total.
        OrderCommitActivity page = buyNow("103");
        assertTrue(texts(root(page)).containsAll(List.of("北京市北京市朝阳区幸福路9号", "李四　13800080201", "红富士苹果 2.5kg",
                "示例小店满20.00元配送到家", "¥3.00", "29.90", "32.90")));
        click(root(page), "门店自提");
        // Pickup shows the shop instead of an address and charges no freight, so the total stays
        // 29.90.
        assertTrue(texts(root(page)).containsAll(List.of("幸福社区超市 | 13800000001", "幸福路1号", "¥0.00", "29.90")));
        assertFalse(texts(root(page)).contains("32.90"));
        click(root(page), "送货上门");
        assertTrue(texts(root(page)).contains("32.90"));

        tap(root(page), R.id.rl_checkedAddress);
        // The request intent is only peeked, so next(page) can still open the address list, and
        // the intent is kept for receiveResult.
        Intent asked = shadowOf(page).peekNextStartedActivityForResult().intent;
        Activity list = next(page);
        click(root(list), "上海市上海市浦东新区世纪大道1号");
        // Robolectric does not hand the list's result back by itself; receiveResult delivers it to
        // the page as if the list had finished.
        shadowOf(page).receiveResult(asked, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        settle();
        assertTrue(texts(root(page)).containsAll(List.of("上海市上海市浦东新区世纪大道1号", "王五　13800080201")));
        assertEquals("当前地址超出配送范围", toast());
        // Clearing the last toast makes the next assertion prove that submitting showed the
        // refusal again, rather than the toast from picking the address.
        d.l.f.i_2.lastText = null;
        submit(page, R.id.yue_zhifu_checkbox);
        assertEquals("当前地址超出配送范围", toast());
        // The refusal happens before any order is created.
        assertEquals(0, backend.state().orders("13800080201").size());
    }

    /** J44: the rules sheet, each cart group's goods bag and the shop's phone in the dialer (once the phone permission is granted). */
    @Test
    public void rulesGoodsBagAndCallTheShop() {
        OrderCommitActivity page = checkout("13800080202", "101", 2, "104", 1);
        tap(root(page), R.id.sdv_fapiao_xiangqing);
        assertTrue(texts(latestDialog().getWindow().getDecorView()).contains(
                "路程3公里以内免费，3公里以外，每增加1公里增加1块钱费用，配送辛苦请您体谅。10公里以外不配送。"));
        latestDialog().dismiss();
        RecyclerView groups = page.findViewById(R.id.rv_commit);
        // Each child of rv_commit is one cart group (here in-stock goods, then presale goods);
        // tapping a group opens its goods bag.
        groups.getChildAt(0).performClick();
        Activity bag = next(page);
        assertTrue(texts(root(bag)).containsAll(List.of("商品清单", "共1件商品", "本地小白菜 500g", "7.00", "X2")));
        groups.getChildAt(1).performClick();
        bag = next(page);
        assertTrue(texts(root(bag)).containsAll(List.of("预计3天后到货", "海南香蕉 预售", "12.00", "X1")));
        click(root(page), "门店自提");
        // With j.granted false, the call asks for permission and is refused, so no dial intent is
        // started.
        d.l.d.j.granted = false;
        click(root(page), "联系商家");
        assertEquals("无法获取电话权限", toast());
        d.l.d.j.granted = true;
        click(root(page), "联系商家");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getDataString());
    }

    /** J45 + J51: cart order paid from the balance with the pay password → PayResult → 查看订单; detail order paid with storage coupons. */
    @Test
    public void placeAnOrderAndPayWithBalanceOrStorageCoupons() {
        OrderCommitActivity page = checkout("13800080203", "101", 2, "102", 3);
        // Submitting without a payment choice is refused before anything reaches the server.
        submit(page, 0);
        assertEquals("请选择付款方式", toast());
        ((android.widget.EditText) page.findViewById(R.id.address_remark)).setText(" 放门口 ");
        submit(page, R.id.yue_zhifu_checkbox);
        assertEquals("请输入支付密码", toast());
        password(page, "123456");
        JsonObject order = lastOrder("13800080203");
        assertEquals(1, order.get("state").getAsInt());
        assertEquals(1, order.get("payMode").getAsInt());
        assertEquals("放门口", order.get("remark").getAsString());
        assertEquals("27.70", order.get("payUsdt").getAsString()); // 7.00 + 17.70 + freight 3.00
        State.User u = backend.state().user("13800080203");
        // 100 − 27.70 = 72.30 left in the balance.
        assertEquals(72.30, u.usdt, 0.001);
        // Paying clears the cart lines that were checked out.
        assertTrue(u.cart.isEmpty());
        Activity result = next(page);
        assertTrue(texts(root(result)).contains("支付完成"));
        click(root(result), "查看订单");
        Activity orders = next(result);
        assertTrue(texts(root(orders)).containsAll(List.of("已支付", "本地小白菜 500g", "西红柿 1kg", "27.70")));

        page = buyNow("105");
        click(root(page), "门店自提");
        submit(page, R.id.union_checkbox);
        password(page, "123456");
        assertEquals(11.0, u.storage, 0.001); // 50 − 39.00, pickup has no freight
        // payMode 5 records payment with storage coupons; balance payment is 1.
        assertEquals(5, lastOrder("13800080203").get("payMode").getAsInt());
        assertTrue(next(page) instanceof PayResultActivity);
    }

    /** J45: WeChat and Alipay stand-ins answer cancelled: 取消支付, the order list opens and the order stays unpaid. */
    @Test
    public void weChatAndAlipayCancelledLeaveTheOrderUnpaid() {
        shopper("13800080204");
        OrderCommitActivity page = buyNow("107");
        submit(page, R.id.wechat_checkbox);
        Activity weChat = next(page);
        assertTrue(weChat instanceof WXPayEntryActivity);
        // The cancelled WeChat answer closes the page and opens the order list, with the order
        // left at state 0.
        assertEquals("取消支付", toast());
        assertTrue(page.isFinishing());
        assertTrue(next(page) instanceof OrderListActivity);
        assertEquals(0, lastOrder("13800080204").get("state").getAsInt());

        OrderCommitActivity second = buyNow("108");
        submit(second, R.id.alipay_checkbox);
        // The Alipay answer arrives asynchronously, so the test polls until the page finishes.
        waitFor(second::isFinishing);
        assertEquals("取消支付", toast());
        assertEquals("洗衣液 2kg", lastOrder("13800080204").get("goodsName").getAsString());
        assertEquals(0, lastOrder("13800080204").get("state").getAsInt());
        // Both cancelled orders stay on the server, unpaid.
        assertEquals(2, backend.state().orders("13800080204").size());
    }

    /** J45 guards: no pay password set → PayPass; a second tap within a second; a wrong password is refused by the server. */
    @Test
    public void payPasswordGateFastClickAndWrongPassword() {
        State.User u = shopper("13800080205");
        // A paypass of 0 is the flag MainActivity writes when no pay password is set; the page
        // reads it before it asks for a password.
        com.tencent.mmkv.MMKV.defaultMMKV().encode("paypass", 0);
        OrderCommitActivity page = buyNow("101");
        submit(page, R.id.yue_zhifu_checkbox);
        assertEquals("请先设置支付密码", toast());
        assertEquals(PayPassActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        com.tencent.mmkv.MMKV.defaultMMKV().encode("paypass", 1);
        // Two submits within a second: the first goes on to password entry, the second only shows
        // the repeat warning.
        click(root(page), "提交订单");
        click(root(page), "提交订单");
        assertEquals("短时间请勿重复提交", toast());
        password(page, "654321");
        assertEquals("支付密码错误", toast());
        // A wrong password leaves the balance at 100; the order was created but stays unpaid, and
        // the page moves to the order list.
        assertEquals(100.0, u.usdt, 0.001);
        assertEquals(0, lastOrder("13800080205").get("state").getAsInt());
        assertEquals(1, backend.state().orders("13800080205").size());
        assertTrue(next(page) instanceof OrderListActivity);
    }

    /** J45: a payment that fails on the way keeps the page open; submitting again pays the order already created, and only it. */
    @Test
    public void submittingAgainAfterAFailedPaymentPaysTheCreatedOrderOnce() {
        State.User u = shopper("13800080206");
        OrderCommitActivity page = buyNow("105");
        click(root(page), "门店自提");
        // failNext makes the next PayOrders call answer 500 once, after the order has been
        // created.
        backend.state().failNext.put("PayOrders", 500);
        submit(page, R.id.yue_zhifu_checkbox);
        password(page, "123456");
        assertFalse(page.isFinishing());
        // Submitting again reuses the order created before the failure, so there is still only one
        // order, now paid.
        submit(page, 0);
        password(page, "123456");
        assertEquals(1, backend.state().orders("13800080206").size());
        assertEquals(1, lastOrder("13800080206").get("state").getAsInt());
        assertEquals(61.0, u.usdt, 0.001); // 100 − 39.00, pickup has no freight
        assertTrue(next(page) instanceof PayResultActivity);
    }

    /** J43 + J45: with no address saved, delivery asks for one instead of closing the app; pickup needs none. */
    @Test
    public void deliveryWithoutAnAddressAsksForOne() {
        // With no saved address, the delivery submit must stop with a prompt before any order is
        // created.
        shopper("13800080207").addresses.clear();
        OrderCommitActivity page = buyNow("105");
        submit(page, R.id.yue_zhifu_checkbox);
        assertEquals("请选择收货地址", toast());
        assertEquals(0, backend.state().orders("13800080207").size());
        click(root(page), "门店自提");
        // Pickup needs no address, so the same submit goes on to the password prompt.
        submit(page, 0);
        assertEquals("请输入支付密码", toast());
    }
}
