/*
 * Shows a category screen with a tab list of class titles and a grid of goods entries grouped
 * under those classes. lazyLoad requests GetAllClassShop, turns the class list back into JSON with
 * the shared Gson, and gives that same string to both CategoryParser methods. showCategories and
 * showGoods must run before bindEvents, which links the two lists. A tab click scrolls the grid to
 * its group, and scrolling the grid highlights and scrolls to the matching tab. A grid item click
 * opens GoodsListActivity.
 */
package app.home.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.gson.factory.GsonFactory;
import com.welberix.shop365.R;
import com.welberix.shop365.kit.CenterLayoutManager;
import com.welberix.shop365.ui.activity.GoodsListActivity;

import app.ui.adapter.ItemTypeAdapter;
import app.ui.adapter.TabAdapter;
import app.fragment.BaseFragment;
import app.net.ApiResult;
import app.shop.model.ClassData;
import app.shop.model.GridItem;
import app.shop.model.SelectableTitle;
import app.list.decor.CategoryParser;

import d.l.c.l.b_2;
import d.l.f.i_2;

import java.util.List;

import org.json.JSONException;

public class CategoryFragment extends BaseFragment {

    public TabAdapter categoryAdapter;
    public RecyclerView tabRecycler, goodsRecycler;
    public ItemTypeAdapter goodsAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_category;
    }

    @Override
    public void initView(View view) {
        tabRecycler = view.findViewById(R.id.category_tab_list);
        goodsRecycler = view.findViewById(R.id.category_goods_list);
    }

    @Override
    public void initData() {
    }

    @Override
    public void lazyLoad() {
        b_2 request = d.l.c.b_2.e(this);
        // The request is named directly by its api string, with no request object.
        request.b("GetAllClassShop");
        ((d.l.c.l.e_2) request).p(new d.l.c.j.a_2<ApiResult<ClassData>>(this) {
            @Override
            public void b(ApiResult<ClassData> result) {
                if (result.getCode() == 0) {
                    // The class list is turned back into a JSON string because both parsers take a
                    // string and can throw JSONException, which the show methods catch.
                    String json = GsonFactory.getSingletonGson().toJsonTree(result.getData().getClassList()).toString();
                    showCategories(json);
                    showGoods(json);
                    // bindEvents runs last because it uses both adapters created just above; a
                    // parse failure leaves those adapters in place but empty.
                    bindEvents();
                } else {
                    i_2.f(result.getMsg());
                }
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    public final void showCategories(String json) {
        try {
            categoryAdapter = new TabAdapter(getActivity());
            tabRecycler.setLayoutManager(new CenterLayoutManager(getActivity()));
            tabRecycler.setAdapter(categoryAdapter);
            // Parsed once the adapter exists, so a list that fails to parse leaves it empty.
            List<SelectableTitle> categories = CategoryParser.parseClassList(json);
            categoryAdapter.setData(categories);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final void bindEvents() {
        categoryAdapter.setOnItemClickListener((view, position) -> {
            tabRecycler.smoothScrollToPosition(position);
            categoryAdapter.selectItem(position);
            // GridLayoutManager extends LinearLayoutManager, so this cast holds for a grid
            // manager. Offset 0 puts the group's first item at the top; for example, tab 2 scrolls
            // to the grid position stored at index 2 of the group positions.
            LinearLayoutManager layoutManager = (GridLayoutManager) goodsRecycler.getLayoutManager();
            if (layoutManager != null) {
                layoutManager.scrollToPositionWithOffset(CategoryParser.getGroupPositions().get(position), 0);
            }
        });
        goodsAdapter.setmOnRecycleItemClickListener((view, position) -> {
            if (goodsAdapter.getItems().isEmpty()) {
                return;
            }
            // The tapped item's id is passed as a string to the goods list screen.
            int id = ((GridItem) goodsAdapter.getItems().get(position)).getId();
            startActivityWithObj(GoodsListActivity.class, id + "");
        });
        goodsRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last first-visible grid position seen in onScrolled, read once scrolling stops to
            // bring the matching tab into view.
            public int lastVisiblePos;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (goodsAdapter.getItems().isEmpty()) {
                        return;
                    }
                    // The item's fakePosition is used as an index into the tab list, both here and
                    // in onScrolled.
                    int fakePosition = ((GridItem) goodsAdapter.getItems().get(lastVisiblePos)).getFakePosition();
                    tabRecycler.smoothScrollToPosition(fakePosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (GridLayoutManager) goodsRecycler.getLayoutManager();
                // With no item in view the first visible position is NO_POSITION, which is no row.
                if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() != RecyclerView.NO_POSITION) {
                    lastVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    int fakePosition = ((GridItem) goodsAdapter.getItems().get(lastVisiblePos)).getFakePosition();
                    categoryAdapter.selectItem(fakePosition);
                }
            }
        });
    }

    public final void showGoods(String json) {
        try {
            goodsAdapter = new ItemTypeAdapter(getActivity());
            goodsRecycler.setAdapter(goodsAdapter);
            List<GridItem> list = CategoryParser.parseCategories(json);
            goodsAdapter.setItems(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
