/*
 * Lists pick-up records, with the time on the left and a status on the right, reusing the rules
 * row layout.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;
import app.shop.model.PickUpData.PickUpItem;

import java.util.List;

/**
 * 提取记录
 */
public class WithdrawAdapter extends BaseQuickAdapter<PickUpItem, BaseViewHolder> {
    public WithdrawAdapter(List<PickUpItem> data) {
        super(R.layout.item_rules,data);
    }
    @Override
    public void convert(BaseViewHolder holder, PickUpItem item){
        holder.setText(R.id.item_rules_left,item.getUpTime());
        // Only status 0 counts as waiting for pick-up; every other value shows as picked up.
        if (item.getUpStatus()==0){
            holder.setText(R.id.item_rules_right,"待提取");

        }else {
            holder.setText(R.id.item_rules_right,"已提取");

        }
    }
}
