/*
 * Shows a bottom sheet with the next refund time and amount from a RulesDataBean, plus its list
 * rendered through RuleMonthAdapter in the layout's RecyclerView. All of rulesData is read only in
 * D().
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.RulesDataBean;
import com.lxj.xpopup.core.BottomPopupView;

import app.ui.adapter.RuleMonthAdapter;

//规则弹窗
public class RulesDialog extends BottomPopupView {
    public RulesDataBean rulesData;

    public RulesDialog(@NonNull Context context, RulesDataBean rulesData) {
        super(context);
        this.rulesData=rulesData;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_rules;
    }

    @Override
    public void D() {
        super.D();
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        ImageView closeBt=findViewById(R.id.close_bt);

        closeBt.setOnClickListener(this::onCloseClick);

        // The close listener is attached before this check, so a null rulesData still leaves a
        // closable sheet with the layout's default texts and no adapter on the list.
        if(rulesData==null)
            return;

        TextView tvNextTime=findViewById(R.id.tv_next_time);
        TextView tvNextMoney=findViewById(R.id.tv_next_money);

        tvNextTime.setText("下次返还时间："+ rulesData.getNextTime());
        tvNextMoney.setText("下次返还金额："+ rulesData.getNextMoney());

        RuleMonthAdapter adapter=new RuleMonthAdapter(rulesData.getList());
        recyclerView.setAdapter(adapter);
    }

    private void onCloseClick(View view) {
        s();
    }
}
