/*
 * Shows three invite options: a text message, a share sheet, or copying to the clipboard. Each
 * carries the invite link read once from the stored token when the view is built. Every row is a
 * click target handled by the single onClick, which logs an analytics event named after the option
 * and then starts the matching action. isInviteSent reports whether the text or share path was
 * ever chosen.
 */
package net.talrolor.adnpassport.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.PassportUtils;

import java.util.List;

import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.passport.R;

public class InviteLayout extends LinearLayout implements View.OnClickListener
{
	private RelativeLayout viaTextLayout;
	private RelativeLayout viaSocialLayout;
	private RelativeLayout viaLinkLayout;
	
	private String inviteLink;
	/**
	 * Set to true by the text-message and share paths only; copying the link leaves it unchanged,
	 * and nothing resets it.
	 */
	private boolean inviteSent;
	
	public InviteLayout(Context context)
	{
		super(context);
		
		initViews();
	}
	
	public InviteLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initViews();
	}
	
	private void initViews()
	{
		// Read once here, so a link changed later in the token is not picked up by this view.
		inviteLink = AccountPrefs.getTokenObject().getInviteLink();
		
		setOrientation(VERTICAL);
		setBackgroundColor(getResources().getColor(R.color.common_background));
		
		LayoutInflater.from(getContext()).inflate(R.layout.layout_invite, this, true);
		
		Typeface typeface = PassportUtils.getMontserratRegular(getContext());
		viaTextLayout = (RelativeLayout) findViewById(R.id.InviteViaTextLayout);
		TextView viaTextLabel = (TextView) viaTextLayout.findViewById(R.id.InviteViaTextTextView);
		viaTextLabel.setTypeface(typeface);
		viaTextLayout.setOnClickListener(this);
		
		viaSocialLayout = (RelativeLayout) findViewById(R.id.InviteViaSocialLayout);
		TextView viaSocialLabel = (TextView) viaSocialLayout.findViewById(R.id.InviteViaSocialTextView);
		viaSocialLabel.setTypeface(typeface);
		viaSocialLayout.setOnClickListener(this);
		
		viaLinkLayout = (RelativeLayout) findViewById(R.id.InviteViaLinkLayout);
		TextView viaLinkLabel = (TextView) viaLinkLayout.findViewById(R.id.InviteViaLinkTextView);
		viaLinkLabel.setTypeface(typeface);
		viaLinkLayout.setOnClickListener(this);
	}
	
	/**
	 * Prefixes the mechanism, so "sms" is logged as "android-invite-sms"; no properties are
	 * passed.
	 */
	private static void trackEvent(String mechanism)
	{
		MixpanelInstance.logEvent("android-invite-" + mechanism, null);
	}

	/**
	 * Lint's API-level check is suppressed because the ClipData branch below is only reached when
	 * the running SDK is Honeycomb or newer.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onClick(View view)
	{
		Context context = getContext();
		
		if(view == viaTextLayout)
		{
			// Marked as sent before checking for an SMS app, so it stays true even when the error
			// dialog is shown instead.
			inviteSent = true;
			trackEvent("sms");
			Intent textIntent = new Intent(Intent.ACTION_VIEW);
			textIntent.setType("vnd.android-dir/mms-sms");
			textIntent.putExtra("sms_body", context.getString(R.string.invite_message, inviteLink));
			
			PackageManager packageManager = context.getPackageManager();
			// Starting an intent that no activity handles would throw, so the handler list is
			// checked first and an error dialog is shown when it is empty.
			List<ResolveInfo> activitiesList = packageManager.queryIntentActivities(textIntent, 0);
			if(activitiesList.size() > 0)
			{
				context.startActivity(textIntent);
			}
			else
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(R.string.invite_dialog_error_sms);
				builder.setTitle(R.string.dialog_generic_error_title);
				builder.setPositiveButton(android.R.string.ok, null);
				
				AlertDialog dialog = builder.create();
				dialog.show();
			}
		}
		else if(view == viaSocialLayout)
		{
			inviteSent = true;
			trackEvent("social");
			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.invite_message, inviteLink));
			context.startActivity(Intent.createChooser(sharingIntent, "Invite to App.net"));
		}
		else if(view == viaLinkLayout)
		{
			trackEvent("clipboard");
			// Pre-Honeycomb devices only offer the text-only clipboard manager; newer ones take a
			// labelled ClipData.
			if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
			{
				android.text.ClipboardManager clipManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				clipManager.setText(inviteLink);
			}
			else
			{
				android.content.ClipboardManager clipManager = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData clipData = ClipData.newPlainText("App.net Invite Link", inviteLink);
				clipManager.setPrimaryClip(clipData);
			}
			
			Toast.makeText(context, R.string.invite_clipboard_toast, Toast.LENGTH_SHORT).show();
		}
	}
	
	public final boolean isInviteSent()
	{
		return inviteSent;
	}
}
