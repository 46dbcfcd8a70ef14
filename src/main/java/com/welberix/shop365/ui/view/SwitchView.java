/*
 * Gives Switch an opened vocabulary: isOpened and setOpened read and write the same checked state
 * a tap flips, so checked-change listeners also see setOpened calls that change it.
 */
package com.welberix.shop365.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * An on/off switch; a tap flips it. "Opened" is the on state.
 */
public class SwitchView extends Switch {

    public SwitchView(Context context) {
        this(context, null);
    }

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isOpened() {
        return isChecked();
    }

    public void setOpened(boolean opened) {
        setChecked(opened);
    }
}
