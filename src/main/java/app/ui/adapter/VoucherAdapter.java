/*
 * Renders news items as item_voucher cards: title, content excerpt, a publish time relative to
 * now, view count and thumbnail. Each card also has a validity badge and a like count with a liked
 * or unliked icon drawn to its left. Status 3 gives a long-term badge in VIP colours; any other
 * status shows the valid-until date in the primary colour.
 */
package app.ui.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.makeramen.roundedimageview.RoundedImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;
import app.list.decor.ShapeFactory;
import app.shop.model.NewsData.NewsItem;

import java.util.List;

public class VoucherAdapter extends BaseQuickAdapter<NewsItem, BaseViewHolder> {
    public VoucherAdapter(List<NewsItem> data) {
        super(R.layout.item_voucher, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NewsItem data) {
        baseViewHolder.setText(R.id.tv_voucher_top, data.getTitle());
        baseViewHolder.setText(R.id.tv_voucher_content, data.getContentsPart());
        // getFriendlyTimeSpanByNow words the publish time relative to the moment of binding, so
        // the text stays as it was until the row is bound again.
        baseViewHolder.setText(R.id.tv_voucher_time, TimeUtils.getFriendlyTimeSpanByNow(data.getPublishTime()));
        baseViewHolder.setText(R.id.tv_voucher_desc, "浏览·" + data.getLookNum());
        RoundedImageView mPicture = baseViewHolder.findView(R.id.rv_voucher_icon);
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext())
                .load(data.getThumbnail())
                .error(R.drawable.ic_ownself_default_head)
                .placeholder(R.drawable.ic_ownself_default_head)
                .into(mPicture);
        }
        TextView mStatus = baseViewHolder.findView(R.id.tv_voucher_type);
        TextView mLikeNum = baseViewHolder.findView(R.id.tv_voucher_like);
        Drawable drawable;

        int colorSelect;
        // The status is compared as a string and must not be null; every value other than 3 is
        // treated as dated.
        if (data.getStatus().equals("3")) {
            mStatus.setText("长期有效");
            colorSelect = getContext().getResources()
                .getColor(R.color.color_bg_vip);
            mStatus.setTextColor(getContext().getResources().getColor(R.color.color_vip_text));
        } else {
            // The valid-until value is shown after 至 exactly as received, without parsing.
            mStatus.setText("至" + data.getIndate());
            colorSelect = getContext().getResources()
                .getColor(R.color.color_bg_lz);
            mStatus.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }

        // Only the colour changes from row to row; the other arguments are fixed.
        mStatus.setBackground(ShapeFactory.createDrawable(-1, 50, -1, -1, colorSelect));

        //likeStatus: 0 未点赞，其余为已点赞
        if (data.getLikeStatus() == 0) {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_farm_like_no);
            mLikeNum.setTextColor(getContext().getResources().getColor(R.color.color_icon));
        } else {
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_farm_like_yes);
            mLikeNum.setTextColor(getContext().getResources().getColor(R.color.colorPrimary));
        }
        mLikeNum.setText(data.getLikeNum());
        // ContextCompat.getDrawable can return null. Bounds must be set to the intrinsic size
        // because setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws nothing for
        // a drawable that has no bounds.
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            mLikeNum.setCompoundDrawables(drawable, null, null, null);
        }
    }
}
