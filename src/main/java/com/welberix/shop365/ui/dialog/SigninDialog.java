/*
 * Shows a full-screen sign-in result with the streak count and a rotating icon. D() builds the
 * colored HTML label, loads R.anim.anim_loading with a linear interpolator, and makes a tap
 * anywhere on the container call s(). G() starts the rotation on loadingIcon and E() clears it,
 * and both rely on the fields that D() assigns.
 */
package com.welberix.shop365.ui.dialog;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welberix.shop365.R;
import com.lxj.xpopup.impl.FullScreenPopupView;

//签到弹窗，显示连续签到天数
public class SigninDialog extends FullScreenPopupView {

    public int continuousDays;

    public Animation rotateAnimation;
    public ImageView loadingIcon;

    public SigninDialog(@NonNull Context context,int continuousDays) {
        super(context);

        // The stored count is one more than the argument: passing 4 makes the label read 已连续签到 5
        // 天.
        this.continuousDays=continuousDays+1;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_sign_in;
    }

    @Override
    public void D() {
        super.D();
        //已连续签到 x 天
        StringBuilder stringBuilder=new StringBuilder();
        stringBuilder
                .append("<font color='#FFFFFF'>已连续签到 </font>")
                .append("<font color='#FFD066'>")
                .append(continuousDays)
                .append("</font><font color='#FFFFFF'> 天</font>");

        LinearLayout container=findViewById(R.id.container);
        loadingIcon=findViewById(R.id.loading_icon);
        container.setOnClickListener(this::onCloseClick);

        //初始化动画
        rotateAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_loading);
        LinearInterpolator lin = new LinearInterpolator();
        // Setting the interpolator here overrides whatever the animation resource declares, so the
        // rotation runs at a constant rate.
        rotateAnimation.setInterpolator(lin);

        //展示连续签到天数
        ((TextView)findViewById(R.id.tv_continuous_day)).setText(Html.fromHtml(stringBuilder.toString()));

    }

    private void onCloseClick(View view) {
        s();
    }

    @Override
    public void E() {
        super.E();
        // loadingIcon is assigned only in D(), so this guard covers E() running before D().
        if(loadingIcon==null )
            return;

        loadingIcon.clearAnimation();
    }

    @Override
    public void G() {
        super.G();

        if(rotateAnimation!=null)
           loadingIcon.startAnimation(rotateAnimation);
    }
}
