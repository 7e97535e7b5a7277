/*
 * Fills the authorization screen's app header from a loaded AuthInfo, reaching the screen through
 * the callback that created it.
 */
package net.talrolor.adnpassport;

import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.applidium.shutterbug.FetchableImageView;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnprivatelib.data.AuthInfo;
import net.talrolor.passport.R;

/**
 * Shows the requesting app's icon, name, developer and legal links on the screen.
 */
final class AuthInfoRunnable implements Runnable {

	/**
	 * Gives access to the activity whose views are filled; the activity is read when run, not at
	 * construction.
	 */
	private AuthInfoLoadCallback parent;
	private AuthInfo info;

	AuthInfoRunnable(AuthInfoLoadCallback parent, AuthInfo info) {
		this.parent = parent;
		this.info = info;
	}

	@Override
	public void run() {
		// Views are looked up on each run, so this must run on the UI thread after the
		// authorization layout is set.
		BaseAuthorizationActivity activity = parent.activity;
		((FetchableImageView) activity.findViewById(R.id.AuthorizationAppIconImageView)).setImage(AppUtils.getAvatarUrl(info.getIconImage()));
		((TextView) activity.findViewById(R.id.AuthorizationAppNameTextView)).setText(info.getName());
		((TextView) activity.findViewById(R.id.AuthorizationAppDeveloperTextView)).setText(activity.getString(R.string.authorization_developer, info.getUsername()));
		TextView linksView = (TextView) activity.findViewById(R.id.AuthorizationAppLinksTextView);
		// The three urls are put into the string as HTML links; the movement method below makes
		// them tappable.
		linksView.setText(Html.fromHtml(activity.getString(R.string.authorization_links, info.getTosUrl(), info.getPrivacyPolicyUrl(), info.getSupportUrl())));
		linksView.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
