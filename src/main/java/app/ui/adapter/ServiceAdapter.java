package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import d.f.a.b_2;
import d.g.a.a.a.a_2;
import app.list.decor.AppUtil;
import app.shop.model.ServeData.ServeItem;

import java.util.List;

public class ServiceAdapter extends a_2<ServeItem, BaseViewHolder> {
    public ServiceAdapter(List<ServeItem> data) {
        super(R.layout.item_service, data);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, ServeItem data) {
        baseViewHolder.setText(R.id.tv_serve_name, data.getName());
        baseViewHolder.setText(R.id.tv_serve_desc, data.getDec());
        ImageView icon = baseViewHolder.findView(R.id.iv_serve_ic);
        if (!AppUtil.isActivityDestroyed((Activity) o())) {
            if (data.getName().equals("其他功能")) {
                b_2.t(o())
                    .s(R.drawable.ic_vip_lock)
                    .h(R.drawable.ic_ownself_default_head)
                    .W(R.drawable.ic_ownself_default_head)
                    .v0(icon);
            } else {
                b_2.t(o())
                    .u(data.getIcon())
                    .h(R.drawable.ic_ownself_default_head)
                    .W(R.drawable.ic_ownself_default_head)
                    .v0(icon);
            }
        }
    }
}
