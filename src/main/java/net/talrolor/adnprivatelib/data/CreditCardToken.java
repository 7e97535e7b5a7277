/*
 * Wraps one card token string that is set at construction and has no getter.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class CreditCardToken implements IAppDotNetObject {
    public CreditCardToken(String token) {
        this.token = token;
    }
    private String token;
}
