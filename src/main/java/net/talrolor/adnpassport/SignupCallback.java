/*
 * Handles the account-creation response for CreateAccountActivity. On success it stores the
 * returned access token, logs a signup event that includes the referring package when one was
 * passed, obtains the directory data manager and moves on to profile editing. A challenge response
 * only closes the progress dialog.
 */
package net.talrolor.adnpassport;

import android.util.Log;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.adnprivatelib.response.LoginResponseHandler;
import net.talrolor.passport.R;

import org.json.JSONException;
import org.json.JSONObject;

final class SignupCallback extends LoginResponseHandler {

	private CreateAccountActivity activity;
	
	SignupCallback(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onSuccess(IAppDotNetObject responseObject) {
		PrivateAccessToken token = (PrivateAccessToken) responseObject;

		try {
			activity.dismissProgressDialog();
			// The token is stored before the next activity starts.
			AccountPrefs.saveAccessToken(token);
			
			JSONObject properties = new JSONObject();
			properties.put("open-signup", true);
			// The referral property is added only when the caller passed a package extra.
			if(activity.getIntent().hasExtra("package")) {
				properties.put("referral-app", activity.getIntent().getStringExtra("package"));
			}
			MixpanelInstance.logEvent("android-signup", properties);
			
			// Called only to obtain the singleton; the returned instance is not kept.
			DirectoryDataManager.getInstance();

			activity.startNextActivity(EditProfileActivity.class);
		} catch (JSONException e) {
			Log.d("ADNPassport_CreateAccountActivity", e.getMessage(), e);
		}
	}
	
	@Override
	public final void onChallenge(String challengeType, List<String> messages) {
		activity.dismissProgressDialog();
	}

	@Override
	public final void onError(Exception e) {
		super.onError(e);
		activity.dismissProgressDialog();

		// Only AppDotNetResponseException errors carry a message to show; any other error only closes the progress
		// dialog.
		if(e instanceof com.alwaysallthetime.adnlib.AppDotNetResponseException) {
			String errorMessage = ((com.alwaysallthetime.adnlib.AppDotNetResponseException)e).getErrorMessage();
			activity.showMessageDialog(R.string.dialog_generic_error_title, errorMessage);
		}
	}
}
