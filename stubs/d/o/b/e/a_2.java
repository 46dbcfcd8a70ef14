package d.o.b.e;

/** Stand-in for XPopup's OnCancelListener (the cancel callback of the builder's 7-argument confirm). */
public interface a_2 {
    void onCancel();
}
