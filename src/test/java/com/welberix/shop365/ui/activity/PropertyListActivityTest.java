/*
 * Builds account history through backend API calls, a card purchase and a coupon transfer to a
 * shop owner, then opens the flow list from the asset screen. Each tab's texts are read through
 * the activity's fragment list. The coupon tab's filter is driven through a NumberPicker dialog. A
 * refused GetAccountFlow pull must end as failed with the server's message toasted.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import app.home.ui.CouponListFragment;
import backend.State;

import java.util.List;

import org.junit.Test;

/** J54: the account flows by tab, and the coupon tab's filter; a refused pull ends as failed. */
public class PropertyListActivityTest extends WalletTestBase {

    /**
     * Index i follows the fragment manager's order, which the assertions below treat as 0 balance,
     * 1 coupon and 2 storage. The fragment's view must already exist.
     */
    private static List<String> tab(Activity list, int i) {
        return texts(((PropertyListActivity) list).getSupportFragmentManager().getFragments().get(i).getView());
    }

    private static void filter(Activity list, int option) {
        tap(list, "筛选");
        View picker = dialog();
        find(picker, NumberPicker.class).setValue(option);
        click(picker, "确定");
    }

    @Test
    public void eachTabListsItsMoneyAndTheCouponFilterKeepsOneKind() throws Exception {
        State.User owner = backend.state().addUser("13800090119", "secret1");
        owner.isShop = 1;
        // A balance of 300 means the 100 card purchase shows as -100.00 with 200.00 left. The 4
        // transferred out of the +10.00 coupon credit leaves 6.00.
        State.User u = payer("13800090111", 300, 0);
        api(u, "BuyCard?cardId=1&num=1&payMode=1&payPassword=" + PAY);
        api(u, "TransferCouponToShoper?username=13800090119&amount=4&payPassword=" + PAY);
        Activity prop = start(PropertyActivity.class);
        tap(prop, "资金明细");
        Activity list = next(prop);
        tap(list, " 仓储券");
        assertTrue(tab(list, 0).containsAll(List.of("余额", "-100.00", "当前余额(200.00)")));
        assertTrue(tab(list, 1).containsAll(List.of("+10.00", "-4.00", "当前抵扣券(6.00)")));
        assertTrue(tab(list, 2).containsAll(List.of("仓储券", "+100.00")));

        tap(list, "抵扣券");
        // Option 2 keeps only the shopping-bonus credit, option 1 matches no record, and option 0
        // shows everything again.
        filter(list, 2);
        assertTrue(tab(list, 1).containsAll(List.of("购物(仓储)赠送收益", "+10.00")));
        assertFalse(tab(list, 1).contains("-4.00"));
        filter(list, 1);
        assertTrue(tab(list, 1).contains("暂无记录"));
        filter(list, 0);
        assertTrue(tab(list, 1).containsAll(List.of("全部", "+10.00", "-4.00")));

        // A refused pull shows the server's word and ends as failed, so the list can be pulled again.
        CouponListFragment coupons = (CouponListFragment) ((PropertyListActivity) list).getSupportFragmentManager().getFragments().get(1);
        assertEquals(Boolean.FALSE, refusedPull(coupons.refreshLayout, "GetAccountFlow", 1));
        assertEquals("服务器繁忙", toast());
    }
}
