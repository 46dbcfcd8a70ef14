package com.facebook.drawee.controller;

import android.net.Uri;

import com.facebook.drawee.interfaces.DraweeController;

/** Stand-in for Fresco's AbstractDraweeControllerBuilder: builds a controller for the image Uri. */
public abstract class AbstractDraweeControllerBuilder {
    public Uri uri;
    public boolean autoPlayAnimations;
    public DraweeController oldController;

    public AbstractDraweeControllerBuilder setAutoPlayAnimations(boolean value) {
        autoPlayAnimations = value;
        return this;
    }

    public AbstractDraweeControllerBuilder setOldController(DraweeController controller) {
        oldController = controller;
        return this;
    }

    /**
     * oldController is ignored and a new controller is always built, whereas Fresco reuses the old
     * one when it can.
     */
    public AbstractDraweeController build() {
        return new AbstractDraweeController(uri, autoPlayAnimations);
    }
}
