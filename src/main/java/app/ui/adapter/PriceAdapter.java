/*
 * Shows price strings in item_price rows, each string appearing twice: once alone and once after a
 * sale-price label.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class PriceAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PriceAdapter(List<String> data) {
        super(R.layout.item_price, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, String data) {
        baseViewHolder.setText(R.id.tv_price, data);
        baseViewHolder.setText(R.id.tv_price_desc, "售价 " + data);
    }
}
