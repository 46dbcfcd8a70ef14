package com.facebook.drawee.controller;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

/** Stand-in for Fresco's AbstractDraweeController: the image Uri to show. */
public class AbstractDraweeController implements DraweeController {
    /**
     * Fresco's is abstract and stores no Uri.
     */
    public final Uri uri;
    public final boolean autoPlayAnimations;

    public AbstractDraweeController(Uri uri, boolean autoPlayAnimations) {
        this.uri = uri;
        this.autoPlayAnimations = autoPlayAnimations;
    }
}
