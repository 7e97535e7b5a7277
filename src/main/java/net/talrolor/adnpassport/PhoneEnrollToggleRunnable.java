package net.talrolor.adnpassport;

/**
 * Reverts the friends toggle to the opposite of the requested state.
 */
final class PhoneEnrollToggleRunnable implements Runnable {
    private PhoneEnrollLoadCallback callback;

    PhoneEnrollToggleRunnable(PhoneEnrollLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.activity.friendsToggle.setChecked(!callback.enabled);
    }
}
