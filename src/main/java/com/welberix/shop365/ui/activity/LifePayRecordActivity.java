/*
 * Shows payment records in three tabs, one LifePayRecordFragment per title in tabTitles, switched
 * through a ViewPager tied to the WeTabLayout. initView builds the fragment list once from the
 * titles. It gives the pager an adapter that serves those instances by position, then links the
 * tab layout to the pager with the same titles.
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

import app.home.ui.LifePayRecordFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：缴费记录
 */
public class LifePayRecordActivity extends BaseActivity {
    public TitleBar titleBar;
    public ViewPager viewPager;
    public List<LifePayRecordFragment> fragments;
    /**
     * There is one tab and one LifePayRecordFragment per title. The page count comes from this array,
     * so it and fragments must stay the same length.
     */
    public String[] tabTitles = {
            "全部", "待缴费", "已缴费"
    };
    public WeTabLayout tabLayout;
    @Override
    public int getLayoutId() {
        return R.layout.activity_life_pay_record;
    }

    @Override
    public void initView() {
        titleBar = findViewById(R.id.title_bar);
        tabLayout = findViewById(R.id.pay_record_tab);
        viewPager = findViewById(R.id.pay_record_vp_content);
        titleBar.setTitle("缴费记录");
        tabLayout.setVisibility(View.VISIBLE);
        tabLayout.setTabFillContainer(true);
        fragments = new ArrayList<>();
        for (final String s : this.tabTitles) {
            // Each fragment gets its tab's title, so list order matches tab order: index 0 is 全部,
            // 1 is 待缴费, 2 is 已缴费.
            fragments.add(new LifePayRecordFragment(s));
        }
        // The adapter returns the prebuilt instances rather than making new ones, so getItem(n)
        // for n from 0 to 2 always yields a fragment made above.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            public int getCount() {
                return tabTitles.length;
            }

            public Fragment getItem(final int n) {
                return fragments.get(n);
            }
        });
        // Linking comes last, once the pager already has its adapter and its three pages.
        tabLayout.setViewPager(viewPager, this.tabTitles);
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {

    }
}
