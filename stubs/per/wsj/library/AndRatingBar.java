package per.wsj.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/** Stand-in for AndRatingBar (not served by the registries): a plain RatingBar. */
public class AndRatingBar extends RatingBar {

    public AndRatingBar(Context context) {
        super(context);
    }

    /**
     * Custom attributes such as star drawables are ignored; it draws as a plain RatingBar.
     */
    public AndRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
