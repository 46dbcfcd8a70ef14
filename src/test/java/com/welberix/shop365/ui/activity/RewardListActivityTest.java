/*
 * Has a referred friend create and pay two goods orders through the backend API, then opens the
 * reward list. The share tab (fragment 0) must list the friend's phone, each good with its bonus,
 * and the balance label. The home tab (fragment 1) must be empty. The referrer's balance must
 * equal the sum of the bonuses, and a refused GetBonusList pull must end as failed.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import app.home.ui.RewardListFragment;
import backend.State;

import java.util.List;

import org.junit.Test;

/** J61: reward records by tab (Mine's 奖励明细 opens the screen); a refused pull ends as failed. */
public class RewardListActivityTest extends WalletTestBase {

    @Test
    public void aFriendsPaidOrderShowsUnderShareBonusesAndTheHomeTabIsEmpty() throws Exception {
        State.User friend = payer("13800090182", 100, 0);
        State.User u = payer("13800090181", 0, 0);
        // Setting the referrer before the orders are paid is what makes the bonuses go to u.
        friend.referrer = u.phone;
        for (String goods : new String[]{"103", "101"}) {
            String order = api(friend, "CreateOrder?amount=1&shopFlag=1&goodsId=" + goods).getAsJsonObject("data").get("orderId").getAsString();
            api(friend, "PayOrders?payMode=1&payPassword=" + PAY + "&orderIds=" + order);
        }
        Activity rewards = start(RewardListActivity.class);
        List<String> share = texts(((RewardListActivity) rewards).getSupportFragmentManager().getFragments().get(0).getView());
        assertTrue(share.containsAll(List.of("13800090182", "+1.50", "红富士苹果 2.5kg", "+0.18", "本地小白菜 500g", "余额")));
        assertEquals(List.of("暂无记录"), texts(((RewardListActivity) rewards).getSupportFragmentManager().getFragments().get(1).getView()));
        // 1.50 plus 0.18 from the two orders makes 1.68. The delta absorbs floating-point error in
        // the double.
        assertEquals(1.68, u.usdt, 0.001);

        // A refused pull shows the server's word and ends as failed, so the list can be pulled again.
        RewardListFragment shareTab = (RewardListFragment) ((RewardListActivity) rewards).getSupportFragmentManager().getFragments().get(0);
        assertEquals(Boolean.FALSE, refusedPull(shareTab.refreshLayout, "GetBonusList", 1));
        assertEquals("服务器繁忙", toast());
    }
}
