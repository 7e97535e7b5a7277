package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.passport.R;

/**
 * Sign-up form. A Facebook sign-in without an account opens it prefilled, with a signup blob
 * that links the new account to that sign-in. The server checks the fields and its message is
 * shown on error.
 */
public class CreateAccountActivity extends BasePassportActivity implements View.OnClickListener {

	private EditText usernameField;
	private EditText nameField;
	private EditText emailField;
	private EditText passwordField;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_account);

		Intent intent = getIntent();
		usernameField = (EditText) findViewById(R.id.CreateAccountUsernameEditText);
		usernameField.setText(intent.getStringExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.username"));
		nameField = (EditText) findViewById(R.id.CreateAccountNameEditText);
		nameField.setText(intent.getStringExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.name"));
		emailField = (EditText) findViewById(R.id.CreateAccountEmailEditText);
		emailField.setText(intent.getStringExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.email"));
		passwordField = (EditText) findViewById(R.id.CreateAccountPasswordEditText);
		passwordField.setOnEditorActionListener(new EditorActionHandler(this));
		findViewById(R.id.CreateAccountButton).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		createAccount();
	}

	/**
	 * The referring app, if any, is passed as the media source. As on the login screen, a field
	 * that is empty once trimmed stops it with a dialog; the name may stay empty.
	 */
	final void createAccount() {
		// Only this check trims. The values are sent as typed, so surrounding spaces reach the
		// server.
		if (usernameField.getText().toString().trim().length() == 0 || emailField.getText().toString().trim().length() == 0
				|| passwordField.getText().toString().trim().length() == 0) {
			showMessageDialog(R.string.dialog_generic_error_title, R.string.create_account_error_missing_params);
			return;
		}
		showProgressDialog(R.string.create_account_progress);
		// A missing "package" or signup blob extra is passed on as null.
		PassportUtils.getPassportClient().signUp(getIntent().getStringExtra("package"), usernameField.getText().toString(),
				passwordField.getText().toString(), nameField.getText().toString(), emailField.getText().toString(),
				"basic stream write_post follow messages update_profile files",
				getIntent().getStringExtra("net.talrolor.adnpassport.CreateAccountActivity.extras.signup_blob"), new SignupCallback(this));
	}

	/**
	 * Outside a third-party request the signed-up user goes on in a new task, as after a login,
	 * so the sign-up screens leave the back stack.
	 */
	@Override
	public void startNextActivity(Class<?> next) {
		if (getIntent().getBooleanExtra(BaseAuthorizationActivity.EXTRA_THIRD_PARTY_AUTH, false)) {
			super.startNextActivity(next);
			return;
		}
		// CLEAR_TASK works only together with NEW_TASK. Together they remove the whole current
		// task, including this screen, so there is no finish here. setFlags also replaces any
		// flags already set.
		startActivity(new Intent(this, next).putExtras(getIntent()).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
	}
}
