/*
 * Starts the app from its launcher entry under Robolectric and walks every activity each screen
 * starts, until a screen starts nothing more. It then renders that last activity's window into a
 * PNG and checks that the walk ended on WelcomeActivity. The loop and the screenshot share only
 * the final activity. The output path comes from a system property, with a fallback under target.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command: with the stand-in API server running, it starts the manifest's
 * launcher activity the way the launcher does, follows the screens it opens, and writes a picture
 * of the screen it reaches to the file named by the system property screenshot.file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class RunAppTest extends PassportTestCase {

    @Test
    public void startsTheAppAndPicturesTheScreenItReaches() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // so the assertion fails with a readable message instead of a null pointer in the loop.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has a launcher activity", intent);

        Activity activity = null;
        // Each pass builds the activity named by the current intent and runs it through setup. The
        // loop ends when that activity starts nothing, so activity is left holding the last screen
        // reached.
        while (intent != null) {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            // Runs the work already queued on the main thread, so a screen that starts the next
            // one from a posted task is seen by getNextStartedActivity.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }

        View decor = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so the w360dp-h640dp configuration gives a window of about
        // 360 by 640 pixels to draw into.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));

        String path = System.getProperty("screenshot.file", "");
        // An unset property gives "", and a value still in its unexpanded ${...} form is not a
        // real path; both fall back to target/shot.png.
        File file = new File(path.isEmpty() || path.startsWith("${") ? "target/shot.png" : path);
        // getAbsoluteFile gives even a bare name such as shot.png a parent directory, and mkdirs
        // creates any folders that are missing.
        file.getAbsoluteFile().getParentFile().mkdirs();
        OutputStream out = new FileOutputStream(file);
        try {
            // compress returns false when encoding fails. The finally block closes the stream
            // whether compress succeeds, fails or throws.
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        } finally {
            out.close();
        }
        System.out.println("Reached " + activity.getClass().getSimpleName() + "; picture in " + file.getAbsolutePath());
        // Checked last, so the picture is written even when the walk ends on another screen.
        assertTrue(activity instanceof WelcomeActivity);
    }
}
