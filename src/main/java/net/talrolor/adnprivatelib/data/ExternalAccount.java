/*
 * An id and a name for one linked outside account, with no setters.
 */
package net.talrolor.adnprivatelib.data;

public class ExternalAccount {
    public String getId() {return id;}
    public String getName() {return name;}

    private String id;
    private String name;
}
