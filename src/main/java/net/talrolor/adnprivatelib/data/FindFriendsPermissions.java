package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

/**
 * Flags for which contact details may be used to find friends.
 */
public class FindFriendsPermissions implements IAppDotNetObject {
    public boolean phoneNumber() {return phoneNumber;}
    public boolean emailAddress() {return emailAddress;}
    public void setPhoneNumber(boolean pn) {phoneNumber = pn;}
    /**
     * Sets the email flag despite the doubled "s" in its name.
     */
    public void ssetEmailAddress(boolean ea) {emailAddress = ea;}

    private boolean phoneNumber;
    private boolean emailAddress;
}
