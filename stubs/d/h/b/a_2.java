package d.h.b;

/** Stand-in for Android-PickerView's IPickerViewData (obfuscated d.h.b.a_2): a = the text shown. */
public interface a_2 {
    String a();
}
