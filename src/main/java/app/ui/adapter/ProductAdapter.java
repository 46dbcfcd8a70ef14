/*
 * Renders notices as item_product cards with an image, title, time and content. A default
 * background colour fills the image while it loads and when it fails. The image load is skipped
 * after the activity is destroyed.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;
import app.shop.model.NoticeData.Notice;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<Notice, BaseViewHolder> {
    public ProductAdapter(List<Notice> data) {
        super(R.layout.item_product, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Notice data) {
        RoundedImageView iv = baseViewHolder.findView(R.id.iv_icon);
        // When the load is skipped, the recycled image view keeps whatever image it showed before.
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext())
                .load(data.getIcon())
                .placeholder(R.color.bg_default)
                .error(R.color.bg_default)
                .into(iv);
        }
        baseViewHolder.setText(R.id.title, data.getTitle());
        baseViewHolder.setText(R.id.time, data.getTime());
        baseViewHolder.setText(R.id.content, data.getContent());
    }
}
