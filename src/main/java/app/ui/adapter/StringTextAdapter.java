/*
 * Shows each string unchanged in the single text view of the dialog item row, so both order and
 * text come directly from the data list.
 */
package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;

import java.util.List;

/**
 * 只有文字的列表
 */
public class StringTextAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public StringTextAdapter(List<String> data) {
        super(R.layout.item_dialog_item,data);

    }

    @Override
    public void convert(BaseViewHolder holder, String bean){
        holder.setText(R.id.item_dialog_item_text,bean);

    }
}
