/*
 * Holds the four TimedPoints of a cubic Bézier segment, set together through setPoints.
 * cubicBezier evaluates one coordinate at parameter t. length calls it for x and y to estimate the
 * segment's length by sampling.
 */
package path.geometry;

public class BezierCurve {

    public TimedPoint startPoint;
    public TimedPoint controlPoint1;
    public TimedPoint controlPoint2;
    public TimedPoint endPoint;

    /**
     * 计算三次贝塞尔曲线长度
     *
     * @return 曲线的长度
     */
    public float length() {
        // Ten steps give eleven samples at t = 0, 0.1, …, 1 and ten chord lengths, which slightly
        // underestimate a bent curve. Example: points (0,0), (10,0), (20,0), (30,0) give x = 30t
        // and a length of 30.
        int steps = 10;
        float length = 0;
        double cx;
        double cy;
        double px = 0;
        double py = 0;
        for (int i = 0; i <= steps; i++) {
            float t = (float) i / steps;
            cx = cubicBezier(t, startPoint.x, controlPoint1.x, controlPoint2.x, endPoint.x);
            cy = cubicBezier(t, startPoint.y, controlPoint1.y, controlPoint2.y, endPoint.y);
            // The first sample only seeds px and py, since there is no earlier point to measure
            // from.
            if (i > 0) {
                double xDiff = cx - px;
                double yDiff = cy - py;
                length += Math.sqrt(xDiff * xDiff + yDiff * yDiff);
            }
            px = cx;
            py = cy;
        }
        return length;
    }

    /**
     * 计算三次贝塞尔曲线在 t 处的坐标分量
     */
    public double cubicBezier(float t, float startPoint, float controlPoint1, float controlPoint2, float endPoint) {
        // At t = 0 this returns startPoint and at t = 1 endPoint. At t = 0.5 the four values are
        // weighted 1/8, 3/8, 3/8 and 1/8.
        double u = 1.0 - t;
        // (1-t)三次方*p0 + 3(1-t)平方*t*p1 + 3(1-t)*t平方*p2 + t的三次方*p3（最后一项按 float 计算）
        return startPoint * u * u * u
                + controlPoint1 * 3.0 * u * u * t
                + controlPoint2 * 3.0 * u * t * t
                + endPoint * t * t * t;
    }

    /**
     * Stores the references, not copies, so moving a TimedPoint afterwards changes this curve;
     * returns this for chaining.
     */
    public BezierCurve setPoints(TimedPoint startPoint, TimedPoint controlPoint1, TimedPoint controlPoint2, TimedPoint endPoint) {
        this.startPoint = startPoint;
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
        this.endPoint = endPoint;
        return this;
    }
}
