/*
 * Binds each BonusItem into the reward row layout, showing its amount, source user, goods name,
 * order id and creation time. The type string given to the constructor picks the label used on
 * every row.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;
import app.list.decor.AppUtil;
import app.shop.model.BonusData.BonusItem;

import java.util.List;

/**
 * 金额明细
 */
public class BalanceRecordAdapter extends BaseQuickAdapter<BonusItem, BaseViewHolder> {
    public String type;

    public BalanceRecordAdapter(List<BonusItem> data, String type) {
        super(R.layout.item_reward, data);
        this.type = type;
    }

    @Override
    public void convert(BaseViewHolder holder, BonusItem item){
        // Any type containing 家园 labels the row with the item's depth, and every other type shows
        // a fixed balance label. The type must not be null.
        if (type.contains("家园")) {
            holder.setText(R.id.item_reward_type, "深度：" + item.getDeep());
        } else {
            holder.setText(R.id.item_reward_type, "余额");
        }

        // The amount always gets a leading plus sign in front of whatever formatAmount returns.
        holder.setText(R.id.item_reward_amount, "+" + AppUtil.formatAmount(item.getUsdt()));
        holder.setText(R.id.item_reward_from_user, item.getFromUser());
        holder.setText(R.id.item_reward_goods, item.getGoodsName());
        holder.setText(R.id.item_reward_order, item.getOrderId());
        holder.setText(R.id.item_reward_time, item.getCreateTime());
    }
}
