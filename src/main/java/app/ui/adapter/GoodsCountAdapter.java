/*
 * Binds goods lines to item_goodcount rows whose layout depends on the source string given at
 * construction. A source containing "order" shows a read-only quantity, "cart" an editable one,
 * and "商品列表" a summary with discount text and subtotal; any other source shows the editable
 * counter like cart. The plus and minus handlers change the number shown in the row and write it
 * back into the item, and for cart sources into its sell number too. They then call the optional
 * OnCalcListener so the owner can recompute totals.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.welberix.shop365.R;
import com.welberix.shop365.http.entity.GoodsInfoBean;
import com.welberix.shop365.ui.dialog.GoodsPickUpDialog;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.makeramen.roundedimageview.RoundedImageView;

import app.shop.core.listener.OnCalcListener;
import app.list.decor.AppUtil;
import d.l.f.i_2;

import java.util.List;

public class GoodsCountAdapter extends BaseQuickAdapter<GoodsInfoBean, BaseViewHolder> {

    /**
     * Matched with contains, not equals, so any text holding "cart" counts as cart. Both convert
     * and the two counter handlers test it.
     */
    public String source;
    /**
     * Optional. While it is null, counter clicks still update the item but notify no one.
     */
    public OnCalcListener calcListener;

    public GoodsCountAdapter(List<GoodsInfoBean> data, String source, String unusedFlag) {
        super(R.layout.item_goodcount, data);
        this.source = source;
    }

    /**
     * Reads the current count back from the TextView, so that text must be a plain integer or
     * Integer.valueOf throws NumberFormatException.
     */
    private void increaseCount(TextView tv_goods_count_show, GoodsInfoBean item, View view) {
        // 当前数量
        int cNumber = Integer.valueOf(tv_goods_count_show.getText().toString());
        // Raises the count only while it is below stock: with stock 3, clicks take the count
        // 1→2→3, and the next click takes the else branch.
        if (cNumber < item.getScount()) {
            int addOne = cNumber + 1;
            tv_goods_count_show.setText(String.valueOf(addOne));
            item.setGoodsNum(addOne);
            if (source.contains("cart")) {
                item.setSellNumber(addOne);
            }
            // Fires after the item is updated, so the listener already sees the new count.
            if (calcListener != null)
                calcListener.onCalc();
        } else {
            // At the stock limit the count stays unchanged, and i_2.f is called with the text for
            // insufficient stock.
            i_2.f("库存不足");
        }

    }

    private void decreaseCount(TextView tv_goods_count_show, GoodsInfoBean item, View view) {
        // 当前数量
        int cNumber = Integer.valueOf(tv_goods_count_show.getText().toString());
        // The count never drops below 1. At 1 a click changes nothing and the listener is not
        // called.
        if (cNumber > 1) {
            int decreaseOne = cNumber - 1;
            tv_goods_count_show.setText(String.valueOf(decreaseOne));

            item.setGoodsNum(decreaseOne);
            if (source.contains("cart")) {
                item.setSellNumber(decreaseOne);
            }
            if (calcListener != null)
                calcListener.onCalc();
        }

    }

    /**
     * Creates a GoodsPickUpDialog from the item's goods name and order id, and hands it to an
     * XPopup builder.
     */
    private void showPickDialog(GoodsInfoBean item, View view) {
        XPopup.Builder popupBuilder = new XPopup.Builder(getContext());
        popupBuilder.i(true);
        BasePopupView basePopupView = new GoodsPickUpDialog(getContext(), item.getGoodsName(), item.getOrderId());
        popupBuilder.asCustom(basePopupView);
        basePopupView.J();
    }

    @Override
    public void convert(BaseViewHolder helper, GoodsInfoBean item) {

        RoundedImageView iv_good_pic = helper.findView(R.id.iv_goodcount_pic);
        TextView shapeTextView = helper.findView(R.id.stv_goodcount_tag);
        TextView tv_price = helper.findView(R.id.tv_goodcount_price);
        // 减号
        TextView iv_decrease = helper.findView(R.id.iv_decrease);
        // +号
        TextView iv_increase = helper.findView(R.id.iv_increase);
        // 数量
        TextView tv_goods_count_show = helper.findView(R.id.tv_goods_count_show);

        helper.setText(R.id.tv_goodcount_name, item.getGoodsName());

        // The first entry of the thumbnails list is used. The single thumbnail field is the
        // fallback when the list is null or empty.
        String thumbnail = "";
        if (item.getThumbnails() != null && !item.getThumbnails().isEmpty()) {
            thumbnail = item.getThumbnails().get(0);
        } else {
            thumbnail = item.getThumbnail();
        }
        if (!AppUtil.isDestroyed((Activity) getContext())) {
            Glide.with(getContext()).load(thumbnail).placeholder(R.mipmap.aifa_icon).error(R.mipmap.aifa_icon).into(iv_good_pic);
        }

        // The line price is formatted from its string form. A value that formats to "0.00" hides
        // the view with INVISIBLE, so its space stays in the layout.
        if (AppUtil.formatPrice(""+item.getLinePrice()).equals("0.00")) {
            tv_price.setVisibility(View.INVISIBLE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
        }

        if (item.getShowTag() == 1) {
            shapeTextView.setVisibility(View.VISIBLE);
        } else {
            shapeTextView.setVisibility(View.GONE);
        }
        // 添加操作
        iv_increase.setOnClickListener(v -> increaseCount(tv_goods_count_show, item, v));
        // 减少操作
        iv_decrease.setOnClickListener(v -> decreaseCount(tv_goods_count_show, item, v));
        // The contains tests run in this order, so a source holding both "order" and "cart" is
        // laid out as an order. The click listeners above are replaced on every bind, so a
        // recycled row always acts on the item now bound.
        if (source.contains("order")) {
            // + - 不显示
            tv_goods_count_show.setText(item.getGoodsNum() + "");
            iv_increase.setVisibility(View.INVISIBLE);
            iv_decrease.setVisibility(View.INVISIBLE);
        } else if (source.contains("cart")) {
            tv_goods_count_show.setText(item.getGoodsNum() + "");
            iv_increase.setVisibility(View.VISIBLE);
            iv_decrease.setVisibility(View.VISIBLE);
        } else if (source.contains("商品列表")){
            // This source empties the count text and hides both buttons with GONE. Hidden views
            // get no clicks, so the handlers never parse the empty text.
            tv_goods_count_show.setText("");
            // 数量和加减号都不显示
            iv_increase.setVisibility(View.GONE);
            iv_decrease.setVisibility(View.GONE);
        } else{
            tv_goods_count_show.setText(item.getGoodsNum() + "");
            iv_increase.setVisibility(View.VISIBLE);
            iv_decrease.setVisibility(View.VISIBLE);
        }

        TextView tv_fold_price = helper.findView(R.id.tv_fold_price);
        TextView tv_fold_price_detail = helper.findView(R.id.tv_fold_price_detail);
        RelativeLayout rl_inc_container = helper.findView(R.id.rl_inc_container);
        TextView tv_take_meal1 = helper.findView(R.id.tv_take_meal1);
        // Hidden on every bind, whatever the source.
        rl_inc_container.setVisibility(View.GONE);

        // Same source test as above. The 商品列表 summary shows "X" plus goodsNum, for example "X2",
        // and the formatted subtotal. Every other source shows the stock and leaves the total
        // empty.
        if (source.contains("商品列表")) {
            // Only isDiscount 0 hides the discount views. Any other value shows them, with
            // getDiscountDesc() as the detail text.
            if (item.getIsDiscount() == 0) {
                tv_fold_price.setVisibility(View.GONE);
                tv_fold_price_detail.setVisibility(View.GONE);
            } else {
                tv_fold_price.setVisibility(View.VISIBLE);
                tv_fold_price_detail.setVisibility(View.VISIBLE);
                tv_fold_price_detail.setText(item.getDiscountDesc());
            }
            helper.setText(R.id.tv_goods_num, "X" + item.getGoodsNum());
            helper.setText(R.id.tv_goodcount_total, AppUtil.formatPrice(item.getSubtotal()));
            tv_take_meal1.setVisibility(View.GONE);
            helper.setText(R.id.tv_left_desc, "");
        } else {
            tv_take_meal1.setVisibility(View.GONE);
            tv_fold_price.setVisibility(View.GONE);
            tv_fold_price_detail.setVisibility(View.GONE);
            helper.setText(R.id.tv_left_desc, "数量");
            helper.setText(R.id.tv_goods_num, "库存 " + (int) item.getScount());
            helper.setText(R.id.tv_goodcount_total, "");
        }

        tv_take_meal1.setOnClickListener(v -> showPickDialog(item, v));
    }

    /**
     * The handlers read calcListener when clicked, so a listener set after binding still applies
     * to rows already shown.
     */
    public void setOnCalcListener(OnCalcListener calcListener) {
        this.calcListener = calcListener;
    }
}
