/*
 * Feeds notices to a banner carousel. Each page inflates item_article_notice stretched to fill the
 * banner and shows the notice title. Taps go to the one listener registered through
 * setOnRecycleItemClickListener.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welberix.shop365.R;
import com.youth.banner.adapter.BannerAdapter;

import app.shop.client.listener.OnListItemClickListener;
import app.shop.model.NoticeData.Notice;

import java.util.List;

public class BannerTextAdapter extends BannerAdapter<Notice, BannerTextAdapter.BannerViewHolder> {
    public OnListItemClickListener l;
    public BannerTextAdapter(List<Notice> mDatas) {
        super(mDatas);
    }

    private void dispatchItemClick(BannerViewHolder holder, int positionInAdapter, View itemView) {
        // Taps made while no listener is set are dropped; otherwise the holder's root view and the
        // position from onBindView are passed on.
        if (l != null) {
            l.onItemClick(holder.itemView, positionInAdapter);
        }
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {
        public TextView title;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_business);
        }
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        // Inflating with a null parent leaves the view without layout params, so the next line
        // sets them to fill the banner in both directions.
        View v = View.inflate(parent.getContext(), R.layout.item_article_notice, null);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new BannerViewHolder(v);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Notice data, int position, int size) {

        holder.title.setText(data.getTitle());
        // A new listener is attached on every bind, so the captured position always matches the
        // notice that page now shows.
        holder.itemView.setOnClickListener(v -> {
            dispatchItemClick(holder, position, v);
        });


    }

    /**
     * Replaces any earlier listener. Pages already bound pick it up because dispatchItemClick
     * reads the field when the tap happens.
     */
    public void setOnRecycleItemClickListener(OnListItemClickListener listener) {
        this.l = listener;
    }
}
