/*
 * Extends the App.net client with login, signup, token exchange and a set of account, device,
 * broadcast-channel, friend-finding and payment calls, which mostly build form or query parameters
 * or a JSON body and pass a request to the inherited execute or to inherited channel fetches. The
 * constructor fills the inherited authParams with client id, secret and device id, which the login
 * methods copy into each OAuth form, and rebuilds the static defaultParams that the channel and
 * interaction calls merge into their queries. The token-exchange calls read the tokens stored by
 * setTokens, not authParams, so setTokens must run before them.
 */
package net.talrolor.adnprivatelib;

import android.content.Context;
import android.net.Uri;

import com.alwaysallthetime.adnlib.AppDotNetClient;
import com.alwaysallthetime.adnlib.request.AppDotNetApiRequest;
import com.alwaysallthetime.adnlib.request.AppDotNetOAuthRequest;
import com.alwaysallthetime.adnlib.response.ResponseHandler;
import com.alwaysallthetime.adnlib.response.UserResponseHandler;
import com.alwaysallthetime.adnlib.response.MessageListResponseHandler;
import com.alwaysallthetime.adnlib.response.UserListResponseHandler;
import com.alwaysallthetime.adnlib.ChannelSearchQueryParameters;
import com.alwaysallthetime.adnlib.GeneralParameter;
import com.alwaysallthetime.adnlib.QueryParameters;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import net.talrolor.adnprivatelib.request.ForgotPasswordRequest;
import net.talrolor.adnprivatelib.response.AccessTokenHandler;
import net.talrolor.adnprivatelib.response.AndroidAppsCallback;
import net.talrolor.adnprivatelib.response.BackerCampaignCallback;
import net.talrolor.adnprivatelib.response.PrivateChannelListCallback;
import net.talrolor.adnprivatelib.response.CreditCardCallback;
import net.talrolor.adnprivatelib.response.FacebookLoginCallback;
import net.talrolor.adnprivatelib.response.FacebookLoginHandler;
import net.talrolor.adnprivatelib.response.ForgotPasswordCallback;
import net.talrolor.adnprivatelib.response.InteractionsCallback;
import net.talrolor.adnprivatelib.response.LoginResponseHandler;
import net.talrolor.adnprivatelib.response.LoginResponseWrapper;
import net.talrolor.adnprivatelib.response.PaymentInfoCallback;
import net.talrolor.adnprivatelib.response.ServiceIdsCallback;
import net.talrolor.adnprivatelib.response.SignupInfoCallback;
import net.talrolor.adnprivatelib.response.TokenInfoCallback;
import net.talrolor.adnprivatelib.data.BasePrivateLoginResponseHandler;
import net.talrolor.adnprivatelib.data.CampaignContribution;
import net.talrolor.adnprivatelib.data.ContactHashes;
import net.talrolor.adnprivatelib.data.CreditCardToken;
import net.talrolor.adnprivatelib.data.Device;
import net.talrolor.adnprivatelib.data.Event;
import net.talrolor.adnprivatelib.data.FindFriendsPermissions;
import net.talrolor.adnprivatelib.data.PhoneNumberVerificationCode;
import net.talrolor.adnprivatelib.data.UserPhoneNumber;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class BasePrivateClient extends AppDotNetClient {
    /**
     * Static, so all instances share one set; every construction replaces it, and
     * copyDefaultParams and the channel calls read whichever set was built last. It asks for
     * channel and message annotations, machine, recent message and marker inclusion, and excludes
     * deleted items.
     */
    private static QueryParameters defaultParams;
    /**
     * Sent as device_id in the login forms (through authParams) and in the forgot-password and
     * signup-info requests.
     */
    private String deviceId;
    /**
     * Assigned only by setTokens; both token-exchange methods send it as the access_token form
     * field.
     */
    private String accessToken;
    /**
     * Assigned only by setTokens; both token-exchange methods send it as the device_token form
     * field.
     */
    private String deviceToken;

    /**
     * Both are called from the base constructor, before a subclass's own fields are assigned, so
     * an implementation must not depend on instance fields set in its constructor.
     */
    protected abstract String getClientId();
    protected abstract String getClientSecret();

    /**
     * Builds the three auth pairs (client_id, password_grant_secret, device_id) that the password,
     * signup, challenge and Facebook logins copy before adding their own fields. This constructor
     * leaves both tokens unset.
     */
    public BasePrivateClient(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;

        authParams = new ArrayList<NameValuePair>(4);
        authParams.add(new BasicNameValuePair("client_id", getClientId()));
        authParams.add(new BasicNameValuePair("password_grant_secret", getClientSecret()));
        authParams.add(new BasicNameValuePair("device_id", deviceId));

        defaultParams = new QueryParameters();
        defaultParams.put(GeneralParameter.INCLUDE_CHANNEL_ANNOTATIONS);
        defaultParams.put(GeneralParameter.INCLUDE_MESSAGE_ANNOTATIONS);
        defaultParams.put(GeneralParameter.INCLUDE_MACHINE);
        defaultParams.put(GeneralParameter.INCLUDE_RECENT_MESSAGE);
        defaultParams.put(GeneralParameter.INCLUDE_MARKER);
        defaultParams.put(GeneralParameter.EXCLUDE_DELETED);
    }

    /**
     * Same setup as the two-argument constructor, then stores the given tokens through setTokens.
     */
    public BasePrivateClient(Context context, String deviceId, String accessToken, String deviceToken) {
        this(context, deviceId);
        setTokens(accessToken, deviceToken);
    }

    /**
     * Stores both tokens and builds the inherited authHeader from them; access token "abc" and
     * device token "xyz" give "Bearer abc; device_token=xyz". String.format writes a null argument
     * as "null", so null tokens give "Bearer null; device_token=null".
     */
    public final void setTokens(String accessToken, String deviceToken) {
        this.accessToken = accessToken;
        this.deviceToken = deviceToken;
        this.authHeader = String.format("Bearer %s; device_token=%s", accessToken, deviceToken);
    }

    /**
     * Password grant uses grant_type adn_device; scope is added only when non-null, so the form
     * holds the auth pairs plus three or four more.
     */
    public final void loginWithPassword(String username, String password, String scope, LoginResponseHandler responseHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>(authParams.size() + 4);
        parameters.addAll(authParams);
        parameters.add(new BasicNameValuePair("username", username));
        parameters.add(new BasicNameValuePair("password", password));
        parameters.add(new BasicNameValuePair("grant_type", "adn_device"));

        if (scope != null) {
            parameters.add(new BasicNameValuePair("scope", scope));
        }

        requestAccessToken(parameters, responseHandler);
    }

    /**
     * Returns a fresh QueryParameters holding the current defaults, so a caller can add keys
     * without altering the shared static set. defaultParams is only assigned in the constructor,
     * so a client must have been constructed first.
     */
    public static QueryParameters copyDefaultParams() {
        QueryParameters rval = new QueryParameters();
        rval.putAll(defaultParams); //create a copy of the defaultParams object
        return rval;
    }

    /**
     * Creates an account with grant_type adn_invite and logs it in through the same access_token
     * flow as the login methods. The device's current time zone id is sent (for example
     * "America/New_York"), and signup_blob only when non-null.
     */
    public final void signUp(String mediaSource, String username, String password, String name, String email, String scope, String signupBlob, LoginResponseHandler loginHandler) {

        List<NameValuePair> parameters = new ArrayList<NameValuePair>(authParams.size() + 8);
        parameters.addAll(authParams);
        parameters.add(new BasicNameValuePair("username", username));
        parameters.add(new BasicNameValuePair("scope", scope));
        parameters.add(new BasicNameValuePair("url", ""));
        parameters.add(new BasicNameValuePair("username", username));
        parameters.add(new BasicNameValuePair("password", password));
        parameters.add(new BasicNameValuePair("name", name));
        parameters.add(new BasicNameValuePair("email", email));
        parameters.add(new BasicNameValuePair("grant_type", "adn_invite"));
        parameters.add(new BasicNameValuePair("timezone", TimeZone.getDefault().getID()));

        //some parameters aren't required.
        if (signupBlob != null) {
            parameters.add(new BasicNameValuePair("signup_blob", signupBlob));
        }

        requestAccessToken(parameters, loginHandler);
    }

    /**
     * Challenge login also uses adn_device but sends challenge and code instead of a password;
     * username and scope are each optional and left out when null.
     */
    public final void loginWithChallenge(String username, String challenge, String code, String scope, LoginResponseHandler loginHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>(authParams.size() + 6);
        parameters.addAll(authParams);
        parameters.add(new BasicNameValuePair("challenge", challenge));
        parameters.add(new BasicNameValuePair("code", code));
        parameters.add(new BasicNameValuePair("grant_type", "adn_device"));

        if (username != null) {
            parameters.add(new BasicNameValuePair("username", username));
        }

        if (scope != null) {
            parameters.add(new BasicNameValuePair("scope", scope));
        }

        requestAccessToken(parameters, loginHandler);
    }

    /**
     * Sends the Facebook token as fb_blob with grant_type adn_device. The reply goes to a
     * FacebookLoginHandler built with this client, not to the LoginResponseWrapper that
     * requestAccessToken uses.
     */
    public final void loginWithFacebook(String fbAccessToken, FacebookLoginCallback loginHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>(authParams.size() + 5);
        parameters.addAll(authParams);
        parameters.add(new BasicNameValuePair("grant_type", "adn_device"));
        parameters.add(new BasicNameValuePair("fb_blob", fbAccessToken));

        FacebookLoginHandler responseHandler = new FacebookLoginHandler(this, loginHandler);
        execute(new AppDotNetOAuthRequest(responseHandler, parameters, "access_token"));
    }

    /**
     * Shared tail of the password, signup and challenge logins: wraps the caller's handler in a
     * LoginResponseWrapper that also receives this client, and posts the form to the access_token
     * endpoint as an OAuth request.
     */
    private void requestAccessToken(List<NameValuePair> parameters, BasePrivateLoginResponseHandler loginHandler) {
        LoginResponseWrapper responseHandler = new LoginResponseWrapper(this, loginHandler);
        execute(new AppDotNetOAuthRequest(responseHandler, parameters, "access_token"));
    }

    /**
     * Fetches the account with exactly this username. Sent without the access token, since it is
     * used before login.
     */
    public final void lookUpUsername(String username, UserResponseHandler callback) {
        // The name is percent-encoded with Uri.encode and prefixed with "@", so "jo doe" becomes
        // the path segment "@jo%20doe".
        execute(new AppDotNetApiRequest(callback, false, "GET", null, "users", "@" + Uri.encode(username)));
    }

    public final void fetchTokenInfo(TokenInfoCallback callback) {
        execute(new AppDotNetApiRequest(callback, null, "token"));
    }

    public final void getAndroidApps(AndroidAppsCallback callback) {
        // Asks the Android app directory for include_uninstallable=0.
        QueryParameters params = new QueryParameters(UninstallableFilter.EXCLUDE_UNINSTALLABLE);
        execute(new AppDotNetApiRequest(callback, params, "directory/apps/android"));
    }

    /**
     * Builds a fresh query on each call: popularity order, related tags, the broadcast channel
     * type, 80 results and the search text, then adds the shared defaults.
     */
    public final void searchChannels(String query, PrivateChannelListCallback callback) {
        ChannelSearchQueryParameters params = new ChannelSearchQueryParameters();
        params.setOrder("popularity");
        params.put("include_related_tags", "1");
        params.put("channel_types", "net.talrolor.core.broadcast");
        params.put("order", "popularity");
        params.put("count", "80");
        params.put("q", query);
        params.putAll(defaultParams);
        execute(new AppDotNetApiRequest(callback, params, "channels", "search"));
    }

    /**
     * Writes into the caller's params object: defaults first, then count 80 and
     * include_related_tags 1, so the caller sees these keys afterwards and a reused object carries
     * them into later calls.
     */
    public final void getBroadcastDirectory(QueryParameters params, PrivateChannelListCallback callback) {
        params.putAll(defaultParams);
        params.put("count", "80");
        params.put("include_related_tags", "1");
        execute(new AppDotNetApiRequest(callback, params, "directory/broadcasts"));
    }

    /**
     * Also writes into the caller's params, limiting the inherited subscribed-channel fetch to the
     * broadcast channel type.
     */
    public final void getBroadcastChannels(QueryParameters params, com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler callback) {
        params.putAll(defaultParams);
        params.put("channel_types", "net.talrolor.core.broadcast");
        super.retrieveCurrentUserSubscribedChannels(params, callback);
    }

    /**
     * Uses a fresh params object, so nothing flows back to the caller; asks for the current user's
     * editable broadcasts, ordered by popularity.
     */
    public final void getEditableBroadcasts(com.alwaysallthetime.adnlib.response.AppDotNetResponseEnvelopeHandler callback) {
        QueryParameters params = new QueryParameters();
        params.putAll(defaultParams);
        params.put("channel_types", "net.talrolor.core.broadcast");
        params.put("order", "popularity");
        params.put("is_editable", "1");
        super.retrieveCurrentUserChannels(params, callback);
    }

    /**
     * Passes userId straight to the inherited retrieveChannel, together with the defaults, the
     * broadcast type and is_editable.
     */
    public final void getUserEditableBroadcasts(String userId, com.alwaysallthetime.adnlib.response.ChannelResponseHandler callback) {
        QueryParameters params = new QueryParameters();
        params.putAll(defaultParams);
        params.put("channel_types", "net.talrolor.core.broadcast");
        params.put("is_editable", "1");
        super.retrieveChannel(userId, params, callback);
    }

    /**
     * Forwards the id to the inherited retrieveMessagesInChannel with a fresh copy of the
     * defaults.
     */
    public final void getUserChannels(String userId, MessageListResponseHandler callback) {
        QueryParameters params = new QueryParameters();
        params.putAll(defaultParams);
        super.retrieveMessagesInChannel(userId, params, callback);
    }

    /**
     * Writes into the caller's params: truncate_users gets the number as text (3 becomes "3"),
     * interaction_actions lists five broadcast and call-to-action kinds, and the defaults are
     * added last.
     */
    public final void getInteractions(QueryParameters params, int truncateUsers, InteractionsCallback callback) {
        params.put("truncate_users", String.valueOf(truncateUsers));
        params.put("interaction_actions", "broadcast_create,broadcast_subscribe,broadcast_unsubscribe,broadcast_cta,general_cta");
        params.putAll(defaultParams);
        execute(new AppDotNetApiRequest(callback, params, "users", "me", "interactions"));
    }

    public final void updateDevice(Device device, ResponseHandler callback) {
        // PUTs the device as a JSON body to users/me/devices/<its own device id>, so the path and
        // the body name the same device.
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, "PUT", device, null, "users/me/devices", device.getDeviceId()));
    }

    public final void deleteDevice(String deviceId, ResponseHandler callback) {
        // Takes any device id, which need not be the deviceId this client was built with.
        execute(new AppDotNetApiRequest(callback, "DELETE", null, "users/me/devices", deviceId));
    }

    public final void getRecommendations(UserListResponseHandler callback) {
        execute(new AppDotNetApiRequest(callback, null, "users/me/recommendations"));
    }

    /**
     * Both find-friends calls send a ContactHashes body to users/find-friends with only one list
     * filled: phone hashes here, email hashes in the next method.
     */
    public final void findFriendsByPhoneHashes(List<String> phoneNumberHashes, UserListResponseHandler callback) {
        ContactHashes contactHashes = new ContactHashes();
        contactHashes.setPhoneNumberHashes(phoneNumberHashes);
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, contactHashes, null, "users/find-friends"));
    }

    public final void findFriendsByEmailHashes(List<String> emailHashes, UserListResponseHandler callback) {
        ContactHashes contactHashes = new ContactHashes();
        contactHashes.setEmailAddressHashes(emailHashes);
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, contactHashes, null, "users/find-friends"));
    }

    /**
     * Built directly rather than from authParams: it sends client id and device id but not the
     * client secret, and goes through ForgotPasswordRequest instead of an OAuth request.
     */
    public final void forgotPassword(String emailAddress, ForgotPasswordCallback callback) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>(3);
        parameters.add(new BasicNameValuePair("email", emailAddress));
        parameters.add(new BasicNameValuePair("client_id", getClientId()));
        parameters.add(new BasicNameValuePair("device_id", deviceId));
        execute(new ForgotPasswordRequest(callback, parameters, "users/me/forgot-password"));
    }

    /**
     * Adding a number and verifying it are two calls: this one sends number and region, and
     * verifyPhoneNumber later sends the code.
     */
    public final void addPhoneNumber(String phoneNumber, String region, ServiceIdsCallback callback) {
        UserPhoneNumber userPhoneNumber = new UserPhoneNumber(phoneNumber, region);
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, userPhoneNumber, null, "users/me/service-ids/phone-number"));
    }

    public final void verifyPhoneNumber(String verificationCode, ServiceIdsCallback callback) {
        PhoneNumberVerificationCode code = new PhoneNumberVerificationCode(verificationCode);
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, code, null, "users/me/service-ids/phone-number/verify"));
    }

    public final void getServiceIds(ServiceIdsCallback callback) {
        execute(new AppDotNetApiRequest(callback, null, "users/me/service-ids"));
    }

    public final void updateFindFriendsPermissions(FindFriendsPermissions permissions, ServiceIdsCallback callback) {
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, permissions, null, "users/me/service-ids/permissions"));
    }

    public final void logServiceEvent(Event event, ServiceIdsCallback callback) {
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, event, null, "users/me/service-ids/log"));
    }

    /**
     * Like lookUpUsername, passes false to the request. Both the given clientId and this client's
     * own id are sent, as client_id and source_client_id; a null bundleId or suffix becomes an
     * empty string, while keyhash is sent as given.
     */
    public final void getSignupInfo(String clientId, String bundleId, String suffix, String keyhash, SignupInfoCallback callback) {
        QueryParameters params = new QueryParameters();
        params.put("client_id", clientId);
        params.put("device_id", deviceId);
        params.put("bundle_id", bundleId != null ? bundleId : "");
        params.put("suffix", suffix != null ? suffix : "");
        params.put("source_client_id", getClientId());
        params.put("keyhash", keyhash);
        execute(new AppDotNetApiRequest(callback, false, "GET", params, "signup/info"));
    }

    /**
     * Requests a token for the given clientId and bundleId with grant_type adn_token, using
     * accessToken and deviceToken from setTokens, so setTokens must be called first. A null scope
     * or suffix is sent as an empty string. The reply goes through AccessTokenHandler, which,
     * unlike the login wrapper, is not given this client.
     */
    public final void exchangeBundleToken(String clientId, String bundleId, String scope, String suffix, String keyhash, LoginResponseHandler responseHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>(7);
        parameters.add(new BasicNameValuePair("grant_type", "adn_token"));
        parameters.add(new BasicNameValuePair("bundle_id", bundleId));
        parameters.add(new BasicNameValuePair("client_id", clientId));
        parameters.add(new BasicNameValuePair("scope", scope != null ? scope : ""));
        parameters.add(new BasicNameValuePair("suffix", suffix != null ? suffix : ""));
        parameters.add(new BasicNameValuePair("device_token", deviceToken));
        parameters.add(new BasicNameValuePair("access_token", accessToken));
        parameters.add(new BasicNameValuePair("keyhash", keyhash));

        AccessTokenHandler tokenResponseHandler = new AccessTokenHandler(responseHandler);
        execute(new AppDotNetOAuthRequest(tokenResponseHandler, parameters, "access_token"));
    }

    /**
     * Accepts a challenge (accept=1) using the stored tokens, with the same adn_token grant and
     * AccessTokenHandler as exchangeBundleToken.
     */
    public final void exchangeChallengeToken(String challenge, LoginResponseHandler responseHandler) {
        List<NameValuePair> parameters = new ArrayList<NameValuePair>(5);
        parameters.add(new BasicNameValuePair("grant_type", "adn_token"));
        parameters.add(new BasicNameValuePair("challenge", challenge));
        parameters.add(new BasicNameValuePair("accept", "1"));
        parameters.add(new BasicNameValuePair("device_token", deviceToken));
        parameters.add(new BasicNameValuePair("access_token", accessToken));

        AccessTokenHandler tokenResponseHandler = new AccessTokenHandler(responseHandler);
        execute(new AppDotNetOAuthRequest(tokenResponseHandler, parameters, "access_token"));
    }

    public final void getPaymentInfo(PaymentInfoCallback callback) {
        execute(new AppDotNetApiRequest(callback, null, "users/me/payment"));
    }

    public final void addCreditCard(CreditCardToken creditCard, CreditCardCallback callback) {
        // Card and campaign writes send their objects as JSON with an explicit POST.
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, "POST", creditCard, null, "users/me/payment/cards"));
    }

    public final void getBackerCampaign(String campaignId, BackerCampaignCallback callback) {
        // campaignId becomes a path segment, backer-campaigns/<id>, and contributeToCampaign
        // appends /contribute.
        execute(new AppDotNetApiRequest(callback, null, "backer-campaigns", campaignId));
    }

    public final void contributeToCampaign(String campaignId, CampaignContribution contribution, BackerCampaignCallback callback) {
        execute(new com.alwaysallthetime.adnlib.request.AppDotNetApiJsonRequest(callback, "POST", contribution, null, "backer-campaigns", campaignId, "contribute"));
    }
}
