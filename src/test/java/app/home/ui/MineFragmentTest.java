/*
 * Tests of the Mine tab that log in a backend user, set fields on that user's State record, open
 * MainActivity through mine() and read the fragment's views back. The first test changes the same
 * record after the first render and then pulls to refresh, so the second set of assertions can
 * only pass if the fragment fetched the member again. The festival test flips a shared backend row
 * and puts it back in finally. The QR test repeats for two phones, so the masked name and the
 * copied link must follow the current login and not the first pass.
 */
package app.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import backend.State;
import com.google.gson.JsonObject;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.R;
import com.welberix.shop365.ui.activity.LoginActivityTest;
import com.welberix.shop365.ui.activity.MainActivity;

import java.util.List;

import org.junit.Test;

public class MineFragmentTest extends AppTestBase {

    /** Main → Mine tab, as the user gets there. */
    private static MineFragment mine() {
        MainActivity main = start(MainActivity.class);
        ((RadioButton) main.findViewById(R.id.main_tab_mine)).setChecked(true);
        settle();
        // The fragment is found by a tag built from the tab's view id as a string. If the activity
        // tags its fragments some other way, this cast returns null and every test here fails on
        // its first use.
        return (MineFragment) main.getSupportFragmentManager().findFragmentByTag("" + R.id.main_tab_mine);
    }

    @Test
    public void mineShowsProfileBalancesAndBadgesAndRefreshesOnPull() {
        State.User user = loggedIn("13800060201");
        user.usdt = 12.5;
        user.coupon = 3;
        user.onlyFee = 2.5;
        user.guardian = 2;
        MineFragment mine = mine();
        List<String> shown = texts(mine.rootView);
        assertEquals("13800060201", shown.get(2)); // after the 设置 and 邀请码 icons' words
        assertTrue(shown.containsAll(List.of("12.50", "3.00", "(其中2.5元仅能抵扣物业费)")));
        assertEquals(View.VISIBLE, mine.guardianIcon.getVisibility());
        assertEquals(View.VISIBLE, mine.levelIcon.getVisibility());

        // Every field is changed before the pull, onlyFee included, so each value read afterwards
        // proves the refresh fetched the member again. With onlyFee at 0 the bracketed note line
        // must disappear altogether.
        user.usdt = 0;
        user.coupon = 7.25;
        user.guardian = 1;
        user.onlyFee = 0;
        mine.refreshLayout.autoRefresh();
        settle();
        shown = texts(mine.rootView);
        assertTrue(shown.containsAll(List.of("0.00", "7.25")));
        assertFalse(shown.toString(), shown.contains("(其中2.5元仅能抵扣物业费)"));
        assertEquals(View.GONE, mine.guardianIcon.getVisibility());
        assertEquals(View.GONE, mine.levelIcon.getVisibility());
        mine.guardianButton.performClick();
        assertEquals("请等待审核", LoginActivityTest.toast());
    }

    /** J15: with a festival answer the header shows the picture that it names, not the white fallback. */
    @Test
    public void headerShowsTheServersPicture() {
        // The festival row is shared backend state, so the flag is reset in finally whether or not
        // waitFor succeeds. Without that, later tests would also get the festival answer.
        JsonObject festival = backend.state().list("festival").get(0);
        festival.addProperty("is_festival_0", 1);
        try {
            loggedIn("13800060204");
            MineFragment mine = mine();
            waitFor(() -> mine.topBackground.getDrawable() instanceof BitmapDrawable);
        } finally {
            festival.addProperty("is_festival_0", 0);
        }
    }

    @Test
    public void qrDialogShowsTheMaskedNameAndCopiesTheInviteLink() {
        for (String phone : new String[]{"13800060202", "13800060203"}) {
            loggedIn(phone);
            MineFragment mine = mine();
            mine.qrIcon.performClick();
            settle();
            View qr = LoginActivityTest.dialog("复制").getWindow().getDecorView();
            // For 13800060202 the mask keeps the first three digits and everything from index 9,
            // giving 138******02.
            assertEquals("138******" + phone.substring(9), texts(qr).get(2)); // after the close icon's word
            assertTrue(((ImageView) qr.findViewById(R.id.qr_iv)).getDrawable() instanceof BitmapDrawable);
            click(qr, "复制");
            assertEquals("已复制", LoginActivityTest.toast());
            ClipboardManager clip = (ClipboardManager) mine.getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            // Only the ending is checked, so the test is tied to the invite path and the phone
            // number but not to the host of the link.
            assertTrue(clip.getPrimaryClip().getItemAt(0).getText().toString().endsWith("register?tjname=" + phone));
        }
    }
}
