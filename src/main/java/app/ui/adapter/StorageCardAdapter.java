package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;
import app.shop.model.CardListData.CardItem;

import java.util.List;

/**
 * 仓储卡列表
 */
public class StorageCardAdapter extends BaseQuickAdapter<CardItem, BaseViewHolder> {
    public StorageCardAdapter(List<CardItem> data) {
        super(2131493046,data);
    }

    @Override
    public void convert(BaseViewHolder holder, CardItem item){
        // Quota is shown as is, without formatting.
        holder.setText(2131297443,item.getQuota()+"");

        holder.setText(2131297441,"仓储卡"+item.getId()+"号");


        // Both amounts scale the quota by a ratio: quota 1000 with ratio 0.05 passes 50.0 to
        // formatPrice.
        holder.setText(2131297440,"¥"+ AppUtil.formatPrice(item.getQuota()*item.getMonthRatio()));
        holder.setText(2131297442,"购买获得"+AppUtil.formatPrice(item.getQuota()*item.getDeduRatio())+"元生活缴费抵扣券");


    }
}
