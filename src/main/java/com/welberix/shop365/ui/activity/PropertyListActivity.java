/*
 * Shows asset details as three swipeable pages, one CouponListFragment for each entry in titles,
 * with a WeTabLayout linked to the ViewPager. All pages are built up front in initView. Nothing is
 * fetched here, so loadData and initListeners stay empty.
 */
package com.welberix.shop365.ui.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.view.WeTabLayout;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.home.ui.CouponListFragment;

import java.util.ArrayList;
import java.util.List;

public class PropertyListActivity extends BaseActivity
{
    @Override
    public int getLayoutId()
    {
        return R.layout.default_viewpager;
    }

    @Override
    public boolean isLazyLoad()
    {
        return false;
    }

    private TitleBar titleBar;
    private WeTabLayout tabLayout;
    private ViewPager viewPager;
    private List<CouponListFragment> fragments;
    /**
     * This array sets both the page count and the tab labels, and each entry is also passed to its
     * fragment's constructor.
     */
    private String titles[] = new String[]{"余额","抵扣券"," 仓储券"};

    @Override
    public void initView()
    {
        titleBar = findViewById( R.id.title_bar );
        titleBar.setTitle("资产明细");
        fragments = new ArrayList<>();
        for(String title : titles)
        {
            fragments.add(new CouponListFragment(title));
        }
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById( R.id.tabLayout);
        tabLayout.setVisibility( View.VISIBLE );
        tabLayout.setTabFillContainer( true );
        viewPager.setAdapter(
            new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount()
            {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position)
            {
                // Returns the fragment built in advance at that index, so the order of the
                // fragments list must match titles.
                return fragments.get(position);
            }
        });
        // Called after the adapter is set, with the same titles array that the adapter counts.
        tabLayout.setViewPager( viewPager,titles);
    }

    @Override
    public void loadData() { }

    @Override
    public void initListeners() { }
}
