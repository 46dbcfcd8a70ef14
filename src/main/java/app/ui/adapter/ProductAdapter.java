package app.ui.adapter;

import android.app.Activity;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.makeramen.roundedimageview.RoundedImageView;

import d.f.a.b_2;
import d.g.a.a.a.a_2;
import app.list.decor.AppUtil;
import app.shop.model.NoticeData.Notice;

import java.util.List;

public class ProductAdapter extends a_2<Notice, BaseViewHolder> {
    public ProductAdapter(List<Notice> data) {
        super(R.layout.item_product, data);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, Notice data) {
        RoundedImageView iv = baseViewHolder.findView(R.id.iv_icon);
        if (!AppUtil.isActivityDestroyed((Activity) o())) {
            b_2.t(o())
                .u(data.getIcon())
                .W(R.color.bg_default)
                .h(R.color.bg_default)
                .v0(iv);
        }
        baseViewHolder.setText(R.id.title, data.getTitle());
        baseViewHolder.setText(R.id.time, data.getTime());
        baseViewHolder.setText(R.id.content, data.getContent());
    }
}
