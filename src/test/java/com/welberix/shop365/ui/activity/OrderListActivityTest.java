/*
 * Checks the order list activity's tabs and paging. Orders are seeded through the test backend,
 * and the list opens either from Mine or directly, with an "index" extra choosing the starting
 * tab; tab() collects the texts of one tab's fragment view. The second test fills the backend with
 * 31 orders so that the 全部 tab needs two pages. It then drives a refused pull-to-refresh and a
 * failed load-more through shared helpers, pays one order and checks that the list reloads only
 * its first page.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.home.ui.OrderListFragment;
import backend.State;
import com.welberix.shop365.OrderTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class OrderListActivityTest extends OrderTestBase {

    private static List<String> tab(OrderListActivity list, int i) {
        // Reads the texts in the fragment's whole view, so only rows that are laid out count.
        return texts(list.fragments.get(i).getView());
    }

    /** J46: Mine → 全部订单; 全部 lists both orders, 待付款 the unpaid one with its price, 待收货 the paid one; a tab without orders shows 暂无记录. */
    @Test
    public void tabsListOrdersByState() {
        shopper("13800080301");
        order("105", false);
        order("101", true);
        Activity main = start(MainActivity.class);
        tap(root(main), R.id.fl_mine);
        click(root(main), "全部订单");
        OrderListActivity list = (OrderListActivity) next(main);
        assertTrue(tab(list, 0).containsAll(List.of("东北大米 5kg", "待付款", "取消订单", "去支付", "本地小白菜 500g", "已支付", "6.50", "| 幸福家园1栋")));
        click(root(list), "待付款");
        // Clicking a tab title moves the pager: 待付款 is page 1.
        assertEquals(1, list.viewPager.getCurrentItem());
        assertTrue(tab(list, 1).contains("东北大米 5kg"));
        assertFalse(tab(list, 1).contains("本地小白菜 500g"));
        // findViewById returns the first tv_price in the tab, which belongs to its only row, the
        // unpaid rice order.
        assertEquals("42.00", ((TextView) list.fragments.get(1).getView().findViewById(R.id.tv_price)).getText().toString());
        click(root(list), "待收货");
        assertTrue(tab(list, 2).containsAll(List.of("本地小白菜 500g", "已支付", "申请退货")));
        assertFalse(tab(list, 2).contains("东北大米 5kg"));

        shopper("13800080302");
        // Index 2 opens the 待收货 tab directly; the new shopper has no orders, so the tab shows only
        // the empty text.
        list = start(OrderListActivity.class, new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("index", 2));
        assertEquals(2, list.viewPager.getCurrentItem());
        assertEquals(List.of("暂无记录"), tab(list, 2));
    }

    /** J46: a refused pull ends as failed; a page that failed comes with the next load-more; paying an order after paging lists the first page again. */
    @Test
    public void aRefusedPullAFailedPageAndAPaymentAfterPaging() throws Exception {
        State.User u = shopper("13800080303");
        // One order is created through the API and then copied 30 times straight into the backend,
        // which makes 31 orders.
        WalletTestBase.api(u, "CreateOrder?amount=1&shopFlag=1&goodsId=105");
        for (int i = 0; i < 30; i++) backend.state().orders.add(backend.state().orders(u.phone).get(0).deepCopy()); // 31: two pages of thirty
        OrderListActivity list = start(OrderListActivity.class);
        OrderListFragment all = list.fragments.get(0);
        // FALSE means that the refused pull ended as failed.
        assertEquals(Boolean.FALSE, refusedPull(all.refreshLayout, "GetNewOrderList", 1));
        failedPageThenNext(all.refreshLayout, "GetNewOrderList");
        // After the failed page is loaded again, both pages are listed: 30 + 1 = 31.
        assertEquals(31, all.adapter.getData().size());

        tap(all.getView(), R.id.btn_pay);
        OrderCommitActivity page = (OrderCommitActivity) next(list);
        submit(page, R.id.yue_zhifu_checkbox);
        password(page, "123456");
        // Paying reloads only the first page, so 30 of the 31 orders are listed.
        assertEquals(30, all.adapter.getData().size());
    }
}
