package d.l.d;

import java.util.List;

/** Stand-in for XXPermissions' OnPermissionCallback (obfuscated d.l.d.d_2): b granted, a denied. */
public interface d_2 {
    void b(List<String> permissions, boolean all);

    default void a(List<String> permissions, boolean never) {
    }
}
