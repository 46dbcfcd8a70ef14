package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.makeramen.roundedimageview.RoundedImageView;

import app.shop.model.NewsData.NewsItem;
import app.list.decor.AppUtil;
import d.f.a.b_2;
import d.g.a.a.a.a_2;

import java.util.List;

import per.wsj.library.AndRatingBar;

/**
 * 推荐列表适配器
 */
public class RecommendAdapter extends a_2<NewsItem, BaseViewHolder> {

    /**
     * Row for one news item with thumbnail, title, reason and star rating.
     */
    public RecommendAdapter(List<NewsItem> list){
        super(R.layout.item_hot_recommend, list);
    }

    @Override
    public void h(BaseViewHolder helper, NewsItem item) {
        RoundedImageView imageView = (RoundedImageView) helper.findView(R.id.item_hot_image);
        // Same guard as the goods adapters: no image load into a finished activity, and the
        // context must be an Activity.
        if (!AppUtil.isActivityFinished(((Activity) o()))) {
            b_2.t(o())
                    .u(item.getThumbnail())
                    .h(R.mipmap.item_shop_bg)
                    .W(R.mipmap.item_shop_bg)
                    .v0(imageView);
        }
        helper.setText(R.id.item_hot_title, item.getTitle());
        // The reason text is always shown with this fixed label in front.
        helper.setText(R.id.item_hot_while, "推荐理由：" + item.getReason());
        AndRatingBar ratingBar = (AndRatingBar) helper.findView(R.id.item_hot_rbar);
        // The level value is passed straight to the rating bar as its rating.
        ratingBar.setRating(item.getLevel());
    }
}
