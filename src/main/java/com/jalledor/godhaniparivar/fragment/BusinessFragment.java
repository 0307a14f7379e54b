/*
 * Shows a list of business ads fetched from a server and reacts to taps on them. onCreateView sets
 * up the collapsing toolbar and a RecyclerView, then sendRequestToserver either shows a
 * no-connection dialog or shows a progress dialog and fetches the ads with Volley. On success the
 * JSON becomes AdModel items, a new BusinessAdapter is attached and InterstialActivity is started.
 * Tapping a row reads the link, ad id and date back from that row's text views, opens a web page
 * or goes through the CALL_PHONE flow to the dialer, and posts a click report. The static
 * AModel.isFirst flag is true while this view exists and cleared in onDestroyView.
 */
package com.jalledor.godhaniparivar.fragment;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.InterstialActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.AdModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.LocaleHelper;
import com.jalledor.godhaniparivar.other.RecyclerTouchListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessFragment extends Fragment {

    RequestQueue queue;
    private static final String TAG = BusinessFragment.class.getSimpleName();
    RecyclerView rvBusinessList;
    /**
     * Replaced by a new list on each successful load; each adapter keeps the list it was built
     * with, so changing this field alone does not change what is on screen.
     */
    List<AdModel> modelList;
    BusinessAdapter adapter;
    public static final String HASH_KEY = "hash_key";
    ProgressDialog pDialog;
    /**
     * Default shared preferences, read under key "LN": "gj-GJ" (case ignored) selects Gujarati
     * text, and any other value, including the "-1" default, selects English.
     */
    SharedPreferences Preference;
    /**
     * Number to dial, stored by the click handler before the permission check so that a dial
     * triggered later from onRequestPermissionsResult still has it.
     */
    String value = "";

    public BusinessFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_business, container, false);

        // Set here and reset in onDestroyView, so other classes reading the static flag can tell
        // that this view is alive.
        AModel.isFirst = true;
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) MainActivity.collapsingToolbarLayout.getLayoutParams();
        // Lets the app bar scroll away until only the collapsed toolbar stays; together with the
        // next lines it starts collapsed, with the title hidden while expanded and white when
        // collapsed.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        MainActivity.collapsingToolbarLayout.setLayoutParams(params);
        MainActivity.appbar.setExpanded(false);


        Window window;
        MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        MainActivity.collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        // setStatusBarColor exists only from API 21, so older devices keep their default status
        // bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            window = getActivity().getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        MainActivity.collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));

        // Every request this fragment loads goes through this queue, the app's one; SendClick
        // reports through it too.
        queue = Helper.requestQueue(getActivity());

        Preference =  PreferenceManager.getDefaultSharedPreferences(getActivity());

        rvBusinessList = rootView.findViewById(R.id.rvBusinessList);
        // The RecyclerView's own size does not depend on its contents, so adapter changes do not
        // force a relayout of the whole view.
        rvBusinessList.setHasFixedSize(true);

        modelList = new ArrayList<>();
        // An empty adapter is attached first so the list has one before data arrives;
        // loadBusinessAd swaps in a new one.
        adapter = new BusinessAdapter(modelList);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvBusinessList.setLayoutManager(mLayoutManager);
        rvBusinessList.setItemAnimator(new DefaultItemAnimator());

        rvBusinessList.addOnItemTouchListener(new
                RecyclerTouchListener(getActivity(), rvBusinessList, new RecyclerTouchListener.ClickListener() {
                    @Override
                    public void onClick(View view, int position) {

                        // The values come from the tapped row's views, filled in onBindViewHolder,
                        // rather than from modelList by position.
                        TextView textView_link = view.findViewById(R.id.txt_link);
                        TextView adid = view.findViewById(R.id.adid);
                        TextView date = view.findViewById(R.id.date);

                        // Every backslash is stripped from the stored link text before it is used.
                        String textLink = textView_link.getText().toString().replace("\\","");

                        if (!textLink.isEmpty()) {

                            if (textLink.startsWith("http") || textLink.contains(".com"))
                            {

                                if (!textLink.startsWith("http")) {

                                    textLink = "http://" + textLink;
                                }

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setData(Uri.parse(textLink));
                                startActivity(intent);

                            } else {

                                value = textLink;

                                // Below Android M the permission is granted at install, so this
                                // dials at once.
                                checkAndRequestPermissions();

                            }
                        }

                        // The click is reported even when the link text was empty, dated with
                        // today's date in the device locale as two-digit day, abbreviated month
                        // name and four-digit year, joined by hyphens.
                        Date c = Calendar.getInstance().getTime();
                        System.out.println("Current time => " + c);

                        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                        String formattedDate = df.format(c);

                        SendClick(adid.getText().toString(),formattedDate);

                    }

                    @Override
                    public void onLongClick(View view, int position) {

                    }
                }));

        rvBusinessList.setAdapter(adapter);

        sendRequestToserver();

        return rootView;
    }

    /**
     * Reports a click on an ad to the server.
     */
    private void SendClick(final String ad_id, final String ad_datetime)
    {
        // Posts ad_id and ad_datetime as form fields to AModel.clicks; success and failure are
        // only logged. The request has no tag, so cancelAll(TAG) in onDestroyView does not cancel
        // it.
        StringRequest req = new StringRequest(Request.Method.POST,
                AModel.clicks, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("My success", "" + response);

            }
        },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.i("My error", "" + error);

                    }
                }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();

                map.put("ad_id", ad_id);
                map.put("ad_datetime", ad_datetime);

                return map;
            }
        };

        queue.add(req);

    }

    /**
     * On Android M and later without CALL_PHONE it only asks for it with request code 0, and the
     * answer arrives in onRequestPermissionsResult; otherwise it opens the dialer with "tel:" plus
     * value.
     */
    private void checkAndRequestPermissions()
    {

        int phonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE);
        List<String> listPermissionsNeeded = new ArrayList<>();

        if (phonePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CALL_PHONE);
        }

        // Below M the needed list is ignored and the dialer opens directly.
        if (!listPermissionsNeeded.isEmpty() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            requestPermissions(listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 0);

        } else {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+ value)));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults)
    {
        // Only request code 0, the one used by checkAndRequestPermissions, is handled.
        if (requestCode == 0)
        {
            for (int i = 0, len = permissions.length; i < len; i++) {
                String permission = permissions[i];
                // For each asked permission: a grant calls checkAndRequestPermissions again, which
                // now finds it granted and dials; a denial with no rationale to show (the
                // never-ask-again case) shows a dialog leading to settings; any other denial asks
                // again.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = shouldShowRequestPermissionRationale(permission);
                    if (!showRationale) {
                        // user denied flagging NEVER ASK AGAIN
                        new AlertDialog.Builder(getActivity())
                                .setTitle("Permissions Required")
                                .setMessage("You have forcefully denied some of the required permissions " +
                                        "for this action. Please open settings, go to permissions and allow them.")
                                .setPositiveButton("Settings", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens this app's details page in system settings, where
                                        // the permission can be switched on by hand.
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                                Uri.fromParts("package", getActivity().getPackageName(), null));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                }).setCancelable(false).create().show();
                    } else if (permissions[i].equals(permission)) {
                        // user denied WITHOUT never ask again
                        checkAndRequestPermissions();
                    }


                } else if ( grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // user accepted the permission
                    checkAndRequestPermissions();
                }
            }
        }
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        AModel.isFirst = false;
        // A reply still on its way would land on a fragment without its activity.
        queue.cancelAll(TAG);
    }

    /**
     * Shows a non-cancelable offline dialog whose title and message come from resources of a
     * context localized to Gujarati or English, chosen by the "LN" preference; the positive button
     * opens wireless settings and the negative one only closes the dialog.
     */
    public void performConnection() {
        View view = getLayoutInflater().inflate(R.layout.message_logout_prompt, null);

        TextView tvPromptMessage = view.findViewById(R.id.tvPromptMessage);

        // Build the alert dialog
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();

        alertDialog.setView(view); //sets the dialog layout

        Context context;
        Resources resources;

        if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
            context = LocaleHelper.setLocale(getActivity(), "gu");
            resources = context.getResources();
        } else {
            context = LocaleHelper.setLocale(getActivity(), "en");
            resources = context.getResources();
        }

        // Set dialog title
        alertDialog.setTitle(resources.getString(R.string.unable_to_connect));

        tvPromptMessage.setText(resources.getString(R.string.connection_message));

        // Button labels are literal strings picked by the same "LN" test rather than localized
        // resources.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ") ? "સેટિંગ" : "Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                Intent myIntent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                startActivity(myIntent);
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ") ? "બરાબર, સમજાઈ ગયું" : "OK, Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alertDialog.setCancelable(false);

        // Show the dialog
        alertDialog.show();

    }

    /**
     * True only when an active network exists, is connected and is of mobile or Wi-Fi type; no
     * active network or any other type gives false.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                &&  (activeNetworkInfo.getType()==ConnectivityManager.TYPE_MOBILE ||
                (activeNetworkInfo.getType()==ConnectivityManager.TYPE_WIFI && activeNetworkInfo.isConnected())  );
    }

    /**
     * pDialog is created only in showProgressDialog, so this must run after it, as
     * sendRequestToserver ensures before starting loadBusinessAd.
     */
    private void hideProgressDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();
    }

    public void showProgressDialog() {

        // A fresh dialog is built on each call, so the isShowing test below is false for it and
        // the dialog is shown every time.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(Preference.getString("LN","-1").equalsIgnoreCase("gj-GJ") ? "લોડ કરી રહ્યું છે..." : "Loading...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void sendRequestToserver() {

        // When offline no request is sent and only the prompt appears, so the list stays empty
        // until the view is created again.
        if (isNetworkAvailable())
        {
            showProgressDialog();
            loadBusinessAd();

        } else {
            performConnection();
        }

    }

    /**
     * Sends a GET to AModel.link with query plan=B. The reply must be a JSON object with an "ads"
     * array whose objects hold an int ad_id and string fields ad_name, ad_link, ad_image, ad_plan,
     * ad_entrydate, ad_entrytime and ad_validdate.
     */
    private void loadBusinessAd() {

        Log.e(TAG,"Link : " + AModel.link + "?plan=A");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, AModel.link + "?plan=B",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            // Dismissed before parsing, so the progress dialog also closes when
                            // parsing fails.
                            hideProgressDialog();

                            Log.e(TAG,"Response : " + response);

                            JSONObject jsonObject = new JSONObject(response);

                            JSONArray jsonArray = jsonObject.getJSONArray("ads");
                            // A missing or mistyped field in any ad throws JSONException. The
                            // whole response is then dropped, the list shown before stays and the
                            // error is shown as on the network error path.
                            modelList = new ArrayList<>();

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject object = jsonArray.getJSONObject(i);

                                AdModel aModel = new AdModel(object.getInt("ad_id"),
                                        object.getString("ad_name"),
                                        object.getString("ad_link"),
                                        object.getString("ad_image"),
                                        object.getString("ad_plan"),
                                        object.getString("ad_entrydate"),
                                        object.getString("ad_entrytime"),
                                        object.getString("ad_validdate"));

                                modelList.add(aModel);

                            }

                            Log.e(TAG,"List Size : " + modelList.size());

                            // A new adapter over the new list is attached rather than notifying
                            // the old one; right after, loadInterstial opens the interstitial
                            // screen once per successful load.
                            adapter = new BusinessAdapter(modelList);
                            rvBusinessList.setAdapter(adapter);

                            //For Interestial Ad
                            loadInterstial();



                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), "error" + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                hideProgressDialog();
                Toast.makeText(getActivity(), "error" + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        });

        // Initial timeout of 0 ms, with Volley's default retry count and backoff multiplier.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // The tag lets onDestroyView cancel this request by TAG.
        stringRequest.setTag(TAG);
        queue.add(stringRequest);


    }

    /**
     * Binds each AdModel to a row; the row's link, id and date text views double as the store that
     * the tap listener in onCreateView reads back.
     */
    public class BusinessAdapter extends RecyclerView.Adapter<BusinessAdapter.MyViewHolder> {

        private List<AdModel> list;

        private BusinessAdapter(List<AdModel> list) {
            this.list = list;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {

            // The image URL is AModel.image_link followed by ad_image with every backslash-slash
            // pair removed.
            Log.e(TAG,"URL : " + AModel.image_link +  list.get(position).getAd_image().replace("\\/",""));

            Glide.with(getActivity()).load(AModel.image_link +  list.get(position).getAd_image().replace("\\/","")).into(holder.ivName);
            holder.txt_link.setText(""+list.get(position).getAd_link());
            // The empty-string concatenation turns the int ad id into text, so setText shows the
            // number instead of taking it as a string resource id.
            holder.txt_adid.setText(""+list.get(position).getAd_id());
            holder.txt_date.setText(""+list.get(position).getAd_entrydate());

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Inflated with the parent but not attached, as RecyclerView attaches rows itself.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.business_list_item, parent, false);
            return new MyViewHolder(view);
        }



        /**
         * Caches the row's image and text views, looked up once per row instead of on each bind.
         */
        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView ivName;
            TextView txt_link,txt_adid,txt_date;

            MyViewHolder(View itemView) {
                super(itemView);

                ivName = itemView.findViewById(R.id.ivName);
                txt_link = itemView.findViewById(R.id.txt_link);
                txt_adid = itemView.findViewById(R.id.adid);
                txt_date = itemView.findViewById(R.id.date);

            }
        }


    }

    /**
     * Starts InterstialActivity only while isNetworkAvailable reports a connection; otherwise
     * nothing happens.
     */
    private void loadInterstial() {

        if (isNetworkAvailable()) {
            startActivity( new Intent(getActivity(),InterstialActivity.class));
        }

    }


}
