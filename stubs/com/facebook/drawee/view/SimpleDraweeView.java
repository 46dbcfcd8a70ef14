package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.List;

import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.interfaces.DraweeController;

/**
 * Stand-in for Fresco's SimpleDraweeView: an ImageView showing its controller's Uri. A res:// or
 * android.resource:// Uri of the form pkg/type/name (or pkg/id) is shown as that resource.
 */
public class SimpleDraweeView extends ImageView {

    public DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DraweeController getController() {
        return controller;
    }

    public void setController(DraweeController value) {
        controller = value;
        Uri uri = value instanceof AbstractDraweeController ? ((AbstractDraweeController) value).uri : null;
        if (uri == null) {
            setImageDrawable(null);
            return;
        }
        String scheme = uri.getScheme();
        if ("res".equals(scheme) || "android.resource".equals(scheme)) {
            List<String> path = uri.getPathSegments();
            int id = path.size() == 2
                    ? getResources().getIdentifier(path.get(1), path.get(0), uri.getAuthority())
                    : Integer.parseInt(path.get(path.size() - 1));
            setImageResource(id);
        } else {
            // ImageView loads this Uri on the calling thread and cannot fetch http(s) images,
            // which Fresco downloads in the background.
            setImageURI(uri);
        }
    }
}
