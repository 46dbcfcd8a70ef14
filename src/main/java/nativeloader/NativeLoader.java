/*
 * Routes native library loading through one process-wide delegate. init or initIfAbsent must run
 * before any loadLibrary call, and from then on every load goes to that delegate. Registering and
 * reading the delegate take the class lock, but the delegate's own load runs outside it.
 */
package nativeloader;

/**
 * Provides a mapping for standard native library loading to a customization delegate.
 */
public class NativeLoader {
    /**
     * Null until init stores a delegate; isInitialized and loadLibrary both test it.
     */
    public static NativeLoaderDelegate delegate;

    /**
     * Initializes the native loader.  This delegate will receive all subsequent requests.
     * Fails if a delegate has been previously registered.
     */
    public static synchronized void init(NativeLoaderDelegate newDelegate) {
        // Passing null to init gets past this check and leaves the loader uninitialized, so a
        // later init can still succeed.
        if (delegate != null) {
            throw new IllegalStateException("Cannot re-initialize NativeLoader.");
        }
        delegate = newDelegate;
    }

    /**
     * Initialize the delegate only if has not been previously initialized.
     */
    public static synchronized void initIfAbsent(NativeLoaderDelegate newDelegate) {
        // The check and init run under the same class lock, which the synchronized methods
        // re-enter, so two callers racing here cannot both register.
        if (!isInitialized()) {
            init(newDelegate);
        }
    }

    /**
     * Whether this class is initialized with a delegate.
     */
    public static synchronized boolean isInitialized() {
        return delegate != null;
    }

    /**
     * Maps a call to {@link System#loadLibrary(String)} to the delegate.
     *
     * @param library the library name without path prefix, extension or version number.
     * @return whether the library was successfully loaded
     * @throws IllegalStateException if {@link #init} has not been called
     */
    public static boolean loadLibrary(String library) {
        // The flags default to 0.
        return loadLibrary(library, 0);
    }

    /**
     * Maps a call to {@link System#loadLibrary(String)} to the delegate.
     *
     * @param library the library name without path prefix, extension or version number.
     * @param flags value passed on to the delegate
     * @return whether the library was successfully loaded
     * @throws IllegalStateException if {@link #init} has not been called
     */
    public static boolean loadLibrary(String library, int flags) {
        NativeLoaderDelegate current;
        // Only the read of delegate is locked. The delegate is copied to a local so the load
        // itself runs without holding the class lock.
        synchronized (NativeLoader.class) {
            current = delegate;
            if (current == null)
                throw new IllegalStateException(
                        "NativeLoader has not been initialized.  To use standard native library "
                                + "loading, call NativeLoader.init(new SystemDelegate()).");
        }
        return current.loadLibrary(library, flags);
    }
}
