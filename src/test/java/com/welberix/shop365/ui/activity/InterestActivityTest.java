/*
 * Checks the interest summary twice. With no storage and no flows, both figures read 0.00. It then
 * sets storage to 200 and puts a 3.00 storage-income flow at the head of the flows, then restarts
 * the screen. The restarted screen shows 200.00, 3.00 and the flow's row.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.R;

import org.junit.Test;

/** J64: the interest summary: storage principal and the storage income paid so far (by its intent). */
public class InterestActivityTest extends WalletTestBase {

    @Test
    public void summaryAddsUpTheStorageIncome() {
        State.User u = payer("13800090211", 0, 0);
        Activity in = start(InterestActivity.class);
        assertEquals("0.00", text(in, R.id.tv_info1));
        assertEquals("0.00", text(in, R.id.tv_info2));

        // Storage is shown with two decimals: 200 becomes "200.00".
        u.storage = 200;
        JsonObject income = new JsonObject();
        for (String[] kv : new String[][]{{"amount", "3.00"}, {"beforeVaule", "0.00"}, {"remark", "仓储广告收益"}, {"stime", "2025-01-01 08:00:00"}, {"stype", "5"}}) {
            income.addProperty(kv[0], kv[1]);
        }
        // Index 0 puts the income first, where the newest flow goes.
        u.flows.add(0, income);
        in = start(InterestActivity.class);
        assertEquals("200.00", text(in, R.id.tv_info1));
        assertEquals("3.00", text(in, R.id.tv_info2));
        assertTrue(texts(root(in)).containsAll(java.util.List.of("2025-01-01 08:00:00", "+3.00")));
    }
}
