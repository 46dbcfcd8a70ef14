/*
 * Renders account-change rows for one balance type, whose display name is fixed at construction
 * and put into the current-balance label of every row. Each row shows the record type, its time, a
 * signed amount colored by its sign, and the formatted balance after the change.
 */
package app.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import app.shop.model.AccountData;
import app.list.decor.AppUtil;

import java.util.List;

public class BalanceAdapter extends BaseQuickAdapter<AccountData.AccountRecord, BaseViewHolder> {

    /**
     * Set once in the constructor and shared by all rows.
     */
    public String typeName;

    public BalanceAdapter(List<AccountData.AccountRecord> data, String typeName) {
        super(R.layout.item_account_children, data);
        this.typeName = typeName;
    }

    @Override
    public void convert(BaseViewHolder helper, AccountData.AccountRecord item) {
        TextView tv_blType = helper.findView(R.id.tv_blType);
        TextView tv_addblCount = helper.findView(R.id.tv_addblCount);

        tv_blType.setText(item.getMoneyTypeString());
        // afterValue is shown twice: raw inside this label, and through AppUtil.formatPrice in
        // tv_ble below.
        helper.setText(R.id.tv_balance, "当前" + typeName + "(" + item.getAfterValue() + ")");

        String count = "-";
        // Any sign containing "-" counts as negative, and everything else as positive. The
        // sign is prepended to getAmount(), so "-" with "5.00" shows "-5.00".
        if (item.getSign().contains("-")) {
            tv_addblCount.setTextColor(getContext().getResources().getColor(R.color.color_FF2121));
        } else {
            count = "+";
            tv_addblCount.setTextColor(getContext().getResources().getColor(R.color.colorD70000));
        }
        tv_addblCount.setText(count + item.getAmount());

        helper.setText(R.id.tv_blType_time, item.getStime());
        helper.setText(R.id.tv_ble, AppUtil.formatPrice(item.getAfterValue()));

    }
}
