package d.i.g.a.a;

import android.content.Context;

/** Stand-in for Fresco (obfuscated d.i.g.a.a.c_2; its image pipeline is native): a = initialize, e = newDraweeControllerBuilder. */
public final class c_2 {

    public static Context context;

    private c_2() {
    }

    public static void a(Context appContext) {
        context = appContext;
    }

    public static e_2 e() {
        return new e_2();
    }
}
