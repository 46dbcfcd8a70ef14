/*
 * Checks that NativeLoader refuses loading before init and refuses a second init, and that
 * initIfAbsent keeps the delegate already set. Loads are sent through that delegate with a version
 * that defaults to 0.
 */
package nativeloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;

public class NativeLoaderTest {

    @After
    public void reset() {
        // The delegate is static, so it is cleared or the next test would start already
        // initialised.
        NativeLoader.delegate = null;
    }

    @Test
    public void loadsThroughTheDelegateAndRefusesUseBeforeOrSecondInit() {
        assertThrows(IllegalStateException.class, () -> NativeLoader.loadLibrary("x"));
        List<String> loaded = new ArrayList<>();
        NativeLoaderDelegate delegate = (library, version) -> loaded.add(library + ":" + version);
        NativeLoader.init(delegate);
        assertThrows(IllegalStateException.class, () -> NativeLoader.init(new SystemDelegate()));
        // A delegate is already set, so this changes nothing and loads still reach the list.
        NativeLoader.initIfAbsent(new SystemDelegate());
        assertTrue(NativeLoader.loadLibrary("a"));
        assertTrue(NativeLoader.loadLibrary("b", 7));
        // A load with no version passes 0.
        assertEquals(List.of("a:0", "b:7"), loaded);
    }
}
