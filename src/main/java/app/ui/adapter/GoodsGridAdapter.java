/*
 * Binds each GoodsInfoBean into the item_goods_grid layout and picks the image treatment, stock
 * icon and price from the bean's fields. The stock check builds the RequestOptions that Glide
 * applies, so it must run before the load.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.list.decor.AppUtil;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;

import jp.wasabeef.glide.transformations.GrayscaleTransformation;

import java.util.List;

public class GoodsGridAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {

    public GoodsGridAdapter(List<GoodsInfoBean> list){
        super(R.layout.item_goods_grid, list);
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfoBean item) {
        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.item_shop_img);
        TextView itemShopNameText = (TextView) helper.findView(R.id.item_shop_name_text);
        TextView itemShopPriceText = (TextView) helper.findView(R.id.item_shop_price_text);
        TextView itemShopCoverText = (TextView) helper.findView(R.id.item_shop_cover_text);
        ImageView itemTFICon = (ImageView) helper.findView(R.id.item_tif_icon);
        ImageView itemShopStockIcon = (ImageView) helper.findView(R.id.item_shop_stock_icon);
        ImageView itemGoodsImage = (ImageView) helper.findView(R.id.item_goods_soldout);
        ShapeTextView item_shop_cover_text = (ShapeTextView) helper.findView(R.id.item_shop_point_text);
        itemShopNameText.setText(item.getGoodsName());
        // The status text is emptied on every bind because rows are reused between items.
        helper.setText(R.id.item_shop_status, "");

        RequestOptions options = new RequestOptions()
                .placeholder(R.mipmap.item_shop_bg)
                .error(R.mipmap.item_shop_bg);
        // A stock count of zero or below shows the sold-out overlay, makes the thumbnail grayscale
        // and uses the no-stock icon. Both branches set the overlay and the icon, so a reused row
        // never keeps another item's state. Example: counts of 0 and -1 both give a gray image,
        // and 1 gives the normal image with icon_goods_stock.
        if (item.getScount() <= 0) {
            itemGoodsImage.setVisibility(View.VISIBLE);
            options.transform(new GrayscaleTransformation());
            itemShopStockIcon.setImageResource(R.mipmap.icon_goods_norstock);
        } else {
            itemGoodsImage.setVisibility(View.GONE);
            itemShopStockIcon.setImageResource(R.mipmap.icon_goods_stock);

        }
        // At this point options holds the placeholder, the error image and, for out-of-stock
        // items, the grayscale transform; the Activity cast and the finished check work as in the
        // other adapters.
        if (!AppUtil.isActivityFinished((Activity) getContext())) {
            com.bumptech.glide.Glide.with(getContext())
                    .load(item.getThumbnail())
                    .apply(options)
                    .into(imageView);
        }
        String point = AppUtil.formatMoney("" + item.getPoint());
        if (point.equals("0.00")) {
            item_shop_cover_text.setVisibility(View.GONE);
        } else {
            item_shop_cover_text.setVisibility(View.VISIBLE);
        }
        if (item.getPresell() != 0) {
            itemTFICon.setVisibility(View.VISIBLE);
        } else {
            itemTFICon.setVisibility(View.GONE);
        }
        if (item.getIsHot() == 1) {
            itemShopCoverText.setVisibility(View.VISIBLE);
        } else {
            itemShopCoverText.setVisibility(View.INVISIBLE);
        }
        itemShopCoverText.setVisibility(View.GONE);
        item_shop_cover_text.setVisibility(View.GONE);
        // A discount flag of exactly 1 shows getDiscountPrice(); any other value shows
        // getUsdtPrice().
        if (item.getIsDiscount() == 1) {
            itemShopPriceText.setText(AppUtil.formatMoney(item.getDiscountPrice()));
        } else {
            itemShopPriceText.setText(AppUtil.formatMoney(item.getUsdtPrice()));
        }
    }
}
