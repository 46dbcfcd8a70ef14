/*
 * Opens each of the first two home recommendations from the main screen's list. For each one it
 * checks that the detail shows title, author, like count and buy price. It then toggles a like on
 * and off, follows the buy button to the goods page and shares through the first option of the
 * share dialog, checking the card logged under the ShareSDK tag. Starting the detail with an id
 * that has no recommendation ends in the not-found message.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class HomeRecommendDetailActivityTest extends AppTestBase {

    @Test
    public void recommendationOpensFromHomeWithLikesBuyAndShare() {
        // Adds the second recommendation only when it is absent, so a state that already holds id
        // 2 gets no duplicate.
        if (backend.state().find("recommends", "id", "2") == null) {
            backend.state().list("recommends").add(JsonParser.parseString("{\"id\":\"2\",\"title\":\"店长推荐：大米\",\"reason\":\"新米\",\"nickname\":\"二店长\","
                    + "\"level\":2,\"goods_id\":\"105\",\"goods_price\":\"39.00\",\"contents\":\"<p>新米</p>\",\"contents_part\":\"新米上市\",\"like_num\":\"0\","
                    + "\"look_num\":\"0\",\"publish_time\":\"2024-02-01 09:00:00\",\"thumbnail\":\"\",\"head_pic\":\"\"}").getAsJsonObject());
        }
        loggedIn("13800070110");
        Activity main = start(MainActivity.class);
        // Per row: title, nickname, buy button text, and the goods id expected as the "obj" extra
        // of the goods page.
        String[][] items = {{"店长推荐：西红柿", "店长", "¥5.90 购买", "102"}, {"店长推荐：大米", "二店长", "¥39.00 购买", "105"}};
        for (int i = 0; i < 2; i++) {
            ((RecyclerView) main.findViewById(R.id.recommendList)).findViewHolderForAdapterPosition(i).itemView.performClick();
            Activity detail = next(main);
            List<String> shown = texts(detail.getWindow().getDecorView());
            assertTrue(shown.toString(), shown.containsAll(List.of(items[i][0], items[i][1], "点赞 0", items[i][2])));
            // The count goes 0 → 1 → 0, and each tap finds its target by label, so the label must
            // update after every like.
            click(detail.getWindow().getDecorView(), "点赞 0");
            assertEquals("点赞成功", d.l.f.i_2.lastText);
            click(detail.getWindow().getDecorView(), "点赞 1");
            assertEquals("已取消点赞", d.l.f.i_2.lastText);
            assertTrue(texts(detail.getWindow().getDecorView()).contains("点赞 0"));
            click(detail.getWindow().getDecorView(), items[i][2]);
            assertEquals(items[i][3], next(detail).getIntent().getStringExtra("obj"));
            ((TitleBar) detail.findViewById(R.id.title_bar)).rightView.performClick();
            // Tapping share opens a dialog and leaves the detail screen open.
            assertFalse(detail.isFinishing());
            ((AlertDialog) latestDialog()).getListView().performItemClick(null, 0, 0);
            // Each pass logs one more share, so entry i belongs to the row opened in this pass.
            String card = ShadowLog.getLogsForTag("ShareSDK").get(i).msg;
            // The shared link ends with id i + 1: 1 for the first row, 2 for the second.
            assertTrue(card, card.contains("title=" + items[i][0]) && card.endsWith("/#/pages/hot-details/hot-details?source=app&id=" + (i + 1) + "}"));
        }
        // No recommendation has id "9".
        start(HomeRecommendDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeRecommendDetailActivity.class).putExtra("obj", "9"));
        assertEquals("内容不存在", d.l.f.i_2.lastText);
    }
}
