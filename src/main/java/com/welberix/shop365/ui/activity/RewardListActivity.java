/*
 * Shows two reward-list pages in a ViewPager, one RewardListFragment built per entry of titles,
 * with the WeTabLayout bound to the pager using the same titles.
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

import app.home.ui.RewardListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName RewardListActivity
 */
public class RewardListActivity extends BaseActivity {
    private ViewPager viewpager;
    private WeTabLayout TabLayout;
    private TitleBar titleBar;
    private List<RewardListFragment> fragments;
    /**
     * titles sets the tab labels, the number of fragments built and the adapter count, so adding
     * an entry adds a tab and a fragment together.
     */
    private String[] titles = {"分享奖金", "家园奖金"};
    @Override
    public int getLayoutId() {
        return R.layout.default_viewpager;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        fragments = new ArrayList<>();
        for (String title : titles) {
            fragments.add(new RewardListFragment(title));
        }
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("奖励明细");
        viewpager = findViewById(R.id.home_vp);
        TabLayout = findViewById(R.id.tab);
        TabLayout.setVisibility(View.VISIBLE);
        TabLayout.setTabFillContainer(true);
        // getCount uses titles while getItem indexes the prebuilt fragments list, so both must
        // keep the same length and order. A position past the end of fragments would throw.
        FragmentPagerAdapter pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        viewpager.setAdapter(pagerAdapter);
        // The same titles array that sized the adapter labels the tabs, so tab i matches page i.
        TabLayout.setViewPager(viewpager, titles);
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {

    }
}
