package net.talrolor.adnpassport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.facebook.Session;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.PassportUtils;
import com.stripe.android.Stripe;

import com.alwaysallthetime.adnlib.AppDotNetClient;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import net.talrolor.adnpassport.auth.AppPreferences;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.adnprivatelib.response.LoginResponseHandler;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import standin.api.ApiServer;
import standin.api.Store;

/**
 * Runs each test against a fresh stand-in API server on the port the client uses by default, with
 * the app registered under the client id and secret its code sends. Robolectric gives each test a
 * new application with empty preferences but keeps the classes, so the app's process-wide state is
 * put back to that of a logged-out app that keeps its device id and client.
 */
public abstract class PassportTestCase {
    protected static final String SCOPE = "basic stream write_post follow messages update_profile files";

    protected ApiServer server;
    protected Store store;

    @Before
    public void startServer() throws Exception {
        // 8587 is the port the client uses by default.
        server = new ApiServer(8587);
        server.start();
        store = server.getStore();
        // The app is registered under the exact id and secret the client sends, so logins are
        // accepted.
        store.registerApp("YOUR_CLIENT_ID", "YOUR_CLIENT_SECRET", "Passport", "Talrolor", "Free");

        // AppPreferences is made over this test's new application, whose preferences start empty.
        new AppPreferences(RuntimeEnvironment.getApplication());
        // The client is process-wide and outlives the test. Its device id is copied into the new
        // preferences, and its tokens are dropped so the app starts logged out.
        Field field = PassportUtils.class.getDeclaredField("passportClient");
        field.setAccessible(true);
        BasePrivateClient client = (BasePrivateClient) field.get(null);
        if (client != null) {
            field = BasePrivateClient.class.getDeclaredField("deviceId");
            field.setAccessible(true);
            AccountPrefs.setDeviceId((String) field.get(client));
            client.setTokens(null, null);
        }
        // Other process-wide state is reset the same way, so no test sees what an earlier one
        // left.
        AlertMessageManager.reset();
        DirectoryDataManager.reset();
        Session.setActiveSession(null);
        Stripe.setIssuesTokens(false);
        GoogleCloudMessaging.setServiceAvailable(true);
    }

    @After
    public void stopServer() throws Exception {
        // A request still running would answer into the next test's preferences.
        waitForRequests();
        server.stop();
    }

    /**
     * Waits (at most 30 s) until the client has no request running or queued.
     */
    protected static void waitForRequests() throws Exception {
        Field field = AppDotNetClient.class.getDeclaredField("executor");
        field.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) field.get(null);
        // Unlike waitFor, this does not fail on timeout. After 30 s the server is stopped anyway.
        long end = System.currentTimeMillis() + 30000;
        // Both counts are checked because a queued request is not yet active.
        while ((requests.getActiveCount() > 0 || !requests.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    /**
     * Makes the user on the server and signs in as the app does after a login: the client holds
     * the tokens and AccountPrefs has them stored.
     */
    protected PrivateAccessToken signIn(String username) throws Exception {
        // Every test user has the password secret12.
        store.addUser(username, "secret12", username + "@example.com", "User " + username);
        // The anonymous handler can only write into an effectively final holder.
        final PrivateAccessToken[] token = new PrivateAccessToken[1];
        PassportUtils.getPassportClient().loginWithPassword(username, "secret12", SCOPE, new LoginResponseHandler() {
            @Override
            public void onSuccess(IAppDotNetObject data) {
                token[0] = (PrivateAccessToken) data;
            }

            @Override
            public void onChallenge(String challenge, List<String> methods) {
            }
        });
        // A failed login never sets the token, so waitFor fails after 30 s.
        waitFor(() -> token[0] != null);
        // Stored as a real login does, so screens that read AccountPrefs see this user.
        AccountPrefs.saveAccessToken(token[0]);
        return token[0];
    }

    /**
     * API callbacks run on the client's worker threads and post to the main looper, so this runs
     * the main looper until the condition holds.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Callbacks are posted to the main looper, so it must run while polling. The last idle
            // runs anything posted with the final result.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
