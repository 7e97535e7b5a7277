/*
 * Hosts the tabbed alerts inbox, whose tab pages live in this fragment's child FragmentManager. On
 * view creation it starts a channel load from AlertMessageManager unless the manager is already
 * synced or the screen was opened from a message notification. A receiver for GcmIntentService's
 * new-alert broadcast lives from onCreate to onDestroy, and onChanged opens
 * MyAlertChannelsActivity.
 */
package net.talrolor.adnpassport.view.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import net.talrolor.adnpassport.MyAlertChannelsActivity;
import net.talrolor.adnpassport.manager.AlertMessageManager;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.AlertsInboxTabbedLayout;

public class AlertsInboxTabbedFragment extends Fragment implements ActionListener {
    private AlertsInboxTabbedLayout tabbedLayout;
    private final BroadcastReceiver receiver = new NewAlertReceiver(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = this.getArguments();
        // With no arguments the sync check still runs; only the notification flag set to true
        // skips it.
        if(bundle == null || bundle.getBoolean("net.talrolor.adnpassport.MainActivity.extras.frommessagenotification", false) == false) {
            AlertMessageManager manager = AlertMessageManager.getInstance();
            if(!manager.isSynced()) {
                manager.loadChannels(container.getContext());
            }
        }

        tabbedLayout = new AlertsInboxTabbedLayout(container.getContext(), this.getChildFragmentManager());
        return tabbedLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter("net.talrolor.adnpassport.GcmIntentService.intent.newAlert");
        // Registered in onCreate rather than onStart, so new-alert broadcasts still arrive while
        // the fragment is stopped, until onDestroy.
        this.getActivity().registerReceiver(this.receiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.getActivity().unregisterReceiver(this.receiver);
    }

    @Override
    public final void onChanged() {
        Intent intent = new Intent(this.getActivity(), MyAlertChannelsActivity.class);
        this.startActivity(intent);
    }
}
