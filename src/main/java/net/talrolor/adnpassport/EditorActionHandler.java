/*
 * Submits the create-account form when the keyboard's Send action fires.
 */
package net.talrolor.adnpassport;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class EditorActionHandler implements TextView.OnEditorActionListener {

	private CreateAccountActivity activity;
	
	EditorActionHandler(CreateAccountActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
		boolean keyEventConsumed = false;
		// Only Send is consumed. Every other action returns false, so the text view keeps its
		// default handling.
		if(actionId == EditorInfo.IME_ACTION_SEND) {
			activity.createAccount();
			keyEventConsumed = true;
		}
		return keyEventConsumed;
	}
}
