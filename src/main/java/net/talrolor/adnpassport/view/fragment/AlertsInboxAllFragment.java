/*
 * Supplies every channel AlertMessageManager holds to the inbox list, in the map's iteration
 * order, copied into a new ArrayList separate from the manager's map.
 */
package net.talrolor.adnpassport.view.fragment;

import com.alwaysallthetime.adnlib.data.Channel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import net.talrolor.adnpassport.manager.AlertMessageManager;

public class AlertsInboxAllFragment extends AbstractAlertsInboxFragment {
    @Override
    protected final List<Channel> getChannels() {
        AlertMessageManager manager = AlertMessageManager.getInstance();
        LinkedHashMap channelsMap = manager.getChannels();
        return new ArrayList(Arrays.asList(channelsMap.values().toArray(new Channel[0])));
    }
}
