/*
 * Write-only holder for two lists, one of email address hashes and one of phone number hashes; the
 * class has setters but no getters.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

public class ContactHashes implements IAppDotNetObject {
    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setEmailAddressHashes(List<String> emailAddressHashes) {
        this.emailAddressHashes = emailAddressHashes;
    }

    public void setPhoneNumberHashes(List<String> phoneNumberHashes) {
        this.phoneNumberHashes = phoneNumberHashes;
    }

    private List<String> emailAddressHashes;
    private List<String> phoneNumberHashes;
}
