/*
 * Binds each withdrawal transaction into a row with a minus-prefixed amount, a type label, the
 * time, the fee and a status badge. The state sets both the badge text colour and the stroke
 * colour of a white background drawable built for the badge on every bind.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;
import app.list.decor.AppUtil;
import app.list.decor.ShapeFactory;
import app.shop.model.TransactionData.Transaction;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordAdapter extends BaseQuickAdapter<Transaction, BaseViewHolder> {
    public WithdrawRecordAdapter(List<Transaction> data) {
        super(R.layout.item_withdraw,data);
    }

    @Override
    public void convert(BaseViewHolder holder, Transaction item){
        holder.setText(R.id.item_withdraw_amount,"-"+ AppUtil.formatAmount(item.getAmount()));
        // Type codes other than 1, 2 and 3 leave the type text unchanged.
        switch (item.getStype()) {
            case "1":
                holder.setText(R.id.item_withdraw_type,"余额提现");
                break;
            case "2":
                holder.setText(R.id.item_withdraw_type,"购物积分提现");
                break;
            case "3":
                holder.setText(R.id.item_withdraw_type,"抵扣券提现");
                break;
        }

        holder.setText(R.id.item_withdraw_time,item.getStime());
        // The fee is shown as returned, after a yuan sign, without the formatAmount step used for
        // the amount.
        holder.setText(R.id.item_withdraw_fee,"¥"+item.getFee());
        TextView certified = holder.findView(R.id.item_withdraw_status);
        //审核状态，1表示已到账，2表示已拒绝，其他为审核中
        String status = item.getState();
        // Each branch of the switch below overwrites this value, including the default branch for
        // any state other than 1 or 2.
        int strokeColor=0;
        switch (status) {
            case "1":
                strokeColor=getContext().getResources().getColor(R.color.withdraw_done_stroke);
                certified.setTextColor(getContext().getResources().getColor(R.color.withdraw_done_text));
                certified.setText("已到账");
                break;
            case "2":
                strokeColor=getContext().getResources().getColor(R.color.withdraw_rejected_stroke);
                certified.setTextColor(getContext().getResources().getColor(R.color.withdraw_rejected_text));
                certified.setText("已拒绝");
                break;
            default:
                strokeColor=getContext().getResources().getColor(R.color.withdraw_pending_stroke);
                certified.setTextColor(getContext().getResources().getColor(R.color.withdraw_pending_text));
                certified.setText("审核中");
                break;
        }


        // Only the final argument, the strokeColor chosen above, changes between rows. The other
        // arguments are the same for every badge.
        Drawable background = ShapeFactory.createDrawable(
                Color.WHITE,
                8,
                Color.WHITE,
                -1,
                strokeColor
        );

        certified.setBackground(background);

    }
}
