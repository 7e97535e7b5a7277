package net.talrolor.adnpassport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;

import standin.api.ApiServer;
import standin.api.Store;

/**
 * Runs each test against a fresh stand-in API server on the port the client uses by default, with
 * the app registered under the client id and secret its code sends.
 */
public abstract class PassportTestCase {
    protected static final String SCOPE = "basic stream write_post follow messages update_profile files";

    protected ApiServer server;
    protected Store store;

    @Before
    public void startServer() throws Exception {
        server = new ApiServer(8587);
        server.start();
        store = server.getStore();
        store.registerApp("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "Passport", "Talrolor");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * API callbacks run on the client's worker threads and post to the main looper, so this runs
     * the main looper until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
