package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.http.entity.RulesDataBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 规则---拨比例
 */
public class RuleMonthAdapter extends BaseQuickAdapter<RulesDataBean.RuleItemBean, BaseViewHolder> {
    public RuleMonthAdapter(List<RulesDataBean.RuleItemBean> data) {
        super(R.layout.item_rules,data);
    }
    /**
     * One decimal place and at least one integer digit.
     */
    public DecimalFormat percentFormat = new DecimalFormat("0.0");

    @Override
    public void convert(BaseViewHolder holder, RulesDataBean.RuleItemBean item){
        holder.setText(R.id.item_rules_left,"第"+item.getMonth()+"个月，"+item.getDay());
        // Ratio is a fraction; 0.1234 becomes 12.34 and is shown as "12.3%".
        holder.setText(R.id.item_rules_right,percentFormat.format(item.getRatio()*100.0)+"%");
    }
}
