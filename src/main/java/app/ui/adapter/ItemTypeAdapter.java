/*
 * Shows a mixed list of GridItem entries as title rows (type 1) or image tiles with a caption
 * (type 2), taking the view type from each item's getItemType. When attached to a RecyclerView
 * that uses a GridLayoutManager, it installs a span lookup that gives type 1 rows three spans and
 * every other item one span. setItems replaces the list and redraws all rows. Each bind sets a row
 * click that forwards the view and position to the listener.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.welberix.shop365.R;
import app.shop.model.GridItem;
import app.list.decor.AppUtil;
import app.shop.client.listener.OnListItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * GridItem 列表适配器
 */
public class ItemTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Null until setItems is called. getItemCount swaps a null list for an empty one rather than
     * returning zero.
     */
    public List<GridItem> items;
    /**
     * Built once from the constructor context and reused for every row inflation.
     */
    public LayoutInflater layoutInflater;
    public Context context;
    public OnListItemClickListener onItemClickListener;//点击监听

    public ItemTypeAdapter(Context context) {
        this.context=context;
        layoutInflater = LayoutInflater.from(context);

    }

    public void setItems(List<GridItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }
    public List<GridItem> getItems() {
        return items;
    }
    @Override
    public int getItemCount() {

        // The empty list is created lazily, so getItems returns it afterwards instead of null.
        if (items==null){
            items = new ArrayList<>();
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only types 1 and 2 have layouts in onCreateViewHolder and branches in onBindViewHolder.
        return items.get(position).getItemType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // 1. 获取RecyclerView的布局管理器，判断是否为GridLayoutManager
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // 2. 强转为GridLayoutManager，获取并设置SpanSizeLookup
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            // The lookup reads the current items field on each call, so it follows later setItems
            // calls. It replaces any lookup the layout manager had before.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // 3. 在getSpanSize方法中定义跨度优先级规则
                    if (items.get(position).getItemType() == 1) {  //2.表示文字列表，占3格
                        // With a span count of 3, a title followed by five images lays out as one
                        // full-width title row, then a row of three images and a row of two.
                        return 3;  //要占几个格子
                    } else {
                        return 1;  // 3.图片列表，占1格
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GridItem bean = items.get(position);
        // The type comes from the item again and matches what onCreateViewHolder used to choose
        // the holder class, which is why the casts below hold.
        int itemViewType = getItemViewType(position);
        switch (itemViewType) {
            //1.表示文字列表
            case 1:
                TextViewHolder textViewHolder = (TextViewHolder) holder;
                //显示标题
                textViewHolder.title.setText(bean.getTitle());
                break;
            case 2:
                ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
                //显示标题
                imageViewHolder.title.setText(bean.getTitle());
                // The context is cast to Activity, so this adapter must be built with an Activity;
                // the image load is skipped once that Activity is destroyed.
                if (!AppUtil.isActivityDestroyed((Activity) context)) {
                    Glide.with(context).load(bean.getImage()).placeholder(R.drawable.image_placeholder).error(R.drawable.image_placeholder).into(imageViewHolder.image);
                }

                break;

        }
        // A new listener is set on each bind. It uses the position captured at bind time, which
        // stays accurate while changes go through notifyDataSetChanged.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });


    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1://表示文字列表
                // Passing the parent with attachToRoot false keeps the layout's own params and
                // leaves attaching the row to RecyclerView.
                return new TextViewHolder(layoutInflater.inflate(R.layout.item_category_right_title, parent, false));
            case 2://图片列表
                return new ImageViewHolder(layoutInflater.inflate(R.layout.item_category_right_content, parent, false));

        }
        return null;
    }

    public class TextViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public TextViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_category_right_title_text);

        }
    }
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_category_right_content_title);
            image = itemView.findViewById(R.id.item_category_right_content_image);
        }
    }
    public void setmOnRecycleItemClickListener(OnListItemClickListener mOnRecycleItemClickListener) {
        this.onItemClickListener = mOnRecycleItemClickListener;
    }
}
