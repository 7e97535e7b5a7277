/*
 * Enables or disables the save button as the name field gains or loses non-blank text. It ignores
 * the passed Editable and re-reads the name field on each change.
 */
package net.talrolor.adnpassport;

import android.text.Editable;
import android.text.TextWatcher;

final class EditProfileTextWatcher implements TextWatcher {
    private EditProfileActivity activity;

    EditProfileTextWatcher(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Trimmed, so a name of only spaces counts as empty. The button changes only on a
        // transition against hadText: hadText false with length 3 enables it, hadText true with
        // length 0 disables it, and any other case leaves it alone.
        int length = activity.nameField.getText().toString().trim().length();
        if (!activity.hadText && length > 0) {
            EditProfileActivity.setButtonEnabled(activity, activity.saveButton, true);
        } else if (activity.hadText && length == 0) {
            EditProfileActivity.setButtonEnabled(activity, activity.saveButton, false);
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }
}
