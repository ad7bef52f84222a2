package com.torvavel.call.show;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torvavel.call.show.util.RxHttpManager;

import java.net.URI;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Test helpers: the stub server on the port of the app's server setting, and waiting for work
 * that the app runs on other threads.
 */
public final class TestSupport {

    private static boolean serverStarted;

    private TestSupport() {
    }

    /**
     * Starts the stub server once for the whole run, where the app's server setting points.
     */
    public static synchronized void startServer() throws Exception {
        if (!serverStarted) {
            StubServer.start(URI.create(RxHttpManager.getBaseUrl()).getPort());
            serverStarted = true;
        }
    }

    /**
     * Runs the main looper until the condition holds, for up to five seconds.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not reached in 5 s", condition.getAsBoolean());
    }
}
