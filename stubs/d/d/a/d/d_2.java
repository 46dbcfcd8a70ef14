package d.d.a.d;

import android.view.View;

/** Stand-in for Android-PickerView's OnOptionsSelectListener (obfuscated d.d.a.d.d_2). */
public interface d_2 {
    void a(int options1, int options2, int options3, View view);
}
