/*
 * Lists shops by name, with their distance text, in the shared selection row layout.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.ShopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;

import java.util.List;

public class ShopLocationAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    public ShopLocationAdapter(List<ShopBean> data) {
        super(R.layout.item_bind_select,data);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopBean item){

        holder.setText(R.id.item_bind_select_name,item.getShopName());
        // A distance string equal to 定位失败 is shown as blank, so a failed location lookup leaves
        // the distance field empty.
        holder.setText(R.id.item_bind_select_distance,item.getDistanceString().equals("定位失败")?"":item.getDistanceString());
    }
}
