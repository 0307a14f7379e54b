/*
 * Exercises MainActivity's navigation: home tiles and drawer items swap in section fragments, back
 * steps through drawer, section and home before finishing, and drawer extras share, show the
 * profile and log out. Every case starts signed in with a freshly built activity, and each
 * navigation is followed by idling the main looper so fragment transactions complete before
 * checking. Language and user type are read from the same shared preferences the login writes, so
 * changing them mid-case changes what the next action does.
 */
package com.jalledor.godhaniparivar;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.activity.LoginActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.fragment.BloodBankFragment;
import com.jalledor.godhaniparivar.fragment.BusinessFragment;
import com.jalledor.godhaniparivar.fragment.EventsFragment;
import com.jalledor.godhaniparivar.fragment.GroupFragment;
import com.jalledor.godhaniparivar.fragment.HomeFragment;
import com.jalledor.godhaniparivar.fragment.JobFragment;
import com.jalledor.godhaniparivar.fragment.MarriageFragment;
import com.jalledor.godhaniparivar.fragment.SettingsFragment;
import com.jalledor.godhaniparivar.fragment.VillageFragment;
import com.jalledor.godhaniparivar.other.AlarmReceiver;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase {
    private MainActivity main;
    private NavigationView nav;

    @Before
    public void openMain() {
        login(5, 1);
        main = Robolectric.setupActivity(MainActivity.class);
        nav = main.findViewById(R.id.nav_view);
    }

    /**
     * Calls the drawer handler directly rather than clicking the menu, then idles so the chosen
     * fragment is committed.
     */
    private void drawer(int item) {
        main.onNavigationItemSelected(nav.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void homeTilesOpenTheirSectionsAndBackReturnsHome() {
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("Ramesh Shah", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvUsername)).getText().toString());
        // tiles and sections are parallel arrays; index i pairs a home tile with the fragment it
        // must open.
        int[] tiles = {R.id.lyvillege, R.id.lyevent, R.id.lybusiness, R.id.lyblood, R.id.lyjob, R.id.lymrg};
        Class<?>[] sections = {VillageFragment.class, EventsFragment.class, BusinessFragment.class, BloodBankFragment.class, JobFragment.class, MarriageFragment.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(sections[i], shown(main).getClass());
            // Drawer item 0 is home, so tile i maps to item i + 1; only the first four tiles have
            // a drawer item checked here.
            if (i < 4) {
                assertTrue(nav.getMenu().getItem(i + 1).isChecked());
            }
            // Back must return to home before the next tile, so every pass starts from the same
            // state.
            main.onBackPressed();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(shown(main) instanceof HomeFragment);
        }
        // The home label still reads in English after the round trip, as no language was saved.
        assertEquals("Villages", ((TextView) main.findViewById(R.id.textView8)).getText().toString());
    }

    @Test
    public void marriageTileIsOnlyForAFamilyHead() {
        // The user type changes after MainActivity was built; the tile reads it at click time, so
        // type 2 is refused.
        pref.edit().putInt("UT", 2).apply();
        main.findViewById(R.id.lymrg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("This Feature Is Only Available For Family Head", toast());
    }

    @Test
    public void drawerSectionsOpenWithTheirTitleInTheSavedLanguage() {
        // Gujarati is saved before any drawer item is chosen, so every section title that follows
        // uses it.
        pref.edit().putString("LN", "gj-GJ").apply();
        int[] items = {R.id.nav_villages, R.id.nav_events, R.id.nav_business, R.id.nav_bloodbank, R.id.nav_group, R.id.nav_setting, R.id.nav_home};
        Class<?>[] sections = {VillageFragment.class, EventsFragment.class, BusinessFragment.class, BloodBankFragment.class, GroupFragment.class, SettingsFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            drawer(items[i]);
            assertEquals(sections[i], shown(main).getClass());
        }
        drawer(R.id.nav_villages);
        // collapsingToolbarLayout is a static field on MainActivity, read here for the title the
        // villages section set.
        assertEquals("ગામ", MainActivity.collapsingToolbarLayout.getTitle().toString());
    }

    @Test
    public void backClosesTheDrawerThenGoesHomeFromASectionOpenedOverAnother() {
        DrawerLayout drawerLayout = main.findViewById(R.id.drawer_layout);
        // Blood bank opens from its tile and group from the drawer, so group is reached on top of
        // another section.
        main.findViewById(R.id.lyblood).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        drawer(R.id.nav_group);
        drawerLayout.openDrawer(GravityCompat.START, false);
        main.onBackPressed();
        // Thirty 20 ms steps give the drawer 600 ms to finish closing before it is checked.
        for (int i = 0; i < 30; i++) {
            // Robolectric draws nothing, so the drawer's slide is stepped here as a frame would.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawerLayout.computeScroll();
        }
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(main) instanceof GroupFragment);
        // Back from group goes straight home, not to blood bank: one fragment remains, and title
        // and checked drawer item return to home.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.getSupportFragmentManager().getFragments().size());
        assertTrue(shown(main) instanceof HomeFragment);
        assertEquals("My Family", MainActivity.collapsingToolbarLayout.getTitle().toString());
        assertTrue(nav.getMenu().getItem(0).isChecked());
        assertFalse(main.isFinishing());
        // Back on home, with the drawer closed, finishes the activity.
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerExtrasShareShowTheProfileAndLogOut() {
        drawer(R.id.nav_share);
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps a send intent whose text is "My Family", the same string the home
        // title shows.
        assertEquals("My Family", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        pref.edit().putString("LN", "gj-GJ").apply();
        // With Gujarati saved, the profile dialog shows the Gujarati name and the mobile on two
        // lines.
        drawer(R.id.user_profile);
        TextView message = dialog().findViewById(android.R.id.message);
        assertEquals("રમેશ શાહ\n9876543210", message.getText().toString());

        drawer(R.id.nav_logout);
        // Logout starts LoginActivity, clears the login flag and the UI entry, and finishes
        // MainActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(pref.getBoolean("isLogin", false));
        assertFalse(pref.contains("UI"));
        assertTrue(main.isFinishing());
    }

    @Test
    public void theDailyReminderIsScheduled() {
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Only MainActivity's setup has run, so this alarm was scheduled on creation, repeating
        // daily and aimed at AlarmReceiver.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }
}
