/*
 * Builds one TextView child per title in setViewPager and keeps the selection in step both ways: a
 * tab click moves the pager, and the pager's page change recolours the tabs through showSelected.
 * The child order is the shared state. Every child must be a TextView whose index equals its page
 * index.
 */
package com.welberix.shop365.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of text tabs bound to a ViewPager: a tap on a tab turns the pager to its page, and the
 * tab of the current page shows in the accent colour.
 */
public class WeTabLayout extends LinearLayout {

    private static final int SELECTED_COLOR = 0xFFFF6A00;
    private static final int NORMAL_COLOR = 0xFF333333;

    private ViewPager viewPager;
    private boolean tabFillContainer;
    private int currentTab;

    public WeTabLayout(Context context) {
        this(context, null);
    }

    public WeTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** true: the tabs share the whole width equally; false: each tab is as wide as its text. */
    public void setTabFillContainer(boolean tabFillContainer) {
        this.tabFillContainer = tabFillContainer;
        for (int i = 0; i < getChildCount(); i++) {
            // Existing tabs get fresh params, so the mode can change after the tabs are built;
            // tabs built later read the field.
            getChildAt(i).setLayoutParams(tabLayoutParams());
        }
    }

    /** One tab per title, in the pager's page order. */
    public void setViewPager(ViewPager viewPager, String[] titles) {
        this.viewPager = viewPager;
        // Old tabs are dropped so a repeated call starts from the new titles only.
        removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tab.setPadding(padding, padding, padding, padding);
            // A per-iteration copy that the click lambda can capture, since i itself keeps
            // changing.
            int position = i;
            tab.setOnClickListener(v -> setCurrentTab(position));
            addView(tab, tabLayoutParams());
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showSelected(position);
            }
        });
        // Colours the tab of the page already shown, because no page change fires for that page.
        showSelected(viewPager.getCurrentItem());
    }

    public void setCurrentTab(int position) {
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
        // Called directly because setCurrentItem fires onPageSelected only when the page actually
        // changes, and because without a pager this call alone colours the tabs. The repeat is
        // harmless since showSelected only recolours.
        showSelected(position);
    }

    private void showSelected(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(i == currentTab ? SELECTED_COLOR : NORMAL_COLOR);
            tab.setSelected(i == currentTab);
        }
    }

    private LayoutParams tabLayoutParams() {
        // Width 0 with weight 1 splits the row equally among the tabs; wrap_content sizes each tab
        // by its text plus 12dp padding.
        return tabFillContainer
                ? new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
}
