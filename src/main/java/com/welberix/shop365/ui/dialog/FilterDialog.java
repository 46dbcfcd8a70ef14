/*
 * Drop-down status filter. The "all" button, or confirm with a radio checked, closes the popup and
 * passes the chosen status text to selectListener as name, always with position 0. Dismiss events
 * of the underlying dialog are forwarded to dismissListener.
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.R;
import com.lxj.xpopup.impl.PartShadowPopupView;

import com.lxj.xpopup.interfaces.OnSelectListener;

public class FilterDialog extends PartShadowPopupView {

    public DialogInterface.OnDismissListener dismissListener;
    public OnSelectListener selectListener;

    public FilterDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_filter_status;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        TextView mAll = (TextView) findViewById(R.id.tv_all);
        TextView mConfirm = (TextView) findViewById(R.id.tv_confirm);
        RadioGroup mGroup = (RadioGroup) findViewById(R.id.rg_status);

        mAll.setOnClickListener(v -> onAllClick(v));
        mConfirm.setOnClickListener(v -> onRadioSelected(mGroup, v));
        // dismissListener is read when the dismiss happens, not when onCreate runs, so a listener
        // set later through setOnDismissListener is still called.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (dismissListener != null) {
                    dismissListener.onDismiss(dialogInterface);
                }
            }
        });
    }

    private void onAllClick(View view) {
        // Without selectListener the tap does nothing and the popup stays open.
        if (selectListener != null) {
            dismiss();
            selectListener.onSelect(0, "全部");
        }
    }

    private void onRadioSelected(RadioGroup mGroup, View v) {
        // With nothing checked the id is View.NO_ID, findViewById returns null, and the check
        // below leaves the popup open.
        RadioButton radioButton = (RadioButton) findViewById(mGroup.getCheckedRadioButtonId());
        if (selectListener != null && null != radioButton) {
            dismiss();
            selectListener.onSelect(0, radioButton.getText().toString());
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        selectListener = listener;
    }


}
