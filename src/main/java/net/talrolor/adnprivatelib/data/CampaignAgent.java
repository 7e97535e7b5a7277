/*
 * Pairs a user with that user's external accounts; neither field has an accessor.
 */
package net.talrolor.adnprivatelib.data;

import com.alwaysallthetime.adnlib.data.IAppDotNetObject;
import com.alwaysallthetime.adnlib.data.User;

public class CampaignAgent implements IAppDotNetObject {
    private User user;
    private ExternalAccounts externalAccounts;
}
