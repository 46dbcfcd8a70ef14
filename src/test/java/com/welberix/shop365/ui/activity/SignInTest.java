/*
 * Checks the daily check-in screen for a user with no past check-ins and for one who checked in
 * yesterday. The streak must grow by one, a dialog must announce it, a second tap must be refused
 * as already done, and one point must be credited. Tapping the title shows the rules dialog.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import backend.State;
import com.welberix.shop365.R;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** J89 daily check-in after the video ad, J90 check-in rules. */
public class SignInTest extends FlowTestBase {

    @Test
    public void checkingInAfterTheVideoCountsTheStreakOncePerDay() {
        State.User fresh = backend.state().addUser("13800110401", "secret1");
        State.User regular = backend.state().addUser("13800110402", "secret1");
        // A check-in dated yesterday gives a starting streak of 1, so today's check-in makes 2.
        regular.signDays.add(LocalDate.now().minusDays(1).toString());
        for (State.User user : new State.User[] {fresh, regular}) {
            int streak = user == fresh ? 0 : 1;
            loggedIn(user.phone);
            Activity signIn = start(SignInActivity.class);
            assertTrue(texts(root(signIn)).contains("您已连续签到" + streak + "天"));
            tapSays(signIn.findViewById(R.id.sign_in_button), "签到成功");
            assertTrue(shown("已连续签到 " + (streak + 1) + " 天"));
            assertTrue(texts(root(signIn)).containsAll(java.util.List.of("您已连续签到" + (streak + 1) + "天", "已签到")));
            tapSays(signIn.findViewById(R.id.sign_in_button), "已签到");
            // One point per check-in; the repeated tap must not add a second.
            assertEquals(1, user.point, 0.001);
        }
    }

    /**
     * True only when a dialog that is still showing contains the text, so a dismissed dialog
     * cannot satisfy it.
     */
    static boolean shown(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && texts(d.getWindow().getDecorView()).contains(text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void tappingTheTitleShowsTheRules() {
        loggedIn("13800110403");
        Activity signIn = start(SignInActivity.class);
        click(root(signIn), "每日签到");
        assertEquals("签到规则", texts(dialog()).get(0));
        assertTrue(texts(dialog()).get(2).startsWith("【介绍】")); // after the close icon's word
    }
}
