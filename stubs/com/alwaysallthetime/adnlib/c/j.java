// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.c;

import com.alwaysallthetime.adnlib.data.File;
import com.alwaysallthetime.adnlib.data.ResponseEnvelope;
import com.google.gson.reflect.TypeToken;

/**
 * Reads an answer holding one file.
 */
public abstract class j extends e<File> {

    protected j() {
        super(new TypeToken<ResponseEnvelope<File>>() {});
    }
}
