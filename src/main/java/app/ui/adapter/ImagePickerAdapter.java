/*
 * Shows picked media as a grid, with a trailing add tile while fewer than maxCount items are held.
 * The add tile sits at the position equal to items.size(), and tapping it calls the
 * AddClickListener given at construction. Tapping a picture's delete icon removes that item from
 * the list in place. Tapping any row forwards its current position to the optional item click
 * listener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.welberix.shop365.R;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.ImageViewHolder> {
    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_grid_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        // The view type chooses the binding. The add tile gets the add image and a hidden delete
        // icon; every other position shows the compressed path of its item, loaded through Glide.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.image.setImageResource(R.mipmap.addimg);
            holder.image.setOnClickListener(this::onAddTileClick);
            holder.deleteView.setVisibility(View.INVISIBLE);
        } else {
            holder.deleteView.setVisibility(View.VISIBLE);
            holder.deleteView.setOnClickListener(v -> onDeleteClick(holder, v));
            LocalMedia item = items.get(position);
            Glide.with(holder.itemView.getContext())
                    .load(item.getCompressPath())
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(holder.image);
        }

        // The row listener is attached only if one was set before this bind. Rows already bound
        // get it only when they are bound again.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 items and maxCount 9 there are 4 rows, and position 3 is the add tile. At
        // maxCount items, getItemCount stops at items.size(), so no position reaches the add tile.
        if (isAddButton(position))
            return TYPE_ADD;
        return TYPE_PICTURE;
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView deleteView;

        public ImageViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
            deleteView = (ImageView) view.findViewById(R.id.delete);
            TextView mllcOne = (TextView) view.findViewById(R.id.mllc_one);
        }
    }


    public final LayoutInflater inflater;
    /**
     * setData stores the caller's list itself, and onDeleteClick removes from that same list, so
     * the list's owner sees every deletion.
     */
    public List<LocalMedia> items = new ArrayList<>();
    public OnItemClickListener itemClickListener;
    public final AddClickListener listener;

    private static final int TYPE_PICTURE = 2;
    private static final int TYPE_ADD = 1;

    public List<LocalMedia> getData() {
        return items == null ? new ArrayList<>() : items;
    }

    public void setData(List<LocalMedia> data) {
        this.items = data;
        notifyDataSetChanged();
    }

    /**
     * Does not notify the RecyclerView. The new limit shows in the row count after the next
     * refresh.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Default limit of 9 pictures. At the limit the add tile is not shown.
     */
    public int maxCount = 9;

    public ImagePickerAdapter(Context context, AddClickListener listener) {
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }
    private void onItemClick(ImageViewHolder holder, View v) {
        // The position is read when clicked, not captured at bind time, so it still holds after
        // earlier removals shift the rows.
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        itemClickListener.onItemClick(v, adapterPosition);
    }
    private void onDeleteClick(ImageViewHolder holder, View v) {
        int adapterPosition = holder.getAbsoluteAdapterPosition();
        // Ignores a holder already detached from the adapter (NO_POSITION), or a position past the
        // end of the list.
        if (adapterPosition == RecyclerView.NO_POSITION || items.size() <= adapterPosition) {
            return;
        }
        items.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        // Rebinds the rows from the removed position onward, so their views and their later
        // position lookups match the shifted list.
        notifyItemRangeChanged(adapterPosition, items.size());
    }
    private void onAddTileClick(View v) {
        listener.onAddClick();
    }
    public final boolean isAddButton(int position) {
        return position == items.size();
    }

    public interface AddClickListener {
        void onAddClick();
    }

    @Override
    public int getItemCount() {
        // With 0 items this returns 1, only the add tile; with 9 items and maxCount 9 it returns
        // 9, with no add tile.
        if (items.size() < maxCount) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }
}
