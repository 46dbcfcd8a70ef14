/*
 * Overrides only the smooth scroll of a vertical LinearLayoutManager: each call builds a new
 * CenterSmoothScroller from the RecyclerView's context and aims it at the position. It then starts
 * the scroller through startSmoothScroll, which first stops any scroller that is still running.
 */
package com.welberix.shop365.kit;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.list.decor.CenterSmoothScroller;

/**
 * A vertical list whose smoothScrollToPosition brings the item to the middle of the list.
 */
public class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller scroller = new CenterSmoothScroller(recyclerView.getContext());
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
