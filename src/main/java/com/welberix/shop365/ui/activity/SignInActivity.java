/*
 * Shows a check-in calendar and the current streak, and sends a SignIn request only after a
 * full-screen video ad ends. loadData asks the server for GetSignIn, fills the calendar adapter,
 * stores the streak in continuousDays and labels the button as signed when isSign is 1. A tap on
 * an unlabeled button loads the ad and shows it once loaded. Its video-end callback sends SignIn,
 * and a success reloads the data and opens SigninDialog with the stored streak. The title opens a
 * rules dialog.
 */
package com.welberix.shop365.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.welberix.shop365.ui.dialog.RulesSignInDialog;
import com.welberix.shop365.ui.dialog.SigninDialog;
import com.hjq.bar.TitleBar;
import com.kc.openset.OSETFullVideo;
import com.kc.openset.OSETVideoListener;
import com.welberix.shop365.R;
import com.lxj.xpopup.core.BasePopupView;

import app.ui.adapter.CalendarAdapter;
import app.net.ApiResult;
import app.shop.model.SignInData;
import app.list.decor.AppUtil;
import d.l.f.i_2;

public class SignInActivity extends BaseActivity {
    public TitleBar titleBar;
    public RecyclerView signRecyclerView;
    public CalendarAdapter signAdapter;
    public TextView signButton;
    public TextView continuousDaysText;
    public TextView monthText;
    public OSETFullVideo fullVideo;
    /**
     * This is set only by loadData's response, and requestSignIn reads it for the dialog.
     */
    public int continuousDays = 0;
    public int statusBarColor = android.graphics.Color.WHITE;

    private void onSignClick(View view) {
        // The button text is the only record of today's state on this screen. loadData sets it to
        // the signed label when isSign is 1, and nothing here sets it back.
        if (signButton.getText().toString().equals("已签到")) {
            i_2.f("已签到");
            return;
        }
        loadFullVideo();
    }

    @Override
    public void onTitleClick(View v) {
        d.o.b.a_2.a_3 dialogBuilder = new d.o.b.a_2.a_3(this);
        BasePopupView popup = new RulesSignInDialog(SignInActivity.this);
        dialogBuilder.d(popup);
        popup.J();
    }

    /**
     * Each call destroys the previous OSETFullVideo before creating a new one in the field, so
     * onDestroy has only the latest one left to destroy.
     */
    public final void loadFullVideo() {
        if (fullVideo != null) {
            fullVideo.destory();
        }
        fullVideo = new OSETFullVideo();  //初始化全屏视频
        // SignIn is sent only from onVideoEnd. onClose and the two error callbacks do not call
        // requestSignIn; the error callbacks only pass a notice to i_2.f.
        fullVideo.load(this, "YOUR_FULL_VIDEO_AD_ID", new OSETVideoListener() {

            @Override
            public void onLoad() {
                // The ad is shown as soon as loading finishes, so no second tap is needed.
                fullVideo.showAd(SignInActivity.this);
            }

            @Override
            public void onError(String code, String msg) {
                Log.e("openseterror","code:"+code+"----message:"+msg);
                i_2.f("签到异常，请稍后再试");
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onItemError(String code, String msg) {
                i_2.f("签到异常，请稍后再试");
            }

            @Override
            public void onReward(String key) {
                Log.e("FullVideo", "onReward---key:" + key);
            }

            @Override
            public void onVideoStart() {
                Log.e("FullVideo", "onVideoStart---");
            }

            @Override
            public void onVideoEnd(String key) {
                Log.e("FullVideo", "onVideoEnd---key:" + key);
                requestSignIn();
            }

            @Override
            public void onClick() {
                Log.e("FullVideo", "onClick---");
            }

            @Override
            public void onClose(String key) {
                Log.e("FullVideo", "onClose---key:" + key);
            }
        });
    }

    /**
     * 签到
     */
    public final void requestSignIn() {
        d.l.c.l.b_2 request = d.l.c.b_2.e(SignInActivity.this);
        request.b("SignIn");
        ((d.l.c.l.e_2) request).p(new d.l.c.j.a_2<ApiResult<Object>>(this){

            @Override
            public void b(ApiResult<Object> result) {
                i_2.f(result.getMsg());
                // A nonzero code stops here after the message, leaving the calendar, streak and
                // button as they were.
                if (result.getCode() != 0) return;
                // loadData runs asynchronously, so the dialog below gets continuousDays from the
                // last completed load, the streak before this check-in; SigninDialog adds today.
                loadData();
                d.o.b.a_2.a_3 dialogBuilder = new d.o.b.a_2.a_3(SignInActivity.this);
                dialogBuilder.i(true);
                BasePopupView popup = new SigninDialog(SignInActivity.this,continuousDays);
                dialogBuilder.d(popup);
                popup.J();
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public boolean isLazyLoad() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    public void initView() {
        StatusBarUtil.setColor(this, statusBarColor);
        StatusBarUtil.setLightMode(this);
        titleBar = findViewById(R.id.title_bar);
        signButton = findViewById(R.id.sign_in_button);
        signRecyclerView = findViewById(R.id.sign_in_list);
        continuousDaysText = findViewById(R.id.sign_in_days);
        monthText = findViewById(R.id.sign_in_month);
        // On notched screens the title bar is padded down by the status bar height so its content
        // sits below the status bar.
        if (AppUtil.hasNotch(this)) {
            titleBar.setPadding(0,AppUtil.getStatusBarHeight(this),0,0);
        }
        // The adapter starts with no data; this screen fills it only through setNewData in
        // loadData's response.
        signAdapter = new CalendarAdapter(null);
        signRecyclerView.setAdapter(signAdapter);
    }

    @Override
    public void initListeners() {
        signButton.setOnClickListener(view -> onSignClick(view));
    }

    @Override
    public void loadData() {
        d.l.c.l.b_2 request = d.l.c.b_2.e(SignInActivity.this);
        request.b("GetSignIn");
        ((d.l.c.l.e_2) request).p(new d.l.c.j.a_2<ApiResult<SignInData>>(this){
            @Override
            public void b(ApiResult<SignInData> result) {
                if (result.getCode() != 0) {
                    i_2.f(result.getMsg());
                    return;
                }
                signAdapter.setNewData(result.getData().getSignIn());
                if (result.getData().getIsSign() == 1) {
                    signButton.setText("已签到");
                }
                continuousDays = result.getData().getContinueDay();
                continuousDaysText.setText("您已连续签到"+result.getData().getContinueDay()+"天");
                // Only the first record is read. Its day is split on dashes, and the first two
                // parts label the whole calendar as year and month.
                String firstDay = !result.getData().getSignIn().isEmpty()?result.getData().getSignIn().get(0).getDay():"";
                String[] dateParts = firstDay.split("-");
                // 没有签到记录或日期格式不符时不显示年月
                if (dateParts.length > 1) {
                    monthText.setText(dateParts[0]+"年"+dateParts[1]+"月");
                }
            }

            @Override
            public void f(Exception e) {
                super.f(e);
                i_2.f(e.getMessage());
            }
        });
    }

    @Override
    public void onDestroy() {
        // The last ad object is released before the base class teardown runs.
        if (fullVideo != null) {
            fullVideo.destory();
        }
        super.onDestroy();
    }
}
