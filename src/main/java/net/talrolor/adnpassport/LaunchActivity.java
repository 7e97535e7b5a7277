/*
 * Routes the app's entry point to the main screen when an access token is stored, and to the
 * welcome screen otherwise.
 */
package net.talrolor.adnpassport;

import android.content.Intent;
import android.os.Bundle;

import net.talrolor.adnpassport.manager.AccountPrefs;

public class LaunchActivity extends BasePassportActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        if (AccountPrefs.hasAccessToken()) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, WelcomeActivity.class);
        }
        // Clearing the task removes this activity from the back stack. NO_ANIMATION together with
        // overridePendingTransition(0, 0) makes the switch happen without a visible transition.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }
}
