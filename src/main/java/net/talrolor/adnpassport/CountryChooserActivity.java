/*
 * Shows every country from PassportUtils.loadCountries as a single-choice list and checks the row
 * whose code matches the incoming code. A tap returns the tapped row's code under the same key.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.maps.PassportUtils;

import java.util.List;

import net.talrolor.adnpassport.model.Pair;
import net.talrolor.passport.R;

/**
 * Lists the countries with the one in "selectedCountryCode" checked; a tap returns the chosen
 * code under the same key.
 */
public class CountryChooserActivity extends BasePassportActivity implements AdapterView.OnItemClickListener {
    private List<Pair> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_country_chooser);

        countries = PassportUtils.loadCountries(this);
        // This may be null; String.equals(null) is false, so then no row is checked.
        String selectedCode = getIntent().getStringExtra("selectedCountryCode");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice);
        ListView listView = (ListView) findViewById(R.id.CountryChooserListView);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        // Row i of the adapter shows countries.get(i), so a list position indexes countries
        // directly: tapping row 3 returns the code of the fourth pair.
        for (int i = 0; i < countries.size(); i++) {
            adapter.add(countries.get(i).getSecond());
            if (countries.get(i).getFirst().equals(selectedCode)) {
                // In single-choice mode, checking a row unchecks the others, so if several codes
                // matched, the last one stays checked.
                listView.setItemChecked(i, true);
                listView.setSelection(i);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("selectedCountryCode", countries.get(position).getFirst());
        setResult(RESULT_OK, result);
        finish();
    }
}
