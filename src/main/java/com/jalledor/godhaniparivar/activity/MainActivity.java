/*
 * Hosts the app's sections: the drawer picks one, and showSection swaps its fragment into
 * frame_container and sets the collapsing toolbar title in the saved language. The toolbar pieces
 * are kept in static fields so sections can reach them. Back closes the drawer first, then returns
 * from any section to home, and only from home leaves the activity. onCreate also schedules a
 * daily AlarmReceiver broadcast, and logout clears the session keys LoginActivity saved.
 */
package com.jalledor.godhaniparivar.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.fragment.BloodBankFragment;
import com.jalledor.godhaniparivar.fragment.BusinessFragment;
import com.jalledor.godhaniparivar.fragment.EventsFragment;
import com.jalledor.godhaniparivar.fragment.GroupFragment;
import com.jalledor.godhaniparivar.fragment.HomeFragment;
import com.jalledor.godhaniparivar.fragment.SettingsFragment;
import com.jalledor.godhaniparivar.fragment.VillageFragment;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.AlarmReceiver;
import com.jalledor.godhaniparivar.other.LocaleHelper;

/**
 * The drawer and the collapsing toolbar that every section shares; sections open in
 * frame_container.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static and reassigned on each onCreate, so they point at the views of the latest created
     * instance.
     */
    public static CollapsingToolbarLayout collapsingToolbarLayout;
    public static AppBarLayout appbar;
    DrawerLayout drawer;
    NavigationView navigationView;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework's saved preference screen is not restored: it would look for the drawer
        // before the layout is set, and SettingsFragment adds a new one when it shows again.
        if (savedInstanceState != null)
            savedInstanceState.remove("android:fragments");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        collapsingToolbarLayout = findViewById(R.id.collapsing_toolbar);
        appbar = findViewById(R.id.appbar);
        drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's drawer button to the drawer; syncState draws it in the
        // drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Read before the header name and the first section, which both use it.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        ((TextView) navigationView.getHeaderView(0).findViewById(R.id.tvUsername)).setText(userName());
        // Only a fresh start opens home, through the same path as a drawer tap, so the item is
        // checked and the title set.
        if (savedInstanceState == null) {
            onNavigationItemSelected(navigationView.getMenu().getItem(0).setChecked(true));
        }
        // Once a day; AlarmReceiver itself checks the notification switch.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE);
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC_WAKEUP,
                System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    /** The user's name in the saved language: UG in Gujarati, else AM. */
    private String userName() {
        // Falls back to an empty name when the chosen key was never saved.
        return pref.getString(pref.getString(AModel.LN, "-1").equalsIgnoreCase("gj-GJ") ? AModel.UG : AModel.AM, "");
    }

    /**
     * Uses replace without adding to the back stack, so the previous section is dropped, not kept
     * for Back.
     */
    private void showSection(Fragment fragment, int title) {
        // Only "gj-GJ", in any letter case, selects Gujarati.
        String lang = pref.getString(AModel.LN, "-1").equalsIgnoreCase("gj-GJ") ? "gu" : "en";
        collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(this, lang).getResources().getString(title));
        getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, fragment).commit();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Sections replace the fragment. The profile and share items only show a dialog or a
        // chooser and leave the current section in place.
        switch (item.getItemId()) {
            case R.id.nav_home:
                showSection(new HomeFragment(), R.string.app_name);
                break;
            case R.id.nav_villages:
                showSection(new VillageFragment(), R.string.villages);
                break;
            case R.id.nav_events:
                showSection(new EventsFragment(), R.string.events);
                break;
            case R.id.nav_business:
                showSection(new BusinessFragment(), R.string.business_advertise);
                break;
            case R.id.nav_bloodbank:
                showSection(new BloodBankFragment(), R.string.bloodbank);
                break;
            case R.id.nav_group:
                showSection(new GroupFragment(), R.string.group);
                break;
            case R.id.nav_setting:
                showSection(new SettingsFragment(), R.string.settings);
                break;
            case R.id.user_profile:
                // The dialog shows the saved name and mobile, each empty if missing.
                new AlertDialog.Builder(this).setTitle(item.getTitle())
                        .setMessage(userName() + "\n" + pref.getString(AModel.UM, ""))
                        .setPositiveButton(android.R.string.ok, null).show();
                break;
            case R.id.nav_share:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                share.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name));
                startActivity(Intent.createChooser(share, item.getTitle()));
                break;
            case R.id.nav_logout:
                // Removes exactly the six keys LoginActivity writes; other preferences, such as
                // the language, stay.
                pref.edit().remove(AModel.isLogin).remove(AModel.UI).remove(AModel.UT)
                        .remove(AModel.AM).remove(AModel.UG).remove(AModel.UM).apply();
                startActivity(new Intent(this, LoginActivity.class));
                // Finishing keeps Back on the login screen from reopening this activity.
                finish();
                break;
        }
        // Runs for every item, including logout, where the activity is already finishing.
        drawer.closeDrawer(GravityCompat.START);
        // Returning true marks the tapped item as selected in the drawer.
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back with the drawer open only closes it.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (!(getSupportFragmentManager().findFragmentById(R.id.frame_container) instanceof HomeFragment)) {
            // From a section Back goes home, whether the section came from a tile or the drawer.
            // Not decided on AModel.isFirst: a leaving section resets it after the entering one set it.
            getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            onNavigationItemSelected(navigationView.getMenu().getItem(0).setChecked(true));
        } else {
            // On home, the default Back leaves the activity.
            super.onBackPressed();
        }
    }
}
