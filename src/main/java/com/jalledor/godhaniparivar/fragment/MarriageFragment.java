/*
 * Runs a marriage-bio search screen. The user picks a gender and a type and may fill in height,
 * occupation and education. Submit sends these as a Volley POST to AModel.mrg, and a successful
 * reply swaps the filter form for a result list. Reset swaps the form back. The fields gender and
 * type are written by the radio and spinner listeners and are read only when the request body is
 * built. Each request is tagged with the fragment, so onDestroyView can cancel it. The view also
 * styles the shared MainActivity toolbar, opens AddBioActivity from the floating button, and opens
 * MyBioActivity from the menu.
 */
package com.jalledor.godhaniparivar.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.TimeoutError;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.AddBioActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.activity.MyBioActivity;
import com.jalledor.godhaniparivar.adapter.MerriageFilterAdapter;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.LocaleHelper;
import com.jalledor.godhaniparivar.other.MyBioResponse;
import com.jalledor.godhaniparivar.other.MyFamilyResponse;
import com.jalledor.godhaniparivar.other.RetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MarriageFragment extends Fragment {
    View rootview;
    SharedPreferences pref;
    private ProgressDialog dialog;
    RequestQueue queue;

    RecyclerView recycle_rslt;
    private RecyclerView.LayoutManager layoutManager;
    LinearLayout lyout_data;
    LinearLayout lyout_filter;
    /**
     * Stays empty until a radio button is checked. Submit refuses to send while it is empty, so
     * gender is the one required filter.
     */
    String gender = "";
    /**
     * Starts at "A", which matches spinner position 0, so a search sent before the spinner is
     * touched still has a type.
     */
    String type = "A";
    /**
     * Replaced as a whole by each successful reply; it is never appended to.
     */
    List<MyBioResponse> myBioResponses = new ArrayList<>();
    /**
     * Guards the menu action so that fast repeated taps start MyBioActivity only once. onResume
     * clears it when the user comes back.
     */
    Boolean isclick=false;

    SharedPreferences Preference;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A filter reply still on its way would land on a fragment without its activity.
        queue.cancelAll(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // Clears first, so items left by a previously shown fragment do not stay beside mrg_menu.
        menu.clear();
        inflater.inflate(R.menu.mrg_menu, menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootview = inflater.inflate(R.layout.fragment_marriage, container, false);
        // SettingsFragment's preference screen sets this same flag true in onCreate and false in
        // onDestroy.
        AModel.isFirst = true;
        // onDestroyView cancels through this queue, so it must be assigned before any request can
        // be sent.
        queue = Helper.requestQueue(getActivity());
        pref = PreferenceManager
                .getDefaultSharedPreferences(getActivity());
        AppBarLayout.LayoutParams params =
                (AppBarLayout.LayoutParams) MainActivity.collapsingToolbarLayout.getLayoutParams();
        // The toolbar scrolls away with the content but stops at its collapsed height.
        // SettingsFragment applies the same setup, since both edit the one static layout in
        // MainActivity.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        MainActivity.collapsingToolbarLayout.setLayoutParams(params);
        MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        MainActivity.collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        MainActivity.appbar.setExpanded(false);
        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        MainActivity.collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        // One dialog is created per view and reused for every submit. Both reply listeners and the
        // exception path dismiss it.
        dialog = new ProgressDialog(getActivity());
        recycle_rslt = rootview.findViewById(R.id.recycle_rslt);
        lyout_data = rootview.findViewById(R.id.lyout_data);
        layoutManager = new LinearLayoutManager(getActivity());
        recycle_rslt.setLayoutManager(layoutManager);
        lyout_filter = rootview.findViewById(R.id.lyout_filter);

        RadioGroup rg = rootview.findViewById(R.id.rdrgrp_gender);

        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than rdr_male gives "f", including the -1 sent when the
                // group is cleared.
                if (checkedId == R.id.rdr_male) {
                    gender = "m";
                } else {
                    gender = "f";
                }
            }
        });

        Spinner spin_type = rootview.findViewById(R.id.spin_type);

        spin_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapter, View view,
                                       int position, long id) {

                // Positions 0 to 3 map to single-letter codes. Any other position leaves the
                // previous type in place.
                switch (position) {
                    case 0:
                        type = "A";
                        break;
                    case 1:
                        type = "J";
                        break;
                    case 2:
                        type = "P";
                        break;
                    case 3:
                        type = "G";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapter) {
            }
        });

        Button btn_submit = rootview.findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gender.length() == 0) {
                    Toast.makeText(getActivity(), "Please select gender", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is shown before the connectivity check, so the offline branch has
                    // to dismiss it again before showing the connection prompt.
                    dialog.setMessage("Please wait.");
                    dialog.show();
                    if (isNetworkAvailable()) {
                        FilterData();
                    } else {
                        dialog.dismiss();
                        performConnection();
                    }
                }
            }
        });
        Button btn_reset = rootview.findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ResetAll();
            }
        });
        FloatingActionButton fb = rootview.findViewById(R.id.floatingActionButton);
        fb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), AddBioActivity.class));
            }
        });
        setHasOptionsMenu(true);
        return rootview;
    }

    /**
     * Clears only the three text filters and shows the form again. The gender, type, radio and
     * spinner selections carry over to the next search.
     */
    private void ResetAll() {
        ((EditText) rootview.findViewById(R.id.edit_height)).setText("");
        ((EditText) rootview.findViewById(R.id.edit_occupation)).setText("");
        ((EditText) rootview.findViewById(R.id.edit_education)).setText("");
        lyout_data.setVisibility(View.GONE);
        lyout_filter.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and queues the filter request. The reply is handled on the main thread: Gson parses
     * it into MyFamilyResponse, with dates read as day/month/year. A success flag of true shows a
     * new MerriageFilterAdapter over the returned list. Otherwise the server's message is shown as
     * a toast and the form stays visible.
     */
    private void FilterData() {
        try {
            StringRequest myReq = new StringRequest(Request.Method.POST,
                    AModel.mrg,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            dialog.dismiss();
                            Log.d("responselogin", response);
                            Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();

                            MyFamilyResponse result = gson.fromJson(response, new TypeToken<MyFamilyResponse>() {
                            }.getType());

                            Boolean Sucess = result.getSuccess();
                            String message = result.getMessage();

                            if (Sucess == true) {
                                myBioResponses = result.getResponse();
                                // A fresh adapter is built for each reply, so no rows from an
                                // earlier search remain.
                                MerriageFilterAdapter adapter = new MerriageFilterAdapter(getActivity(),myBioResponses);
                                recycle_rslt.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                                // The two layouts are switched only on success, so a failed search
                                // leaves the filled-in form on screen.
                                lyout_data.setVisibility(View.VISIBLE);
                                lyout_filter.setVisibility(View.GONE);
                            } else {
                                Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new Response.ErrorListener() {

                        @Override
                        public void onErrorResponse(VolleyError error) {
                            dialog.dismiss();
                            Log.i("errr", "" + error.getLocalizedMessage());
                            // The toast shows only when the error's runtime class is exactly TimeoutError.
                            // Subclasses and every other error type are only logged.
                            if (error.getClass().equals(TimeoutError.class)) {
                                Toast.makeText(getActivity(),
                                        "network error",
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
            ) {

                @Override
                protected Map<String, String> getParams() {

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("add", "filter");
                    params.put("gender", gender);
                    if (((EditText) rootview.findViewById(R.id.edit_height)).getText().toString().length() != 0) {
                        params.put("height", ((EditText) rootview.findViewById(R.id.edit_height)).getText().toString());
                    }
                    if (((EditText) rootview.findViewById(R.id.edit_occupation)).getText().toString().length() != 0) {
                        params.put("occupation", ((EditText) rootview.findViewById(R.id.edit_occupation)).getText().toString());
                    }
                    if (((EditText) rootview.findViewById(R.id.edit_education)).getText().toString().length() != 0) {
                        params.put("education", ((EditText) rootview.findViewById(R.id.edit_education)).getText().toString());
                    }
                    params.put("type", type);

                    Log.d("map", String.valueOf(new JSONObject(params)));
                    // returning parameters
                    return params;
                }
            };
            myReq.setRetryPolicy(RetryPolicy.defaultRetryPolicy());
            // Caching is turned off, so repeating a search always reaches the server.
            myReq.setShouldCache(false);
            // This tag is what the cancelAll call in onDestroyView matches.
            myReq.setTag(this);
            queue.add(myReq);
        } catch (Exception e) {
            // Dismissing here keeps the progress dialog from staying up when building the request
            // throws.
            dialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Shows a two-button dialog for when there is no connection. The title, message and button
     * labels follow the "LN" preference: "gj-GJ" loads the "gu" resources, and any other value,
     * including the "-1" default, loads English. The dialog cannot be cancelled, so the user must
     * choose Settings, which opens the system wireless settings, or dismiss it.
     */
    public void performConnection() {

        View
                li =
                getLayoutInflater().inflate(R.layout.message_logout_prompt, null);
        TextView tvPromptMsg = li.findViewById(R.id.tvPromptMessage);


        final AlertDialog appAlertDialog =
                new AlertDialog.Builder(getActivity()).create();

        appAlertDialog.setView(li);

        Resources resources = null;

        if (pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
            resources = LocaleHelper.setLocale(getActivity(), "gu").getResources();
        } else {
            resources = LocaleHelper.setLocale(getActivity(), "en").getResources();
        }
        appAlertDialog.setTitle(resources.getString(R.string.unable_to_connect));
        tvPromptMsg.setText(resources.getString(R.string.connection_message));
        appAlertDialog.setButton(AlertDialog.BUTTON_POSITIVE, (pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ") ? "સેટિંગ" : "Setting"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(intent);
            }
        });

        appAlertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ") ? "બરાબર, સમજાઈ ગયું" : "OK, Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        appAlertDialog.setCancelable(false);
        appAlertDialog.show();
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true only for an existing, connected network whose type is mobile or Wi-Fi.
        // Other network types count as offline and lead to the connection prompt.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected() && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE || activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.action_my:
                if(isclick==false) {
                    isclick=true;
                    startActivity(new Intent(getActivity(), MyBioActivity.class));
                }
                break;
        }
        // The super call runs for every item, including action_my, after the switch.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        // Runs each time the fragment returns to the foreground, which re-enables the My Bio menu
        // action.
        isclick=false;
        super.onResume();
    }
}
