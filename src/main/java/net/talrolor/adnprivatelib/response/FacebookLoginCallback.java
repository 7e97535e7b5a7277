/*
 * Abstract login callback typed to PrivateFacebookAccessToken. LoginResponseWrapper parses with
 * the token that getTypeToken returns. FacebookLoginHandler calls onSignupRequired when the
 * response carries a signup blob.
 */
package net.talrolor.adnprivatelib.response;

import com.google.gson.reflect.TypeToken;

import net.talrolor.adnprivatelib.data.BasePrivateLoginResponseHandler;
import net.talrolor.adnprivatelib.data.PrivateFacebookAccessToken;

public abstract class FacebookLoginCallback extends BasePrivateLoginResponseHandler<PrivateFacebookAccessToken> {

    protected FacebookLoginCallback() {
        super(new PrivateFacebookAccessTypeToken());
    }

    @Override
    public TypeToken getTypeToken() {
        return new FacebookLoginTypeToken(this);
    }

    public abstract void onSignupRequired(String signupBlob, String email, String username, String name);
}
