/*
 * Opens the deposit progress screen twice. With no deposit the screen only toasts the server's
 * message. After an application is saved and its deposit paid through direct API calls, the screen
 * shows the amount, the payment way, the released sum, the sum still owed and the next release
 * amount.
 */
package com.welberix.shop365.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import backend.State;
import com.welberix.shop365.R;

import org.junit.Test;

/** J60: the deposit's release progress (Mine's 保证金 button opens it by its intent). */
public class DepositActivityTest extends WalletTestBase {

    @Test
    public void depositShowsTheServerMessageUntilOneIsPaidThenItsProgress() throws Exception {
        // payer gives the user a balance of 1500, which covers the 1000 deposit.
        State.User u = payer("13800090171", 1500, 0);
        start(DepositActivity.class);
        assertEquals("暂无保证金记录", toast());

        // The application and deposit are created through the API, bypassing the application
        // screens. apply_id links the payment to the saved application.
        String id = api(u, "SaveApply?name=张三&card_number=110101199001011234&address=幸福路1号&card_front=f&card_back=b")
                .getAsJsonObject("data").get("apply_id").getAsString();
        api(u, "PayDeposit?payMode=1&apply_id=" + id + "&payPassword=" + PAY);
        Activity dep = start(DepositActivity.class);
        assertEquals("1000.00", text(dep, R.id.titleView));
        // payMode=1, a balance payment, is shown as 余额.
        assertEquals("余额", text(dep, R.id.applyWayView));
        // Nothing has been released yet, so the full 1000.0 is still owed.
        assertEquals("0.0", text(dep, R.id.releasedView));
        assertEquals("1000.0", text(dep, R.id.shouldReturnView));
        assertEquals("83.33", text(dep, R.id.nextReleaseMoneyView));
    }
}
