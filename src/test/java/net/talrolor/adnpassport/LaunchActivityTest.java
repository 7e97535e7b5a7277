/*
 * Checks the start screen's routing. Each launch() builds a fresh LaunchActivity and takes the
 * intent it started: the welcome screen when nobody is signed in, and the main screen after
 * signIn. That main-screen intent is then used to build an activity whose side menu must exist.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends PassportTestCase {

    /**
     * getNextStartedActivity removes the intent it returns, so each launch() sees only the start
     * made by its own activity.
     */
    private Intent launch() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void opensWelcomeWithoutATokenAndTheMainScreenWithOne() throws Exception {
        assertEquals(WelcomeActivity.class.getName(), launch().getComponent().getClassName());

        signIn("tal");
        Intent next = launch();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertNotNull(main.findViewById(R.id.MainSideMenu));
    }
}
