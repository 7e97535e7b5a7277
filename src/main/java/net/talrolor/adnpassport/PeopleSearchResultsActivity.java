package net.talrolor.adnpassport;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.passport.R;

/**
 * Searches users for the query extra and lists them with a follow toggle on each row.
 */
public class PeopleSearchResultsActivity extends BasePassportActivity {
    Handler handler;
    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_people_search_results);

        handler = new Handler();
        listView = (ListView) findViewById(R.id.PeopleSearchResultsListView);
        String query = getIntent().getStringExtra("net.talrolor.adnpassport.extras.query");
        ((ADNTitleBar) findViewById(R.id.PeopleSearchResultsTitleBar)).setText(query);

        showProgressDialog(R.string.people_search_dialog);
        PassportUtils.getPassportClient().searchUsers(query, new PeopleSearchCallback(this));
    }
}
