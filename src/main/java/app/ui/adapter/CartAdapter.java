package app.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.CartDataBean;
import com.hjq.shape.view.ShapeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 购物车列表
 */
public class CartAdapter extends BaseQuickAdapter<CartDataBean, BaseViewHolder> {
    public CartAdapter(List<CartDataBean> data) {
        super(2131493016, data);
    }


    @Override
    public void convert(BaseViewHolder holder, final CartDataBean bean) {

        ShapeTextView name = (ShapeTextView) holder.findView(2131297284);
        TextView number = (TextView) holder.findView(2131297287);
        TextView time = (TextView) holder.findView(2131297286);
        TextView back = (TextView) holder.findView(2131297285);
        RecyclerView image = (RecyclerView) holder.findView(2131297290);
        RelativeLayout head2 = (RelativeLayout) holder.findView(2131297289);
        RelativeLayout head3 = (RelativeLayout) holder.findView(2131297291);

        time.setText("预计"+bean.getDay()+"天后到货(预售商品不参与运费计算)");
        // Count is the size of the goods list, so getList() must not be null.
        name.setText("共"+bean.getList().size()+"件");
        //显示文字
        if (bean.getDay()<=0){
            head3.setBackgroundResource(2131230833);
            head2.setVisibility(View.GONE);
            back.setText("购物袋");
        }else {
            head3.setBackgroundResource(2131230834);
            head2.setVisibility(View.VISIBLE);
            back.setText("");
         }
        //设置商品条目
        image.setAdapter(new GoodsImageAdapter(bean.getList()));
        //触摸事件交给整个条目处理
        image.setOnTouchListener((view, motionEvent) -> holder.itemView.onTouchEvent(motionEvent));

    }
}
