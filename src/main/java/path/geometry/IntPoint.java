/*
 * Immutable integer point for SVG path text. It rounds a TimedPoint's coordinates, prints as x,y,
 * and gives its offset from another point in the same text form. equals and hashCode compare both
 * coordinates.
 */
package path.geometry;

public class IntPoint {

    public final Integer x;
    public final Integer y;

    public IntPoint(TimedPoint point) {
        // Math.round on a float rounds half up: 2.5 becomes 3 and -2.5 becomes -2.
        this.x = Math.round(point.x);
        this.y = Math.round(point.y);
    }

    public IntPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public String format() {
        return x + "," + y;
    }

    public String offsetFrom(IntPoint other) {
        // Example: (5,7) offset from (2,3) gives the text 3,4.
        return new IntPoint(x - other.x, y - other.y).toString();
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        // The classes must match exactly, so an instance of a subclass never equals an IntPoint.
        if ((o != null) && (IntPoint.class == o.getClass())) {
            IntPoint other = (IntPoint) o;
            result = x.equals(other.x) && y.equals(other.y);
        }
        return result;
    }

    @Override
    public int hashCode() {
        return x.hashCode() * 31 + y.hashCode();
    }

    @Override
    public String toString() {
        return format();
    }
}
