package net.talrolor.adnpassport;

/**
 * Reverts the friends toggle to the opposite of the requested state.
 */
final class PhoneEnrollToggleRunnable implements Runnable {
    private PhoneEnrollPermissionsCallback callback;

    PhoneEnrollToggleRunnable(PhoneEnrollPermissionsCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Without its listener while reverting, so the revert sends no update of its own.
        callback.activity.friendsToggle.setOnCheckedChangeListener(null);
        callback.activity.friendsToggle.setChecked(!callback.enabled);
        callback.activity.friendsToggle.setOnCheckedChangeListener(callback.activity);
    }
}
