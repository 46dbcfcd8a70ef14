package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import d.g.a.a.a.a_2;

import java.util.List;

public class PriceAdapter extends a_2<String, BaseViewHolder> {

    public PriceAdapter(List<String> data) {
        super(R.layout.item_price, data);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, String data) {
        baseViewHolder.setText(R.id.tv_price, data);
        baseViewHolder.setText(R.id.tv_price_desc, "售价 " + data);
    }
}
