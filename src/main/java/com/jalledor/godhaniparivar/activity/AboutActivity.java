/*
 * Shows a toolbar title and one body text, both read from string resources through a context set
 * to the saved language. Subclasses change only the two resource ids, and onCreate resolves them.
 */
package com.jalledor.godhaniparivar.activity;

import android.content.res.Resources;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.LocaleHelper;

/**
 * A title and one text from strings, in the saved language; AboutFamilyActivity and HelpActivity
 * show theirs the same way.
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Not final, so a subclass's instance initializer can replace both ids. That initializer runs
     * after these field initializers and before onCreate reads them.
     */
    int title = R.string.about;
    int text = R.string.about_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Any saved value other than "gj-GJ", in any letter case, gives English. That includes the
        // "-1" default used when nothing is saved.
        String lang = PreferenceManager.getDefaultSharedPreferences(this).getString("LN", "-1").equalsIgnoreCase("gj-GJ") ? "gu" : "en";
        Resources resources = LocaleHelper.setLocale(this, lang).getResources();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(resources.getString(title));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) findViewById(R.id.tvText)).setText(resources.getString(text));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
