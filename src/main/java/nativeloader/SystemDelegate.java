/*
 * Loads through System.loadLibrary and ignores flags. It returns true on success, and a failure
 * shows up as a thrown error rather than false.
 */
package nativeloader;

public class SystemDelegate implements NativeLoaderDelegate {
    @Override
    public boolean loadLibrary(String library, int flags) {
        System.loadLibrary(library);
        return true;
    }
}
