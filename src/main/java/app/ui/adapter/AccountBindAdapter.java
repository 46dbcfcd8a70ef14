/*
 * Fills one item_account_bind row per bound account: the category icon, the category name, and the
 * door number after a fixed label. The icon is only loaded while the hosting activity is alive.
 */
package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.LifeBindDataBean;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;

import java.util.List;

public class AccountBindAdapter extends BaseQuickAdapter<LifeBindDataBean.ComListBean, BaseViewHolder> {
    public AccountBindAdapter(List<LifeBindDataBean.ComListBean> data) {
        super(R.layout.item_account_bind, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LifeBindDataBean.ComListBean data) {
        //绑定生活账户适配器
        RoundedImageView mBindIcon = (RoundedImageView) baseViewHolder.findView(R.id.rv_ba_account_icon);
        // The cast means the list must live directly in an Activity. The icon load is skipped once
        // that activity is destroyed, because Glide refuses loads for a destroyed activity.
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext())
                .load(data.getCateIcon())
                .placeholder(R.drawable.ic_ownself_default_head)
                .error(R.drawable.ic_ownself_default_head)
                .into(mBindIcon);
        }
        baseViewHolder.setText(R.id.tv_ba_account_type, data.getCateName());
        // The door number is joined to the label as is, so a null number prints as the text null.
        baseViewHolder.setText(R.id.tv_ba_account_top, "户号 | " + data.getDoorNo());
    }
}
