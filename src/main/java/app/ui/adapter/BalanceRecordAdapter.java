package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;
import app.shop.model.BonusData.BonusItem;

import java.util.List;

/**
 * 金额明细
 */
public class BalanceRecordAdapter extends BaseQuickAdapter<BonusItem, BaseViewHolder> {
    public String type;

    public BalanceRecordAdapter(List<BonusItem> data, String type) {
        super(2131493040, data);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, BonusItem item){
        // type must not be null; when it contains "家园" this field shows the item's depth,
        // otherwise the fixed label "余额".
        if (type.contains("家园")) {
            holder.setText(2131297405, "深度：" + item.getDeep());
        } else {
            holder.setText(2131297405, "余额");
        }

        // Amounts always get a leading plus sign.
        holder.setText(2131297402, "+" + AppUtil.formatAmount(item.getUsdt()));
        holder.setText(2131297400, item.getFromUser());
        holder.setText(2131297401, item.getGoodsName());
        holder.setText(2131297403, item.getOrderId());
        holder.setText(2131297404, item.getCreateTime());
    }
}
