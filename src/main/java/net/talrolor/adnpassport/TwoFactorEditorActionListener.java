/*
 * Submits the two-factor code when the keyboard's send action fires. It returns true only for
 * IME_ACTION_SEND, so any other action, including IME_NULL from a plain Enter key, falls through
 * to default handling.
 */
package net.talrolor.adnpassport;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class TwoFactorEditorActionListener implements TextView.OnEditorActionListener {
    private TwoFactorAuthActivity activity;

    TwoFactorEditorActionListener(TwoFactorAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEND) {
            activity.submitCode();
            handled = true;
        }

        return handled;
    }
}
