/*
 * Binds app directory entries to rows and sends a tap either to the installed app or to its market
 * page. getView fills each row and stores the app in the row's tag, so one shared click handler
 * can tell which app was tapped. The installedPackages set, supplied by the caller, decides
 * whether onClick tries a launch first.
 */
package net.talrolor.adnpassport.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.applidium.shutterbug.FetchableImageView;

import java.util.HashSet;
import java.util.List;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnprivatelib.data.AndroidApp;
import net.talrolor.passport.R;

/**
 * App directory rows with icon, name, developer and price. A tap opens an installed app, or the
 * store page of one that is not installed or cannot be launched.
 */
public final class AppListAdapter extends ArrayAdapter<AndroidApp> implements View.OnClickListener
{
	/**
	 * Read on every tap, so the caller's set decides the launch path at click time.
	 */
	private final HashSet<String> installedPackages;

	public AppListAdapter(Context context, List<AndroidApp> apps, HashSet<String> installedPackages)
	{
		// The resource id is -1 because getView inflates its own layout and never uses the base
		// adapter's default row.
		super(context, -1, apps);
		this.installedPackages = installedPackages;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		AndroidApp app = getItem(position);
		View view = convertView != null ? convertView
				: LayoutInflater.from(getContext()).inflate(R.layout.adapter_app_list, parent, false);
		((FetchableImageView) view.findViewById(R.id.AppListAdapterIconImageView)).setImage(AppUtils.getAvatarUrl(app.getIconImage()));
		((TextView) view.findViewById(R.id.AppListAdapterNameTextView)).setText(app.getName());
		((TextView) view.findViewById(R.id.AppListAdapterDeveloperTextView)).setText(app.getDeveloper());
		((TextView) view.findViewById(R.id.AppListAdapterPriceTextView)).setText(app.getFormattedPrice());
		// onClick reads the app from this tag, so it is set on every bind, recycled rows included.
		view.setTag(app);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public final void onClick(View v)
	{
		String packageName = ((AndroidApp) v.getTag()).getPackage();
		// getLaunchIntentForPackage may answer null, as for a package with no launcher activity;
		// that null falls through to the store link, as does a package missing from the set.
		Intent intent = installedPackages.contains(packageName)
				? getContext().getPackageManager().getLaunchIntentForPackage(packageName) : null;
		if(intent == null)
		{
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		}
		getContext().startActivity(intent);
	}
}
