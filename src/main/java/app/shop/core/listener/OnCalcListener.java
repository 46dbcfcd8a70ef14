/*
 * It has no parameters, so a lambda with no arguments can implement it.
 */
package app.shop.core.listener;

/**
 * Told when a count or a check changed, so the owner works out its total again.
 */
public interface OnCalcListener {
    void onCalc();
}
