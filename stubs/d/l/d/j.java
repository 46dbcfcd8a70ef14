package d.l.d;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for XXPermissions (obfuscated d.l.d.j; not served by the registries): j/k = with,
 * e = permission, f = request, h = open the app's settings page, g = debug mode. A request is
 * answered at once: granted while {@link #granted} is true (the default), else denied, for ever
 * when {@link #deniedForever} is set. Tests switch these two fields.
 */
public final class j {

    public static boolean granted = true;
    public static boolean deniedForever;
    public static boolean debug;

    public final Context context;
    public final List<String> permissions = new ArrayList<>();

    private j(Context context) {
        this.context = context;
    }

    public static j j(Context context) {
        return new j(context);
    }

    public static j k(Fragment fragment) {
        return new j(fragment.getActivity());
    }

    public static void g(boolean debugMode) {
        debug = debugMode;
    }

    public j e(String... names) {
        permissions.addAll(Arrays.asList(names));
        return this;
    }

    /**
     * No manifest check is made here, whereas XXPermissions in debug mode throws when a requested
     * permission is not declared.
     */
    public void f(d_2 callback) {
        if (granted) {
            callback.b(new ArrayList<>(permissions), true);
        } else {
            callback.a(new ArrayList<>(permissions), deniedForever);
        }
    }

    /**
     * The permissions list is ignored, so the app details page always opens; XXPermissions picks a
     * settings page that fits the permissions given.
     */
    public static void h(Activity activity, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
