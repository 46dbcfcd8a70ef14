/*
 * Drives the market tab of the main screen against shops 1 and 2, checking the goods list, the
 * cart kept by the backend and the cart bar totals. It also covers the start price that gates
 * checkout, the cart popup buttons, dialling the shop with and without the phone permission, and a
 * cart count that answers before the shop has loaded. Helpers open the tab, add goods by list
 * position and press buttons on popup lines, each followed by settle().
 */
package com.welberix.shop365.ui.fragment;

import static app.home.ui.HomeFragmentTest.bound;
import static app.home.ui.HomeFragmentTest.cart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.CartDataBean;
import com.welberix.shop365.http.entity.ShopBean;
import com.welberix.shop365.ui.activity.MainActivity;
import com.welberix.shop365.ui.activity.OrderCommitActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * A tall screen lets the lists lay out enough rows for findViewHolderForAdapterPosition to find
 * positions up to 4; rows not laid out give null.
 */
@Config(qualifiers = "h1000dp")
public class SuperMarketFragmentTest extends AppTestBase {

    static Activity market() {
        // Each call starts a fresh main screen, so the market reloads for whichever user is bound.
        Activity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab_market)).performClick();
        settle();
        return main;
    }

    /** Taps the add button of the goods row at that position of the market's list. */
    static void add(Activity main, int position) {
        RecyclerView goods = main.findViewById(R.id.goods_list);
        // The button with id minus_button is the one that adds here; the cart assertions below
        // show each tap adding one of that goods.
        goods.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.minus_button).performClick();
        settle();
    }

    /** Taps a button of the n-th line of the cart popup. */
    static void line(Dialog pop, int n, int button) {
        RecyclerView group = pop.findViewById(R.id.cart_list);
        // The popup's list is grouped, and the lines sit in a nested list inside its first child.
        RecyclerView lines = group.getChildAt(0).findViewById(R.id.item_shopping_cart_menu_list);
        lines.findViewHolderForAdapterPosition(n).itemView.findViewById(button).performClick();
        settle();
    }

    @Test
    public void marketListsTheShopsGoodsByClassAndOffersCheckoutFromTheStartPrice() {
        loggedIn("13800070020");
        market();
        // A user with no community bound gets this toast and no market.
        assertEquals("暂未绑定社区", d.l.f.i_2.lastText);
        State.User user = bound("13800070021", "1");
        Activity main = market();
        View market = main.findViewById(R.id.nav_host_fragment);
        assertTrue(texts(market).containsAll(List.of("幸福社区超市", "新鲜到家", "满20元配送", "新鲜蔬菜", "时令水果", "米面粮油", "本地小白菜 500g", "3.50", "西红柿 1kg", "5.90")));
        add(main, 1);
        add(main, 2);
        // Positions 1 and 2 are goods 101 and 102.
        assertEquals(List.of("101×1", "102×1"), cart(user));
        // 3.50 + 5.90 = 9.40 is under shop 1's ¥20.00 start price, so the tip stays and checkout
        // is hidden.
        assertTrue(texts(market).containsAll(List.of("2", "¥9.40", "满¥20.00元配送")));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.checkout_button).getVisibility());
        add(main, 4);
        // Position 4, at 29.90, brings the total to 39.30, past the start price, so the fee
        // estimate and 去结算 show.
        assertTrue(texts(market).containsAll(List.of("3", "¥39.30", "预计配送费¥3.00", "去结算")));
        main.findViewById(R.id.checkout_button).performClick();
        Intent order = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("cart", order.getStringExtra("intentFlag"));
        // The order screen is told the items come from the cart and gets the three cart lines.
        assertEquals(3, ((CartDataBean) order.getParcelableArrayListExtra("cartList").get(0)).getList().size());
        bound("13800070022", "2");
        main = market();
        assertTrue(texts(main.findViewById(R.id.nav_host_fragment)).containsAll(List.of("阳光便利店", "原味薯片 70g", "7.50")));
        // Shop 2's start price is ¥10.00.
        assertEquals("满¥10.00元配送", ((TextView) main.findViewById(R.id.delivery_tip_text)).getText().toString());
    }

    @Test
    public void cartPopupChangesCountsNeverBelowOneDeletesAndClears() {
        State.User user = bound("13800070023", "1");
        Activity main = market();
        add(main, 1);
        add(main, 4);
        main.findViewById(R.id.cart_bar_layout).performClick();
        Dialog pop = latestDialog();
        // The popup hides its own total bar.
        assertEquals(View.GONE, pop.findViewById(R.id.total_bar).getVisibility());
        line(pop, 0, R.id.increase_button);
        assertEquals(List.of("101×2", "103×1"), cart(user));
        assertTrue(texts(pop.getWindow().getDecorView()).containsAll(List.of("本地小白菜 500g", "2", "红富士苹果 2.5kg", "29.90", "1")));
        line(pop, 0, R.id.delete_button);
        line(pop, 1, R.id.delete_button);
        // delete_button lowers a count but stops at one: 101 goes from 2 to 1, and 103 stays at 1.
        assertEquals(List.of("101×1", "103×1"), cart(user));
        line(pop, 1, R.id.decrease_button);
        // decrease_button on the line at 1 removes 103 outright.
        assertEquals(List.of("101×1"), cart(user));
        assertEquals("1", texts(main.findViewById(R.id.cart_count_text)).get(0));
        main.findViewById(R.id.cart_bar_layout).performClick();
        click(pop.getWindow().getDecorView(), "清空购物车");
        // Clearing asks for confirmation first.
        click(latestDialog().getWindow().getDecorView(), "确定");
        assertEquals(List.of(), cart(user));
        assertEquals("0", texts(main.findViewById(R.id.cart_count_text)).get(0));
    }

    @Test
    public void popupLinesShowTheDiscountPriceAndTheirCountsReachTheCartBar() {
        State.User user = bound("13800070024", "1");
        Activity main = market();
        add(main, 2);
        main.findViewById(R.id.cart_bar_layout).performClick();
        Dialog pop = latestDialog();
        assertTrue(texts(pop.getWindow().getDecorView()).containsAll(List.of("西红柿 1kg", "5.90")));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.checkout_button).getVisibility());
        for (int i = 0; i < 3; i++) line(pop, 0, R.id.increase_button);
        assertEquals(List.of("102×4"), cart(user));
        // 4 × 5.90 = 23.60 clears the ¥20.00 start price, so checkout turns visible.
        assertTrue(texts(main.findViewById(R.id.nav_host_fragment)).containsAll(List.of("4", "¥23.60", "去结算")));
        assertEquals(View.VISIBLE, main.findViewById(R.id.checkout_button).getVisibility());
    }

    @Test
    public void callDialsTheBoundMarketUnlessThePhonePermissionIsRefused() {
        for (String shop : new String[]{"1", "2"}) {
            bound("1380007003" + shop, shop);
            Activity main = market();
            main.findViewById(R.id.call_button).performClick();
            Intent dial = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            // Each shop's phone goes into a dial intent.
            assertEquals("tel:1380000000" + shop, dial.getDataString());
        }
        Activity main = market();
        try {
            // These static flags are shared by every test, so the finally block sets them back.
            d.l.d.j.granted = false;
            main.findViewById(R.id.call_button).performClick();
            assertEquals("无法获取电话权限", d.l.f.i_2.lastText);
            d.l.d.j.deniedForever = true;
            main.findViewById(R.id.call_button).performClick();
            assertEquals("被永久拒绝授权，请手动授予电话权限", d.l.f.i_2.lastText);
            // When the permission is refused for good, the app's details settings are opened.
            assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        } finally {
            d.l.d.j.granted = true;
            d.l.d.j.deniedForever = false;
        }
    }

    @Test
    public void anEmptyCartKeepsTheTipAndNoCheckoutWhenTheCountAnswersBeforeTheShop() {
        bound("13800070026", "2");
        Activity main = market();
        // The market fragment is tagged with its tab id as a string.
        SuperMarketFragment fragment = (SuperMarketFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentByTag("" + R.id.main_tab_market);
        // The cart count answers while the shop is still the blank one, then the shop arrives.
        fragment.shop = new ShopBean();
        // The cart count answers while the shop is still blank.
        fragment.refreshCart(null);
        settle();
        fragment.lazyLoad();
        settle();
        // With an empty cart, the shop arriving afterwards still leaves checkout hidden and the
        // tip showing with shop 2's start price.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.checkout_button).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.delivery_tip_text).getVisibility());
        assertEquals("满¥10.00元配送", ((TextView) main.findViewById(R.id.delivery_tip_text)).getText().toString());
    }
}
