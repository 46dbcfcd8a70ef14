/*
 * Checks the search result screen by reading goods names straight from the recycler's adapter
 * data. One test pages through extra seeded goods, toggles the three sort headers and searches
 * again from the box. Another enters from the home presell icon, where the filter bar is hidden
 * and only presell goods match. The last makes SearchGoods fail once with code 1 and once with
 * 500, and expects the list to stay at 10 until a later load-more brings page two.
 */
package com.welberix.shop365.ui.activity;

import static app.home.ui.HomeFragmentTest.moreGoods;
import static app.home.ui.HomeFragmentTest.names;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SearchResultActivityTest extends AppTestBase {

    @SuppressWarnings("unchecked")
    static List<String> shown(Activity result) {
        // Reads the adapter's data rather than the views, so rows not yet laid out still count.
        return names(((BaseQuickAdapter<GoodsInfoBean, ?>) ((androidx.recyclerview.widget.RecyclerView) result.findViewById(R.id.sar_rv_result_list_view)).getAdapter()).getData());
    }

    static void search(Activity result, String word) {
        ((EditText) result.findViewById(R.id.et_sss)).setText(word);
        ((EditText) result.findViewById(R.id.et_sss)).onEditorAction(3);
        settle();
    }

    @Test
    public void resultsSortInPairsPageAndSearchAgainFromTheBox() {
        moreGoods();
        loggedIn("13800070080");
        Activity result = start(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("obj", "试用装"));
        // The first page holds 10 items. One load-more adds the next, so index 10 is 試用装11 while
        // index 0 stays 试用装1.
        assertEquals(10, shown(result).size());
        ((SmartRefreshLayout) result.findViewById(R.id.sar_layout_refresh)).autoLoadMore();
        settle();
        assertEquals(List.of("试用装1", "试用装11"), List.of(shown(result).get(0), shown(result).get(10)));
        // Each header is tapped twice. For 销量 and 价格 the first tap puts 试用装11 first and the second
        // reverses that, while 综合 first restores 试用装1 and then flips.
        String[][] sorts = {{"销量", "试用装11"}, {"销量", "试用装1"}, {"价格", "试用装11"}, {"价格", "试用装1"}, {"综合", "试用装1"}, {"综合", "试用装11"}};
        for (String[] sort : sorts) {
            click(result.getWindow().getDecorView(), sort[0]);
            assertEquals(sort[1], shown(result).get(0));
        }
        search(result, " ");
        assertEquals("搜索内容不能为空", d.l.f.i_2.lastText);
        search(result, "kg");
        assertEquals(List.of("洗衣液 2kg", "东北大米 5kg", "红富士苹果 2.5kg", "西红柿 1kg"), shown(result));
        // Only the box search is stored in MMKV history, as the word plus a comma. Neither the
        // intent's 试用装 nor the blank query appears.
        assertEquals("kg,", MMKV.defaultMMKV().decodeString("history"));
    }

    @Test
    public void presellSearchFromTheHomeIconHidesTheFilterAndListsPresellGoodsOnly() {
        loggedIn("13800070081");
        Activity main = start(MainActivity.class);
        main.findViewById(R.id.searchButton).performClick();
        Activity result = next(main);
        assertEquals(View.GONE, result.findViewById(R.id.ll_add_info_filter).getVisibility());
        assertEquals(List.of("海南香蕉 预售"), shown(result));
        search(result, "苹果");
        assertEquals(List.of(), shown(result));
        assertEquals(View.VISIBLE, result.findViewById(R.id.no_view).getVisibility());
        search(result, "香蕉");
        assertEquals(List.of("海南香蕉 预售"), shown(result));
    }

    /** A load-more that the server refuses or that fails ends its indicator, and the next load-more asks for the same page. */
    @Test
    public void aRefusedOrFailedPageComesWithTheNextLoadMore() {
        moreGoods();
        loggedIn("13800070082");
        Activity result = start(SearchResultActivity.class, new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class).putExtra("obj", "试用装"));
        SmartRefreshLayout layout = result.findViewById(R.id.sar_layout_refresh);
        // Each queued failure is used up by one SearchGoods call. Both failed load-mores leave the
        // 10 first-page items, and the final load-more must still fetch page two.
        for (int failure : new int[]{1, 500}) {
            backend.state().failNext.put("SearchGoods", failure);
            layout.autoLoadMore();
            settle();
            assertEquals(10, shown(result).size());
        }
        layout.autoLoadMore();
        settle();
        assertEquals(List.of("试用装1", "试用装11"), List.of(shown(result).get(0), shown(result).get(10)));
    }
}
