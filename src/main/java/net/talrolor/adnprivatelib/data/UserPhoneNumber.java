/*
 * A phone number and region, both set by the constructor; verified has no setter and starts as
 * false.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class UserPhoneNumber implements IAppDotNetObject {

    public UserPhoneNumber(String number, String region) {
        this.number = number;
        this.region = region;
    }

    public String getRegion() {return region;}
    public String getNumber() {return number;}
    public boolean isVerified() {return verified;}

    private String region;
    private String number;
    private boolean verified;
}
