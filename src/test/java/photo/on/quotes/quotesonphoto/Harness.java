/*
 * Shared test plumbing: startServer brings up one QopServer per JVM on a fixed port, and waitFor
 * and settle pump the Robolectric main looper in 20 ms steps, so callbacks that background work
 * posts to the main thread run while the test thread polls.
 */
package photo.on.quotes.quotesonphoto;

import android.os.Looper;

import java.io.IOException;
import java.net.BindException;
import java.util.concurrent.Callable;

import server.QopServer;

import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the stand-in server on the app's default port, and waiting on the main looper. */
public final class Harness {
    /**
     * Stays null in a sandbox whose start hit BindException, so a later call there tries to bind
     * again and catches again.
     */
    private static QopServer server;

    /** Starts the stand-in server once per JVM on the port the app's default host names. */
    public static synchronized void startServer() throws IOException {
        if (server != null) return;
        try {
            server = QopServer.start(8089);
        } catch (BindException alreadyRunning) {
            // started by another Robolectric sandbox of this JVM
        }
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is tried after each idle and before the deadline check, so a pass that
            // turns true just past ten seconds still counts.
            if (Boolean.TRUE.equals(condition.call())) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("condition not reached");
            Thread.sleep(20);
        }
    }

    /** Runs the main looper for a while, letting background work finish. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
