package app.list.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GRID MODE HAS ONLY (spacing , spanCount)
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * Spacing
     */
    public int spacing;
    /**
     * Span Count
     */
    public int spanCount;

    public GridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    /**
     * Whether the item measured last was in the first column. The offsets read each item's own
     * column, so items may be measured in any order.
     */
    public boolean leftEdgePending = false;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int viewWidth = parent.getWidth();
        int screenWidth = parent.getWidth();
        // space left over per column once the spacing between columns is taken out
        int column = viewWidth / spanCount - (int) ((screenWidth - (float) spacing * (spanCount - 1)) / spanCount);

        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();// item position
        int column1 = position % spanCount; // item column
        int row = position + 1;
        int total = spanCount;
        // Items in the first row get no top offset. A spanCount of 0 throws ArithmeticException
        // above.
        if (position < total) {
            outRect.top = 0;
        } else {
            outRect.top = spacing;
        }
        if (column1 == 0) {
            outRect.left = 0;
            outRect.right = column;
            leftEdgePending = true;
        } else if (row % total == 0) {
            leftEdgePending = false;
            outRect.right = 0;
            outRect.left = column;
        } else if (column1 == 1) {
            leftEdgePending = false;
            outRect.left = spacing - column;
            if ((position + 2) % total == 0) {
                outRect.right = spacing - column;
            } else {
                outRect.right = spacing / 2;
            }
        } else if ((position + 2) % total == 0) {
            leftEdgePending = false;
            outRect.left = spacing / 2;
            outRect.right = spacing - column;
        } else {
            leftEdgePending = false;
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        outRect.bottom = 0;
    }
}
