/*
 * Binds each cart group into a bag card with arrival-days text, a count of its goods, and a header
 * that switches between normal and presell styling. The card also holds a nested RecyclerView of
 * goods images fed by GoodsImageAdapter. Touches on that nested list are forwarded to the card's
 * own item view.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.CartDataBean;
import com.hjq.shape.view.ShapeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;

import java.util.List;

/**
 * 购物车列表
 */
public class CartAdapter extends BaseQuickAdapter<CartDataBean, BaseViewHolder> {
    public CartAdapter(List<CartDataBean> data) {
        super(R.layout.item_goods_bag, data);
    }


    @Override
    public void convert(BaseViewHolder holder, final CartDataBean bean) {

        ShapeTextView countText = holder.findView(R.id.item_goods_bag_count);
        TextView number = holder.findView(R.id.item_goods_bag_number);
        TextView time = holder.findView(R.id.item_goods_bag_arrival);
        TextView back = holder.findView(R.id.item_goods_bag_label);
        RecyclerView image = holder.findView(R.id.item_goods_bag_images);
        RelativeLayout presellBar = holder.findView(R.id.item_goods_bag_presell_bar);
        RelativeLayout header = holder.findView(R.id.item_goods_bag_header);

        time.setText("预计"+bean.getDay()+"天后到货(预售商品不参与运费计算)");
        // The count is the number of entries in the group's goods list.
        countText.setText("共"+bean.getList().size()+"件");
        //显示文字
        if (bean.getDay()<=0){
            header.setBackgroundResource(R.drawable.goods_bag_header_bg);
            presellBar.setVisibility(View.GONE);
            back.setText("购物袋");
        }else {
            header.setBackgroundResource(R.drawable.goods_bag_header_presell_bg);
            presellBar.setVisibility(View.VISIBLE);
            back.setText("");
         }
        //设置商品条目
        image.setAdapter(new GoodsImageAdapter(bean.getList()));
        //触摸事件交给整个条目处理
        image.setOnTouchListener((view, motionEvent) -> holder.itemView.onTouchEvent(motionEvent));

    }
}
