// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * Status of an answer: the code, the error text for a failure and, for a list, the paging ids.
 */
public class ResponseMeta {
    private int code;
    private String errorMessage;
    private String errorSlug;
    private String minId;
    private String maxId;
    private boolean more;

    public int getCode() {return code;}
    public String getErrorMessage() {return errorMessage;}
    public String getErrorSlug() {return errorSlug;}
    public String getMinId() {return minId;}
    public String getMaxId() {return maxId;}
    public boolean isMore() {return more;}
}
