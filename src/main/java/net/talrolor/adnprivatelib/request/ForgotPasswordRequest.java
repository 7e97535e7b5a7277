package net.talrolor.adnprivatelib.request;

import com.alwaysallthetime.adnlib.request.AppDotNetApiRequest;
import com.alwaysallthetime.adnlib.request.AppDotNetFormRequest;

import java.util.List;

import org.apache.http.NameValuePair;

public final class ForgotPasswordRequest extends AppDotNetFormRequest {

    /**
     * Forwards AppDotNetApiRequest.ADN_API_BASE_URL and the form body to the superclass; path segments are passed through
     * unchanged.
     */
    public ForgotPasswordRequest(com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler responseHandler, List<? extends NameValuePair> body, String... pathSegments) {
        super(responseHandler, AppDotNetApiRequest.ADN_API_BASE_URL, body, pathSegments);
    }
}
