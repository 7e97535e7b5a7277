package net.talrolor.adnpassport;

import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.fragment.AlertsDirectoryFragment;
import net.talrolor.passport.R;

/**
 * Alert channels found for the query extra, shown in an AlertsDirectoryFragment that does not load
 * the directory itself; a tag tapped in the results searches again here.
 */
public class AlertsDirectorySearchResultActivity extends BasePassportActivity {

    final Handler handler = new Handler();
    AlertsDirectoryFragment resultsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alerts_directory_search_result);

        Bundle arguments = new Bundle();
        // With autoLoad off, the fragment does not fetch the whole directory, and only the search
        // results fill it.
        arguments.putBoolean("net.talrolor.adnpassport.view.fragment.AlertsDirectoryFragment.extras.autoLoad", false);
        resultsFragment = new AlertsDirectoryFragment();
        resultsFragment.setArguments(arguments);
        // commit only schedules the transaction, so the fragment may attach after the search below
        // has started.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.AlertsDirectorySearchResultContainer, resultsFragment).commit();

        search(getIntent().getStringExtra("net.talrolor.adnpassport.extras.query"));
    }

    /**
     * Shows the query as the title and runs it; AlertsDirectorySearchCallback hands the results on.
     */
    public void search(String query) {
        ((ADNTitleBar) findViewById(R.id.AlertsDirectorySearchResultTitleBar)).setText(query);
        // Each call, including one from a tapped tag, retitles the screen and opens its own
        // progress dialog.
        showProgressDialog(R.string.dialog_generic_loading_message);
        PassportUtils.getPassportClient().searchChannels(query, new AlertsDirectorySearchCallback(this));
    }
}
