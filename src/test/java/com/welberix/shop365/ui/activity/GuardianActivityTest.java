/*
 * Drives the guardian application screen end to end. It starts from the Mine tab and submits the
 * form again and again, so each validation toast appears in turn: name, ID format, document type,
 * then photos. It then uploads two photos through the picture selector and checks the stored
 * application, the uploaded file and the pending-review block on Mine. A second pass sets guardian
 * back to 0 and reopens the screen, showing that the earlier answers are prefilled and that
 * resubmitting overwrites them. photo and form are helpers that act on an already open screen.
 */
package com.welberix.shop365.ui.activity;

import static com.welberix.shop365.ui.activity.AddressListActivityTest.*;
import static com.welberix.shop365.ui.activity.AddressEditActivityTest.pick;
import static com.welberix.shop365.ui.activity.CommunityEditActivityTest.text;
import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.EditText;

import backend.State;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

public class GuardianActivityTest extends AppTestBase {

    /** Taps the photo, chooses the source and lets the selector hand back a GIF, then a picked, compressed photo. */
    static void photo(Activity g, int view, String source) throws Exception {
        forgetTaps(); // a person's taps are more than the selector's 800 ms apart
        g.findViewById(view).performClick();
        android.view.View sheet = dialog();
        // Gives the bottom sheet a phone-sized frame before its option text is searched and
        // clicked.
        sheet.measure(0, 0);
        sheet.layout(0, 0, 1080, 1920);
        click(sheet, source);
        ContractFlowTest.pickGif(); // nothing is uploaded
        // The listener is handed one LocalMedia whose compress path is a real three-byte temp
        // file, so the screen's upload has bytes to read.
        File f = File.createTempFile("card", ".jpg");
        Files.write(f.toPath(), new byte[] {1, 2, 3});
        LocalMedia m = new LocalMedia();
        m.setCompressPath(f.getPath());
        PictureSelectionConfig.listener.onResult(List.of(m));
        // Lets the upload and its callback finish before the next step looks at the screen.
        settle();
    }

    /**
     * Fills only name and ID and taps submit, leaving type and photos as they are, so repeated
     * calls reach each later check in turn.
     */
    static void form(Activity g, String name, String id) {
        ((EditText) g.findViewById(R.id.tist_name)).setText(name);
        ((EditText) g.findViewById(R.id.edt_idCard)).setText(id);
        click(root(g), "提交认证");
    }

    @Test
    public void appliesWithTypeAndBothPhotosThenMineWaitsForTheReview() throws Exception {
        State.User u = loggedIn("13800100131");
        Activity main = start(MainActivity.class);
        main.findViewById(R.id.fl_mine).performClick();
        settle();
        click(root(main), "监护人");
        Activity g = next(main);
        // A single space is refused like an empty name, so the name is trimmed before it is
        // checked.
        form(g, " ", "");
        assertEquals("请填写姓名", toast());
        // This ID and the one below differ only in the last character, so the format check looks
        // at that character too.
        form(g, "王五", "110105199003071230");
        assertEquals("身份证格式不正确", toast());
        form(g, "王五", "110105199003071239");
        assertEquals("请选择证件类型", toast());
        // The front-photo example is also refused until a document type is chosen.
        click(root(g), "正面 · 查看示例");
        assertEquals("请选择证件类型", toast());
        g.findViewById(R.id.txt_typeName).performClick();
        // Picking index 1 is what makes the stored type "2" with card name 护照 in the check below.
        pick(1);
        click(root(g), "正面 · 查看示例");
        assertTrue(latestDialog().findViewById(R.id.show_iv).isShown());
        form(g, "王五", "110105199003071239");
        assertEquals("请上传证件", toast());
        photo(g, R.id.img_1, "从手机相册选择");
        photo(g, R.id.img_2, "拍照");
        form(g, "王五", "110105199003071239");
        assertEquals("提交成功，请等待审核", toast());
        assertTrue(g.isFinishing());
        assertEquals("王五 2 护照", vals(u.guardianInfo, "name", "type", "card_name"));
        // Takes the last path segment of the stored cert_inner URL and requires it to be a key in
        // the backend's files, so the photo really reached the backend.
        assertTrue(backend.state().files.containsKey(u.guardianInfo.get("cert_inner").getAsString().replaceAll(".*/", "")));
        click(root(main), "监护人");
        // While the application awaits review, Mine refuses to reopen the screen and shows this
        // toast instead.
        assertEquals("请等待审核", toast());

        // With guardian at 0 the screen can open again, and it reloads the saved answers into its
        // fields.
        u.guardian = 0;
        g = start(GuardianActivity.class);
        assertEquals("110105199003071239 护照", text(g, R.id.edt_idCard) + " " + text(g, R.id.txt_typeName));
        form(g, "王小五", "330106198511204563");
        assertEquals("王小五 330106198511204563 2", vals(u.guardianInfo, "name", "card_number", "type"));
    }
}
