/*
 * Point with a capture time. update sets the coordinates and stamps the current wall-clock time.
 * distanceTo gives the straight-line distance. velocityFrom divides that distance by the elapsed
 * milliseconds, so velocity is in coordinate units per millisecond.
 */
package path.geometry;

public class TimedPoint {

    public float x;   //x轴坐标
    public float y;   //y轴坐标
    public long timestamp;   //相对于1970年1月1日 00:00:00 以来的毫秒数

    /**
     * 计算一个点到另一个点之间的距离
     *
     * @return <code>另一个点与当前点之间的距离</code>
     */
    public float distanceTo(TimedPoint point) {
        // Example: (0,0) to (3,4) gives 5.
        return (float) Math.sqrt(Math.pow(point.x - x, 2) + Math.pow(point.y - y, 2));
    }

    /**
     * 设置当前的x、y坐标点并记录时间
     */
    public TimedPoint update(float x, float y) {
        this.x = x;
        this.y = y;
        this.timestamp = System.currentTimeMillis();
        return this;
    }

    /**
     * 计算当前点与另一个点之间的线段速度
     *
     * @return 当前点与lastPoint之间的线段速度
     */
    public float velocityFrom(TimedPoint start) {
        // 获取当前点与上一个点之间的时间差
        long timeDiff = this.timestamp - start.timestamp;
        // 避免时间差不大于0导致的除零
        if (timeDiff <= 0) {
            // Two points 10 units apart with the same timestamp therefore give a velocity of 10.
            timeDiff = 1;
        }
        float velocity = this.distanceTo(start) / timeDiff;
        // 速度异常时返回0
        return Float.isInfinite(velocity) || Float.isNaN(velocity) ? 0 : velocity;
    }
}
