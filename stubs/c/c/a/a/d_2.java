package c.c.a.a;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for WeSwipe (obfuscated c.c.a.a.d_2; not served by the registries): a = attach to a
 * list, g = swipe type. The swipe gesture itself is not done: items stay in place and their
 * delete views are reached by tapping.
 */
public class d_2 {
    public final RecyclerView recyclerView;
    public int type;

    private d_2(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public static d_2 a(RecyclerView recyclerView) {
        return new d_2(recyclerView);
    }

    public d_2 g(int swipeType) {
        type = swipeType;
        return this;
    }
}
