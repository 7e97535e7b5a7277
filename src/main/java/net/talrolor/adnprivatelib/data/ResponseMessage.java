/*
 * Holds a single message string, read back through getMessage.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

public class ResponseMessage implements IAppDotNetObject {
    public String getMessage() {return message;}

    private String message;
}
