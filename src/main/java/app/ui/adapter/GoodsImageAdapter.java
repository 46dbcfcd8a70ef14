/*
 * Loads one goods image per row with Glide, showing a placeholder while loading and on error. The
 * first entry of the thumbnails list is used, falling back to the single thumbnail field when that
 * list is null or empty.
 */
package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.GoodsInfoBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;
import app.list.decor.AppUtil;

import java.util.List;

public class GoodsImageAdapter extends  BaseQuickAdapter<GoodsInfoBean,BaseViewHolder>{

    public GoodsImageAdapter(List<GoodsInfoBean> data) {
        super(R.layout.item_goods_bag_iamge,data);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsInfoBean bean){
        ImageView image = holder.findView(R.id.item_goods_bag_iamge_image);
        String url;
        // For example, goods with thumbnails [a, b] show a, while goods with an empty or null list
        // show the value of getThumbnail.
        if (bean.getThumbnails() != null && !bean.getThumbnails().isEmpty()) {
            url = bean.getThumbnails().get(0);
        }else {
            url = bean.getThumbnail();
        }
        // getContext() is cast to Activity; the load is skipped after that Activity is destroyed.
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext()).load(url)
                    .placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(image);
        }

    }
}
