/*
 * Shows the settings screen. The outer support Fragment applies the shared toolbar styling, then
 * puts the nested framework PreferenceFragment into frame_setting through the activity's framework
 * FragmentManager, and removes it again when the view is destroyed. The nested fragment loads the
 * preferences from XML and sets their titles, the host activity's drawer menu and the toolbar
 * title in the chosen language. A language change saves the code under "LN", relabels everything
 * at once, and swaps the drawer header name between the "AM" and "UG" preferences.
 */
package com.jalledor.godhaniparivar.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.AboutActivity;
import com.jalledor.godhaniparivar.activity.AboutFamilyActivity;
import com.jalledor.godhaniparivar.activity.HelpActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.LocaleHelper;

public class SettingsFragment extends Fragment implements View.OnClickListener {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_settings, container, false);
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) MainActivity.collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        MainActivity.collapsingToolbarLayout.setLayoutParams(params);
        MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        MainActivity.collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        MainActivity.appbar.setExpanded(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        MainActivity.collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        // SettingPreFragment extends the framework PreferenceFragment, so it goes through the
        // activity's framework FragmentManager and not through this support Fragment's child
        // manager.
        getActivity().getFragmentManager().beginTransaction().replace(R.id.frame_setting, new SettingPreFragment()).commit();

        return rootview;
    }


    @Override
    public void onClick(View v) {
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The preference screen sits in this view's frame_setting, so it leaves with it.
        android.app.Fragment settings = getActivity().getFragmentManager().findFragmentById(R.id.frame_setting);
        if (settings != null)
            getActivity().getFragmentManager().beginTransaction().remove(settings).commitAllowingStateLoss();
    }

    /* -----------------------------------------------PREFERENCE----------------------------------- */
    public static class SettingPreFragment extends PreferenceFragment {
        SharedPreferences pref;
        SwitchPreference pref_key_popup_notification;
        Preference about_app_pref;
        Preference about_family_pref;
        Preference help_pref;
        Preference pp_pref;
        ListPreference dataListPref;
        NavigationView navigationView;
        TextView navUserName;

        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            AModel.isFirst = true;
            addPreferencesFromResource(R.xml.setting_preference);

            // Reads the drawer from the host activity's layout, so this fragment works only inside
            // an activity that has nav_view with a header whose tvUsername exists.
            navigationView = getActivity().findViewById(R.id.nav_view);
            View hView = navigationView.getHeaderView(0);
            navUserName = hView.findViewById(R.id.tvUsername);

            pref_key_popup_notification = (SwitchPreference) findPreference("pref_key_popup_notification");
            dataListPref = (ListPreference) findPreference("language_preference");
            about_app_pref = findPreference("about_app_pref");
            about_family_pref = findPreference("about_family_pref");
            help_pref = findPreference("help_pref");
            pp_pref = findPreference("pp_pref");
            pref = PreferenceManager.getDefaultSharedPreferences(getActivity());

            // Entry values must be loaded by updateViews before setValueIndex, because
            // setValueIndex looks up the value at that index in the entry values. "gj-GJ" selects
            // index 1 and Gujarati; any other stored value, or none, selects index 0 and English.
            updateViews(pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ") ? "gu" : "en");
            if (pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                dataListPref.setValueIndex(1);
            } else {
                dataListPref.setValueIndex(0);
            }

            dataListPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // "LN" is saved before the value is checked, so a value other than the two
                    // handled ones is stored but changes no labels.
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putString("LN", newValue.toString());
                    editor.apply();
                    if (newValue.toString().equalsIgnoreCase("en-US")) {
                        dataListPref.setValueIndex(0);
                        updateViews("en");
                        // Each language shows a different stored name in the drawer header: "AM"
                        // for English and "UG" for Gujarati.
                        navUserName.setText(pref.getString("AM", ""));
                    } else if (newValue.toString().equalsIgnoreCase("gj-GJ")) {
                        dataListPref.setValueIndex(1);
                        updateViews("gu");
                        navUserName.setText(pref.getString("UG", ""));
                    }
                    // the list value is set by hand above, so the change itself is not stored
                    return false;
                }
            });

            about_app_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    // Returning false marks the click as not handled, so the preference's default
                    // click handling still runs after the activity starts.
                    return false;
                }
            });

            about_family_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), AboutFamilyActivity.class));
                    return false;
                }
            });

            help_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(getActivity(), HelpActivity.class));
                    return false;
                }
            });

            pp_pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://privacy-policy.example/home")));
                    return false;
                }
            });
        }

        /**
         * LocaleHelper.setLocale returns a context whose resources are in the given language.
         * Every visible label is read from it: the preference titles, the language list's entries
         * and values, ten drawer menu items and the toolbar title. The listener's checks for
         * "en-US" and "gj-GJ" at indices 0 and 1 assume languageAlias holds those values in that
         * order.
         */
        private void updateViews(String languageCode) {
            Resources resources = LocaleHelper.setLocale(getActivity(), languageCode).getResources();
            pref_key_popup_notification.setTitle(resources.getString(R.string.pop_notification));
            pref_key_popup_notification.setSummary(resources.getString(R.string.pop_notification_summary));
            pp_pref.setTitle(resources.getString(R.string.pp));
            help_pref.setTitle(resources.getString(R.string.help));
            about_app_pref.setTitle(resources.getString(R.string.about));
            about_family_pref.setTitle(resources.getString(R.string.aboutfamily));
            dataListPref.setTitle(resources.getString(R.string.language));
            dataListPref.setEntries(resources.getStringArray(R.array.language));
            dataListPref.setEntryValues(resources.getStringArray(R.array.languageAlias));
            dataListPref.setDialogTitle(resources.getString(R.string.language));
            dataListPref.setNegativeButtonText(resources.getString(R.string.cancel));
            navigationView.getMenu().findItem(R.id.nav_home).setTitle(resources.getString(R.string.home));
            navigationView.getMenu().findItem(R.id.nav_villages).setTitle(resources.getString(R.string.villages));
            navigationView.getMenu().findItem(R.id.nav_events).setTitle(resources.getString(R.string.events));
            navigationView.getMenu().findItem(R.id.nav_business).setTitle(resources.getString(R.string.business_advertise));
            navigationView.getMenu().findItem(R.id.nav_bloodbank).setTitle(resources.getString(R.string.bloodbank));
            navigationView.getMenu().findItem(R.id.nav_group).setTitle(resources.getString(R.string.group));
            navigationView.getMenu().findItem(R.id.user_profile).setTitle(resources.getString(R.string.user_profile));
            navigationView.getMenu().findItem(R.id.nav_setting).setTitle(resources.getString(R.string.settings));
            navigationView.getMenu().findItem(R.id.nav_share).setTitle(resources.getString(R.string.share));
            navigationView.getMenu().findItem(R.id.nav_logout).setTitle(resources.getString(R.string.logout));
            MainActivity.collapsingToolbarLayout.setTitle(resources.getString(R.string.settings));
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Undoes the true set in onCreate. MarriageFragment also sets this flag true when its
            // view is created.
            AModel.isFirst = false;
        }
    }
}
