package d.o.b.e;

import com.lxj.xpopup.interfaces.OnSelectListener;

/** Stand-in for XPopup's OnSelectListener under its obfuscated name: a is onSelect. */
public interface g_2 extends OnSelectListener {
    void a(int position, String text);

    @Override
    default void onSelect(int position, String text) {
        a(position, text);
    }
}
