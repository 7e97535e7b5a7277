/*
 * Static informational screen: it inflates the subscription layout and gives the header, follow
 * and storage text views the shared Montserrat regular typeface.
 */
package net.talrolor.adnpassport;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.PassportUtils;

import net.talrolor.passport.R;

public class SubscriptionActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_subscription);
		
		// The typeface is fetched once and reused for all three views.
		Typeface montserratRegular = PassportUtils.getMontserratRegular(this);
		
		TextView headerView = (TextView) findViewById(R.id.SubscriptionHeaderTextView);
		headerView.setTypeface(montserratRegular);
		
		TextView followView = (TextView) findViewById(R.id.SubscriptionFollowTextView);
		followView.setTypeface(montserratRegular);
		
		TextView storageView = (TextView) findViewById(R.id.SubscriptionStorageTextView);
		storageView.setTypeface(montserratRegular);		
	}
}
