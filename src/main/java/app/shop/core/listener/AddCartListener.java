/*
 * A two-method callback for goods rows, whose methods get the same view, position and goods, so
 * every implementer supplies both.
 */
package app.shop.core.listener;

import android.view.View;

import com.welberix.shop365.http.entity.GoodsInfoBean;

/**
 * Told after a goods row went into the cart, with the row view, its position and its goods.
 */
public interface AddCartListener {
    void onAddCart(View view, int position, GoodsInfoBean goodsInfo);

    void onAddCartClick(View view, int position, GoodsInfoBean goodsInfo);
}
