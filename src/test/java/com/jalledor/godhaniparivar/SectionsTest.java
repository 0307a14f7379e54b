/*
 * open builds a fresh MainActivity, selects a drawer item and waits until the list holds the
 * expected rows, so preferences set before calling it shape what loads. row reads a TextView from
 * a bound row by position and view id. In the blood bank case a tap on a group opens an alert
 * listing its donors, and picking one starts a dial intent.
 */
package com.jalledor.godhaniparivar;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Villages, events and the blood bank, each opened from the drawer and listed from the server.
 */
public class SectionsTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openMain() {
        login(5, 1);
    }

    private RecyclerView open(int item, int rows) {
        main = Robolectric.setupActivity(MainActivity.class);
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = main.findViewById(R.id.rvList);
        waitForRows(list, rows);
        return list;
    }

    private static String row(RecyclerView list, int position, int view) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(view)).getText().toString();
    }

    @Test
    public void villagesInTheSavedLanguage() {
        // The language is saved before open builds the activity, so titles and details arrive in
        // Gujarati.
        pref.edit().putString("LN", "gj-GJ").apply();
        RecyclerView list = open(R.id.nav_villages, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("ગોંડલ", row(list, 1, R.id.tvTitle));
        // Detail joins two place names with a comma.
        assertEquals("ગોંડલ, રાજકોટ", row(list, 1, R.id.tvDetail));
    }

    @Test
    public void events() {
        RecyclerView list = open(R.id.nav_events, 2);
        assertEquals("Blood Donation Camp", row(list, 1, R.id.tvTitle));
        // Event detail is date and place on one line, then the description on the next.
        assertEquals("2027-03-07, Gondal\nDonors of every group are welcome.", row(list, 1, R.id.tvDetail));
    }

    @Test
    public void bloodGroupsCountMembersAndATapListsDonorsToDial() {
        RecyclerView list = open(R.id.nav_bloodbank, 3);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("A+", row(list, 0, R.id.tvID));
        assertEquals("2", row(list, 0, R.id.tvTotalMemberCount));
        assertEquals("Total Members", row(list, 0, R.id.tvTotolMemberTitle));

        // tap delivers the touch through the list to row 0, the A+ group.
        tap(list, list.findViewHolderForAdapterPosition(0).itemView);
        waitFor(() -> dialog() instanceof AlertDialog);
        ListView donors = ((AlertDialog) dialog()).getListView();
        assertEquals(2, donors.getAdapter().getCount());
        assertEquals("Kiran Shah\n9876543212", donors.getAdapter().getItem(1));
        // Position 1 is the second donor; picking it starts a dial intent, not a call, with that
        // donor's number.
        donors.performItemClick(null, 1, 1);
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9876543212", dial.getDataString());
    }
}
