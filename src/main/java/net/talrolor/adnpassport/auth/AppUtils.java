/*
 * Static helpers for the login flow. loginWithFacebook sends the active Facebook session token to
 * the passport client with a LoginCallback, and navigateAfterLogin later chooses the screen to
 * show. Progress dialogs and toasts are posted through one static Handler, so they run on that
 * handler's thread; setHandler must be called before any showMessage or dismissProgress call, or
 * handler.post fails on null. The GCM registration ID is looked up synchronously in
 * getGcmRegistrationId, or in the background through fetchGcmRegistrationId. Instances only carry
 * a key, a size and an image-loader listener, which their getters read back.
 */
package net.talrolor.adnpassport.auth;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.alwaysallthetime.adnlib.data.Image;
import com.facebook.Session;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.maps.PassportUtils;

import java.io.IOException;

import net.talrolor.adnpassport.ADNPassportApp;
import net.talrolor.adnpassport.AuthorizationPermissionsActivity;
import net.talrolor.adnpassport.EditProfileActivity;
import net.talrolor.adnpassport.MainActivity;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnprivatelib.data.PrivateAccessToken;
import net.talrolor.passport.R;

public class AppUtils
{

    static ProgressDialog progressDialog;
    private static Handler handler;
    private com.applidium.shutterbug.utils.ShutterbugManager.ShutterbugManagerListener imageLoader;
    private String key;
    private int width;
    private int height;

    public AppUtils(String key, int width, int height, com.applidium.shutterbug.utils.ShutterbugManager.ShutterbugManagerListener imageLoader)
    {
        this.key = key;
        this.imageLoader = imageLoader;
        this.width = width;
        this.height = height;
    }

    public static void setHandler(Handler handler)
    {
        AppUtils.handler = handler;
    }

    public String getKey()
    {
        return key;
    }

    public com.applidium.shutterbug.utils.ShutterbugManager.ShutterbugManagerListener getImageLoader()
    {
        return imageLoader;
    }

    public static void showMessage(Context context, int messageRes)
    {
        // Posts a ProgressDialogShower built with the resource, -1 and true, so the dialog appears
        // later on the handler's thread rather than inside this call.
        handler.post(new ProgressDialogShower(context, messageRes, -1, true));
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    // Legacy C2DM registration, used when Play Services registration is unavailable or fails.
    private static void registerGcm(Context context, String senderId)
    {
        Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
        intent.setPackage("com.google.android.gsf");
        // The "app" extra is a broadcast PendingIntent that the registration service uses to
        // identify this package; the result comes back later by broadcast, not as a return value.
        intent.putExtra("app", PendingIntent.getBroadcast(context, 0, new Intent(), 0));
        intent.putExtra("sender", senderId);
        context.startService(intent);
    }

    public static void loginWithFacebook(Activity activity, Handler uiHandler, Bundle bundle, int requestCode)
    {
        // Expects an active Facebook session. The LoginCallback carries uiHandler, activity,
        // bundle and requestCode so that later steps can post UI work and return results to the
        // original caller.
        String accessToken = Session.getActiveSession().getAccessToken();
        PassportUtils.getPassportClient().loginWithFacebook(accessToken, new LoginCallback(uiHandler, activity, bundle, requestCode));
    }

    public static String getGcmRegistrationId()
    {
        boolean playServicesAvailable = false;
        String registrationId = null;
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(ADNPassportApp.getInstance());
        // SUCCESS from the availability check is the only result treated as available.
        if (status == ConnectionResult.SUCCESS)
        {
            playServicesAvailable = true;
        }
        if (playServicesAvailable)
        {
            GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(ADNPassportApp.getInstance());
            // A cached ID from AccountPrefs is returned without contacting the server. Only when
            // none is stored does register run, which blocks on network I/O, so this method
            // belongs off the main thread.
            registrationId = AccountPrefs.getGcmRegistrationId();
            if (registrationId == null)
            {
                try
                {
                    registrationId = gcm.register("YOUR_GCM_SENDER_ID");
                }
                catch (IOException ioException)
                {
                    // If Play Services registration throws, the legacy intent is fired as a
                    // fallback; registrationId stays null, so the caller gets null.
                    Log.d("ADNPassport_GcmUtility", ioException.getMessage(), ioException);
                    try
                    {
                        registerGcm(ADNPassportApp.getInstance(), "YOUR_GCM_SENDER_ID");
                    }
                    catch (Exception fallbackException)
                    {
                        Log.d("ADNPassport_GcmUtility_FB", fallbackException.getMessage(), fallbackException);
                    }
                }
            }
        } else
        {
            // Without Play Services the method only starts legacy registration and returns null.
            try
            {
                registerGcm(ADNPassportApp.getInstance(), "YOUR_GCM_SENDER_ID");
            }
            catch (Exception exception)
            {
                Log.d("ADNPassport_GcmUtility_FBNP", exception.getMessage(), exception);
            }
        }
        return registrationId;
    }

    public static void dismissProgress()
    {
        handler.post(new ProgressDialogDismisser());
    }

    public static void showMessage(Context context, String message, int duration)
    {
        handler.post(new ToastShower(context, message, duration));
    }

    public static void showMessage(Context context, int messageRes, int duration)
    {
        showMessage(context, context.getString(messageRes), duration);
    }

    // Sizes the image by its longer side only.
    public static String getImageUrl(Image image, int widthRes, int heightRes)
    {
        Resources resources = ADNPassportApp.getInstance().getResources();
        int width;
        int height;
        // A landscape image (width greater than height) is requested by height only, with width 0;
        // a square or portrait one is requested by width only. For example, an 800x600 image gets
        // height equal to the heightRes dimension in pixels and width 0.
        if (image.getWidth() > image.getHeight())
        {
            height = resources.getDimensionPixelSize(heightRes);
            width = 0;
        } else
        {
            width = resources.getDimensionPixelSize(widthRes);
            height = 0;
        }
        return image.getUrlForSize(width, height);
    }

    /**
     * Runs getGcmRegistrationId on an AsyncTask so the blocking lookup stays off the calling
     * thread. The three null params are ignored, and the callback receives the ID on the main
     * thread.
     */
    public static void fetchGcmRegistrationId(GcmIdCallback callback)
    {
        (new GcmIdTask(callback)).execute(new Void[] {
            null, null, null
        });
    }

    public static String getAvatarUrl(Image image)
    {
        return getImageUrl(image, R.dimen.user_avatar_width, R.dimen.user_avatar_height);
    }

    /**
     * Picks one of three routes in order. A bundle with a third-party action returns RESULT_OK
     * with that action to the caller and finishes. A bundle flagged for third-party authorization
     * opens the permissions screen for request 33, forwarding the bundle. Otherwise the token
     * picks between profile editing for onboarding and the main screen. token is read only in that
     * last case, and a null bundle always falls through to it.
     */
    public static void navigateAfterLogin(Activity activity, PrivateAccessToken token, Bundle bundle)
    {
        Intent intent;
        if (bundle != null && bundle.containsKey("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action"))
        {
            intent = new Intent();
            intent.putExtra("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action", bundle.getString("net.talrolor.adnpassport.ThirdPartyAppActionActivity.extras.action"));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else
        if (bundle != null && bundle.getBoolean("net.talrolor.adnpassport.AuthorizationActivity.extras.thirdpartyauth", false))
        {
            intent = new Intent(activity, AuthorizationPermissionsActivity.class);
            intent.putExtras(bundle);
            activity.startActivityForResult(intent, 33);
        } else
        {
            if (token.isNeedsOnboarding())
            {
                intent = new Intent(activity, EditProfileActivity.class);
            } else
            {
                intent = new Intent(activity, MainActivity.class);
            }
            // Clearing the task drops the login screens from the back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            activity.startActivity(intent);
        }
    }

}
