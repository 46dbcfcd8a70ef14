/*
 * Hosts the order list as three OrderListFragment pages, one per entry in tabTitles, inside a
 * ViewPager tied to a WeTabLayout. initView builds the fragments, the pager adapter and the tab
 * strip, and then selects the tab index passed in the intent; the other lifecycle hooks are empty.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.WeTabLayout;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.home.ui.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends BaseActivity {

    public TitleBar titleBar;
    public WeTabLayout tabLayout;
    public ViewPager viewPager;
    public List<OrderListFragment> fragments;
    /**
     * The order of titles fixes the tab indexes: 0 is all orders, 1 is awaiting payment and 2 is
     * awaiting receipt. An EXTRA_INDEX value selects by this order.
     */
    public String[] tabTitles = {"全部", "待付款", "待收货"};
    public int selectedTab = 0;
    public RelativeLayout tabContainer;

    @Override
    public int getLayoutId() {
        return R.layout.default_viewpager;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.status_bar));
        // Defaults to 0, the all-orders tab, when the extra is absent. A value outside 0 to 2 is
        // not clamped here.
        selectedTab = getIntent().getIntExtra(EXTRA_INDEX, 0);
        fragments = new ArrayList<>();
        // One fragment per title keeps fragments and tabTitles the same length, which getCount and
        // getItem rely on.
        for (String title : tabTitles) {
            fragments.add(new OrderListFragment(title));
        }

        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("全部订单");
        tabContainer = findViewById(R.id.rl_content);
        viewPager = findViewById(R.id.vp);
        tabLayout = findViewById(R.id.scrollableTab);
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabFillContainer(true);
        tabContainer.setBackgroundColor(Color.TRANSPARENT);
        tabLayout.setBackgroundColor(Color.TRANSPARENT);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the prebuilt instance instead of a new one, so each tab keeps a single
                // fragment object.
                return fragments.get(position);
            }
        });
        // The pager gets its adapter before setViewPager, and setCurrentTab comes last so the
        // chosen index applies to tabs that already exist.
        tabLayout.setViewPager(viewPager, tabTitles);
        tabLayout.setCurrentTab(selectedTab);
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
