package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.GoodsInfoBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;

import java.util.List;

public class GoodsImageAdapter extends  BaseQuickAdapter<GoodsInfoBean,BaseViewHolder>{

    public GoodsImageAdapter(List<GoodsInfoBean> data) {
        super(2131493017,data);
    }

    @Override
    public void convert(BaseViewHolder holder, GoodsInfoBean bean){
        ImageView image = (ImageView) holder.findView(2131297288);
        String url;
        // The first thumbnail in the list wins; getThumbnail is used only when the list is null or
        // empty.
        if (bean.getThumbnails() != null && !bean.getThumbnails().isEmpty()) {
            url = bean.getThumbnails().get(0);
        }else {
            url = bean.getThumbnail();
        }
        // o() is cast to Activity; the b_2 call is skipped after that Activity is destroyed.
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext()).load(url)
                    .placeholder(2131231137).error(2131231137).into(image);
        }

    }
}
