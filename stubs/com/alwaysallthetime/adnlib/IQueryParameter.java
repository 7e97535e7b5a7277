// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib;

/**
 * One query option: a key and its value.
 */
public interface IQueryParameter {
    String getName();
    String getValue();
}
