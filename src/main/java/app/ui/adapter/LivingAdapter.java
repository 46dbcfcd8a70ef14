package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.LifeCateDataBean;

import d.f.a.b_2;
import d.g.a.a.a.a_2;
import app.list.decor.AppUtil;

import java.util.List;

public class LivingAdapter extends a_2<LifeCateDataBean.LivingListBean, BaseViewHolder> {
    public LivingAdapter(List<LifeCateDataBean.LivingListBean> data) {
        super(R.layout.item_living, data);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, LifeCateDataBean.LivingListBean data) {
        ImageView mRicon = (ImageView) baseViewHolder.findView(R.id.iv_living_icon);
        if (!AppUtil.isActivityDestroyed((Activity) o())) {
            b_2.t(o())
                .u(data.getCateIcon())
                .W(R.drawable.ic_ownself_default_head)
                .h(R.drawable.ic_ownself_default_head)
                .v0(mRicon);
        }
        baseViewHolder.setText(R.id.tv_living_name, data.getCateName());
    }
}
