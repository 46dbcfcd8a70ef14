/*
 * Tests the goods detail screen. It shows price, coupon, stock and presell state, and blocks
 * buying goods that are out of stock. Unknown goods close the screen with a toast. The bottom bar
 * favourites, adds to cart and starts an order, and the share dialog logs a card with the goods
 * page link. The rules dialog lists the return rules, and their bean survives a Parcel round trip.
 * The helpers open a detail either by goods id in the "obj" extra or through the home list's third
 * item.
 */
package com.welberix.shop365.ui.activity;

import static app.home.ui.HomeFragmentTest.cart;
import static app.home.ui.HomeFragmentTest.moreGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.http.entity.RulesDataBean;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class GoodsDetailActivityTest extends AppTestBase {

    static GoodsDetailActivity detail(String goodsId) {
        return start(GoodsDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("obj", goodsId));
    }

    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    static Activity fromHome() {
        Activity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(1000)).performClick();
        settle();
        ((RecyclerView) main.findViewById(R.id.topScrollList)).findViewHolderForAdapterPosition(2).itemView.performClick();
        return next(main);
    }

    @Test
    public void detailShowsPriceCouponStockAndPresellAndClosesOnUnknownGoods() {
        moreGoods();
        loggedIn("13800070090");
        Activity apple = fromHome();
        List<String> shown = texts(apple.getWindow().getDecorView());
        // The stock label is built from the backend's current stock, so the check holds whatever
        // stock other tests have left.
        assertTrue(shown.toString(), shown.containsAll(List.of("29.90", "2.00", "红富士苹果 2.5kg",
                "库存 " + backend.state().find("goods", "goods_name", "红富士苹果 2.5kg").get("stock").getAsInt(), "1/1", "未收藏", "立即购买")));
        assertEquals(View.GONE, apple.findViewById(R.id.presell_layout).getVisibility());
        assertTrue(texts(detail("104").getWindow().getDecorView()).containsAll(List.of("海南香蕉 预售", "预计3天后到货(预售商品不参与运费计算)")));
        assertTrue(texts(detail("102").getWindow().getDecorView()).contains("5.90"));
        assertEquals(View.GONE, detail("901").tvCoupon.getVisibility());
        GoodsDetailActivity oil = detail("106");
        // With stock 0, both buy buttons are disabled. A tap on buy-now starts nothing, so the
        // next started activity is null.
        assertTrue(texts(oil.getWindow().getDecorView()).containsAll(List.of("库存 0", "缺货")));
        assertFalse(oil.tvBuyNow.isEnabled() || oil.tvAddToCart.isEnabled());
        tap(oil, R.id.tvBuyNow);
        assertEquals(null, shadowOf(oil).getNextStartedActivity());
        // Id 999 is unknown, so the screen finishes itself and toasts 商品不存在.
        assertTrue(detail("999").isFinishing());
        assertEquals("商品不存在", d.l.f.i_2.lastText);
    }

    @Test
    public void bottomBarCollectsAddsToCartAndBuysNow() {
        State.User user = loggedIn("13800070091");
        for (String id : new String[]{"103", "105"}) {
            GoodsDetailActivity detail = detail(id);
            tap(detail, R.id.tvCollect);
            assertEquals("收藏成功", d.l.f.i_2.lastText);
            tap(detail, R.id.tvAddToCart);
            assertEquals("加入购物车成功", d.l.f.i_2.lastText);
            tap(detail, R.id.tvBuyNow);
            // Buy-now passes the goods as a GoodsInfoBean together with a one-item list, flagged
            // as coming from goodsDetail.
            Intent order = shadowOf(detail).getNextStartedActivity();
            assertEquals(OrderCommitActivity.class.getName(), order.getComponent().getClassName());
            assertEquals("goodsDetail", order.getStringExtra("intentFlag"));
            assertEquals(id, ((GoodsInfoBean) order.getParcelableExtra("goodsInfo")).getGoodsId());
            assertEquals(1, order.getParcelableArrayListExtra("goodsInfoList").size());
        }
        assertEquals(Set.of("103", "105"), user.likes);
        // cart lists the cart as id×quantity. Each goods was added once.
        assertEquals(List.of("103×1", "105×1"), cart(user));
        GoodsDetailActivity apple = detail("103");
        assertEquals("已收藏", apple.tvCollect.getText().toString());
        // The collect icon toggles like the label did: a second collect removes 103 from the likes
        // and shows 未收藏.
        tap(apple, R.id.ivCollect);
        assertEquals("未收藏", apple.tvCollect.getText().toString());
        assertEquals(Set.of("105"), user.likes);
    }

    @Test
    public void shareSendsAWechatCardWithTheGoodsPageLink() {
        loggedIn("13800070092");
        Activity detail = fromHome();
        // Platforms 0 and 1 are the share list's positions. After the first share, detail becomes
        // goods 104, so the second card is for that goods.
        for (int platform = 0; platform < 2; platform++) {
            ((TitleBar) detail.findViewById(R.id.title_bar)).titleView.performClick();
            ((AlertDialog) latestDialog()).getListView().performItemClick(null, platform, platform);
            // Logs accumulate over the test, so the n-th ShareSDK entry belongs to the n-th share.
            String card = ShadowLog.getLogsForTag("ShareSDK").get(platform).msg;
            assertTrue(card, card.contains("title=" + (platform == 0 ? "红富士苹果 2.5kg" : "海南香蕉 预售")));
            assertTrue(card, card.contains("价格: ¥" + (platform == 0 ? "29.90" : "12.00")));
            // The logged card ends with the page link followed by a closing brace.
            assertTrue(card, card.endsWith("/#/pages/goods/goods?source=goods&detail=" + (platform == 0 ? "103}" : "104}")));
            detail = detail("104");
        }
    }

    /** Goods with a deduction show 规则 beside the coupon tag: it opens the server's return rules, which parcel with their items. */
    @Test
    public void rulesLinkOpensTheReturnRulesOfGoodsWithADeduction() {
        moreGoods();
        loggedIn("13800070093");
        GoodsDetailActivity apple = detail("103");
        click(apple.getWindow().getDecorView(), "规则");
        List<String> rules = texts(latestDialog().getWindow().getDecorView());
        // The rules dialog shows the next return date one month from today, an amount of 0.67 and
        // 33.3%.
        assertTrue(rules.toString(), rules.containsAll(List.of("下次返还时间：" + LocalDate.now().plusMonths(1), "下次返还金额：0.67", "33.3%")));
        // setDataPosition(0) rewinds the parcel before reading, so createFromParcel reads what was
        // just written, including all three list items.
        Parcel parcel = Parcel.obtain();
        apple.rulesData.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(3, RulesDataBean.CREATOR.createFromParcel(parcel).getList().size());
        // Goods 901 has no deduction, so the rules link stays hidden.
        assertEquals(View.GONE, detail("901").tvRules.getVisibility());
    }
}
