/*
 * Shows the user's bound bank card. initView reads a bind-status string from EXTRA_OBJ to show or
 * hide the arrow. loadData sends GetBankInfo and, when a card number comes back, fills in the bank
 * name, the masked number, the icon and the action text. Tapping the card area first checks the
 * paypass value in the default MMKV store, then opens either PayPassActivity or CardEditActivity
 * with the loaded user info.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.BankBean;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;
import com.tencent.mmkv.MMKV;

import app.net.ApiResult;

import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import com.jaeger.library.StatusBarUtil;

/**
 * 银行卡信息查看页面。
 * 未绑定时隐藏箭头图标；已绑定银行卡时显示银行名和脱敏后的卡号。
 * 点击银行卡区域可跳转到编辑页面，进入编辑页面前会检查是否已设置支付密码。
 */
public class CardActivity extends BaseActivity {

    public ImageView bankIcon;
    public TextView actionText;
    public TextView bankNameText;
    public TextView cardNumberText;
    public String cardStatus;
    public MMKV settingsStore;
    public BankBean.UserInfoBean userInfo;
    public LinearLayout cardContainer;
    public ImageView arrowIcon;

    /**
     * 处理银行卡区域点击事件。
     * 先检查是否已设置支付密码，未设置则提示并跳转到支付密码设置页；
     * 已设置密码则携带当前银行卡信息跳转到编辑页面。
     */
    private void onCardClick(View view) {
        // MMKV decodeInt returns 0 for a missing key, so a value never stored and a stored 0 both
        // lead to the payment-password page.
        if (settingsStore.decodeInt("paypass") == 0) {
            i_2.f("请先设置支付密码");
            openActivity(PayPassActivity.class);
        } else {
            // userInfo is set only by a successful load that returns data.
            openActivityWithParcelable(CardEditActivity.class, userInfo);
        }
    }

    @Override
    public void initView() {
        // The same default store that onCardClick reads paypass from.
        settingsStore = MMKV.defaultMMKV();
        StatusBarUtil.setTranslucentForImageView(this, loadingView);
        StatusBarUtil.setLightMode(this);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TextView cardTitle = findViewById(R.id.card_title);
        RelativeLayout cardLayout = findViewById(R.id.card_layout);
        cardContainer = findViewById(R.id.card_container);
        bankIcon = findViewById(R.id.bank_icon);
        actionText = findViewById(R.id.action_text);
        bankNameText = findViewById(R.id.bank_name_text);
        cardNumberText = findViewById(R.id.card_number_text);
        arrowIcon = findViewById(R.id.arrow_icon);
        cardStatus = getIntent().getStringExtra(EXTRA_OBJ);
        String cardType = getIntent().getStringExtra(EXTRA_OBJ_OTHER1);
        // Only the exact text 未绑定 hides the arrow. A null or any other status shows it.
        if ("未绑定".equals(cardStatus)) {
            arrowIcon.setVisibility(View.INVISIBLE);
        } else {
            arrowIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadData() {
        b_2 bankRequest = d.l.c.b_2.e(this);
        // The request is named only by the string GetBankInfo and carries no parameters here.
        bankRequest.b("GetBankInfo");

        ((e_2) bankRequest).p(new d.l.c.j.a_2<ApiResult<BankBean>>(this) {
            @Override
            public void b(ApiResult<BankBean> bankInfoResponse) {
                if (bankInfoResponse.getCode() != 0) {
                    // Failures whose message contains 未设置 stay silent. Any other failure message
                    // is shown.
                    if (!bankInfoResponse.getMsg().contains("未设置")) {
                        i_2.f(bankInfoResponse.getMsg());
                    }
                    return;
                }

                // userInfo is kept before the empty check, so a user with no card number can still
                // be sent to the edit page.
                userInfo = bankInfoResponse.getData().getUserInfo();
                String bankCard = userInfo.getBankCard();
                if (bankCard.isEmpty()) {
                    return;
                }

                bankNameText.setText(userInfo.getBankName());
                // Keeps at most the last four characters. For example, 6222021234567890 gives
                // 7890, while a three-digit value is shown whole.
                String lastFourDigits = bankCard.length() > 4 ? bankCard.substring(bankCard.length() - 4) : bankCard;
                // The arrow is shown once a card loads, even if the intent status was 未绑定.
                arrowIcon.setVisibility(View.VISIBLE);
                cardNumberText.setText("****　****　****　" + lastFourDigits);
                bankIcon.setImageResource(R.drawable.bank_card_icon);
                actionText.setText("更改银行卡");
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void initListeners() {
        cardContainer.setOnClickListener(view -> onCardClick(view));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_card;
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }
}
