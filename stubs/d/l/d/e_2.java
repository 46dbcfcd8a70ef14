package d.l.d;

import android.Manifest;

/** Stand-in for XXPermissions' Permission (obfuscated d.l.d.e_2); a_2.a is the storage group. */
public final class e_2 {

    public static final class a_2 {
        public static final String[] a = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
