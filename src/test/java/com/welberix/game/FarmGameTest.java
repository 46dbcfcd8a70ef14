/*
 * Tests of the farm game screens. Each test builds its players directly in the backend's State,
 * opens GameMainActivity by intent, taps views, and reads plot tags, counters and lastText back. A
 * plot's tag is its land's status: 0 empty, 2 tilled, 3 watered, 1 ripe. The slot that would open
 * the next land is tagged -1, and slots after it carry no tag. Every screen opened through open()
 * is recorded so leave() can pause it, and tests that switch user mid-test call leave()
 * themselves. The friend and visitor dialogs are read through their RecyclerView, whose pages hold
 * ten rows.
 */
package com.welberix.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.hjq.bar.TitleBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.welberix.game.http.entity.FriendDataBean;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import friend.ui.FriendAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** J97-J103: the farm game, opened by its intent (nothing in the app opens it), against the backend's /farm/. */
public class FarmGameTest extends AppTestBase {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Pauses the game screens, which stops their 5 s polls. */
    @After
    public void leave() {
        opened.forEach(ActivityController::pause);
        opened.clear();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the screen to resumed, and settle() lets its first backend answers arrive
        // before the caller reads any view.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    private GameMainActivity farm() {
        return open(GameMainActivity.class, new Intent(RuntimeEnvironment.getApplication(), GameMainActivity.class));
    }

    /** A player whose lands have the given states (a ripe land, 1, holds 10). */
    private static State.User player(String phone, int... lands) {
        State.User user = backend.state().addUser(phone, "secret1");
        for (int status : lands) {
            // Lands are numbered from 1 in the order added, so the order of the varargs is the
            // order of the plots.
            State.Land land = new State.Land(user.lands.size() + 1);
            land.status = status;
            // Only ripe land carries yield, 10 each, so a harvest pays 10 for every ripe land.
            land.yield = status == 1 ? 10 : 0;
            user.lands.add(land);
        }
        return user;
    }

    private static void tap(View view) {
        view.performClick();
        settle();
    }

    /**
     * String.valueOf turns a cleared lastText into the text "null", which j99 relies on to show
     * that a tap produced no message.
     */
    private static String toast() {
        return String.valueOf(d.l.f.i_2.lastText);
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    private static List<Object> tags(View... plots) {
        List<Object> tags = new ArrayList<>();
        for (View plot : plots) {
            tags.add(plot.getTag());
        }
        return tags;
    }

    private static List<Object> tags(GameMainActivity a) {
        return tags(a.landPlot1, a.landPlot2, a.landPlot3, a.landPlot4, a.landPlot5, a.landPlot6, a.landPlot7, a.landPlot8, a.landPlot9);
    }

    private static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    /** The list row showing a player, scrolled into view. */
    private static View row(View dialog, String username) {
        // The list is scrolled to the row first because findViewHolderForAdapterPosition returns
        // null for rows that are not laid out, and the lists can be longer than the dialog shows.
        RecyclerView list = dialog.findViewById(R.id.recyler_view);
        List<FriendDataBean.FriendListBean> rows = ((FriendAdapter) list.getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++) {
            if (username.equals(rows.get(i).getUsername())) {
                list.scrollToPosition(i);
                settle();
                return list.findViewHolderForAdapterPosition(i).itemView;
            }
        }
        throw new AssertionError(username + " not in " + texts(dialog));
    }

    /** Twelve new players, two pages of the farm's lists. */
    private static List<String> players(int first) {
        // The phones run from 138001200 plus first to first + 11. Callers start at 20 and 40,
        // which keeps both sets apart from each other and from the fixed test phones 13800120001
        // to 19.
        List<String> ids = new ArrayList<>();
        for (int i = first; i < first + 12; i++) {
            ids.add(player("138001200" + i).memberId);
        }
        return ids;
    }

    /** Scrolls the dialog's list to its end for its next page: refused once, failed once, then served. */
    private static void loadMoreRefusedFailedAndAgain(View dialog, String api) {
        SmartRefreshLayout refresh = dialog.findViewById(R.id.refresh);
        RecyclerView list = dialog.findViewById(R.id.recyler_view);
        // The list starts with exactly one page. The first failNext entry makes the next call come
        // back refused, which shows the server's busy message.
        assertEquals(10, list.getAdapter().getItemCount());
        backend.state().failNext.put(api, 1);
        refresh.autoLoadMore();
        settle();
        assertEquals("服务器繁忙", toast());
        // This entry makes the next call fail, and the list must still hold 10 rows.
        backend.state().failNext.put(api, 500);
        refresh.autoLoadMore();
        settle();
        assertEquals(10, list.getAdapter().getItemCount());
        // The third load must ask for the same page again and reach 12. That proves neither the
        // refused nor the failed load moved the page on.
        refresh.autoLoadMore();
        settle();
        assertEquals(12, list.getAdapter().getItemCount());
    }

    @Test
    public void j97OwnFarmCreatesItsFirstLandShowsEveryPlotAndFollowsTheServerEveryFiveSeconds() {
        State.User me = loggedIn("13800120001");
        GameMainActivity a = farm();
        // A user with no land gets the first one created when the farm opens, which leaves plot 1
        // at 0, plot 2 as the create slot (-1) and plot 3 untagged.
        assertEquals(1, me.lands.size());
        assertEquals(Arrays.asList(0, -1, null), tags(a.landPlot1, a.landPlot2, a.landPlot3));
        assertEquals(Arrays.asList("1", "0", "3", "5", "5"),
                Arrays.asList(text(a.levelView), text(a.richView), text(a.dogFoodCountView), text(a.waterCountView), text(a.fertilizerCountView)));
        assertEquals(View.VISIBLE, a.dogLabel.getVisibility());
        assertEquals(View.INVISIBLE, a.requirementView.getVisibility());
        assertNotNull(a.avatarView.getDrawable());

        // Only backend state is changed here. The screen's five-second poll has to pick up both
        // the new land status and the water count.
        me.lands.get(0).status = 2;
        me.water = 9;
        waitFor(() -> "9".equals(text(a.waterCountView)));
        assertEquals(2, a.landPlot1.getTag());
        waitFor(() -> a.landPlot1.showView.getDrawable() != null);
        assertEquals("需要浇水施肥", text(a.requirementView));

        // The first screen is paused so its poll no longer runs beside the second player's screen.
        leave();
        // Nine lands fill every plot, so no create slot appears. With a dog marked hungry, the dog
        // label goes away while the VIP crown and member hint show.
        State.User full = player("13800120002", 0, 1, 2, 3, 0, 1, 2, 3, 0);
        full.hasDog = 1;
        full.dogHungry = 1;
        loggedIn("13800120002");
        GameMainActivity b = farm();
        assertEquals(Arrays.<Object>asList(0, 1, 2, 3, 0, 1, 2, 3, 0), tags(b));
        assertNull(b.landPlot1.showView.getDrawable());
        assertEquals(View.GONE, b.dogLabel.getVisibility());
        assertEquals(View.VISIBLE, b.vipCrownIcon.getVisibility());
        assertEquals(View.VISIBLE, b.memberHintView.getVisibility());
    }

    @Test
    public void j98ClaimingTheDogShowsItAndASecondClaimGetsTheServersRefusal() {
        State.User me = loggedIn("13800120003");
        GameMainActivity a = farm();
        tap(a.dogLabel);
        assertEquals("领取成功", toast());
        assertEquals(1, me.hasDog);
        assertEquals(View.GONE, a.dogLabel.getVisibility());
        assertEquals(View.VISIBLE, a.vipBadge.getVisibility());
        assertEquals(View.GONE, a.memberHintView.getVisibility());

        // Tapping the title also claims the dog. The second claim shows the server's refusal text
        // as it was sent.
        tap(((TitleBar) a.findViewById(R.id.title_bar)).titleView);
        assertEquals("已经领取过狗狗了", toast());
    }

    @Test
    public void j99OnlyTheCreateSlotOpensANewLandAndOnlyWhileRichLasts() {
        // The second land opens and rich drops from 10 to 0. The third land, which by the message
        // needs 20, is then refused and the count stays at 2.
        player("13800120004", 0).rich = 10;
        State.User me = loggedIn("13800120004");
        GameMainActivity a = farm();
        tap(a.landPlot2);
        assertEquals("开垦成功", toast());
        assertEquals(2, me.lands.size());
        assertEquals(Arrays.asList(0, 0, -1), tags(a.landPlot1, a.landPlot2, a.landPlot3));
        assertEquals("0", text(a.richView));

        // lastText is cleared so the tap on existing plot 1 can be shown to give no message at
        // all.
        d.l.f.i_2.lastText = null;
        tap(a.landPlot1);
        assertEquals("null", toast());
        tap(a.landPlot3);
        assertEquals("财富不足，开垦需要20", toast());
        assertEquals(2, me.lands.size());
    }

    @Test
    public void j100TillWaterFertiliseHarvestAndFeedTheDogMoveThePlotsAndCounters() {
        player("13800120005", 0, 1).hasDog = 1;
        State.User me = loggedIn("13800120005");
        GameMainActivity a = farm();
        // The one ripe land pays its 10 and goes back to 0, so both plots are empty before
        // tilling.
        tap(a.harvestButton);
        assertEquals("收获10财富", toast());
        assertEquals(Arrays.asList(0, 0), tags(a.landPlot1, a.landPlot2));
        assertEquals("10", text(a.richView));
        assertEquals(View.VISIBLE, a.memberHintView.getVisibility());

        // Each button moves every plot that qualifies at once: till takes 0 to 2, water takes 2 to
        // 3, fertilise takes 3 to 1, ripe. The requirement line follows what the plots still need
        // and hides once all are ripe.
        tap(a.tillButton);
        assertEquals("翻地2块", toast());
        assertEquals(Arrays.asList(2, 2), tags(a.landPlot1, a.landPlot2));
        assertEquals("需要浇水施肥", text(a.requirementView));
        tap(a.waterButton);
        assertEquals("浇水2块", toast());
        assertEquals(Arrays.asList(3, 3), tags(a.landPlot1, a.landPlot2));
        assertEquals("4", text(a.waterCountView));
        assertEquals("需要施肥", text(a.requirementView));
        tap(a.fertilizerButton);
        assertEquals("施肥2块，作物已成熟", toast());
        assertEquals(Arrays.asList(1, 1), tags(a.landPlot1, a.landPlot2));
        assertEquals(View.INVISIBLE, a.requirementView.getVisibility());
        tap(a.waterButton);
        assertEquals("没有需要浇水的土地", toast());
        // Two ripe lands at 10 each pay 20, which with the earlier 10 makes 30.
        tap(a.harvestButton);
        assertEquals("收获20财富", toast());
        assertEquals(30, me.rich);

        // The first feed succeeds, lowers the dog food count and hides the member hint. The second
        // is refused because the dog is no longer hungry.
        tap(a.dogFoodButton);
        assertEquals("喂食成功", toast());
        assertEquals("2", text(a.dogFoodCountView));
        assertEquals(View.GONE, a.memberHintView.getVisibility());
        tap(a.dogFoodButton);
        assertEquals("狗狗还不饿", toast());
    }

    @Test
    public void j101FriendsListFollowsAndUnfollowsAndCountsTheFollowed() {
        State.User friend = player("13800120011", 1);
        State.User me = loggedIn("13800120012");
        GameMainActivity a = farm();
        tap(a.friendButton);
        View d = dialog();
        // The counter shows followed friends out of 200. It starts at 0, rises to 1 after the
        // follow and returns to 0 after the unfollow.
        assertTrue(texts(d).contains("0/200"));

        // In the 全部 tab the heart follows a player, and the row's label changes once the answer is
        // back.
        click(d, "全部");
        assertTrue(texts(row(d, "13800120011")).contains("关注"));
        tap(row(d, "13800120011").findViewById(R.id.heart));
        assertEquals("关注成功", toast());
        assertTrue(me.friends.contains(friend.memberId));
        assertTrue(texts(row(d, "13800120011")).contains("已关注"));

        click(d, "关注");
        assertTrue(texts(d).containsAll(Arrays.asList("1/200", "有新动态")));
        // In the 关注 tab the row's texts are fixed in this order, and there the info view unfollows
        // instead of the heart.
        assertEquals(Arrays.asList("13800120011", "等级 ", "1", "满地", "去偷菜"), texts(row(d, "13800120011")));
        tap(row(d, "13800120011").findViewById(R.id.info));
        assertEquals("已取消关注", toast());
        assertTrue(me.friends.isEmpty());
        assertTrue(texts(d).contains("0/200"));
    }

    @Test
    public void j102VisitorsListTheLatestFirstAndCanBeFollowedAndVisited() {
        State.User first = player("13800120013");
        State.User latest = player("13800120014");
        State.User me = loggedIn("13800120015");
        // Visitors are stored newest first, and the dialog must keep that order. The visitor
        // dialog also has no 全部 tab.
        me.visitors.addAll(Arrays.asList(latest.memberId, first.memberId));
        GameMainActivity a = farm();
        tap(a.visitorButton);
        View d = dialog();
        List<String> shown = texts(d);
        assertFalse(shown.contains("全部"));
        assertTrue(shown.indexOf("13800120014") < shown.indexOf("13800120013"));

        tap(row(d, "13800120013").findViewById(R.id.heart));
        assertEquals("关注成功", toast());
        assertEquals(Arrays.asList(first.memberId), new ArrayList<>(me.friends));
        assertTrue(texts(row(d, "13800120013")).contains("已关注"));

        // The row tap only queues an intent. The test opens that intent itself, and the visit must
        // put the current user first among the visited player's visitors.
        tap(row(d, "13800120014"));
        GameOtherActivity other = open(GameOtherActivity.class, shadowOf(a).getNextStartedActivity());
        assertTrue(texts(other.getWindow().getDecorView()).containsAll(Arrays.asList("13800120014", "不可偷")));
        assertEquals(me.memberId, latest.visitors.getFirst());
    }

    @Test
    public void j101j102AFriendsOrVisitorsPageThatIsRefusedOrFailsIsAskedAgainOnTheNextLoad() {
        State.User me = loggedIn("13800120019");
        me.friends.addAll(players(20));
        me.visitors.addAll(players(40));
        GameMainActivity a = farm();
        tap(a.friendButton);
        loadMoreRefusedFailedAndAgain(dialog(), "farm/GetLikeFriendList");
        tap(a.visitorButton);
        loadMoreRefusedFailedAndAgain(dialog(), "farm/GetVisitorList");
    }

    @Test
    public void j103VisitingAFriendStealsOnceFromRipeLandsUnlessAFedDogGuards() {
        // friend has one ripe land and one empty land. guarded has one ripe land and a dog that is
        // not marked hungry.
        State.User friend = player("13800120016", 1, 0);
        State.User guarded = player("13800120017", 1);
        guarded.hasDog = 1;
        State.User me = loggedIn("13800120018");
        me.friends.addAll(Arrays.asList(friend.memberId, guarded.memberId));
        GameMainActivity a = farm();
        tap(a.friendButton);
        View d = dialog();

        tap(row(d, "13800120016").findViewById(R.id.visit_action));
        GameOtherActivity other = open(GameOtherActivity.class, shadowOf(a).getNextStartedActivity());
        View screen = other.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(Arrays.asList("13800120016", "可偷")));
        assertEquals(Arrays.asList(1, 0, null), tags(other.landSlot1, other.landSlot2, other.landSlot3));
        assertEquals(View.GONE, other.friendBadge.getVisibility());
        click(screen, "偷取");
        // The steal takes 2 of the ripe land's 10, leaving 8, and marks the farm as not stealable,
        // so the second try is refused.
        assertEquals("偷取2财富", toast());
        assertEquals(2, me.rich);
        assertEquals(8, friend.lands.get(0).yield);
        assertTrue(texts(screen).contains("不可偷"));
        click(screen, "偷取");
        assertEquals("没有可偷的作物", toast());

        tap(row(d, "13800120017").findViewById(R.id.visit_action));
        GameOtherActivity watched = open(GameOtherActivity.class, shadowOf(a).getNextStartedActivity());
        // A farm guarded by the dog shows the friend badge, and stealing there fails with rich
        // left at 2.
        assertEquals(View.VISIBLE, watched.friendBadge.getVisibility());
        click(watched.getWindow().getDecorView(), "偷取");
        assertEquals("狗狗正在看守，偷取失败", toast());
        assertEquals(2, me.rich);
    }
}
