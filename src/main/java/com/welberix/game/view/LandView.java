/*
 * Shows two images in a RelativeLayout: a background image and a foreground image. Every
 * constructor calls initViews, which inflates the layout and sets a fixed starting background with
 * an empty foreground. setBgView replaces the background at once, while setShowView loads the
 * foreground through Glide with rounded corners.
 */
package com.welberix.game.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welberix.shop365.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public class LandView extends RelativeLayout {

    public ImageView bgView;
    public ImageView showView;

    public final void initViews() {
        // Passing true attaches the inflated children to this view, so the findViewById calls
        // right after can find them.
        LayoutInflater.from(getContext().getApplicationContext()).inflate(R.layout.layout_land, this, true);
        bgView = findViewById(R.id.bgView);
        showView = findViewById(R.id.showView);
        bgView.setImageResource(R.drawable.ic_land_show_cj);
        // Resource id 0 clears the image, so the foreground stays empty until setShowView is
        // called.
        showView.setImageResource(0);
    }

    public LandView(Context context) {
        super(context);
        initViews();
    }

    public LandView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public LandView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Takes a drawable resource id and sets it synchronously, with no transformation.
     */
    public void setBgView(int id){
        bgView.setImageResource(id);
    }

    public void setShowView(int id){
        // Corner radius is 1 pixel; Glide loads asynchronously into showView, and the request is
        // tied to that view's lifecycle.
        RoundedCorners transformation=new RoundedCorners(1);
        Glide.with(showView).load(id)
                .optionalTransform(transformation)
                .transform(transformation)
                .into(showView);
    }
}
