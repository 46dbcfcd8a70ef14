/*
 * Checks the withdrawal record screen in three cases. Records are split across the state tabs, and
 * the money filter must narrow each tab. A refused pull and a failed page must be recovered, and a
 * filter picked after the screen is recreated must still reach the fragment on display. Records
 * are made through direct backend calls.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.home.ui.TransactionListFragment;
import backend.State;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** J62: withdrawal records by state tab, with the money filter (started by its intent). */
public class WithdrawListActivityTest extends WalletTestBase {

    private static List<String> tab(WithdrawListActivity list, int i) {
        // Reads the texts of the i-th tab's fragment; its view must already be created.
        return texts(list.fragments.get(i).getView());
    }

    /** A payer with a bank card who asked to withdraw 150 of the balance and 120 coupons. */
    private static State.User withdrawing(String phone) throws Exception {
        // Starting with 500 of balance and 200 coupons, 150 and 120 are withdrawn.
        State.User u = payer(phone, 500, 200);
        api(u, "ModifyBankInfo?bankCard=6222021234567894&bankName=工商银行&bankArea=北京分行&name=张三&payPassword=" + PAY);
        api(u, "TransferUsdtOut?amount=150&payPassword=" + PAY);
        api(u, "TransferCouponOut?amount=120&payPassword=" + PAY);
        return u;
    }

    @Test
    public void recordsSplitByStateAndTheFilterKeepsOneMoney() throws Exception {
        State.User u = withdrawing("13800090191");
        // transfers.get(0) is the newer coupon record, marked here as paid out.
        u.transfers.get(0).addProperty("state", "1");
        WithdrawListActivity list = start(WithdrawListActivity.class);
        // Listed amounts are net of the ¥2.00 fee, so 150 shows as -148.00 and 120 as -118.00.
        assertTrue(tab(list, 0).containsAll(List.of("抵扣券提现", "-118.00", "已到账", "余额提现", "-148.00", "审核中")));
        assertTrue(tab(list, 1).contains("余额提现"));
        // Tab 1 holds only the records still in review.
        assertFalse(tab(list, 1).contains("抵扣券提现"));

        tap(list, "筛选");
        click(dialog(), "抵扣券");
        click(dialog(), "确定");
        assertEquals("抵扣券", list.statusView.getText().toString());
        assertFalse(tab(list, 0).contains("余额提现"));
        assertTrue(tab(list, 0).contains("抵扣券提现"));
        tap(list, "审核中");
        // The coupon filter combined with the in-review tab leaves nothing.
        assertEquals(List.of("暂无记录"), tab(list, 1));
    }

    /** A refused pull ends as failed; a page that failed comes with the next load-more. */
    @Test
    public void aRefusedPullEndsAndAFailedPageIsAskedForAgain() throws Exception {
        State.User u = payer("13800090192", 500, 0);
        api(u, "ModifyBankInfo?bankCard=6222021234567894&bankName=工商银行&bankArea=北京分行&name=张三&payPassword=" + PAY);
        api(u, "TransferUsdtOut?amount=150&payPassword=" + PAY);
        // One record plus ten copies makes 11, so the list needs a second page of ten.
        for (int i = 0; i < 10; i++) u.transfers.add(u.transfers.get(0).deepCopy()); // 11: two pages of ten
        TransactionListFragment all = start(WithdrawListActivity.class).fragments.get(0);
        assertEquals(Boolean.FALSE, refusedPull(all.refreshLayout, "GetTransferLog", 1));
        failedPageThenNext(all.refreshLayout, "GetTransferLog");
        // All 11 rows arrive once the failed page is asked for again.
        assertEquals(11, all.adapter.getData().size());
    }

    /** Once the screen is recreated (a rotation), a picked filter still reaches the list shown. */
    @Test
    public void afterARecreateTheFilterReachesTheShownList() throws Exception {
        withdrawing("13800090193");
        // setup() takes the screen through create, start and resume before it is recreated.
        ActivityController<WithdrawListActivity> screen = Robolectric.buildActivity(WithdrawListActivity.class).setup();
        settle();
        screen.recreate();
        settle();
        WithdrawListActivity list = screen.get();
        // The fragment list must hold the fragments attached to the new pager, not the ones from
        // before the recreate.
        assertSame(list.viewPager, list.fragments.get(0).getView().getParent());
        assertTrue(tab(list, 0).containsAll(List.of("抵扣券提现", "余额提现")));
        tap(list, "筛选");
        click(dialog(), "余额");
        click(dialog(), "确定");
        assertTrue(tab(list, 0).contains("余额提现"));
        assertFalse(tab(list, 0).contains("抵扣券提现"));
    }
}
