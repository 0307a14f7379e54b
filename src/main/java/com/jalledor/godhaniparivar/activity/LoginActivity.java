/*
 * Checks the typed mobile number against AModel.mobileEx and posts it to the login endpoint. On
 * success it stores the user's id, type, names and mobile in the default shared preferences before
 * opening MainActivity. Those keys are the ones MainActivity reads for the drawer name and profile
 * and removes again on logout. A refusal shows the server's message and leaves the user on this
 * screen.
 */
package com.jalledor.godhaniparivar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.RetryPolicy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with a registered 10-digit mobile number and saves the user for the other screens.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edit_mobile;
    ProgressDialog dialog;
    SharedPreferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edit_mobile = findViewById(R.id.edit_mobile);
        // One dialog reused for every attempt; Login shows it and both reply paths dismiss it.
        dialog = new ProgressDialog(this);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed so spaces around the number do not fail the pattern.
                String mobile = edit_mobile.getText().toString().trim();
                // An empty number fails the pattern too, so nothing is sent without ten digits.
                if (!mobile.matches(AModel.mobileEx)) {
                    edit_mobile.setError("Enter valid mobile number");
                } else {
                    Login(mobile);
                }
            }
        });
    }

    /**
     * Sends the number as the form field "mobile"; the reply's "success" flag chooses between
     * saving the session and showing "message".
     */
    private void Login(final String mobile) {
        dialog.setMessage("Please wait.");
        dialog.show();
        StringRequest loginRequest = new StringRequest(Request.Method.POST, AModel.sLG, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                dialog.dismiss();
                Log.d("responselogin", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A malformed reply, or a success reply missing any of the user fields, throws
                    // before the editor is applied and is only logged. The user stays here with no
                    // message.
                    if (jsonObject.getBoolean("success")) {
                        JSONObject user = jsonObject.getJSONObject("response");
                        // All values go through one editor and one apply, so the login flag is
                        // stored together with the id, type, names and mobile.
                        pref.edit().putBoolean(AModel.isLogin, true)
                                .putInt(AModel.UI, user.getInt("id"))
                                .putInt(AModel.UT, user.getInt("user_type"))
                                .putString(AModel.AM, user.getString("name"))
                                .putString(AModel.UG, user.getString("name_guj"))
                                .putString(AModel.UM, user.getString("mobile"))
                                .apply();
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // Finishing removes login from the back stack, so Back from MainActivity
                        // does not return here.
                        finish();
                    } else {
                        Toast.makeText(LoginActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(LoginActivity.this, "network error", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                return params;
            }
        };
        loginRequest.setRetryPolicy(RetryPolicy.defaultRetryPolicy());
        // Caching is off so a login reply is not reused for a later attempt.
        loginRequest.setShouldCache(false);
        Helper.requestQueue(this).add(loginRequest);
    }
}
