/*
 * Shows interest records in item_offer rows: the creation date as given, and the actual amount
 * with a plus sign in front.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.shop.model.InterestData.InterestRecord;

import java.util.List;

public class IncomeAdapter extends BaseQuickAdapter<InterestRecord, BaseViewHolder> {
    public IncomeAdapter(List<InterestRecord> data) {
        super(R.layout.item_offer, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, InterestRecord data) {
        baseViewHolder.setText(R.id.tv_income_date, data.getCreatedAt());
        // The plus sign is joined to the value as is, with no amount formatting applied.
        baseViewHolder.setText(R.id.tv_get_income, "+" + data.getReality());
    }
}
