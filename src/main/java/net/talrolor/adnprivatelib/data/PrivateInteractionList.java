/*
 * Typed ArrayList of PrivateInteraction entries that implements the library's pageable list
 * interface.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IPageableAppDotNetObjectList;

import java.util.ArrayList;

public class PrivateInteractionList extends ArrayList<PrivateInteraction> implements IPageableAppDotNetObjectList<PrivateInteraction> {}
