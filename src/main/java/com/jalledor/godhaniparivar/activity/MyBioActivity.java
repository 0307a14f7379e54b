/*
 * Loads the bios of the signed-in family head from AModel.mrg and lists them in a swipe-menu list.
 * A tap hands the chosen bio to ViewBioActivity through Helper.myBioResponse. A swipe offers
 * Delete, which posts a delete and reloads the list on success, and Edit, which opens
 * UpdateInfoActivity with the bio's id as "fhead". myBioResponses is replaced on each load and is
 * what every tap and menu handler indexes.
 */
package com.jalledor.godhaniparivar.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.adapter.MyBioDataAdapter;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyBioResponse;
import com.jalledor.godhaniparivar.other.MyFamilyResponse;
import com.jalledor.godhaniparivar.other.RetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in family head's bios, as MyBioJobActivity lists job entries: a tap opens the bio,
 * and a swipe shows Delete and Edit.
 */
public class MyBioActivity extends AppCompatActivity {

    private SwipeMenuListView mListView;
    /**
     * Empty until the first reply. Positions from the list view index into it, so it must be the
     * same list the adapter was given.
     */
    List<MyBioResponse> myBioResponses = new ArrayList<>();
    private SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bio_job);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.my_bio));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        mListView = findViewById(R.id.recycle_rslt);
        // The request is only queued here; its reply is delivered later on the main thread, after
        // the listeners below are in place.
        GetData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The chosen bio is handed over through a static field, so ViewBioActivity reads
                // whatever was set last.
                Helper.myBioResponse = myBioResponses.get(position);
                startActivity(new Intent(MyBioActivity.this, ViewBioActivity.class));
            }
        });
        mListView.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // The order of adding sets the index passed to the click handler: 0 is Delete, 1
                // is Edit.
                menu.addMenuItem(menuItem("Delete", "#ff5c54"));
                menu.addMenuItem(menuItem("Edit", "#0068a7"));
            }
        });
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                switch (index) {
                    case 0:
                        DeleteData(myBioResponses.get(position).getDbid());
                        break;
                    case 1:
                        Intent intent = new Intent(getApplicationContext(), UpdateInfoActivity.class);
                        // The id goes as a string extra. Its presence makes UpdateInfoActivity
                        // load this bio, unlike AddBioActivity, which starts without it.
                        intent.putExtra("fhead", myBioResponses.get(position).getDbid() + "");
                        startActivity(intent);
                        break;
                }
                // Returning false lets the list close the swipe menu after the action.
                return false;
            }
        });
    }

    /**
     * Builds one coloured menu button. The width is 90 dp converted to pixels, so on a screen with
     * density 2.0 it is 180 px wide.
     */
    private SwipeMenuItem menuItem(String title, String color) {
        SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
        item.setBackground(new ColorDrawable(Color.parseColor(color)));
        item.setWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 90, getResources().getDisplayMetrics()));
        item.setTitle(title);
        item.setTitleSize(18);
        item.setTitleColor(Color.WHITE);
        return item;
    }

    /**
     * Sends the JSON body {"add":"delete","id":id} to AModel.mrg. When the reply's "error" is
     * false, it shows the reply's "error_msg" and reloads the list with GetData; otherwise it
     * shows a fixed failure text.
     */
    private void DeleteData(final String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("add", "delete");
            jsonObject.put("id", id);
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, AModel.mrg, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        if (!response.getBoolean("error")) {
                            Toast.makeText(getApplicationContext(), response.getString("error_msg"), Toast.LENGTH_LONG).show();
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
                    Toast.makeText(getApplicationContext(), "my error :" + error, Toast.LENGTH_LONG).show();
                }
            });
            jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Helper.requestQueue(getApplicationContext()).add(jsonObjectRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts add=getall and fhead=<user id> to AModel.mrg and lists the reply.
     */
    private void GetData() {
        // Read once when the request is built; 0 is sent if no id was saved.
        final int uid = pref.getInt("UI", 0);
        StringRequest request = new StringRequest(Request.Method.POST, AModel.mrg, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Gson maps the whole reply onto MyFamilyResponse; its success flag decides
                // between listing the bios and showing the message.
                MyFamilyResponse result = new Gson().fromJson(response, new TypeToken<MyFamilyResponse>() {
                }.getType());
                if (result.getSuccess()) {
                    // The reference is replaced rather than its contents, and the new adapter gets
                    // this same list, so taps and the adapter stay in step.
                    myBioResponses = result.getResponse();
                    mListView.setAdapter(new MyBioDataAdapter(getApplicationContext(), myBioResponses, mListView));
                } else {
                    Toast.makeText(MyBioActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(MyBioActivity.this, "network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("add", "getall");
                params.put("fhead", String.valueOf(uid));
                return params;
            }
        };
        request.setRetryPolicy(RetryPolicy.defaultRetryPolicy());
        // Caching is off, so a reload after a delete fetches the current list.
        request.setShouldCache(false);
        Helper.requestQueue(this).add(request);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow acts as Back and then falls through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
