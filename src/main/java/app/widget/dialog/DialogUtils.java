/*
 * Builds a loading dialog in code with no layout resource: a vertical, centred box holding a
 * spinner and a title. createDialog returns it unshown, and dismissDialog closes it only when it
 * is non-null and showing.
 */
package app.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * The loading dialog shown while a request runs: a spinner over the given title.
 */
public class DialogUtils {

    public static Dialog createDialog(Context context, String title) {
        // This is 24 dp in pixels, so at density 3.0 the padding is 72 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);
        content.addView(new ProgressBar(context));
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setGravity(Gravity.CENTER);
        content.addView(titleView);

        Dialog dialog = new Dialog(context);
        // This call must come before setContentView, which Android requires for window features.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        return dialog;
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
