/*
 * Binds company entries to item_card rows, filling four text views and loading each logo through
 * Glide. The same icon serves as placeholder and error image.
 */
package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import app.shop.model.CompanyData;
import app.list.decor.AppUtil;

import java.util.List;

/**
 * Service company rows: name, label, contact and address. All text fields are overwritten on
 * every bind.
 */
public class CardAdapter extends BaseQuickAdapter<CompanyData.CompanyItem, BaseViewHolder> {

    public CardAdapter(List<CompanyData.CompanyItem> data) {
        super(R.layout.item_card, data);
    }

    @Override
    public void convert(BaseViewHolder helper, CompanyData.CompanyItem item) {
        helper.setText(R.id.tv_cardname, item.getName());
        helper.setText(R.id.tv_uniq, item.getLabel());
        helper.setText(R.id.tv_receiver, item.getRelaName());
        helper.setText(R.id.tv_ckbank, item.getAddress());

        ImageView logoTu = helper.findView(R.id.logo_tu);
        // The logo load is skipped when AppUtil.isDestroyed reports the Activity destroyed. The
        // cast requires the adapter's context to be an Activity; any other context throws
        // ClassCastException here.
        if (!AppUtil.isDestroyed((Activity) getContext())) {
            Glide.with(getContext()).load(item.getLogo()).error(R.mipmap.aifa_icon).placeholder(R.mipmap.aifa_icon).into(logoTu);
        }
    }
}
