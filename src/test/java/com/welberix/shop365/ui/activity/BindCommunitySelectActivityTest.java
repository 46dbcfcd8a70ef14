/*
 * Opens the community editor and first checks that choosing a community before any market gives an
 * empty list. Then, for markets 0 and 1, it picks the market, opens the community list, compares
 * its rows with that market's communities, and checks that the first one, once chosen, shows in
 * the editor. choose and text come from CommunityEditActivityTest by static import.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.CommunityEditActivityTest.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

public class BindCommunitySelectActivityTest extends AppTestBase {

    @Test
    public void offersTheCommunitiesOfTheChosenMarket() {
        loggedIn("13800100111");
        Activity edit = start(CommunityEditActivity.class);
        edit.findViewById(R.id.communityNameView).performClick();
        // No market has been chosen yet, so the community list opens empty.
        Activity none = next(edit);
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty_layout).getVisibility());
        for (int shop = 0; shop < 2; shop++) {
            choose(edit, R.id.shopNameView, R.id.shop_list, shop);
            Activity coms = choose(edit, R.id.communityNameView, R.id.recycler_view, 0);
            List<String> shown = texts(coms.findViewById(R.id.recycler_view));
            // Market 0 offers two communities and market 1 offers one; choosing row 0 must put the
            // first name into the editor.
            assertEquals(shop == 0 ? List.of("幸福家园", "和谐小区") : List.of("阳光花园"), shown);
            assertEquals(shown.get(0), text(edit, R.id.communityNameView));
        }
    }
}
