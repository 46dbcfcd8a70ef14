/*
 * Exercises the service-company directory: the company list, the category radio group that narrows
 * it, each row's call and booking buttons, and the search box. Search results are then combined
 * with a category.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static com.welberix.shop365.ui.activity.LifeActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.util.List;

import org.junit.Test;

public class QuarterActivityTest extends AppTestBase {

    /**
     * Returns an empty list when the recycler is not visible, so the empty-search case compares
     * against List.of() rather than stale rows.
     */
    static List<String> companies(Activity a) {
        View list = a.findViewById(R.id.recyclerView);
        return list.getVisibility() == View.VISIBLE ? texts(list) : List.of();
    }

    @Test
    public void findsCompaniesByCategoryAndSearchAndCallsThem() {
        loggedIn("13800100121");
        Activity q = start(QuarterActivity.class);
        // Each company row gives six texts (name, category, contact, address and two button
        // labels). So 12 texts are two companies, and the 6 after filtering are one.
        assertEquals(List.of("好帮手家政", "保洁", "王师傅", "幸福路2号", "拨打电话", "预约服务"), companies(q).subList(0, 6));
        assertEquals(12, companies(q).size());
        RadioGroup categories = q.findViewById(R.id.category);
        assertEquals("全部", ((RadioButton) q.findViewById(categories.getCheckedRadioButtonId())).getText());
        click(categories, "维修");
        assertEquals("快修家电", companies(q).get(0));
        assertEquals(6, companies(q).size());
        click(categories, "全部");
        assertEquals(12, companies(q).size());
        click(categories, "维修");
        row(q, R.id.recyclerView, 0).findViewById(R.id.callBtn).performClick();
        Intent dial = shadowOf(q).getNextStartedActivity();
        // Calling dials the row's number through ACTION_DIAL with a tel: URI rather than placing
        // the call.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000012", dial.getAction() + " " + dial.getData());
        row(q, R.id.recyclerView, 0).findViewById(R.id.serviceBtn).performClick();
        assertEquals("暂未开通，请电话预约", toast());
        EditText search = q.findViewById(R.id.edit_search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("搜索内容不能为空", toast());
        search.setText("保洁");
        click(root(q), "搜索");
        // Searching 保洁 while 维修 is still checked yields nothing. Switching to 家政 brings the match
        // back, so search and category apply together.
        assertEquals(List.of(), companies(q));
        click(q.findViewById(R.id.category), "家政");
        assertEquals("好帮手家政", companies(q).get(0));
    }
}
