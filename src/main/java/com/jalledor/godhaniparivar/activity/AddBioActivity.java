package com.jalledor.godhaniparivar.activity;

import android.os.Bundle;

import com.jalledor.godhaniparivar.R;

/**
 * UpdateInfoActivity's form without an "fhead" extra: it loads nothing and saves with
 * add=insert.
 */
public class AddBioActivity extends UpdateInfoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(getString(R.string.add_bio));
    }
}
