package nativeloader;

public class SystemDelegate implements NativeLoaderDelegate {
    @Override
    public boolean loadLibrary(String library, int lib_install_config_version) {
        System.loadLibrary(library);
        return true;
    }
}
