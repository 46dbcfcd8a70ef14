package d.o.b;

import android.content.Context;

/** XPopup under the name some screens import (d.o.b.XPopup): the builder is d.o.b.a_2.a_3. */
public class XPopup {

    public static class Builder extends a_2.a_3 {
        public Builder(Context context) {
            super(context);
        }
    }
}
