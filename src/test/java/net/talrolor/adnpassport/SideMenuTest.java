/*
 * Checks that a SideMenu, set as an activity's content, lists exactly five rows. Row i must show
 * the i-th title string and the i-th icon, in order, using the two parallel arrays below.
 */
package net.talrolor.adnpassport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.talrolor.adnpassport.view.SideMenu;
import net.talrolor.passport.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Test
    public void laysOutEachEntryWithItsTitleAndIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null attribute set builds the menu from code alone, with no XML attributes.
        SideMenu menu = new SideMenu(activity, null);
        activity.setContentView(menu);
        ListView list = (ListView) menu.findViewById(R.id.SideMenuListView);

        // titles and icons are parallel: index i in both describes row i. The count check below
        // ties their length to the adapter.
        int[] titles = {R.string.side_menu_alerts, R.string.side_menu_directory, R.string.side_menu_find,
                R.string.side_menu_invite, R.string.side_menu_account};
        int[] icons = {R.drawable.newmenu_alerts, R.drawable.newmenu_directory, R.drawable.newmenu_find_people,
                R.drawable.newmenu_invites, R.drawable.newmenu_account};
        // The adapter must hold exactly as many rows as there are titles, so an extra or missing
        // menu entry fails here rather than in the loop.
        assertEquals(titles.length, list.getAdapter().getCount());
        android.view.View row = null;
        for (int i = 0; i < titles.length; i++) {
            // Each row is handed the previous one to recycle, as a scrolling list does.
            row = list.getAdapter().getView(i, row, list);
            assertEquals(activity.getString(titles[i]),
                    ((TextView) row.findViewById(R.id.SideMenuAdapterTextView)).getText().toString());
            // Robolectric's drawable shadow records the resource id a drawable was loaded from, so
            // icons are compared by id instead of by pixels.
            assertEquals(icons[i],
                    shadowOf(((ImageView) row.findViewById(R.id.SideMenuAdapterImageView)).getDrawable()).getCreatedFromResId());
        }
    }
}
