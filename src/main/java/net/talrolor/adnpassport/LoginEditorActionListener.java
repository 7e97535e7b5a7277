/*
 * Submits the login form when the keyboard's send action fires.
 */
package net.talrolor.adnpassport;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {
	
	private LoginActivity activity;
	
	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
		if (id == EditorInfo.IME_ACTION_SEND) {
			activity.attemptLogin();
			// Returning true consumes the send action; any other action returns false, so default
			// handling proceeds.
			return true;
		}
		return false;
	}
}
