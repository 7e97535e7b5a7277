/*
 * Vertical layout whose two-button segmented radio group switches a fragment container between an
 * unread-alerts fragment and an all-alerts fragment. Each fragment is instantiated on first
 * display and then reused. Every switch replaces the container's content through the
 * FragmentManager passed in.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import net.talrolor.adnpassport.view.fragment.AlertsInboxAllFragment;
import net.talrolor.adnpassport.view.fragment.AlertsInboxUnreadFragment;
import net.talrolor.passport.R;

public class AlertsInboxTabbedLayout extends LinearLayout implements RadioGroup.OnCheckedChangeListener {

    private FragmentManager fragmentManager;
    private AlertsInboxUnreadFragment unreadFragment;
    private AlertsInboxAllFragment allFragment;

    public AlertsInboxTabbedLayout(Context context, FragmentManager fragmentManager) {
        super(context);
        this.fragmentManager = fragmentManager;

        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_alerts_inbox, this, true);

        RadioGroup segmentedButton = (RadioGroup)this.findViewById(R.id.AlertsInboxRadioGroup);
        final SegmentedRadioButton unreadButton = (SegmentedRadioButton)segmentedButton.findViewById(R.id.AlertsInboxUnreadButton);
        segmentedButton.findViewById(R.id.AlertsInboxAllButton);
        // The button is checked before the listener is attached, so this does not trigger
        // onCheckedChanged; the unread fragment is shown directly below instead.
        unreadButton.setChecked(true);

        segmentedButton.setOnCheckedChangeListener(this);

        showUnreadFragment();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than the unread button's id, such as the all button's, shows the
        // all fragment.
        if(checkedId == R.id.AlertsInboxUnreadButton) {
            showUnreadFragment();
        } else {
            showAllFragment();
        }
    }

    private void showUnreadFragment() {
        if(unreadFragment == null) {
            unreadFragment = (AlertsInboxUnreadFragment)Fragment.instantiate(this.getContext(), AlertsInboxUnreadFragment.class.getName());
        }

        // replace removes whatever fragment the container holds before adding this one, and commit
        // schedules the transaction instead of running it at once.
        fragmentManager.beginTransaction()
                .replace(R.id.AlertsInboxFragmentContainer, unreadFragment)
                .commit();
    }

    private void showAllFragment() {
        if(allFragment == null) {
            allFragment = (AlertsInboxAllFragment)Fragment.instantiate(this.getContext(), AlertsInboxAllFragment.class.getName());
        }

        fragmentManager.beginTransaction()
                .replace(R.id.AlertsInboxFragmentContainer, allFragment)
                .commit();
    }
}
