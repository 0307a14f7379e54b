/*
 * Builds the home screen of six tappable tiles, labels them in Gujarati or English by a stored
 * preference, and swaps in a section screen when one is tapped. onCreateView resets the toolbar
 * and app bar that MainActivity exposes as static fields, wires each tile to onClick, then calls
 * updateViews with the chosen language code. onClick sets the toolbar title in that same language
 * and replaces the contents of frame_container, adding the change to the back stack so Back
 * returns here. The default SharedPreferences keys "LN" (language) and "UT" drive both the labels
 * and whether the marriage tile opens.
 */
package com.jalledor.godhaniparivar.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.navigation.NavigationView;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.LocaleHelper;

/**
 * The fragment is its own click listener, so one switch on view ids routes every tile tap.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {
    /**
     * Tile containers that take the clicks; the TextViews below only carry their labels.
     */
    LinearLayout cvVillage, cvEvents, cvBusinessAdvertise, cvBloodBank, cvJob, cvMrg;
    TextView tvVilage, tvEvents, tvBusiness, tvBloodBank, tvjob, tvmrg;
    /**
     * Assigned in onCreateView, so onClick reads preferences only after the view has been created.
     */
    SharedPreferences Preference;
    private static final String TAG = "HomeFragment";
    /**
     * Looked up in the activity's layout, not in this fragment's view, because the drawer belongs
     * to the host activity.
     */
    NavigationView navigationView;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // Clears the shared static flag each time the home view is built.
        AModel.isFirst = false;
        // The params are changed and then set back on the layout, so the snap-only scroll flag
        // replaces whatever flags a previous screen left.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) MainActivity.collapsingToolbarLayout.getLayoutParams();
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
        MainActivity.collapsingToolbarLayout.setLayoutParams(params);
        // Forces the app bar open, since a previous screen may have left it collapsed.
        MainActivity.appbar.setExpanded(true);
        // Status bar colouring needs API 21 or later, and the colour only shows once
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        MainActivity.collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        setHasOptionsMenu(true);
        navigationView = getActivity().findViewById(R.id.nav_view);
        cvVillage = view.findViewById(R.id.lyvillege);
        cvEvents = view.findViewById(R.id.lyevent);
        cvBusinessAdvertise = view.findViewById(R.id.lybusiness);
        cvBloodBank = view.findViewById(R.id.lyblood);
        cvMrg = view.findViewById(R.id.lymrg);
        cvJob = view.findViewById(R.id.lyjob);
        tvVilage = view.findViewById(R.id.textView8);
        tvEvents = view.findViewById(R.id.tvevent);
        tvBusiness = view.findViewById(R.id.tvbusiness);
        tvBloodBank = view.findViewById(R.id.tvblood);
        tvmrg = view.findViewById(R.id.tvmrg);
        tvjob = view.findViewById(R.id.tvjob);
        cvVillage.setOnClickListener(this);
        cvEvents.setOnClickListener(this);
        cvMrg.setOnClickListener(this);
        cvBusinessAdvertise.setOnClickListener(this);
        cvBloodBank.setOnClickListener(this);
        cvJob.setOnClickListener(this);
        // Default preferences are shared with the rest of the app, which is where "LN" and "UT"
        // are written.
        Preference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String lang;
        // The match ignores case, so "GJ-gj" also selects "gu"; a missing key yields "-1" and,
        // like any other value, falls back to "en".
        if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
            lang = "gu";
        } else {
            lang = "en";
        }
        updateViews(lang);
        return view;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment;
        FragmentTransaction fragmentTransaction;
        // Only the six tile ids are handled; a click from any other view does nothing.
        switch (view.getId()) {
            case R.id.lyvillege:
                // Marks the second drawer item so the drawer matches the screen being opened; the
                // index relies on the menu order, and getItem throws if the menu has fewer items.
                navigationView.getMenu().getItem(1).setChecked(true);
                if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                    // The title comes from the Context that LocaleHelper.setLocale returns, so it
                    // follows the same "LN" rule as the tile labels rather than the device
                    // language.
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "gu").getResources().getString(R.string.villages));
                } else {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "en").getResources().getString(R.string.villages));
                }
                // Set on every navigation because other screens may change the expanded title
                // colour.
                MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragment = new VillageFragment();
                // replace drops this fragment's view, and addToBackStack(null) lets Back restore
                // it, which runs onCreateView again and re-applies the toolbar setup.
                fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                break;
            case R.id.lyevent:
                // Drawer positions 1 to 4 follow the tile order village, events, business, blood
                // bank.
                navigationView.getMenu().getItem(2).setChecked(true);
                if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "gu").getResources().getString(R.string.events));
                } else {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "en").getResources().getString(R.string.events));
                }
                MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragment = new EventsFragment();
                fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                break;
            case R.id.lybusiness:
                navigationView.getMenu().getItem(3).setChecked(true);
                if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "gu").getResources().getString(R.string.business_advertise));
                } else {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "en").getResources().getString(R.string.business_advertise));
                }
                MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragment = new BusinessFragment();
                fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                break;
            case R.id.lyblood:
                navigationView.getMenu().getItem(4).setChecked(true);
                if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "gu").getResources().getString(R.string.bloodbank));
                } else {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "en").getResources().getString(R.string.bloodbank));
                }
                MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragment = new BloodBankFragment();
                fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                break;
            // Unlike the four tiles above, this case checks no drawer item, so whichever item was
            // last checked stays highlighted.
            case R.id.lyjob:
                if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "gu").getResources().getString(R.string.searchjobs));
                } else {
                    MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "en").getResources().getString(R.string.searchjobs));
                }
                MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
                fragmentTransaction = getFragmentManager().beginTransaction();
                fragment = new JobFragment();
                fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                break;
            case R.id.lymrg:
                // Only an int value of exactly 1 opens the screen; a missing "UT" key reads as 0
                // and ends in the toast below.
                if (Preference.getInt("UT", 0) == 1) {
                    if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                        MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "gu").getResources().getString(R.string.searchmrg));
                    } else {
                        MainActivity.collapsingToolbarLayout.setTitle(LocaleHelper.setLocale(getActivity(), "en").getResources().getString(R.string.searchmrg));
                    }
                    MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.WHITE);
                    fragmentTransaction = getFragmentManager().beginTransaction();
                    fragment = new MarriageFragment();
                    fragmentTransaction.replace(R.id.frame_container, fragment).addToBackStack(null).commit();
                } else {
                    // On refusal nothing else changes: the title, the drawer and the back stack
                    // stay as they were.
                    Toast.makeText(getActivity(), "This Feature Is Only Available For Family Head", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
    /**
     * Resolves all six labels from one localized Context so they share a language. The marriage
     * and job labels use R.string.mrg and R.string.jobs, while their toolbar titles in onClick use
     * R.string.searchmrg and R.string.searchjobs.
     */
    private void updateViews(String languageCode) {
        // The codes passed in are "gu" and "en", as chosen in onCreateView from the "LN"
        // preference.
        Context context = LocaleHelper.setLocale(getActivity(), languageCode);
        Resources resources = context.getResources();
        tvEvents.setText(resources.getString(R.string.events));
        tvVilage.setText(resources.getString(R.string.villages));
        tvBusiness.setText(resources.getString(R.string.business_advertise));
        tvBloodBank.setText(resources.getString(R.string.bloodbank));
        tvmrg.setText(resources.getString(R.string.mrg));
        tvjob.setText(resources.getString(R.string.jobs));
    }

}
