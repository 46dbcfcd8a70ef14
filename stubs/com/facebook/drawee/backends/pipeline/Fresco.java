package com.facebook.drawee.backends.pipeline;

import android.content.Context;

/** Stand-in for Fresco (its image pipeline is native): initialize keeps the context; controllers come from newDraweeControllerBuilder. */
public final class Fresco {

    public static Context context;

    private Fresco() {
    }

    /**
     * Only stores the context; Fresco itself also builds its image pipeline here.
     */
    public static void initialize(Context appContext) {
        context = appContext;
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
