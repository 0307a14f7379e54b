/*
 * Shows the app name in Gujarati when preference "LN" is "gj-GJ" and in English otherwise. After
 * 3.5 seconds it closes and opens MainActivity if the AModel.isLogin flag is set, or LoginActivity
 * if not.
 */
package com.jalledor.godhaniparivar.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.LocaleHelper;

public class SplashActivity extends Activity {

    TextView tvAppName;

    SharedPreferences pref;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable runs
     * on the UI thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        tvAppName = findViewById(R.id.tvAppName);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The default of "-1", like any value other than "gj-GJ" (case ignored), selects English.
        if (pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
            // The app name is read from the resources of the context returned by setLocale, so it
            // matches the chosen language.
            tvAppName.setText(LocaleHelper.setLocale(this, "gu").getResources().getString(R.string.app_name));
        } else {
            tvAppName.setText(LocaleHelper.setLocale(this, "en").getResources().getString(R.string.app_name));
        }

        handler.postDelayed(new Runnable() {

            @Override

            public void run() {

                finish();
                // If the login flag is missing, it reads as false and the login screen opens.
                if (pref.getBoolean(AModel.isLogin, false))
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                else
                    startActivity(new Intent(SplashActivity.this, LoginActivity.class));



            }

        }, 3500);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back on the splash leaves the app; the next screen is not opened after it.
        handler.removeCallbacksAndMessages(null);
    }

}
