/*
 * Binds shop entries to item_shop rows, showing the first thumbnail, name, opening hours, address,
 * distance, category and slogan. The image loads through Glide with one shared placeholder and
 * error icon.
 */
package app.ui.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.ShopBean;
import com.makeramen.roundedimageview.RoundedImageView;

import app.list.decor.AppUtil;

import java.util.List;

public class ShopAdapter  extends BaseQuickAdapter<ShopBean, BaseViewHolder> {

    public ShopAdapter(List<ShopBean> data) {
        super(R.layout.item_shop, data);
    }

    @Override
    public void convert(BaseViewHolder helper, ShopBean item) {
        // 加载网络图片
        RoundedImageView shopImgIv = helper.findView(R.id.shop_img_iv);
        // getThumbnails() must not be null. An empty list yields an empty URL string in place of
        // an image address.
        String thumbUrl = item.getThumbnails().isEmpty() ? "" : item.getThumbnails().get(0);
        // Skips the image load when AppUtil.isDestroyed reports true, because Glide rejects a
        // destroyed Activity. The cast throws if getContext() is not an Activity.
        if (!AppUtil.isDestroyed((Activity) getContext())) {
            Glide.with(getContext()).load(thumbUrl).error(R.mipmap.aifa_icon).placeholder(R.mipmap.aifa_icon).into(shopImgIv);
        }

        helper.setText(R.id.tv_mdmc, item.getShopName());
        // A start of 09:00 and an end of 21:00 read as "营业时间：09:00-21:00".
        helper.setText(R.id.tv_yysj, "营业时间：" + item.getStartTime() + "-" + item.getEndTime());
        helper.setText(R.id.tv_shop_address, item.getShopAddress());
        helper.setText(R.id.tv_juli, item.getDistanceString());
        helper.setText(R.id.tv_tag, item.getShopClass());
        // A slogan equal to "定位失败" is shown as empty text. getSlogan() must not be null, or equals
        // throws here.
        helper.setText(R.id.tv_tese, item.getSlogan().equals("定位失败") ? "" : item.getSlogan());

    }

}
