/*
 * Shows the shopping cart as shop groups, each with its own nested list of goods, and keeps a
 * running total of the checked goods. lazyLoad fetches the cart with the NewCartList api, fills
 * the group adapter, switches between the empty view and the list, and checks every group and
 * goods item. Check state lives on the CartDataBean and GoodsInfoBean objects themselves, so the
 * group adapter, each nested goods adapter and the total all read the same flags. Count changes,
 * deletions and checks go back through OnCalcListener callbacks into updateTotalPrice, and
 * successful deletes call lazyLoad to rebuild everything.
 */
package app.home.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import c.c.a.a.d_2;
import c.c.a.a.f_2;
import c.c.a.a.g_2;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.CartDataBean;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.ui.activity.GoodsDetailActivity;
import com.welberix.shop365.ui.activity.OrderCommitActivity;
import com.welberix.shop365.ui.view.SmoothCheckBox;
import com.hjq.shape.view.ShapeTextView;

import app.fragment.BaseFragment;
import app.shop.core.listener.OnCalcListener;
import app.shop.client.listener.OnListItemClickListener;
import app.net.ApiResult;
import app.shop.model.ShopCartGroup;
import app.api.request.CartRequest;
import app.list.decor.AppUtil;

import d.l.c.l.b_2;
import d.l.c.l.e_2;
import d.l.f.i_2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * initData needs initView to have run first, because it uses the views and the adapter that
 * initView assigns to these fields.
 */
public class CartFragment extends BaseFragment {

    public LinearLayout rootLayout;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView, bottomBar;
    public ShapeTextView manageButton, settleButton;
    public SmoothCheckBox bottomCheckBox, selectAllBox;
    public TextView shopNameText, deliveryInfoText, totalPriceText, selectedCountText, deleteButton;
    public View selectAllArea, selectAllRow;
    /**
     * Outer adapter over the shop groups, and the source of every checked-goods query used for the
     * total, for settling and for deleting.
     */
    public CartGroupAdapter adapter;
    public LinearLayout priceLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initView(View view) {
        // Registered here and unregistered in onDestroy; onMessageEvent reloads the cart when a
        // matching string is posted on the bus.
        EventBus.getDefault().register(this);
        rootLayout = view.findViewById(R.id.ll_root);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyView = view.findViewById(R.id.rl_empty_cart);
        manageButton = view.findViewById(R.id.stv_manage);
        bottomBar = view.findViewById(R.id.rv_bar);
        bottomCheckBox = view.findViewById(R.id.cb_all);
        selectAllBox = view.findViewById(R.id.cb_all_il);
        selectAllArea = view.findViewById(R.id.ll_select_all);
        selectAllRow = view.findViewById(R.id.rl_select_all);
        shopNameText = view.findViewById(R.id.tv_name_il);
        deliveryInfoText = view.findViewById(R.id.tv_credit_il);
        deleteButton = view.findViewById(R.id.tv_delete);
        settleButton = view.findViewById(R.id.stv_delete_all);
        priceLayout = view.findViewById(R.id.ll_price);
        totalPriceText = view.findViewById(R.id.tv_price);
        selectedCountText = view.findViewById(R.id.tv_count_il);
        // Starts with no data; lazyLoad supplies the groups through setNewData.
        adapter = new CartGroupAdapter(null);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void lazyLoad() {
        // The request object carries only the api name, and the response is read as an ApiResult
        // wrapping a ShopCartGroup.
        CartRequest request = new CartRequest();
        request.setApi("NewCartList");
        b_2 httpRequest = d.l.c.b_2.e(this);
        httpRequest.a(request);
        ((e_2) httpRequest).p(new d.l.c.j.a_2<ApiResult<ShopCartGroup>>(this) {
            @Override
            public void b(ApiResult<ShopCartGroup> result) {
                // A code of 0 is handled as success; any other code passes the server message to
                // i_2.f.
                if (result.getCode() == 0) {
                    adapter.setNewData(result.getData().getCartInfo());
                    // An empty cart hides the list, the bottom bar and the manage button, and
                    // clears the root background so the empty view stands alone.
                    if (result.getData().getCartInfo().isEmpty()) {
                        rootLayout.setBackground(null);
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        bottomBar.setVisibility(View.GONE);
                        manageButton.setVisibility(View.GONE);
                    } else {
                        rootLayout.setBackgroundResource(R.drawable.ic_bg);
                        emptyView.setVisibility(View.GONE);
                        manageButton.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.VISIBLE);
                        bottomBar.setVisibility(View.VISIBLE);
                        shopNameText.setText(result.getData().getShopName());
                        deliveryInfoText.setText("| " + result.getData().getComName());
                    }
                    // Every reload starts fully selected: the top box is checked, the bottom box
                    // copies it, and setAllChecked marks each group and goods bean before the
                    // total is recomputed.
                    selectAllBox.setChecked(true);
                    bottomCheckBox.setChecked(selectAllBox.isChecked());
                    adapter.setAllChecked(selectAllBox.isChecked());
                    updateTotalPrice();
                    // Counts goods across all groups. Because everything was just checked, this is
                    // also the selected count: groups holding 2 and 3 goods show (5).
                    List<GoodsInfoBean> allGoods = new ArrayList<>();
                    for (CartDataBean group : result.getData().getCartInfo()) {
                        allGoods.addAll(group.getList());
                    }
                    selectedCountText.setText("(" + allGoods.size() + ")");
                } else {
                    i_2.f(result.getMsg());
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void initData() {
        // Switches between browse mode and manage mode by comparing the button's current label.
        // Manage mode hides the price and the settle button and shows delete. The label is the
        // only record of the mode.
        manageButton.setOnClickListener(v -> {
            if (manageButton.getText().toString().equals("管理")) {
                manageButton.setText("完成");
                priceLayout.setVisibility(View.INVISIBLE);
                settleButton.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                manageButton.setText("管理");
                priceLayout.setVisibility(View.VISIBLE);
                settleButton.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        });
        // Both all-boxes are disabled, and their state is set only from the click listeners below
        // and from the group adapter.
        bottomCheckBox.setEnabled(false);
        selectAllBox.setEnabled(false);
        // A click on the wider area is forwarded to the row, so both places toggle the same way,
        // and the bottom box then copies the top one.
        selectAllArea.setOnClickListener(v -> {
            selectAllRow.performClick();
            bottomCheckBox.setChecked(selectAllBox.isChecked());
        });
        // Toggling select-all pushes the new state onto every group and goods bean, which also
        // discards any partial selection, and then recomputes the total.
        selectAllRow.setOnClickListener(v -> {
            selectAllBox.toggle(true);
            bottomCheckBox.setChecked(selectAllBox.isChecked());
            adapter.setAllChecked(selectAllBox.isChecked());
            updateTotalPrice();
        });
        settleButton.setOnClickListener(v -> {
            // Settling needs at least one checked goods item.
            if (adapter.getCheckedGoods().isEmpty()) {
                i_2.f("请选择商品");
                return;
            }
            Intent intent = new Intent(getActivity(), OrderCommitActivity.class);
            Bundle bundle = new Bundle();
            // The order screen gets a cart flag, the first checked goods item in group order, all
            // checked goods, and per-group copies that hold only the checked goods.
            bundle.putString("intentFlag", "cart");
            bundle.putParcelable("goodsInfo", adapter.getCheckedGoods().get(0));
            bundle.putParcelableArrayList("goodsInfoList", adapter.getCheckedGoods());
            bundle.putParcelableArrayList("cartList", adapter.getCheckedCartList());
            intent.putExtras(bundle);
            startActivity(intent);
        });
        deleteButton.setOnClickListener(v -> {
            if (adapter.getCheckedGoods().isEmpty()) {
                i_2.f("请选择商品");
                return;
            }
            deleteSelectedGoods();
        });
        // Group-level check changes in the adapter reach updateTotalPrice through this listener.
        adapter.setOnCalcListener(this::updateTotalPrice);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView, so the bus stops delivering to this fragment
        // once it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Light status bar mode is reapplied each time the fragment becomes visible again.
            StatusBarUtil.setLightMode(getActivity());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String message) {
        // recyclerView is null until initView runs, so earlier events are ignored. The strings
        // this fragment posts after edits and deletes match neither test, so its own posts never
        // trigger another reload.
        if (message != null && recyclerView != null && (message.contains("订单创建") || message.equals("添加商品"))) {
            lazyLoad();
        }
    }

    @Override
    public boolean isLazyLoad() {
        return true;
    }

    /**
     * Sums price times count over every checked goods item. For example, 2 items at discount price
     * 3.5 plus 1 item at usdt price 10 give 17.0. Any exception, such as a price string that does
     * not parse, is swallowed and leaves the shown total as it was.
     */
    public final void updateTotalPrice() {
        try {
            double total = 0.0;
            for (GoodsInfoBean goods : adapter.getCheckedGoods()) {
                int count = goods.getGoodsNum();
                // isDiscount 1 is charged at the discount price
                if (goods.getIsDiscount() == 1) {
                    total += Double.parseDouble(goods.getDiscountPrice()) * count;
                } else {
                    total += Double.parseDouble(goods.getUsdtPrice()) * count;
                }
            }
            // total + "" gives the double's Java string form, such as 17.0, before formatting.
            totalPriceText.setText(AppUtil.formatPrice(total + ""));
        } catch (Exception ignored) {
        }
    }

    /**
     * Deletes every checked goods item in one DeleteCartGoods request. On success it posts a bus
     * string and reloads the cart, which also resets the selection to all checked.
     */
    public final void deleteSelectedGoods() {
        CartRequest request = new CartRequest();
        request.setApi("DeleteCartGoods");
        // For example, checked items with cart ids 12,13 and 14 produce the list 12, 13, 14.
        List<String> cartIds = new ArrayList<>();
        // One cart id may hold several ids separated by commas, and each of them is sent.
        for (GoodsInfoBean goods : adapter.getCheckedGoods()) {
            cartIds.addAll(Arrays.asList(goods.getCartId().split(",")));
        }
        request.setCartIds(cartIds);
        b_2 httpRequest = d.l.c.b_2.e(this);
        httpRequest.a(request);
        ((e_2) httpRequest).p(new d.l.c.j.a_2<ApiResult<CartDataBean>>(this) {
            @Override
            public void b(ApiResult<CartDataBean> result) {
                if (result.getCode() == 0) {
                    // Posted for other bus subscribers; this fragment's own onMessageEvent does
                    // not react to this string.
                    EventBus.getDefault().post("购物车删除");
                    lazyLoad();
                } else {
                    i_2.f(result.getMsg());
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Adapter for the goods of one shop group, built anew by CartGroupAdapter.convert on each
     * bind. It works on the group's own list, so check and count changes made here show up in the
     * outer adapter's queries. calcListener and itemClickListener stay null until the group
     * adapter sets them, and every use checks for null.
     */
    public class CartGoodsAdapter extends g_2<CartGoodsAdapter.CartGoodsViewHolder> {

        public List<GoodsInfoBean> goodsList;
        public Context context;
        public OnCalcListener calcListener;
        public OnListItemClickListener itemClickListener;

        public CartGoodsAdapter(Context context, List<GoodsInfoBean> list) {
            this.context = context;
            this.goodsList = list;
        }

        @Override
        public int getItemCount() {
            // A null list shows no rows.
            return goodsList == null ? 0 : goodsList.size();
        }

        public ArrayList<GoodsInfoBean> getSelectedGoods() {
            ArrayList<GoodsInfoBean> selected = new ArrayList<>();
            for (GoodsInfoBean goods : goodsList) {
                if (goods.isChecked()) {
                    selected.add(goods);
                }
            }
            return selected;
        }

        @Override
        public void onBindViewHolder(@NonNull CartGoodsViewHolder holder, int position) {
            GoodsInfoBean goods = goodsList.get(position);
            if (goods == null) return;
            // Glide is started only while the hosting activity is not destroyed; context must be
            // an Activity for this cast.
            if (!AppUtil.isDestroyed((Activity) context)) {
                com.bumptech.glide.Glide.with(context)
                        .load(goods.getThumbnail())
                        .error(R.drawable.shape_image_hover_bg)
                        .placeholder(R.drawable.shape_image_hover_bg)
                        .into(holder.imageView);
            }
            holder.checkBox.setChecked(goods.isChecked(), false);
            holder.checkBox.setEnabled(false);
            holder.nameText.setText(goods.getGoodsName());
            // The row always shows the usdt price, even for goods whose total uses the discount
            // price.
            holder.priceText.setText(goods.getUsdtPrice() + "");
            holder.countText.setText(goods.getGoodsNum() + "");

            // Minus does nothing at count 1, so it never asks the server for a count below 1;
            // removal goes through the delete text instead.
            holder.minusButton.setOnClickListener(v -> {
                if (goods.getGoodsNum() > 1) {
                    int delta = -1;
                    quickChange(position, delta, goods);
                }
            });
            // For example, with 3 goods in the group, checking the third reports 1, while 2 of 3
            // checked reports 0. A new total is requested afterwards either way.
            holder.checkArea.setOnClickListener(v -> {
                holder.checkBox.toggle(true);
                goods.setChecked(holder.checkBox.isChecked());
                // 1 tells the group that all of its goods are selected, 0 that some are not
                if (getSelectedGoods().size() == goodsList.size()) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, 1);
                    }
                } else {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, 0);
                    }
                }
                if (calcListener != null) {
                    calcListener.onCalc();
                }
            });
            holder.plusButton.setOnClickListener(v -> quickChange(position, 1, goods));
            holder.deleteText.setOnClickListener(v -> {
                // Value 0 makes quickChange delete the item. The total is recomputed here at once
                // and again when the server answers with success.
                quickChange(position, 0, goods);
                if (calcListener != null) {
                    calcListener.onCalc();
                }
            });
            // Tapping the content opens the goods detail screen with this goods id.
            holder.contentLayout.setOnClickListener(v -> CartFragment.this.startActivityWithObj(GoodsDetailActivity.class, goods.getGoodsId()));
        }

        // a change of 0 removes the goods from the cart, any other value is added to its count
        public final void quickChange(int position, int value, GoodsInfoBean goods) {
            // Example: at count 3, value -1 sends ChangeCartGoods with count 2. Only after a
            // success is the bean set to 2 and c called with the row position, so a rejected
            // change leaves the shown count as it was.
            CartRequest request = new CartRequest();
            if (value == 0) {
                request.setApi("DeleteCartGoods");
                String[] ids = goods.getCartId().split(",");
                request.setCartIds(Arrays.asList(ids));
            } else {
                request.setApi("ChangeCartGoods");
                request.setCartId(goods.getCartId());
                request.setGoodsNum(String.valueOf(goods.getGoodsNum() + value));
            }
            b_2 httpRequest = d.l.c.b_2.e(CartFragment.this);
            httpRequest.a(request);
            ((e_2) httpRequest).p(new d.l.c.j.a_2<ApiResult<CartDataBean>>(CartFragment.this) {
                @Override
                public void b(ApiResult<CartDataBean> result) {
                    if (result.getCode() == 0) {
                        if (value != 0) {
                            goods.setGoodsNum(goods.getGoodsNum() + value);
                            CartGoodsAdapter.this.c(position);
                        } else {
                            // A delete reloads the whole cart rather than editing this list, which
                            // rebuilds every group and its goods adapter.
                            lazyLoad();
                        }
                        if (calcListener != null) {
                            calcListener.onCalc();
                        }
                        // Posted after every successful change or delete; this fragment's
                        // onMessageEvent ignores it.
                        EventBus.getDefault().post("购物车修改");
                    } else {
                        i_2.f(result.getMsg());
                    }
                }

                @Override
                public void f(Exception e) {
                    super.f(e);
                    i_2.f(e.getMessage());
                }
            });
        }

        @NonNull
        @Override
        public CartGoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cart_il, parent, false);
            return new CartGoodsViewHolder(view);
        }

        /**
         * Used by the group's check area to push the group state down to each goods item before
         * calling b.
         */
        public void selectAll(boolean check) {
            for (GoodsInfoBean goods : goodsList) {
                goods.setChecked(check);
            }
            b();
        }

        public void setOnCalcListener(OnCalcListener listener) {
            this.calcListener = listener;
        }

        public void setOnRecycleItemClickListener(OnListItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so an item's id changes when items move.
            return position;
        }

        /**
         * Holds the row views. The three f_2.i_2 methods return the swipe layout, the content
         * layout and the constant 200.
         */
        public class CartGoodsViewHolder extends RecyclerView.ViewHolder implements f_2.i_2 {

            public ImageView minusButton, plusButton, imageView;
            public TextView nameText, countText, priceText, deleteText;
            public LinearLayout contentLayout;
            public View checkArea;
            public RelativeLayout swipeLayout;
            public SmoothCheckBox checkBox;

            public CartGoodsViewHolder(View itemView) {
                super(itemView);
                nameText = itemView.findViewById(R.id.tv_name);
                TextView descText = itemView.findViewById(R.id.tv_desc);
                priceText = itemView.findViewById(R.id.tv_goods_price);
                minusButton = itemView.findViewById(R.id.iv_remove);
                imageView = itemView.findViewById(R.id.iv_goods);
                countText = itemView.findViewById(R.id.tv_count);
                plusButton = itemView.findViewById(R.id.iv_add);
                checkBox = itemView.findViewById(R.id.cb_goods_il);
                contentLayout = itemView.findViewById(R.id.ll_drag);
                swipeLayout = itemView.findViewById(R.id.rl_swipe);
                deleteText = itemView.findViewById(R.id.tv_delete_il);
                checkArea = itemView.findViewById(R.id.ll_check);
            }

            @Override
            public View a() {
                return swipeLayout;
            }

            @Override
            public View b() {
                return contentLayout;
            }

            @Override
            public float c() {
                return 200;
            }
        }
    }

    /**
     * Adapter over the shop groups, backed by BaseQuickAdapter's data list. The listeners below
     * keep each group's flag in step with whether all of its goods are checked. They also keep the
     * all-box checked only when every group is.
     */
    public class CartGroupAdapter extends com.chad.library.adapter.base.BaseQuickAdapter<CartDataBean, BaseViewHolder> {

        public OnCalcListener calcListener;

        public CartGroupAdapter(List<CartDataBean> list) {
            super(R.layout.item_cart_shop_il, list);
        }

        @Override
        public void convert(BaseViewHolder holder, CartDataBean group) {
            SmoothCheckBox checkBox = holder.findView(R.id.cb_shop_il);
            View checkArea = holder.findView(R.id.ll_shop_check);
            RecyclerView goodsList = holder.findView(R.id.rv_shop_goods);
            TextView shopName = holder.findView(R.id.tv_shop_il);
            TextView presellText = holder.findView(R.id.tv_shop_bottom);
            RelativeLayout presellLayout = holder.findView(R.id.rl_presell);
            RelativeLayout shopLayout = holder.findView(R.id.rl_shop);
            // The box is disabled and is driven by the listeners set at the end of this method.
            checkBox.setChecked(group.isChecked(), false);
            checkBox.setEnabled(false);
            // For example, day 3 shows the presell row with 3 in its text; day 0 or less hides the
            // row and removes the bottom background.
            presellText.setText("预计" + group.getDay() + "天后到货(预售商品不参与运费计算)");
            if (group.getDay() <= 0) {
                presellLayout.setVisibility(View.GONE);
                shopLayout.setBackground(null);
            } else {
                presellLayout.setVisibility(View.VISIBLE);
                shopLayout.setBackgroundResource(R.drawable.shape_item_bottom_bg);
            }
            // A new goods adapter over the group's own list is made on every bind, so its
            // listeners always refer to this group and this row's checkbox.
            CartGoodsAdapter goodsAdapter = new CartGoodsAdapter(getContext(), group.getList());
            goodsList.setAdapter(goodsAdapter);
            d_2 helper = d_2.a(goodsList);
            helper.g(2);
            goodsAdapter.d(helper);
            // Goods-level changes recompute the fragment total through notifyTotalChanged.
            goodsAdapter.setOnCalcListener(this::notifyTotalChanged);
            goodsAdapter.setOnRecycleItemClickListener((v, pos) -> onItemCheckChanged(checkBox, group, v, pos));
            checkArea.setOnClickListener(v -> onGroupCheckChanged(checkBox, goodsAdapter, group, v));
        }

        /**
         * pos is the 1 or 0 flag sent by the goods adapter, not a position. With 3 groups of which
         * only 2 end up checked, selectAllBox is cleared; when all 3 are checked it is set, and
         * the bottom box copies it.
         */
        private void onItemCheckChanged(SmoothCheckBox checkBox, CartDataBean group, View v, int pos) {
            if (pos == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            group.setChecked(checkBox.isChecked());
            if (getCheckedGroups().size() == getData().size()) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
            bottomCheckBox.setChecked(selectAllBox.isChecked());
            if (calcListener != null) {
                calcListener.onCalc();
            }
        }

        /**
         * Toggles the group, pushes the new state onto each of its goods, and then recomputes the
         * all-box the same way onItemCheckChanged does.
         */
        private void onGroupCheckChanged(SmoothCheckBox checkBox, CartGoodsAdapter goodsAdapter, CartDataBean group, View v) {
            checkBox.toggle(true);
            goodsAdapter.selectAll(checkBox.isChecked());
            group.setChecked(checkBox.isChecked());
            if (getCheckedGroups().size() == getData().size()) {
                selectAllBox.setChecked(true);
            } else {
                selectAllBox.setChecked(false);
            }
            bottomCheckBox.setChecked(selectAllBox.isChecked());
            if (calcListener != null) {
                calcListener.onCalc();
            }
        }

        private void notifyTotalChanged() {
            updateTotalPrice();
        }

        public void setOnCalcListener(OnCalcListener listener) {
            this.calcListener = listener;
        }

        /**
         * Builds new group beans that hold only the checked goods, and copies presell days and
         * date across. Groups with nothing checked are left out. The goods beans themselves
         * are shared with the cart data.
         */
        public ArrayList<CartDataBean> getCheckedCartList() {
            ArrayList<CartDataBean> selected = new ArrayList<>();
            for (CartDataBean group : getData()) {
                CartDataBean groupCopy = new CartDataBean();
                ArrayList<GoodsInfoBean> goodsList = new ArrayList<>();
                for (GoodsInfoBean goods : group.getList()) {
                    if (goods.isChecked()) {
                        goodsList.add(goods);
                    }
                }
                if (goodsList.isEmpty()) {
                    continue;
                }
                groupCopy.setList(goodsList);
                groupCopy.setDay(group.getDay());
                groupCopy.setPredate(group.getPredate());
                selected.add(groupCopy);
            }
            return selected;
        }

        public ArrayList<CartDataBean> getCheckedGroups() {
            ArrayList<CartDataBean> selected = new ArrayList<>();
            for (CartDataBean group : getData()) {
                if (group.isChecked()) {
                    selected.add(group);
                }
            }
            return selected;
        }

        /**
         * Flattens checked goods in group order, then list order; the settle button sends element
         * 0 of this list as its single goods item.
         */
        public ArrayList<GoodsInfoBean> getCheckedGoods() {
            ArrayList<GoodsInfoBean> selected = new ArrayList<>();
            for (CartDataBean group : getData()) {
                for (GoodsInfoBean goods : group.getList()) {
                    if (goods.isChecked()) {
                        selected.add(goods);
                    }
                }
            }
            return selected;
        }

        /**
         * Used on every reload and by the select-all row. notifyDataSetChanged rebinds each group,
         * which builds fresh goods adapters that show the new flags.
         */
        public void setAllChecked(boolean check) {
            for (CartDataBean group : getData()) {
                group.setChecked(check);
                for (GoodsInfoBean goods : group.getList()) {
                    goods.setChecked(check);
                }
            }
            notifyDataSetChanged();
        }
    }
}
