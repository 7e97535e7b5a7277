// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * For requests whose answer only matters as success or failure. The data, if it is an object,
 * is read as an empty one.
 */
public class ResponseHandler extends AppDotNetResponseEnvelopeHandler<IAppDotNetObject> {

    public ResponseHandler() {
        super(new TypeToken<ResponseEnvelope<Any>>() {});
    }

    @Override
    public void onSuccess(IAppDotNetObject data) {
    }

    private static final class Any implements IAppDotNetObject {
    }
}
