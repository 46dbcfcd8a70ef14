/*
 * Lists services in item_service rows with a name, a description and an icon. An entry named 其他功能
 * always gets the bundled lock icon instead of its own. Every icon falls back to the default head
 * drawable.
 */
package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;
import app.shop.model.ServeData.ServeItem;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServeItem, BaseViewHolder> {
    public ServiceAdapter(List<ServeItem> data) {
        super(R.layout.item_service, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ServeItem data) {
        baseViewHolder.setText(R.id.tv_serve_name, data.getName());
        baseViewHolder.setText(R.id.tv_serve_desc, data.getDec());
        ImageView icon = baseViewHolder.findView(R.id.iv_serve_ic);
        // The name and description are set before this check, so they still show when the icon
        // load is skipped.
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            // Matching is by the exact name string, and the name must not be null; any other
            // spelling falls through to the remote icon.
            if (data.getName().equals("其他功能")) {
                Glide.with(getContext())
                    .load(R.drawable.ic_vip_lock)
                    .error(R.drawable.ic_ownself_default_head)
                    .placeholder(R.drawable.ic_ownself_default_head)
                    .into(icon);
            } else {
                Glide.with(getContext())
                    .load(data.getIcon())
                    .error(R.drawable.ic_ownself_default_head)
                    .placeholder(R.drawable.ic_ownself_default_head)
                    .into(icon);
            }
        }
    }
}
