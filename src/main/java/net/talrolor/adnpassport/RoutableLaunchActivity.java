package net.talrolor.adnpassport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.usepropeller.routable.Router;

import net.talrolor.adnpassport.auth.MixpanelInstance;

/**
 * Logs the alert type if present, then opens the deep link URL from the alert in a fresh task with
 * no animation.
 */
public class RoutableLaunchActivity extends Activity {
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		String alertType = getIntent().getStringExtra("net.talrolor.adnpassport.GcmIntentService.intent.extras.alertType");
		if(alertType != null) {
			MixpanelInstance.logScreen(alertType);
		}
		
		//route the alert's deep link URL
		String url = getIntent().getStringExtra("net.talrolor.adnpassport.RoutableLaunchActivity.extras.url");
		Router router = Router.sharedRouter();
		Intent intent;
		try {
			intent = router.intentFor(this, url);
		} catch(Router.RouteNotFoundException e) {
			// A url with no screen here leaves the main screen under this one, as a push without
			// a url opens.
			finish();
			return;
		}
		// Clearing the task makes the routed screen the new root, so Back does not return here.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(intent);
		overridePendingTransition(0, 0);
	}
}
