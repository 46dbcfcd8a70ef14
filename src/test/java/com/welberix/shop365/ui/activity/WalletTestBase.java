/*
 * Shared helpers for the wallet screen tests, used on top of AppTestBase. They set up a logged-in
 * user with a pay password and balances, send direct backend calls, type into fields and read
 * texts and toasts. They also fill in the pay-password dialog. Hooks run before and after each
 * test to clear the recorded toast and to put the payment stubs back to a non-success result.
 */
package com.welberix.shop365.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import backend.State;
import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mmkv.MMKV;
import com.welberix.shop365.AppTestBase;
import com.welberix.shop365.ui.view.PayPsdInputView;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;

/** Helpers for the wallet screens (J53-J64): a paying user, typing, the pay-password dialog. */
public abstract class WalletTestBase extends AppTestBase {

    /**
     * The pay password every payer gets, which tests type into the dialog.
     */
    static final String PAY = "135790";

    @Before
    public void clearToast() {
        // Without this, toast() could return a toast left over from a previous test.
        d.l.f.i_2.lastText = null;
    }

    @After
    public void cancelPayments() {
        // A test that set a success status would otherwise make later payments succeed too.
        PayTask.setResultStatus("6001");
        IWXAPI.setPayResult(-2);
    }

    /** A logged-in user with a pay password and balances; paypass=1 as MainActivity stores it. */
    static State.User payer(String phone, double usdt, double coupon) {
        State.User u = loggedIn(phone);
        u.payPassword = PAY;
        u.usdt = usdt;
        u.coupon = coupon;
        // Stored so the screens take the pay-password path instead of asking the user to set one.
        MMKV.defaultMMKV().encode("paypass", 1);
        return u;
    }

    /** One call to the backend as the user's app would send it (to set up what other jobs make). */
    static JsonObject api(State.User u, String query) throws IOException {
        // The query must already hold its "?" and parameters, since the token is appended with
        // "&"; the token is "token-" followed by the phone.
        String url = "http://127.0.0.1:" + backend.port() + "/" + query + "&token=token-" + u.phone;
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Throws unless the body is a JSON object.
            return JsonParser.parseString(r.body().string()).getAsJsonObject();
        }
    }

    static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    static View dialog() {
        return latestDialog().getWindow().getDecorView();
    }

    static void tap(Activity a, String text) {
        click(root(a), text);
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String toast() {
        // With nothing recorded this gives the text "null" rather than throwing.
        return String.valueOf(d.l.f.i_2.lastText);
    }

    /** Types the password into the open PassDialog; six digits send it. */
    static void payPassword(String password) {
        // Fills the first PayPsdInputView in the dialog; settle() lets the submission and its
        // reply finish before the test checks the toast.
        find(dialog(), PayPsdInputView.class).setText(password);
        settle();
    }

    static String startedName(Activity a) {
        // Takes the next started intent off the shadow's queue, so a second call returns the one
        // after it.
        return shadowOf(a).getNextStartedActivity().getComponent().getShortClassName();
    }

    /**
     * Depth-first search that returns the view itself or the first match among its descendants, in
     * child order, or null if none matches.
     */
    static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        // Non-group views end the loop at once because of the instanceof test.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), c);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
