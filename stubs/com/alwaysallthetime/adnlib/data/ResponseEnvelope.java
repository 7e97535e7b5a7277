// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * An API answer: the meta and, when the code is 200, the data.
 */
public class ResponseEnvelope<T extends IAppDotNetObject> implements IAppDotNetObject {
    private ResponseMeta meta;
    private T data;

    public ResponseMeta getMeta() {return meta;}
    public T getData() {return data;}
}
