package app.list.decor;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CenterSmoothScroller extends LinearSmoothScroller {
    public CenterSmoothScroller(Context context) {
        super(context);
    }

    /**
     * 根据目标位置和容器位置确定滑动的方向和大小，使目标的中心与容器的中心对齐。
     * viewStart - 目标的开始位置
     * viewEnd - 目标的结束位置
     * boxStart - 那个容器的开始位置
     * boxEnd - 那个容器的结束位置
     * snapPreference - 期望滑动的样式
     * @return Returns an integer that represents the necessary adjustment to make in order for the
     * child to fit inside the parent (RecyclerView).
     * @see LinearSmoothScroller#calculateDtToFit(int, int, int, int, int)
     */
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
        // Example: box 0..1000 and view 100..300 give a target of 500 and a view centre of 200, so
        // dt is 300. snapPreference is ignored.
        final int desiredEnd = (boxEnd - boxStart) / 2;
        final int currentPosition = viewStart + (viewEnd - viewStart) / 2;
        return boxStart + desiredEnd - currentPosition;
    }

    /**
     * 滑动速度参数
     * @see LinearSmoothScroller#calculateSpeedPerPixel(DisplayMetrics)
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // 80 ms per inch (densityDpi pixels); a larger constant scrolls more slowly.
        return 80f / displayMetrics.densityDpi;
    }
}
