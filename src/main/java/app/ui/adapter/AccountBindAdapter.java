package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.LifeBindDataBean;
import com.makeramen.roundedimageview.RoundedImageView;

import d.f.a.b_2;
import d.g.a.a.a.a_2;
import app.list.decor.AppUtil;

import java.util.List;

public class AccountBindAdapter extends a_2<LifeBindDataBean.ComListBean, BaseViewHolder> {
    public AccountBindAdapter(List<LifeBindDataBean.ComListBean> data) {
        super(R.layout.item_account_bind, data);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, LifeBindDataBean.ComListBean data) {
        //绑定生活账户适配器
        RoundedImageView mBindIcon = (RoundedImageView) baseViewHolder.findView(R.id.rv_ba_account_icon);
        if (!AppUtil.isActivityDestroyed((Activity) o())) {
            b_2.t(o())
                .u(data.getCateIcon())
                .W(R.drawable.ic_ownself_default_head)
                .h(R.drawable.ic_ownself_default_head)
                .v0(mBindIcon);
        }
        baseViewHolder.setText(R.id.tv_ba_account_type, data.getCateName());
        baseViewHolder.setText(R.id.tv_ba_account_top, "户号 | " + data.getDoorNo());
    }
}
