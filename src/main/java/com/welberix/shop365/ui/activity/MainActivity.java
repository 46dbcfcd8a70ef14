/*
 * Hosts the shop's five bottom tabs: it swaps fragments inside nav_host_fragment by tag and keeps
 * the icons, labels and header views in step with the chosen tab. A tab choice can come from a
 * radio-group check (onCheckedChanged), from a click on one of the five tab layouts, from the
 * EXTRA_INDEX intent extra, or from the festival-image response; every one of these ends in
 * selectTab, which calls updateCenterLayout before it hides, shows or adds fragments. loadData
 * asks the server for a festival theme. A festival result switches to bottomRadioGroup and, on a
 * worker thread, downloads icon drawables through loadDrawable and posts them to the views in
 * applyIconTheme. currentTab, festivalUrl and the default MMKV store are shared by these paths,
 * and the EventBus registration in initView is paired with the unregistration in onDestroy.
 */
package com.welberix.shop365.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.fragment.SuperMarketFragment;
import com.welberix.shop365.R;
import com.kelin.apkUpdater.ApkUpdater;
import com.kelin.apkUpdater.SignatureType;
import com.kelin.apkUpdater.UpdateInfoImpl;
import com.kelin.apkUpdater.UpdateType;
import com.mob.MobSDK;
import com.tencent.mmkv.MMKV;

import d.l.c.j.a_2;
import d.l.c.l.b_2;
import d.l.d.d_2;
import d.l.d.e_2;
import d.l.d.j;
import d.l.f.i_2;
import app.net.ApiResult;
import app.shop.model.AppVersionInfo;
import app.shop.model.IconTheme;
import app.home.ui.CartFragment;
import app.home.ui.CategoryFragment;
import app.home.ui.HomeFragment;
import app.home.ui.MineFragment;
import app.home.ui.ServiceFragment;
import app.list.decor.ActivityStack;
import app.list.decor.AppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    // 非节日导航栏
    public RadioGroup topRadioGroup;
    // 节日导航栏
    public RadioGroup bottomRadioGroup;

    public RelativeLayout centerLayout;
    public ImageView headerImage;
    public ImageView topIcon;

    public TextView cartCountText;

    /**
     * Shown only while a tab other than home is selected; updateCenterLayout sets it GONE when
     * home is chosen.
     */
    public RadioButton homeTabButton;

    // home layout
    public RelativeLayout homeTab;
    // category layout
    public RelativeLayout categoryTab;
    //service layout
    public RelativeLayout serviceTab;
    //cart layout
    public RelativeLayout cartTab;
    //mine layout
    public RelativeLayout mineTab;

    /**
     * The selected state of each icon and label is set by selectTab and picks between the two
     * drawables built by createStateDrawable.
     */
    public ImageView homeIcon;
    public ImageView categoryIcon;
    public ImageView serviceIcon;
    public ImageView cartIcon;
    public ImageView mineIcon;
    public TextView homeLabel;
    public TextView categoryLabel;
    public TextView serviceLabel;
    public TextView cartLabel;
    public TextView mineLabel;

    /**
     * Read once in initView and resent in every onResume, so a token written to MMKV later is not
     * picked up until this activity is created again.
     */
    public String token;
    public MMKV mmkv;
    /**
     * Last id handled by onCheckedChanged; -1 means no radio check has happened yet, and
     * loadFestivalImage only makes the first selection while it is still -1. Tab-layout clicks go
     * straight to selectTab and never change it.
     */
    public int currentTab = -1;
    /**
     * Set only by a festival response to getDynamicImage0 and passed to
     * HomeFragment.loadTopAnimation, which therefore gets null until a festival theme arrives.
     */
    public String festivalUrl;

    /**
     * View id taken from EXTRA_INDEX, or -1 when the extra is absent; it is checked into
     * topRadioGroup only when it names a RadioButton in this layout.
     */
    public int targetIndex = 0;

    @Override
    public void initView() {
        // onMessageEvent can fire before cartCountText is assigned below, which is why it checks
        // that field for null.
        EventBus.getDefault().register(this);

        StatusBarUtil.setTranslucent(this);
        topRadioGroup = findViewById(R.id.nav_have_festival);
        bottomRadioGroup = findViewById(R.id.nav_no_festival);

        centerLayout = findViewById(R.id.nav_center);
        headerImage = findViewById(R.id.header_img);
        topIcon = findViewById(R.id.header_icon);
        cartCountText = findViewById(R.id.tv_cart_count);

        homeTabButton = findViewById(R.id.home_button);
        homeTab = findViewById(R.id.fl_home);
        categoryTab = findViewById(R.id.fl_category);
        serviceTab = findViewById(R.id.fl_service);
        cartTab = findViewById(R.id.fl_cart);
        mineTab = findViewById(R.id.fl_mine);

        homeIcon = findViewById(R.id.iv_no_festival_home_icon);
        categoryIcon = findViewById(R.id.iv_no_festival_category_icon);
        serviceIcon = findViewById(R.id.iv_no_festival_service_icon);
        cartIcon = findViewById(R.id.iv_no_festival_cart_icon);
        mineIcon = findViewById(R.id.iv_no_festival_mine_icon);

        homeLabel = findViewById(R.id.tv_home_text);
        categoryLabel = findViewById(R.id.tv_category_text);
        serviceLabel = findViewById(R.id.tv_service_text);
        cartLabel = findViewById(R.id.tv_cart_text);
        mineLabel = findViewById(R.id.tv_mine_text);

        mmkv = MMKV.defaultMMKV();
        // Both groups report to the same listener, so a check in either one reaches selectTab
        // through onCheckedChanged.
        topRadioGroup.setOnCheckedChangeListener(this);
        bottomRadioGroup.setOnCheckedChangeListener(this);


        Intent intent = getIntent();
        targetIndex = intent.getIntExtra(EXTRA_INDEX, -1);

        // The value 614 is handled apart from tab ids: it builds a d.o.b dialog whose two
        // callbacks are openCommunityEdit and finishActivity.
        if (targetIndex == 614) {
            d.o.b.a_2.a_3 dialog = new d.o.b.a_2.a_3(this);
            dialog.h(false);
            dialog.g(false);
            dialog.b("提示", "您还没有绑定社区,请先去绑定",
                    "暂不绑定", "去绑定", this::openCommunityEdit,
                    this::finishActivity, false).J();
        }

        // findViewById returns null for -1 or any id missing from the layout, so instanceof
        // filters those out; check() then fires onCheckedChanged, which selects the tab.
        if (findViewById(targetIndex) instanceof RadioButton) {
            topRadioGroup.check(targetIndex);
        }
        mmkv.encode("showSplash", false);
        token = mmkv.decodeString("token");
        MobSDK.submitPolicyGrantResult(true, null);
    }

    /**
     * Each tab-layout click handler passes the clicked layout's fl_* id to selectTab, skipping the
     * currentTab guard in onCheckedChanged.
     */
    private void onCategoryTabClick(View view) {
        selectTab(view.getId());
    }

    private void onServiceTabClick(View view) {
        selectTab(view.getId());
    }

    private void onCartTabClick(View view) {
        selectTab(view.getId());
    }

    private void onMineTabClick(View view) {
        selectTab(view.getId());
    }

    private void onHomeTabClick(View view) {
        selectTab(view.getId());
    }

    private void openCommunityEdit() {
        openActivity(CommunityEditActivity.class);
    }

    private void finishActivity() {
        finish();
    }


    /**
     * Order matters: StateListDrawable uses the first entry whose states match, and the empty
     * state set matches everything, so the selected entry must be added first or the normal
     * drawable would always show.
     */
    public StateListDrawable createStateDrawable(Drawable normal, Drawable selected) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, selected);
        stateListDrawable.addState(new int[]{}, normal);
        return stateListDrawable;
    }

    /**
     * applyIconTheme passes (sy_s, sy_o) here, so the header icon shows the home-selected art
     * normally and the other art when selected.
     */
    private void setHeaderIconBackground(Drawable normal, Drawable selected) {
        topIcon.setBackground(createStateDrawable(normal, selected));
    }

    private void setHomeIconBackground(Drawable normal, Drawable selected) {
        homeIcon.setBackground(createStateDrawable(normal, selected));
    }

    private void setCategoryIconBackground(Drawable normal, Drawable selected) {
        categoryIcon.setBackground(createStateDrawable(normal, selected));
    }

    private void setServiceIconBackground(Drawable normal, Drawable selected) {
        serviceIcon.setBackground(createStateDrawable(normal, selected));
    }

    private void setCartIconBackground(Drawable normal, Drawable selected) {
        cartIcon.setBackground(createStateDrawable(normal, selected));
    }

    private void setMineIconBackground(Drawable normal, Drawable selected) {
        mineIcon.setBackground(createStateDrawable(normal, selected));
    }

    /**
     * Despite the name, the drawable goes on bottomRadioGroup, the festival navigation bar.
     */
    private void setCenterBackground(Drawable drawable) {
        bottomRadioGroup.setBackground(drawable);
    }

    @Override
    public void onRightClick(View v) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // On the double click the task is first moved to the background, then
        // ActivityStack.finishAll is handed to d.l.c.d_2.p with 300L; any other press passes the
        // exit hint string to i_2.e.
        if (AppUtil.isDoubleClick()) {
            moveTaskToBack(false);
            d.l.c.d_2.p(() -> ActivityStack.getInstance().finishAll(), 300L);
        } else {
            i_2.e(R.string.bottom_exit_hint);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Skips an id that is already current, so checking the same button twice, for example from
        // onNewIntent, does not rebuild the tab.
        if (currentTab == checkedId) return;
        currentTab = checkedId;
        selectTab(checkedId);
    }

    public final void selectTab(int checkedId) {
        // These five ids all mean home: they set the home header layout and are rewritten to
        // fl_home, so home always uses the single fragment tag made from fl_home's id.
        if (checkedId == R.id.iv_no_festival_home_icon || checkedId == R.id.header_icon || checkedId == R.id.home_button || checkedId == R.id.fl_home || checkedId == R.id.header_img) {
            updateCenterLayout(true, R.id.fl_home);
            checkedId = R.id.fl_home; // 强制统一主页面
        } else {
            updateCenterLayout(false, checkedId); // 按按钮恢复原状
        }

        // Each branch selects exactly one icon-and-label pair. fl_* ids come from layout clicks
        // and main_tab_* ids from radio buttons; any id not matched, including the rewritten
        // fl_home, falls into the home branch.
        if (checkedId == R.id.fl_mine || checkedId == R.id.main_tab_mine) {
            homeIcon.setSelected(false);
            categoryIcon.setSelected(false);
            serviceIcon.setSelected(false);
            cartIcon.setSelected(false);
            mineIcon.setSelected(true);
            homeLabel.setSelected(false);
            categoryLabel.setSelected(false);
            serviceLabel.setSelected(false);
            cartLabel.setSelected(false);
            mineLabel.setSelected(true);
        } else if (checkedId == R.id.fl_cart || checkedId == R.id.main_tab_cart) {
            homeIcon.setSelected(false);
            categoryIcon.setSelected(false);
            serviceIcon.setSelected(false);
            cartIcon.setSelected(true);
            mineIcon.setSelected(false);
            homeLabel.setSelected(false);
            categoryLabel.setSelected(false);
            serviceLabel.setSelected(false);
            cartLabel.setSelected(true);
            mineLabel.setSelected(false);
        } else if (checkedId == R.id.fl_service || checkedId == R.id.main_tab_service) {
            homeIcon.setSelected(false);
            categoryIcon.setSelected(false);
            serviceIcon.setSelected(true);
            cartIcon.setSelected(false);
            mineIcon.setSelected(false);
            homeLabel.setSelected(false);
            categoryLabel.setSelected(false);
            serviceLabel.setSelected(true);
            cartLabel.setSelected(false);
            mineLabel.setSelected(false);
        } else if (checkedId == R.id.fl_category || checkedId == R.id.main_tab_category) {
            homeIcon.setSelected(false);
            categoryIcon.setSelected(true);
            serviceIcon.setSelected(false);
            cartIcon.setSelected(false);
            mineIcon.setSelected(false);
            homeLabel.setSelected(false);
            categoryLabel.setSelected(true);
            serviceLabel.setSelected(false);
            cartLabel.setSelected(false);
            mineLabel.setSelected(false);
        } else {
            homeIcon.setSelected(true);
            categoryIcon.setSelected(false);
            serviceIcon.setSelected(false);
            cartIcon.setSelected(false);
            mineIcon.setSelected(false);
            homeLabel.setSelected(true);
            categoryLabel.setSelected(false);
            serviceLabel.setSelected(false);
            cartLabel.setSelected(false);
            mineLabel.setSelected(false);
        }

        // 1. 获取 FragmentManager 并开始事务
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // 2. 隐藏所有正在显示的同级 Fragment，防止重叠
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment f : fragments) {
                // 如果是我们管理的 Tag 且是当前显示的，就隐藏它
                if (f.getTag().equals(String.valueOf(checkedId))) continue; // 不重复隐藏自己
                if (f.isVisible()) {
                    ft.hide(f);
                }
            }
        }

        // 3. 获取或创建新的 Fragment
        String tag = String.valueOf(checkedId);
        // The tag is the decimal string of the id, so fl_cart and main_tab_cart look up, and
        // create, separate CartFragment instances under different tags.
        Fragment currentFragment = fm.findFragmentByTag(tag);

        if (currentFragment == null) {
            // 如果 Fragment 不存在，根据 ID 创建
            switch (checkedId) {
                case R.id.fl_home:
                case R.id.home_button:
                    // HomeFragment receives the header image and header icon views, so it can act
                    // on views owned by this activity.
                    currentFragment = new HomeFragment(headerImage, topIcon);
                    break;
                case R.id.main_tab_category:
                    currentFragment = new CategoryFragment();
                    break;
                case R.id.fl_cart:
                case R.id.main_tab_cart:
                    currentFragment = new CartFragment();
                    break;
                case R.id.fl_service:
                case R.id.main_tab_service:
                    currentFragment = new ServiceFragment();
                    break;
                case R.id.fl_mine:
                case R.id.main_tab_mine:
                    currentFragment = new MineFragment();
                    break;
                case R.id.fl_category:
                case R.id.main_tab_market:
                    currentFragment = new SuperMarketFragment();
            }
            // 4. 添加 Fragment 容器并设置 Tag
            if (currentFragment != null && !currentFragment.isAdded()) {
                ft.add(R.id.nav_host_fragment, currentFragment, tag);
                ft.commit();
            }
        } else {
            // 如果 Fragment 已存在，但之前被隐藏了，就 show 它
            if (!currentFragment.isVisible()) {
                ft.show(currentFragment);
                ft.commit();
            }
        }

        // 5. 执行额外的业务逻辑
        if (currentFragment instanceof HomeFragment) {
            HomeFragment homeFragment = ((HomeFragment) currentFragment);
            homeFragment.loadTopAnimation(festivalUrl);
            homeFragment.expandAppBar();
        }

        if (currentFragment instanceof MineFragment) {
            // 重新加载背景图
            ((MineFragment) currentFragment).loadBackgroundImages();
        }

    }

    /**
     * Called on the worker thread started by loadFestivalImage, because loadDrawable makes
     * blocking network reads; each result is then posted to its view, since views may only be
     * changed on the UI thread.
     */
    public final void applyIconTheme(IconTheme data) {
        Drawable sy_n = loadDrawable(data.getHomepageNormal3x(), "sy_n");
        Drawable sy_s = loadDrawable(data.getShouyeR3x(), "sy_s");
        Drawable sy_o = loadDrawable(data.getShouyeROther3x(), "sy_o");
        Drawable fl_n = loadDrawable(data.getCategoryNormal3x(), "fl_n");
        Drawable fl_s = loadDrawable(data.getCategorySelected3x(), "fl_s");
        Drawable sh_n = loadDrawable(data.getLifeServiceNormal3x(), "sh_n");
        Drawable sh_r = loadDrawable(data.getLifeServiceSelected3x(), "sh_r");
        Drawable gw_n = loadDrawable(data.getShopCarNormal3x(), "gw_n");
        Drawable gw_s = loadDrawable(data.getShopCarSelected3x(), "gw_s");
        Drawable wd_n = loadDrawable(data.getMineNormal3x(), "wd_n");
        Drawable wd_s = loadDrawable(data.getMineSelected3x(), "wd_s");
        Drawable NAV = loadDrawable(data.getNavigation3x(), "NAV");

        // Each pair is (normal, selected) for createStateDrawable, and every pair comes from a URL
        // on IconTheme, with a bundled fallback chosen by the key string.
        topIcon.post(() -> setHeaderIconBackground(sy_s, sy_o));
        homeIcon.post(() -> setHomeIconBackground(sy_n, sy_s));
        categoryIcon.post(() -> setCategoryIconBackground(fl_n, fl_s));
        serviceIcon.post(() -> setServiceIconBackground(sh_n, sh_r));
        cartIcon.post(() -> setCartIconBackground(gw_n, gw_s));
        mineIcon.post(() -> setMineIconBackground(wd_n, wd_s));
        bottomRadioGroup.post(() -> setCenterBackground(NAV));

        // 回到主线程，用 getSupportFragmentManager() 获取当前显示的 Fragment
        runOnUiThread(() -> {
            Fragment currentFragment = null;
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                // When several fragments are visible, the last one in getFragments order is the
                // one refreshed.
                if (f.isVisible()) currentFragment = f;
            }

            if (currentFragment != null && currentFragment instanceof HomeFragment) {
                ((HomeFragment) currentFragment).loadTopAnimation(festivalUrl);
            }
            if (currentFragment != null && currentFragment instanceof MineFragment) {
                // 重新加载背景图
                ((MineFragment) currentFragment).loadBackgroundImages();
            }
        });
    }


    /**
     * Called at most once per 24 hours from loadData. It asks for two permission strings; only the
     * a callback has a body, and it acts only when its never flag is true.
     */
    public final void requestPermissions() {
        j request = j.j(this);
        request.e("android.permission.NOTIFICATION_SERVICE");
        request.e(e_2.a_2.a);
        request.f(new d_2() {
            @Override
            public void b(List<String> permissions, boolean all) {

            }

            @Override
            public void a(List<String> permissions, boolean never) {

                if (never) {
                    i_2.f("被永久拒绝授权，请手动授予权限");
                    //如果是被永久拒绝就跳转到应用权限系统设置页面
                    j.h(MainActivity.this, permissions);

                }
            }
        });
    }

    /**
     * Runs on every onResume, so each return to this screen asks for updateVersion again.
     */
    public final void checkUpdate() {
        b_2 request = d.l.c.b_2.d(this);
        request.b("updateVersion");
        ((d.l.c.l.d_2) request)
                .k(new a_2<ApiResult<AppVersionInfo>>(this) {

                    @Override
                    public void d(Call call) {

                    }

                    @Override
                    public void b(ApiResult<AppVersionInfo> result) {
                        // An update is offered only when the code is 0 and the server's
                        // getInVersion is larger than the installed version code, for example 12
                        // against 11; equal codes do nothing. It is built as UPDATE_FORCE, and
                        // each '|' in the remark becomes a line break.
                        if (result.getCode() != 0)
                            return;
                        if (result.getData().getInVersion() > AppUtil.getVersionCode(MainActivity.this)) { //service update info > local update info
                            new ApkUpdater.Builder().create()
                                    .check(new UpdateInfoImpl(
                                            result.getData().getApkUrl(),
                                            result.getData().getInVersion(),
                                            result.getData().getOutVersion(),
                                            UpdateType.UPDATE_FORCE,
                                            "更新日志",
                                            result.getData().getRemark().replace("|", "\n"), SignatureType.MD5, "",
                                            null
                                    ));
                        }
                    }


                });
    }

    /**
     * Makes a blocking network read, so it must not run on the main thread, where Android throws
     * NetworkOnMainThreadException. An IOException or a stream that cannot be decoded leaves d
     * null and falls back to the bundled drawable keyed by fallbackName; a name not in the switch
     * returns null.
     */
    public final Drawable loadDrawable(String url, String fallbackName) {
        Drawable d = null;
        try (InputStream stream = new URL(url).openStream()) {
            d = Drawable.createFromStream(stream, fallbackName + ".jpg");
        } catch (IOException ignored) {
        }

        if (d == null) {
            // 网络加载失败时用本地资源兜底
            switch (fallbackName) {
                case "sy_n":
                    // 使用 getDrawable 代替 getResources().getDrawable
                    d = getDrawable(R.drawable.icon_kiosk58home_homepage_normal3x);
                    break;
                case "sy_s":
                    d = getDrawable(R.drawable.icon_kiosk58home_shouye_r3x);
                    break;
                case "sy_o":
                    d = getDrawable(R.drawable.icon_kiosk58home_shouye_r_other3x);
                    break;
                case "fl_n":
                    d = getDrawable(R.drawable.icon_kiosk58home_category_normal3x);
                    break;
                case "fl_s":
                    d = getDrawable(R.drawable.icon_category_selected);
                    break;
                case "sh_n":
                    d = getDrawable(R.drawable.icon_kiosk58home_life_service_normal3x);
                    break;
                case "sh_r":
                    d = getDrawable(R.drawable.icon_kiosk58home_life_service_r3x);
                    break;
                case "gw_n":
                    d = getDrawable(R.drawable.icon_kiosk58home_shop_car_normal3x);
                    break;
                case "gw_s":
                    d = getDrawable(R.drawable.icon_kiosk58home_shop_car_selected3x);
                    break;
                case "wd_n":
                    d = getDrawable(R.drawable.icon_kiosk58home_mine_normal3x);
                    break;
                case "wd_s":
                    d = getDrawable(R.drawable.icon_kiosk58home_mine_selected3x);
                    break;
                case "NAV":
                    d = getDrawable(R.drawable.feel_nav);
                    break;
            }
        }
        return d;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every String posted on the default EventBus, on the main thread. Only strings
     * containing 商品数量 are used, and the badge shows that text removed, so "商品数量3" shows "3".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(String data) {
        if (data != null && cartCountText != null) {
            if (data.contains("商品数量")) {
                cartCountText.setText(data.replace("商品数量", ""));
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Uses the same RadioButton filter as initView; a repeated id is ignored by the currentTab
        // guard in onCheckedChanged.
        targetIndex = intent.getIntExtra(EXTRA_INDEX, -1);
        if (findViewById(targetIndex) instanceof RadioButton) {
            topRadioGroup.check(targetIndex);
        }
    }

    @Override
    public void onResume() {
        // Because the update check lives here, it repeats each time the activity comes back to the
        // foreground.
        super.onResume();
        checkUpdate();
        d.l.c.a_2.e().a("token", token);
    }

    @Override
    public void loadData() {
        loadFestivalImage();
        // decodeLong gives 0 for a key never stored, so the first launch always asks. The window
        // is 24*60*60*1000 = 86,400,000 ms, and the time is stored before the request, so a second
        // loadData within a day skips it.
        if (mmkv.decodeLong("time") == 0 || System.currentTimeMillis() - mmkv.decodeLong("time") >= 24 * 60 * 60 * 1000) {
            mmkv.encode("time", System.currentTimeMillis());
            requestPermissions();
        }


        b_2 request = d.l.c.b_2.e(this);
        request.b("IsPayPasswrodSetting");
        ((d.l.c.l.e_2) request).p(new a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> data) {
                try {
                    // The data is turned back into JSON through toString; any parse or null
                    // failure is caught silently and leaves the stored paypass value as it was.
                    JSONObject jsonObject = new JSONObject(data.getData().toString());
                    mmkv.encode("paypass", jsonObject.optInt("payPasswordState"));
                } catch (Exception e) {

                }

            }

            @Override
            public void d(Call call) {

            }

        });
    }

    /**
     * checkedId is not read; only the flag matters. Home uses INVISIBLE for homeIcon so it keeps
     * its space in the row, but GONE for homeTabButton, while the other tabs reverse all four
     * views.
     */
    public final void updateCenterLayout(boolean isHomeSelected, int checkedId) {
        if (isHomeSelected) {
            // 选中home：显示顶部大icon，home小icon隐藏
            topIcon.setVisibility(View.VISIBLE);
            homeIcon.setVisibility(View.INVISIBLE);
            centerLayout.setVisibility(View.VISIBLE);
            homeTabButton.setVisibility(View.GONE);
        } else {
            // 其他tab：顶部大icon隐藏，home小icon显示
            topIcon.setVisibility(View.INVISIBLE);
            homeIcon.setVisibility(View.VISIBLE);
            centerLayout.setVisibility(View.GONE);
            homeTabButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListeners() {
        homeTab.setOnClickListener(this::onHomeTabClick);
        categoryTab.setOnClickListener(this::onCategoryTabClick);
        serviceTab.setOnClickListener(this::onServiceTabClick);
        cartTab.setOnClickListener(this::onCartTabClick);
        mineTab.setOnClickListener(this::onMineTabClick);
    }

    /**
     * There are three outcomes. A nonzero code, an exception in f, or a non-festival result all
     * show topRadioGroup and select via header_img; a festival result shows bottomRadioGroup and
     * selects fl_home. Each makes the first selection only while currentTab is -1, so a tab the
     * user has already checked is kept.
     */
    public final void loadFestivalImage() {
        b_2 request = d.l.c.b_2.e(this);
        request.b("GetFestivalImage");
        ((d.l.c.l.e_2) request).p(new a_2<ApiResult<IconTheme>>(this) {

            @Override
            public void d(Call call) {

            }

            @Override
            public void b(ApiResult<IconTheme> data) {
                if (data.getCode() != 0) {
                    topRadioGroup.setVisibility(View.VISIBLE);
                    bottomRadioGroup.setVisibility(View.GONE);
                    if (currentTab == -1) {
                        selectTab(R.id.header_img);
                    }
                } else {
                    // A festival is flagged by getIsFestival0 equal to 1; any other value takes
                    // the non-festival branch.
                    if (data.getData().getIsFestival0() == 1) {//节日
                        festivalUrl = data.getData().getDynamicImage0();
                        topRadioGroup.setVisibility(View.GONE);
                        bottomRadioGroup.setVisibility(View.VISIBLE);
                        if (currentTab == -1) {
                            selectTab(R.id.fl_home);
                        }

                        // Header and border image URLs are stored in MMKV under these keys for
                        // readers outside this class; this activity does not read them back.
                        mmkv.encode("home_top", data.getData().getHomepageTop3x());
                        mmkv.encode("mine_top", data.getData().getMineTop3x());
                        mmkv.encode("mine_border", data.getData().getHeadBorder3x());


                        // 放到子线程做 Drawable 解码 + 切背景
                        new Thread(() -> applyFestivalTheme(data)).start();


                    } else {//not festival
                        topRadioGroup.setVisibility(View.VISIBLE);
                        bottomRadioGroup.setVisibility(View.GONE);
                        if (currentTab == -1) {
                            selectTab(R.id.header_img);
                        }
                    }


                }


            }


            @Override
            public void f(Exception e) {
                super.f(e);
                topRadioGroup.setVisibility(View.VISIBLE);
                bottomRadioGroup.setVisibility(View.GONE);
                if (currentTab == -1) {
                    selectTab(R.id.header_img);
                }
            }

            private void applyFestivalTheme(ApiResult<IconTheme> data) {
                applyIconTheme(data.getData());
            }
        });


    }

}
