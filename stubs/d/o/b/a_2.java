package d.o.b;

import android.content.Context;
import android.graphics.Color;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;

import d.o.b.e.c_2;

/**
 * Stand-in for XPopup (com.lxj.xpopup.XPopup, obfuscated d.o.b.a_2; not served by the
 * registries). a_3 is XPopup.Builder: its option setters are kept and handed to the popup given
 * to d/asCustom; a/asConfirm and b build a confirm popup whose confirm button calls the listener
 * and whose content hands taps to its links.
 */
public class a_2 {

    public static class a_3 {
        public final Context context;
        public Boolean autoOpenSoftInput;
        public Boolean dismissOnBackPressed;
        public Boolean dismissOnTouchOutside;
        public Boolean animated;
        public Boolean hasShadowBg;
        public View atView;
        public d.o.b.d.c_2 position;
        public int maxHeight;

        public a_3(Context context) {
            this.context = context;
        }

        /** autoOpenSoftInput */
        public a_3 f(Boolean value) {
            autoOpenSoftInput = value;
            return this;
        }

        /** dismissOnBackPressed */
        public a_3 g(Boolean value) {
            dismissOnBackPressed = value;
            return this;
        }

        /** dismissOnTouchOutside */
        public a_3 h(Boolean value) {
            dismissOnTouchOutside = value;
            return this;
        }

        /** cancelable: dismiss on back and on a touch outside */
        public a_3 i(Boolean value) {
            dismissOnBackPressed = value;
            dismissOnTouchOutside = value;
            return this;
        }

        /** animated */
        public a_3 j(Boolean value) {
            animated = value;
            return this;
        }

        /** hasShadowBg */
        public a_3 l(Boolean value) {
            hasShadowBg = value;
            return this;
        }

        /** atView */
        public a_3 e(View view) {
            atView = view;
            return this;
        }

        /** maxHeight */
        public a_3 n(int value) {
            maxHeight = value;
            return this;
        }

        /** popupPosition */
        public a_3 o(d.o.b.d.c_2 value) {
            position = value;
            return this;
        }

        /** asCustom: the popup takes this builder's options. */
        public BasePopupView d(BasePopupView popup) {
            if (autoOpenSoftInput != null) popup.autoOpenSoftInput = autoOpenSoftInput;
            if (dismissOnBackPressed != null) popup.dismissOnBackPressed = dismissOnBackPressed;
            if (dismissOnTouchOutside != null) popup.dismissOnTouchOutside = dismissOnTouchOutside;
            if (animated != null) popup.animated = animated;
            if (hasShadowBg != null) popup.hasShadowBg = hasShadowBg;
            if (atView != null) popup.atView = atView;
            if (maxHeight > 0) popup.maxHeight = maxHeight;
            // This is always overwritten: it is false unless o(Top) was called, so any atTop value
            // the popup had before does not survive d.
            popup.atTop = position == d.o.b.d.c_2.Top;
            return popup;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            return d(popup);
        }

        public BasePopupView a(CharSequence title, CharSequence content, c_2 confirmListener) {
            return b(title, content, null, null, confirmListener, null, false);
        }

        public BasePopupView asConfirm(CharSequence title, CharSequence content, c_2 confirmListener) {
            return a(title, content, confirmListener);
        }

        public BasePopupView b(CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, c_2 confirmListener, com.lxj.xpopup.interfaces.OnCancelListener cancelListener, boolean hideCancel) {
            return d(new ConfirmPopupView(context, title, content, cancelText, confirmText,
                    confirmListener, cancelListener, hideCancel));
        }
    }

    /** XPopup's confirm popup: title, content, cancel and confirm buttons. */
    public static class ConfirmPopupView extends CenterPopupView {
        public final TextView titleView;
        public final TextView contentView;
        public final TextView cancelButton;
        public final TextView confirmButton;

        public ConfirmPopupView(Context context, CharSequence title, CharSequence content, CharSequence cancelText,
                CharSequence confirmText, c_2 confirmListener, com.lxj.xpopup.interfaces.OnCancelListener cancelListener, boolean hideCancel) {
            super(context);
            // The layout is built in code with fixed sizes and colors, whereas XPopup's confirm
            // popup inflates its own layout resource.
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackgroundColor(Color.WHITE);
            box.setPadding(pad, pad, pad, pad);
            titleView = text(context, title, 18, Color.BLACK);
            contentView = text(context, content, 15, Color.DKGRAY);
            contentView.setPadding(0, pad, 0, pad);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            cancelButton = text(context, cancelText != null ? cancelText : "取消", 16, Color.GRAY);
            confirmButton = text(context, confirmText != null ? confirmText : "确定", 16, Color.BLUE);
            cancelButton.setVisibility(hideCancel ? View.GONE : View.VISIBLE);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setGravity(Gravity.END);
            buttons.addView(cancelButton);
            buttons.addView(confirmButton);
            cancelButton.setPadding(pad, pad / 2, pad, pad / 2);
            confirmButton.setPadding(pad, pad / 2, pad, pad / 2);
            box.addView(titleView);
            box.addView(contentView);
            box.addView(buttons);
            addView(box);
            cancelButton.setOnClickListener(v -> {
                s();
                if (cancelListener != null) cancelListener.onCancel();
            });
            confirmButton.setOnClickListener(v -> {
                s();
                if (confirmListener != null) confirmListener.onConfirm();
            });
        }

        private static TextView text(Context context, CharSequence value, int sp, int color) {
            TextView view = new TextView(context);
            view.setText(value);
            view.setTextSize(sp);
            view.setTextColor(color);
            return view;
        }
    }
}
