/*
 * Shows a paged friend list in a centered popup with two tabs, and lets the user follow or
 * unfollow a friend or open that friend's screen. The visibility of likeListLayout is the shared
 * state that picks the tab: onLeftTabClick and onRightTabClick set it, and loadFriendList reads it
 * to choose between GetLikeFriendList and GetFriendList and to decide whether friend mode and the
 * count apply. The refresh layout's callbacks drive paging through pageIndex, which loadFriendList
 * sends as the offset and its failure path steps back. linkFriend posts the toggled follow state
 * and, on success, calls refreshLayout.k() again.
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
 * 好友
 */
public class FriendDialog extends CenterPopupView implements c_2
{
    public SmartRefreshLayout refreshLayout;

    public RecyclerView recyclerView;

    public TextView tabLeft;
    public TextView tabRight;
    /**
     * Zero-based page number sent with each list request: a pull sets it to 0, and a load-more
     * adds 1 before its request, so a failed load-more has to subtract it again.
     */
    public int pageIndex = 0;
    public FriendAdapter adapter;
    /**
     * May be null; then both tab clicks do nothing at all, and child clicks skip only the
     * notification.
     */
    public OnListItemClickListener itemClickListener;
    public ShapeTextView countText;
    public ShapeTextView tipView;
    /**
     * Its visibility doubles as the selected-tab flag that loadFriendList reads; VISIBLE means the
     * liked list.
     */
    public LinearLayout likeListLayout;

    public FriendDialog(@NonNull Context context, OnListItemClickListener listener)
    {
        super(context);
        itemClickListener = listener;

    }

    @Override
    public int getImplLayoutId()
    {
        return R.layout.friend_dialog;
    }

    @Override
    public int getMaxHeight()
    {
        // Caps the popup at two thirds of the screen height; the int division runs first, so a
        // 2401 px screen gives 2401 / 3 = 800, then 800 * 2 = 1600.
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
        tipView = findViewById(R.id.tip_view);
        likeListLayout = findViewById(R.id.like_list);

        // 列表
        refreshLayout = findViewById(R.id.refresh);
        // The first callback advances pageIndex and appends the next page; the second resets it to
        // 0 and replaces the list.
        refreshLayout.G(new h_2()
        {
            @Override
            public void l(@NonNull f_2 refreshLayout)
            {
                pageIndex += 1;
                loadFriendList(true);
            }

            @Override
            public void f(@NonNull f_2 refreshLayout)
            {
                pageIndex = 0;
                loadFriendList(false);
            }
        });
        refreshLayout.k();

        // Built with no data; rows arrive only through setNewData or addData in loadFriendList.
        adapter = new FriendAdapter(null);
        recyclerView.setAdapter(adapter);


        closeBtn.setOnClickListener(this::onCloseClick);
        tabLeft.setOnClickListener(this::onLeftTabClick);
        tabRight.setOnClickListener(this::onRightTabClick);
        // Only these four child ids report child clicks; onItemChildClick sends icon, info and
        // heart to linkFriend, which leaves visit_action for its final branch.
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
        // The outside listener hears every child click first, with the view and row position,
        // before the dialog acts on it.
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
            // Opens the other player's screen, passing the row's bean as a Parcelable under
            // BaseActivity.EXTRA_OBJ; onItemClick does the same for a tap on the row itself.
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

    private void onLeftTabClick(View v)
    {
        // Nothing changes unless a listener was given. Making likeListLayout visible is what makes
        // later loads ask for GetLikeFriendList and show the count; the listener is told with
        // position 0 rather than a row.
        if (itemClickListener != null)
        {
            refreshLayout.k();
            likeListLayout.setVisibility(View.VISIBLE);
            tabLeft.setBackgroundResource(R.drawable.tab_bg_left);
            tabRight.setBackgroundResource(R.drawable.transp_tab_bg_right);

            itemClickListener.onItemClick(v, 0);
        }
    }

    private void onRightTabClick(View v)
    {
        // Mirror of onLeftTabClick: likeListLayout becomes INVISIBLE, so later loads use
        // GetFriendList and turn friend mode off, and the backgrounds swap so the right tab
        // carries the selected look.
        if (itemClickListener != null)
        {
            refreshLayout.k();
            likeListLayout.setVisibility(View.INVISIBLE);
            tabLeft.setBackgroundResource(R.drawable.transp_tab_bg_right);
            tabRight.setBackgroundResource(R.drawable.tab_bg_left);
            itemClickListener.onItemClick(v, 0);
        }

    }

    //关注或取消
    public final void linkFriend(FriendDataBean.FriendListBean item)
    {
        // The friend is addressed by username, and the toggle works on isLike: 0 sends 1, and any
        // other value, such as 1, sends 0.
        FarmRequest farm = new FarmRequest();
        farm.setApi("LinkFriend");
        farm.setMemberId(item.getUsername());
        // 切换关注状态
        farm.setLinked(item.getIsLike() == 0 ? 1 : 0);

        // The dialog's context is cast to LifecycleOwner, so it must be one or a
        // ClassCastException is thrown here; the dialog itself is passed to the callback as its
        // c_2.
        b_2.e((LifecycleOwner) getContext())
                .l(new ServerConfig())
                .a(farm)
                .p(new a_2<ApiResult<Object>>(this)
                {
                    @Override
                    public void b(ApiResult<Object> t)
                    {
                        // The server's message is shown whatever the code; only code 0 goes on to
                        // the refreshLayout.k() call, so a refused change leaves the list as it
                        // was.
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
                        // A transport failure shows the exception's message instead.
                        i_2.f(e.getMessage());
                    }
                });

    }

    public final void loadFriendList(boolean loadmore)
    {
        FarmRequest farm = new FarmRequest();
        // VISIBLE selects the liked list; INVISIBLE, like GONE, falls to the full list.
        if(likeListLayout.getVisibility() == View.VISIBLE){
            farm.setApi("GetLikeFriendList");
        }else{
            farm.setApi("GetFriendList");
        }
        // pageIndex is read at call time, after the load-more callback has already advanced it.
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
                            // The status call matches the kind of load, p for load-more and t for
                            // a refresh, as in the failure path below.
                            refreshLayout.p(true);
                        }
                        else
                        {
                            refreshLayout.t(true);
                        }

                        if(likeListLayout.getVisibility() == View.VISIBLE){
                            adapter.setFriendMode(true);
                            // The count is shown against a fixed 200, e.g. 37 gives "37/200"; in
                            // the full-list tab countText keeps whatever it showed last.
                            countText.setText(t.getData().getCount() + "/200");
                        }else{
                            adapter.setFriendMode(false);
                        }

                        // Only the first entry's hasFull decides the tip. An empty page leaves
                        // tipView as it was.
                        if(!t.getData().getFriendList().isEmpty()){
                            FriendDataBean.FriendListBean item = t.getData().getFriendList().get(0);
                            if(item.getHasFull() == 1){
                                tipView.setVisibility(View.VISIBLE);
                            }else{
                                tipView.setVisibility(View.INVISIBLE);
                            }
                        }

                        if (loadmore)
                        {
                            // Load-more appends the page; a refresh replaces the whole list with
                            // it.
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
                        // On failure the loaded list stays unchanged and a further page is stepped
                        // back, so that the next load asks for it again. Only the status call gets
                        // false.
                        if (loadmore)
                        {
                            // For example, a load-more from page 2 asked for page 3 and, on
                            // failure, returns to 2.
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
     * The dialog's own c_2 callbacks have empty bodies; each request's anonymous callback does the
     * work.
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
