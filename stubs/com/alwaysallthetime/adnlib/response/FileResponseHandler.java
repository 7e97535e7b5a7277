// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.response;

import com.alwaysallthetime.adnlib.data.File;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding one file.
 */
public abstract class FileResponseHandler extends AppDotNetResponseEnvelopeHandler<File> {

    protected FileResponseHandler() {
        super(new TypeToken<ResponseEnvelope<File>>() {});
    }
}
