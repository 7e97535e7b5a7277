// Part of the stand-in for the com.alwaysallthetime.adnlib client library.
package com.alwaysallthetime.adnlib.data;

/**
 * A user's profile, with the caller's follow flag.
 */
public class User implements IAppDotNetObject {
    private String id;
    private String username;
    private String name;
    private Description description;
    private Image avatarImage;
    private Image coverImage;
    private Counts counts;
    private boolean youFollow;

    public String getId() {return id;}
    public String getUsername() {return username;}
    public String getName() {return name;}
    public Description getDescription() {return description;}
    public Image getAvatarImage() {return avatarImage;}
    public Image getCoverImage() {return coverImage;}
    public Counts getCounts() {return counts;}
    public boolean isFollowing() {return youFollow;}

    public static class Description {
        private String text;

        public String getText() {return text;}
    }

    public static class Counts {
        private int following;

        public int getFollowing() {return following;}
    }
}
