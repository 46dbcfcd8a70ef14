package d.l.a;

import android.view.View;

/** Stand-in for hjq TitleBar's OnTitleBarListener (obfuscated d.l.a.b_2): a right, b title, c left. */
public interface b_2 {
    void a(View view);

    void b(View view);

    void c(View view);
}
