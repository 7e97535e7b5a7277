/*
 * Vertical layout holding the alerts directory list and a text view that the list shows when it
 * has no items. New channel items are wrapped in an AlertsDirectoryUpdater and posted to a Handler
 * made in the constructor. The list update therefore runs later on that handler's thread, not
 * inside the caller.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.talrolor.adnpassport.view.adapter.AlertsDirectoryListAdapter;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;
import net.talrolor.passport.R;

public class AlertsDirectoryLayout extends LinearLayout {

    private Handler handler;

    /**
     * These fields are package-visible. listAdapter is never assigned in this class, so
     * refreshAdapter does nothing until other code in the package sets it.
     */
    AlertsDirectoryListAdapter listAdapter;
    ListView listView;
    TextView emptyTextView;

    public AlertsDirectoryLayout(Context context) {
        super(context);
        Context ctx = this.getContext();
        handler = new Handler();

        setOrientation(VERTICAL);
        setBackgroundColor(getResources().getColor(R.color.common_background));
        setFocusable(true);
        setFocusableInTouchMode(true);

        LayoutInflater inflater = LayoutInflater.from(ctx);
        inflater.inflate(R.layout.layout_alerts_directory, this, true);

        listView = (ListView) findViewById(R.id.AlertsDirectoryListView);
        listView.setEmptyView(findViewById(R.id.AlertsDirectoryEmptyTextView));

        emptyTextView = (TextView) findViewById(R.id.AlertsDirectoryEmptyTextView);
    }

    public void setChannelListItems(List<ChannelOrStringList> channelItems) {
        handler.post(new AlertsDirectoryUpdater(this, channelItems));
    }

    public final void refreshAdapter() {
        if(listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }
}
