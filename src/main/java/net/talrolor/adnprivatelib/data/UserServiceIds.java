/*
 * Groups a user's phone numbers, a single email address and the find-friends permission flags; the
 * getters return the stored references, so changing them alters this object.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;

import java.util.List;

public class UserServiceIds implements IAppDotNetObject {
    public List<UserPhoneNumber> getPhoneNumbers() {return phoneNumbers;}
    public FindFriendsPermissions getFindFriendsPermissions() {return findFriendsPermissions;}
    public UserEmailAddress getEmailAddress() {return emailAddress;}

    private List<UserPhoneNumber> phoneNumbers;
    private FindFriendsPermissions findFriendsPermissions;
    private UserEmailAddress emailAddress;
}
