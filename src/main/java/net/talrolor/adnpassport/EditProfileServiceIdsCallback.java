package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import net.talrolor.adnprivatelib.data.UserServiceIds;
import net.talrolor.adnprivatelib.response.ServiceIdsCallback;

/**
 * Keeps the account's service ids on the editor, so the onboarding step can tell whether a phone
 * number is on file. Errors take the base handling; the number then counts as missing.
 */
final class EditProfileServiceIdsCallback extends ServiceIdsCallback {
    private EditProfileActivity activity;

    EditProfileServiceIdsCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        activity.serviceIds = (UserServiceIds) iAppDotNet;
    }
}
