package com.lxj.xpopup.interfaces;

/** Stand-in for XPopup's OnCancelListener (the cancel callback of the builder's 7-argument confirm). */
public interface OnCancelListener {
    void onCancel();
}
