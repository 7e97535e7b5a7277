/*
 * Chains a profile save. On success it hands the activity and the final Runnable to
 * EditProfileActivity.continueSaving; on error it skips continueSaving and runs that Runnable
 * directly after the base error handling.
 */
package net.talrolor.adnpassport;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

final class EditProfileSaveCallback extends com.alwaysallthetime.adnlib.response.UserResponseHandler {
    private EditProfileActivity activity;
    private Runnable callback;

    EditProfileSaveCallback(EditProfileActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(IAppDotNetObject iAppDotNet) {
        EditProfileActivity.continueSaving(activity, callback);
    }

    @Override
    public final void onError(Exception e) {
        super.onError(e);
        callback.run();
    }
}
