package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.list.decor.AppUtil;
import d.f.a.b_2;
import d.g.a.a.a.a_2;

import java.util.List;

/**
 * Card cell for a goods item with thumbnail, name and a price prefixed with "¥".
 */
public class GoodsCardAdapter extends a_2<GoodsInfoBean, BaseViewHolder> {

    public GoodsCardAdapter(List<GoodsInfoBean> list){
        super(R.layout.item_goods_card, list);
    }

    @Override
    public void h(BaseViewHolder helper, GoodsInfoBean item) {

        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.item_goodscard_image);
        // The load is skipped once the activity is finished. The context must be an Activity or
        // the cast throws.
        if (!AppUtil.isActivityFinished(((Activity) o()))) {
            b_2.t(o())
                    .u(item.getThumbnail())
                    .W(R.mipmap.item_shop_bg)
                    .h(R.mipmap.item_shop_bg)
                    .v0(imageView);
        }
        helper.setText(R.id.item_goodscard_info, item.getGoodsName());
        // Always the usdt price here, whatever the discount flag says.
        helper.setText(R.id.item_goodscard_price, "¥" + AppUtil.formatMoney(item.getUsdtPrice()));

    }
}
