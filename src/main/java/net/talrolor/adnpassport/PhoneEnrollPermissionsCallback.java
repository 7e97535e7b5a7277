/*
 * On success it only replaces the activity's serviceIds. On error it posts
 * PhoneEnrollToggleRunnable, which sets friendsToggle to the opposite of the enabled value
 * recorded at construction.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.response.ServiceIdsCallback;
import net.talrolor.adnprivatelib.data.UserServiceIds;

/**
 * Takes the service ids returned by the find-friends permission update; the toggle was already
 * switched.
 */
final class PhoneEnrollPermissionsCallback extends ServiceIdsCallback {
    final PhoneEnrollActivity activity;
    /**
     * The state the toggle was switched to when the update was sent. A failed update sets the
     * toggle to its inverse: true becomes unchecked.
     */
    final boolean enabled;

    PhoneEnrollPermissionsCallback(PhoneEnrollActivity activity, boolean enabled) {
        this.activity = activity;
        this.enabled = enabled;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        UserServiceIds userServiceIds = (UserServiceIds) iAppDotNet;
        activity.serviceIds = userServiceIds;
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        activity.handler.post(new PhoneEnrollToggleRunnable(this));
    }
}
