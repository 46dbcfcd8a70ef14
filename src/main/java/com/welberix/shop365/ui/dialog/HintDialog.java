/*
 * Centered reminder to read and sign an agreement, with styled text and three controls. Cancel and
 * the close icon only dismiss it. Confirm dismisses and then calls confirmListener.onConfirm.
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.R;
import com.lxj.xpopup.core.CenterPopupView;

import d.o.b.e.c_2;

public class HintDialog extends CenterPopupView {

    /**
     * May be null; onConfirmClick checks before calling it.
     */
    public c_2 confirmListener;

    public HintDialog(@NonNull Context context, c_2 listener) {
        super(context);
        confirmListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_hint;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        // Html.fromHtml turns the font tags into color spans, so the middle phrase shows in its
        // own color between the two grey parts.
        tvContent.setText(Html.fromHtml("<font color='#333333'>为保障您的合法权益，</font><font color='#90552B'>请仔细阅读并签署协议</font><font color='#333333'>，确保该合同为本人签署，并愿承担相关法律责任。</font>"));

        TextView cancel = (TextView) findViewById(R.id.tv_cancel);
        ImageView closeIcon = (ImageView) findViewById(R.id.iv_close);
        TextView confirm = (TextView) findViewById(R.id.tv_confirm);
        cancel.setOnClickListener(v -> onCancelClick(v));
        closeIcon.setOnClickListener(v -> onCloseIconClick(v));
        confirm.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onCloseIconClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // The popup is dismissed before the callback runs.
        dismiss();
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }
    }
}
