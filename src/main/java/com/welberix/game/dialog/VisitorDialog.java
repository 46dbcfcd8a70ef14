/*
 * Shows a paged list of recent visitors in the same centered popup layout as the friend dialog,
 * with the tabs and the liked-list header hidden. Paging runs through pageIndex: the refresh
 * callbacks set it and call loadVisitorList, which asks for GetVisitorList on every load and steps
 * pageIndex back on a failed load-more. Row taps open the visitor's screen, and the icon, info and
 * heart children toggle the follow state through linkFriend, whose success calls
 * refreshLayout.k().
 */
package com.welberix.game.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.welberix.game.GameOtherActivity;
import com.welberix.game.http.entity.FriendDataBean;
import com.welberix.shop365.R;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.shape.view.ShapeTextView;
import com.lxj.xpopup.core.CenterPopupView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.config.ServerConfig;
import friend.ui.FriendAdapter;
import farm.request.FarmRequest;
import app.net.ApiResult;
import app.shop.client.listener.OnListItemClickListener;
import d.l.c.b_2;
import d.l.c.j.a_2;
import d.l.c.j.c_2;
import d.l.f.i_2;
import d.q.a.b.c.a.f_2;
import d.q.a.b.c.c.h_2;

/**
 * 最近来访
 */
public class VisitorDialog extends CenterPopupView implements c_2
{
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public TextView tabLeft;
    public TextView tabRight;
    /**
     * Zero-based page number sent as the offset; a pull resets it to 0 and a load-more adds 1
     * before requesting.
     */
    public int pageIndex = 0;
    public FriendAdapter adapter;
    public OnListItemClickListener itemClickListener;
    public ShapeTextView countText;
    /**
     * Set INVISIBLE in D and never made VISIBLE within this class, so its own flow takes the
     * non-friend branch in loadVisitorList.
     */
    public LinearLayout likeListLayout;

    public VisitorDialog(@NonNull Context context, OnListItemClickListener listener)
    {
        super(context);
        itemClickListener = listener;

    }

    @Override
    public int getImplLayoutId()
    {
        // Reuses the friend dialog's layout, which is why D hides the parts that have no role
        // here.
        return R.layout.friend_dialog;
    }

    @Override
    public int getMaxHeight()
    {
        // Two thirds of the screen height, divided first: 2401 / 3 = 800, then 1600.
        return ScreenUtils.getScreenHeight() / 3 * 2;
    }

    @Override
    public void D()
    {
        super.D();

        ImageView closeBtn = findViewById(R.id.close);
        tabLeft = findViewById(R.id.tab_like);
        tabRight = findViewById(R.id.tab_all);
        recyclerView = findViewById(R.id.recyler_view);
        countText = findViewById(R.id.count_text);
        // Kept only as a local: visitor loads never change the tip's visibility.
        ShapeTextView tipView = findViewById(R.id.tip_view);
        likeListLayout = findViewById(R.id.like_list);

        // The tabs get no click listeners here, and hiding likeListLayout keeps friend mode off
        // and countText untouched.
        tabLeft.setVisibility(View.INVISIBLE);
        tabRight.setVisibility(View.INVISIBLE);
        likeListLayout.setVisibility(View.INVISIBLE);

        // 列表
        refreshLayout = findViewById(R.id.refresh);
        // The first callback advances pageIndex and appends; the second resets it to 0 and
        // replaces the list.
        refreshLayout.G(new h_2()
        {
            @Override
            public void l(@NonNull f_2 refreshLayout)
            {
                pageIndex += 1;
                loadVisitorList(true);
            }

            @Override
            public void f(@NonNull f_2 refreshLayout)
            {
                pageIndex = 0;
                loadVisitorList(false);
            }
        });
        refreshLayout.k();

        adapter = new FriendAdapter(null);
        recyclerView.setAdapter(adapter);


        closeBtn.setOnClickListener(this::onCloseClick);
        // Icon, info and heart go to linkFriend, so of these four ids only visit_action reaches
        // the final branch of onItemChildClick.
        adapter.addChildClickViewIds(R.id.icon, R.id.info, R.id.visit_action, R.id.heart);
        adapter.setOnItemChildClickListener(this::onItemChildClick);
        adapter.setOnItemClickListener(this::onItemClick);
    }

    private void onCloseClick(View v)
    {
        this.s();
    }

    private void onItemChildClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position)
    {
        // The outside listener, if any, hears each child click before the dialog acts on it.
        if (itemClickListener != null)
        {
            itemClickListener.onItemClick(view, position);
        }
        if (view.getId() == R.id.icon)
        {
            linkFriend(this.adapter.getItem(position));
        }
        else if (view.getId() == R.id.info)
        {
            linkFriend(this.adapter.getItem(position));
        }
        else if (view.getId() == R.id.heart)
        {
            linkFriend(this.adapter.getItem(position));
        }
        else
        {
            // Passes the row's bean as a Parcelable under BaseActivity.EXTRA_OBJ, as onItemClick
            // does for a tap on the row.
            Intent intent = new Intent(getContext(), GameOtherActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable(BaseActivity.EXTRA_OBJ, this.adapter.getItem(position));
            intent.putExtras(bundle);
            getContext().startActivity(intent);

        }

    }

    private void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, final int position)
    {
        Intent intent = new Intent(getContext(), GameOtherActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable(BaseActivity.EXTRA_OBJ, this.adapter.getItem(position));
        intent.putExtras(bundle);
        getContext().startActivity(intent);

    }
    //关注或取消
    public final void linkFriend(FriendDataBean.FriendListBean item)
    {
        // Toggle by isLike: 0 sends 1, and any other value sends 0; the visitor is addressed by
        // username.
        FarmRequest farm = new FarmRequest();
        farm.setApi("LinkFriend");
        farm.setMemberId(item.getUsername());
        // 切换关注状态
        farm.setLinked(item.getIsLike() == 0 ? 1 : 0);

        // The context must be a LifecycleOwner, or this cast throws ClassCastException.
        b_2.e((LifecycleOwner) getContext())
                .l(new ServerConfig())
                .a(farm)
                .p(new a_2<ApiResult<Object>>(this)
                {
                    @Override
                    public void b(ApiResult<Object> t)
                    {
                        // The message is shown whatever the code; only code 0 reaches
                        // refreshLayout.k().
                        i_2.f(t.getMsg());
                        if (t.getCode() != 0)
                        {
                            return;
                        }
                        refreshLayout.k();

                    }

                    @Override
                    public void f(Exception e)
                    {
                        super.f(e);
                        i_2.f(e.getMessage());
                    }
                });

    }

    public final void loadVisitorList(boolean loadmore)
    {
        FarmRequest farm = new FarmRequest();
        // The visitor list is requested whatever the hidden tab views show.
        farm.setApi("GetVisitorList");
        farm.setOffset(pageIndex);
        b_2.e((LifecycleOwner) getContext())
                .l(new ServerConfig())
                .a(farm)
                .p(new a_2<ApiResult<FriendDataBean>>(this)
                {
                    @Override
                    public void b(ApiResult<FriendDataBean> t)
                    {
                        // A refusal carries no data: its message is shown, and it ends as a failure.
                        if (t.getCode() != 0)
                        {
                            i_2.f(t.getMsg());
                            f(new IllegalStateException(t.getMsg()));
                            return;
                        }

                        if (loadmore)
                        {
                            refreshLayout.p(true);
                        }
                        else
                        {
                            refreshLayout.t(true);
                        }

                        // Since likeListLayout is hidden at setup and this class never shows it,
                        // friend mode stays off and the count is not written.
                        if (likeListLayout.getVisibility() == View.VISIBLE)
                        {
                            adapter.setFriendMode(true);
                            countText.setText(t.getData().getCount() + "/200");
                        }
                        else
                        {
                            adapter.setFriendMode(false);
                        }


                        if (loadmore)
                        {
                            // Load-more appends the page; a refresh replaces the list.
                            adapter.addData(t.getData().getFriendList());
                        }
                        else
                        {
                            adapter.setNewData(t.getData().getFriendList());
                        }

                    }

                    @Override
                    public void f(Exception e)
                    {
                        super.f(e);
                        // On failure the list is kept and a further page is stepped back, so that
                        // the next load asks for it again. Only the status call receives false.
                        if (loadmore)
                        {
                            // For example, a load-more from page 4 asked for page 5 and, on
                            // failure, returns to 4.
                            pageIndex -= 1;
                            refreshLayout.p(false);
                        }
                        else
                        {
                            refreshLayout.t(false);
                        }

                    }

                });
    }

    /**
     * Empty: the per-request anonymous callbacks handle results and failures.
     */
    @Override
    public void b(Object o)
    {
    }

    @Override
    public void f(Exception e)
    {
    }

}
