/*
 * Binds log entries to item_summary_child rows, showing each entry's remark, time and amount as
 * text. The amount goes into the view with id tv_uid.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;

import app.shop.model.LogData;

import java.util.List;

public class SummaryAdapter extends BaseQuickAdapter<LogData.LogEntry, BaseViewHolder> {

    public SummaryAdapter(List<LogData.LogEntry> data) {
        super(R.layout.item_summary_child, data);
    }

    @Override
    public void convert(BaseViewHolder helper, LogData.LogEntry item) {
        helper.setText(R.id.tv_summary_content, item.getRemark());
        helper.setText(R.id.tv_time, item.getStime());
        helper.setText(R.id.tv_uid, item.getAmount());
    }
}
