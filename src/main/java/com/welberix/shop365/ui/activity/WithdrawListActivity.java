/*
 * Shows withdrawal records as tabbed pages, one TransactionListFragment per status title, paged by
 * a ViewPager that is bound to WeTabLayout. A status filter opens from filterView. Every page
 * receives the same statusView, and its text holds the current filter. A choice from FilterDialog
 * goes to the visible page and to statusView. Switching tabs copies statusView's text into the
 * newly selected page, so pages opened later follow the last choice. The arrow on filterView
 * points up while the filter popup is open and turns back down when the popup is dismissed.
 */
package com.welberix.shop365.ui.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.dialog.FilterDialog;
import com.welberix.shop365.ui.view.WeTabLayout;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import app.home.ui.TransactionListFragment;
import com.lxj.xpopup.interfaces.OnSelectListener;

import java.util.ArrayList;
import java.util.List;

public class WithdrawListActivity extends BaseActivity {

    /**
     * Index i names the tab at position i and the fragment at fragments index i. getCount uses the
     * array's length, so adding a title also adds a page.
     */
    public String[] tabTitles = {"全部", "审核中", "已到账", "已拒绝"};
    public TitleBar titleBar;
    public TextView statusView;
    public TextView filterView;
    public WeTabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Filled in initView in tabTitles order. getItem and onPageSelected both index it by pager
     * position.
     */
    public List<TransactionListFragment> fragments;
    public Drawable arrowDrawable;

    @Override
    public void initView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitle("提现记录");
        tabLayout = (WeTabLayout) findViewById(R.id.tab_layout);
        tabLayout.setVisibility(View.VISIBLE);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        filterView = (TextView) findViewById(R.id.iv_more);
        statusView = (TextView) findViewById(R.id.tv_status);


        tabLayout.setTabFillContainer(true);
        fragments = new ArrayList<>();
        // After a recreate the fragment manager brings back the old pages, built without their tab
        // or the shared statusView, and the pager would show them instead of asking getItem for
        // the ones listed here: they are dropped first.
        FragmentTransaction dropRestored = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored instanceof TransactionListFragment) dropRestored.remove(restored);
        }
        dropRestored.commitNow();
        // Each fragment gets its own tab title and the shared statusView. For example, position 2
        // is built from the third title.
        for (String s : tabTitles) {
            fragments.add(new TransactionListFragment(s, statusView));
        }
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                // Returns the instance kept in fragments rather than a new one, so later
                // setFilterText calls reach the page the pager actually holds.
                return fragments.get(position);
            }

        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The newly selected page takes the filter already shown in statusView, so a
                // choice made on one tab carries over when the user swipes to another.
                fragments.get(position).setFilterText(statusView.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setViewPager(viewPager, tabTitles);
    }

    @Override
    public void initListeners() {
        filterView.setOnClickListener(v -> showFilterDialog(v));
    }

    private void showFilterDialog(View view) {
        FilterDialog filterDialog = new FilterDialog(WithdrawListActivity.this);
        d.o.b.a_2.a_3 confirmDialogBuilder = new d.o.b.a_2.a_3(this);
        confirmDialogBuilder.e(filterView);
        confirmDialogBuilder.d(filterDialog);
        filterDialog.show();
        // Registered after show() and still effective, because FilterDialog forwards to this
        // listener by reading its field only when the dismiss happens.
        filterDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A fresh down-arrow drawable replaces the up arrow each time the popup closes.
                arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_down_gray);
                // / 这一步必须要做,否则不会显示.
                arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
                //这里就很简单喽,下面左上右下的参数对应实例
                filterView.setCompoundDrawables(null, null, arrowDrawable, null);
            }
        });
        // The arrow points up while the popup is open. The dismiss listener above swaps it back.
        arrowDrawable = getResources().getDrawable(R.mipmap.ic_arrow_up_gray);
        // / 这一步必须要做,否则不会显示.
        arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(), arrowDrawable.getMinimumHeight());
        filterDialog.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelect(int position, String name) {
                // Only the visible page is updated directly. The other pages pick up the text from
                // statusView in onPageSelected.
                fragments.get(viewPager.getCurrentItem()).setFilterText(name);
                statusView.setText(name);
            }
        });
        //这里就很简单喽,下面左上右下的参数对应实例
        filterView.setCompoundDrawables(null, null, arrowDrawable, null);
    }

    @Override
    public void loadData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdraw_list;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
