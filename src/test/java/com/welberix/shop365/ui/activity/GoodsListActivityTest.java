/*
 * Tests the goods list of a class, selected by the "obj" extra. It checks the first page of ten
 * and load-more appending the next page. Each sort tab switches orderBy between an ascending and a
 * descending code. Search rejects blank text, records terms in MMKV history without duplicates,
 * and narrows the list. A load-more that is refused or fails leaves the list as it was, and the
 * following load-more asks for the same page again.
 */
package com.welberix.shop365.ui.activity;

import static app.home.ui.HomeFragmentTest.moreGoods;
import static app.home.ui.HomeFragmentTest.names;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GoodsListActivityTest extends AppTestBase {

    @Test
    public void goodsOfAClassSortInPairsPageAndNarrowToTheSearchedTerm() {
        moreGoods();
        loggedIn("13800070060");
        GoodsListActivity list = start(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("obj", "12"));
        // Class 12 has exactly these two goods.
        assertEquals(List.of("红富士苹果 2.5kg", "海南香蕉 预售"), names(list.adapter.getData()));
        list = start(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("obj", "31"));
        assertEquals(10, list.adapter.getData().size());
        // Load-more appends page two after the first ten. The goods at index 10 and 11 are its
        // first two.
        list.refreshLayout.autoLoadMore();
        settle();
        assertEquals(List.of("洗衣液 2kg", "试用装1"), names(list.adapter.getData()).subList(0, 2));
        assertEquals(List.of("试用装10", "试用装11"), names(list.adapter.getData()).subList(10, 12));
        // Each row is a tab, the orderBy code expected after tapping it and the first goods then
        // shown. Tapping the same tab twice flips its order, for example 价格 gives 3 and then 4,
        // which swaps the first goods between the two ends.
        String[][] sorts = {{"价格", "3", "试用装11"}, {"价格", "4", "洗衣液 2kg"}, {"新品", "5", "试用装11"}, {"新品", "6", "洗衣液 2kg"}, {"综合", "1", "洗衣液 2kg"}, {"综合", "2", "试用装11"}};
        for (String[] sort : sorts) {
            click(list.getWindow().getDecorView(), sort[0]);
            assertEquals(sort[1], list.orderBy);
            assertEquals(sort[2], list.adapter.getData().get(0).getGoodsName());
        }
        EditText box = list.searchEdit;
        // A blank term toasts 搜索内容不能为空. The apple term finds nothing in this class, so the empty
        // layout shows both times. The last term matches three goods.
        for (String word : new String[]{" ", "苹果", "苹果", "试用装1"}) {
            box.setText(word);
            box.onEditorAction(3);
            settle();
            if (word.equals("苹果")) assertEquals(View.VISIBLE, list.emptyLayout.getVisibility());
        }
        assertEquals("搜索内容不能为空", d.l.f.i_2.lastText);
        // History keeps each term once, each followed by a comma. The repeated term is not added
        // again, and the blank one is never stored.
        assertEquals("苹果,试用装1,", MMKV.defaultMMKV().decodeString("history"));
        assertEquals(List.of("试用装11", "试用装10", "试用装1"), names(list.adapter.getData()));
    }

    /** A load-more that the server refuses or that fails ends its indicator, and the next load-more asks for the same page. */
    @Test
    public void aRefusedOrFailedPageComesWithTheNextLoadMore() {
        moreGoods();
        loggedIn("13800070061");
        GoodsListActivity list = start(GoodsListActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsListActivity.class).putExtra("obj", "31"));
        // failNext makes the next GetGoodsList answer with code 1, as a refusal, and then with a
        // 500 failure. In both cases the list keeps its first ten goods.
        for (int failure : new int[]{1, 500}) {
            backend.state().failNext.put("GetGoodsList", failure);
            list.refreshLayout.autoLoadMore();
            settle();
            assertEquals(10, list.adapter.getData().size());
        }
        // The page that failed twice is requested again, so its first goods land at index 10 and
        // 11.
        list.refreshLayout.autoLoadMore();
        settle();
        assertEquals(List.of("试用装10", "试用装11"), names(list.adapter.getData()).subList(10, 12));
    }
}
