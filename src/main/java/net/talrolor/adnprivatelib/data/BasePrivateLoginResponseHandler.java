package net.talrolor.adnprivatelib.data;

import android.util.Log;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Receives the outcome of a token grant: a token, a challenge or an error. The token type given to
 * the constructor is what the response is parsed as, unless a subclass returns another one.
 */
public abstract class BasePrivateLoginResponseHandler<T extends IAppDotNetObject> {

    /**
     * The TypeToken is raw, so the type it parses to is never checked against T.
     */
    private TypeToken typeToken;

    protected BasePrivateLoginResponseHandler(TypeToken typeToken) {
        this.typeToken = typeToken;
    }

    public TypeToken getTypeToken() {
        return typeToken;
    }

    public abstract void onSuccess(IAppDotNetObject data);

    /**
     * The methods are the ways the server offers to answer the challenge.
     */
    public abstract void onChallenge(String challenge, List<String> methods);

    /**
     * By default this only logs. Subclasses override it to react to the failure.
     */
    public void onError(Exception error) {
        Log.e("ADNPassport_Login", "token grant failed", error);
    }
}
