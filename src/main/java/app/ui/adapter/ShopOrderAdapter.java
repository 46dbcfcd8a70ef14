/*
 * Shows each shop as a row with its name, phone and address, each copied directly from the
 * ShopBean getters into the matching text view without formatting.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.ShopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;

import java.util.List;

/**
 * 门店信息
 */
public class ShopOrderAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public ShopOrderAdapter(List<ShopBean> data) {
        super(R.layout.item_shoper_select,data);
    }
    @Override
    public void convert(BaseViewHolder holder, ShopBean item){
        holder.setText(R.id.item_shoper_select_name,item.getShopName());
        holder.setText(R.id.item_shoper_select_phone,item.getShopPhone());
        holder.setText(R.id.item_shoper_select_address,item.getShopAddress());

    }
}
