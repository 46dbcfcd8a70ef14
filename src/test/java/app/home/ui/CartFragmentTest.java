/*
 * UI tests of the cart tab. cart() seeds a shopper with goods id and count pairs, opens
 * MainActivity and taps the cart tab. Each test then taps rows, checks the total shown in
 * tv_price, and compares the backend cart read by cartGoods. Every test uses its own phone number
 * so the carts don't mix.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import backend.State;
import com.welberix.shop365.OrderTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.ui.activity.MainActivity;
import com.welberix.shop365.ui.activity.OrderCommitActivity;
import com.welberix.shop365.ui.view.SmoothCheckBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CartFragmentTest extends OrderTestBase {

    /** Main → 购物车 tab, for a shopper holding the cart lines. */
    private static Activity cart(String phone, Object... lines) {
        // lines alternates goods id and count, as in "101", 2, "102", 3.
        shopper(phone, lines);
        Activity main = start(MainActivity.class);
        tap(root(main), R.id.fl_cart);
        return main;
    }

    private static String shown(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> cartGoods(String phone) {
        List<String> l = new ArrayList<>();
        // goods_num goes in as its JSON text, so an expected "101×3" means the backend stores
        // counts as integer JSON numbers.
        for (com.google.gson.JsonObject line : backend.state().user(phone).cart) l.add(line.get("goods_id").getAsString() + "×" + line.get("goods_num"));
        return l;
    }

    /** J39: lines grouped (today / presell), all checked on load; total = Σ checked (special or normal price) × count. */
    @Test
    public void cartShowsItsGroupsAndTotalsTheCheckedLines() {
        Activity main = cart("13800080101", "101", 2, "102", 3, "104", 1);
        assertTrue(texts(root(main)).containsAll(List.of("幸福社区超市", "| 幸福家园", "本地小白菜 500g", "西红柿 1kg", "海南香蕉 预售",
                "预计3天后到货(预售商品不参与运费计算)", "(3)")));
        assertEquals("36.70", shown(root(main), R.id.tv_price)); // 3.50×2 + special 5.90×3 + 12.00×1
        tap(row(root(main), R.id.rl_shop, "海南香蕉 预售"), R.id.ll_shop_check);
        // Unchecking the presell group removes 12.00×1: 36.70 − 12.00 = 24.70.
        assertEquals("24.70", shown(root(main), R.id.tv_price));
        assertFalse(((SmoothCheckBox) root(main).findViewById(R.id.cb_all)).isChecked()); // the bottom 全选 follows the top one
        tap(row(root(main), R.id.rl_swipe, "西红柿 1kg"), R.id.ll_check);
        // Unchecking the tomatoes removes the special 5.90×3 = 17.70, leaving 3.50×2 = 7.00.
        assertEquals("7.00", shown(root(main), R.id.tv_price));
        // The first 全选 tap checks every line again, and the second unchecks them all.
        tap(root(main), R.id.rl_select_all);
        assertEquals("36.70", shown(root(main), R.id.tv_price));
        tap(root(main), R.id.rl_select_all);
        assertEquals("0.00", shown(root(main), R.id.tv_price));
    }

    /** J40: + / − send the new absolute count, never below 1; the server's stock refusal shows; 删除 removes the line and reloads. */
    @Test
    public void plusMinusChangeTheCountAndDeleteRemovesTheLine() {
        Activity main = cart("13800080102", "101", 2, "104", 30);
        tap(row(root(main), R.id.rl_swipe, "本地小白菜 500g"), R.id.iv_add);
        assertEquals("3", shown(row(root(main), R.id.rl_swipe, "本地小白菜 500g"), R.id.tv_count));
        assertEquals(List.of("101×3", "104×30"), cartGoods("13800080102"));
        // 3.50×3 + 12.00×30 = 10.50 + 360.00 = 370.50.
        assertEquals("370.50", shown(root(main), R.id.tv_price));
        // Three taps from 3 go to 2, then 1, then stay at 1.
        tap(row(root(main), R.id.rl_swipe, "本地小白菜 500g"), R.id.iv_remove);
        tap(row(root(main), R.id.rl_swipe, "本地小白菜 500g"), R.id.iv_remove);
        tap(row(root(main), R.id.rl_swipe, "本地小白菜 500g"), R.id.iv_remove);
        assertEquals("1", shown(row(root(main), R.id.rl_swipe, "本地小白菜 500g"), R.id.tv_count));
        assertEquals(List.of("101×1", "104×30"), cartGoods("13800080102"));
        tap(row(root(main), R.id.rl_swipe, "海南香蕉 预售"), R.id.iv_add);
        // Adding past 30 is refused with this toast, and the shown count stays at 30.
        assertEquals("库存不足", toast());
        assertEquals("30", shown(row(root(main), R.id.rl_swipe, "海南香蕉 预售"), R.id.tv_count));
        tap(row(root(main), R.id.rl_swipe, "海南香蕉 预售"), R.id.tv_delete_il);
        assertEquals(List.of("101×1"), cartGoods("13800080102"));
        assertNull(row(root(main), R.id.rl_swipe, "海南香蕉 预售"));
        // Only 101×1 is left: 3.50.
        assertEquals("3.50", shown(root(main), R.id.tv_price));
    }

    /** J41: 管理 → 删除 deletes the checked lines; nothing checked → 请选择商品. */
    @Test
    public void manageDeletesTheSelectedLines() {
        Activity main = cart("13800080103", "101", 1, "107", 2, "104", 1);
        click(root(main), "管理");
        // All lines start checked, so this tap unchecks them all before the empty delete.
        tap(root(main), R.id.rl_select_all);
        tap(root(main), R.id.tv_delete);
        assertEquals("请选择商品", toast());
        tap(row(root(main), R.id.rl_swipe, "本地小白菜 500g"), R.id.ll_check);
        // The presell group's box checks its 104 line, so this delete takes both 101 and 104.
        tap(row(root(main), R.id.rl_shop, "海南香蕉 预售"), R.id.ll_shop_check);
        tap(root(main), R.id.tv_delete);
        assertEquals(List.of("107×2"), cartGoods("13800080103"));
        assertNull(row(root(main), R.id.rl_swipe, "本地小白菜 500g"));
        click(root(main), "完成");
        // After leaving 管理, only the 107×2 line counts: 15.00, that is 7.50 each.
        assertEquals("15.00", shown(root(main), R.id.tv_price));
    }

    /** J42: 结算 hands the checked lines to the order page (flow cart); nothing checked → 请选择商品. */
    @Test
    public void settleOpensTheOrderPageWithTheCheckedLines() {
        Activity main = cart("13800080104", "103", 1, "107", 2);
        // Unchecks the lines that were checked on load.
        tap(root(main), R.id.rl_select_all);
        click(root(main), "结算");
        assertEquals("请选择商品", toast());
        tap(row(root(main), R.id.rl_swipe, "原味薯片 70g"), R.id.ll_check);
        click(root(main), "结算");
        OrderCommitActivity page = (OrderCommitActivity) next(main);
        assertEquals("cart", page.sourceFlag);
        // Only the checked 原味薯片 line reaches the page, and 17.00 = 2.00 + 15.00.
        assertTrue(texts(root(page)).containsAll(List.of("原味薯片 70g", "共1件", "¥2.00", "15.00", "17.00")));
        assertTrue(!texts(root(page)).contains("红富士苹果 2.5kg"));
    }
}
