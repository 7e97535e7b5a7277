/*
 * Shows a settings layout built in code under a support action bar with an up arrow and no home
 * icon, and refreshes the shown user each time the activity becomes visible.
 */
package net.talrolor.adnpassport;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import net.talrolor.adnpassport.view.SettingsLayout;
import net.talrolor.passport.R;

public class SettingsActivity extends ActionBarActivity {
	
	private SettingsLayout settingsLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		settingsLayout = new SettingsLayout(this);
        setContentView(settingsLayout);
        
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.settings_title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(false);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		
		// Running this in onStart rather than onCreate refreshes the user data whenever the screen
		// comes back into view.
		settingsLayout.updateUser();
	}
}
