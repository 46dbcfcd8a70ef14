/*
 * Binds friend entries into item_friend rows and switches each row's badges by mode. In friend
 * mode a row shows the full-land badge when hasFull is 1, and always the steal action. In the
 * other mode it shows either the like mark or the add button, depending on isLike. Level, name and
 * avatar are set the same way in both modes.
 */
package friend.ui;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.game.R;
import com.welberix.game.http.entity.FriendDataBean;
import com.hjq.shape.view.ShapeTextView;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import app.list.decor.AppUtil;

import java.util.List;

public class FriendAdapter extends BaseQuickAdapter<FriendDataBean.FriendListBean, BaseViewHolder> {
    //加载好友模块
    public boolean friendMode = true;

    public FriendAdapter(List<FriendDataBean.FriendListBean> data) {
        super(R.layout.item_friend, data);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, FriendDataBean.FriendListBean data) {
        RoundedImageView icon = baseViewHolder.findView(R.id.iv_inviter_icon);
        ShapeTextView fullLand = baseViewHolder.findView(R.id.tv_full_land);
        ShapeTextView tvAdd = baseViewHolder.findView(R.id.tv_add);
        TextView tvLike = baseViewHolder.findView(R.id.tv_like);
        TextView stealFish = baseViewHolder.findView(R.id.tv_steal_fish);

        // The level is made into text by joining it with an empty string.
        baseViewHolder.setText(R.id.tv_inviter_level, data.getLevel() + "");
        baseViewHolder.setText(R.id.tv_inviter_account, data.getUsername());
        //页面已销毁时不加载头像
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            Glide.with(getContext())
                .load(data.getIcon())
                .error(R.drawable.ic_ownself_default_head)
                .placeholder(R.drawable.ic_ownself_default_head)
                .into(icon);
        }

        // Each badge gets an explicit visibility in both branches because rows are recycled across
        // modes; a badge left unset would keep the previous mode's state.
        if (friendMode) {
            if (data.getHasFull() == 1) {
                fullLand.setVisibility(View.VISIBLE);
            } else {
                fullLand.setVisibility(View.GONE);
            }
            tvAdd.setVisibility(View.GONE);
            stealFish.setVisibility(View.VISIBLE);
            tvLike.setVisibility(View.GONE);
        } else {
            fullLand.setVisibility(View.GONE);
            // tvAdd is made visible here and then set again by the isLike check below, and that
            // later call decides.
            tvAdd.setVisibility(View.VISIBLE);
            stealFish.setVisibility(View.GONE);
            if (data.getIsLike() == 1) {
                tvLike.setVisibility(View.VISIBLE);
                tvAdd.setVisibility(View.GONE);
            } else {
                tvLike.setVisibility(View.GONE);
                tvAdd.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Setting friendMode directly does not redraw anything; this setter also rebinds every row, so
     * convert applies the new mode's visibility rules.
     */
    public void setFriendMode(boolean friendMode) {
        this.friendMode = friendMode;
        notifyDataSetChanged();
    }
}
