/*
 * Shows a bottom sheet with the delivery threshold. D() builds a three-span HTML title around
 * amount and sets description as plain text below it. The close button routes to onCloseClick,
 * which calls s(); both strings are read only in D().
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.R;
import com.lxj.xpopup.core.BottomPopupView;

//配送规则弹窗
public class PostRulesDialog extends BottomPopupView {
    public String amount;
    public String description;

    public PostRulesDialog(@NonNull Context context,String amount,String description) {
        super(context);
        this.amount=amount;
        this.description=description;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_post_rules;
    }

    @Override
    public void D() {
        super.D();
        ((ImageView)findViewById(R.id.close_bt)).setOnClickListener(this::onCloseClick);
        StringBuilder builder=new StringBuilder();
        // Example: amount "99" yields a title reading 示例超市满99元配送到家, with the middle span in its
        // own color. amount is appended as-is, so null prints as "null".
        builder.append("<font color='#D57D3F'>示例超市满</font>")
                .append("<font color='#90552B'>").append(amount).append("元</font>")
                .append("<font color='#D57D3F'>配送到家</font>");

        ((TextView)findViewById(R.id.tv_apply_title)).setText(Html.fromHtml(builder.toString()));
        ((TextView)findViewById(R.id.tv_description)).setText(description);

    }

    private void onCloseClick(View view) {
        s();
    }
}
