/*
 * Lists shop comment entries by name only, using the same selection row layout as the shop
 * location list but filling just the name field.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.ShopBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;

import java.util.List;

/**
 * 门店评论
 */
public class ShopCommentAdapter extends BaseQuickAdapter<ShopBean.ShopComBean, BaseViewHolder> {
    public ShopCommentAdapter(List<ShopBean.ShopComBean> data) {
        super(R.layout.item_bind_select,data);
    }

    @Override
    public void convert(BaseViewHolder holder, ShopBean.ShopComBean item){
        holder.setText(R.id.item_bind_select_name,item.getName());

    }
}
