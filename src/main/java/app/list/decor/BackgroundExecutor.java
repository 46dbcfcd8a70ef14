/*
 * Runs submitted tasks one at a time on a shared single-thread executor, creating it lazily. After
 * shutdown the next execute call creates it again.
 */
package app.list.decor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(runnable);
    }

    public static void shutdown() {
        if (executor == null) {
            return;
        }
        if (executor.isShutdown()) {
            return;
        }
        // shutdownNow interrupts the running task, and queued tasks are dropped without running.
        executor.shutdownNow();
        executor = null;
    }
}
