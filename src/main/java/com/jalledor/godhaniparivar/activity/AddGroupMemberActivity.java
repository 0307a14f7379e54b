/*
 * Fetches the full member list from the server in the saved language and shows each member as a
 * checkbox row. On submit, it writes the checked members into the local group table for that
 * language. The checkbox state lives in each GroupmemberModel, so modelList is shared by the
 * network callback that fills it, the adapter that binds and updates it, and saveMembers that
 * reads it. Submitting before the list arrives saves nothing, because modelList is still empty.
 */
package com.jalledor.godhaniparivar.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.database.DataBase;
import com.jalledor.godhaniparivar.database.DataBaseField;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.GroupmemberModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.LocaleHelper;
import com.jalledor.godhaniparivar.other.RetryPolicy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the community's members in the saved language; the checked ones that are not yet in the
 * group (extra AModel.MID) are added to it.
 */
public class AddGroupMemberActivity extends AppCompatActivity {

    /**
     * Starts empty and only grows from the server reply; every model starts unchecked.
     */
    List<GroupmemberModel> modelList = new ArrayList<>();
    RecyclerView rvMemberList;
    /**
     * The group the chosen members are added to, read from the launching intent.
     */
    String groupID;
    /**
     * Set once in onCreate; it decides both the request's lang and which local table saveMembers
     * writes.
     */
    boolean gujarati;
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_group_member);
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        gujarati = pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ");
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(LocaleHelper.setLocale(this, gujarati ? "gu" : "en").getResources().getString(R.string.add_member));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        groupID = getIntent().getStringExtra(AModel.MID);
        rvMemberList = findViewById(R.id.rvMemberList);
        rvMemberList.setLayoutManager(new LinearLayoutManager(this));
        findViewById(R.id.btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveMembers();
            }
        });
        // The dialog is shown before the request is queued, and both reply paths dismiss it first
        // thing, so it stays up for the fetch.
        dialog = new ProgressDialog(this);
        dialog.setMessage("Please wait.");
        dialog.show();
        GetData();
    }

    /**
     * Posts lang to AModel.allmember; on success each element of "response" becomes one unchecked
     * model and a new adapter is set. A false "success" shows the server's message. A malformed
     * reply is only logged, leaving the list empty.
     */
    private void GetData() {
        StringRequest request = new StringRequest(Request.Method.POST, AModel.allmember, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (!jsonObject.getBoolean("success")) {
                        Toast.makeText(AddGroupMemberActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    JSONArray list = jsonObject.getJSONArray("response");
                    for (int i = 0; i < list.length(); i++) {
                        JSONObject o = list.getJSONObject(i);
                        modelList.add(new GroupmemberModel(o.getString("id"), o.getString("first_name"), o.getString("mobile"),
                                o.getString("address"), o.getString("user_type"), o.getString("user_count"), false));
                    }
                    rvMemberList.setAdapter(new MemberAdapter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(AddGroupMemberActivity.this, "network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("lang", gujarati ? "gu" : "en");
                return params;
            }
        };
        // Caching is off so each visit sees the current membership, not an earlier reply.
        request.setRetryPolicy(RetryPolicy.defaultRetryPolicy());
        request.setShouldCache(false);
        Helper.requestQueue(this).add(request);
    }

    /**
     * Writes only checked members, skipping any already in this group so a second submit adds no
     * duplicate rows, then closes the database and the screen. Example: with members A and B
     * checked and A already in the group, only B is inserted.
     */
    private void saveMembers() {
        // Gujarati mode writes to the Gujarati member table, matching the language the names were
        // fetched in.
        String table = gujarati ? DataBase.tbl_member_guj : DataBase.tbl_member;
        DataBase db = new DataBase(this);
        db.open();
        for (GroupmemberModel member : modelList) {
            if (!member.getChecked()) {
                continue;
            }
            Cursor existing = db.select(table, null, DataBaseField.GROUP_ID + " = ? AND " + DataBaseField.id + " = ?",
                    new String[]{groupID, member.getId()}, null, null);
            // The cursor is closed inside the loop, so none outlives the member it was opened for.
            boolean inGroup = existing.getCount() > 0;
            existing.close();
            if (!inGroup) {
                ContentValues values = new ContentValues();
                values.put(DataBaseField.GROUP_ID, groupID);
                values.put(DataBaseField.id, member.getId());
                values.put(DataBaseField.first_name, member.getFirst_name());
                values.put(DataBaseField.mobile, member.getMobile());
                values.put(DataBaseField.address, member.getAddress());
                values.put(DataBaseField.user_type, member.getUser_type());
                values.put(DataBaseField.user_count, member.getCount());
                db.insert(table, values);
            }
        }
        db.close();
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as Back; the call then still falls through to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Reads modelList straight from the outer activity, so the count and rows follow that list.
     */
    class MemberAdapter extends RecyclerView.Adapter<MemberAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            CheckBox chkMember;
            TextView tvMobile;

            MyViewHolder(View view) {
                super(view);
                chkMember = view.findViewById(R.id.chkMember);
                tvMobile = view.findViewById(R.id.tvMobile);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.member_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final GroupmemberModel member = modelList.get(position);
            // The old listener is removed first because the holder may be recycled from another
            // row. Without this, setChecked would fire that listener and write this row's state
            // into the other member's model.
            holder.chkMember.setOnCheckedChangeListener(null);
            holder.chkMember.setText(member.getFirst_name());
            holder.chkMember.setChecked(member.getChecked());
            holder.tvMobile.setText(member.getMobile());
            // Tapping the box records the choice in the model, which saveMembers reads later.
            holder.chkMember.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    member.setChecked(isChecked);
                }
            });
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }
    }
}
