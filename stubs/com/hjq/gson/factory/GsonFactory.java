package com.hjq.gson.factory;

import com.google.gson.Gson;

/**
 * Stand-in for the GsonFactory library (not served by the registries): the one shared Gson
 * instance that the app's parsers ask for.
 */
public final class GsonFactory {

    /**
     * A plain Gson, without the library's type-tolerant adapters.
     */
    private static final Gson GSON = new Gson();

    private GsonFactory() {
    }

    public static Gson getSingletonGson() {
        return GSON;
    }
}
