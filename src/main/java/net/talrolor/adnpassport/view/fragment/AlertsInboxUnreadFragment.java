/*
 * Supplies the inbox list with AlertMessageManager's unread channels, returning the manager's list
 * as it is, so each onCreateView and onResume reads it again.
 */
package net.talrolor.adnpassport.view.fragment;

import com.alwaysallthetime.adnlib.data.Channel;

import java.util.List;

import net.talrolor.adnpassport.manager.AlertMessageManager;

public class AlertsInboxUnreadFragment extends AbstractAlertsInboxFragment {
    @Override
    protected final List<Channel> getChannels() {
        AlertMessageManager manager = AlertMessageManager.getInstance();
        return manager.getUnreadChannels();
    }
}
