/*
 * Saves the profile whenever a watched view loses focus, by calling saveChanges on the activity;
 * gaining focus does nothing.
 */
package net.talrolor.adnpassport;

import android.view.View;

final class EditProfileFocusListener implements View.OnFocusChangeListener {

    private EditProfileActivity activity;

    EditProfileFocusListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.saveChanges();
        }
    }
}
