/*
 * Opens search from the home search bar and checks the history list, the empty-query message, and
 * that picking or typing a word starts the result screen with that word as the obj extra. A fresh
 * SearchActivity then lists the user's searches. Clearing them after confirmation empties both the
 * list and the backend history.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

public class SearchActivityTest extends AppTestBase {

    /**
     * Takes the activity the search screen started, so it must be called right after the tap that
     * launched it. The result page must already show the expected goods.
     */
    static void opens(Activity search, String keyword, String goods) {
        Activity result = next(search);
        assertEquals(keyword, result.getIntent().getStringExtra("obj"));
        assertTrue(texts(result.getWindow().getDecorView()).contains(goods));
    }

    @Test
    public void searchPageOffersDiscoveryAndTheUsersHistoryWhichCanBeCleared() {
        loggedIn("13800070070");
        Activity main = start(MainActivity.class);
        main.findViewById(R.id.searchBar).performClick();
        Activity search = next(main);
        View page = search.getWindow().getDecorView();
        assertTrue(texts(search.findViewById(R.id.as_rv_history_search)).containsAll(List.of("苹果", "大米", "西红柿")));
        click(page, "搜索");
        assertEquals("搜索内容不能为空", d.l.f.i_2.lastText);
        click(search.findViewById(R.id.as_rv_history_search), "大米");
        opens(search, "大米", "东北大米 5kg");
        ((EditText) search.findViewById(R.id.et_sss)).setText(" 苹果 ");
        click(page, "搜索");
        opens(search, "苹果", "红富士苹果 2.5kg");
        search = start(SearchActivity.class);
        page = search.getWindow().getDecorView();
        // The searches made above come back newest first: 苹果 was searched after 大米.
        assertEquals(List.of("苹果", "大米"), texts(search.findViewById(R.id.as_rv_discovery)));
        click(search.findViewById(R.id.as_rv_discovery), "大米");
        opens(search, "大米", "东北大米 5kg");
        click(page, "清除");
        click(latestDialog().getWindow().getDecorView(), "确定");
        assertEquals("已清除", d.l.f.i_2.lastText);
        assertEquals(List.of(), texts(search.findViewById(R.id.as_rv_discovery)));
        assertTrue(backend.state().user("13800070070").history.isEmpty());
    }
}
