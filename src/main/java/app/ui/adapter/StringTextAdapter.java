package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 只有文字的列表
 */
public class StringTextAdapter extends BaseQuickAdapter<String,BaseViewHolder> {
    public StringTextAdapter(List<String> data) {
        super(2131493013,data);

    }

    @Override
    public void convert(BaseViewHolder holder, String bean){
        // Each string goes into the row's single text view unchanged.
        holder.setText(2131297275,bean);

    }
}
