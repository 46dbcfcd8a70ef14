package com.lxj.xpopup.interfaces;

/**
 * Stand-in for XPopup's OnSelectListener: the code uses it under this name (onSelect) and as
 * d.o.b.e.g_2 (a); the popups take this type, so either kind of listener can be passed.
 */
public interface OnSelectListener {
    void onSelect(int position, String text);
}
