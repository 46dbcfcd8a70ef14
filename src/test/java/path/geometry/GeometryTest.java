/*
 * Checks the drawing geometry: the Bézier length and point formula, velocity between timed points
 * with its zero-time and NaN cases, and the SVG path text built from rounded points.
 */
package path.geometry;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GeometryTest {

    private static TimedPoint point(float x, float y) {
        TimedPoint p = new TimedPoint();
        p.x = x;
        p.y = y;
        return p;
    }

    @Test
    public void bezierLengthSumsTenChordsAndPointFollowsTheCurve() {
        BezierCurve line = new BezierCurve().setPoints(point(0, 0), point(10, 0), point(20, 0), point(30, 0));
        // Four evenly spaced points on a line give a straight curve, so the chord sum equals 30.
        assertEquals(30f, line.length(), 1e-4);
        BezierCurve arc = new BezierCurve();
        // At t = 0.5, 0 + 0 + 3·0.5·0.25·1 + 0.125·1 = 0.5.
        assertEquals(0.5, arc.cubicBezier(0.5f, 0, 0, 1, 1), 1e-9);
        // At t = 1 only the end value counts.
        assertEquals(1.0, arc.cubicBezier(1f, 0, 5, 5, 1), 1e-9);
    }

    @Test
    public void velocityUsesOneMillisecondForNonPositiveTimeAndZeroForNaN() {
        TimedPoint start = point(0, 0);
        TimedPoint end = point(3, 4);
        start.timestamp = 100;
        end.timestamp = 100;
        assertEquals(5f, end.distanceTo(start), 1e-6);
        // Equal timestamps divide the distance of 5 by one millisecond.
        assertEquals(5f, end.velocityFrom(start), 1e-6);
        end.timestamp = 110;
        // 5 over 10 ms gives 0.5.
        assertEquals(0.5f, end.velocityFrom(start), 1e-6);
        assertEquals(0f, point(Float.NaN, 0).velocityFrom(start), 0);
        long before = System.currentTimeMillis();
        // update stamps the point with the current time.
        assertEquals(true, start.update(1, 2).timestamp >= before);
    }

    @Test
    public void svgPathWritesRelativeCurvesFromRoundedPoints() {
        // 1.4 rounds to 1 and 2.6 to 3.
        IntPoint origin = new IntPoint(point(1.4f, 2.6f));
        assertEquals("1,3", origin.toString());
        SvgPathBuilder path = new SvgPathBuilder(origin, 3)
                .appendCurve(new IntPoint(2, 3), new IntPoint(4, 5), new IntPoint(6, 7));
        assertEquals(new IntPoint(6, 7), path.getCurrent());
        // The curve is written relative to the start (1,3): (2,3) → 1,0, (4,5) → 3,2, (6,7) → 5,4.
        assertEquals("<path stroke-width=\"3\" d=\"M1,3c1,0 3,2 5,4 \"/>", path.toString());
    }
}
