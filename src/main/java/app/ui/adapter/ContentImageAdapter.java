/*
 * Binds a list of image URL strings to rows of item_goods_iamge and loads each one into the row's
 * image view with Glide. convert checks that the host activity is still alive, builds the request
 * options and then loads the string into the view.
 */
package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;
import app.list.decor.AppUtil;

import java.util.List;

/**
 * 用来显示图片
 */
public class ContentImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ContentImageAdapter(List<String> data) {
        super(R.layout.item_goods_iamge,data);
    }

    @Override
    public void convert(BaseViewHolder holder, String pic){
        ImageView image = holder.findView(R.id.item_goods_iamge_image);
        // getContext() must be an Activity; nothing is bound once it is destroyed.
        if (!AppUtil.isActivityDestroyed((Activity) getContext())) {
            // The options object is built again on every bind.
            RequestOptions options=new  RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .override(Integer.MIN_VALUE,Integer.MIN_VALUE)
                    .format(DecodeFormat.PREFER_RGB_565)
                    .placeholder(R.drawable.image_placeholder)
                    .error(R.drawable.image_placeholder);

            com.bumptech.glide.RequestManager m=com.bumptech.glide.Glide.with(getContext());

            m.setDefaultRequestOptions(options);

            m.load(pic).into(image);
        }
    }

}
