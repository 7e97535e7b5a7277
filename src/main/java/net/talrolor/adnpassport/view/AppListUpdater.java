/*
 * Runnable that orders apps so those whose package name is in the static AppList.packageNames come
 * first, followed by all the others. It then installs a new AppListAdapter on the given list view.
 * Each group keeps the order in which the packages iterate, so packages [a in set, b not, c in
 * set] display as [a, c, b].
 */
package net.talrolor.adnpassport.view;

import android.widget.ListView;

import java.util.ArrayList;

import net.talrolor.adnpassport.view.adapter.AppListAdapter;
import net.talrolor.adnprivatelib.data.AndroidApp;
import net.talrolor.adnprivatelib.data.AndroidAppList;

final class AppListUpdater implements Runnable {
    private AppList appList;
    private AndroidAppList packages;
    private ListView listView;

    AppListUpdater(AppList appList, AndroidAppList packages, ListView listView) {
        this.appList = appList;
        this.packages = packages;
        this.listView = listView;
    }

    @Override
    public final void run() {
        ArrayList installedApps = new ArrayList();
        ArrayList uninstalledApps = new ArrayList();
        
        for (AndroidApp app : this.packages) {
            // AppList.packageNames is static, so every AppList instance shares the same set; the
            // same set is also handed to the adapter below.
            if (AppList.packageNames.contains(app.getPackage()))
                installedApps.add(app);
            else
                uninstalledApps.add(app);
        }

        // Sized to the combined count up front, so the two addAll calls never need to grow the
        // list.
        ArrayList appsList = new ArrayList(installedApps.size() + uninstalledApps.size());
        appsList.addAll(installedApps);
        appsList.addAll(uninstalledApps);

        AppListAdapter adapter = new AppListAdapter(appList.getContext(), appsList, AppList.packageNames);
        this.listView.setAdapter(adapter);
    }
}
