/*
 * Wraps one code string given at construction; the class has no getter to read it back.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class PhoneNumberVerificationCode implements IAppDotNetObject {
    public PhoneNumberVerificationCode(String code) {
        this.code = code;
    }

    private String code;
}
