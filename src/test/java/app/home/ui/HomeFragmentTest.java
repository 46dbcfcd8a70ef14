/*
 * UI tests of the home tab: the goods feed, notices and banners, class tabs with paging, quick add
 * to cart, and the rules and member card screens. The public static helpers seed and read the
 * shared backend state. The package helpers reach HomeFragment's fields through MainActivity's nav
 * host.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.model.NoticeData;
import backend.State;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.ui.activity.MainActivity;
import com.youth.banner.adapter.BannerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class HomeFragmentTest extends AppTestBase {

    /** Eleven more goods of class 31 (日用百货 › 清洁用品) named 试用装N, so its lists run to a second page. */
    public static void moreGoods() {
        // Starts at 12 when goods 901 already exists, so the loop adds goods once per backend
        // state and repeated calls add no duplicates.
        for (int i = backend.state().find("goods", "goods_id", "901") == null ? 1 : 12; i <= 11; i++) {
            // For i = 1 to 11: id 900 + i, name 试用装i, price 20 − i (19.00 down to 9.00), sellCount
            // i, shop 9, stock 10.
            backend.state().list("goods").add(JsonParser.parseString("{\"goods_id\":\"" + (900 + i) + "\",\"goods_name\":\"试用装" + i + "\",\"goods_price\":\"" + (20 - i)
                    + ".00\",\"classId\":31,\"shop_id\":9,\"stock\":10,\"sellCount\":" + i + ",\"deduction\":0,\"isHot\":0,\"thumbnail\":\"\","
                    + "\"thumbnails\":[],\"contentList\":[],\"presell\":0}").getAsJsonObject());
        }
    }

    /** The user's cart lines as "goodsId×count" in order. */
    public static List<String> cart(State.User user) {
        List<String> out = new ArrayList<>();
        // goods_num is read with getAsInt, which also parses a count stored as a JSON string.
        for (JsonObject line : user.cart) out.add(line.get("goods_id").getAsString() + "×" + line.get("goods_num").getAsInt());
        return out;
    }

    /** A logged-in user whose community is bound to the market of the given shop id. */
    public static State.User bound(String phone, String shop) {
        State.User user = loggedIn(phone);
        // shop_name is copied from the shops entry whose shopId matches, so the shop id must exist
        // in the seed.
        user.house = JsonParser.parseString("{\"shop_id\":\"" + shop + "\",\"shop_name\":\""
                + backend.state().find("shops", "shopId", shop).get("shopName").getAsString() + "\",\"com_name\":\"幸福家园\"}").getAsJsonObject();
        return user;
    }

    static HomeFragment home(Activity main) {
        // Casts whatever the nav host holds, so call it only while the home tab is shown.
        return (HomeFragment) ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    public static List<String> names(List<GoodsInfoBean> goods) {
        List<String> out = new ArrayList<>();
        for (GoodsInfoBean g : goods) out.add(g.getGoodsName());
        return out;
    }

    static List<String> shown(HomeFragment home) {
        return names(home.categoryAdapter.getData());
    }

    static void tab(Activity main, int classId) {
        ((RadioButton) main.findViewById(classId + 999)).performClick();
        settle();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void feedShowsShopNoticesBannersRecommendationsAndPagesTheGoodsOfAClass() {
        moreGoods();
        bound("13800070001", "1");
        Activity main = start(MainActivity.class);
        HomeFragment home = home(main);
        List<String> shown = texts(main.findViewById(R.id.nav_host_fragment));
        assertTrue(shown.toString(), shown.containsAll(List.of("幸福社区超市", "店长推荐", "蔬菜水果", "日用百货", "店长推荐：西红柿", "海南香蕉 预售")));
        BannerAdapter<NoticeData.Notice, ?> notices = (BannerAdapter<NoticeData.Notice, ?>) home.noticeBanner.getAdapter();
        assertEquals(List.of("平台上线公告", "春节配送安排"), List.of(notices.getData(0).getTitle(), notices.getData(1).getTitle()));
        assertEquals(2, home.bannerPager.getRealCount());
        tab(main, 1);
        assertEquals(List.of("本地小白菜 500g", "西红柿 1kg", "红富士苹果 2.5kg", "海南香蕉 预售"), shown(home));
        // Choosing a class tab hides the recommendation block.
        assertEquals(View.GONE, home.recommendContainer.getVisibility());
        tab(main, 3);
        // With moreGoods' eleven extra goods, class 3's first load holds 10 goods, led by 洗衣液 2kg.
        assertEquals(List.of(10, "洗衣液 2kg"), List.of(shown(home).size(), shown(home).get(0)));
        home.refreshLayout.autoLoadMore();
        settle();
        // Loading more appends after the first 10, so 试用装10 and 试用装11 land at positions 10 and 11.
        assertEquals(List.of("试用装10", "试用装11"), shown(home).subList(10, 12));
    }

    /** J19: a pull whose class list is refused or fails ends as failed, and the class tabs still list their goods. */
    @Test
    public void aRefusedOrFailedClassListEndsThePullAndKeepsTheClasses() {
        loggedIn("13800070004");
        Activity main = start(MainActivity.class);
        HomeFragment home = home(main);
        // 1 and 500 are the two failure values given to refusedPull, and each pull must end with
        // FALSE.
        for (int failure : new int[]{1, 500}) {
            assertEquals(Boolean.FALSE, refusedPull(home.refreshLayout, "GetHomeGoodsClass", failure));
        }
        tab(main, 1);
        assertEquals(List.of("本地小白菜 500g", "西红柿 1kg", "红富士苹果 2.5kg", "海南香蕉 预售"), shown(home));
    }

    @Test
    public void quickAddPutsOneInTheCartAndCountsTheBadgeWhileSoldOutGoodsAreRefused() {
        State.User user = loggedIn("13800070002");
        Activity main = start(MainActivity.class);
        tab(main, 1);
        RecyclerView grid = main.findViewById(R.id.topScrollList);
        // Taps quick-add at positions 0, 1, 0 of class 1, adding 101 twice and 102 once.
        for (int position : new int[]{0, 1, 0}) {
            grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.addCart).performClick();
            settle();
        }
        assertEquals("加入购物车成功", d.l.f.i_2.lastText);
        assertEquals(List.of("101×2", "102×1"), cart(user));
        // The badge counts pieces, not lines: 2 + 1 = 3.
        assertEquals(List.of("3"), texts(main.findViewById(R.id.tv_cart_count)));
        tab(main, 2);
        RecyclerView.ViewHolder oil = grid.findViewHolderForAdapterPosition(1);
        assertEquals(View.VISIBLE, oil.itemView.findViewById(R.id.item_goods_soldout).getVisibility());
        oil.itemView.findViewById(R.id.addCart).performClick();
        settle();
        // The sold-out goods at position 1 of class 2 is refused, and the badge stays 3.
        assertEquals("库存不足", d.l.f.i_2.lastText);
        assertEquals(List.of("3"), texts(main.findViewById(R.id.tv_cart_count)));
    }

    @Test
    public void rulesImageAndMemberCardOpenFromHomeAndFromMine() {
        // Pass 0 opens both screens from the home tab with usdt 0. Pass 1 opens them from the mine
        // tab with usdt 88.5, shown as 88.50.
        for (int i = 0; i < 2; i++) {
            String phone = "1380007001" + i;
            loggedIn(phone).usdt = 88.5 * i;
            Activity main = start(MainActivity.class);
            if (i == 1) {
                ((RadioButton) main.findViewById(R.id.main_tab_mine)).performClick();
                settle();
            }
            main.findViewById(i == 0 ? R.id.floatingLayout : R.id.rulesText).performClick();
            Activity rules = next(main);
            assertTrue(texts(rules.getWindow().getDecorView()).contains("购物规则"));
            main.findViewById(i == 0 ? R.id.memberCardButton : R.id.memberCardText).performClick();
            Activity card = next(main);
            List<String> shown = texts(card.getWindow().getDecorView());
            // The card must show "卡号|" plus the phone, the phone itself, and the usdt with two
            // decimals.
            assertTrue(shown.toString(), shown.containsAll(List.of("卡号|" + phone, phone, i == 0 ? "0.00" : "88.50")));
            assertNotNull(((ImageView) card.findViewById(R.id.iv_qr)).getDrawable());
            // checkActivities(true) makes Robolectric throw ActivityNotFoundException when nothing
            // handles a started intent. Pass 0 therefore records the alipays intent, and pass 1
            // must show the failure message.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(i == 1);
            click(card.getWindow().getDecorView(), "打开支付宝");
            if (i == 0) {
                assertEquals("alipays", shadowOf(card).getNextStartedActivity().getData().getScheme());
            } else {
                assertEquals("跳转失败，请确认安装了支付宝", d.l.f.i_2.lastText);
            }
        }
    }
}
