// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * Marks every object the API sends or receives.
 */
public interface IAppDotNetObject {
}
