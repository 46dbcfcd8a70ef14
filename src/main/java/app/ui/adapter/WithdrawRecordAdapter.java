package app.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;
import app.list.decor.ShapeFactory;
import app.shop.model.TransactionData.Transaction;

import java.util.List;

/**
 * 提现记录
 */
public class WithdrawRecordAdapter extends BaseQuickAdapter<Transaction, BaseViewHolder> {
    public WithdrawRecordAdapter(List<Transaction> data) {
        super(2131493047,data);
    }

    @Override
    public void convert(BaseViewHolder holder, Transaction item){
        // Amounts always get a leading minus sign.
        holder.setText(2131297448,"-"+ AppUtil.formatAmount(item.getAmount()));
        // getStype must not be null, since a switch on a null String throws; any other value
        // leaves the label as it was, so a recycled row keeps its old text.
        switch (item.getStype()) {
            case "1":
                holder.setText(2131297449,"余额提现");
                break;
            case "2":
                holder.setText(2131297449,"购物积分提现");
                break;
            case "3":
                holder.setText(2131297449,"抵扣券提现");
                break;
        }

        holder.setText(2131297451,item.getStime());
        // The fee is shown as is, unlike the formatted amount above.
        holder.setText(2131297447,"¥"+item.getFee());
        TextView certified = (TextView) holder.findView(2131297450);
        //审核状态，1表示已到账，2表示已拒绝，其他为审核中
        String status = item.getState();
        int strokeColor=0;
        // getState must not be null for the same reason; each branch sets the text colour and the
        // stroke colour together.
        switch (status) {
            case "1":
                strokeColor=getContext().getResources().getColor(2131099765);
                certified.setTextColor(getContext().getResources().getColor(2131099714));
                certified.setText("已到账");
                break;
            case "2":
                strokeColor=getContext().getResources().getColor(2131099802);
                certified.setTextColor(getContext().getResources().getColor(2131099771));
                certified.setText("已拒绝");
                break;
            default:
                strokeColor=getContext().getResources().getColor(2131099784);
                certified.setTextColor(getContext().getResources().getColor(2131099739));
                certified.setText("审核中");
                break;
        }


        // A new background is built on every bind, with the stroke colour chosen by the status
        // above.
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
