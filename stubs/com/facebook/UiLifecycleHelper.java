// Stand-in for the com.facebook sign-in SDK (3.x): UiLifecycleHelper.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Follows the activity's lifecycle for the sign-in session.
 */
public class UiLifecycleHelper {

    /**
     * The callback is dropped here; the real helper attaches it to the active session.
     */
    public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
    }

    /**
     * Makes a new session active when none is, as the real helper does.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (Session.getActiveSession() == null) {
            Session.setActiveSession(new Session(null));
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
