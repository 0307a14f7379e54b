/*
 * On create it reads the "fhead" extra, shows the submit button and at once sends a "get" request,
 * whose reply fills each field in FIELDS from the key at the same index in KEYS and checks the
 * male or female radio button. Submit checks that name and then phone are not blank, then sends
 * "update" with every field's text and the gender. Both requests go through send, which posts a
 * JSON object to AModel.jobLink on the shared Helper queue. After any save, the reply's
 * "error_msg" is shown as a toast.
 */
package com.jalledor.godhaniparivar.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits one job entry, keyed by the "fhead" extra, on activity_view_job's fields: it loads the
 * entry from AModel.jobLink and saves it back there.
 */
public class UpdateInfoJobActivity extends AppCompatActivity {

    /**
     * The form's fields and the keys the server uses for them, position by position.
     */
    static final int[] FIELDS = {R.id.edit_name_job, R.id.edit_father_name_job, R.id.edit_bdate, R.id.edit_address_job,
            R.id.edit_phone_job, R.id.edit_email_job, R.id.edit_edu_job, R.id.edit_per_job, R.id.edit_exper_job,
            R.id.edit_sdate_job, R.id.edit_enddate_job, R.id.edit_lastcompany_job, R.id.edit_lastexp_job,
            R.id.edit_curcomp_job, R.id.edit_joindate_job, R.id.edit_cursal_job, R.id.edit_post_job, R.id.edit_cv_job};
    /**
     * FIELDS and KEYS must keep the same length, 18 now, and the same order: edit_father_name_job
     * is sent and read as "family_head", and edit_post_job as "posit".
     */
    static final String[] KEYS = {"name", "family_head", "bidate", "address", "phone", "email", "eduqua", "percen", "exper",
            "stdate", "endate", "lacom", "laexper", "curcom", "jodate", "cursal", "posit", "cv"};
    /**
     * Sent as "id" in both requests, so it is read in onCreate before the first send.
     */
    String fhead;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_job);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.update_job));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        fhead = getIntent().getStringExtra("fhead");
        Button btn_submit_job = findViewById(R.id.btn_submit_job);
        btn_submit_job.setVisibility(View.VISIBLE);
        btn_submit_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Name is checked before phone, and only the first blank one gets an error per
                // tap; trim makes a spaces-only entry count as blank, though the text is later
                // sent untrimmed.
                if (field(R.id.edit_name_job).getText().toString().trim().length() == 0) {
                    field(R.id.edit_name_job).setError("Enter Name");
                } else if (field(R.id.edit_phone_job).getText().toString().trim().length() == 0) {
                    field(R.id.edit_phone_job).setError("Enter Phone");
                } else {
                    send("update");
                }
            }
        });
        send("get");
    }

    private EditText field(int id) {
        return findViewById(id);
    }

    /**
     * "get" fills the form from the entry; "update" posts the form and shows the server's message.
     */
    private void send(final String add) {
        try {
            JSONObject job = new JSONObject();
            job.put("add", add);
            job.put("id", fhead);
            if (add.equals("update")) {
                for (int i = 0; i < FIELDS.length; i++) {
                    job.put(KEYS[i], field(FIELDS[i]).getText().toString());
                }
                // Only the male button is read, so if neither is checked "f" is sent.
                job.put("gender", ((RadioButton) findViewById(R.id.rdr_male_job)).isChecked() ? "m" : "f");
            }
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, AModel.jobLink, job, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    try {
                        // A "get" reply with "error" true falls through to the toast, as does
                        // every "update" reply, whether it succeeded or not.
                        if (add.equals("get") && !response.getBoolean("error")) {
                            for (int i = 0; i < FIELDS.length; i++) {
                                // optString turns a missing key into an empty box instead of an
                                // exception; a missing "gender" below does throw, which leaves the
                                // boxes filled and the radio buttons as they were.
                                field(FIELDS[i]).setText(response.optString(KEYS[i]));
                            }
                            ((RadioButton) findViewById(response.getString("gender").equalsIgnoreCase("m") ? R.id.rdr_male_job : R.id.rdr_female_job)).setChecked(true);
                        } else {
                            // If "error_msg" is missing, getString throws and nothing is shown.
                            Toast.makeText(UpdateInfoJobActivity.this, response.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(UpdateInfoJobActivity.this, "network error", Toast.LENGTH_SHORT).show();
                }
            });
            // Passes 0 ms as the initial timeout, with Volley's default retry count and backoff
            // multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            Helper.requestQueue(this).add(jsonRequest);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow acts as back, and super still decides the returned value.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
