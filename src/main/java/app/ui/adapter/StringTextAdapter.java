package app.ui.adapter;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d.g.a.a.a.a_2;

import java.util.List;

/**
 * 只有文字的列表
 */
public class StringTextAdapter extends a_2<String,BaseViewHolder> {
    public StringTextAdapter(List<String> data) {
        super(2131493013,data);

    }

    @Override
    public void h(BaseViewHolder holder, String bean){
        // Each string goes into the row's single text view unchanged.
        holder.setText(2131297275,bean);

    }
}
