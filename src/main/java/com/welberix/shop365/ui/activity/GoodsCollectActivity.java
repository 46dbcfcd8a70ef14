/*
 * Lists the user's liked goods and lets them be unliked one at a time or in bulk. loadData sends
 * GetGoodsLikeList, hands the result to GoodsAdapter and switches between the list and the empty
 * layout. The manage button puts the adapter into manage mode, which shows a check area on each
 * row and the bottom bar with select-all and delete. Row checks report back through
 * OnListItemClickListener so the select-all box stays in step. Bulk delete asks for confirmation
 * and single delete does not; both end in requestRemoveGoods, which on success leaves manage mode
 * and reloads the list.
 */
package com.welberix.shop365.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.a.f_2;
import c.c.a.a.g_2;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.ui.view.SmoothCheckBox;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;

import app.net.ApiResult;
import app.shop.model.GoodsInfoListData;
import app.api.request.GoodsIdListRequest;
import app.shop.client.listener.OnListItemClickListener;
import app.list.decor.AppUtil;
import app.list.decor.UniformSpacingDecoration;
import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;
import d.o.b.e.c_2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 商品收藏页
 */
public class GoodsCollectActivity extends BaseActivity {

    public LinearLayout containerLayout;
    public RecyclerView goodsList;
    public LinearLayout emptyLayout;
    public GoodsAdapter adapter;
    public RelativeLayout bottomBar;
    public SmoothCheckBox selectAllCheckBox;
    public TextView selectAllButton;
    public ShapeTextView deleteButton;
    public ShapeTextView manageButton;

    @Override
    public int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        this.containerLayout = findViewById(R.id.list_header);
        this.goodsList = findViewById(R.id.list_recycler);
        this.emptyLayout = findViewById(R.id.list_empty_layout);
        this.bottomBar = findViewById(R.id.collect_bottom_bar);
        this.selectAllCheckBox = findViewById(R.id.collect_check_all);
        this.selectAllButton = findViewById(R.id.collect_select_all);
        this.manageButton = findViewById(R.id.collect_manage);
        this.deleteButton = findViewById(R.id.collect_delete);

        // Created with no list; getItemCount reports 0 until loadData supplies the goods.
        this.adapter = new GoodsAdapter(this, null);

        goodsList.setAdapter(this.adapter);
        this.goodsList.addItemDecoration(new UniformSpacingDecoration(12));

        // 0 is a fully transparent colour, so the header shows whatever lies behind it.
        this.containerLayout.setBackgroundColor(0);
        c.c.a.a.d_2 swipeItemManager = c.c.a.a.d_2.a(goodsList);
        swipeItemManager.g(2);
        this.adapter.d(swipeItemManager);
        // The select-all box never takes taps itself; its state is changed only by selectAllButton
        // and by the row callbacks.
        this.selectAllCheckBox.setEnabled(false);
    }

    @Override
    public void loadData() {
        b_2 request = d.l.c.b_2.e(this);
        request.b("GetGoodsLikeList");

        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<GoodsInfoListData>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<GoodsInfoListData> apiResult) {
                // Any non-zero code shows the message and leaves the current list and visibility
                // as they are.
                if (apiResult.getCode() != 0) {
                    i_2.f(apiResult.getMsg());
                    return;
                }

                GoodsAdapter adapter = GoodsCollectActivity.getAdapter(GoodsCollectActivity.this);
                adapter.setGoods(apiResult.getData().getGoodsList());

                // An empty list shows the empty layout instead of the RecyclerView, and that
                // visible empty layout is what makes the manage button do nothing.
                if (apiResult.getData().getGoodsList().isEmpty()) {
                    GoodsCollectActivity.getEmptyLayout(GoodsCollectActivity.this).setVisibility(View.VISIBLE);
                    GoodsCollectActivity.getGoodsList(GoodsCollectActivity.this).setVisibility(View.GONE);
                } else {
                    GoodsCollectActivity.getEmptyLayout(GoodsCollectActivity.this).setVisibility(View.GONE);
                    GoodsCollectActivity.getGoodsList(GoodsCollectActivity.this).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void initListeners() {
        this.manageButton.setOnClickListener(view -> toggleManageMode(view));
        this.adapter.setOnRecycleItemClickListener((view, position) -> onItemCheckChanged(view, position));
        this.selectAllButton.setOnClickListener(view -> onSelectAllClick(view));
        this.deleteButton.setOnClickListener(view -> onCancelCollectClick(view));
    }

    private void toggleManageMode(View v) {
        // While the empty layout is visible, there is nothing to manage and the
        // click does nothing.
        if (this.emptyLayout.getVisibility() == View.VISIBLE) {
            return;
        }
        // The button's text is the manage-mode state: 管理 means off and 完成 means on.
        // requestRemoveGoods also writes 管理, so a label change must be made in both places.
        if (this.manageButton.getText().toString().equals("管理")) {
            this.manageButton.setText("完成");
            this.adapter.setManageMode(true);
            this.bottomBar.setVisibility(View.VISIBLE);
        } else {
            this.manageButton.setText("管理");
            this.adapter.setManageMode(false);
            this.bottomBar.setVisibility(View.GONE);
        }
    }

    /**
     * The second argument is not a position: onCheckBoxClick sends 1 when every item is checked
     * and 0 otherwise, and the select-all box follows that.
     */
    private void onItemCheckChanged(View view, int i) {
        if (i == 1) {
            this.selectAllCheckBox.setChecked(true);
        } else {
            this.selectAllCheckBox.setChecked(false);
        }
    }

    private void onSelectAllClick(View v) {
        // Toggles the box first and then applies its new state to every item, so two taps check
        // and then uncheck the whole list.
        this.selectAllCheckBox.toggle(true);
        this.adapter.selectAll(this.selectAllCheckBox.isChecked());
    }

    private void onCancelCollectClick(View v) {
        new d.o.b.a_2.a_3(this)
                .a("提示", "是否确认取消收藏", new c_2() {
                    @Override
                    public void onConfirm() {
                        // Collects, in list order, the ids of the beans whose checked flag is set
                        // and sends them in one request.
                        JSONArray goodsIds = new JSONArray();
                        for (GoodsInfoBean goodsInfoBean : GoodsCollectActivity.getAdapter(GoodsCollectActivity.this).getGoods()) {
                            if (goodsInfoBean.isChecked()) {
                                goodsIds.put(goodsInfoBean.getGoodsId());
                            }
                        }
                        GoodsCollectActivity.removeGoods(GoodsCollectActivity.this, goodsIds);
                    }
                })
                .J();
    }

    /**
     * Sends RemoveGoodsLikeList with the given ids; both bulk and single delete arrive here.
     */
    public final void requestRemoveGoods(JSONArray goodsIds) {
        GoodsIdListRequest request = new GoodsIdListRequest();
        request.setApi("RemoveGoodsLikeList");

        b_2 apiRequest = d.l.c.b_2.e(this);
        request.setGoodsIdList(goodsIds);
        apiRequest.a(request);

        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<String>>(this) {
            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }

            @Override
            public void b(ApiResult<String> apiResult) {
                // The server message is passed on for every answer; the reset below runs only on
                // code 0.
                i_2.f(apiResult.getMsg());
                if (apiResult.getCode() != 0) {
                    return;
                }

                // Returns the screen to its starting state, with the button back to 管理 so
                // toggleManageMode stays in step, then reloads the list so the removed goods
                // disappear.
                GoodsCollectActivity.getSelectAllCheckBox(GoodsCollectActivity.this).setChecked(false);
                GoodsCollectActivity.getManageButton(GoodsCollectActivity.this).setText("管理");
                GoodsCollectActivity.getAdapter(GoodsCollectActivity.this).setManageMode(false);
                GoodsCollectActivity.getBottomBar(GoodsCollectActivity.this).setVisibility(View.GONE);
                GoodsCollectActivity.this.loadData();
            }
        });
    }

    /**
     * This and the following static accessors let the anonymous callbacks and the inner adapter
     * reach this activity's fields and methods.
     */
    public static GoodsAdapter getAdapter(GoodsCollectActivity activity) {
        return activity.adapter;
    }

    public static LinearLayout getEmptyLayout(GoodsCollectActivity activity) {
        return activity.emptyLayout;
    }

    public static RecyclerView getGoodsList(GoodsCollectActivity activity) {
        return activity.goodsList;
    }

    public static SmoothCheckBox getSelectAllCheckBox(GoodsCollectActivity activity) {
        return activity.selectAllCheckBox;
    }

    public static ShapeTextView getManageButton(GoodsCollectActivity activity) {
        return activity.manageButton;
    }

    public static RelativeLayout getBottomBar(GoodsCollectActivity activity) {
        return activity.bottomBar;
    }

    public static void removeGoods(GoodsCollectActivity activity, JSONArray goodsIds) {
        activity.requestRemoveGoods(goodsIds);
    }

    /**
     * 商品列表适配器
     */
    public class GoodsAdapter extends g_2<GoodsAdapter.GoodsViewHolder> {
        /**
         * Must be an Activity, because onBindViewHolder casts it to check whether the activity is
         * destroyed.
         */
        public Context context;
        /**
         * Held by reference. The checked flags set by taps live on these same beans, and the bulk
         * delete reads them from here.
         */
        public List<GoodsInfoBean> goods;
        /**
         * When true, each bound row shows its checkbox and check area.
         */
        public boolean manageMode = false;
        public OnListItemClickListener itemClickListener;

        public GoodsAdapter(Context context, List<GoodsInfoBean> goods) {
            this.context = context;
            this.goods = goods;
        }

        @Override
        public int getItemCount() {
            // A null list, as before the first load, counts as 0 rows.
            return this.goods == null ? 0 : this.goods.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so an id belongs to a row slot and not to a particular good.
            return position;
        }

        /**
         * Gathers the beans whose checked flag is set; onCheckBoxClick compares its size with the
         * size of the whole list.
         */
        public ArrayList<GoodsInfoBean> getSelectedGoods() {
            ArrayList<GoodsInfoBean> selected = new ArrayList<>();
            for (GoodsInfoBean bean : this.goods) {
                if (bean.isChecked()) {
                    selected.add(bean);
                }
            }
            return selected;
        }

        public List<GoodsInfoBean> getGoods() {
            return this.goods;
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            GoodsInfoBean goodsInfo = this.goods.get(position);
            if (goodsInfo != null) {
                // Glide is skipped for a destroyed activity, because starting a load for one
                // throws.
                if (!AppUtil.isActivityDestroyed((Activity) this.context)) {
                    com.bumptech.glide.Glide.with(this.context)
                            .load(goodsInfo.getThumbnail())
                            .error(R.drawable.image_placeholder)
                            .placeholder(R.drawable.image_placeholder)
                            .into(holder.goodsImage);
                }

                holder.itemCheckBox.setChecked(goodsInfo.isChecked());
                // The checkbox only displays the state. Toggling goes through actionView, so the
                // bean and the select-all box change together.
                holder.itemCheckBox.setEnabled(false);
                holder.titleText.setText(goodsInfo.getGoodsName());
                holder.priceText.setText("" + goodsInfo.getUsdtPrice());
                holder.arrowIcon.setVisibility(View.GONE);
                holder.badgeImage.setVisibility(View.GONE);
                holder.originalPriceText.setVisibility(View.GONE);
                holder.iconImage.setVisibility(View.GONE);
                // The label ends with a full-width space (U+3000).
                holder.cancelCollectText.setText("取消收藏\u3000");
                holder.itemView.setBackgroundResource(R.drawable.collect_item_bg);

                if (this.manageMode) {
                    holder.itemCheckBox.setVisibility(View.VISIBLE);
                    holder.actionView.setVisibility(View.VISIBLE);
                } else {
                    holder.itemCheckBox.setVisibility(View.GONE);
                    holder.actionView.setVisibility(View.GONE);
                }

                // Listeners are set on every bind so that they capture the bean for this position,
                // since holders are reused for other rows.
                holder.actionView.setOnClickListener(view -> onCheckBoxClick(holder, goodsInfo, view));
                holder.cancelCollectText.setOnClickListener(view -> onRemoveClick(goodsInfo, view));
                holder.contentLayout.setOnClickListener(view -> onGoodsClick(goodsInfo, view));
            }
        }

        private void onCheckBoxClick(GoodsViewHolder holder, GoodsInfoBean goodsInfo, View view) {
            // Taps outside manage mode are ignored.
            if (!this.manageMode) {
                return;
            }
            holder.itemCheckBox.toggle(true);
            goodsInfo.setChecked(holder.itemCheckBox.isChecked());

            // With 3 goods, checking the third makes 3 selected equal 3 items and reports 1;
            // unchecking one leaves 2 of 3 and reports 0.
            if (getSelectedGoods().size() == this.goods.size()) {
                if (this.itemClickListener != null) {
                    this.itemClickListener.onItemClick(view, 1);
                }
            } else if (this.itemClickListener != null) {
                this.itemClickListener.onItemClick(view, 0);
            }
        }

        /**
         * Unlikes just this one good, with no confirmation dialog.
         */
        private void onRemoveClick(GoodsInfoBean goodsInfo, View view) {
            JSONArray goodsIds = new JSONArray();
            goodsIds.put(goodsInfo.getGoodsId());
            GoodsCollectActivity.removeGoods(GoodsCollectActivity.this, goodsIds);
        }

        private void onGoodsClick(GoodsInfoBean goodsInfo, View view) {
            // Opens the detail screen with the good's id as the serializable extra.
            GoodsCollectActivity.this.openActivityWithSerializable(GoodsDetailActivity.class, goodsInfo.getGoodsId());
        }

        @Override
        @NonNull
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            // attachToRoot is false because RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_shopping_cart, parent, false);
            return new GoodsViewHolder(itemView);
        }

        public void selectAll(boolean selected) {
            // Writes the flag into every bean, so getSelectedGoods and the bulk delete see the
            // change.
            for (GoodsInfoBean bean : this.goods) {
                bean.setChecked(selected);
            }
            b();
        }

        public void setGoods(List<GoodsInfoBean> goods) {
            // Replaces the list and rebinds every row; the checked flags are whatever the new
            // beans carry.
            this.goods = goods;
            notifyDataSetChanged();
        }

        public void setManageMode(boolean manageMode) {
            this.manageMode = manageMode;
            // Rebinds every row so the check areas appear or vanish at once.
            notifyDataSetChanged();
        }

        public void setOnRecycleItemClickListener(OnListItemClickListener listener) {
            this.itemClickListener = listener;
        }

        /**
         * Holds one row's views; a, b and c hand the swipe layout, the content layout and the
         * fixed value 200.0F to the f_2.i_2 interface.
         */
        public class GoodsViewHolder extends RecyclerView.ViewHolder implements f_2.i_2 {
            public ImageView badgeImage;
            public ImageView arrowIcon;
            public SmoothCheckBox itemCheckBox;
            public TextView priceText;
            public TextView originalPriceText;
            public TextView titleText;
            public LinearLayout contentLayout;
            public RelativeLayout swipeLayout;
            public TextView cancelCollectText;
            public View actionView;
            public ImageView goodsImage;
            public ImageView iconImage;

            public GoodsViewHolder(View itemView) {
                super(itemView);
                this.titleText = itemView.findViewById(R.id.item_shopping_cart_title);
                this.priceText = itemView.findViewById(R.id.item_shopping_cart_price);
                this.badgeImage = itemView.findViewById(R.id.item_shopping_cart_badge);
                this.goodsImage = itemView.findViewById(R.id.item_shopping_cart_image);
                this.originalPriceText = itemView.findViewById(R.id.item_shopping_cart_old_price);
                this.arrowIcon = itemView.findViewById(R.id.item_shopping_cart_arrow);
                this.itemCheckBox = itemView.findViewById(R.id.item_shopping_cart_check);
                this.contentLayout = itemView.findViewById(R.id.item_shopping_cart_content);
                this.swipeLayout = itemView.findViewById(R.id.item_shopping_cart_swipe);
                this.cancelCollectText = itemView.findViewById(R.id.item_shopping_cart_delete);
                this.actionView = itemView.findViewById(R.id.item_shopping_cart_check_area);
                this.iconImage = itemView.findViewById(R.id.item_shopping_cart_icon);
            }

            @Override
            public View a() {
                return this.swipeLayout;
            }

            @Override
            public View b() {
                return this.contentLayout;
            }

            @Override
            public float c() {
                return 200.0F;
            }
        }
    }
}
