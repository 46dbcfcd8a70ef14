package com.lxj.xpopup.core;

import android.content.Context;

/** Stand-in for XPopup's BubbleAttachPopupView: a bubble placed next to the builder's atView. */
public class BubbleAttachPopupView extends BasePopupView {

    public BubbleAttachPopupView(Context context) {
        super(context);
    }
}
