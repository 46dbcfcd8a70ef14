package d.o.b.e;

/** Stand-in for XPopup's OnConfirmListener (obfuscated d.o.b.e.c_2). */
public interface c_2 {
    void onConfirm();
}
