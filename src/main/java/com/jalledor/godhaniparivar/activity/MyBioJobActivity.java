/*
 * Lists the job entries stored for the id held under preference key "UI" and lets each one be
 * opened, edited or deleted through a swipe menu. GetData posts an "add=getall" form request to
 * AModel.jobLink, parses the reply with Gson, and replaces both myJOBResponses and the list
 * adapter. The tap and swipe handlers use the list position as an index into that same field, so
 * it must always match what the adapter shows. A tap passes the chosen entry to ViewJobActivity
 * through Helper.myJOBResponse. Delete posts a JSON request and reloads the list on success, and
 * Edit opens UpdateInfoJobActivity with the entry's id.
 */
package com.jalledor.godhaniparivar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.TimeoutError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.adapter.MyJobsAdapter;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyFamilyJOBResponse;
import com.jalledor.godhaniparivar.other.MyJOBResponse;
import com.jalledor.godhaniparivar.other.RetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBioJobActivity extends AppCompatActivity {

    private LinearLayoutManager layoutManager;


    private SwipeMenuListView mListView;
    SwipeMenuCreator creator;
    /**
     * Starts empty and is replaced as a whole by each successful GetData, never edited in place. A
     * tap before the first load finishes has no rows to hit.
     */
    List<MyJOBResponse> myJOBResponses = new ArrayList<>();
    private SharedPreferences pref;
    /**
     * Only dismissed here, by the request callbacks and GetData's catch block, so it has to exist
     * before any request is sent.
     */
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bio_job);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // GetData reads the "UI" id from these preferences.
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        mListView = findViewById(R.id.recycle_rslt);


        // Created before GetData runs, so the asynchronous callbacks never see a null dialog.
        dialog = new ProgressDialog(this);
        // The request is asynchronous. The listeners below are attached right away, and the rows
        // appear only when the response arrives.
        GetData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is handed over through the static Helper field rather than as an
                // Intent extra.
                Helper.myJOBResponse = myJOBResponses.get(position);
                startActivity(new Intent(MyBioJobActivity.this, ViewJobActivity.class));

            }
        });

        // Each row's swipe menu gets Delete first (index 0) and Edit second (index 1). The switch
        // in onMenuItemClick relies on this order, so reordering the items swaps their actions.
        creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());

                // Width is 90 dp converted by dp2px, which gives 180 px on a density-2.0 screen.
                deleteItem.setBackground(new ColorDrawable(Color.parseColor("#ff5c54")));
                // set item width
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("Delete");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

                SwipeMenuItem editItem = new SwipeMenuItem(
                        getApplicationContext());
                editItem.setBackground(new ColorDrawable(Color.parseColor("#0068a7")));
                // set item width
                editItem.setWidth(dp2px(90));
                editItem.setTitle("Edit");
                editItem.setTitleSize(18);
                editItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(editItem);
            }

        };

        mListView.setMenuCreator(creator);

        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
                                                 @Override
                                                 public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                                                     switch (index) {
                                                         case 0:
                                                             // Deletes by the entry's database id. The list
                                                             // refreshes only after the server confirms the
                                                             // delete.
                                                             DeleteData(myJOBResponses.get(position).getDbid());
                                                             break;
                                                         case 1:
                                                             Intent intent = new Intent(getApplicationContext(), UpdateInfoJobActivity.class);
                                                             // The numeric id is turned into a String by
                                                             // appending "", so the editor reads it as a String
                                                             // extra named "fhead".
                                                             intent.putExtra("fhead", myJOBResponses.get(position).getDbid() + "");
                                                             startActivity(intent);
                                                             break;
                                                     }
                                                     return false;
                                                 }
                                             }

        );
    }

    /**
     * Builds {"add":"delete","id":id} and posts it as JSON to the same endpoint GetData uses. If
     * building the JSON throws, the exception is only printed and nothing is sent.
     */
    private void DeleteData(final String id) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("add", "delete");
            jsonObject.put("id", id);
            Log.i("json", jsonObject.toString() + "");

            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AModel.jobLink, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(final JSONObject response) {

                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        Log.d("responselogin", response.toString());
                        // A false "error" flag means success, and the server's "error_msg" text
                        // becomes the toast. If either key is missing, a JSONException is thrown
                        // and only printed, with no toast and no reload.
                        if (!response.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), response.getString("error_msg"), Toast.LENGTH_LONG).show();
                            // Reloads from the server rather than removing the row locally, so the
                            // list and the positions stay consistent with the server.
                            GetData();
                        } else {
                            Toast.makeText(getApplicationContext(), "Data Not Deleted", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(getApplicationContext(), "my error :" + error, Toast.LENGTH_LONG).show();
                    Log.i("Myerror", error + "");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };
            // Unlike GetData's shared policy, this sets a 0 ms initial timeout with Volley's
            // default retry count and backoff multiplier.
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag lets this request be cancelled from the queue by tag.
            jsonObjectRequest.setTag("json");
            // Each delete goes through the app's one request queue.
            Helper.requestQueue(getApplicationContext()).add(jsonObjectRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends form parameters add=getall and fhead=<uid>. On success a new adapter is set with the
     * returned list, and on failure the server's message is shown. An exception while building the
     * request dismisses the dialog and is printed.
     */
    private void GetData() {
        try {

            // Read once per call, and 0 when no "UI" value is stored. getParams sends it as
            // "fhead".
            int uid = pref.getInt("UI", 0);

            StringRequest request = new StringRequest(Request.Method.POST, AModel.jobLink, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("responselogin", response);
                    dialog.dismiss();

                    // The date format applies to any Date fields in the response model during
                    // parsing.
                    Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();
                    MyFamilyJOBResponse result = gson.fromJson(response, new TypeToken<MyFamilyJOBResponse>() {
                    }.getType());


                    if (result.getSuccess()) {

                        // The field is replaced before the adapter is built, so positions in later
                        // clicks index into the list that is on screen.
                        myJOBResponses = result.getResponse();
                        MyJobsAdapter adapter = new MyJobsAdapter(getApplicationContext(), myJOBResponses, mListView);
                        mListView.setAdapter(adapter);
                    } else {
                        Toast.makeText(MyBioJobActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                    }


                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    dialog.dismiss();
                    Log.i("errr", error.getLocalizedMessage() + "");
                    // A toast appears only for a TimeoutError. Other failures are only logged.
                    if (error.getClass().equals(TimeoutError.class)) {
                        Toast.makeText(MyBioJobActivity.this, "network error", Toast.LENGTH_SHORT).show();
                    }
                }
            }) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> params = new HashMap<String, String>();

                    params.put("add", "getall");
                    params.put("fhead", String.valueOf(uid));
                    // Logs the outgoing parameters as a JSON object for debugging only.
                    Log.d("map", String.valueOf(new JSONObject(params)));
                    return params;
                }
            };

            request.setRetryPolicy(RetryPolicy.defaultRetryPolicy());
            // Disabling the cache makes the reload after a delete fetch fresh data instead of a
            // stored reply.
            request.setShouldCache(false);
            Helper.requestQueue(this).add(request);
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
        }
    }


    /**
     * applyDimension multiplies by the display density and the cast truncates. For example, 90 dp
     * at density 1.5 gives 135 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow behaves like the back key.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

}
