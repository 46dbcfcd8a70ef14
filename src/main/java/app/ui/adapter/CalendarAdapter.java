/*
 * Binds sign-in days into tiles that show month and day, an icon chosen by status, and connector
 * lines to the neighbouring tiles. Line visibility is worked out from the adapter position on the
 * assumption of seven tiles per row.
 */
package app.ui.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welberix.shop365.R;
import app.shop.model.SignInData.SignInDay;

import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<SignInDay, BaseViewHolder> {
    public CalendarAdapter(List<SignInDay> data) {
        super(R.layout.item_signin,data);
    }


    @Override
    public void convert(BaseViewHolder holder, SignInDay item){
        RoundedImageView image = holder.findView(R.id.item_signin_image);
        // getDay must hold at least three dash-separated parts. A value shaped Y-M-D is shown as
        // M.D, and fewer parts throw ArrayIndexOutOfBoundsException.
        String[] day =item.getDay().split("-");
        holder.setText(R.id.item_signin_date,day[1]+"."+day[2]);
       //图标显示逻辑
        if (item.getStatus()==0){
            image.setImageResource(R.drawable.sign_day_unsigned);
        }else if (item.getStatus()==1){
            image.setImageResource(R.drawable.sign_day_signed);
        }else {
            // Any status other than 0 or 1 falls back to this third icon.
            image.setImageResource(R.drawable.sign_day_other);
        }

        //控制左右两侧视图的显示
        View leftView = holder.findView(R.id.item_signin_left_line);
        View rightView = holder.findView(R.id.item_signin_right_line);
        if (holder.getLayoutPosition() % 7 == 0) {
            //左边 7，14，21，28...  表示整行的第一个，隐藏
            leftView.setVisibility(View.GONE);
        } else {
            //不是整行的第一个，显示
            leftView.setVisibility(View.VISIBLE);
        }
        //右边  6 13 20 27 ...
        if ((holder.getLayoutPosition() -6)  % 7 == 0 || holder.getLayoutPosition()==getData().size()-1) {
            //表示整行的最后一个，和最后一个，隐藏
            rightView.setVisibility(View.GONE);
        } else {
            //不是整行的最后一个，显示
            rightView.setVisibility(View.VISIBLE);
        }


    }
}
