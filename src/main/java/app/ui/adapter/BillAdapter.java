/*
 * Renders one payment record per item_bill row. The row shows the amount after a minus sign and an
 * icon picked by keywords in the category name, then the name and time. A status badge follows,
 * whose text, text colour and rounded background depend on the status code.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;
import app.list.decor.ShapeFactory;
import app.shop.model.LivingData.LivingRecord;

import java.util.List;

public class BillAdapter extends BaseQuickAdapter<LivingRecord, BaseViewHolder> {

    public BillAdapter(List<LivingRecord> data) {
        super(R.layout.item_bill, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, LivingRecord data) {
        // The minus sign is put in front of whatever AppUtil.formatAmount returns.
        baseViewHolder.setText(R.id.tv_amount, "-" + AppUtil.formatAmount(data.getAmount()));
        ImageView icon = baseViewHolder.findView(R.id.iv_living_type);
        // Clears the black background the fallback branch may have left on a recycled view, before
        // another icon is chosen.
        icon.setBackground(null);
        // "电话" 含有 "电"，需先判断
        if (data.getCateName().contains("水")) {
            icon.setImageResource(R.drawable.ic_living_water);
        } else if (data.getCateName().contains("电话")) {
            icon.setImageResource(R.drawable.ic_living_phone);
        } else if (data.getCateName().contains("电")) {
            icon.setImageResource(R.drawable.ic_living_electric);
        } else if (data.getCateName().contains("物业")) {
            icon.setImageResource(R.drawable.ic_living_property);
        } else if (data.getCateName().contains("宽带")) {
            icon.setImageResource(R.drawable.ic_living_band);
        } else if (data.getCateName().contains("供暖")) {
            icon.setImageResource(R.drawable.ic_living_heat);
        } else {
            // A category matching no keyword shows a plain black square instead of an image.
            icon.setImageDrawable(null);
            icon.setBackgroundColor(Color.BLACK);
        }
        baseViewHolder.setText(R.id.tv_living_type, data.getCateName());
        baseViewHolder.setText(R.id.tv_pay_time, data.getTime());

        TextView mStatus = baseViewHolder.findView(R.id.tv_bill_status);
        // The value -1 is kept for any status other than 1, 2 or 3 and is then passed on as the
        // badge colour; as an ARGB int it is opaque white.
        int colorSelect = -1;
        //status: 1 待缴费、2 已缴费、3 已驳回
        switch (data.getStatus()) {
            case "1":
                colorSelect = getContext().getResources()
                    .getColor(R.color.color_bg_peer);
                mStatus.setTextColor(getContext().getResources().getColor(R.color.app_color_theme));
                mStatus.setText("待缴费");
                break;
            case "2":
                colorSelect = getContext().getResources().getColor(R.color.color_bg_fans);
                mStatus.setTextColor(getContext().getResources().getColor(R.color.text_color_green));
                mStatus.setText("已缴费");
                break;
            case "3":
                colorSelect = getContext().getResources().getColor(R.color.color_bg_top);
                mStatus.setTextColor(getContext().getResources().getColor(R.color.color_rg_green));
                mStatus.setText("已驳回");
                break;
        }
        // The colour chosen above goes in as the last argument; the other arguments are the same
        // for every row.
        mStatus.setBackground(ShapeFactory.createDrawable(-1, 8, -1, -1, colorSelect));
    }
}
