package d.l.b.a;

import com.google.gson.Gson;

/**
 * Stand-in for the GsonFactory library (not served by the registries): the one shared Gson
 * instance that the app's parsers ask for.
 */
public final class a_2 {

    private static final Gson GSON = new Gson();

    private a_2() {
    }

    public static Gson b() {
        return GSON;
    }
}
