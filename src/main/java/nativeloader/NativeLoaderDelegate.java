package nativeloader;

/**
 * Defines a delegate to the static instance of the NativeLoader class.
 */
public interface NativeLoaderDelegate {

    /**
     * Loads a native library.
     *
     * @param library the library name without path prefix, extension or version number.
     * @param flags value passed on by NativeLoader
     * @return whether the library was successfully loaded
     */
    boolean loadLibrary(String library, int flags);
}
