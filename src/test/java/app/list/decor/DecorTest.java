/*
 * Robolectric tests, run on a plain Application, of this package's activity stack, background
 * executor, category and goods parsers, foreground detector, centring scroller, item decorations
 * and shape factory. Decoration offsets are measured on a real RecyclerView that list() lays out
 * with fixed 100 × 100 rows in a 300 × 1000 box. offsets() then asks the layout manager for a
 * child's decoration insets, so each expected Rect is exactly what that decoration gives for that
 * position.
 */
package app.list.decor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import app.shop.model.GridItem;
import com.welberix.shop365.http.entity.GoodsInfoBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecorTest {

    @Test
    public void activityStackFinishesRecordedActivitiesExceptTheExcluded() {
        ActivityStack stack = new ActivityStack();
        stack.register(RuntimeEnvironment.getApplication());
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Keep> kept = Robolectric.buildActivity(Keep.class).setup();
        assertEquals(ActivityStack.getActivityKey(kept.get()), stack.currentActivityKey);
        // The exception is given as a class, so the plain Activity is finished and Keep is left
        // running. finishAll then finishes Keep as well and must leave the record empty.
        stack.finishActivitiesExcept(Keep.class);
        assertTrue(first.get().isFinishing());
        assertFalse(kept.get().isFinishing());
        stack.finishAll();
        assertTrue(kept.get().isFinishing());
        assertTrue(stack.activities.isEmpty());
    }

    public static class Keep extends Activity {
    }

    @Test
    public void backgroundExecutorRunsInOrderAndRestartsAfterShutdown() throws Exception {
        List<Integer> order = new ArrayList<>();
        CountDownLatch done = new CountDownLatch(1);
        // Three tasks are queued back to back and must run in order. The third releases the latch,
        // so once await returns the first two have finished and the list can be read.
        BackgroundExecutor.execute(() -> order.add(1));
        BackgroundExecutor.execute(() -> order.add(2));
        BackgroundExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(List.of(1, 2), order);
        // execute must still run work after shutdown, which the second latch proves within five
        // seconds.
        BackgroundExecutor.shutdown();
        CountDownLatch again = new CountDownLatch(1);
        BackgroundExecutor.execute(again::countDown);
        assertTrue(again.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void parsersGroupRowsAndFillEmptyClassesWithAPlaceholder() throws Exception {
        // The first class has one subclass and the second has none, which gives three items: 蔬菜,
        // its child 叶菜, then 水果. Group 1 (水果) therefore starts at index 2.
        List<GridItem> grid = CategoryParser.parseCategories("[{\"classId\":1,\"className\":\"蔬菜\","
                + "\"subClass\":[{\"classId\":11,\"className\":\"叶菜\",\"icon\":\"u\"}]},"
                + "{\"classId\":2,\"className\":\"水果\"}]");
        assertEquals(3, grid.size());
        assertEquals("蔬菜", grid.get(0).getTitle());
        assertEquals("叶菜", grid.get(1).getTitle());
        assertEquals(2, CategoryParser.getGroupPositions().get(1));
        // One goods class with no goods gives two entries: the class itself and a placeholder that
        // carries the fixed name, id and item type checked below.
        List<GoodsInfoBean> goods = GoodsParser.parseGoods("[{\"class_id\":5,\"class_name\":\"饮料\"}]");
        assertEquals(2, goods.size());
        assertEquals("寻找货源中", goods.get(1).getGoodsName());
        assertEquals("-614", goods.get(1).getGoodsId());
        assertEquals(2, goods.get(1).getItemType());
    }

    @Test
    public void foregroundDetectorReportsFirstResumeAndBackgroundAfterPause() {
        List<String> events = new ArrayList<>();
        // The static instance is cleared so the detector under test starts without listeners or
        // activity counts left by another test.
        ForegroundDetector.instance = null;
        ForegroundDetector detector = ForegroundDetector.install(RuntimeEnvironment.getApplication());
        detector.addListener(new ForegroundDetector.ForegroundListener() {
            @Override
            public void onBackground() {
                events.add("background");
            }

            @Override
            public void onForeground() {
                events.add("foreground");
            }
        });
        ActivityController<Activity> activity = Robolectric.buildActivity(Activity.class).setup();
        activity.pause();
        // The background report is delayed after pause. At 599 ms only the foreground event has
        // fired, and one more millisecond reaches 600 ms, where background is reported.
        ShadowLooper.idleMainLooper(599, TimeUnit.MILLISECONDS);
        assertEquals(List.of("foreground"), events);
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals(List.of("foreground", "background"), events);
    }

    @Test
    public void centerScrollerAlignsCentresAtEightyMsPerInch() {
        CenterSmoothScroller scroller = new CenterSmoothScroller(RuntimeEnvironment.getApplication());
        // The arguments are viewStart, viewEnd, boxStart, boxEnd and snap, and the result moves
        // the view's centre onto the box's centre. For the view 100..300 that is box centre 500
        // minus view centre 200, which is 300. For the view 600..800 it is 500 minus 700, which is
        // -200.
        assertEquals(300, scroller.calculateDtToFit(100, 300, 0, 1000, 0));
        assertEquals(-200, scroller.calculateDtToFit(600, 800, 0, 1000, 0));
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.densityDpi = 160;
        // The speed is 80 ms per inch divided by densityDpi, so 80 / 160 gives 0.5 ms per pixel.
        assertEquals(0.5f, scroller.calculateSpeedPerPixel(metrics), 1e-6);
    }

    private static Rect offsets(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration, int index) {
        return offsets(list(manager, decoration, 4), index);
    }

    private static Rect offsets(RecyclerView list, int index) {
        Rect rect = new Rect();
        // calculateItemDecorationsForChild adds up the insets of every decoration on the list.
        // With only one decoration added, that sum is exactly its offsets.
        list.getLayoutManager().calculateItemDecorationsForChild(list.getChildAt(index), rect);
        return rect;
    }

    /** A laid-out 300 × 1000 list of count 100 × 100 rows. */
    private static RecyclerView list(RecyclerView.LayoutManager manager, RecyclerView.ItemDecoration decoration, int count) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // With no item animator, the row changed by notifyItemChanged in the grid test is rebound
        // in place on the next layout, and no extra change-animation view stands at its index.
        list.setItemAnimator(null);
        list.setLayoutManager(manager);
        list.addItemDecoration(decoration);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                TextView view = new TextView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(view) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count;
            }
        });
        // The list is laid out before it is returned so getChildAt has children at once. An unlaid
        // list has none.
        layout(list);
        return list;
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 1000);
    }

    @Test
    public void decorationsGiveTheirOffsetsAndShapesTheirLook() {
        ColorDividerDecoration divider = new ColorDividerDecoration();
        divider.dividerSize = 4;
        divider.includeEdges = true;
        assertEquals(new Rect(4, 4, 4, 4), offsets(new LinearLayoutManager(RuntimeEnvironment.getApplication()), divider, 0));
        assertEquals(Color.parseColor("#ECECEC"), divider.dividerPaint.getColor());
        assertEquals(new Rect(8, 8, 8, 8), offsets(new LinearLayoutManager(RuntimeEnvironment.getApplication()), new UniformSpacingDecoration(8), 2));
        // With two columns and spacing 10, item 2 opens the second row in column 0. Its top is the
        // full 10 because a row sits above it, its left is 10 × 0 / 2 = 0, and its right is 10 −
        // 10 × 1 / 2 = 5.
        assertEquals(new Rect(0, 10, 5, 0), offsets(new GridLayoutManager(RuntimeEnvironment.getApplication(), 2), new GridSpacingDecoration(10, 2), 2));
        GradientDrawable shape = ShapeFactory.createDrawable(-1, 6, -1, Color.RED, Color.WHITE);
        assertEquals(GradientDrawable.RECTANGLE, shape.getShape());
        assertEquals(6f, shape.getCornerRadius(), 0);
        assertEquals(Color.WHITE, shape.getColor().getDefaultColor());
    }

    /** A changed second-column item measured again alone keeps its column's offsets (find 9). */
    @Test
    public void gridSpacingGivesAColumnTheSameOffsetsInAnyMeasuringOrder() {
        // With four columns and spacing 20, column 1 gets left 20 × 1 / 4 = 5 and right 20 − 20 ×
        // 2 / 4 = 10. It must get the same values when it is the only item measured again.
        RecyclerView grid = list(new GridLayoutManager(RuntimeEnvironment.getApplication(), 4), new GridSpacingDecoration(20, 4), 4);
        assertEquals(new Rect(5, 0, 10, 0), offsets(grid, 1));
        grid.getAdapter().notifyItemChanged(1);
        layout(grid);
        assertEquals(new Rect(5, 0, 10, 0), offsets(grid, 1));
    }

    /** With skipFirst the rest shift by one in the offsets too, and a list scrolled past its first item draws no header (finds 63, 53). */
    @Test
    public void skipFirstSetsOnlyTheFirstItemApart() {
        ColorDividerDecoration divider = new ColorDividerDecoration();
        divider.dividerSize = 4;
        divider.skipFirst = true;
        // With skipFirst and no edges, grid item 1 counts as the first item of the rest. It gets
        // no top or left and only the divider's 4 on its right and bottom.
        assertEquals(new Rect(0, 0, 4, 4), offsets(new GridLayoutManager(RuntimeEnvironment.getApplication(), 2), divider, 1));
        divider.includeEdges = true;
        // Twenty rows of 100 in a 1000-high list, scrolled so item 5 is on top, means item 0 is
        // off screen. Every rectangle drawn must then start at or below the first visible child.
        RecyclerView list = list(new LinearLayoutManager(RuntimeEnvironment.getApplication()), divider, 20);
        ((LinearLayoutManager) list.getLayoutManager()).scrollToPositionWithOffset(5, 0);
        layout(list);
        List<Rect> drawn = new ArrayList<>();
        // This Canvas records drawRect calls instead of painting, so the test can see where each
        // divider would go.
        divider.onDraw(new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                drawn.add(new Rect((int) left, (int) top, (int) right, (int) bottom));
            }
        }, list, new RecyclerView.State());
        assertEquals(5, list.getChildAdapterPosition(list.getChildAt(0)));
        for (Rect rect : drawn) assertTrue(rect.toString(), rect.top >= list.getChildAt(0).getTop());
    }
}
