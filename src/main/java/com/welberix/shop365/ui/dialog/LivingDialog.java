/*
 * Centered help popup explaining how to find a customer account number. It has a fixed title,
 * HTML-formatted steps, and a close icon that dismisses it.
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

public class LivingDialog extends CenterPopupView {

    public TextView titleText;
    public TextView contentText;

    public LivingDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_living;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        titleText.setText("如何获取户号");
        // Font tags color the key term and each method label. The <br/> tags produce the line
        // breaks, since the text is parsed as HTML.
        contentText.setText(Html.fromHtml("<font color='#00AE66'>客户编号</font>是每个用电客户独有的用电档案编号，也是用户办理用电业务的凭证，一般为10位。<br/>" +
                "<font color='#ED8649'>【方法1】</font>在电力公司提供的电费发票查询 <br/>" +
                "<font color='#ED8649'>【方法2】</font>在银行等代售网点提供的发票上查询 <br/>" +
                "<font color='#ED8649'>【方法3】</font>通过在电力机构预留的身份证号/地址/姓名等信息,拨打955898进行人工客服查询对应的户号 <br/>"));

        ImageView closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(v -> onCloseClick(v));
    }

    private void onCloseClick(View v) {
        dismiss();
    }
}
