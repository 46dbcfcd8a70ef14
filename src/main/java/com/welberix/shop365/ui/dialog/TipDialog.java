/*
 * Shows a bubble popup with layout dialog_tip and gives its tv_applicant_tip view a click listener
 * whose body is empty.
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.R;
import com.lxj.xpopup.core.BubbleAttachPopupView;

public class TipDialog extends BubbleAttachPopupView {


    public TipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_tip;
    }

    @Override
    public void D() {
        super.D();

        TextView tvApplicantTip=findViewById(R.id.tv_applicant_tip);
        // Registering any listener makes the view clickable, so taps on it are consumed here
        // instead of reaching the views behind it.
        tvApplicantTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void N() {
        super.N();
    }
}
