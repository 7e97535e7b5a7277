// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * Marks a list that the API hands out in pages.
 */
public interface IPageableAppDotNetObjectList<E> extends IAppDotNetObjectList<E> {
}
