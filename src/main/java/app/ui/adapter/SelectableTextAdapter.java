/*
 * Shows a list of SelectableTitle entries as text labels, each with a selected or normal indicator
 * drawable on its left and a matching background. The adapter itself is the click listener for
 * every label. Each bind stores the row position in the label's tag, and onClick reads it back to
 * report the view and position. selectItem makes one position the only selected entry and redraws
 * all rows, so selection lives in the items, not in the adapter.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;

import app.shop.client.listener.OnListItemClickListener;
import app.shop.model.SelectableTitle;

import java.util.ArrayList;
import java.util.List;

public class SelectableTextAdapter extends RecyclerView.Adapter<SelectableTextAdapter.SelectableViewHolder> implements View.OnClickListener{
    /**
     * Selection state is kept in each entry's isSelected flag. setItems stores the caller's list
     * reference as given.
     */
    public  List<SelectableTitle> items;
    public  LayoutInflater layoutInflater;
    public Context context;
    public  OnListItemClickListener itemClickListener;//点击监听

    public SelectableTextAdapter(Context context) {
        this.context=context;
        layoutInflater = LayoutInflater.from(context);

    }
    public void setItems(List<SelectableTitle> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(@NonNull SelectableViewHolder holder, int position) {
        SelectableTitle bean = items.get(position);
        Drawable drawable = null;
        if(bean.isSelected()){
            drawable=ContextCompat.getDrawable(context, R.drawable.category_indicator_selected);
            if (drawable!=null) {
                // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds
                // are set to its intrinsic size first.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.label.setCompoundDrawables(drawable, null, null, null);
            }
            //设置Item背景颜色
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.category_item_bg_selected));
            holder.label.setBackgroundColor(Color.WHITE);

        }else {
            drawable=ContextCompat.getDrawable(context, R.drawable.category_indicator_normal);
            if (drawable!=null) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.label.setCompoundDrawables(drawable, null, null, null);
            }
            //设置Item背景颜色
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.color_333333));
            holder.label.setBackgroundColor(context.getResources().getColor(R.color.category_item_bg));
        }
        holder.label.setText(bean.getTitle());
        // The tag is rewritten on every bind, so a recycled label reports its current row when
        // onClick casts the tag back to Integer.
        holder.label.setTag(position);
        holder.label.setOnClickListener(this);

    }
        @NonNull

    @Override
    public SelectableViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new SelectableViewHolder(layoutInflater.inflate(R.layout.item_category_left,parent,false));
    }

    @Override
    public int getItemCount() {
        if (items==null){
            items = new ArrayList<>();
        }
        return items.size();
    }

    public class SelectableViewHolder extends RecyclerView.ViewHolder{
        public TextView label;

        public SelectableViewHolder(@NonNull View itemView) {
            super(itemView);
            label = itemView.findViewById(R.id.item_category_left_text);
        }
    }
    @Override
    public void onClick(View v) {
     if (itemClickListener!=null){
         // The position comes from the tag set in onBindViewHolder, so this handler only works for
         // labels bound by this adapter.
         itemClickListener.onItemClick(v,(Integer)v.getTag());
     }
    }

    public void setOnItemClickListener(OnListItemClickListener mOnRecycleItemClickListener) {
        this.itemClickListener = mOnRecycleItemClickListener;
    }

    /**
     * For example, with three items and position 1, items 0 and 2 are cleared and item 1 is set. A
     * position outside the range clears every item. The items list must already be set.
     */
    public void selectItem(int position){
        //处理列表里面的选中状态
        for (int i=0;i<items.size();i++){
            if (i==position){
                items.get(i).setSelected(true);
            }else {
                items.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

}
