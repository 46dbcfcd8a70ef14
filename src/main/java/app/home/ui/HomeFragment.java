/*
 * Runs a shop home screen. initView finds the views and builds the list adapters, and initData
 * wires the listeners. lazyLoad then fires requests that fill the banners, notices, category
 * buttons, shop name, other-shop goods, recommendations and cart count. The checked category radio
 * button decides between a recommendation list and a paged grid of category goods: load-more
 * raises pageOffset and appends, while refresh resets it and reloads everything. Add-to-cart taps
 * fly a ball along a curve to the cart counter in the window's decor view and announce the new
 * cart count through EventBus.
 */
package app.home.ui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.R;
import com.welberix.shop365.ui.activity.GoodsDetailActivity;
import com.welberix.shop365.ui.activity.HomeRecommendDetailActivity;
import com.welberix.shop365.ui.activity.MemberCardActivity;
import com.welberix.shop365.ui.activity.NewsListActivity;
import com.welberix.shop365.ui.activity.SearchActivity;
import com.welberix.shop365.ui.activity.SearchResultActivity;
import com.welberix.shop365.ui.activity.WebImageActivity;
import com.welberix.shop365.ui.view.MyRefreshHeader;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mmkv.MMKV;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.RectangleIndicator;

import app.ui.adapter.BannerTextAdapter;
import app.ui.adapter.GoodsCardAdapter;
import app.ui.adapter.GoodsGridAdapter;
import app.ui.adapter.RecommendAdapter;
import app.net.ApiResult;
import app.shop.model.BannerData;
import app.shop.model.ClassData;
import app.shop.model.GoodsInfoListData;
import app.shop.model.NewsData;
import app.shop.model.NoticeData;
import app.shop.model.ShopDetail;
import app.api.request.CartRequest;
import app.api.request.GetShopListRequest;
import app.fragment.BaseFragment;
import app.shop.core.listener.AppBarOffsetListener;
import app.list.decor.AppUtil;
import app.list.decor.UniformSpacingDecoration;

import com.bumptech.glide.Glide;
import d.l.c.l.e_2;
import d.q.a.b.c.a.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

import org.json.JSONObject;

/**
 * The listeners attached in initData use views and adapters that initView creates, so initView has
 * to run before initData; calling initData first would dereference null fields.
 */
public class HomeFragment extends BaseFragment {

    public SmartRefreshLayout refreshLayout;
    /**
     * Counts load-more calls since the last reset, not items. It goes to 0 on refresh or a fresh
     * category load and grows by 1 on each load-more, so the third page of a category is requested
     * with offset=2.
     */
    public int pageOffset = 0;
    /**
     * Default MMKV store, set in initView; loadTopAnimation reads the cached header image from it
     * and loadHomeData writes the binding flag into it.
     */
    public MMKV cache;
    public RecyclerView goodsList;
    public RecommendAdapter recommendAdapter;
    /**
     * Both coordinates start as the string 0.0 and are sent as Y and X of the GetHome request;
     * nothing in this class changes them.
     */
    public String latitude = "0.0";
    public String longitude = "0.0";

    /**
     * Stays -1 until a category name matches a loaded class, and keeps the last matched id when
     * the checked name matches none.
     */
    public String currentClassId = "-1";

    public ImageView expandIcon;
    public ImageView collapsedIcon;

    public RecyclerView topScrollList;

    public GoodsGridAdapter categoryAdapter;

    public RecyclerView recommendList;

    public LottieAnimationView lottieView;

    /**
     * Rebuilt from each class response with a synthetic first item carrying the recommendation
     * label, so index 0 never comes from the server.
     */
    public List<ClassData.ClassItem> categories = new ArrayList<ClassData.ClassItem>();
    public ImageView searchButton;
    public ShapeLinearLayout topSearchBar;
    public ShapeLinearLayout collapsedSearchBar;
    public MyRefreshHeader refreshHeader;
    public ImageView headerImage;
    public Banner noticeBanner;
    public GoodsCardAdapter nextGoodsAdapter;

    public RelativeLayout nextGoodsContainer;
    public ImageView spinningIcon;
    public RelativeLayout floatingLayout;
    public ImageView memberCardButton;
    public Banner bannerPager;
    public AppBarLayout appBar;
    public TextView shopNameText;
    public ViewGroup decorContainer;
    /**
     * Scratch buffer shared by every running cart animation; each update callback fills it with
     * getPosTan and reads it back at once on the UI thread.
     */
    public float[] pathPosition = new float[2];
    public RadioGroup categoryRadioGroup;
    public RelativeLayout recommendContainer;

    /**
     * Shared by the category grid and the recommendation list, so whichever response arrives last
     * decides whether the notice shows.
     */
    public LinearLayout emptyNoticeLayout;


    /**
     * Both icons are owned by the host and passed in; the AppBar listener flips their image and
     * selected state on expand and collapse.
     */
    public HomeFragment(ImageView expandIcon, ImageView collapsedIcon) {
        this.expandIcon = expandIcon;
        this.collapsedIcon = collapsedIcon;

    }

    /**
     * Advances the page before loading so the request asks for the next page;
     * loadCategoryGoods(true) keeps the counter instead of resetting it.
     */
    private void onLoadMore(f_2 refreshLayout) {
        pageOffset++;
        loadCategoryGoods(true);
    }

    private void onExpandClick(View v) {
        appBar.setExpanded(true, true);

    }

    private void openRules(View view) {
        // Opens the rules image screen with a fixed title and image address, passed as two objects
        // through the base class helper.
        startActivityWithObjs(WebImageActivity.class, "购物规则", "https://assets.example/rules%403x.png");
    }

    /**
     * The bundled header drawable serves both as placeholder and as error image, so a null or
     * broken address still leaves a picture in place.
     */
    private void loadHeaderImage(String image) {
        Glide.with(this.getActivity())
                .load(image)
                .error(R.drawable.header)
                .placeholder(R.drawable.header)
                .into(headerImage);
    }


    private void openSearch(View v) {
        startActivity(SearchActivity.class);
    }

    private void openSearchFromCollapsed(View v) {
        startActivity(SearchActivity.class);
    }

    /**
     * Uses the adapter field rather than the adapter argument, which works because this listener
     * is only attached to nextGoodsAdapter.
     */
    private void onGoodsItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        String id = nextGoodsAdapter.getItem(position).getGoodsId();
        startActivityWithObj(GoodsDetailActivity.class, id);

    }

    private void onCategoryGoodsClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View itemView, int position) {
        String id = categoryAdapter.getItem(position).getGoodsId();
        startActivityWithObj(GoodsDetailActivity.class, id);

    }

    /**
     * Only the addCart child is registered for child clicks, so any other id falls through to
     * opening the goods detail. An addCart tap starts the flying-ball animation before the cart
     * request, so the animation runs even if the request later fails.
     */
    private void onGoodsChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View childView, int position) {
        int i = childView.getId();
        if (i == R.id.addCart) {
            playAddToCartAnimation(childView);
            String goodsId = categoryAdapter.getItem(position).getGoodsId();
            addToCart(goodsId);

        } else {
            String id = categoryAdapter.getItem(position).getGoodsId();
            startActivityWithObj(GoodsDetailActivity.class, id);

        }

    }


    private void openSearchResult(View v) {
        startActivityWithIndex(SearchResultActivity.class, 1);
    }

    private void openMemberCard(View v) {
        startActivity(MemberCardActivity.class);
    }

    private void openRecommendDetail(com.chad.library.adapter.base.BaseQuickAdapter adapter, View v, int i) {
        // Passes the recommendation id and title so the detail screen can show its heading without
        // another lookup.
        startActivityWithObjs(HomeRecommendDetailActivity.class, recommendAdapter.getItem(i).getId(), recommendAdapter.getItem(i).getTitle());

    }

    /**
     * Any change of the checked button reloads the first page of the newly chosen category after
     * showing a loading indicator.
     */
    private void onCategoryChecked(RadioGroup radioGroup, int i) {
        showLoading("加载中", false);
        loadCategoryGoods(false);
    }

    private void onRefresh(f_2 refreshLayout) {
        // Resetting here and again inside loadCategoryGoods(false) means the grid restarts at page
        // 0 after the class list comes back.
        pageOffset = 0;
        loadHomeData();
    }


    /**
     * Works out the checked category from the radio group's button text. The recommendation label
     * loads the recommendation list instead of paging. Any other label is matched to a class id
     * and requested from the server, replacing the grid on a fresh load and appending on
     * load-more.
     */
    public final void loadCategoryGoods(boolean isLoadMore) {
        if (!isLoadMore) {
            pageOffset = 0;
        }
        //获取当前选中的分类
        RadioButton checkedButton = rootView.findViewById(categoryRadioGroup.getCheckedRadioButtonId());
        // With no checked button, such as before the class list has loaded, the screen falls back
        // to the recommendation label.
        String category = "店长推荐";
        if (checkedButton != null) {
            category = checkedButton.getText().toString();
        }
        //如果选中的是推荐，加载商品推荐
        if ("店长推荐".equals(category)) {
            // The recommendation branch calls t or p with true at once and returns, so load-more
            // on this list only raises pageOffset and never fetches a further page.
            loadRecommendList();
            recommendContainer.setVisibility(View.VISIBLE);
            topScrollList.setVisibility(View.GONE);
            if (!isLoadMore) {
                refreshLayout.t(true);
            } else {
                refreshLayout.p(true);
            }
            return;
        } else {
            recommendContainer.setVisibility(View.GONE);
            topScrollList.setVisibility(View.VISIBLE);
        }
        // Linear search by display name; the first class whose name equals the label wins, so two
        // classes with the same name both resolve to the first id.
        for (ClassData.ClassItem item : categories) {
            if (category.equals(item.getClassName())) {
                currentClassId = item.getClassId() + "";
                break;
            }
        }
        d.l.c.l.b_2 request = d.l.c.b_2.e(this);
        // For class id 12 on the second load-more page the path becomes
        // GetHomeGoods?classId=12&offset=2.
        request.b("GetHomeGoods?classId=" + currentClassId + "&offset=" + pageOffset);
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<ShopDetail>>(this) {

            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<ShopDetail> result) {
                //延时隐藏刷新图标
                hideRefreshHeader();
                // t or p is called with true before the code check, so a refused answer is handled
                // like a success by that call and the grid is left unchanged.
                if (!isLoadMore) {
                    refreshLayout.t(true);
                } else {
                    refreshLayout.p(true);
                }
                if (result.getCode() != 0) {
                    return;
                }
                if (!isLoadMore) {
                    categoryAdapter.setNewData(result.getData().getGoodsList());
                } else {
                    categoryAdapter.addData(result.getData().getGoodsList());
                }

                //判断是否需要提示没有任何项
                if (categoryAdapter.getItemCount() == 0) {
                    emptyNoticeLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyNoticeLayout.setVisibility(View.GONE);
                }


            }

            @Override
            public void f(Exception e) {
                // On an exception the same t or p call gets false, chosen by whether this was a
                // load-more, and the header still hides after the delay.
                super.f(e);
                //延时隐藏刷新图标
                hideRefreshHeader();
                if (!isLoadMore) {
                    refreshLayout.t(false);
                } else {
                    refreshLayout.p(false);
                }
            }


        });

    }


    @Override
    public boolean isLazyLoad() {
        return false;
    }

    /**
     * appBar is only set in initView, so calls that arrive before the view exists are ignored.
     */
    public void expandAppBar() {
        if (appBar == null) {
            return;
        }
        appBar.setExpanded(true, true);
    }

    /**
     * Any exception, including one from a missing cache or activity, is swallowed and ends the
     * method silently.
     */
    public void loadTopAnimation(String data) {

        try {
            // Only when offline is the header image taken from the cached home_top string; the
            // load is posted so it runs on headerImage's thread.
            if (!AppUtil.isNetworkConnected(getActivity())) {
                String homeData = cache.decodeString("home_top");
                headerImage.post(() -> loadHeaderImage(homeData));
            }

            // An empty or null address leaves the Lottie view untouched; load failures only print
            // their stack trace.
            if (data != null && !data.isEmpty() && lottieView != null) {
                lottieView.setAnimationFromUrl(data);


                lottieView.setFailureListener(result -> {
                    result.printStackTrace();
                });
                lottieView.playAnimation();

            }

        } catch (Exception e) {

        }

    }

    /**
     * The rotation runs from 0 to 20 degrees about the view centre, but CycleInterpolator maps
     * progress to a sine, so the angle swings between -20 and 20. With count 3 the icon swings
     * three times per 3000 ms cycle, about once a second, and the cycle repeats forever.
     */
    public Animation createRotateAnimation(int count) {
        RotateAnimation rotateAnimation = new RotateAnimation(
                0,
                20,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f
        );

        // 设置循环周期次数
        rotateAnimation.setInterpolator(new CycleInterpolator(count));

        // 设置动画重复次数，-1表示无限循环
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        // 动画持续时间为3秒
        rotateAnimation.setDuration(3000);
        return rotateAnimation;

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView(View rootView) {


        // Must be set before loadTopAnimation or loadHomeData touch the cache.
        cache = MMKV.defaultMMKV();

        //        浮动图标
        decorContainer = (ViewGroup) getActivity().getWindow().getDecorView();
        headerImage = rootView.findViewById(R.id.head_img);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        topSearchBar = rootView.findViewById(R.id.searchBar);
        collapsedSearchBar = rootView.findViewById(R.id.searchBar2);

        noticeBanner = rootView.findViewById(R.id.noticeBanner);
        bannerPager = rootView.findViewById(R.id.bannerPager);
        goodsList = rootView.findViewById(R.id.goodsList);
        topScrollList = rootView.findViewById(R.id.topScrollList);
        nextGoodsContainer = rootView.findViewById(R.id.nextGoodsContainer);
        shopNameText = rootView.findViewById(R.id.shop_name_text);
        appBar = rootView.findViewById(R.id.appBar);
        categoryRadioGroup = rootView.findViewById(R.id.categoryRadioGroup);
        searchButton = rootView.findViewById(R.id.searchButton);
        refreshHeader = rootView.findViewById(R.id.refreshHeaderImg);
        memberCardButton = rootView.findViewById(R.id.memberCardButton);
        recommendContainer = rootView.findViewById(R.id.recommendContainer);
        recommendList = rootView.findViewById(R.id.recommendList);

        emptyNoticeLayout = rootView.findViewById(R.id.emptyNoticeLayout);


        lottieView = rootView.findViewById(R.id.head_top_loti);
        // Stops the user from swiping the notice banner, so notices change only when the banner
        // itself turns the page.
        noticeBanner.setUserInputEnabled(false);


//滚动商品1
        categoryAdapter = new GoodsGridAdapter(null);
        topScrollList.setAdapter(categoryAdapter);
        topScrollList.addItemDecoration(new UniformSpacingDecoration(10));


        //滚动商品2
        nextGoodsAdapter = new GoodsCardAdapter(null);
        goodsList.setAdapter(nextGoodsAdapter);
        goodsList.addItemDecoration(new UniformSpacingDecoration(10));

        //推荐店长
        recommendAdapter = new RecommendAdapter(null);
        recommendList.setAdapter(recommendAdapter);
        recommendList.addItemDecoration(new UniformSpacingDecoration(20));


//        浮动图标
        floatingLayout = decorContainer.findViewById(R.id.floatingLayout);
        spinningIcon = decorContainer.findViewById(R.id.spinningIcon);


        // Attaches the endless three-swing wobble to the floating icon.
        spinningIcon.setAnimation(createRotateAnimation(3));

        floatingLayout.setVisibility(View.VISIBLE);
        floatingLayout.setOnClickListener(this::openRules);

    }


    @Override
    public void initData() {
        searchButton.setOnClickListener(this::openSearchResult);
        // The floating rules button hides whenever the category grid or the recommendation list is
        // moving and comes back once scrolling is idle.
        topScrollList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    floatingLayout.setVisibility(View.VISIBLE);
                } else {
                    floatingLayout.setVisibility(View.GONE);
                }
            }
        });
        recommendList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    floatingLayout.setVisibility(View.VISIBLE);
                } else {
                    floatingLayout.setVisibility(View.GONE);
                }
            }
        });

        memberCardButton.setOnClickListener(this::openMemberCard);
        recommendAdapter.setOnItemClickListener(this::openRecommendDetail);


        //控制所有商品
        goodsList.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx < 0) { //向右滑动
                    if (goodsScrollIndex - 3 < 0) {
                        return;
                    }
                    goodsScrollIndex = goodsScrollIndex - 3;
                } else if (dx > 0) {
                    if (goodsScrollIndex + 3 > nextGoodsAdapter.getData().size()) {
                        return;
                    }
                    goodsScrollIndex = goodsScrollIndex + 3;
                }
                Log.e("index", goodsScrollIndex + "");
                goodsList.scrollToPosition(goodsScrollIndex);
            }
        });


        //选择
        categoryRadioGroup.setOnCheckedChangeListener(this::onCategoryChecked);
        refreshLayout.F(this::onRefresh);
        // Only e does work in this listener: once its percent argument reaches 1, for example 1.2,
        // the refresh header image is made visible, and hideRefreshHeader hides it again after a
        // load.
        refreshLayout.E(new d.q.a.b.c.c.f_2() {

            @Override
            public void b(d.q.a.b.c.a.d_2 header, int headerHeight, int extendHeight) {
                Log.e("refresh", "onHeaderStartAnimator");


            }

            @Override
            public void e(d.q.a.b.c.a.d_2 header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                if (percent >= 1) {
                    if (refreshHeader.getVisibility() == View.GONE) {
                        refreshHeader.setVisibility(View.VISIBLE);
                    }

                }
                Log.e("refresh", "onHeaderMoving" + percent);
            }

            @Override
            public void j(d.q.a.b.c.a.d_2 header, int headerHeight, int extendHeight) {


                Log.e("refresh", "onHeaderReleased");
            }

            @Override
            public void h(d.q.a.b.c.a.d_2 header, boolean success) {
            }

            @Override
            public void m(d.q.a.b.c.a.c_2 footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void k(d.q.a.b.c.a.c_2 footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

            }

            @Override
            public void n(d.q.a.b.c.a.c_2 footer, int footerHeight, int extendHeight) {

            }

            @Override
            public void i(d.q.a.b.c.a.c_2 footer, boolean success) {

            }

            @Override
            public void f(@NonNull f_2 refreshLayout) {

            }

            @Override
            public void l(@NonNull f_2 refreshLayout) {

            }

            @Override
            public void r(@NonNull f_2 refreshLayout, @NonNull d.q.a.b.c.b.b_2 oldState, @NonNull d.q.a.b.c.b.b_2 newState) {

            }


        });
        refreshLayout.D(this::onLoadMore);
        expandIcon.setOnClickListener(this::onExpandClick);
        topSearchBar.setOnClickListener(this::openSearch);
        collapsedSearchBar.setOnClickListener(this::openSearchFromCollapsed);
        nextGoodsAdapter.setOnItemClickListener(this::onGoodsItemClick);
        // Registering addCart is what routes taps on that child to onGoodsChildClick instead of
        // the item click.
        categoryAdapter.addChildClickViewIds(R.id.addCart);
        categoryAdapter.setOnItemClickListener(this::onCategoryGoodsClick);
        categoryAdapter.setOnItemChildClickListener(this::onGoodsChildClick);

        //监听滚动状态改变
        appBar.addOnOffsetChangedListener(new AppBarOffsetListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.e("STATE", state.name());
                if (state == State.EXPANDED) {
                    topSearchBar.setVisibility(View.VISIBLE);
                    collapsedSearchBar.setVisibility(View.GONE);
                    expandIcon.setImageResource(R.drawable.up);
                    collapsedIcon.setSelected(false);
                } else if (state == State.COLLAPSED) {
                    topSearchBar.setVisibility(View.INVISIBLE);
                    collapsedSearchBar.setVisibility(View.VISIBLE);
                    expandIcon.setImageResource(R.drawable.down);
                    collapsedIcon.setSelected(true);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            StatusBarUtil.setLightMode(getActivity());
            floatingLayout.setVisibility(View.VISIBLE);
        } else {
            floatingLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Position the goods list jumps to, moved in steps of three by the scroll listener and bounded
     * by 0 and the adapter size.
     */
    public int goodsScrollIndex = 0;

    @Override
    public void lazyLoad() {
        loadHomeData();

        loadCartCount();
    }

    @Override
    public void onResume() {
        super.onResume();
        StatusBarUtil.setLightMode(getActivity());
    }

    /**
     * Adds a 50 by 50 ball image to the decor view and moves it along a quadratic curve from the
     * tapped button to the cart counter. The ball is removed when the animator ends. Coordinates
     * are measured in the window and reduced by the decor view's own window origin, so they are
     * relative to the container the ball is placed in.
     */
    public final void playAddToCartAnimation(View view) {
        //购物车的中心点位置
        TextView cartCountText = decorContainer.findViewById(R.id.cartCountText);

        ImageView ball = new ImageView(getActivity());
// 创建一个 Drawable 对象
        Drawable drawable = getResources().getDrawable(R.drawable.ic_anim, null);

// 设置 ImageView 的图片
        ball.setImageDrawable(drawable);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(50, 50);
        decorContainer.addView(ball, lp);
        int[] decorViewCoord = new int[2];
        // 获取容器的坐标
        decorContainer.getLocationInWindow(decorViewCoord);
        //        获取按钮坐标
        int[] buttonCoord = new int[2];
        view.getLocationInWindow(buttonCoord);


        int[] cartCoord = new int[2];
        cartCountText.getLocationInWindow(cartCoord);


// 计算起点坐标
        float startX = buttonCoord[0] - decorViewCoord[0] + ball.getWidth() / 2;
        float startY = buttonCoord[1] - decorViewCoord[1] + ball.getHeight() / 2;

// 计算终点坐标
        float endX = cartCoord[0] - decorViewCoord[0] + cartCountText.getWidth() / 5;
        float endY = cartCoord[1] - decorViewCoord[1];

        // 创建贝塞尔曲线
        Path path = new Path();
        path.moveTo(startX, startY);
        // The control point takes the horizontal midpoint at the start height, so the ball first
        // moves sideways and then curves toward the counter.
        path.quadTo((startX + endX) / 2, startY, endX, endY);
// pm用来计算贝塞尔曲线的曲线长度和贝塞尔曲线中间插值的坐标,如果是true，path会形成一个闭环
        // Each ball keeps its own measure, so a second tap does not move the first ball's path.
        PathMeasure pm = new PathMeasure(path, false);


        // Animates distance along the path from 0 to its full length over 500 ms at constant
        // speed; each frame maps that distance to a point and applies it as the ball's
        // translation.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, pm.getLength());
        valueAnimator.setDuration(500);
        //匀速线性插值器
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // pathPosition此时就是中间距离点的坐标值
                float value = (Float) animation.getAnimatedValue();
                pm.getPosTan(value, pathPosition, null);
// 修改小球的坐标
                ball.setTranslationX(pathPosition[0]);
                ball.setTranslationY(pathPosition[1]);
            }
        });
        // The end listener is added after start, which still works because the end callback comes
        // on a later frame.
        valueAnimator.start();
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
//              结束后移除控件
                decorContainer.removeView(ball);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    //添加商品到购物车
    public final void addToCart(String goodsId) {
        CartRequest cartRequest = new CartRequest();
        cartRequest.setApi("AddCart");
        d.l.c.l.b_2 request = d.l.c.b_2.e(this);
        cartRequest.setGoodsNum("1");
        cartRequest.setGoodsId(goodsId);
        request.a(cartRequest);
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> result) {
                d.l.f.i_2.f(result.getMsg());
                if (result.getCode() != 0) {
                    return;
                }
                org.greenrobot.eventbus.EventBus.getDefault().post("添加商品");
                loadCartCount();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    //隐藏刷新图片
    public final void hideRefreshHeader() {


        // A new Handler binds to the calling thread's looper; the one-second delay keeps the
        // refresh header image visible briefly after data arrives.
        new android.os.Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        refreshHeader.setVisibility(View.GONE);
                    }
                },
                1000);
    }

    //加载购物车数量
    public final void loadCartCount() {
        CartRequest request = new CartRequest();
        request.setApi("GetCartCount");
        d.l.c.l.b_2 apiRequest = d.l.c.b_2.e(this);
        apiRequest.a(request);
        ((e_2) apiRequest).p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<Object> result) {
                if (result.getCode() != 0) {
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result.getData().toString());
                    org.greenrobot.eventbus.EventBus.getDefault().post("商品数量" + jo.optInt("cartCount"));

                } catch (Exception ignored) {

                }

            }
        });

    }

    /**
     * Starts five requests at once: banners, notices, class list, shop info and recommendations.
     * Only the class callback continues into loadCategoryGoods, and only the shop callback
     * continues into loadNextGoods.
     */
    public final void loadHomeData() {

        //加载首页广告
        d.l.c.l.b_2 bannerRequest = d.l.c.b_2.d(this);
        bannerRequest.b("GetBannerList");
        ((d.l.c.l.d_2) bannerRequest).k(new d.l.c.j.a_2<ApiResult<BannerData>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<BannerData> result) {
                if (result.getCode() != 0) {
                    d.l.f.i_2.f(result.getMsg());
                    return;
                }
                // A new adapter is built on every refresh; each banner image is loaded with
                // rounded corners of 30 pixels and a placeholder for both loading and failure.
                BannerImageAdapter<BannerData.BannerItem> adapter = new BannerImageAdapter<BannerData.BannerItem>(result.getData().getBannerList()) {
                    @Override
                    public void onBindView(BannerImageHolder holder, BannerData.BannerItem data, int position, int size) {

                        com.bumptech.glide.load.resource.bitmap.RoundedCorners roundedCorners = new com.bumptech.glide.load.resource.bitmap.RoundedCorners(30);
                        Glide.with(holder.itemView)
//                              加载网络图片
                                .load(data.getUrl())
                                .apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.RoundedCorners(30)))
                                .error(R.drawable.placeholder_img)
                                .placeholder(R.drawable.placeholder_img)
                                .optionalTransform(roundedCorners)
                                .transform(roundedCorners)
                                .into(holder.imageView);
                    }
                };
                bannerPager.setAdapter(adapter).addBannerLifecycleObserver(HomeFragment.this)//添加生命周期观察者
                        .setIndicator(new RectangleIndicator(getActivity()));
            }
        });

        //加载首页公告
        d.l.c.l.b_2 noticeRequest = d.l.c.b_2.e(this);
        noticeRequest.b("notice");
        ((e_2) noticeRequest).p(new d.l.c.j.a_2<ApiResult<NoticeData>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<NoticeData> result) {
                if (result.getCode() != 0) {
                    d.l.f.i_2.f(result.getMsg());
                    return;
                }
                BannerTextAdapter textAdapter = new BannerTextAdapter(result.getData().getNotices());
                noticeBanner.setAdapter(textAdapter);
                // An empty notice list is replaced by one blank notice so the banner still has an
                // item to show; a click on any notice opens the news list regardless of position.
                if (result.getData().getNotices().isEmpty()) {
                    NoticeData.Notice del = new NoticeData.Notice();
                    del.setContent("");
                    del.setTitle("");
                    noticeBanner.setDatas(Arrays.asList(del));
                }
                textAdapter.setOnRecycleItemClickListener((view, position) -> {
                    onNoticeClick(view, position);
                });


            }

            //商家公告被点击
            private void onNoticeClick(View view, int position) {
                startActivity(NewsListActivity.class);
            }
        });


        //加载首页商品分类
        d.l.c.l.b_2 classRequest = d.l.c.b_2.e(this);
        classRequest.b("GetHomeGoodsClass");
        ((e_2) classRequest).p(new d.l.c.j.a_2<ApiResult<ClassData>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<ClassData> result) {
                // A refused answer ends the refresh as failed and keeps the classes shown.
                if (result.getCode() != 0) {
                    refreshLayout.t(false);
                    return;
                }
                // The old buttons and classes are cleared only after a successful answer, so a
                // refused one keeps the previous buttons in place.
                categories.clear();
                categoryRadioGroup.removeAllViews();
                categories.addAll(result.getData().getClassList());
                ClassData.ClassItem classItem = new ClassData.ClassItem();
                classItem.setClassName("店长推荐");
                categories.add(0, classItem);
                int index = 0;
                for (ClassData.ClassItem item : categories) {
                    RadioButton radio1 = (RadioButton) View.inflate(getActivity(), R.layout.radio_button_item, null);
                    radio1.setText(item.getClassName());
                    // Button ids are the class id plus 999, which keeps them clear of 0 and of the
                    // no-selection id -1 for class ids of 0 or more. The tag keeps the raw class
                    // id.
                    radio1.setId(item.getClassId() + 999);
                    radio1.setTag(item.getClassId());
                    RadioGroup.LayoutParams m1 = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                    m1.setMarginEnd(20);
                    radio1.setLayoutParams(m1);
                    // The first button, the synthetic recommendation entry, is checked before it
                    // is added, so the recommendation view is chosen after each class reload.
                    if (index == 0) {
                        radio1.setChecked(true);
                    }
                    categoryRadioGroup.addView(radio1);

                    index++;
                }


                //  调用加载分类商品列表
                loadCategoryGoods(false);
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                refreshLayout.t(false);
            }
        });

        /*加载首页其他店铺信息*/
        GetShopListRequest request = new GetShopListRequest();
        request.setApi("GetHome");
        d.l.c.l.b_2 shopRequest = d.l.c.b_2.e(this);
        // Longitude goes in as X and latitude as Y.
        request.setX(longitude);
        request.setY(latitude);
        shopRequest.a(request);
        ((e_2) shopRequest).p(new d.l.c.j.a_2<ApiResult<ShopDetail>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<ShopDetail> result) {
                if (result.getCode() != 0) {
                    return;
                }
                // The binding flag is cached under bindCom on every successful answer, but the
                // shop name is only shown when the flag is non-zero; the returned shop id then
                // drives the other-shop goods request.
                cache.encode("bindCom", result.getData().getIsBinding());
                if (result.getData().getIsBinding() != 0) {
                    shopNameText.setText(result.getData().getShopName());
                }
                loadNextGoods(result.getData().getShopId());

            }

        });


        loadRecommendList();
    }


    /**
     * The refresh header is hidden before the code check, so it hides even when the server
     * refuses. On success the list is replaced, and the whole container is hidden when the list is
     * empty.
     */
    public final void loadNextGoods(String shopId) {
        d.l.c.l.b_2 request = d.l.c.b_2.d(this);
        request.b("GetNextGoodsList?shop_id=" + shopId);
        ((d.l.c.l.d_2) request).k(new d.l.c.j.a_2<ApiResult<GoodsInfoListData>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<GoodsInfoListData> result) {
//                延时隐藏刷新图标
                hideRefreshHeader();
                if (result.getCode() != 0) {
                    return;
                }
                nextGoodsAdapter.setNewData(result.getData().getGoodsList());

                if (result.getData().getGoodsList().isEmpty()) {
                    nextGoodsContainer.setVisibility(View.GONE);
                } else {
                    nextGoodsContainer.setVisibility(View.VISIBLE);
                }

            }


        });
    }

    /**
     * Replaces the recommendation list on success. The empty notice shows only when the list is
     * empty and the recommendation view is the one on screen, so an empty result behind the
     * category grid leaves the notice hidden.
     */
    public final void loadRecommendList() {
        d.l.c.l.b_2 request = d.l.c.b_2.e(this);
        request.b("GetRecommendList");
        ((e_2) request).p(new d.l.c.j.a_2<ApiResult<NewsData>>(this) {
            @Override
            public void d(Call call) {
            }

            @Override
            public void b(ApiResult<NewsData> result) {

                if (result.getCode() != 0) {
                    return;
                }

                recommendAdapter.setNewData(result.getData().getNewsList());
                //判断是否需要提示没有任何项
                if (result.getData().getNewsList().isEmpty() && recommendContainer.getVisibility() == View.VISIBLE) {
                    emptyNoticeLayout.setVisibility(View.VISIBLE);
                } else {
                    emptyNoticeLayout.setVisibility(View.GONE);
                }
            }

        });
    }


}
