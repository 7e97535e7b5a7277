package net.talrolor.adnprivatelib.callback;

import com.alwaysallthetime.adnlib.response.AppDotNetResponseHandler;
import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

/**
 * Told when a resource stream has finished a load; the objects are read from the stream itself.
 */
public abstract class ResourceStreamCallback extends AppDotNetResponseHandler<IAppDotNetObject> {

    protected ResourceStreamCallback() {
        // Never handed to a request, so there is nothing to parse.
        super(null);
    }
}
