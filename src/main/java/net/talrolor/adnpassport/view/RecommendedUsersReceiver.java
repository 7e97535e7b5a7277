package net.talrolor.adnpassport.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Shows the directory manager's recommended users again whenever they are reloaded.
 */
public final class RecommendedUsersReceiver extends BroadcastReceiver {
    /**
     * The action has to match the broadcast sent when recommended users reload, character for
     * character.
     */
    public static final IntentFilter FILTER =
            new IntentFilter("net.talrolor.adnpassport.manager.DirectoryDataManager.intent.recommendedUsersUpdated");

    private RecommendedPeopleLayout layout;

    public RecommendedUsersReceiver(RecommendedPeopleLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Reads the users from the directory manager, not from the intent.
        layout.setRecommendedUsersFromDirectoryManager();
    }
}
