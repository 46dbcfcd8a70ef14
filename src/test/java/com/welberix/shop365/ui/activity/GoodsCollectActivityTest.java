/*
 * Exercises the favourites screen reached from Mine's collect entry. In manage mode the test
 * deletes selected rows after a confirm dialog, deletes one row by its own button without a
 * dialog, and then selects all and deletes. After each action it checks the user's liked ids in
 * the backend, the manage button's label and the empty layout.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import backend.State;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;
import java.util.Set;

import org.junit.Test;

public class GoodsCollectActivityTest extends AppTestBase {

    static void tap(Activity collect, int id) {
        collect.findViewById(id).performClick();
        settle();
    }

    static void row(Activity collect, int position, int id) {
        ((RecyclerView) collect.findViewById(R.id.list_recycler)).findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        settle();
    }

    static void confirm() {
        click(latestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void favouritesAreRemovedBySelectionByRowAndAll() {
        State.User user = loggedIn("13800070100");
        // Four liked goods. Rows appear in this order, so positions 0 and 1 are 103 and 105.
        user.likes.addAll(List.of("103", "105", "107", "108"));
        Activity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab_mine)).performClick();
        settle();
        tap(main, R.id.collectText);
        Activity collect = next(main);
        assertTrue(texts(collect.findViewById(R.id.list_recycler)).containsAll(List.of("红富士苹果 2.5kg", "29.90", "东北大米 5kg", "39.00")));
        tap(collect, R.id.collect_manage);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.collect_bottom_bar).getVisibility());
        // Ticking rows 0 and 1 and deleting them leaves 107 and 108. Manage mode then ends, and
        // the button reads 管理 again.
        row(collect, 0, R.id.item_shopping_cart_check_area);
        row(collect, 1, R.id.item_shopping_cart_check_area);
        tap(collect, R.id.collect_delete);
        confirm();
        assertEquals(Set.of("107", "108"), user.likes);
        assertEquals("管理", texts(collect.findViewById(R.id.collect_manage)).get(0));
        // A row's own delete button removes that favourite at once, with no confirm dialog.
        row(collect, 0, R.id.item_shopping_cart_delete);
        assertEquals(Set.of("108"), user.likes);
        tap(collect, R.id.collect_manage);
        // Select all followed by delete empties the likes. The last toast is 已取消收藏 and the empty
        // layout shows.
        tap(collect, R.id.collect_select_all);
        tap(collect, R.id.collect_delete);
        confirm();
        assertEquals(Set.of(), user.likes);
        assertEquals("已取消收藏", d.l.f.i_2.lastText);
        assertEquals(View.VISIBLE, collect.findViewById(R.id.list_empty_layout).getVisibility());
        // Tapping manage on the empty list does not enter manage mode: the label stays 管理.
        tap(collect, R.id.collect_manage);
        assertEquals("管理", texts(collect.findViewById(R.id.collect_manage)).get(0));
    }
}
