package d.i.g.c;

import android.net.Uri;

/** Stand-in for Fresco's DraweeController (obfuscated d.i.g.c.a_2): the image Uri to show. */
public class a_2 {
    public final Uri uri;
    public final boolean autoPlayAnimations;

    public a_2(Uri uri, boolean autoPlayAnimations) {
        this.uri = uri;
        this.autoPlayAnimations = autoPlayAnimations;
    }
}
