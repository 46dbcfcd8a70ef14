package d.i.g.a.a;

import android.net.Uri;

import d.i.g.c.a_2;
import d.i.g.c.b_2;

/** Stand-in for Fresco's PipelineDraweeControllerBuilder (obfuscated d.i.g.a.a.e_2): a = setUri. */
public class e_2 extends b_2 {
    public Uri uri;

    public e_2 a(Uri value) {
        uri = value;
        return this;
    }

    public a_2 build() {
        return new a_2(uri, autoPlayAnimations);
    }
}
