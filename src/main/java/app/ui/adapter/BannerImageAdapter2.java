package app.ui.adapter;

import android.app.Activity;
import android.widget.ImageView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import d.f.a.o.b_2;
import d.f.a.o.o.j;
import d.f.a.s.f_2;
import d.g.a.a.a.a_2;
import app.list.decor.AppUtil;

import java.util.List;

/**
 * 用来显示图片
 */
public class BannerImageAdapter2 extends a_2<String, BaseViewHolder> {
    public BannerImageAdapter2(List<String> data) {
        super(2131493019,data);
    }

    @Override
    public void h(BaseViewHolder holder, String pic){
        ImageView image = holder.findView(2131297294);
        // o() must be an Activity; nothing is bound once it is destroyed.
        if (!AppUtil.isActivityDestroyed((Activity) o())) {
            // The options object is built again on every bind.
            f_2 options=new  f_2()
            .f(j.a)
                    .V(Integer.MIN_VALUE,Integer.MIN_VALUE)
                    .i(b_2.PREFER_RGB_565)
                    .W(2131231137)
                    .h(2131231137);

            d.f.a.j m=d.f.a.b_2.t(o());

            m.z(options);

            m.u(pic).v0(image);
        }
    }

}
