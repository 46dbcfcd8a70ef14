/*
 * Shows a list of SearchEntry rows, each as one text view holding the entry's content. setItems
 * replaces the list reference and redraws every row, and getItemCount treats a null list as empty.
 * Each bind attaches a click handler to the row's text that passes the bound position and the
 * clicked view to the listener set through setOnRecycleItemClickListener. Clicks made before any
 * listener is set are dropped.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shop.client.listener.OnListItemClickListener;
import app.shop.model.SearchData.SearchEntry;

import java.util.List;
import com.welberix.shop365.R;

/**
 * Flat list of search entries; clicks are reported through OnListItemClickListener with the row
 * position.
 */
public class AddressListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public List<SearchEntry> items;
    public OnListItemClickListener itemClickListener;

    public AddressListAdapter(Context context2, List<SearchEntry> items) {
        this.items = items;
        context = context2;
    }

    /**
     * Reads the field once into a local, so the null check and the call use the same listener
     * object.
     */
    private void notifyItemClicked(int position, View view) {
        OnListItemClickListener onItemClickListener2 = this.itemClickListener;
        if (onItemClickListener2 != null) {
            onItemClickListener2.onItemClick(view, position);
        }
    }

    public SearchEntry getItem(int position) {
        return items.get(position);
    }

    public void setItems(List<SearchEntry> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        List<SearchEntry> list = this.items;
        return list == null ? 0 : list.size();
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TextViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_flow_text);
        }
    }

    public void setOnRecycleItemClickListener(OnListItemClickListener mOnRecycleItemClickListener) {
        this.itemClickListener = mOnRecycleItemClickListener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TextView title = ((TextViewHolder) holder).title;
        title.setText(this.items.get(position).getContent());
        // The lambda keeps the position from bind time. That stays accurate while rows are rebound
        // after changes, as setItems does through notifyDataSetChanged.
        title.setOnClickListener(v -> AddressListAdapter.this.notifyItemClicked(position, v));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate with a null parent gives the row no layout params from the RecyclerView, so
        // the list falls back to its default params for the row.
        return new TextViewHolder(View.inflate(this.context, R.layout.item_flow, null));
    }
}
