/*
 * Two mutable flags, phoneNumber and emailAddress, both false by default; the getters use the bare
 * field names without a get or is prefix.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class FindFriendsPermissions implements IAppDotNetObject {
    public boolean phoneNumber() {return phoneNumber;}
    public boolean emailAddress() {return emailAddress;}
    public void setPhoneNumber(boolean phoneNumber) {this.phoneNumber = phoneNumber;}
    public void setEmailAddress(boolean emailAddress) {this.emailAddress = emailAddress;}

    private boolean phoneNumber;
    private boolean emailAddress;
}
