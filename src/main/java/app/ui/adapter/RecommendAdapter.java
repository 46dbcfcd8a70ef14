/*
 * Binds each NewsItem into the item_hot_recommend layout. Glide loads the thumbnail with
 * item_shop_bg as placeholder and error image, the title and a reason prefixed with "推荐理由：" are
 * set, and getLevel() drives the rating bar.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.shop.model.NewsData.NewsItem;
import app.list.decor.AppUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

import per.wsj.library.AndRatingBar;

/**
 * 推荐列表适配器
 */
public class RecommendAdapter extends BaseQuickAdapter<NewsItem, BaseViewHolder> {

    public RecommendAdapter(List<NewsItem> list){
        super(R.layout.item_hot_recommend, list);
    }

    @Override
    public void convert(BaseViewHolder helper, NewsItem item) {
        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.item_hot_image);
        // getContext() must be an Activity, and loading is skipped once it is finished; the texts
        // and rating are still bound.
        if (!AppUtil.isActivityFinished((Activity) getContext())) {
            Glide.with(getContext())
                    .load(item.getThumbnail())
                    .error(R.mipmap.item_shop_bg)
                    .placeholder(R.mipmap.item_shop_bg)
                    .into(imageView);
        }
        helper.setText(R.id.item_hot_title, item.getTitle());
        helper.setText(R.id.item_hot_while, "推荐理由：" + item.getReason());
        AndRatingBar ratingBar = (AndRatingBar) helper.findView(R.id.item_hot_rbar);
        ratingBar.setRating(item.getLevel());
    }
}
