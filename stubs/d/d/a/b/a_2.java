package d.d.a.b;

import android.content.Context;

import d.d.a.d.d_2;
import d.d.a.f.b_2;

/**
 * Stand-in for Android-PickerView's OptionsPickerBuilder (obfuscated d.d.a.b.a_2; not served by
 * the registries): keeps the texts, colours and size and builds the picker (a = build).
 */
public class a_2 {
    public final Context context;
    public final d_2 listener;
    public String cancelText = "取消";
    public String submitText = "确定";
    public String titleText = "";
    public int cancelColor = 0xff057dff;
    public int submitColor = 0xff057dff;
    public int titleColor = 0xff000000;
    public int centerTextColor = 0xff2a2a2a;
    public int contentTextSize = 18;

    public a_2(Context context, d_2 listener) {
        this.context = context;
        this.listener = listener;
    }

    /** setCancelText */
    public a_2 c(String text) {
        cancelText = text;
        return this;
    }

    /** setSubmitText */
    public a_2 g(String text) {
        submitText = text;
        return this;
    }

    /** setTitleText */
    public a_2 i(String text) {
        titleText = text;
        return this;
    }

    /** setCancelColor */
    public a_2 f(int color) {
        cancelColor = color;
        return this;
    }

    /** setSubmitColor */
    public a_2 b(int color) {
        submitColor = color;
        return this;
    }

    /** setTitleColor */
    public a_2 e(int color) {
        titleColor = color;
        return this;
    }

    /** setTextColorCenter */
    public a_2 h(int color) {
        centerTextColor = color;
        return this;
    }

    /** setContentTextSize */
    public a_2 d(int size) {
        contentTextSize = size;
        return this;
    }

    public b_2 a() {
        return new b_2(this);
    }
}
