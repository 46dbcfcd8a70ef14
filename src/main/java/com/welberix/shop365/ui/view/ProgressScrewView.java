/*
 * Keeps the amounts as doubles and turns their clamped ratio into one of 1000 steps on the
 * inherited int progress.
 */
package com.welberix.shop365.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A horizontal progress bar for amounts: setMax and setProgress take money values, and the bar
 * fills by their ratio (40 of 100 fills two fifths).
 */
public class ProgressScrewView extends ProgressBar {

    private static final int STEPS = 1000;

    private double maxValue;
    private double progressValue;

    public ProgressScrewView(Context context) {
        this(context, null);
    }

    public ProgressScrewView(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        // An int argument picks ProgressBar's own setMax(int), so this line sets the step count
        // and leaves maxValue at 0 until setMax(double) runs.
        setMax(STEPS);
    }

    public void setMax(double max) {
        maxValue = max;
        update();
    }

    public void setProgress(double progress) {
        progressValue = progress;
        update();
    }

    private void update() {
        // The int cast on the next line selects the inherited setProgress(int), not this class's
        // double overload. Example: 40 of 100 gives 400 steps, 150 of 100 clamps to 1000, and a
        // max of 0 gives 0.
        double ratio = maxValue > 0 ? Math.min(1, Math.max(0, progressValue / maxValue)) : 0;
        setProgress((int) Math.round(ratio * STEPS));
    }
}
