/*
 * Bottom sheet for buying some quantity of one card item. It shows the total price, the card's
 * monthly amount and the coupon reward, and lets the user step the quantity, with a minimum of 1.
 * The user picks one of three payment options, and on confirm the quantity and the chosen option's
 * label go to the listener. quantityText holds the only copy of the quantity. Each step reads it
 * back, changes it and calls updatePrice so that all three price lines follow.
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

import app.shop.model.CardListData;
import app.list.decor.AppUtil;
import d.l.f.i_2;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class BuyCardDialog extends BottomPopupView {

    public TextView submitButton;
    public TextView increaseButton;
    public TextView decreaseButton;
    public TextView quantityText;
    /**
     * Supplies the quota and ratios used by updatePrice. It must be non-null by onCreate, since
     * updatePrice(1) runs there.
     */
    public CardListData.CardItem priceInfo;
    public SmoothCheckBox option1Check;
    public TextView option1Text;
    public SmoothCheckBox option2Check;
    public TextView option2Text;
    public SmoothCheckBox option3Check;
    public TextView option3Text;
    /**
     * Invoked only from onConfirmClick, with the quantity as position and the chosen option's
     * label as name.
     */
    public OnSelectListener listener;
    public TextView totalPriceText;
    public TextView storageCardText;
    public TextView rewardText;
    public ImageView closeButton;

    public BuyCardDialog(@NonNull Context context, CardListData.CardItem priceBean, OnSelectListener listener) {
        super(context);
        this.priceInfo = priceBean;
        this.listener = listener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_buy_card;
    }

    @Override
    public void onCreate() {
        closeButton = (ImageView) findViewById(R.id.iv_close);
        totalPriceText = (TextView) findViewById(R.id.tv_price);
        storageCardText = (TextView) findViewById(R.id.tv_storage_card);
        decreaseButton = (TextView) findViewById(R.id.tv_decrease);
        quantityText = (TextView) findViewById(R.id.tv_quantity);
        increaseButton = (TextView) findViewById(R.id.tv_increase);
        option1Check = (SmoothCheckBox) findViewById(R.id.cb_opt1);
        option1Text = (TextView) findViewById(R.id.tv_opt1);
        option2Check = (SmoothCheckBox) findViewById(R.id.cb_opt2);
        option2Text = (TextView) findViewById(R.id.tv_opt2);
        option3Check = (SmoothCheckBox) findViewById(R.id.cb_opt3);
        option3Text = (TextView) findViewById(R.id.tv_opt3);
        rewardText = (TextView) findViewById(R.id.tv_reward_ticket);
        submitButton = (TextView) findViewById(R.id.tv_btn_pay);

        // The boxes are disabled. Their state is driven by the label click handlers wired below.
        option1Check.setEnabled(false);
        option2Check.setEnabled(false);
        option3Check.setEnabled(false);

        // Fills the three price lines for a quantity of one when the sheet opens.
        updatePrice(1);
        option1Text.setOnClickListener(v -> selectOption1(v));
        option2Text.setOnClickListener(v -> selectOption2(v));
        option3Text.setOnClickListener(v -> selectOption3(v));
        closeButton.setOnClickListener(v -> onCloseClick(v));
        increaseButton.setOnClickListener(v -> onIncreaseClick(v));
        decreaseButton.setOnClickListener(v -> onDecreaseClick(v));
        submitButton.setOnClickListener(v -> onConfirmClick(v));
    }

    /**
     * Each select method checks one box and clears the other two, so at most one option is ever
     * checked. For example, tapping option 2 after option 1 leaves only option 2 checked.
     */
    private void selectOption1(View view) {
        option1Check.setChecked(true, true);
        option2Check.setChecked(false, false);
        option3Check.setChecked(false, false);
    }

    private void selectOption2(View view) {
        option2Check.setChecked(true, true);
        option1Check.setChecked(false, false);
        option3Check.setChecked(false, false);
    }

    private void selectOption3(View view) {
        option3Check.setChecked(true, true);
        option1Check.setChecked(false, false);
        option2Check.setChecked(false, false);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private void onIncreaseClick(View v) {
        // The current value is parsed from the text. For example, "3" becomes 4, the text is
        // updated and updatePrice(4) runs.
        int quantity = Integer.valueOf(quantityText.getText().toString()) + 1;
        quantityText.setText(String.valueOf(quantity));
        updatePrice(quantity);
    }

    private void onDecreaseClick(View v) {
        int quantity = Integer.valueOf(quantityText.getText().toString());
        // The lower bound is 1: at quantity 1 the tap changes neither the text nor the prices.
        if (quantity > 1) {
            quantity--;
            quantityText.setText(String.valueOf(quantity));
            updatePrice(quantity);
        }
    }

    private void onConfirmClick(View view) {
        // When no option is checked, the message is passed to i_2.f and the sheet stays open.
        if (!option1Check.isChecked() && !option2Check.isChecked() && !option3Check.isChecked()) {
            i_2.f("请选择支付方式");
            return;
        }
        // With a null listener, nothing is reported and the sheet is not dismissed either.
        if (listener != null) {
            int quantity = Integer.valueOf(quantityText.getText().toString());
            if (option1Check.isChecked()) {
                listener.onSelect(quantity, option1Text.getText().toString());
            } else if (option2Check.isChecked()) {
                listener.onSelect(quantity, option2Text.getText().toString());
            } else if (option3Check.isChecked()) {
                listener.onSelect(quantity, option3Text.getText().toString());
            }
            dismiss();
        }
    }

    public final void updatePrice(int quantity) {
        // Total equals quota times quantity. For example, quota 100 and quantity 3 give 300 after
        // the ¥ sign.
        totalPriceText.setText("¥" + priceInfo.getQuota() * quantity);
        // The per-card monthly amount is quota times the month ratio and does not depend on
        // quantity.
        storageCardText.setText("仓储卡" + priceInfo.getId() + "号(每张卡每个月可用额度" + AppUtil.formatAmount(priceInfo.getQuota() * priceInfo.getMonthRatio()) + ")");
        // The reward scales with quantity as quantity × quota × deduction ratio. For example, 2
        // cards of quota 100 at ratio 0.1 give 20 before formatting.
        rewardText.setText("· 本次购买累计获得" + AppUtil.formatAmount(quantity * priceInfo.getQuota() * priceInfo.getDeduRatio()) + "元生活缴费抵扣券");
    }
}
