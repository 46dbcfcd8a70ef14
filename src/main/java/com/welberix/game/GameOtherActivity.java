/*
 * Shows a friend's farm and keeps it current by asking the server for it while the screen is in
 * the foreground. initView reads the friend passed in the intent, binds every view and seeds
 * friendId, which the GetFriendInfo and PickRich requests then send as the member id. onResume
 * starts a single-thread scheduler whose task calls fetchFriendInfo at once and then every 5
 * seconds, and onPause shuts it down again. Each successful response redraws the dog icons, the
 * steal status, the level and up to nine land slots, and replaces friendId with the member id the
 * server returns. A successful pick triggers an immediate refetch instead of waiting for the next
 * poll.
 */
package com.welberix.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.game.dialog.FriendDialog;
import com.welberix.game.http.entity.FriendDataBean;
import com.welberix.game.view.LandView;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.hjq.shape.view.ShapeTextView;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.net.ApiResult;
import app.list.decor.AppUtil;
import app.config.ServerConfig;
import farm.data.FarmData;
import farm.request.FarmRequest;
import d.l.c.l.e_2;
import d.l.f.i_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;

/**
 * 好友家庭农场页面
 * 展示好友的农场，可以偷菜
 */
public class GameOtherActivity extends BaseActivity implements CancelAdapt {
    /**
     * Friend parcelled into the intent under EXTRA_OBJ; only its username and icon are read, both
     * in initView.
     */
    public FriendDataBean.FriendListBean friend;
    public ShapeTextView nameText;        // 名字文本
    public RoundedImageView avatar;       // 头像
    public ImageView moreButton;          // 更多按钮
    public ImageView backButton;          // 返回按钮
    /**
     * Set to "可偷" or "不可偷" from the isRipe flag of each successful farm response.
     */
    public ShapeTextView stealStatus;
    /**
     * friendIcon, friendBadge and stealIcon are shown together only when the farm response reports
     * hasDog == 1, and set to GONE for any other value.
     */
    public ImageView friendIcon;
    public ImageView friendBadge;
    public ImageView stealIcon;
    public ShapeTextView pickButton;

    /**
     * Bound to R.id.gold_text, but each successful fetch writes the farm level here, e.g. level 7
     * becomes the text "7".
     */
    public TextView levelText;

    public LandView landSlot1;            // 土地插槽1
    public LandView landSlot2;            // 土地插槽2
    public LandView landSlot3;            // 土地插槽3
    public LandView landSlot4;            // 土地插槽4
    public LandView landSlot5;            // 土地插槽5
    public LandView landSlot6;            // 土地插槽6
    public LandView landSlot7;            // 土地插槽7
    public LandView landSlot8;            // 土地插槽8
    public LandView landSlot9;            // 土地插槽9
    /**
     * Member id sent with GetFriendInfo and PickRich; it starts as the friend's username and is
     * overwritten with getMemberId() after every successful fetch, so later requests carry the
     * server's value.
     */
    public String friendId;

    @Override
    public int getLayoutId() {
        return R.layout.other_game;
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public void initView() {
        // 获取传递过来的好友对象
        friend = getIntent().getParcelableExtra(EXTRA_OBJ);
        // Precondition: the intent must carry a FriendListBean under EXTRA_OBJ, otherwise friend
        // is null and this line throws before any view is bound.
        friendId = friend.getUsername();
        StatusBarUtil.setTranslucent(this);
        TitleBar titleBar = findViewById(R.id.title_bar);

        FrameLayout flFarm = findViewById(R.id.fl_farm);
        levelText = findViewById(R.id.gold_text);
        nameText = findViewById(R.id.name_text);
        avatar = findViewById(R.id.avatar);
        moreButton = findViewById(R.id.more_button);
        RelativeLayout fullscreenBg = findViewById(R.id.fullscreen_bg);
        landSlot1 = findViewById(R.id.land_slot_1);
        landSlot2 = findViewById(R.id.land_slot_2);
        landSlot3 = findViewById(R.id.land_slot_3);
        landSlot4 = findViewById(R.id.land_slot_4);
        landSlot5 = findViewById(R.id.land_slot_5);
        landSlot6 = findViewById(R.id.land_slot_6);
        landSlot7 = findViewById(R.id.land_slot_7);
        landSlot8 = findViewById(R.id.land_slot_8);
        landSlot9 = findViewById(R.id.land_slot_9);
        backButton = findViewById(R.id.back_button);
        friendIcon = findViewById(R.id.friend_icon);
        friendBadge = findViewById(R.id.friend_badge);
        stealIcon = findViewById(R.id.steal_icon);

        stealStatus = findViewById(R.id.steal_status);
        pickButton = findViewById(R.id.pick_button);


        // 加载头像
        if (!AppUtil.isActivityDestroyed(this)) {
            // The destroyed check matters because Glide rejects a destroyed activity; the user
            // drawable shows while the icon loads and stays if loading fails.
            com.bumptech.glide.Glide.with(this)
                    .load(friend.getIcon())
                    .error(R.drawable.user)
                    .placeholder(R.drawable.user)
                    .into(avatar);
        }

        // 设置名字

        nameText.setText(friendId);

    }


    /**
     * Left empty: farm data arrives through the polling that onResume starts, not through this
     * hook.
     */
    @Override
    public void loadData() {
    }

    /**
     * The listeners use fields bound in initView, so those views must already be found when this
     * runs.
     */
    @Override
    public void initListeners() {
        // 设置返回按钮点击事件
        backButton.setOnClickListener(this::onBackClicked);

        // 偷取按钮点击事件
        pickButton.setOnClickListener(this::onPickClicked);

        // 菜单按钮点击事件
        moreButton.setOnClickListener(this::onMoreClicked);

    }


    /**
     * 返回按钮点击事件
     *
     * @param view 返回按钮视图
     */
    private void onBackClicked(View view) {
        finish(); // 结束当前Activity
    }



    /**
     * 偷取
     *
     * @param view 偷取按钮视图
     */
    private void onPickClicked(View view) {
        d.l.c.b_2.a();
        // The pick is sent for the current friendId, which is already the server's member id once
        // any fetch has succeeded.
        sendPickRich();
    }

    /**
     * 菜单按钮点击事件
     *
     * @param view 菜单按钮视图
     */
    private void onMoreClicked(View view) {
        // 创建好友操作对话框
        BasePopupView popupView = new FriendDialog(this, (v, position) -> {
            // Clicks on tv_steal or rl_steal take no action here; only ll_steal and tv_cancel pass
            // a fixed text to i_2.f, and any other view id is ignored as well.
            if (v.getId() != R.id.tv_steal && v.getId() != R.id.rl_steal) {
                if (v.getId() == R.id.ll_steal) {
                    i_2.f("偷菜");
                } else if (v.getId() == R.id.tv_cancel) {
                    i_2.f("取消关注");
                }
            }
        });

        // popupView is handed to the builder's d and then J is called on that same instance.
        new d.o.b.a_2.a_3(this)
                .d(popupView);
        popupView.J();

    }


    /**
     * Sends GetDog each time this override runs; the response never changes any view.
     */
    @Override
    public void onTitleClick(View v) {

        sendGetDog();

    }
    /**
     * Owned by startPolling and stopPolling; it is null whenever polling is stopped, which lets
     * stopPolling be called any number of times.
     */
    public ScheduledExecutorService scheduler = null;
    @Override
    public void onPause() {
        // Stopping here means no GetFriendInfo requests go out while the activity is paused.
        super.onPause();
        // 暂停轮询
        stopPolling();
    }

    @Override
    public void onResume() {
        // Resuming restarts polling with an initial delay of 0, so the farm is fetched again as
        // soon as the screen returns.
        super.onResume();
        // 启动轮询
        startPolling();
    }

    /**
     * Calling stopPolling first means a second call without an onPause in between cannot leave an
     * old executor running beside the new one. Fixed-rate scheduling with delay 0 and period 5 s
     * runs the task at 0 s, 5 s, 10 s and so on; since the executor has one thread, a slow run
     * delays the next one instead of overlapping it.
     */
    public final void startPolling() {
        // 先停止之前的轮询
        stopPolling();

        // 创建单线程调度器
        scheduler = Executors.newSingleThreadScheduledExecutor();

        if (scheduler != null) {

            // 每5秒执行一次轮询任务
            scheduler.scheduleAtFixedRate(
                    new PollTask(""),
                    0, // 初始延迟
                    5, // 间隔时间
                    TimeUnit.SECONDS);
        }
    }

    /**
     * shutdownNow interrupts a running task and drops pending ones; resetting the field to null
     * afterwards is what lets startPolling build a fresh executor.
     */
    public final void stopPolling() {
        if (scheduler != null) {
            scheduler.shutdownNow();
        }
        scheduler = null;
    }

    /**
     * Task run by the scheduler; it keeps its key only through a WeakReference and skips the fetch
     * if that reference has been cleared.
     */
    public class PollTask implements Runnable {
        public WeakReference<String> keyRef;

        public PollTask(String key) {
            this.keyRef = new WeakReference<>(key);
        }

        @Override
        public void run() {
            // The catch matters: with scheduleAtFixedRate an exception escaping run cancels every
            // later execution, which would stop polling until the next onResume.
            try {
                String key = keyRef.get();
                if (key == null) {
                    return;
                }
                // 执行轮询操作
                if (key != null) {

                    fetchFriendInfo();

                }

            } catch (Exception e) {
                // 忽略轮询中的异常
            }
        }
    }

    /**
     * The request carries only the API name GetDog; the result's message goes to i_2.f before the
     * code is checked, so it is passed for non-zero codes as well as for 0, and nothing else
     * follows either way.
     */
    public final void sendGetDog() {
        e_2 request = d.l.c.b_2.e(this);
         request.l(new ServerConfig());
        e_2 apiCall = request
                .b("GetDog");

        apiCall.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
                     @Override
                     public void b(ApiResult<Object> result) {
                         i_2.f(result.getMsg());
                         if (result.getCode() != 0) {
                             return;
                         }
                     }

                     @Override
                     public void f(Exception e) {
                         // An exception's message is passed to i_2.f after the superclass handling
                         // runs.
                         super.f(e);
                         i_2.f(e.getMessage());
                     }

                 }

        );
    }

    /**
     * 加载好友信息，更新UI界面
     */
    public final void fetchFriendInfo() {
        // 1. 发送好友农场信息请求
        e_2 request = d.l.c.b_2.e(this);
        //设置服务器地址
        request.l(new ServerConfig());
        // Request body: API name GetFriendInfo plus friendId as the member id.
        FarmRequest farmRequest = new FarmRequest();
        farmRequest.setApi("GetFriendInfo");
        farmRequest.setMemberId(friendId);
        e_2 apiCall = request
                .a(farmRequest);


        apiCall.p(new d.l.c.j.a_2<ApiResult<FarmData>>(this) {
                     @Override
                     public void b(ApiResult<FarmData> result) {
                         // A non-zero code returns here, so every view keeps what the last
                         // successful response set, and friendId is not replaced.
                         if (result.getCode() != 0) {
                             i_2.f(result.getMsg());
                             return;
                         }

                         // 2. 处理狗狗相关UI显示逻辑
                         if (result.getData().getHasDog() == 1) {
                             // 有狗狗时显示狗狗相关UI
                             friendBadge.setVisibility(View.VISIBLE);
                             friendIcon.setVisibility(View.VISIBLE);
                             stealIcon.setVisibility(View.VISIBLE);
                             // 根据狗粮数量显示不同图标
                             if (result.getData().getDogFoodCount() > 0) {
                                 // Example: hasDog 1 with dogFoodCount 3 shows steals; a count of
                                 // 0 or below shows stealh.
                                 stealIcon.setImageResource(R.drawable.steals);  // 有狗粮
                             } else {
                                 stealIcon.setImageResource(R.drawable.stealh);  // 无狗粮
                             }
                         } else {
                             // 无狗狗时隐藏狗狗相关UI
                             friendBadge.setVisibility(View.GONE);
                             friendIcon.setVisibility(View.GONE);
                             stealIcon.setVisibility(View.GONE);
                         }


                         // 3. 处理偷菜状态显示
                         if (result.getData().getIsRipe() == 1) {
                             // Only isRipe == 1 counts as stealable; 0, 2 or any other value shows
                             // "不可偷".
                             stealStatus.setText("可偷");
                         } else {
                             stealStatus.setText("不可偷");
                         }

                         // 4. 更新玩家等级
                         levelText.setText(result.getData().getLevel() + "");

                         // 5. 根据土地数量更新土地UI状态
                         int landSize = result.getData().getFarmLands().size();
                         // Each case n fills landSlot1 to landSlotn from list indices 0 to n-1;
                         // for example, 4 lands update landSlot1 to landSlot4 with entries 0 to 3.
                         // A size of 0 or above 9 matches no case, so no slot changes, and slots
                         // past n are not reset, keeping whatever an earlier response drew.
                         switch (landSize) {
                             case 1:
                                 // 更新前1块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 break;
                             case 2:
                                 // 更新前2块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 break;
                             case 3:
                                 // 更新前3块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 setLandSlotView(landSlot3, result.getData().getFarmLands().get(2));
                                 break;
                             case 4:
                                 // 更新前4块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 setLandSlotView(landSlot3, result.getData().getFarmLands().get(2));
                                 setLandSlotView(landSlot4, result.getData().getFarmLands().get(3));
                                 break;
                             case 5:
                                 // 更新前5块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 setLandSlotView(landSlot3, result.getData().getFarmLands().get(2));
                                 setLandSlotView(landSlot4, result.getData().getFarmLands().get(3));
                                 setLandSlotView(landSlot5, result.getData().getFarmLands().get(4));
                                 break;
                             case 6:
                                 // 更新前6块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 setLandSlotView(landSlot3, result.getData().getFarmLands().get(2));
                                 setLandSlotView(landSlot4, result.getData().getFarmLands().get(3));
                                 setLandSlotView(landSlot5, result.getData().getFarmLands().get(4));
                                 setLandSlotView(landSlot6, result.getData().getFarmLands().get(5));
                                 break;
                             case 7:
                                 // 更新前7块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 setLandSlotView(landSlot3, result.getData().getFarmLands().get(2));
                                 setLandSlotView(landSlot4, result.getData().getFarmLands().get(3));
                                 setLandSlotView(landSlot5, result.getData().getFarmLands().get(4));
                                 setLandSlotView(landSlot6, result.getData().getFarmLands().get(5));
                                 setLandSlotView(landSlot7, result.getData().getFarmLands().get(6));
                                 break;

                             case 8:
                                 // 更新前8块土地
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 setLandSlotView(landSlot3, result.getData().getFarmLands().get(2));
                                 setLandSlotView(landSlot4, result.getData().getFarmLands().get(3));
                                 setLandSlotView(landSlot5, result.getData().getFarmLands().get(4));
                                 setLandSlotView(landSlot6, result.getData().getFarmLands().get(5));
                                 setLandSlotView(landSlot7, result.getData().getFarmLands().get(6));
                                 setLandSlotView(landSlot8, result.getData().getFarmLands().get(7));
                                 break;

                             case 9:
                                 setLandSlotView(landSlot1, result.getData().getFarmLands().get(0));
                                 setLandSlotView(landSlot2, result.getData().getFarmLands().get(1));
                                 setLandSlotView(landSlot3, result.getData().getFarmLands().get(2));
                                 setLandSlotView(landSlot4, result.getData().getFarmLands().get(3));
                                 setLandSlotView(landSlot5, result.getData().getFarmLands().get(4));
                                 setLandSlotView(landSlot6, result.getData().getFarmLands().get(5));
                                 setLandSlotView(landSlot7, result.getData().getFarmLands().get(6));
                                 setLandSlotView(landSlot8, result.getData().getFarmLands().get(7));
                                 setLandSlotView(landSlot9, result.getData().getFarmLands().get(8));

                                 break;

                         }

                         // friendId is replaced only after the views are drawn; from then on
                         // GetFriendInfo and PickRich send this member id instead of the starting
                         // username.
                         friendId = result.getData().getMemberId();
                     }

                     @Override
                     public void f(Exception e) {
                         super.f(e);
                         i_2.f(e.getMessage());
                     }

                     @Override
                     public void d(Call call) {
                     }
                 }

        );

    }

    /**
     * Posts PickRich with friendId as the member id. The message goes to i_2.f whatever the code,
     * and only code 0 leads on to fetchFriendInfo, so after a successful pick the slots are
     * redrawn at once rather than on the next 5-second poll.
     */
    public final void sendPickRich() {
        e_2 request = d.l.c.b_2.e(this);
         request.l(new ServerConfig());
        FarmRequest farmRequest = new FarmRequest();
        farmRequest.setApi("PickRich");
        farmRequest.setMemberId(friendId);
        e_2 apiCall = request
                .a(farmRequest);


        apiCall.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
                     @Override
                     public void b(ApiResult<Object> result) {
                         i_2.f(result.getMsg());
                         if (result.getCode() != 0) {
                             return;
                         }
                         fetchFriendInfo();
                     }

                     @Override
                     public void f(Exception e) {
                         super.f(e);

                         i_2.f(e.getMessage());
                     }

                 }

        );
    }

    /**
     * Every slot first gets the empty_land background and its status as the view tag, then the
     * status picks the overlay: 0 passes 0 to setShowView, 1 growing, 2 mature, 3 withered, 4
     * pest. Any other status matches no case, so the overlay drawn earlier stays while the tag
     * already holds the new value.
     */
    public final void setLandSlotView(LandView land, FarmData.FarmLand farmLand) {
        // 设置土地背景图片（使用统一的空地背景）
        land.setBgView(R.drawable.empty_land);
        // 将土地状态存储为标签，便于后续识别
        land.setTag(farmLand.getStatus());
        switch (farmLand.getStatus()) {
            case 0:
                // 空地状态
                land.setShowView(0);
                break;
            case 1:
                land.setShowView(R.drawable.crop_growing);
                break;
            case 2:
                land.setShowView(R.drawable.crop_mature);
                break;
            case 3:
                land.setShowView(R.drawable.crop_withered);
                break;
            case 4:
                land.setShowView(R.drawable.crop_pest);
                break;
        }
    }

}
