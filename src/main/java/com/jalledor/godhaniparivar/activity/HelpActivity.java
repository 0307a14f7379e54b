/*
 * Reuses AboutActivity's screen, swapping in the help title and help text ids.
 */
package com.jalledor.godhaniparivar.activity;

import com.jalledor.godhaniparivar.R;

/**
 * Help, on AboutActivity's screen.
 */
public class HelpActivity extends AboutActivity {
    {
        title = R.string.help;
        text = R.string.help_text;
    }
}
