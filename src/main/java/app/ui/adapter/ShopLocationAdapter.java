package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.ShopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class ShopLocationAdapter extends BaseQuickAdapter<ShopBean, BaseViewHolder> {
    public ShopLocationAdapter(List<ShopBean> data) {
        super(2131493006,data);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopBean item){

        holder.setText(2131297255,item.getShopName());
        // The distance string must not be null; "定位失败" is shown as an empty distance.
        holder.setText(2131297256,item.getDistanceString().equals("定位失败")?"":item.getDistanceString());
    }
}
