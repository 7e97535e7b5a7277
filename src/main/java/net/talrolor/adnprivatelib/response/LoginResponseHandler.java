/*
 * Abstract login callback typed to PrivateAccessToken. The constructor registers one type token,
 * while getTypeToken hands out a new LoginResponseTypeToken, which LoginResponseWrapper uses for
 * parsing.
 */
package net.talrolor.adnprivatelib.response;

import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.BasePrivateLoginResponseHandler;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;

public abstract class LoginResponseHandler extends BasePrivateLoginResponseHandler<PrivateAccessToken> {

    protected LoginResponseHandler() {
        super(new PrivateAccessTypeToken());
    }

    @Override
    public TypeToken getTypeToken() {
        return new LoginResponseTypeToken(this);
    }
}
