/*
 * Covers two sign-up paths that both end in a signed contract. The shop-owner application
 * validates name, ID number, address, region and ID photos. It then opens a contract that must be
 * signed and paid from the balance with the pay password. The partner-shop form validates class,
 * text fields, region, qualifications, door photo and indoor photos before its contract. Reopening
 * the partner-shop form edits the saved shop without a new contract. The helpers drive the
 * signature pad, a GIF pick that is not accepted as an upload, and reading what Glide was asked to
 * show. Both tests check the stored records after the flow.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import backend.State;
import com.google.gson.JsonArray;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.R;

import java.io.File;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/** J82 shop-owner application, J83 contract and deposit, J87 a new partner shop through the contract, J88 qualifications. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ContractFlowTest extends FlowTestBase {

    /** Signs on the pad and brings the signature back to the contract, which uploads it. */
    static void sign(Activity contract) {
        // The contract's submit button stays hidden until a signature has come back.
        assertEquals(View.GONE, contract.findViewById(R.id.button_submit).getVisibility());
        click(root(contract), "签署协议");
        // The recorded request is used to start the signing screen, so the screen gets the extras
        // the contract put there.
        Intent request = shadowOf(contract).getNextStartedActivityForResult().intent;
        Activity signing = start(SignActivity.class, request);
        View pad = signing.findViewById(R.id.sign_pad);
        // One stroke goes down at (40,60), then makes 20 moves 20 ms apart and lifts 500 ms after
        // the start. Each move steps x by 9 and sets y to 60 + 4·(i % 5), cycling through 60, 64,
        // 68, 72 and 76. For example, i=20 gives (220,60), just before the lift at (220,70).
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 60, 0));
        for (int i = 1; i <= 20; i++) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 40 + 9 * i, 60 + 4 * (i % 5), 0));
        }
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 220, 70, 0));
        click(root(signing), "保存");
        // The signature result goes to the contract under the original request. settle then lets
        // the upload and the UI update complete.
        shadowOf(contract).receiveResult(request, shadowOf(signing).getResultCode(), shadowOf(signing).getResultIntent());
        settle();
    }

    /** The user picks a GIF, which the picker hands back uncompressed: with no compressed path. */
    static void pickGif() throws Exception {
        // Only the original path is set, with no compress path, unlike pickPhoto. The forms then
        // still say the photo is missing, so a GIF does not count as an upload.
        LocalMedia gif = new LocalMedia();
        gif.setPath(File.createTempFile("photo", ".gif").getPath());
        gif.setMimeType("image/gif");
        PictureSelectionConfig.listener.onResult(List.of(gif));
        settle();
        // Unlike pickPhoto, this helper does not reset the picker's lastClickTime; it calls
        // forgetTaps instead.
        forgetTaps();
    }

    /** What Glide was last asked to show in the view. */
    static String shown(Activity a, int id) {
        // String.valueOf turns a missing tag into "null", so a later contains check fails rather
        // than throwing.
        return String.valueOf(a.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag));
    }

    static String contractText(Activity contract) {
        return ((TextView) contract.findViewById(R.id.tv_contract_content)).getText().toString();
    }

    @Test
    public void signedApplicationAndPaidDepositMakeTheUserAShopOwner() throws Exception {
        // The balance of 1200 covers the 1000 deposit, and 200 is left after payment.
        State.User user = backend.state().addUser("13800110201", "secret1");
        user.payPassword = "123456";
        user.usdt = 1200;
        loggedIn("13800110201");
        // Sets the paypass flag, so the payment dialog asks for the password instead of sending
        // the user to set one.
        MMKV.defaultMMKV().encode("paypass", 1);
        Activity intro = start(ShopIntroduceActivity.class);
        click(root(intro), "立即申请");
        Activity apply = next(intro);
        View submit = apply.findViewById(R.id.tv_submit);
        // Each tapSays shows the next failing check in the form's order: name, then ID format,
        // then address, then region and photos.
        tapSays(submit, "请输入姓名");
        type(apply, R.id.et_name, "林小店");
        type(apply, R.id.et_idcard, "110105194912310021");
        tapSays(submit, "身份证格式不正确");
        // The rejected and accepted ID numbers differ only in their last character.
        type(apply, R.id.et_idcard, "11010519491231002X");
        type(apply, R.id.et_address, "幸福路2号");
        tapSays(submit, "请输入地址");
        // The form's regions must load before the area picker can open.
        waitFor(() -> ((ShopApplyActivity) apply).dataReady);
        // Opened again and tapped before its own regions have loaded, the form waits for them.
        tapSays(Robolectric.buildActivity(ShopApplyActivity.class).create().get().findViewById(R.id.tv_area), "数据初始化中，请稍后");
        // A city without districts.
        tap(apply, R.id.tv_area);
        // The picked city has no districts, so the county is saved empty. That is why the
        // province/city/county check at the end has a trailing space.
        AddressEditActivityTest.pick(2, 2, 0);
        tapSays(submit, "请上传身份证照片");
        tap(apply, R.id.iv_front);
        pickGif();
        // After a GIF the front photo still counts as missing.
        tapSays(submit, "请上传身份证照片");
        tap(apply, R.id.iv_front);
        pickPhoto();
        tap(apply, R.id.iv_back);
        pickPhoto();
        Activity contract = null;
        // The form is submitted twice under different names. Each contract starts with the current
        // name, and the user's stored application keeps the later one.
        for (String name : new String[] {"林小店", "林大店"}) {
            type(apply, R.id.et_name, name);
            submit.performClick();
            click(dialog(), "去签署");
            contract = next(apply);
            assertTrue(contractText(contract).startsWith("甲方：示例商贸集团\n乙方：" + name + "\n"));
        }
        assertTrue(contractText(contract).contains("缴纳保证金（ 1000.00 ）元"));
        sign(contract);
        // Each row holds the payment choice (empty means the default), the password and the
        // expected toast. The Alipay choice only reports that payment happens elsewhere. The wrong
        // password is refused. The correct one registers the shop.
        for (String[] pay : new String[][] {{"支付宝支付", "123456", "请在支付宝中完成支付"}, {"", "654321", "支付密码错误"}, {"", "123456", "注册店家成功"}}) {
            click(root(contract), "提交");
            // The first text of the payment dialog is the amount, 1000.0.
            assertEquals("1000.0", texts(dialog()).get(0));
            if (!pay[0].isEmpty()) {
                dialog().findViewById(R.id.check_zfb).performClick();
            }
            click(dialog(), "确认支付");
            ((TextView) dialog().findViewById(R.id.pwd_input)).setText(pay[1]);
            settle();
            assertEquals(pay[2], String.valueOf(d.l.f.i_2.lastText));
        }
        Intent main = shadowOf(contract).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // After registering, MainActivity is started with its index extra set to the shops tab.
        assertEquals(R.id.navigation_shops, main.getIntExtra("index", 0));
        assertEquals(1, user.isShop);
        // 1200 − 1000 = 200: the deposit was paid from this balance.
        assertEquals(200, user.usdt, 0.001);
        assertEquals("林大店", user.apply.get("name").getAsString());
        assertEquals("广东省 东莞市 ", user.apply.get("province").getAsString() + " " + user.apply.get("city").getAsString() + " " + user.apply.get("county").getAsString());
    }

    @Test
    public void newPartnerShopNeedsQualificationsAndPhotosAndASignedContract() throws Exception {
        State.User user = loggedIn("13800110202");
        Activity merchants = start(BusinessActivity.class);
        click(root(merchants), "申请成为合作商家");
        Activity edit = next(merchants);
        View submit = edit.findViewById(R.id.submitButton);
        // An empty form fails on 请填写完整.
        tapSays(submit, "请填写完整");
        tap(edit, R.id.classView);
        // Confirming the class dialog without a choice keeps its default, which the stored record
        // shows as 超市.
        click(dialog(), "确定");
        type(edit, R.id.shopNameInput, "林记餐馆");
        // The number goes into contactNameInput and the text into phoneInput. The record's
        // shopPhone later equals the number, so it is read from contactNameInput.
        type(edit, R.id.contactNameInput, "13800110202");
        type(edit, R.id.phoneInput, "家常小炒");
        type(edit, R.id.addressInput, "幸福路3号");
        waitFor(() -> ((BusinessEditActivity) edit).dataInitialized);
        // Opened again and tapped before its own regions have loaded, the form waits for them.
        tapSays(Robolectric.buildActivity(BusinessEditActivity.class).create().get().findViewById(R.id.areaView), "数据初始化中，请稍后");
        // A city without districts.
        tap(edit, R.id.areaView);
        AddressEditActivityTest.pick(2, 2, 0);
        tapSays(submit, "请认证资质");

        tap(edit, R.id.qualificationView);
        Intent request = shadowOf(edit).getNextStartedActivityForResult().intent;
        // An ActivityController is kept so the qualifications screen can be paused and resumed
        // around each picker result, as happens when another app covers it.
        ActivityController<BusinessQualificationsActivity> controller = Robolectric.buildActivity(BusinessQualificationsActivity.class, request).setup();
        BusinessQualificationsActivity papers = controller.get();
        // The license photo is picked from the gallery and the permit photo from the camera. Each
        // first gets a GIF that is not accepted, then a real photo whose upload is reported.
        for (Object[] photo : new Object[][] {{R.id.license_image, "从手机相册选择"}, {R.id.permit_image, "拍照"}}) {
            tap(papers, (Integer) photo[0]);
            click(dialog(), (String) photo[1]);
            controller.pause();
            pickGif();
            pickPhoto();
            controller.resume();
            assertEquals("上传成功", String.valueOf(d.l.f.i_2.lastText));
        }
        // Going back sets the screen's result, which the edit form turns into 已认证.
        papers.onBackPressed();
        controller.pause();
        shadowOf(edit).receiveResult(request, shadowOf(papers).getResultCode(), shadowOf(papers).getResultIntent());
        assertEquals("已认证", ((TextView) edit.findViewById(R.id.qualificationView)).getText().toString());

        tapSays(submit, "请上传门头照");
        tap(edit, R.id.doorPhotoView);
        click(dialog(), "拍照");
        pickPhoto();
        tapSays(submit, "请上传室内环境");
        // The first tile of the indoor grid is the add tile. A GIF picked from it still leaves the
        // indoor photos missing.
        list(edit, R.id.photoRecyclerView).getChildAt(0).findViewById(R.id.image).performClick();
        settle();
        click(dialog(), "从手机相册选择");
        pickGif();
        tapSays(submit, "请上传室内环境");
        list(edit, R.id.photoRecyclerView).getChildAt(0).findViewById(R.id.image).performClick();
        settle();
        click(dialog(), "从手机相册选择");
        pickPhoto();
        submit.performClick();
        Activity contract = next(edit);
        assertTrue(contractText(contract).startsWith("甲方：示例商贸集团\n乙方：林记餐馆\n"));
        sign(contract);
        click(root(contract), "提交");
        assertEquals("提交成功", String.valueOf(d.l.f.i_2.lastText));
        assertEquals("林记餐馆", user.shop.get("shopName").getAsString());
        assertEquals("超市", user.shop.get("shopClass").getAsString());
        assertEquals("13800110202", user.shop.get("shopPhone").getAsString());
        assertEquals("广东省 东莞市 ", user.shop.get("shopProvince").getAsString() + " " + user.shop.get("shopCity").getAsString() + " " + user.shop.get("shopArea").getAsString());
        // Saved photos are stored as server file URLs. Each list holds exactly the one photo
        // uploaded for it.
        assertTrue(user.shop.get("permitUrl").getAsString().contains("/files/"));
        assertEquals(1, user.shop.getAsJsonArray("certificateList").size());
        assertEquals(1, user.shop.getAsJsonArray("thumbnails").size());
        assertEquals(1, user.shop.getAsJsonArray("contents").size());

        // Six copies of the indoor photo are written straight into the stored shop, so the
        // reopened form loads a full grid.
        JsonArray six = new JsonArray();
        for (int i = 0; i < 6; i++) {
            six.add(user.shop.getAsJsonArray("contents").get(0));
        }
        user.shop.add("contents", six);
        click(root(merchants), "申请成为合作商家");
        Activity again = next(merchants);
        // The reopened form joins the region with hyphens. The empty county leaves a trailing
        // hyphen.
        assertTrue(texts(root(again)).containsAll(List.of("林记餐馆", "超市", "已认证", "广东省-东莞市-")));
        // The papers page shows each photo where it was uploaded.
        tap(again, R.id.qualificationView);
        // The papers screen is started from the recorded request, so it receives the saved photo
        // URLs.
        Activity papersAgain = start(BusinessQualificationsActivity.class, shadowOf(again).getNextStartedActivityForResult().intent);
        assertTrue(shown(papersAgain, R.id.license_image).contains(user.shop.getAsJsonArray("certificateList").get(0).getAsString()));
        assertTrue(shown(papersAgain, R.id.permit_image).contains(user.shop.get("permitUrl").getAsString()));
        // Six indoor photos fill the grid: no tile to add a seventh.
        assertEquals(6, list(again, R.id.photoRecyclerView).getChildCount());
        type(again, R.id.shopNameInput, "林记小馆");
        // Editing an existing shop saves directly, without a new contract, and then closes the
        // form.
        tapSays(again.findViewById(R.id.submitButton), "修改成功");
        assertTrue(again.isFinishing());
        assertEquals("林记小馆", user.shop.get("shopName").getAsString());
    }
}
