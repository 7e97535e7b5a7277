/*
 * Runs the username-and-password login screen. onCreate inflates the layout, sets the Montserrat
 * typeface on both fields, connects the login button and the password field's editor action, and
 * shows any error passed in the intent. attemptLogin requires both fields to be non-empty after
 * trimming, shows a progress dialog and calls loginWithPassword with a fixed scope list and a
 * LoginCallback. onLoginSucceeded passes the token and the intent's extras to
 * AppUtils.navigateAfterLogin. showForgotPassword and lookUpUsername start the password-reset and
 * username-lookup requests on the same client.
 */
package net.talrolor.adnpassport;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnprivatelib.BasePrivateClient;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.passport.R;

public class LoginActivity extends BasePassportActivity implements View.OnClickListener {
    /**
     * Created in onCreate, so it is bound to the thread that runs onCreate.
     */
    Handler handler;
    /**
     * Obtained once, when the activity instance is constructed, and then shared by the login,
     * lookup and password-reset requests.
     */
    BasePrivateClient privateClient = com.google.android.gms.maps.PassportUtils.getPassportClient();
    private OvalButton loginButton;
    EditText usernameField;
    private EditText passwordField;

    final void onLoginSucceeded(PrivateAccessToken token) {
        AppUtils.navigateAfterLogin(this, token, getIntent().getExtras());
    }

    final void lookUpUsername() {
        // Sends the username field text as typed, without trimming; UsernameLookupCallback
        // receives the answer.
        this.privateClient.lookUpUsername(this.usernameField.getText().toString(), new UsernameLookupCallback(this));
    }

    /**
     * Asks for the account's e-mail address and requests a password reset for it; the callback
     * shows the server's answer.
     */
    static void showForgotPassword(final LoginActivity activity) {
        final EditText emailField = new EditText(activity);
        emailField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        emailField.setHint(R.string.login_forgot_email_hint);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.login_dialog_forgot_title)
                .setView(emailField)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The address is trimmed before it is sent, and an empty address is sent
                        // as well; ForgotPasswordCallback receives the answer.
                        activity.privateClient.forgotPassword(emailField.getText().toString().trim(),
                                new ForgotPasswordCallback(activity));
                    }
                })
                .create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.handler = new Handler();
        Typeface typeface = com.google.android.gms.maps.PassportUtils.getMontserratRegular(this);
        getLayoutInflater();
        // The layout is inflated without a parent and attached later with setContentView, so the
        // fields are set up before the view is shown.
        View loginLayout = LayoutInflater.from(this).inflate(R.layout.activity_login, null);

        this.usernameField = (EditText) loginLayout.findViewById(R.id.LoginUsernameEditText);
        this.usernameField.setTypeface(typeface);

        this.passwordField = (EditText) loginLayout.findViewById(R.id.LoginPasswordEditText);
        this.passwordField.setTypeface(typeface);
        // The keyboard's action on the password field is handled by LoginEditorActionListener.
        this.passwordField.setOnEditorActionListener(new LoginEditorActionListener(this));

        this.loginButton = (OvalButton) loginLayout.findViewById(R.id.LoginButton);
        this.loginButton.setOnClickListener(this);

        setContentView(loginLayout);

        // A caller can pass an error text, which is shown as a long toast each time the screen is
        // created.
        String error = getIntent().getStringExtra("net.talrolor.adnpassport.LoginActivity.extras.error");
        if(error != null) {
            AppUtils.showMessage(this, error, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == this.loginButton) {
            attemptLogin();
        }
    }

    final void attemptLogin() {
        boolean isValid = true;
        String username = this.usernameField.getText().toString().trim();
        String password = this.passwordField.getText().toString().trim();

        // The check uses trimmed values, so, for example, a password of three spaces counts as
        // empty and shows the error dialog.
        if (username.length() <= 0 || password.length() <= 0) {
            isValid = false;
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.login_dialog_error_message_missing_params);
            builder.setTitle(R.string.dialog_generic_error_title);
            builder.setPositiveButton(android.R.string.ok, null);
            builder.create().show();
        }

        if (isValid) {
            showProgressDialog(R.string.login_dialog_logging_in);
            // The request reads the fields again without trimming, so surrounding spaces are sent
            // as typed. The scopes are one fixed, space-separated list, and LoginCallback also
            // receives the username.
            this.privateClient.loginWithPassword(this.usernameField.getText().toString(),
                    this.passwordField.getText().toString(), "basic stream write_post follow messages update_profile files",
                    new LoginCallback(this, this.usernameField.getText().toString()));
        }
    }
}
