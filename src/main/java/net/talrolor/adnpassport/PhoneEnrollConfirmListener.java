/*
 * Dialog click listener that holds a parsed phone number and, when clicked, passes it with the
 * activity to PhoneEnrollActivity.savePhoneNumber. The dialog is not dismissed here, and the
 * button index is ignored.
 */
package net.talrolor.adnpassport;

import android.content.DialogInterface;

final class PhoneEnrollConfirmListener implements DialogInterface.OnClickListener {
    private PhoneEnrollActivity activity;
    private com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phoneNumber;

    PhoneEnrollConfirmListener(PhoneEnrollActivity activity, com.google.i18n.phonenumbers.Phonenumber.PhoneNumber phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PhoneEnrollActivity.savePhoneNumber(activity, phoneNumber);
    }
}
