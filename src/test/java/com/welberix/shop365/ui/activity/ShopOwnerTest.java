/*
 * Follows two shop-owner flows through the UI against the test backend. The shop intro opens from
 * the Mine tab for a user without and then with a pay password, and its apply button must lead to
 * PayPassActivity or ShopApplyActivity. The shop settings form is validated, refused for a plain
 * user and saved for an isShop owner. It is then reopened to show the saved values and to save a
 * city without districts. The last test edits the seeded shop and restores its JSON in finally, so
 * other tests see the seed unchanged.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** J81 shop intro from Mine, J84 shop settings. */
public class ShopOwnerTest extends FlowTestBase {

    @Test
    public void shopIntroFromMineAsksForAPayPasswordThenOpensTheApplication() {
        // Each row holds a phone, a pay password and the class the apply button must reach; a null
        // pay password leads to setting one.
        String[][] cases = {{"13800110101", null, "PayPassActivity"}, {"13800110102", "123456", "ShopApplyActivity"}};
        for (String[] c : cases) {
            backend.state().addUser(c[0], "secret1").payPassword = c[1];
            loggedIn(c[0]);
            MainActivity main = start(MainActivity.class);
            main.findViewById(R.id.fl_mine).performClick();
            main.getSupportFragmentManager().executePendingTransactions();
            // The banner shows until the profile arrives.
            main.findViewById(R.id.shopIntroIcon).performClick();
            Activity intro = next(main);
            assertEquals(View.GONE, main.findViewById(R.id.shopIntroIcon).getVisibility());
            assertTrue(texts(root(intro)).contains("开店介绍"));
            click(root(intro), "立即申请");
            assertTrue(next(intro).getClass().getName().endsWith(c[2]));
        }
        assertEquals("请先设置支付密码", String.valueOf(d.l.f.i_2.lastText));
    }

    @Test
    public void shopSettingsCheckTheFormAndSaveTheShop() {
        State.User owner = backend.state().addUser("13800110103", "secret1");
        owner.isShop = 1;
        backend.state().addUser("13800110104", "secret1");
        // The non-owner goes first, so its refused save leaves nothing on the owner's shop for the
        // later checks.
        for (String phone : new String[] {"13800110104", "13800110103"}) {
            loggedIn(phone);
            Activity setting = start(SettingActivity.class);
            tap(setting, R.id.shopSettingView);
            Activity form = next(setting);
            View save = form.findViewById(R.id.shop_setting_submit);
            type(form, R.id.shop_setting_name, "小林便利店");
            type(form, R.id.shop_setting_phone, "1380011");
            type(form, R.id.shop_setting_address, "幸福路9号");
            // Saving before a region is chosen is refused as incomplete. waitFor then holds until
            // the form's region data has loaded, and confirming the picker fills the region with
            // its default.
            tapSays(save, "请填写完整");
            waitFor(() -> ((ShopSettingActivity) form).dataReady);
            tap(form, R.id.shop_setting_region);
            click(dialog(), "确定");
            // 1380011 is too short for a phone number. The user's own number then passes, and only
            // the owner's save succeeds.
            tapSays(save, "手机号格式不正确");
            type(form, R.id.shop_setting_phone, phone);
            tapSays(save, phone.equals("13800110103") ? "保存成功" : "您还不是店家");
            assertEquals(phone.equals("13800110103"), form.isFinishing());
        }
        // The picker's default, confirmed unchanged, is what the owner's shop now records as
        // province.
        assertEquals("北京市", owner.shop.get("shopProvince").getAsString());
        assertEquals("小林便利店", owner.shop.get("shopName").getAsString());

        // Opened again and tapped before its own regions have loaded, the form waits for them.
        tapSays(Robolectric.buildActivity(ShopSettingActivity.class).create().get().findViewById(R.id.shop_setting_region), "数据初始化中，请稍后");
        // It shows the saved shop.
        Activity setting = start(SettingActivity.class);
        tap(setting, R.id.shopSettingView);
        ShopSettingActivity form = (ShopSettingActivity) next(setting);
        StringBuilder shown = new StringBuilder();
        for (int id : new int[] {R.id.shop_setting_name, R.id.shop_setting_phone, R.id.shop_setting_region, R.id.shop_setting_address}) {
            shown.append(((TextView) form.findViewById(id)).getText()).append(' ');
        }
        assertEquals("小林便利店 13800110103 北京市-北京市-东城区 幸福路9号 ", shown.toString());
        // A city without districts.
        waitFor(() -> form.dataReady);
        tap(form, R.id.shop_setting_region);
        // Picks indexes 2, 2 and 0 in the three region wheels. The saved area is empty, so the
        // city is followed only by the joining space.
        AddressEditActivityTest.pick(2, 2, 0);
        tapSays(form.findViewById(R.id.shop_setting_submit), "保存成功");
        assertEquals("东莞市 ", owner.shop.get("shopCity").getAsString() + " " + owner.shop.get("shopArea").getAsString());
    }

    @Test
    public void theSeedOwnerEditsHisOwnShop() {
        // A deep copy is taken first because the save edits this JSON object in place; finally
        // copies every key back.
        JsonObject seedShop = backend.state().find("shops", "shopId", "1"), before = seedShop.deepCopy();
        int shops = backend.state().list("shops").size();
        try {
            loggedIn("13800000001");
            Activity setting = start(SettingActivity.class);
            tap(setting, R.id.shopSettingView);
            Activity form = next(setting);
            assertEquals("幸福社区超市", ((TextView) form.findViewById(R.id.shop_setting_name)).getText().toString());
            type(form, R.id.shop_setting_name, "幸福社区生鲜超市");
            tapSays(form.findViewById(R.id.shop_setting_submit), "保存成功");
            assertEquals("幸福社区生鲜超市", seedShop.get("shopName").getAsString());
            // The edit updates the existing shop rather than adding another.
            assertEquals(shops, backend.state().list("shops").size());
        } finally {
            for (String key : before.keySet()) seedShop.add(key, before.get(key));
        }
    }
}
