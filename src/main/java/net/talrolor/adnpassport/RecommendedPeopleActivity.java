/*
 * Fills the recommended-people layout once at creation and keeps a broadcast receiver built around
 * that layout registered for as long as the activity exists.
 */
package net.talrolor.adnpassport;

import android.os.Bundle;

import net.talrolor.adnpassport.view.RecommendedPeopleLayout;
import net.talrolor.adnpassport.view.RecommendedUsersReceiver;
import net.talrolor.passport.R;

/**
 * Shows recommended users taken from the directory manager, again whenever it reloads them.
 */
public class RecommendedPeopleActivity extends BasePassportActivity {
	
	private RecommendedPeopleLayout recommendedLayout;
	private RecommendedUsersReceiver receiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		setContentView(R.layout.activity_recommended_people);
		
		findViewById(R.id.RecommendedTitleBar);
		
		String intentAction = getIntent().getAction();
		// Screen analytics are logged only when started with the recommended-users action, which
		// ThirdPartyAppActionActivity sets on the intent it launches.
		if("net.talrolor.adnpassport.recommendedusers".equals(intentAction)) {
			net.talrolor.adnpassport.auth.MixpanelInstance.logScreen("recommended-people");
		}
		
		recommendedLayout = (RecommendedPeopleLayout) findViewById(R.id.RecommendedPeopleLayout);
		recommendedLayout.setRecommendedUsersFromDirectoryManager();
		receiver = new RecommendedUsersReceiver(recommendedLayout);
		// Registered here and unregistered in onDestroy. The pair must stay balanced, because
		// unregistering a receiver that is not registered throws IllegalArgumentException.
		registerReceiver(receiver, RecommendedUsersReceiver.FILTER);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
	}
}
