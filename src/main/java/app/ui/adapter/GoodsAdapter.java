/*
 * Binds goods entries to item_goods rows: thumbnail, name, stock and sales counts, one formatted
 * price and an optional tag. The price field is chosen per item from its discount flag, and the
 * tag is shown only when showTag is 1.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.hjq.shape.view.ShapeTextView;

import app.list.decor.AppUtil;

import java.util.List;

public class GoodsAdapter  extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {

    public GoodsAdapter(List<GoodsInfoBean> data) {
        super(R.layout.item_goods, data);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfoBean item) {

        ImageView iv_good_pic = helper.findView(R.id.iv_good_pic);
        // Glide runs only while the Activity is not reported destroyed, and getContext() must be
        // an Activity for the cast to succeed.
        if (!AppUtil.isDestroyed((Activity) getContext())) {
            Glide.with(getContext()).load(item.getThumbnail()).error(R.mipmap.aifa_icon).placeholder(R.mipmap.aifa_icon).into(iv_good_pic);
        }

        helper.setText(R.id.tv_goods_name, item.getGoodsName());
        // If the counts are fractional, the casts cut off the fraction, so a stock of 12.9 and
        // sales of 3.5 show as "库存 12  销量 3".
        helper.setText(R.id.tv_goods_kc, "库存 " + (int)item.getScount() + "  销量 " + (int)item.getSellCount());

        // An isDiscount of 1 shows the discount price. Any other value shows the usdt price.
        if (item.getIsDiscount() == 1) {
            helper.setText(R.id.tv_goods_price, AppUtil.formatPrice(item.getDiscountPrice()));
        } else {
            helper.setText(R.id.tv_goods_price, AppUtil.formatPrice(item.getUsdtPrice()));
        }

        ShapeTextView shapeTextView = (ShapeTextView) helper.findView(R.id.shapeTextView);
        // Any value other than 1 hides the tag with GONE, so it takes no space in the row.
        if (item.getShowTag() == 1) {
            shapeTextView.setVisibility(View.VISIBLE);
        } else {
            shapeTextView.setVisibility(View.GONE);
        }
    }
}
