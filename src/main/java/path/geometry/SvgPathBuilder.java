/*
 * Builds one SVG path element from integer points. The constructor starts the data with a relative
 * curve command. appendCurve adds each cubic segment as offsets from the current point, then moves
 * current to that segment's end. toString wraps the move to origin, the data and the stroke width
 * into one path tag.
 */
package path.geometry;

public class SvgPathBuilder {

    // The relative cubic Bezier curve command.
    public static final Character CURVE_COMMAND = 'c';
    // The move command.
    public static final Character MOVE_COMMAND = 'M';
    // The starting point for this path
    public final IntPoint origin;
    // The stroke width for this path.
    public final Integer strokeWidth;
    public final StringBuilder pathData;
    // The current point the builder is at.
    public IntPoint current;

    public SvgPathBuilder(IntPoint origin, Integer strokeWidth) {
        this.strokeWidth = strokeWidth;
        this.origin = origin;
        current = origin;
        pathData = new StringBuilder();
        // One c letter covers every later segment, because SVG lets coordinate sets repeat after a
        // single command letter.
        pathData.append(CURVE_COMMAND);
    }

    public SvgPathBuilder appendCurve(IntPoint control1, IntPoint control2, IntPoint end) {
        pathData.append(formatCurve(control1, control2, end));
        // This must follow the formatting, because the offsets are measured from the previous
        // current point.
        current = end;
        return this;
    }

    public final IntPoint getCurrent() {
        return current;
    }

    public final Integer getStrokeWidth() {
        return strokeWidth;
    }

    public final String formatCurve(IntPoint control1, IntPoint control2, IntPoint end) {
        String result = control1.offsetFrom(current) + " "
                + control2.offsetFrom(current) + " "
                + end.offsetFrom(current) + " ";
        // A segment whose two controls and end all equal the current point adds nothing. Example:
        // with current (4,4) and all three points at (4,4), the result is empty.
        return "0,0 0,0 0,0 ".equals(result) ? "" : result;
    }

    @Override
    public String toString() {
        // Example: origin (10,20), width 3 and one curve with offsets 1,0 2,0 3,0 give
        // stroke-width 3 and d equal to M10,20c1,0 2,0 3,0 with a trailing space.
        return "<path "
                // 笔迹宽度
                + "stroke-width=\"" + strokeWidth + "\" "
                + "d=\"" + MOVE_COMMAND + origin + pathData + "\"/>";
    }
}
