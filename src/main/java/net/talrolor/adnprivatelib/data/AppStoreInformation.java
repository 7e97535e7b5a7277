/*
 * Holds the single id that AndroidApp.getPackage returns.
 */
package net.talrolor.adnprivatelib.data;

public class AppStoreInformation {
    public String getId() {return id;}
    private String id;
}
