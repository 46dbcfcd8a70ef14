/*
 * Builds a GradientDrawable from a fill color plus an optional shape, corner radius and stroke. A
 * value of -1 means unset: the shape falls back to a rectangle, the radius is skipped, and the
 * stroke needs both its width and its color set.
 */
package app.list.decor;

import android.graphics.drawable.GradientDrawable;

public class ShapeFactory {

    public static GradientDrawable createDrawable(int stroke,
            int radius, int shape, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(fillColor);
        if (-1 == shape) {
            drawable.setShape(GradientDrawable.RECTANGLE);
        } else {
            drawable.setShape(shape);
        }
        if (-1 != radius) {
            drawable.setCornerRadius(radius);
        }
        if ((-1 != stroke) && (-1 != strokeColor)) {
            drawable.setStroke(stroke, strokeColor);
        }
        return drawable;
    }
}
