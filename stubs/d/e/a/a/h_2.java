package d.e.a.a;

import android.content.res.Resources;

/** Stand-in for AndroidUtilCode's ScreenUtils (obfuscated d.e.a.a.h_2): b = screen height in px. */
public final class h_2 {

    private h_2() {
    }

    public static int b() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
