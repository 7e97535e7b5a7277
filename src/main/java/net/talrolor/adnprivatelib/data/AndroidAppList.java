/*
 * Typed ArrayList of AndroidApp entries, usable as the library's object list.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObjectList;

import java.util.ArrayList;

public class AndroidAppList extends ArrayList<AndroidApp> implements IAppDotNetObjectList<AndroidApp> {}
