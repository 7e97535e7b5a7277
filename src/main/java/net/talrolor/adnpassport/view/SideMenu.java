/*
 * Vertical side menu with a user banner above a list of five fixed entries: alerts, directory,
 * find people, invite and account. A tap on an entry is passed to an optional SideMenuListener as
 * that item's title, order and badge resource. A UserUpdateReceiver listens for the avatar and
 * cover broadcasts and refreshes the banner from stored account data. It is registered in the
 * constructor and unregistered when the view is detached.
 */
package net.talrolor.adnpassport.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alwaysallthetime.adnlib.data.User;

import java.util.ArrayList;

import net.talrolor.adnpassport.model.MenuItem;
import net.talrolor.adnpassport.view.adapter.PassportItemListAdapter;
import net.talrolor.passport.R;

public class SideMenu extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Registered with the context in the constructor and unregistered when the menu leaves the
     * window.
     */
    private final BroadcastReceiver userReceiver = new UserUpdateReceiver(this);

    private UserBanner userBanner;
    private ListView listView;
    private PassportItemListAdapter adapter;

    private ArrayList<MenuItem> menuItems;
    /**
     * Optional; while it is null, taps on entries are ignored.
     */
    private SideMenuListener menuListener;

    public SideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.menu_background);
        // Being clickable lets the menu consume touches on its own empty areas, so they do not
        // reach views underneath it.
        setClickable(true);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_side_menu, this, true);

        userBanner = (UserBanner)findViewById(R.id.SideMenuUserBanner);

        // List positions map one-to-one to this list's indexes, and onItemClick relies on that.
        menuItems = new ArrayList<MenuItem>();

        // create combined inbox
        MenuItem combinedInbox = new MenuItem(R.drawable.newmenu_alerts, R.string.side_menu_alerts,
                "net.talrolor.adnpassport.view.fragment.AlertsInboxTabbedFragment", R.string.alerts_inbox_title);

        // The alerts entry is the only one given a badge resource here.
        combinedInbox.setBadgeRes(R.drawable.add);
        menuItems.add(combinedInbox);

        //
        // create directory
        //
        menuItems.add(new MenuItem(R.drawable.newmenu_directory, R.string.side_menu_directory,
                "net.talrolor.adnpassport.view.fragment.DirectoryFragment", R.string.directory_title));

        // create find people
        menuItems.add(new MenuItem(R.drawable.newmenu_find_people, R.string.side_menu_find,
                "net.talrolor.adnpassport.view.fragment.FindPeopleFragment", R.string.find_people_title));

        // create invite
        menuItems.add(new MenuItem(R.drawable.newmenu_invites, R.string.side_menu_invite,
                "net.talrolor.adnpassport.view.fragment.InviteFragment", R.string.invite_title));

        // create account
        menuItems.add(new MenuItem(R.drawable.newmenu_account, R.string.side_menu_account,
                "net.talrolor.adnpassport.view.fragment.SettingsFragment", R.string.settings_title));

        listView = ((ListView)findViewById(R.id.SideMenuListView));
        listView.setOnItemClickListener(this);
        adapter = new PassportItemListAdapter(getContext(), menuItems);
        listView.setAdapter(adapter);

        // These actions are exactly the two that UserUpdateReceiver checks for.
        IntentFilter filter = new IntentFilter();
        filter.addAction("net.talrolor.adnpassport.EditProfileActivity.intent.avatar");
        filter.addAction("net.talrolor.adnpassport.EditProfileActivity.intent.cover");
        getContext().registerReceiver(userReceiver, filter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getContext().unregisterReceiver(userReceiver);
    }

    public void setUser(User user) {
        userBanner.setUser(user);
    }

    public void setMenuListener(SideMenuListener listener) {
        menuListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (menuListener != null) {
            // The tapped position indexes menuItems directly, so the adapter must present items in
            // the same order in which they were added.
            MenuItem menuItem = menuItems.get(position);
            menuListener.onMenuItemSelected(menuItem.getTitle(), menuItem.getOrder(), menuItem.getBadgeRes());
        }
    }
}
