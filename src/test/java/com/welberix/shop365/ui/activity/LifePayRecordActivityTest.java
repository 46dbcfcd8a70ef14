package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static org.junit.Assert.assertEquals;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.AppTestBase;

import java.util.List;

import org.junit.Test;

public class LifePayRecordActivityTest extends AppTestBase {

    @Test
    public void eachTabListsTheBillsOfItsStatus() {
        State.User u = loggedIn("13800100031");
        String[][] bills = {{"水费", "1", "35.00"}, {"物业费", "2", "120.50"}, {"电费", "2", "60.00"}};
        for (String[] b : bills) {
            JsonObject p = new JsonObject();
            String[] keys = {"cate_name", "status", "amount"};
            for (int i = 0; i < 3; i++) p.addProperty(keys[i], b[i]);
            p.addProperty("time", "2024-05-0" + b[1] + " 10:00:00");
            u.lifePays.add(0, p);
        }
        LifePayRecordActivity a = (LifePayRecordActivity) start(LifePayRecordActivity.class);
        click(root(a), "已缴费");
        assertEquals(List.of("电费", "2024-05-02 10:00:00", "-60.00", "已缴费", "物业费", "2024-05-02 10:00:00", "-120.50", "已缴费"),
                texts(a.fragments.get(2).getView()));
        assertEquals(List.of("水费", "2024-05-01 10:00:00", "-35.00", "待缴费"), texts(a.fragments.get(1).getView()));
        assertEquals(12, texts(a.fragments.get(0).getView()).size());
    }
}
