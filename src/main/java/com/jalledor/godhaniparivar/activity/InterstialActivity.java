/*
 * Fetches the plan-A ads, shows the first one's image full screen, and remembers its link so a tap
 * can open it in a browser. The screen finishes on its own when the request fails or the reply has
 * no usable ad. The close button finishes it at any time.
 */
package com.jalledor.godhaniparivar.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The ad service's interstitial: one ad of plan A over the whole screen; a tap opens its link,
 * and the button closes it.
 */
public class InterstialActivity extends AppCompatActivity {

    /**
     * Null until the reply arrives, so taps before then open nothing.
     */
    String adLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interstial);
        final ImageView ivAd = findViewById(R.id.ivAd);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adLink != null) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adLink.startsWith("http") ? adLink : "http://" + adLink)));
                }
            }
        });
        StringRequest request = new StringRequest(Request.Method.GET, AModel.link + "?plan=A", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // getJSONObject(0) throws on an empty "ads" array, which lands in the catch
                    // below and finishes the screen.
                    JSONObject ad = new JSONObject(response).getJSONArray("ads").getJSONObject(0);
                    adLink = ad.getString("ad_link");
                    Glide.with(InterstialActivity.this).load(AModel.image_link + ad.getString("ad_image").replace("\\/", "")).into(ivAd);
                } catch (JSONException e) {
                    // No ad of plan A: nothing to show.
                    finish();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                finish();
            }
        });
        // No caching, so each showing asks for a fresh ad.
        request.setShouldCache(false);
        Helper.requestQueue(this).add(request);
    }
}
