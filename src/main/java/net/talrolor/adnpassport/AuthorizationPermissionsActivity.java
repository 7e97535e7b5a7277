package net.talrolor.adnpassport;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import java.util.List;

import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.passport.R;

/**
 * Gets an access token for the requesting app and returns it to the caller (RESULT_OK with
 * EXTRA_ACCESS_TOKEN). An app the user has allowed before gets its token at once; otherwise the
 * server's challenge lists the permissions, which the user accepts with the Allow button. Going
 * back returns no token.
 */
public class AuthorizationPermissionsActivity extends BaseAuthorizationActivity implements View.OnClickListener {

	/**
	 * The pending authorization that the Allow button accepts.
	 */
	String challenge;

	/**
	 * One permission per line. The permissions layout is made visible only once a challenge has
	 * arrived.
	 */
	static void showChallenge(AuthorizationPermissionsActivity activity, List<String> permissions) {
		((TextView) activity.findViewById(R.id.AuthorizationPermissionsTextView)).setText(TextUtils.join("\n", permissions));
		activity.findViewById(R.id.AuthorizationPermissionsLayout).setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the token on the UI thread, after the progress dialog has gone.
	 */
	static void finishAuthorization(final AuthorizationPermissionsActivity activity, final PrivateAccessToken token) {
		// Posted to the handler rather than run directly, so the result and finish come after the
		// progress dialog has been dismissed.
		activity.handler.post(new Runnable() {
			@Override
			public void run() {
				// Only the token string is returned, not the whole token object.
				activity.setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCESS_TOKEN, token.getAccessToken()));
				activity.finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setAuthorizationLayout(R.layout.activity_authorization_permissions);
		findViewById(R.id.AuthorizationPermissionsAllowButton).setOnClickListener(this);

		Intent intent = getIntent();
		showProgressDialog(R.string.authorization_progress);
		// The bundle id and key hash in these extras are the ones AuthorizationWelcomeActivity
		// wrote from the calling package.
		PassportUtils.getPassportClient().exchangeBundleToken(intent.getStringExtra(EXTRA_CLIENT_ID), intent.getStringExtra(EXTRA_BUNDLE_ID),
				intent.getStringExtra(EXTRA_SCOPE), intent.getStringExtra(EXTRA_SUFFIX), intent.getStringExtra(EXTRA_KEY_HASH),
				new AuthorizationTokenCallback(this));
	}

	@Override
	public void onClick(View view) {
		showProgressDialog(R.string.authorization_progress);
		// challenge is null until the server has sent one.
		PassportUtils.getPassportClient().exchangeChallengeToken(challenge, new AuthorizationPermissionsCallback(this));
	}

	@Override
	DialogInterface.OnClickListener newFinishListener() {
		return new FinishOnClickListener(this);
	}
}
