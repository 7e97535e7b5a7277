/*
 * Welcome screen with a four-page swipeable intro and three entry buttons. Login and sign-up just
 * start their activities. The Facebook button sets facebookLoginPending, shows a loading message
 * and opens a Facebook session, whose state changes arrive at WelcomeSessionCallback. Lifecycle
 * calls and onActivityResult are forwarded to a UiLifecycleHelper so the Facebook SDK can track
 * the session and receive the login result.
 */
package net.talrolor.adnpassport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.facebook.Session;
import com.facebook.UiLifecycleHelper;

import java.util.Arrays;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.view.OvalButton;
import net.talrolor.adnpassport.view.PageIndicator;
import net.talrolor.passport.R;

public class WelcomeActivity extends FragmentActivity implements View.OnClickListener {

    private UiLifecycleHelper facebookHelper;
    /**
     * The same callback is given to the lifecycle helper and to openSession, so session changes
     * from either source reach one WelcomeSessionCallback.
     */
    private Session.StatusCallback sessionCallback = new WelcomeSessionCallback(this);

    private OvalButton loginButton;
    private OvalButton signUpButton;
    private OvalButton facebookButton;
    /**
     * Set only by a Facebook button click. WelcomeSessionCallback continues to the app login only
     * while it is true, so a session that opens without a click is not acted on.
     */
    boolean facebookLoginPending;
    private ViewPager viewPager;
    private WelcomePagerAdapter pagerAdapter;
    /**
     * Created at the end of onCreate and passed by WelcomeSessionCallback into the Facebook login.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        loginButton = (OvalButton) findViewById(R.id.WelcomeLoginButton);
        loginButton.setOnClickListener(this);
        signUpButton = (OvalButton) findViewById(R.id.WelcomeSignUpButton);
        signUpButton.setOnClickListener(this);
        facebookButton = (OvalButton) findViewById(R.id.WelcomeFacebookButton);
        facebookButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.WelcomeViewPager);
        pagerAdapter = new WelcomePagerAdapter(this);
        pagerAdapter.addPage(new InfoDialogArgs(R.drawable.welcome_0, R.string.welcome_page0_header, R.string.welcome_page0));
        pagerAdapter.addPage(new InfoDialogArgs(R.drawable.welcome_1, R.string.welcome_page1_header, R.string.welcome_page1));
        pagerAdapter.addPage(new InfoDialogArgs(R.drawable.welcome_2, R.string.welcome_page2_header, R.string.welcome_page2));
        pagerAdapter.addPage(new InfoDialogArgs(R.drawable.welcome_3, R.string.welcome_page3_header, R.string.welcome_page3));
        viewPager.setAdapter(pagerAdapter);
        PageIndicator pageIndicator = (PageIndicator) findViewById(R.id.WelcomePageIndicator);
        // The indicator follows page changes and starts at page 0 of the four pages added above.
        viewPager.setOnPageChangeListener(pageIndicator);
        pageIndicator.setNumPages(pagerAdapter.getCount(), 0);

        // The helper gets onCreate here, and each lifecycle method below forwards to it in turn.
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);
        facebookHelper.onCreate(savedInstanceState);

        handler = new Handler();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the helper, which is how a Facebook login started by openSession
        // reports back.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MixpanelInstance.getMixpanel().flush();
        facebookHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        facebookHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        facebookHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebookHelper.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v == loginButton) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
        } else if (v == signUpButton) {
            Intent intent = new Intent(this, CreateAccountActivity.class);
            startActivity(intent);
        } else if (v == facebookButton) {
            facebookLoginPending = true;
            AppUtils.showMessage(this, R.string.dialog_generic_loading_message);

            openSession(this, sessionCallback);
        }
    }

    static void openSession(Activity activity, Session.StatusCallback sessionCallback) {
        Session session = Session.getActiveSession();
        // A session that is neither opened nor closed is opened for read with the user_likes and
        // email permissions. An opened or closed one goes through openActiveSession, with login UI
        // allowed.
        if (!session.isOpened() && !session.isClosed()) {
            session.openForRead(new Session.OpenRequest(activity)
                    .setPermissions(Arrays.asList("user_likes", "email"))
                    .setCallback(sessionCallback));
        } else {
            Session.openActiveSession(activity, true, sessionCallback);
        }
    }
}
