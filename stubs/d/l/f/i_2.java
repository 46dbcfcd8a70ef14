package d.l.f;

import android.app.Application;
import android.widget.Toast;

/**
 * Stand-in for hjq Toaster's ToastUtils (obfuscated d.l.f.i_2; not served by the registries):
 * a = init, f = show text, e = show string resource. Shows an android.widget.Toast; the last text
 * shown stays in lastText for tests.
 */
public final class i_2 {

    public static Application application;
    public static CharSequence lastText;

    private i_2() {
    }

    public static void a(Application app) {
        application = app;
    }

    public static void f(CharSequence text) {
        lastText = text;
        // Before a is called, this shows nothing, unlike Toaster, which throws when it has not
        // been initialized.
        if (application != null && text != null && text.length() > 0) {
            Toast.makeText(application, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void e(int stringRes) {
        f(application == null ? null : application.getText(stringRes));
    }
}
