/*
 * Shows a bottom sheet listing caller-supplied option strings, one row each through
 * StringTextAdapter with color dividers. Tapping a row calls s() and then passes the row's
 * position and string to itemSelectListener. The close button only calls s().
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.lxj.xpopup.core.BottomPopupView;

import com.lxj.xpopup.interfaces.OnSelectListener;
import app.ui.adapter.StringTextAdapter;
import app.list.decor.ColorDividerDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Arrays;
import java.util.List;

//选择照片弹窗
public class SelectPhotoDialog extends BottomPopupView {

    public OnSelectListener itemSelectListener;
    public List<String> items;

    public StringTextAdapter adapter;
    public RecyclerView recyclerView;

    public SelectPhotoDialog(@NonNull Context context,String [] items,OnSelectListener itemSelectListener) {
        super(context);

        // Arrays.asList wraps the array without copying, so the list is fixed-size and reflects
        // later writes to the array. A null array throws here.
        this.items= Arrays.asList(items);
        this.itemSelectListener = itemSelectListener;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_select_photo;
    }

    @Override
    public void D() {
        super.D();

        TextView closeBt = findViewById(R.id.close_bt);
        recyclerView = findViewById(R.id.recycler_view);

        closeBt.setOnClickListener(this::onCloseClick);

        adapter = new StringTextAdapter(items);

        recyclerView.addItemDecoration(new ColorDividerDecoration());
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(this::onItemSelected);
    }

    private void onItemSelected(BaseQuickAdapter baseAdapter, View view, int position) {

        s();
        // The listener is optional, and s() runs before it either way. Example: with items
        // {"A","B"}, tapping the second row passes 1 and "B".
        if(itemSelectListener!=null)
            itemSelectListener.onSelect( position, adapter.getData().get(position));
    }

    private void onCloseClick(View view) {
        s();
    }



}
