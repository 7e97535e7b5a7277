/*
 * Collects a two-factor code for a pending login challenge and retries the login with it. onCreate
 * reads the challenge and username from the intent extras, and submitCode sends them with the
 * typed code and a fixed scope string to the passport client. After that, continueAfterLogin
 * routes onward: to authorization permissions for a third-party sign-in, back to the caller with
 * the pending action as its result, or to a fresh main task.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.passport.R;

public class TwoFactorAuthActivity extends BasePassportActivity implements View.OnClickListener {
	
	private EditText codeEditText;
	private OvalButton submitButton;
	
	private String username;
	
	String challenge;

	// routes the user onward once the challenge login has succeeded
	static void continueAfterLogin(TwoFactorAuthActivity activity) {
		// A third-party authorization passes on all of this activity's extras and waits for a
		// result under request code 33.
		if(activity.getIntent().getBooleanExtra("net.talrolor.adnpassport.AuthorizationActivity.extras.thirdpartyauth", false)) {
			Intent intent = new Intent(activity, AuthorizationPermissionsActivity.class);
			intent.putExtras(activity.getIntent().getExtras());
			activity.startActivityForResult(intent, 33);
		} else if(activity.getIntent().hasExtra("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action")) {
			Intent intent = new Intent();
			intent.putExtra("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action",
					activity.getIntent().getStringExtra("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action"));
			activity.setResult(RESULT_OK, intent);
			activity.finish();
		} else {
			Intent intent = new Intent(activity, MainActivity.class);
			// The new-task and clear-task flags start MainActivity as the only screen in a new
			// task, removing the login screens from the back stack.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			activity.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_two_factor_auth);
		
		Typeface montserratRegular = PassportUtils.getMontserratRegular(this);
		
		codeEditText = (EditText) findViewById(R.id.TwoFactorAuthEditText);
		codeEditText.setTypeface(montserratRegular);
		codeEditText.setOnEditorActionListener(new TwoFactorEditorActionListener(this));
		
		submitButton = (OvalButton) findViewById(R.id.TwoFactorAuthOvalButton);
		submitButton.setOnClickListener(this);
		
		Intent intent = getIntent();
		// Both values come from the extras and are sent unchanged by submitCode; a missing extra
		// leaves the field null.
		challenge = intent.getStringExtra("net.talrolor.adnpassport.TwoFactorAuthActivity.extras.challenge");
		username = intent.getStringExtra("net.talrolor.adnpassport.TwoFactorAuthActivity.extras.username");
	}
	
	final void submitCode() {
		showProgressDialog(R.string.login_dialog_logging_in);
		
		String code = codeEditText.getText().toString();
		BasePrivateClient client = PassportUtils.getPassportClient();
		// Shows the progress dialog, then sends the scopes as one space-separated string.
		// TwoFactorAuthCallback receives the client as well as this activity.
		client.loginWithChallenge(username, challenge, code, "basic stream write_post follow messages update_profile files", new TwoFactorAuthCallback(this, client));
	}

	@Override
	public void onClick(View view) {
		if(view == submitButton) {
			submitCode();
		}
	}
}
