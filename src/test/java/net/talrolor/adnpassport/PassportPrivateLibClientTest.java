/*
 * Checks PassportPrivateLibClient's password login against the per-test server. The handler
 * records whichever callback fires: success delivers a PrivateAccessToken that the server can
 * trace back to its user, and a bad password reaches onError as an AppDotNetResponseException
 * carrying a slug.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alwaysallthetime.adnlib.AppDotNetResponseException;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.adnprivatelib.response.LoginResponseHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PassportPrivateLibClientTest extends PassportTestCase {

    private PassportPrivateLibClient client;
    /**
     * volatile because the callbacks run on the client's worker threads while the test thread
     * polls these fields.
     */
    private volatile PrivateAccessToken token;
    private volatile Exception error;

    /**
     * onChallenge records nothing, so a challenge response would leave both fields null and the
     * wait would time out.
     */
    private final LoginResponseHandler handler = new LoginResponseHandler() {
        @Override
        public void onSuccess(IAppDotNetObject data) {
            token = (PrivateAccessToken) data;
        }

        @Override
        public void onChallenge(String challenge, List<String> methods) {
        }

        @Override
        public void onError(Exception e) {
            error = e;
        }
    };

    @Before
    public void createClient() {
        client = new PassportPrivateLibClient(RuntimeEnvironment.getApplication(), "dtestdevice");
        // The user is added directly because these tests log in with their own client rather than
        // through signIn.
        store.addUser("tal", "secret12", "tal@example.com", "Tal");
    }

    @Test
    public void passwordLoginSucceedsWithTheTokensTheServerIssued() throws Exception {
        client.loginWithPassword("tal", "secret12", SCOPE, handler);
        // Waits for either outcome, so a failure is reported by the assertions below rather than
        // by a timeout.
        waitFor(() -> token != null || error != null);

        assertNull(error);
        // tokenOwner maps the access token back to a user on the server, proving the token is one
        // the server issued.
        assertEquals("tal", store.tokenOwner(token.getAccessToken()));
        assertEquals("tal", token.getToken().getUser().getUsername());
    }

    @Test
    public void wrongPasswordReachesTheErrorPath() throws Exception {
        client.loginWithPassword("tal", "wrong", SCOPE, handler);
        waitFor(() -> token != null || error != null);

        assertNull(token);
        assertTrue(error instanceof AppDotNetResponseException);
        // The slug is the server's error code for the rejected credentials.
        assertEquals("invalid-credentials", ((AppDotNetResponseException) error).getSlug());
    }
}
