package com.jalledor.godhaniparivar.activity;

import com.jalledor.godhaniparivar.R;

/**
 * About the family, on AboutActivity's screen.
 */
public class AboutFamilyActivity extends AboutActivity {
    {
        title = R.string.aboutfamily;
        text = R.string.about_family_text;
    }
}
