/*
 * Holds a start and an end TimedPoint, set together by setEndpoints, which stores the references
 * and returns this for chaining.
 */
package path.geometry;

public class PointPair {

    public TimedPoint start;
    public TimedPoint end;

    public PointPair setEndpoints(TimedPoint start, TimedPoint end) {
        this.start = start;
        this.end = end;
        return this;
    }
}
