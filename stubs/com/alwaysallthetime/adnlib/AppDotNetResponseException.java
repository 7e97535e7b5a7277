// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib;

import com.alwaysallthetime.adnlib.data.ResponseMeta;

/**
 * An error the API answered with: a message for the user and a slug that names the error.
 */
public class AppDotNetResponseException extends Exception {
    private final String slug;

    public AppDotNetResponseException(String message, String slug) {
        super(message);
        this.slug = slug;
    }

    public AppDotNetResponseException(ResponseMeta meta) {
        this(meta.getErrorMessage(), meta.getErrorSlug());
    }

    /**
     * The message to show the user.
     */
    public String getErrorMessage() {
        return getMessage();
    }

    public String getSlug() {
        return slug;
    }
}
