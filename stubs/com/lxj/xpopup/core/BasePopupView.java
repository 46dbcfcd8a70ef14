package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup, obfuscated d.o.b; not served by the
 * registries). The popup is a FrameLayout holding the layout of getImplLayoutId(); show puts it in
 * an android.app.Dialog, dismiss closes that dialog. Both member name sets the code uses are here:
 * J = show, s = dismiss, D = onCreate (called once, before the first show), G = shown,
 * E = dismissed, N = window placement. The option fields are set by the builder (d.o.b.a_2.a_3).
 */
public abstract class BasePopupView extends FrameLayout {

    /** The dialog the popup is shown in; m is the same object. Both are null until first shown. */
    public Dialog dialog;
    public Dialog m;

    public boolean dismissOnBackPressed = true;
    public boolean dismissOnTouchOutside = true;
    public boolean autoOpenSoftInput;
    public boolean hasShadowBg = true;
    public boolean animated = true;
    public View atView;
    public boolean atTop;
    public int maxHeight;
    public int maskColor = 0x7f000000;

    /** Window gravity, full width and full height of the popup kind; set by the subclasses. */
    protected int gravity = Gravity.CENTER;
    protected boolean fullWidth;
    protected boolean fullHeight;

    public BasePopupView(Context context) {
        super(context);
    }

    public int getImplLayoutId() {
        return 0;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    protected void onCreate() {
    }

    public void D() {
        onCreate();
    }

    public void G() {
    }

    public void E() {
    }

    /** Places the dialog window: the popup kind's gravity, or next to atView when one is set. */
    public void N() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        if (atView != null) {
            int[] at = new int[2];
            atView.getLocationOnScreen(at);
            measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
            lp.gravity = Gravity.TOP | (fullWidth ? Gravity.FILL_HORIZONTAL : Gravity.START);
            lp.x = fullWidth ? 0 : at[0];
            // The side comes only from atTop, whereas the library's attach popups also move to
            // whichever side has room.
            lp.y = atTop ? Math.max(0, at[1] - getMeasuredHeight()) : at[1] + atView.getHeight();
        }
        lp.width = fullWidth || fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.height = fullHeight ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        if (hasShadowBg) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            // Only the mask colour's alpha is used, as a dim amount, so its hue is lost:
            // 0x7f000000 gives 127/255, about 0.5.
            window.setDimAmount(Color.alpha(maskColor) / 255f);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        if (autoOpenSoftInput) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
        // Only the window animation is switched off, and this never plays the library's popup
        // animations either way.
        if (!animated) {
            window.setWindowAnimations(0);
        }
    }

    public BasePopupView J() {
        if (dialog == null) {
            dialog = new Dialog(getContext());
            m = dialog;
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            dialog.setContentView(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setOnCancelListener(d -> E());
            D();
        }
        dialog.setCancelable(dismissOnBackPressed);
        dialog.setCanceledOnTouchOutside(dismissOnTouchOutside);
        if (!dialog.isShowing()) {
            N();
            dialog.show();
            G();
        }
        return this;
    }

    public BasePopupView show() {
        return J();
    }

    public void s() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            E();
        }
    }

    public void dismiss() {
        s();
    }

    public void setMaskColor(int color) {
        maskColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0) {
            int size = MeasureSpec.getSize(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size > 0 ? Math.min(size, max) : max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
