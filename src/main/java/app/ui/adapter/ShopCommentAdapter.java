package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.ShopBean;

import d.g.a.a.a.a_2;

import java.util.List;

/**
 * 门店评论
 */
public class ShopCommentAdapter extends a_2<ShopBean.ShopComBean, BaseViewHolder> {
    public ShopCommentAdapter(List<ShopBean.ShopComBean> data) {
        super(2131493006,data);
    }

    @Override
    public void h(BaseViewHolder holder, ShopBean.ShopComBean item){
        // Only the name is bound; the row layout is the same one ShopLocationAdapter uses.
        holder.setText(2131297255,item.getName());

    }
}
