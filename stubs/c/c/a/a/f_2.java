package c.c.a.a;

import android.view.View;

/** Stand-in for WeSwipe's swipe helper (obfuscated c.c.a.a.f_2); i_2 is what a swipeable holder gives. */
public class f_2 {

    /** c = swipe width, b = the view that moves, a = the layout under it. */
    public interface i_2 {
        float c();

        View b();

        View a();
    }
}
