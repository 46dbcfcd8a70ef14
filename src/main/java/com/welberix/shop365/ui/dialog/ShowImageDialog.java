/*
 * Shows a centered popup whose only content is an image that Glide loads from imageUrl in D(). No
 * placeholder or error image is set, so a failed load leaves the view as inflated. The context
 * must be an Activity because of the cast before the isDestroyed check.
 */
package com.welberix.shop365.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.welberix.shop365.R;
import com.lxj.xpopup.core.CenterPopupView;

import app.list.decor.AppUtil;
import com.bumptech.glide.Glide;

public class ShowImageDialog extends CenterPopupView {
    public String imageUrl;

    public ShowImageDialog(@NonNull Context context,String imageUrl) {
        super(context);
        this.imageUrl=imageUrl;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.dialog_show_img;
    }

    @Override
    public void D() {
        super.D();

        ImageView showIv=findViewById(R.id.show_iv);
        if(!AppUtil.isDestroyed((Activity) getContext()))
            Glide.with(getContext()).load(imageUrl).into(showIv);
    }
}
