package net.talrolor.adnpassport.view.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.alwaysallthetime.adnlib.gson.AppDotNetGson;

import net.talrolor.adnpassport.AlertChannelDetailsActivity;
import net.talrolor.adnpassport.view.adapter.ChannelOrStringList;

/**
 * Opens the details of a tapped channel row for a result; the fragment keeps the row position so
 * onActivityResult can replace that row.
 */
final class DirectoryItemClickListener implements AdapterView.OnItemClickListener {
    private AlertsDirectoryFragment fragment;

    DirectoryItemClickListener(AlertsDirectoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes channelItems directly, so the list must have no header rows.
        ChannelOrStringList item = fragment.channelItems.get(position);
        // Tag rows open nothing.
        if(item.hasChannel()) {
            // Stored before launching, because the result arrives later with no position of its
            // own.
            fragment.position = position;
            Intent intent = new Intent(fragment.getActivity(), AlertChannelDetailsActivity.class);
            // The channel travels as persistence-format JSON in a string extra. onActivityResult
            // has to check for request code 1.
            intent.putExtra("net.talrolor.adnpassport.AlertChannelDetailsActivity.extras.channeljson",
                    AppDotNetGson.getPersistenceInstance().toJson(item.getChannel()));
            // support-v4 hands results only to top-level fragments, so a directory page asks
            // through its parent, which passes the result back.
            (fragment.getParentFragment() != null ? fragment.getParentFragment() : fragment).startActivityForResult(intent, 1);
        }
    }
}
