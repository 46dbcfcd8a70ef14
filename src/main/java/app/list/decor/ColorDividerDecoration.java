/*
 * Draws solid-color dividers around RecyclerView items in grids, vertical lists and horizontal
 * lists. getItemOffsets first reserves room for each divider, and onDraw then paints into that
 * room. Both ask the same four predicates (isFirstRow, isLastRow, isFirstColumn, isNotRowEnd)
 * which sides get a divider, so changing a predicate moves space and paint together. includeEdges
 * adds the outer border, and skipFirst sets the first item apart and shifts every later position
 * down by one.
 */
package app.list.decor;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    /**
     * paint with divider.
     */
    public Paint dividerPaint;

    /**
     * height or width of divider in px.
     */
    public int dividerSize = 2;

    /**
     * whether include edges.
     */
    public boolean includeEdges = false;

    /**
     * color hex like #000000
     */
    public String colorHex = "#ECECEC";

    /** whether skip first item. */
    public boolean skipFirst = false;

    public ColorDividerDecoration() {
        // dividerPaint starts out null; building it here from the default color lets the
        // decoration draw without a setColorHex call.
        setColorHex(colorHex);
    }

    /**
     * Reserves dividerSize on each side that the predicates select and 0 elsewhere; onDraw later
     * fills exactly those strips.
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
            @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Throws NullPointerException when no adapter is attached.
        int adapterItemCount =
                Objects.requireNonNull(parent.getAdapter()).getItemCount();
        int viewAdapterPosition = parent.getChildAdapterPosition(view);
        // With skipFirst the offsets follow the same shift as the drawing below.
        if (skipFirst) {
            if (viewAdapterPosition == 0) {
                int edge = includeEdges ? dividerSize : 0;
                // The first item gets the edge width on left, top and right, and always a full
                // bottom divider that sets it off from the items after it.
                outRect.set(edge, edge, edge, dividerSize);
                return;
            }
            // After the shift, with span 2 the adapter positions 1 and 2 both fall in the first
            // grid row.
            viewAdapterPosition--;
        }
        int spanCount;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // A grid uses its own span count and a vertical list acts as one column; horizontal lists
        // and any other manager use 0, which the predicates treat as one row where every item gets
        // a right divider.
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL) {
            spanCount = 1;
        } else {
            spanCount = 0;
        }

        int left =
                isFirstColumn(viewAdapterPosition, spanCount, adapterItemCount) ? dividerSize : 0;
        int top = isFirstRow(viewAdapterPosition, spanCount, adapterItemCount) ? dividerSize : 0;
        int right =
                isNotRowEnd(viewAdapterPosition, spanCount, adapterItemCount) ? dividerSize : 0;
        int bottom =
                isLastRow(viewAdapterPosition, spanCount, adapterItemCount) ? dividerSize : 0;
        // Example: span 3, 7 items, no edges, position 4. Left and top are 0. (4+1)%3 is 2, so
        // right is dividerSize. Row 2 is not the last of 3, so bottom is dividerSize.
        outRect.set(left, top, right, bottom);
    }

    /**
     * RecyclerView calls onDraw before drawing its children, so the dividers show in the gaps the
     * offsets left; managers that are neither grid nor linear get nothing drawn.
     */
    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The grid check must come first because GridLayoutManager extends LinearLayoutManager.
        if (layoutManager instanceof GridLayoutManager) {
            drawGridDividers(canvas, parent);
        } else if (layoutManager instanceof LinearLayoutManager) {
            drawLinearDividers(canvas, parent);
        }
    }

    /**
     * draw grid dividers.
     *
     * @param canvas the canvas
     * @param parent the parent
     */
    public final void drawGridDividers(Canvas canvas, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        final int spanCount = layoutManager.getSpanCount();
        // Positions and count are the adapter's, as in getItemOffsets, so a scrolled list draws
        // its dividers where their space was reserved.
        int childCount = layoutManager.getChildCount();
        int itemCount = parent.getAdapter().getItemCount();
        // Only attached children are visited, so only the visible items get their dividers
        // painted.
        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int item = parent.getChildAdapterPosition(view);
            // With skipFirst the first item is treated apart: it always gets a bottom divider and
            // gets the other sides only with edges. The rest shift down by one, so the second
            // item counts as position 0.
            if (skipFirst) {
                if (item == 0) {
                    if (includeEdges) {
                        drawTopDivider(canvas, view, params);
                        drawLeftDivider(canvas, view, params);
                        drawRightDivider(canvas, view, params);
                    }
                    drawBottomDivider(canvas, view, params);
                    continue;
                } else {
                    item = item - 1;
                }
            }
            // Each side is drawn under the same test and arguments that reserved its offset in
            // getItemOffsets, so the strip lands in that reserved space.
            if (isFirstRow(item, spanCount, itemCount)) {
                drawTopDivider(canvas, view, params);
            }
            if (isLastRow(item, spanCount, itemCount)) {
                drawBottomDivider(canvas, view, params);
            }
            if (isFirstColumn(item, spanCount, itemCount)) {
                drawLeftDivider(canvas, view, params);
            }
            if (isNotRowEnd(item, spanCount, itemCount)) {
                drawRightDivider(canvas, view, params);
            }
        }
    }

    /**
     * draw linear dividers.
     *
     * @param canvas the canvas
     * @param parent the parent
     */
    public final void drawLinearDividers(Canvas canvas, RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The casts rely on onDraw having checked for LinearLayoutManager; any orientation other
        // than vertical is drawn as horizontal.
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        int childCount = ((LinearLayoutManager) layoutManager).getChildCount();
        if (orientation == RecyclerView.VERTICAL) {
            drawVerticalDividers(childCount, canvas, parent);
        } else {
            drawHorizontalDividers(childCount, canvas, parent);
        }
    }

    /**
     * draw vertical dividers
     *
     * @param canvas the canvas
     * @param parent the parent
     */
    public final void drawVerticalDividers(int childCount, Canvas canvas, RecyclerView parent) {
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int item = parent.getChildAdapterPosition(view);
            if (skipFirst) {
                if (item == 0) {
                    if (includeEdges) {
                        drawTopDivider(canvas, view, params);
                        drawLeftDivider(canvas, view, params);
                        drawRightDivider(canvas, view, params);
                    }
                    drawBottomDivider(canvas, view, params);
                    continue;
                } else {
                    item = item - 1;
                }
            }
            // RecyclerView.VERTICAL equals 1, so these calls pass a span count of 1, the value
            // getItemOffsets uses for a vertical list.
            if (isFirstRow(item, RecyclerView.VERTICAL, itemCount)) {
                drawTopDivider(canvas, view, params);
            }
            if (isLastRow(item, RecyclerView.VERTICAL, itemCount)) {
                drawBottomDivider(canvas, view, params);
            }
            if (isFirstColumn(item, RecyclerView.VERTICAL, itemCount)) {
                drawLeftDivider(canvas, view, params);
            }
            if (isNotRowEnd(item, RecyclerView.VERTICAL, itemCount)) {
                drawRightDivider(canvas, view, params);
            }
        }
    }

    /**
     * draw horizontal dividers.
     *
     * @param canvas the canvas
     * @param parent the parent
     */
    public final void drawHorizontalDividers(int childCount, Canvas canvas, RecyclerView parent) {
        int itemCount = parent.getAdapter().getItemCount();
        for (int i = 0; i < childCount; ++i) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int item = parent.getChildAdapterPosition(view);
            if (skipFirst) {
                if (item == 0) {
                    if (includeEdges) {
                        drawTopDivider(canvas, view, params);
                        drawLeftDivider(canvas, view, params);
                        drawRightDivider(canvas, view, params);
                    }
                    drawBottomDivider(canvas, view, params);
                    continue;
                } else {
                    item = item - 1;
                }
            }
            // RecyclerView.HORIZONTAL equals 0, so the predicates take their span-0 branch, as
            // getItemOffsets does for a horizontal list.
            if (isFirstRow(item, RecyclerView.HORIZONTAL, itemCount)) {
                drawTopDivider(canvas, view, params);
            }
            if (isLastRow(item, RecyclerView.HORIZONTAL, itemCount)) {
                drawBottomDivider(canvas, view, params);
            }
            if (isFirstColumn(item, RecyclerView.HORIZONTAL, itemCount)) {
                drawLeftDivider(canvas, view, params);
            }
            if (isNotRowEnd(item, RecyclerView.HORIZONTAL, itemCount)) {
                drawRightDivider(canvas, view, params);
            }
        }
    }

    /**
     * draw left divider.
     *
     * @param canvas the canvas
     * @param view the view
     * @param params the params
     */
    public final void drawLeftDivider(Canvas canvas, View view, RecyclerView.LayoutParams params) {
        // A strip dividerSize wide just outside the left margin, covering the item's height plus
        // its margins. For example, left 100 with no margin and size 2 gives x 98 to 100.
        final int top = view.getTop() - params.topMargin;
        final int left = view.getLeft() - params.leftMargin - dividerSize;
        final int right = left + dividerSize;
        final int bottom = view.getBottom() + params.bottomMargin;
        canvas.drawRect(left, top, right, bottom, dividerPaint);
    }

    /**
     * draw top divider.
     *
     * @param canvas the canvas
     * @param view the view
     * @param params the params
     */
    public final void drawTopDivider(Canvas canvas, View view, RecyclerView.LayoutParams params) {
        // Extends dividerSize past both side margins, so the strip also covers the corners where
        // the left and right dividers meet it.
        final int left = view.getLeft() - params.leftMargin - dividerSize;
        final int right = view.getRight() + params.rightMargin + dividerSize;
        final int bottom = view.getTop() - params.topMargin;
        final int top = bottom - dividerSize;

        canvas.drawRect(left, top, right, bottom, dividerPaint);
    }

    /**
     * draw right divider.
     *
     * @param canvas the canvas
     * @param view the view
     * @param params the params
     */
    public final void drawRightDivider(Canvas canvas, View view, RecyclerView.LayoutParams params) {
        // Mirror of drawLeftDivider: a strip dividerSize wide that starts at the outer edge of the
        // right margin.
        final int top = view.getTop() - params.topMargin;
        final int children = view.getRight();
        final int right = children + params.rightMargin + dividerSize;
        final int left = right - dividerSize;
        final int bottom = view.getBottom() + params.bottomMargin;
        canvas.drawRect(left, top, right, bottom, dividerPaint);
    }

    /**
     * draw bottom divider.
     *
     * @param canvas the canvas
     * @param view the view
     * @param params the params
     */
    public final void drawBottomDivider(Canvas canvas, View view, RecyclerView.LayoutParams params) {

        // Like drawTopDivider, it is widened by dividerSize on both sides to fill the corners, but
        // it sits just below the bottom margin.
        final int left = view.getLeft() - params.leftMargin - dividerSize;
        final int children = view.getBottom();
        final int bottom = children + params.bottomMargin + dividerSize;
        final int top = bottom - dividerSize;
        final int right = view.getRight() + params.rightMargin + dividerSize;

        canvas.drawRect(left, top, right, bottom, dividerPaint);
    }

    /**
     * True only with includeEdges, and only for first-row items; span 0 (a single row) returns
     * includeEdges for every item.
     */
    public final boolean isFirstRow(int itemPosition, int spanCount, int childCount) {
        if (spanCount == 0) {
            return includeEdges;
        }
        // Rounds (itemPosition + 1) / spanCount up to a 1-based row. With span 3, position 2 gives
        // 3/3 + 0 = row 1, and position 3 gives 4/3 + 1 = row 2.
        int row = (itemPosition + 1) / spanCount + ((itemPosition + 1) % spanCount > 0 ? 1 : 0);
        return includeEdges && row == 1;
    }

    /**
     * whether a bottom divider is drawn: below every row but the last, and below the last row
     * only when edges are included.
     *
     * @param itemPosition the itemPosition
     * @param spanCount the spanCount
     * @param childCount the childCount
     * @return {@code true} if a bottom divider is drawn
     */
    public final boolean isLastRow(int itemPosition, int spanCount, int childCount) {
        if (spanCount == 0) {
            return includeEdges;
        }
        int row = (itemPosition + 1) / spanCount + ((itemPosition + 1) % spanCount > 0 ? 1 : 0);
        // Total rows, rounded up. 7 items in span 3 give 2 + 1 = 3 rows, so position 6 gets a
        // bottom divider only with edges.
        int totalRow = childCount / spanCount + (childCount % spanCount == 0 ? 0 : 1);
        if (row == totalRow && includeEdges) {
            return true;
        }
        // When all items fit in one row (childCount <= spanCount), no bottom divider is drawn
        // unless edges are included.
        return childCount > spanCount && row != totalRow;
    }

    /**
     * Left dividers appear only with includeEdges and only on the first column; with span 0 that
     * is position 0 alone.
     */
    public final boolean isFirstColumn(int itemPosition, int spanCount, int childCount) {
        if (spanCount == 0) {
            return includeEdges && itemPosition == 0;
        }
        // Needed because (itemPosition + 1) % 1 is always 0, so the general test below would never
        // match a one-column list.
        if (includeEdges && spanCount == 1) {
            return true;
        }
        // With span 3 this matches positions 0, 3 and 6, whose (position + 1) % 3 is 1.
        return includeEdges && ((itemPosition + 1) % spanCount == 1);
    }

    /**
     * A right divider goes after every item when edges are included or the span is 0; otherwise it
     * goes after each item but the last in its row.
     */
    public final boolean isNotRowEnd(int itemPosition, int spanCount, int childCount) {
        if (includeEdges) {
            return true;
        }
        if (spanCount == 0) {
            return true;
        }
        // With span 3, positions 2 and 5 end their rows and get none. With span 1 no item gets
        // one, so a plain vertical list has bottom dividers only.
        return ((itemPosition + 1) % spanCount != 0);
    }

    /**
     * set divider color like #000000
     *
     * @param colorHex color hex
     * @return {@link ColorDividerDecoration}
     */
    public ColorDividerDecoration setColorHex(String colorHex) {
        this.colorHex = colorHex;
        // Every call replaces the old Paint with a new one; assigning colorHex directly leaves the
        // paint unchanged.
        dividerPaint = new Paint();
        dividerPaint.setAntiAlias(true);
        dividerPaint.setStyle(Paint.Style.FILL);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, after
        // colorHex and the paint have already been replaced.
        dividerPaint.setColor(Color.parseColor(colorHex));
        return this;
    }
}
