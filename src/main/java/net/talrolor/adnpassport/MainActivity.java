package net.talrolor.adnpassport;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;

import net.talrolor.adnpassport.auth.AppUtils;
import net.talrolor.adnpassport.auth.MixpanelInstance;
import net.talrolor.adnpassport.manager.AccountPrefs;
import net.talrolor.adnpassport.view.ADNTitleBar;
import net.talrolor.adnpassport.view.ActionListener;
import net.talrolor.adnpassport.view.MenuButtonListener;
import net.talrolor.adnpassport.view.SideMenu;
import net.talrolor.adnpassport.view.SideMenuListener;
import net.talrolor.adnpassport.view.fragment.AppListFragment;
import net.talrolor.adnpassport.view.fragment.DirectoryFragment;
import net.talrolor.passport.R;

/**
 * Main screen: shows the page picked in the side menu, which the title bar's menu button opens and
 * closes. Each page gets this screen's extras as its arguments.
 */
public class MainActivity extends BasePassportActivity implements SideMenuListener, MenuButtonListener {

    /** The directory tab last selected; a new directory page opens on it. */
    int selectedIndex;

    private DrawerLayout drawerLayout;
    private SideMenu sideMenu;
    private ADNTitleBar titleBar;
    private Fragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        drawerLayout = (DrawerLayout) findViewById(R.id.MainDrawerLayout);
        titleBar = (ADNTitleBar) findViewById(R.id.MainTitleBar);
        titleBar.setMenuButtonListener(this);
        sideMenu = (SideMenu) findViewById(R.id.MainSideMenu);
        sideMenu.setMenuListener(this);
        // Opens the first entry, the alerts inbox; after onboarding, the app list with its banner.
        if (getIntent().getBooleanExtra("net.talrolor.adnpassport.MainActivity.extras.fromonboarding", false)) {
            onMenuItemSelected(AppListFragment.class.getName(), R.string.app_list_title, -1);
        } else {
            sideMenu.onItemClick(null, null, 0, 0);
        }

        String alertType = getIntent().getStringExtra("net.talrolor.adnpassport.GcmIntentService.intent.extras.alertType");
        if (alertType != null) {
            MixpanelInstance.logScreen(alertType);
        }
        MixpanelInstance.logOpenEvent();
        AppUtils.fetchGcmRegistrationId(new DeviceRegistrationListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        sideMenu.setUser(AccountPrefs.getTokenObject().getUser());
    }

    /**
     * Shows the entry's page with its title; a badge of -1 hides the title bar image.
     */
    @Override
    public void onMenuItemSelected(String fragmentClassName, int titleResId, int badgeResId) {
        page = Fragment.instantiate(this, fragmentClassName, getIntent().getExtras());
        if (page instanceof DirectoryFragment) {
            ((DirectoryFragment) page).setListener(new MainPageSelectionListener(this));
            updateSelection();
        }
        titleBar.setTitleResource(titleResId);
        titleBar.setRightImageResourceId(badgeResId);
        titleBar.setTitleBarListener(page instanceof ActionListener ? (ActionListener) page : null);
        getSupportFragmentManager().beginTransaction().replace(R.id.MainContentFrame, page).commit();
        drawerLayout.closeDrawer(sideMenu);
    }

    @Override
    public void onMenuButtonClicked() {
        if (drawerLayout.isDrawerOpen(sideMenu)) {
            drawerLayout.closeDrawer(sideMenu);
        } else {
            drawerLayout.openDrawer(sideMenu);
        }
    }

    /**
     * Gives the directory page the selected tab, for when its view is built.
     */
    void updateSelection() {
        ((DirectoryFragment) page).setInitialTab(selectedIndex);
    }
}
