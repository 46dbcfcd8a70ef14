/*
 * Cart and order helpers built on AppTestBase. shopper fills a logged-in user's backend record
 * with a pay password, balances, a house, a default address and cart lines. buyNow goes from goods
 * detail to the order page, submit presses its submit button, and order chains them and waits for
 * the page to close. After each test the payment SDK results and d.l.d.j.granted are set back to
 * fixed values, so a test that changes them does not affect the next. The 1600dp-tall screen gives
 * pages more height to lay rows out at once.
 */
package com.welberix.shop365;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import backend.State;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.welberix.shop365.ui.activity.GoodsDetailActivity;
import com.welberix.shop365.ui.activity.OrderCommitActivity;


import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Cart and order tests: a shopper with a bound community, a default address and balances. */
@Config(qualifiers = "w360dp-h1600dp")
public abstract class OrderTestBase extends AppTestBase {

    @After
    public void standInsAsAtFirst() {
        PayTask.setResultStatus("6001");
        IWXAPI.setPayResult(-2);
        d.l.d.j.granted = true;
    }

    protected static JsonObject json(Object... kv) {
        JsonObject o = new JsonObject();
        // Arguments alternate key, value. Keys must be Strings, and values go through Gson, so
        // json("id", 7) gives {"id":7} with a number, not a string. An odd count throws when the
        // last value is read.
        for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], new com.google.gson.Gson().toJsonTree(kv[i + 1]));
        return o;
    }

    /** Logged in, pay password 123456, balance 100, storage 50, house in 幸福家园 (shop 1), default address in 北京市; cart lines goodsId, count, .... */
    protected static State.User shopper(String phone, Object... cart) {
        // The fields set below change the backend's record of the user directly, so the app sees
        // them on its next request.
        State.User u = loggedIn(phone);
        u.payPassword = "123456";
        u.usdt = 100;
        u.storage = 50;
        u.house = json("shop_id", "1", "shop_name", "幸福社区超市", "com_id", "1", "com_name", "幸福家园", "name", "张三", "building_no", "1栋");
        u.addresses.add(json("id", 7, "sname", "李四", "phone", phone, "province", "北京市", "city", "北京市", "area", "朝阳区",
                "address", "幸福路9号", "isDefault", "1"));
        // Cart arguments come in pairs, and cart_id is the phone joined to the pair's start index.
        // Two lines for phone 13800000001 get ids 138000000010 and 138000000012.
        for (int i = 0; i < cart.length; i += 2) u.cart.add(json("cart_id", phone + i, "goods_id", cart[i], "goods_num", cart[i + 1]));
        com.tencent.mmkv.MMKV.defaultMMKV().encode("paypass", 1);
        return u;
    }

    protected static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    protected static String toast() {
        // String.valueOf turns a null into "null", so a test that saw no message fails a plain
        // comparison instead of a NullPointerException.
        return String.valueOf(d.l.f.i_2.lastText);
    }

    /** The first view with the id whose texts hold the text (a list row). */
    protected static View row(View root, int id, String text) {
        // Searches depth-first, parent before children, so the outermost matching view wins.
        // texts(root) covers all descendants, so a row matches when any text inside it equals the
        // given text.
        if (root.getId() == id && texts(root).contains(text)) return root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = row(((ViewGroup) root).getChildAt(i), id, text);
                if (v != null) return v;
            }
        return null;
    }

    protected static void tap(View root, int id) {
        // findViewById returns null when no view has the id, and the click then throws
        // NullPointerException.
        root.findViewById(id).performClick();
        settle();
    }

    /** Goods detail (as any goods tap opens it) → 立即购买 → the order page. */
    protected static OrderCommitActivity buyNow(String goodsId) {
        // The goods id goes in the "obj" extra.
        Activity detail = start(GoodsDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("obj", goodsId));
        click(root(detail), "立即购买");
        return (OrderCommitActivity) next(detail);
    }

    /** Picks a pay way (a box id) and taps 提交订单, a second after any earlier submit. */
    protected static void submit(OrderCommitActivity page, int payBox) {
        // Only simulated main-looper time moves 1.1 s; the wall clock and the backend are not
        // affected.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
        // 0 leaves the page's current pay way selected.
        if (payBox != 0) tap(root(page), payBox);
        click(root(page), "提交订单");
    }

    /** An order placed from the goods detail: paid from the balance, or left unpaid (Alipay cancelled). */
    protected static void order(String goodsId, boolean paid) {
        OrderCommitActivity page = buyNow(goodsId);
        // The balance path then needs the password; the Alipay path ends with the Alipay result
        // that the @After method restores.
        submit(page, paid ? R.id.yue_zhifu_checkbox : R.id.alipay_checkbox);
        if (paid) password(page, "123456");
        // waitFor throws if the page has not finished within 15 s.
        waitFor(page::isFinishing);
    }

    /** Types the pay password into the open PassDialog. */
    protected static void password(OrderCommitActivity page, String password) {
        // No confirm button is tapped; order() relies on the typed entry alone to let the page
        // finish.
        page.passDialog.passwordInput.setText(password);
        settle();
    }
}
