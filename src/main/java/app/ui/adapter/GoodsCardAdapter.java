/*
 * Binds each GoodsInfoBean into the item_goods_card layout. Glide loads the thumbnail with
 * item_shop_bg as placeholder and error image, and the name and a price prefixed with ¥ are set as
 * text.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.list.decor.AppUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class GoodsCardAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {

    public GoodsCardAdapter(List<GoodsInfoBean> list){
        super(R.layout.item_goods_card, list);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfoBean item) {

        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.item_goodscard_image);
        // getContext() is cast to Activity, so the adapter needs an Activity context. Image
        // loading is skipped once isActivityFinished reports true, but the texts are still set.
        if (!AppUtil.isActivityFinished((Activity) getContext())) {
            Glide.with(getContext())
                    .load(item.getThumbnail())
                    .placeholder(R.mipmap.item_shop_bg)
                    .error(R.mipmap.item_shop_bg)
                    .into(imageView);
        }
        helper.setText(R.id.item_goodscard_info, item.getGoodsName());
        helper.setText(R.id.item_goodscard_price, "¥" + AppUtil.formatMoney(item.getUsdtPrice()));

    }
}
