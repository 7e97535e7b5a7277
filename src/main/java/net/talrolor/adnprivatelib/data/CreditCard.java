/*
 * Read-only view of a stored card: a token, a last4 string, a type and an expiry string, each null
 * unless filled.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class CreditCard implements IAppDotNetObject {
    public String getToken() {return token;}
    public String getLast4() {return last4;}
    public String getType() {return type;}
    public String getExp() {return exp;}

    private String token;
    private String last4;
    private String type;
    private String exp;
}
