/*
 * UI tests of the 分类 tab against the seeded backend. The first test checks the class tabs, the
 * grid of class headers and sub-classes, and that a sub-class opens its goods list. The second
 * test adds an unnamed class for its own run and takes it out again.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class CategoryFragmentTest extends AppTestBase {

    @Test
    public void classTreeShowsTabsAndSubClassesThatOpenTheirGoods() {
        loggedIn("13800070050");
        Activity main = start(MainActivity.class);
        click(main.getWindow().getDecorView(), "分类"); // on the tab bar that the seed's answer shows
        // The fragment is looked up by the tab's view id turned into a String tag.
        assertTrue(((MainActivity) main).getSupportFragmentManager().findFragmentByTag("" + R.id.main_tab_category) instanceof CategoryFragment);
        assertEquals(List.of("蔬菜水果", "粮油副食", "日用百货"), texts(main.findViewById(R.id.category_tab_list)));
        RecyclerView grid = main.findViewById(R.id.category_goods_list);
        // Headers and sub-classes share one list: positions 0 and 3 are classes, and 1, 2, 4 and 5
        // are their sub-classes.
        assertEquals(List.of("蔬菜水果", "新鲜蔬菜", "时令水果", "粮油副食", "米面粮油", "休闲零食"), texts(grid).subList(0, 6));
        // Each row holds the grid position, the "obj" extra expected on the opened screen, and
        // then the goods names that screen must show.
        String[][] opened = {{"2", "12", "红富士苹果 2.5kg", "海南香蕉 预售"}, {"5", "22", "原味薯片 70g"}};
        for (String[] sub : opened) {
            grid.findViewHolderForAdapterPosition(Integer.parseInt(sub[0])).itemView.performClick();
            Activity list = next(main);
            assertEquals(sub[1], list.getIntent().getStringExtra("obj"));
            assertTrue(texts(list.getWindow().getDecorView()).containsAll(List.of(sub).subList(2, sub.length)));
        }
    }

    /** A class that comes without its name: no tabs, but the grid still shows and opens the sub-classes. */
    @Test
    public void aClassWithoutANameLeavesTheTabsEmptyAndTheGridWorking() {
        List<com.google.gson.JsonObject> classes = backend.state().list("classes");
        classes.add(com.google.gson.JsonParser.parseString("{\"classId\":9,\"subClass\":[]}").getAsJsonObject());
        try {
            loggedIn("13800070051");
            Activity main = start(MainActivity.class);
            click(main.getWindow().getDecorView(), "分类");
            // One unnamed class leaves the whole tab row empty, not just its own tab.
            assertEquals(List.of(), texts(main.findViewById(R.id.category_tab_list)));
            RecyclerView grid = main.findViewById(R.id.category_goods_list);
            assertEquals(List.of("蔬菜水果", "新鲜蔬菜", "时令水果"), texts(grid).subList(0, 3));
            grid.findViewHolderForAdapterPosition(2).itemView.performClick();
            assertEquals("12", next(main).getIntent().getStringExtra("obj"));
        } finally {
            // Runs even when an assertion fails, so later tests see the seed classes; the added
            // class is the last element.
            classes.remove(classes.size() - 1);
        }
    }
}
