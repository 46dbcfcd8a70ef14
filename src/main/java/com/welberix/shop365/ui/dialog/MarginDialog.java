/*
 * Bottom sheet for choosing one of four payment methods. It opens with firstCheckBox checked, and
 * MutexCheckListener keeps the choice exclusive. On confirm, the checked box is mapped to a
 * pay-way code string sent to selectListener as name, with position 0. Close just dismisses.
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.ui.view.SmoothCheckBox;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BottomPopupView;

import d.l.f.i_2;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class MarginDialog extends BottomPopupView {

    /**
     * Shown in tv_title.
     */
    public String title;
    public OnSelectListener selectListener;

    public SmoothCheckBox firstCheckBox;
    public SmoothCheckBox secondCheckBox;
    public SmoothCheckBox thirdCheckBox;
    public SmoothCheckBox fourthCheckBox;

    public MarginDialog(@NonNull Context context, String title, OnSelectListener listener) {
        super(context);
        this.title = title;
        this.selectListener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_margin_account;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ImageView closeIcon = (ImageView) findViewById(R.id.iv_close);
        TextView confirmPay = (TextView) findViewById(R.id.tv_confirm_pay);
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        // Field order does not match layout order: thirdCheckBox is check_wx, fourthCheckBox is
        // check_bank, firstCheckBox is check_margin_pay and secondCheckBox is check_zfb.
        thirdCheckBox = (SmoothCheckBox) findViewById(R.id.check_wx);
        fourthCheckBox = (SmoothCheckBox) findViewById(R.id.check_bank);
        firstCheckBox = (SmoothCheckBox) findViewById(R.id.check_margin_pay);
        secondCheckBox = (SmoothCheckBox) findViewById(R.id.check_zfb);
        // Checked before any listener is attached, so this default clears nothing.
        firstCheckBox.setChecked(true);
        firstCheckBox.setOnCheckedChangeListener(new MutexCheckListener(firstCheckBox));
        secondCheckBox.setOnCheckedChangeListener(new MutexCheckListener(secondCheckBox));
        thirdCheckBox.setOnCheckedChangeListener(new MutexCheckListener(thirdCheckBox));
        fourthCheckBox.setOnCheckedChangeListener(new MutexCheckListener(fourthCheckBox));


        mTitle.setText(title);
        closeIcon.setOnClickListener(v -> onCloseClick(v));
        confirmPay.setOnClickListener(v -> onConfirmClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }

    private void onConfirmClick(View v) {
        // When all four are unchecked, the message goes to i_2.f and the sheet stays open.
        if (!firstCheckBox.isChecked() && !secondCheckBox.isChecked() && !fourthCheckBox.isChecked() && !thirdCheckBox.isChecked()) {
            i_2.f("请选择付款方式");
            return;
        }
        // The codes are first "1", second "4", fourth "2" and third "3". The guard above ensures
        // one box is checked, so this initial value is always overwritten.
        String payWay = "1";
        if (firstCheckBox.isChecked()) {
            payWay = "1";
        } else if (secondCheckBox.isChecked()) {
            payWay = "4";
        } else if (fourthCheckBox.isChecked()) {
            payWay = "2";
        } else if (thirdCheckBox.isChecked()) {
            payWay = "3";
        }

        // The sheet is dismissed even when selectListener is null.
        if (selectListener != null) {
            selectListener.onSelect(0, payWay);
        }
        dismiss();
    }

    // Keeps at most one payment option checked at a time.
    public class MutexCheckListener implements SmoothCheckBox.OnCheckedChangeListener {

        public MutexCheckListener(SmoothCheckBox checkBox) {
        }

        @Override
        public void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked) {
            // Boxes are matched by view id, so each needs a distinct id. A box that becomes
            // checked clears the other three. The resulting uncheck callbacks arrive with
            // isChecked false, match no branch, and so cannot loop.
            if (checkBox.getId() == firstCheckBox.getId() && isChecked) {
                secondCheckBox.setChecked(false);
                fourthCheckBox.setChecked(false);
                thirdCheckBox.setChecked(false);
            } else if (checkBox.getId() == secondCheckBox.getId() && isChecked) {
                firstCheckBox.setChecked(false);
                fourthCheckBox.setChecked(false);
                thirdCheckBox.setChecked(false);
            } else if (checkBox.getId() == thirdCheckBox.getId() && isChecked) {
                firstCheckBox.setChecked(false);
                secondCheckBox.setChecked(false);
                fourthCheckBox.setChecked(false);
            } else if (checkBox.getId() == fourthCheckBox.getId() && isChecked) {
                firstCheckBox.setChecked(false);
                secondCheckBox.setChecked(false);
                thirdCheckBox.setChecked(false);
            }
        }
    }


}
