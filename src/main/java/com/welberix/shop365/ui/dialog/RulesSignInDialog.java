/*
 * Shows a bottom sheet with fixed sign-in rules written as HTML in signInRulesHtml. D() converts
 * that string with Html.fromHtml into tv_content, makes the view scroll its own text, and wires
 * the close button to onCloseClick, which calls s().
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.R;
import com.lxj.xpopup.core.BottomPopupView;

//签到规则弹窗
public class RulesSignInDialog extends BottomPopupView {
    /**
     * Public and non-final, so a caller can replace the text before D() runs, the only place it is
     * read. The embedded newlines and runs of spaces are ordinary HTML whitespace; the paragraph
     * tags, not the newlines, separate the sections.
     */
    public String signInRulesHtml = "<p style='color: #1C1C1C;margin:0'>【介绍】</p>        <p style='color: #1C1C1C;margin:10px 0'><span style='color: #ED8649;'>示例小店</span>线上APP推出了”广告主“模式,让人人都能通过互联网的广告生态获得利润.</p>\n        \n        <p style='color: #1C1C1C;'>【会员获得广告利润的多少?】</p>\n        <p style='color: #1C1C1C;'>是根据会员自身购买仓储卡的剩余额度以及零钱包中的充值余额计算，每天获得的广告生态利润需要会员主动在APP的签到模块进行签到，完成签到后，可获得当日广告主收益，收益将在次日零点进行发放.</p>\n        \n        <p style='color: #1C1C1C;'>【如何获得收益?】</p>\n        <p style='color: #1C1C1C;'>所有收益都以生活抵扣券的形式进行发放。可在生活缴费模块进行任意项目的缴费抵扣.</p>\n        \n        <p style='color: #ED8649;'>【温馨提示】</p>\n        <p style='color: #1C1C1C;'>如当日未进行签到，则当日的收益无法获得，系统不支持补签功能，不签到的话您将无法获得广告主对应的收益.</p>        \n        <p style='color: #ED8649;'>请各位广告主记得每日主动点击签到哦！！</p>";

    public RulesSignInDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_rules_signin;
    }

    @Override
    public void D() {
        super.D();

        TextView tvContent=findViewById(R.id.tv_content);
        tvContent.setText(Html.fromHtml(signInRulesHtml));
        // ScrollingMovementMethod lets the TextView scroll text longer than its height without a
        // surrounding ScrollView.
        tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        ((ImageView)findViewById(R.id.close_bt)).setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        s();
    }
}
