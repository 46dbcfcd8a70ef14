/*
 * Binds each shipping-address entry to an item_address_layout row, showing the contact's name and
 * phone, the joined address, the default-address markers and the edit controls. The public
 * editMode flag is read on every bind to show or hide the rl_bj block. setEditMode changes that
 * flag and rebinds all rows, so the whole list switches at once. An entry with id -1 gets the add
 * button instead of the edit icon and text.
 */
package app.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.AddressDataBean;
import com.welberix.shop365.ui.view.SmoothCheckBox;
import com.hjq.shape.view.ShapeTextView;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressDataBean.AddressListBean, BaseViewHolder> {
    /**
     * Read only inside convert. Change it through setEditMode so visible rows refresh; a direct
     * write shows only on rows bound later.
     */
    public boolean editMode = false;

    public AddressAdapter(List<AddressDataBean.AddressListBean> data) {
        super(R.layout.item_address_layout, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AddressDataBean.AddressListBean item) {
        helper.setText(R.id.tv_address_cpd, item.getSname() + " " + item.getPhone());
        ImageView iv_zkxz = helper.findView(R.id.iv_zkxz);
        TextView tv_mr = helper.findView(R.id.tv_mr);
        TextView tv_bj = helper.findView(R.id.tv_bj);
        ImageView iv_bj = helper.findView(R.id.iv_bj);
        ShapeTextView tv_add = helper.findView(R.id.tv_add);
        SmoothCheckBox smoothCheckBox = helper.findView(R.id.smoothCheckBox);
        TextView tv_address = helper.findView(R.id.tv_address);
        RelativeLayout rl_bj = helper.findView(R.id.rl_bj);
        if (editMode) {
            rl_bj.setVisibility(View.VISIBLE);
        } else {
            rl_bj.setVisibility(View.GONE);
        }
        // The four parts are joined with no separator, so province "A", city "B", area "C" and
        // address "D" show as "ABCD".
        tv_address.setText(item.getProvince() + item.getCity() + item.getArea() + item.getAddress());
        // Only the exact string "1" marks the default address. getIsDefault() must not be null, or
        // this call throws NullPointerException.
        if (item.getIsDefault().equals("1")) {
            iv_zkxz.setImageResource(R.mipmap.shdz_xz);
            smoothCheckBox.setChecked(true);
            tv_mr.setVisibility(View.VISIBLE);
        } else {
            smoothCheckBox.setChecked(false);
            iv_zkxz.setImageResource(R.mipmap.shdz_qxz);
            tv_mr.setVisibility(View.GONE);
        }

        // An id of -1 marks a row that offers adding in place of editing, so the two control sets
        // are always shown opposite each other.
        if (item.getId() == -1) {
            tv_add.setVisibility(View.VISIBLE);
            tv_bj.setVisibility(View.GONE);
            iv_bj.setVisibility(View.GONE);
        } else {
            tv_add.setVisibility(View.GONE);
            tv_bj.setVisibility(View.VISIBLE);
            iv_bj.setVisibility(View.VISIBLE);
        }

    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

}
