package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.ShopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 门店信息
 */
public class ShopOrderAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public ShopOrderAdapter(List<ShopBean> data) {
        super(2131493042,data);
    }
    @Override
    public void convert(BaseViewHolder holder, ShopBean item){
        // Name, phone and address each go into their own text field.
        holder.setText(2131297409,item.getShopName());
        holder.setText(2131297410,item.getShopPhone());
        holder.setText(2131297408,item.getShopAddress());

    }
}
