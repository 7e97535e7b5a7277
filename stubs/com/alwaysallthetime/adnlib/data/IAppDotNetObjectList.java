// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * Marks a list of API objects that is read as one object.
 */
public interface IAppDotNetObjectList<E> extends IAppDotNetObject {
}
