/*
 * onCreateView inflates fragment_section, collapses and recolours MainActivity's static toolbar
 * and the status bar, and sets Preference and rvList. Only then does it call the subclass's
 * loadList, since lang() and the adapters need both. A subclass calls sendRequestToserver, which
 * checks the network, shows a progress dialog and posts the form fields tagged with this fragment.
 * A reply whose "success" is true passes its "response" array to the ListListener, and
 * onDestroyView cancels every request with that tag. AModel.isFirst is true from onCreateView
 * until onDestroyView.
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
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.LocaleHelper;
import com.jalledor.godhaniparivar.other.RetryPolicy;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A section that lists what one of the server's services sends, with the collapsed toolbar of
 * BusinessFragment: VillageFragment, EventsFragment, BloodBankFragment and JobFragment.
 */
public abstract class SectionFragment extends Fragment {

    /**
     * Null until onCreateView; lang() reads its "LN" key.
     */
    SharedPreferences Preference;
    /**
     * Shown for each request and dismissed by that request's reply or error; the user cannot
     * cancel it.
     */
    ProgressDialog pDialog;
    RecyclerView rvList;

    /**
     * onList may throw JSONException, which onResponse catches and prints, so a listener stops at
     * the first malformed item and skips whatever it had left to do, such as setting its adapter.
     */
    interface ListListener {
        void onList(JSONArray list) throws JSONException;
    }

    /**
     * Asks the section's service for its rows once the view exists.
     */
    abstract void loadList();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_section, container, false);
        AModel.isFirst = true;
        // MainActivity's static collapsingToolbarLayout and appbar must already exist, and the
        // toolbar's parent must be an AppBarLayout for this cast to work.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) MainActivity.collapsingToolbarLayout.getLayoutParams();
        // The toolbar scrolls away with the list but stops at its collapsed height.
        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        MainActivity.collapsingToolbarLayout.setLayoutParams(params);
        MainActivity.appbar.setExpanded(false);
        // With the bar collapsed and the expanded title transparent, only the white collapsed
        // title is seen.
        MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        MainActivity.collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);
        Window window = getActivity().getWindow();
        // setStatusBarColor has effect only when the window draws the system bar backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        MainActivity.collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        Preference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        rvList = rootView.findViewById(R.id.rvList);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Called last, so Preference and rvList are set before the subclass uses them.
        loadList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AModel.isFirst = false;
        // A reply still on its way would land on a fragment without its activity.
        Helper.requestQueue(getActivity()).cancelAll(this);
    }

    /**
     * The language the server is asked for: "gu" when "LN" is "gj-GJ", else "en".
     */
    String lang() {
        // The comparison ignores case, so "GJ-gj" also gives "gu"; the "-1" default and any other
        // value give "en".
        return Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ") ? "gu" : "en";
    }

    /**
     * Posts the form fields to the url and hands the reply's "response" list to the listener; a
     * reply without success shows its message.
     */
    void sendRequestToserver(String url, final Map<String, String> params, final ListListener listener) {
        // When offline, the prompt is shown and the listener never runs, so the list stays as it
        // was.
        if (!isNetworkAvailable()) {
            performConnection();
            return;
        }
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage(lang().equals("gu") ? "લોડ કરી રહ્યું છે..." : "Loading...");
        // Only the reply or error listener can close it.
        pDialog.setCancelable(false);
        pDialog.show();
        StringRequest request = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Dismissed before parsing, so a bad reply cannot leave it on screen.
                pDialog.dismiss();
                Log.d("response", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply that lacks "success" or is not valid JSON throws, is caught below,
                    // and shows nothing.
                    if (jsonObject.getBoolean("success")) {
                        listener.onList(jsonObject.getJSONArray("response"));
                    } else {
                        Toast.makeText(getActivity(), jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                pDialog.dismiss();
                // The text is "error" followed directly by Volley's message.
                Toast.makeText(getActivity(), "error" + error.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
            }
        }) {
            // Volley sends these as a form-encoded POST body.
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        request.setRetryPolicy(RetryPolicy.defaultRetryPolicy());
        request.setShouldCache(false);
        // The tag lets onDestroyView cancel exactly this fragment's requests.
        request.setTag(this);
        Helper.requestQueue(getActivity()).add(request);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Only mobile and Wi-Fi count, so a connected network of another type, such as Ethernet,
        // is treated as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected()
                && (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE || activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI);
    }

    /**
     * The offline prompt of BusinessFragment, in the saved language.
     */
    private void performConnection() {
        View view = getLayoutInflater().inflate(R.layout.message_logout_prompt, null);
        // Title and message come from resources in the saved language, and the button labels are
        // picked by the same gu test.
        Resources resources = LocaleHelper.setLocale(getActivity(), lang()).getResources();
        boolean gu = lang().equals("gu");
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setView(view);
        alertDialog.setTitle(resources.getString(R.string.unable_to_connect));
        ((TextView) view.findViewById(R.id.tvPromptMessage)).setText(resources.getString(R.string.connection_message));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, gu ? "સેટિંગ" : "Setting", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Opens wireless settings; the list is not reloaded when the user returns.
                startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
            }
        });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, gu ? "બરાબર, સમજાઈ ગયું" : "OK, Got it", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Rows of a title over a detail line, in list_item.
     */
    static class RowAdapter extends RecyclerView.Adapter<RowAdapter.Holder> {
        /**
         * Each array needs at least two entries, [0] for the title and [1] for the detail; the
         * list passed in is kept as is, not copied.
         */
        private final List<String[]> rows;

        RowAdapter(List<String[]> rows) {
            this.rows = rows;
        }

        static class Holder extends RecyclerView.ViewHolder {
            TextView tvTitle, tvDetail;

            Holder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tvTitle);
                tvDetail = view.findViewById(R.id.tvDetail);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tvTitle.setText(rows.get(position)[0]);
            holder.tvDetail.setText(rows.get(position)[1]);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
