/*
 * Only stores the settings; apart from the log switch, nothing here adapts screen density, unlike
 * AndroidAutoSize.
 */
package me.jessyan.autosize;

/** Stand-in for AndroidAutoSize's AutoSizeConfig: the settings the app gives it. */
public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    public boolean customFragment;
    public boolean excludeFontScale;
    public boolean log = true;
    public int screenWidth;
    public onAdaptListener adaptListener;

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public AutoSizeConfig setCustomFragment(boolean value) {
        customFragment = value;
        return this;
    }

    public AutoSizeConfig setExcludeFontScale(boolean value) {
        excludeFontScale = value;
        return this;
    }

    public AutoSizeConfig setOnAdaptListener(onAdaptListener listener) {
        adaptListener = listener;
        return this;
    }

    public AutoSizeConfig setLog(boolean value) {
        log = value;
        return this;
    }

    public AutoSizeConfig setScreenWidth(int value) {
        screenWidth = value;
        return this;
    }
}
