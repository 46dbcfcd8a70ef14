/*
 * Shows each storage card's quota, a numbered name, a price and a voucher amount, all taken from
 * the CardItem.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;
import app.list.decor.AppUtil;
import app.shop.model.CardListData.CardItem;

import java.util.List;

/**
 * 仓储卡列表
 */
public class StorageCardAdapter extends BaseQuickAdapter<CardItem, BaseViewHolder> {
    public StorageCardAdapter(List<CardItem> data) {
        super(R.layout.item_storage_card,data);
    }

    @Override
    public void convert(BaseViewHolder holder, CardItem item){
        holder.setText(R.id.item_storage_card_quota,item.getQuota()+"");

        holder.setText(R.id.item_storage_card_name,"仓储卡"+item.getId()+"号");


        // Price and voucher both come from the quota. For example, a quota of 1000 with a month
        // ratio of 0.1 gives a price of 100 before formatPrice, and a deduction ratio of 0.05
        // gives a voucher of 50.
        holder.setText(R.id.item_storage_card_price,"¥"+ AppUtil.formatPrice(item.getQuota()*item.getMonthRatio()));
        holder.setText(R.id.item_storage_card_desc,"购买获得"+AppUtil.formatPrice(item.getQuota()*item.getDeduRatio())+"元生活缴费抵扣券");


    }
}
