package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;

/** Stand-in for Fresco's PipelineDraweeControllerBuilder: the builder that takes the image's Uri. */
public class PipelineDraweeControllerBuilder extends AbstractDraweeControllerBuilder {

    public PipelineDraweeControllerBuilder setUri(Uri value) {
        uri = value;
        return this;
    }
}
