/*
 * Vertical layout with an optional onboarding banner and a list of apps taken from
 * DirectoryDataManager. Construction records the package names of installed applications in a
 * static set that every instance shares, then fills the list. The list update itself is posted to
 * a Handler as an AppListUpdater.
 */
package net.talrolor.adnpassport.view;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.HashSet;
import java.util.List;

import net.talrolor.adnprivatelib.data.AndroidAppList;
import net.talrolor.adnpassport.manager.DirectoryDataManager;
import net.talrolor.adnpassport.view.fragment.Refreshable;
import net.talrolor.passport.R;

public class AppList extends LinearLayout implements Refreshable {

    private Handler handler = new Handler();

    /**
     * The set is filled only while it is null, so an app installed after the first AppList is
     * built is not added.
     */
    static HashSet<String> packageNames;

    public AppList(Context context, boolean showOnboardingBanner) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);

        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.layout_app_list, this, true);

        OnboardingBanner onboardingBanner = (OnboardingBanner) findViewById(R.id.AppListOnboardingBanner);
        onboardingBanner.setVisibility(showOnboardingBanner ? View.VISIBLE : View.GONE);

        loadInstalledPackageNames();
        refresh();
    }

    /**
     * Fills the list from DirectoryDataManager; AppListFragment calls it again when the apps arrive.
     */
    @Override
    public final void refresh() {
        AndroidAppList androidAppList = DirectoryDataManager.getInstance().getApps();

        // A null app list leaves the ListView untouched rather than clearing it.
        if (androidAppList != null) {
            ListView listView = (ListView) findViewById(R.id.AppListListView);
            handler.post(new AppListUpdater(this, androidAppList, listView));
        }
    }

    private void loadInstalledPackageNames() {
        PackageManager packageManager;
        if (packageNames == null) {
            packageManager = getContext().getPackageManager();
            packageNames = new HashSet<String>();
            // Flag 0 requests no extra metadata, and only packageName is read.
            List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
            for (ApplicationInfo appInfo : packages) {
                packageNames.add(appInfo.packageName);
            }
        }
    }
}
