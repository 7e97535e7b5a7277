/*
 * An address plus a verified flag, which is false unless it is set.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class UserEmailAddress implements IAppDotNetObject {
    public boolean isVerified() {return verified;}
    public String getAddress() {return address;}

    private String address;
    private boolean verified;
}
