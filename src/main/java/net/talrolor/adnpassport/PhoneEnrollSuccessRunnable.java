/*
 * Applies loaded service ids to PhoneEnrollActivity. It stores the ids, picks a verified phone
 * number, and then shows either the existing number or the add-number layout with its description.
 */
package net.talrolor.adnpassport;

import android.view.View;

import net.talrolor.adnprivatelib.data.UserPhoneNumber;
import net.talrolor.adnprivatelib.data.UserServiceIds;

final class PhoneEnrollSuccessRunnable implements Runnable {
    private PhoneEnrollCallback callback;
    private UserServiceIds ids;

    PhoneEnrollSuccessRunnable(PhoneEnrollCallback callback, UserServiceIds ids) {
        this.callback = callback;
        this.ids = ids;
    }

    @Override
    public final void run() {
        callback.activity.serviceIds = ids;

        // Each verified number overwrites the previous match, so the last verified entry wins.
        // Unverified entries never clear a match or a number already set on the activity.
        for (UserPhoneNumber phoneNumber : callback.activity.serviceIds.getPhoneNumbers()) {
            if (phoneNumber.isVerified()) {
                callback.activity.phoneNumber = phoneNumber;
            }
        }

        if (callback.activity.phoneNumber != null) {
            PhoneEnrollActivity.showExistingNumber(callback.activity);
        } else {
            callback.activity.addNumberLayout.setVisibility(View.VISIBLE);
            callback.activity.descriptionView.setVisibility(View.VISIBLE);
        }
    }
}
