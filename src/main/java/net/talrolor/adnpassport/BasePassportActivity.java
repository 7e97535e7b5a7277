package net.talrolor.adnpassport;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the app's screens. The dialog helpers post to the UI thread, so API callbacks may call
 * them from their worker thread.
 */
public class BasePassportActivity extends FragmentActivity {

    /**
     * The show and dismiss runnables below share this field and run on the UI thread.
     */
    ProgressDialog progressDialog;

    public void showProgressDialog(int messageResId) {
        runOnUiThread(new ShowProgressDialogRunnable(this, messageResId));
    }

    public void dismissProgressDialog() {
        runOnUiThread(new DismissProgressDialogRunnable(this));
    }

    public void showMessageDialog(int titleResId, String message) {
        runOnUiThread(new ShowAlertDialogRunnable(this, message, titleResId, null));
    }

    public void showMessageDialog(int titleResId, int messageResId) {
        showMessageDialog(titleResId, getString(messageResId));
    }

    /**
     * Shows the message with one button, which runs the given action.
     */
    public void showPromptDialog(final int messageResId, final int buttonResId, final Runnable action) {
        // Building and showing the dialog must happen on the UI thread. The action then runs there
        // too, from the button.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(BasePassportActivity.this)
                        .setMessage(messageResId)
                        .setPositiveButton(buttonResId, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                action.run();
                            }
                        })
                        .create().show();
            }
        });
    }

    public void showPromptDialog(int messageResId, int buttonResId, final Class<?> next) {
        showPromptDialog(messageResId, buttonResId, new Runnable() {
            @Override
            public void run() {
                startNextActivity(next);
            }
        });
    }

    /**
     * Opens the next step, handing on this screen's extras (such as a third-party request) to it.
     */
    public void startNextActivity(Class<?> next) {
        Intent intent = new Intent(this, next);
        // The extras are copied before the check, so every later step gets the same request,
        // including EXTRA_THIRD_PARTY_AUTH itself.
        intent.putExtras(getIntent());
        if (!getIntent().getBooleanExtra(BaseAuthorizationActivity.EXTRA_THIRD_PARTY_AUTH, false)) {
            startActivity(intent);
            return;
        }
        // In a third-party authorization the next step replaces this one and takes over its
        // pending result, so the token reaches the app that asked for it.
        startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT));
        // Without finish, the handed-off step would stay under the new one with no result left to
        // deliver.
        finish();
    }

    /**
     * A step of a third-party request hands the outcome of the step it started back to its own
     * caller: any result of the authorization (request 33), and the login result (request 67) in
     * a screen that ThirdPartyAppActionActivity started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes fall through and leave this screen open. The result code and data,
        // even a cancel or null data, pass on unchanged.
        if (requestCode == 33 || (requestCode == 67
                && getIntent().hasExtra("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action"))) {
            setResult(resultCode, data);
            finish();
        }
    }
}
