package net.talrolor.adnprivatelib.request;

import com.alwaysallthetime.adnlib.b.d;
import com.alwaysallthetime.adnlib.b.f;

import java.util.List;

import org.apache.http.NameValuePair;

public final class ForgotPasswordRequest extends f {

    /**
     * Forwards d.a and the form body to the superclass; path segments are passed through
     * unchanged.
     */
    public ForgotPasswordRequest(com.alwaysallthetime.adnlib.c.f responseHandler, List<? extends NameValuePair> body, String... pathSegments) {
        super(responseHandler, d.a, body, pathSegments);
    }
}
