/*
 * Drives MainActivity under Robolectric to its settings screen and checks what the preference
 * listeners do. A language change must relabel the drawer menu, the header name and the preference
 * titles. The settings fragment must come back after the activity is recreated. Clicks on the
 * about, family, help and privacy preferences must start the expected intents. The @Before method
 * selects the settings drawer item, runs the main looper, then looks up the fragment, and every
 * test relies on the nav and settings fields it fills.
 */
package com.jalledor.godhaniparivar;

import android.content.Intent;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.activity.AboutActivity;
import com.jalledor.godhaniparivar.activity.AboutFamilyActivity;
import com.jalledor.godhaniparivar.activity.HelpActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsTest extends AppTestBase {
    private MainActivity main;
    private NavigationView nav;
    private PreferenceFragment settings;

    private ActivityController<MainActivity> controller;

    @Before
    public void openSettings() {
        login(5, 1);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_setting));
        // The fragment commit from the drawer selection runs on the main looper, so it must be
        // idled before findFragmentById, or settings could still be null.
        shadowOf(Looper.getMainLooper()).idle();
        settings = (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.frame_setting);
    }

    /**
     * Calls the click listener directly instead of performing a UI click, then returns whatever
     * intent nextStarted() yields for the activity the listener launched.
     */
    private Intent click(String key) {
        Preference preference = settings.findPreference(key);
        preference.getOnPreferenceClickListener().onPreferenceClick(preference);
        return nextStarted();
    }

    @Test
    public void theLanguageSwitchRelabelsTheDrawerAndTheSettings() {
        ListPreference language = (ListPreference) settings.findPreference("language_preference");
        // Calling the change listener directly bypasses ListPreference's own saving, so the LN
        // assertion proves the listener itself stored the language.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "gj-GJ");
        assertEquals("gj-GJ", pref.getString("LN", ""));
        assertEquals("ગામ", nav.getMenu().findItem(R.id.nav_villages).getTitle().toString());
        assertEquals("રમેશ શાહ", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvUsername)).getText().toString());
        assertEquals("સૂચના", settings.findPreference("pref_key_popup_notification").getTitle().toString());
        // Index 1 must read Gujarati in Gujarati, so the entry list is relabeled too, not only the
        // titles.
        assertEquals("ગુજરાતી", language.getEntries()[1].toString());

        // Switching back to en-US checks that the relabeling works in both directions, not just
        // once.
        language.getOnPreferenceChangeListener().onPreferenceChange(language, "en-US");
        assertEquals("Logout", nav.getMenu().findItem(R.id.nav_logout).getTitle().toString());
        assertEquals("Ramesh Shah", ((TextView) nav.getHeaderView(0).findViewById(R.id.tvUsername)).getText().toString());
    }

    @Test
    public void settingsShowAgainAfterTheScreenIsRecreated() {
        // recreate() destroys and rebuilds the activity, so the fragment is looked up again from
        // the new activity's manager after the looper has run.
        main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings = (PreferenceFragment) main.getFragmentManager().findFragmentById(R.id.frame_setting);
        assertEquals("Language", settings.findPreference("language_preference").getTitle().toString());
    }

    @Test
    public void aboutFamilyAndHelpShowTheirTextInTheSavedLanguageAndThePrivacyLinkOpens() {
        // The language is saved before any click so that HelpActivity, created later from the
        // intent, shows its title and text in Gujarati.
        pref.edit().putString("LN", "gj-GJ").apply();
        Intent about = click("about_app_pref");
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        assertEquals(AboutFamilyActivity.class.getName(), click("about_family_pref").getComponent().getClassName());
        Intent help = click("help_pref");
        assertEquals(HelpActivity.class.getName(), help.getComponent().getClassName());
        HelpActivity helpScreen = start(HelpActivity.class, help);
        assertEquals("મદદ", helpScreen.getSupportActionBar().getTitle().toString());
        assertTrue(((TextView) helpScreen.findViewById(R.id.tvText)).getText().toString().startsWith("હોમ પરથી"));

        // Unlike the other three preferences, the privacy one starts an ACTION_VIEW intent for a
        // web page rather than an app activity.
        Intent privacy = click("pp_pref");
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("https://privacy-policy.example/home", privacy.getDataString());
    }
}
