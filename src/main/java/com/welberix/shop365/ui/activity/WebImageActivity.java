/*
 * Displays one remote image under a title, both taken from intent extras, on a full-screen
 * background. Glide loads the URL into the banner ImageView, skipping the memory cache, and shows
 * a default banner while loading and on error. When the image arrives, the listener resizes the
 * view's height so that the image fills the current width at its own aspect ratio.
 */
package com.welberix.shop365.ui.activity;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.jaeger.library.StatusBarUtil;
import com.welberix.shop365.base.BaseActivity;
import com.hjq.bar.TitleBar;
import com.welberix.shop365.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import app.list.decor.AppUtil;

public class WebImageActivity extends BaseActivity {

    public TitleBar titleBar;
    public ImageView imageView;
    public RelativeLayout rootLayout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_webimage;
    }

    @Override
    public void initView() {
        StatusBarUtil.setTranslucentForImageView(this, loadingView);
        StatusBarUtil.setLightMode(this);
        String title = getIntent().getStringExtra(EXTRA_OBJ);
        String url = getIntent().getStringExtra(EXTRA_OBJ_OTHER1);
        rootLayout = findViewById(R.id.root_layout);
        titleBar = findViewById(R.id.title_bar);
        imageView = findViewById(R.id.image_banner);

        titleBar.setTitle(title);
        rootLayout.setBackgroundResource(R.drawable.bg);
        // Glide.with rejects an activity that is already destroyed, so loading stops here in that
        // case.
        if (AppUtil.isActivityDestroyed(this)) return;

        Glide.with(this)
                .load(url)
                .skipMemoryCache(true)
                // 图片加载完成后按控件宽度等比计算高度
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide go on to show the error drawable set further
                        // down.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (null==imageView) return false;
                        // FIT_XY stretches the drawable to the view bounds, so the height computed
                        // below alone decides the final proportion.
                        if (imageView.getScaleType() != ImageView.ScaleType.FIT_XY)
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();

                        //获得imageView中Image的宽
                        final int lw = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
                        //获得drawable的宽高
                        final int dw = resource.getIntrinsicWidth();
                        final int dh = resource.getIntrinsicHeight();

                        float scale;

                        // Worked case: a content width of 1080 and a 750x300 image give a scale of
                        // 1.44 and a height of 432, to which the top and bottom padding is added.
                        scale = (float) lw / (float) dw;
                        int dch = Math.round(dh * scale);
                        layoutParams.height = dch + imageView.getPaddingTop() + imageView.getPaddingBottom();

                        imageView.setLayoutParams(layoutParams);

                        // False here means the listener only adjusts the layout, and Glide still
                        // sets the drawable on the view itself.
                        return false;
                    }
                })
                //设置错误占位图
                .error(R.drawable.default_banner)
                .placeholder(R.drawable.default_banner)
                .into(imageView);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void initListeners() {

    }
    @Override
    public
    boolean isLazyLoad() {
        return false;
    }
}
