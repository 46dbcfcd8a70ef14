/*
 * Drives a farm game screen where each button or plot tap sends one named action to the server,
 * and every successful action is followed by a GetMemberInfo fetch that repaints the screen.
 * fetchMemberInfo is the one place the views are updated: it maps the dog state, item counts,
 * requirement text and up to nine lands onto the nine plot views, and stores each plot's status in
 * its view tag. handlePlotClick later reads that tag, so a plot only reacts once a fetch has
 * tagged it. While the activity is resumed, a single-thread scheduler repeats the fetch every five
 * seconds, and onPause shuts that scheduler down.
 */
package com.welberix.game;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.game.dialog.FriendDialog;
import com.welberix.game.dialog.VisitorDialog;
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
import d.l.c.b_2;
import d.l.c.l.e_2;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import me.jessyan.autosize.internal.CancelAdapt;

import okhttp3.Call;

/**
 * Implementing CancelAdapt opts this screen out of AndroidAutoSize's density adaptation, so layout
 * sizes here are used as written.
 */
public class GameMainActivity extends BaseActivity implements CancelAdapt {
    public TextView levelView;
    public ShapeTextView richView;
    public RoundedImageView avatarView;
    public ImageView friendButton;
    public ImageView visitorButton;

    /**
     * Plots fill in list order: the n-th land from the server goes to landPlot n, and the plot
     * just after the last land becomes the create slot with tag -1.
     */
    public LandView landPlot1, landPlot2, landPlot3, landPlot4, landPlot5, landPlot6, landPlot7, landPlot8, landPlot9;

    public TextView dogLabel;

    public ImageView vipLabelIcon, vipCrownIcon, vipBadge, dogFoodButton;

    public ShapeTextView dogFoodCountView, waterCountView, fertilizerCountView;

    public ImageView fertilizerButton, waterButton, tillButton, harvestButton;

    public TextView memberHintView;
    public TextView requirementView;

    /**
     * Read from the intent in initView and used only to load the avatar.
     */
    public String avatarUrl;
    /**
     * Written by each successful member-info fetch; pickRich is the only action here that sends
     * it.
     */
    public String memberId;
    /**
     * Null whenever no timer runs; startRefreshTimer and stopRefreshTimer are its only writers.
     */
    public ScheduledExecutorService refreshExecutor;

    /**
     * fetchMemberInfo shows the dog label only while hasDog is not 1, so this tap is how a member
     * without a dog claims one.
     */
    private void onDogButtonClick(View view) {
        claimDog();
    }

    private void onFriendButtonClick(View view) {
        // This screen adds no behaviour for item clicks; the listener body is empty.
        BasePopupView dialog = new FriendDialog(this, (itemView, position) -> {
        });

        new d.o.b.a_2.a_3(this).d(dialog);

        dialog.J();
    }

    private void onVisitorButtonClick(View view) {
        BasePopupView dialog = new VisitorDialog(this, (itemView, position) -> {
        });

        new d.o.b.a_2.a_3(this).d(dialog);

        dialog.J();
    }

    @Override
    public void onTitleClick(View view) {
        // Same action as tapping the dog label.
        claimDog();
    }

    private void onTillClick(View view) {
        // All five item handlers call b_2.a() first and then send their request, in that order.
        b_2.a();

        tillLand();
    }

    private void onHarvestClick(View view) {
        b_2.a();

        pickRich();
    }

    private void onFertilizerClick(View view) {
        b_2.a();

        useFertilizer();
    }

    private void onWaterClick(View view) {
        b_2.a();

        useWater();
    }

    private void onDogFoodClick(View view) {
        b_2.a();

        useDogFood();
    }

    /**
     * Of the five item actions, this is the only request that also carries memberId. Its response
     * handling is the same as the others: only a code of 0 leads on to a refresh.
     */
    public final void pickRich() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        FarmRequest farmRequest = new FarmRequest();
        farmRequest.setApi("PickRich");
        farmRequest.setMemberId(memberId);
        postRequest.a(farmRequest);
        // The response message goes to i_2.f before the code check, so it is passed on for success
        // and error codes alike. Only code 0 reaches fetchMemberInfo. A failed request passes the
        // exception message instead.
        postRequest.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> response) {
                d.l.f.i_2.f(response.getMsg());

                if (response.getCode() != 0) {
                    return;
                }

                fetchMemberInfo();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    /**
     * The FarmRequest carries only the api name, with no member id.
     */
    public final void tillLand() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        FarmRequest farmRequest = new FarmRequest();
        farmRequest.setApi("TillLand");
        postRequest.a(farmRequest);
        postRequest.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> response) {
                d.l.f.i_2.f(response.getMsg());

                if (response.getCode() != 0) {
                    return;
                }

                fetchMemberInfo();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Same pattern as tillLand, with the UseDogFood api name; a success refreshes the counts
     * through fetchMemberInfo.
     */
    public final void useDogFood() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        FarmRequest farmRequest = new FarmRequest();
        farmRequest.setApi("UseDogFood");
        postRequest.a(farmRequest);
        postRequest.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> response) {
                d.l.f.i_2.f(response.getMsg());

                if (response.getCode() != 0) {
                    return;
                }

                fetchMemberInfo();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Same pattern as tillLand, with the UseFertilizer api name.
     */
    public final void useFertilizer() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        FarmRequest farmRequest = new FarmRequest();
        farmRequest.setApi("UseFertilizer");
        postRequest.a(farmRequest);
        postRequest.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> response) {
                d.l.f.i_2.f(response.getMsg());

                if (response.getCode() != 0) {
                    return;
                }

                fetchMemberInfo();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Same pattern as tillLand, with the UseWater api name.
     */
    public final void useWater() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        FarmRequest farmRequest = new FarmRequest();
        farmRequest.setApi("UseWater");
        postRequest.a(farmRequest);
        postRequest.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> response) {
                d.l.f.i_2.f(response.getMsg());

                if (response.getCode() != 0) {
                    return;
                }

                fetchMemberInfo();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Stopping first means a repeated onResume never leaves two schedulers running. loadData is
     * empty, so the immediate first run, with delay 0, is where this screen first gets its data.
     */
    public final void startRefreshTimer() {
        stopRefreshTimer();

        refreshExecutor = Executors.newSingleThreadScheduledExecutor();

        // refresh member info every 5 seconds
        if (refreshExecutor != null) {
            // At a fixed rate, each run starts 5 seconds after the previous one started. If a run
            // overruns, the next one starts late rather than at the same time.
            refreshExecutor.scheduleAtFixedRate(new MemberInfoRefreshTask(""), 0L, 5L, TimeUnit.SECONDS);
        }
    }

    /**
     * Keeps a weak reference to the string it is given and calls fetchMemberInfo only while that
     * reference still returns a value.
     */
    public class MemberInfoRefreshTask implements Runnable {
        public WeakReference<String> textRef;

        public MemberInfoRefreshTask(String str) {
            textRef = new WeakReference<>(str);
        }

        @Override
        public void run() {
            // The catch matters here: an exception escaping run would make the scheduler suppress
            // every later run of this task.
            try {
                String text = textRef.get();
                if (text == null) {
                    return;
                }
                if (text != null) {
                    fetchMemberInfo();
                }
            } catch (Exception e) {
                // refresh failures are ignored
            }
        }
    }

    /**
     * Called from a plot tagged -1, and also from fetchMemberInfo without a tap when the member
     * has no land. Each success fetches again, and that fetch tags the plot after the last land as
     * the next create slot.
     */
    public final void createLand() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        // Unlike the item actions, the action name goes straight to b rather than inside a
        // FarmRequest.
        postRequest.b("CreateLand");
        postRequest.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> response) {
                d.l.f.i_2.f(response.getMsg());

                if (response.getCode() != 0) {
                    return;
                }

                fetchMemberInfo();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Each plot handler passes its own view and number, and handlePlotClick decides what to do
     * from that view's tag.
     */
    private void onLandPlot1Click(View view) {
        handlePlotClick(landPlot1, "1");
    }

    private void onLandPlot2Click(View view) {
        handlePlotClick(landPlot2, "2");
    }

    private void onLandPlot3Click(View view) {
        handlePlotClick(landPlot3, "3");
    }

    private void onLandPlot4Click(View view) {
        handlePlotClick(landPlot4, "4");
    }

    private void onLandPlot5Click(View view) {
        handlePlotClick(landPlot5, "5");
    }

    private void onLandPlot6Click(View view) {
        handlePlotClick(landPlot6, "6");
    }

    private void onLandPlot7Click(View view) {
        handlePlotClick(landPlot7, "7");
    }

    private void onLandPlot8Click(View view) {
        handlePlotClick(landPlot8, "8");
    }

    private void onLandPlot9Click(View view) {
        handlePlotClick(landPlot9, "9");
    }

    /**
     * A plot that no fetch has reached keeps its original tag, and with no tag the click ends
     * here, before b_2.a(). Any tagged plot runs b_2.a(), but statuses 0 to 4 stop after it. The
     * cast unboxes the tag as an Integer, which holds both for -1 and for the statuses stored by
     * applyPlotState.
     */
    public final void handlePlotClick(LandView landView, String plotNumber) {
        if (landView.getTag() == null) return;

        b_2.a();

        // a tag of -1 marks the plot offered for creating new land
        if ((int) landView.getTag() == -1) {
            createLand();
        }
    }

    /**
     * Sends GetDog by name. On code 0 the refresh hides the dog label once the server reports
     * hasDog as 1.
     */
    public final void claimDog() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        postRequest.b("GetDog");
        postRequest.p(new d.l.c.j.a_2<ApiResult<Object>>(this) {
            @Override
            public void b(ApiResult<Object> response) {
                d.l.f.i_2.f(response.getMsg());

                if (response.getCode() != 0) {
                    return;
                }

                fetchMemberInfo();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }
        });
    }

    /**
     * Unlike the action methods, the message is passed on only for a nonzero code, so the
     * five-second refresh stays quiet while calls succeed. Each successful response rewrites the
     * dog icons, counts, requirement text and plot grid, then stores memberId.
     */
    public final void fetchMemberInfo() {
        d.l.c.l.b_2 request = b_2.e(this);
        request.l(new ServerConfig());
        e_2 postRequest = (e_2) request;
        postRequest.b("GetMemberInfo");
        postRequest.p(new d.l.c.j.a_2<ApiResult<FarmData>>(this) {
            @Override
            public void b(ApiResult<FarmData> response) {
                if (response.getCode() != 0) {
                    d.l.f.i_2.f(response.getMsg());

                    return;
                }

                // hasDog 1 hides the claim label and shows the three VIP icons. dogHungry then
                // picks full or hungry images, and only the hungry case shows memberHintView. With
                // no dog, memberHintView keeps whatever visibility it had.
                if (response.getData().getHasDog() == 1) {
                    dogLabel.setVisibility(View.GONE);
                    vipCrownIcon.setVisibility(View.VISIBLE);
                    vipLabelIcon.setVisibility(View.VISIBLE);
                    vipBadge.setVisibility(View.VISIBLE);

                    if (response.getData().getDogHungry() == 0) {
                        vipCrownIcon.setImageResource(R.drawable.icon_vip_full);
                        vipBadge.setImageResource(R.drawable.icon_vip1);

                        memberHintView.setVisibility(View.GONE);
                    } else {
                        vipCrownIcon.setImageResource(R.drawable.icon_vip_hungry);
                        vipBadge.setImageResource(R.drawable.icon_vip2);

                        memberHintView.setVisibility(View.VISIBLE);
                    }
                } else {
                    dogLabel.setVisibility(View.VISIBLE);
                    vipCrownIcon.setVisibility(View.GONE);
                    vipLabelIcon.setVisibility(View.GONE);
                    vipBadge.setVisibility(View.GONE);
                }

                // If these getters return int, setText would read the number as a string resource
                // id; appending an empty string turns a count of 12 into the text "12" instead.
                dogFoodCountView.setText(response.getData().getDogFoodCount() + "");
                waterCountView.setText(response.getData().getWaterCount() + "");
                fertilizerCountView.setText(response.getData().getFertilizerCount() + "");

                richView.setText(response.getData().getRich() + "");
                levelView.setText(response.getData().getLevel() + "");

                // Labels are appended in a fixed order, water then fertilize. A status of 1 gives
                // 需要浇水施肥; as with a land's own status, 2 gives only 浇水 and 3 only 施肥.
                String requirement = "";

                if (response.getData().getStatusData().getStatus() == 1 || response.getData().getStatusData().getStatus() == 2) {
                    requirement += "浇水";
                }

                if (response.getData().getStatusData().getStatus() == 1 || response.getData().getStatusData().getStatus() == 3) {
                    requirement += "施肥";
                }

                if (!requirement.isEmpty()) {
                    requirementView.setText("需要" + requirement);
                    requirementView.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the view's space in the layout, so nearby
                    // views do not shift when the text comes and goes.
                    requirementView.setVisibility(View.INVISIBLE);
                }

                // The land count picks the case. With 3 lands, plots 1 to 3 get their land's
                // state, plot 4 shows the create icon with tag -1, and plots 5 to 9 are not
                // touched. With 9 lands there is no create slot, and a count above 9 matches no
                // case, so no plot changes.
                switch (response.getData().getFarmLands().size()) {
                    case 0:
                        landPlot1.setShowView(R.drawable.icon_land_create);
                        landPlot1.setTag(-1);

                        // With no land, creation starts without a tap. Its success fetches again,
                        // and if one land now exists, case 1 applies.
                        createLand();
                        break;
                    case 1:
                        // Each list entry goes to the plot at the same position whatever its getNo
                        // value; getNo only picks the background colour.
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));

                        landPlot2.setShowView(R.drawable.icon_land_create);
                        landPlot2.setTag(-1);
                        break;
                    case 2:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));

                        landPlot3.setShowView(R.drawable.icon_land_create);
                        landPlot3.setTag(-1);
                        break;
                    case 3:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));
                        applyPlotState(landPlot3, response.getData().getFarmLands().get(2));

                        landPlot4.setShowView(R.drawable.icon_land_create);
                        landPlot4.setTag(-1);
                        break;
                    case 4:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));
                        applyPlotState(landPlot3, response.getData().getFarmLands().get(2));
                        applyPlotState(landPlot4, response.getData().getFarmLands().get(3));

                        landPlot5.setShowView(R.drawable.icon_land_create);
                        landPlot5.setTag(-1);
                        break;
                    case 5:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));
                        applyPlotState(landPlot3, response.getData().getFarmLands().get(2));
                        applyPlotState(landPlot4, response.getData().getFarmLands().get(3));
                        applyPlotState(landPlot5, response.getData().getFarmLands().get(4));

                        landPlot6.setShowView(R.drawable.icon_land_create);
                        landPlot6.setTag(-1);
                        break;
                    case 6:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));
                        applyPlotState(landPlot3, response.getData().getFarmLands().get(2));
                        applyPlotState(landPlot4, response.getData().getFarmLands().get(3));
                        applyPlotState(landPlot5, response.getData().getFarmLands().get(4));
                        applyPlotState(landPlot6, response.getData().getFarmLands().get(5));

                        landPlot7.setShowView(R.drawable.icon_land_create);
                        landPlot7.setTag(-1);
                        break;
                    case 7:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));
                        applyPlotState(landPlot3, response.getData().getFarmLands().get(2));
                        applyPlotState(landPlot4, response.getData().getFarmLands().get(3));
                        applyPlotState(landPlot5, response.getData().getFarmLands().get(4));
                        applyPlotState(landPlot6, response.getData().getFarmLands().get(5));
                        applyPlotState(landPlot7, response.getData().getFarmLands().get(6));

                        landPlot8.setShowView(R.drawable.icon_land_create);
                        landPlot8.setTag(-1);
                        break;
                    case 8:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));
                        applyPlotState(landPlot3, response.getData().getFarmLands().get(2));
                        applyPlotState(landPlot4, response.getData().getFarmLands().get(3));
                        applyPlotState(landPlot5, response.getData().getFarmLands().get(4));
                        applyPlotState(landPlot6, response.getData().getFarmLands().get(5));
                        applyPlotState(landPlot7, response.getData().getFarmLands().get(6));
                        applyPlotState(landPlot8, response.getData().getFarmLands().get(7));

                        landPlot9.setShowView(R.drawable.icon_land_create);
                        landPlot9.setTag(-1);
                        break;
                    case 9:
                        applyPlotState(landPlot1, response.getData().getFarmLands().get(0));
                        applyPlotState(landPlot2, response.getData().getFarmLands().get(1));
                        applyPlotState(landPlot3, response.getData().getFarmLands().get(2));
                        applyPlotState(landPlot4, response.getData().getFarmLands().get(3));
                        applyPlotState(landPlot5, response.getData().getFarmLands().get(4));
                        applyPlotState(landPlot6, response.getData().getFarmLands().get(5));
                        applyPlotState(landPlot7, response.getData().getFarmLands().get(6));
                        applyPlotState(landPlot8, response.getData().getFarmLands().get(7));
                        applyPlotState(landPlot9, response.getData().getFarmLands().get(8));
                        break;
                }

                // This is only set after a successful fetch. Until then memberId stays
                // null, and pickRich sends that null as its member id.
                memberId = response.getData().getMemberId();
            }

            @Override
            public void f(Exception e) {
                super.f(e);

                d.l.f.i_2.f(e.getMessage());
            }

            // d is overridden with an empty body for this fetch only; the action requests keep the
            // inherited version.
            @Override
            public void d(Call call) {

            }
        });
    }

    /**
     * Background alternates by land number: an even getNo such as 4 gives green, an odd one such
     * as 7 gives yellow. The status is stored as the tag before the image switch, so
     * handlePlotClick can read it on the next tap.
     */
    public final void applyPlotState(LandView landPlot, FarmData.FarmLand farmLand) {
        if (farmLand.getNo() % 2 == 0) {
            landPlot.setBgView(R.drawable.bg_cloud_circle_green);
        } else {
            landPlot.setBgView(R.drawable.bg_cloud_circle_yellow);
        }

        landPlot.setTag(farmLand.getStatus());

        // Status 0 passes 0 to setShowView. A status outside 0 to 4 matches no case and leaves the
        // previous image in place, though the tag above has already changed.
        switch (farmLand.getStatus()) {
            case 0:
                landPlot.setShowView(0);
                break;
            case 1:
                landPlot.setShowView(R.drawable.icon_wait_boost);
                break;
            case 2:
                landPlot.setShowView(R.drawable.icon_need_water);
                break;
            case 3:
                landPlot.setShowView(R.drawable.icon_need_fertilizer);
                break;
            case 4:
                landPlot.setShowView(R.drawable.icon_land_worm);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        startRefreshTimer(); // 启动定时刷新
    }

    /**
     * Stopping on pause keeps the fetch from repeating while the screen is not in front; onResume
     * then builds a new scheduler.
     */
    @Override
    public void onPause() {
        super.onPause();

        stopRefreshTimer(); // 停止定时刷新
    }

    /**
     * shutdownNow cancels the pending runs and interrupts one that is in progress. A shut-down
     * executor takes no new tasks, so the field is cleared: startRefreshTimer then always creates
     * a fresh scheduler, and a repeat call here skips the shutdown.
     */
    public final void stopRefreshTimer() {
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
        }

        refreshExecutor = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_main;
    }

    @Override
    public void initView() {
        avatarUrl = getIntent().getStringExtra(EXTRA_OBJ);

        StatusBarUtil.setTranslucent(this);

        TitleBar titleBar = findViewById(R.id.title_bar);


        FrameLayout moneyLayout = findViewById(R.id.fl_money);
        levelView = findViewById(R.id.tv_money);
        richView = findViewById(R.id.tv_energy);
        avatarView = findViewById(R.id.riv_avatar);
        ImageView cloud1Circle = findViewById(R.id.riv_cloud1_circle);
        ImageView cloud2Circle = findViewById(R.id.riv_cloud2_circle);
        visitorButton = findViewById(R.id.iv_visitor);
        friendButton = findViewById(R.id.iv_friend);
        ImageView cloud3Circle = findViewById(R.id.riv_cloud3_circle);
        ImageView cloud4Circle = findViewById(R.id.riv_cloud4_circle);
        RelativeLayout frameLayout = findViewById(R.id.fl_layout);
        landPlot1 = findViewById(R.id.iv_land_1);
        landPlot2 = findViewById(R.id.iv_land_2);
        landPlot3 = findViewById(R.id.iv_land_3);
        landPlot4 = findViewById(R.id.iv_land_4);
        landPlot5 = findViewById(R.id.iv_land_5);
        landPlot6 = findViewById(R.id.iv_land_6);
        landPlot7 = findViewById(R.id.iv_land_7);
        landPlot8 = findViewById(R.id.iv_land_8);
        landPlot9 = findViewById(R.id.iv_land_9);
        dogLabel = findViewById(R.id.tv_dog);
        vipLabelIcon = findViewById(R.id.iv_vip_lable);
        vipCrownIcon = findViewById(R.id.iv_vip_crown);
        vipBadge = findViewById(R.id.iv_vip_bage);
        dogFoodButton = findViewById(R.id.iv_banner);
        dogFoodCountView = findViewById(R.id.tv_gold);
        fertilizerButton = findViewById(R.id.iv_fertilizer);
        fertilizerCountView = findViewById(R.id.tv_seed_count);
        waterButton = findViewById(R.id.iv_water);
        waterCountView = findViewById(R.id.tv_score);
        tillButton = findViewById(R.id.iv_till);
        harvestButton = findViewById(R.id.iv_harvest);
        memberHintView = findViewById(R.id.tv_member_hint);
        requirementView = findViewById(R.id.tv_requirement);

        // The avatar is requested only while the network is available; otherwise the view keeps
        // the layout's own image. avatar_default shows during loading and when the load fails.
        if (AppUtil.isNetworkAvailable(this)) {
            com.bumptech.glide.Glide.with(this)
                    .load(avatarUrl)
                    .error(R.drawable.avatar_default)
                    .placeholder(R.drawable.avatar_default)
                    .into(avatarView);
        }
    }

    /**
     * Listeners are attached once. Taps on untagged plots end at handlePlotClick's null check, so
     * plot taps before the first fetch do nothing.
     */
    @Override
    public void initListeners() {
        landPlot1.setOnClickListener(view -> onLandPlot1Click(view));
        landPlot2.setOnClickListener(view -> onLandPlot2Click(view));
        landPlot3.setOnClickListener(view -> onLandPlot3Click(view));
        landPlot4.setOnClickListener(view -> onLandPlot4Click(view));
        landPlot5.setOnClickListener(view -> onLandPlot5Click(view));
        landPlot6.setOnClickListener(view -> onLandPlot6Click(view));
        landPlot7.setOnClickListener(view -> onLandPlot7Click(view));
        landPlot8.setOnClickListener(view -> onLandPlot8Click(view));
        landPlot9.setOnClickListener(view -> onLandPlot9Click(view));
        dogLabel.setOnClickListener(view -> onDogButtonClick(view));
        friendButton.setOnClickListener(view -> onFriendButtonClick(view));
        visitorButton.setOnClickListener(view -> onVisitorButtonClick(view));
        tillButton.setOnClickListener(view -> onTillClick(view));
        harvestButton.setOnClickListener(view -> onHarvestClick(view));
        fertilizerButton.setOnClickListener(view -> onFertilizerClick(view));
        waterButton.setOnClickListener(view -> onWaterClick(view));
        dogFoodButton.setOnClickListener(view -> onDogFoodClick(view));
    }

    /**
     * Left empty: the first data comes from the timer that onResume starts.
     */
    @Override
    public void loadData() {

    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }
}
