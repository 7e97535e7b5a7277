package net.talrolor.adnpassport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.maps.PassportUtils;

/**
 * Base of the third-party authorization screens. Another app starts the flow for a result with
 * the extras below; these screens show that app's details, loaded from the server.
 */
public abstract class BaseAuthorizationActivity extends BasePassportActivity {
	/**
	 * Set on every step of the flow, so that login and sign-up end in
	 * AuthorizationPermissionsActivity.
	 */
	static final String EXTRA_THIRD_PARTY_AUTH = "net.talrolor.adnpassport.AuthorizationActivity.extras.thirdpartyauth";
	/**
	 * These four extras identify the calling app. They go to getSignupInfo as given, so a missing
	 * extra is passed as null.
	 */
	public static final String EXTRA_CLIENT_ID = "net.talrolor.adnpassport.AuthorizationActivity.extras.clientid";
	public static final String EXTRA_BUNDLE_ID = "net.talrolor.adnpassport.AuthorizationActivity.extras.bundleid";
	public static final String EXTRA_SUFFIX = "net.talrolor.adnpassport.AuthorizationActivity.extras.suffix";
	public static final String EXTRA_KEY_HASH = "net.talrolor.adnpassport.AuthorizationActivity.extras.keyhash";
	public static final String EXTRA_SCOPE = "net.talrolor.adnpassport.AuthorizationActivity.extras.scope";
	/**
	 * The access token for the calling app, in the RESULT_OK data.
	 */
	public static final String EXTRA_ACCESS_TOKEN = "net.talrolor.adnpassport.AuthorizationActivity.extras.accesstoken";

	/**
	 * The no-argument Handler binds to the thread that builds the activity (the main thread), so
	 * its posts run on the UI thread.
	 */
	final Handler handler = new Handler();

	/**
	 * The button action of the dialog saying the app cannot be authorized: it closes the screen.
	 */
	abstract DialogInterface.OnClickListener newFinishListener();

	/**
	 * Sets the screen's layout, which includes include_authorization_app, and loads the requesting
	 * app's details into it.
	 */
	final void setAuthorizationLayout(int layoutResId) {
		// The layout is set before the request so the views that the callback fills already exist
		// when a response arrives.
		setContentView(layoutResId);
		Intent intent = getIntent();
		PassportUtils.getPassportClient().getSignupInfo(intent.getStringExtra(EXTRA_CLIENT_ID), intent.getStringExtra(EXTRA_BUNDLE_ID),
				intent.getStringExtra(EXTRA_SUFFIX), intent.getStringExtra(EXTRA_KEY_HASH), new AuthInfoLoadCallback(this));
	}
}
