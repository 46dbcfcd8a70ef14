package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import d.g.a.a.a.a_2;
import app.shop.model.InterestData.InterestRecord;

import java.util.List;

public class IncomeAdapter extends a_2<InterestRecord, BaseViewHolder> {
    public IncomeAdapter(List<InterestRecord> data) {
        super(R.layout.item_offer, data);
    }

    @Override
    public void h(BaseViewHolder baseViewHolder, InterestRecord data) {
        baseViewHolder.setText(R.id.tv_income_date, data.getCreatedAt());
        baseViewHolder.setText(R.id.tv_get_income, "+" + data.getReality());
    }
}
