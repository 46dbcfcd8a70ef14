/*
 * A base class that adds flow helpers on top of AppTestBase. The helpers set text directly, click
 * and then settle, and reach the window or the latest dialog. Other helpers check the last toast,
 * simulate a photo pick and lay out lists fully. After each test, it removes shops created by
 * users whose numbers start with 1380011 from the shared backend list.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;
import com.welberix.shop365.AppTestBase;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import org.junit.After;

/** Steps the shop-owner, merchant, check-in and news screens share: typing, picking a photo, lists. */
public abstract class FlowTestBase extends AppTestBase {

    /** Shops opened by these tests' users leave the shared shop list. */
    @After
    public void dropOwnShops() {
        // The backend state is shared across tests, so a shop left here would show up in other
        // tests' merchant lists. Shops without a username are kept.
        backend.state().list("shops").removeIf(s -> s.has("username") && s.get("username").getAsString().startsWith("1380011"));
    }

    /**
     * Sets the text directly, without key events, so any text watchers see one change.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // settle runs pending work, so the click's effects are visible when the helper returns.
        settle();
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    /** Taps a view and checks the toast it gives. */
    static void tapSays(View view, String toast) {
        view.performClick();
        settle();
        // String.valueOf makes a missing toast compare as "null", failing the assertion instead of
        // throwing.
        assertEquals(toast, String.valueOf(d.l.f.i_2.lastText));
    }

    /** The user picks one photo in the opened picker (camera or gallery) and waits past its double-tap guard. */
    static void pickPhoto() throws Exception {
        // A three-byte file is enough to upload. The path is set as the compress path, which the
        // screens accept, unlike the GIF's plain path.
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setCompressPath(file.getPath());
        PictureSelectionConfig.listener.onResult(List.of(media));
        settle();
        // Resetting DoubleUtils.lastClickTime to 0 by reflection keeps the next tap in the test
        // from being ignored as a double click.
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0);
    }

    /** The list laid out on a tall screen, so every row is bound. */
    static RecyclerView list(Activity a, int id) {
        RecyclerView list = a.findViewById(id);
        // An exact 1080×4000 measure and layout binds every row. Without it, getChildAt beyond the
        // visible rows returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
