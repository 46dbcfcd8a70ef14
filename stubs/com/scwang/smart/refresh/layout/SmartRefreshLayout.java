package com.scwang.smart.refresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import d.q.a.b.c.a.c_2;
import d.q.a.b.c.a.d_2;
import d.q.a.b.c.a.f_2;
import d.q.a.b.c.b.b_2;
import d.q.a.b.c.c.h_2;

/**
 * Stand-in for SmartRefreshLayout (com.scwang.smart.refresh.layout, members obfuscated; the served
 * AARs are built on android.support): a FrameLayout that keeps its listeners. autoRefresh (k, m)
 * calls onRefresh on the main thread's next turn; a RecyclerView child scrolled to its end calls
 * onLoadMore while load-more is enabled; finishRefresh (t) and finishLoadMore (p) end the state
 * and record the result.
 */
public class SmartRefreshLayout extends FrameLayout implements f_2 {

    public static DefaultRefreshHeaderCreator headerCreator;
    public static DefaultRefreshFooterCreator footerCreator;

    public OnRefreshListener refreshListener;
    public OnLoadMoreListener loadMoreListener;
    public d.q.a.b.c.c.f_2 multiListener;
    public d_2 header;
    public c_2 footer;
    public int[] primaryColorIds;
    public boolean enableLoadMore = true;
    public b_2 state = b_2.None;
    public Boolean lastRefreshSuccess;
    public Boolean lastLoadMoreSuccess;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Header and footer are only kept here and never added as child views, whereas the library
        // places them inside the layout.
        if (headerCreator != null) header = headerCreator.createRefreshHeader(context, this);
        if (footerCreator != null) footer = footerCreator.createRefreshFooter(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(@NonNull DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(@NonNull DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    public SmartRefreshLayout a(int... colorIds) {
        // Only the ids are stored here, while the library turns them into colours and applies them
        // to the header and footer.
        primaryColorIds = colorIds;
        return this;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof RecyclerView) {
            ((RecyclerView) child).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                    if (dy > 0 && !view.canScrollVertically(1)) {
                        autoLoadMore();
                    }
                }
            });
        }
    }

    private void setState(b_2 newState) {
        b_2 old = state;
        state = newState;
        if (multiListener != null && old != newState) multiListener.r(this, old, newState);
    }

    public boolean autoRefresh() {
        if (state != b_2.None) return false;
        setState(b_2.Refreshing);
        // as in the library, onRefresh comes after the header's animation, not within this call
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            if (refreshListener != null) {
                refreshListener.f(this);
            } else if (multiListener != null) {
                multiListener.f(this);
            }
        });
        return true;
    }

    public boolean k() {
        return autoRefresh();
    }

    public boolean m() {
        return autoRefresh();
    }

    public boolean autoLoadMore() {
        if (state != b_2.None || !enableLoadMore) return false;
        setState(b_2.Loading);
        // Here onLoadMore runs within this call, unlike the library, which calls it after the
        // footer's animation.
        if (loadMoreListener != null) {
            loadMoreListener.l(this);
        } else if (multiListener != null) {
            multiListener.l(this);
        }
        return true;
    }

    public SmartRefreshLayout finishRefresh(boolean success) {
        lastRefreshSuccess = success;
        if (multiListener != null && header != null) multiListener.h(header, success);
        // The state goes back to None at once, where the library ends a refresh with the header's
        // closing animation.
        if (state == b_2.Refreshing) setState(b_2.None);
        return this;
    }

    public SmartRefreshLayout t(boolean success) {
        return finishRefresh(success);
    }

    public SmartRefreshLayout finishLoadMore(boolean success) {
        lastLoadMoreSuccess = success;
        if (multiListener != null && footer != null) multiListener.i(footer, success);
        // This also ends at once, where the library closes the footer with an animation first.
        if (state == b_2.Loading) setState(b_2.None);
        return this;
    }

    public SmartRefreshLayout p(boolean success) {
        return finishLoadMore(success);
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    public SmartRefreshLayout F(OnRefreshListener listener) {
        return setOnRefreshListener(listener);
    }

    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public SmartRefreshLayout D(OnLoadMoreListener listener) {
        return setOnLoadMoreListener(listener);
    }

    /** setOnRefreshLoadMoreListener */
    public SmartRefreshLayout G(h_2 listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    /** setOnMultiListener */
    public SmartRefreshLayout E(d.q.a.b.c.c.f_2 listener) {
        multiListener = listener;
        return this;
    }

    /** setEnableLoadMore */
    public SmartRefreshLayout B(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }
}
