/*
 * Shows one bio record taken from the static Helper.myBioResponse. It fills the text fields, the
 * gender radio buttons, the business-type spinner and the photo. The edit icon is hidden and the
 * spinner is disabled. Tapping the photo opens it in a zoomable dialog. Back first deals with a
 * visible family card before leaving the screen.
 */
package com.jalledor.godhaniparivar.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyBioResponse;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ViewBioActivity extends AppCompatActivity {
    Spinner spin_type;
    ImageView img_photo;
    Button btn_update;

    RadioButton rdr_male, rdr_female;
    EditText edit_name, edit_father_name, edit_bdate, edit_height, edit_weight, edit_place
            , edit_bgrp, edit_edu, edit_occu, edit_address, edit_hobby, edit_cast,
            edit_m_name, edit_villege, edit_taluka, edit_district, edit_mob, edit_uaddress;
    /**
     * Copied from Helper in onCreate. Its getters are then called without null checks, so Helper
     * must hold a record before this screen starts.
     */
    MyBioResponse myBioResponse;
    SharedPreferences pref;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bio);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.view_bio));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = PreferenceManager.getDefaultSharedPreferences(this);


        img_photo = findViewById(R.id.profile_image);
        btn_update = findViewById(R.id.btn_submit);
        spin_type = findViewById(R.id.spin_type);

        rdr_male = findViewById(R.id.rdr_male);
        rdr_female = findViewById(R.id.rdr_female);
        edit_name = findViewById(R.id.edit_name);
        edit_father_name = findViewById(R.id.edit_father_name);
        edit_bdate = findViewById(R.id.edit_bdate);
        edit_height = findViewById(R.id.edit_height);
        edit_weight = findViewById(R.id.edit_weight);
        edit_place = findViewById(R.id.edit_place);
        edit_bgrp = findViewById(R.id.edit_bgrp);
        edit_edu = findViewById(R.id.edit_edu);
        edit_occu = findViewById(R.id.edit_occu);
        edit_address = findViewById(R.id.edit_address);
        edit_hobby = findViewById(R.id.edit_hobby);
        edit_cast = findViewById(R.id.edit_cast);
        edit_m_name = findViewById(R.id.edit_m_name);
        edit_villege = findViewById(R.id.edit_villege);
        edit_taluka = findViewById(R.id.edit_taluka);
        edit_district = findViewById(R.id.edit_district);
        edit_mob = findViewById(R.id.edit_phone);
        edit_uaddress = findViewById(R.id.edit_uaddress);
        // Every field below is filled from this one shared record. If it is null, onCreate fails
        // on the first getter.
        myBioResponse = Helper.myBioResponse;


        ImageView ivEdit = findViewById(R.id.ivEdit);
        // Editing is not offered on this view.
        ivEdit.setVisibility(View.GONE);

        findViewById(R.id.profile_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // With no photo name set, tapping the image does nothing.
                if (myBioResponse.getPhoto() != null) {

                    LayoutInflater inf = LayoutInflater.from(ViewBioActivity.this);
                    final View dialogView = inf.inflate(R.layout.sample_image_view, null);

                    final AlertDialog.Builder builder = new AlertDialog.Builder((ViewBioActivity.this));
                    builder.setView(dialogView);
                    ImageView img = dialogView
                            .findViewById(R.id.imageItemDisplay);

                    // Adds pinch-zoom to the dialog image. update() is called after the load
                    // request so the attacher refreshes for the new image.
                    PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(img);

                    // The image URL is the AModel.mrg_image prefix followed by the stored photo
                    // name.
                    Glide.with(ViewBioActivity.this).load(AModel.mrg_image + myBioResponse.getPhoto()).into(img);
                    photoViewAttacher.update();

                    builder.create().show();
                }
            }
        });

        edit_name.setText(myBioResponse.getName());
        edit_bdate.setText(myBioResponse.getBirthdate());
        edit_height.setText(myBioResponse.getHeight());
        edit_weight.setText(myBioResponse.getWeight());
        edit_place.setText(myBioResponse.getBirth_place());
        edit_bgrp.setText(myBioResponse.getBlood_group());
        edit_edu.setText(myBioResponse.getEducation());
        edit_occu.setText(myBioResponse.getOccupation());
        edit_address.setText(myBioResponse.getBusiness_address());
        edit_hobby.setText(myBioResponse.getHobby());
        edit_cast.setText(myBioResponse.getCast());
        edit_mob.setText(myBioResponse.getMobile());
        edit_uaddress.setText(myBioResponse.getAddress());
        edit_m_name.setText(myBioResponse.getManame());
        edit_villege.setText(myBioResponse.getVillage());
        edit_taluka.setText(myBioResponse.getTaluka());
        edit_district.setText(myBioResponse.getDistrict());
        // "m" in any case selects male. Any other value, including an empty string, selects
        // female, and a null gender throws.
        RadioButton radioButton = myBioResponse.getGender().equalsIgnoreCase("m") ? rdr_male : rdr_female;
        radioButton.setChecked(true);
        // Disabled so the shown type cannot be changed here.
        spin_type.setEnabled(false);
        spin_type.setClickable(false);
        // Codes S, J, P, G and N map to spinner positions 0 to 4. Any other code keeps the
        // spinner's initial selection, and a null code throws in the String switch.
        switch (myBioResponse.getBusiness_type()) {
            case "S":
                spin_type.setSelection(0);
                break;
            case "J":
                spin_type.setSelection(1);
                break;
            case "P":
                spin_type.setSelection(2);
                break;
            case "G":
                spin_type.setSelection(3);
                break;
            case "N":
                spin_type.setSelection(4);
                break;
        }
        // The user drawable is shown while loading and on a failed load. With a null photo name,
        // the layout's own image stays.
        if (myBioResponse.getPhoto() != null) {
            try {
                Picasso.with(this).
                        load(AModel.mrg_image + myBioResponse.getPhoto()).error(R.drawable.user).
                        placeholder(R.drawable.user).
                        into(img_photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {

        // While the family card is visible, back passes it to Helper.animOfLayout_card with false
        // instead of leaving the screen.
        if (findViewById(R.id.card_family).getVisibility() == View.VISIBLE) {
            Helper.animOfLayout_card(ViewBioActivity.this, findViewById(R.id.card_family), false);
        } else {
            super.onBackPressed();
            finish();

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Sends the up arrow through onBackPressed, so the family-card rule applies to it too.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
