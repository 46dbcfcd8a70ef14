/*
 * Shows a list of title tabs, where the selected flag of each SelectableTitle sets that tab's
 * icon, text color and background. selectItem clears every flag except the one at the given
 * position, then rebinds all rows. Each row's click goes through the adapter's own onClick, which
 * reads the position stored in the view tag and passes it to the optional OnListItemClickListener.
 * The adapter holds no selected index of its own; that state lives in the items.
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

import app.shop.model.SelectableTitle;
import app.shop.client.listener.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends RecyclerView.Adapter<TabAdapter.TabViewHolder> implements View.OnClickListener {

    public Context context;
    public List<SelectableTitle> items;
    public LayoutInflater inflater;
    public OnListItemClickListener listener;

    public TabAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<SelectableTitle> data) {
        // Stores the caller's list itself, so selectItem writes its selected flags back into that
        // list.
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Leaves exactly one item selected when position is in range; an out-of-range position such as
     * -1 clears them all. items must be set first, or getItemCount must already have run, because
     * a null list throws here.
     */
    public void selectItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (i == position) {
                items.get(i).setSelected(true);
            } else {
                items.get(i).setSelected(false);
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        SelectableTitle item = items.get(position);
        if (item.isSelected()) {
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.no_goods);
            if (drawable != null) {
                // setCompoundDrawables draws nothing without bounds. The intrinsic size shows the
                // icon at its natural size, left of the text.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                holder.textView.setCompoundDrawables(drawable,  null, null,null);
            }
            holder.textView.setTextColor(context.getResources().getColor(R.color.color8ac75a));
            holder.textView.setBackgroundColor(Color.WHITE);
        } else {
            // The icon is cleared on every unselected bind, so a recycled holder never keeps an
            // old selected icon.
            holder.textView.setCompoundDrawables(null, null, null, null);
            holder.textView.setTextColor(context.getResources().getColor(R.color.color_333333));
            holder.textView.setBackgroundColor(context.getResources().getColor(R.color.colorF5F5F5));
        }

        holder.textView.setText(item.getTitle());
        // onClick reads this tag, which lets one shared listener serve every row.
        holder.textView.setTag(position);
        holder.textView.setOnClickListener(this);
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_tlayout, parent, false);
        TabViewHolder holder = new TabViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list is replaced with an empty one here. After the first count call, later
        // methods see an empty list instead of null.
        if (items == null)
            items = new ArrayList<>();
        return items.size();
    }

    @Override
    public void onClick(View v) {
        // Clicks that happen before a listener is set are dropped.
        if (listener != null)
            listener.onItemClick(v, (Integer) v.getTag());
    }

    public class TabViewHolder extends RecyclerView.ViewHolder {

        public TextView textView;

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }

    public void setOnItemClickListener(OnListItemClickListener listener) {
        this.listener = listener;
    }
}
