/*
 * Holds two strings set in the constructor and read through getFirst and getSecond, with no
 * setters.
 */
package net.talrolor.adnpassport.model;

public final class Pair
{
    private String first;
    private String second;

    public Pair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }

    public final String getSecond()
    {
        return second;
    }

    public final String getFirst()
    {
        return first;
    }
}
