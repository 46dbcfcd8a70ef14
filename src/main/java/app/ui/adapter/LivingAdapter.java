/*
 * Shows living-service categories in item_living rows, each with a remote icon and the category
 * name. The default head drawable stands in while the icon loads and when loading fails. No load
 * starts once the activity is destroyed.
 */
package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.LifeCateDataBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;

import java.util.List;

public class LivingAdapter extends BaseQuickAdapter<LifeCateDataBean.LivingListBean, BaseViewHolder> {
    public LivingAdapter(List<LifeCateDataBean.LivingListBean> data) {
        super(R.layout.item_living, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LifeCateDataBean.LivingListBean data) {
        ImageView mRicon = (ImageView) baseViewHolder.findView(R.id.iv_living_icon);
        // getContext is cast to Activity, so this adapter must be attached to a list hosted
        // directly by an activity.
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext())
                .load(data.getCateIcon())
                .placeholder(R.drawable.ic_ownself_default_head)
                .error(R.drawable.ic_ownself_default_head)
                .into(mRicon);
        }
        baseViewHolder.setText(R.id.tv_living_name, data.getCateName());
    }
}
