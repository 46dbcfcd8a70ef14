/*
 * A single-method callback, so an adapter's owner can pass a lambda and tell clicks apart by the
 * int it receives.
 */
package app.shop.client.listener;

import android.view.View;

/**
 * Click on a list row or on a view inside it; position is the row, or a code the adapter
 * chooses (the cart adapters pass 1 and 0 for their two row buttons).
 */
public interface OnListItemClickListener {
    void onItemClick(View view, int position);
}
