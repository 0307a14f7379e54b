/*
 * Shows a profile form that either loads an existing record for editing or starts blank, then
 * posts it to the AModel.mrg endpoint. When onCreate finds an "fhead" extra it uses it as the
 * record id, labels the button Update and calls GetData, whose response fills the text fields, the
 * gender radio and the business-type spinner. On submit, checkValid must pass first; the form then
 * goes out as a JSON body through UpdateData when no image was picked, or as a multipart upload
 * through MakePostJob and uploadFile when one was. The gender, type, imgPath and fileName fields
 * are written by listeners and onActivityResult and read when a request body is built.
 */
package com.jalledor.godhaniparivar.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.squareup.picasso.Picasso;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.JobResponse;
import com.jalledor.godhaniparivar.other.UpdateData;
import com.jalledor.godhaniparivar.other.VolleyMultipartRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateInfoActivity extends AppCompatActivity {

    /**
     * Empty until a gender radio button is checked; checkValid refuses to submit while it is still
     * empty, and the radio listener sets it to "m" or "f".
     */
    String gender = "";
    /**
     * Starts as "J", the code for spinner position 1, and is replaced by the spinner listener with
     * one of S, J, P, G or N.
     */
    String type = "J";
    /**
     * One progress dialog shared by every request; each response and error handler dismisses it,
     * and the JSON handlers check isShowing first.
     */
    ProgressDialog dialog;
    EditText edit_name, edit_father_name, edit_bdate, edit_height, edit_weight, edit_place, edit_bgrp, edit_edu, edit_occu, edit_address, edit_hobby;
    EditText edit_cast, edit_m_name, edit_villege, edit_taluka, edit_district;
    RadioButton rdr_male, rdr_female;
    /**
     * Record id taken from the launching intent; null means a new record, which switches the
     * request's "add" value from "update" to "insert" and skips loading.
     */
    String fhead;
    Button btn_update;
    Spinner spin_type;
    ImageView img_photo;

    private ArrayList<UpdateData> updateData;
    /**
     * Last path segment of the picked image, sent both as the "filename" parameter and as the name
     * of the uploaded file part.
     */
    private String fileName;

    /**
     * Posts {"add":"get","id":fhead} as JSON and, on a reply whose "error" is false, copies the
     * record's values into the form views.
     */
    private void GetData() {
        try {
            JSONObject job = new JSONObject();
            job.put("add", "get");
            job.put("id", fhead);
            Log.i("json", "" + job.toString());

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, AModel.mrg, job, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Log.d("responselogin", response.toString());
                    try {
                        // A false "error" flag means the record was found; a true one only shows a
                        // toast and leaves the form as it is.
                        if (!response.getBoolean("error")) {

                            Log.i("name", response.getString("name"));
                            // Each getString throws JSONException when its key is absent, and the
                            // catch below swallows it, so one missing key leaves that field and
                            // every field set after it unfilled.
                            edit_name.setText(response.getString("name"));
                            edit_father_name.setText(response.getString("family_head"));
                            edit_bdate.setText(response.getString("birthdate"));
                            edit_height.setText(response.getString("height"));
                            edit_weight.setText(response.getString("weight"));
                            edit_place.setText(response.getString("birth_place"));
                            edit_bgrp.setText(response.getString("blood_group"));
                            edit_edu.setText(response.getString("education"));
                            edit_occu.setText(response.getString("occupation"));
                            edit_address.setText(response.getString("business_address"));
                            edit_hobby.setText(response.getString("hobby"));
                            edit_cast.setText(response.getString("cast"));
                            edit_m_name.setText(response.getString("mname"));
                            edit_villege.setText(response.getString("village"));
                            edit_taluka.setText(response.getString("taluka"));
                            edit_district.setText(response.getString("district"));
                            // Any value other than "m" checks the female button. The reply arrives
                            // after onCreate has registered the group listener, so checking a
                            // button here also sets gender.
                            if (response.getString("gender").equalsIgnoreCase("m")) {
                                rdr_male.setChecked(true);
                            } else rdr_female.setChecked(true);
                            String business_type = response.getString("business_type");
                            // Codes map to spinner positions 0 to 4 in the same order as the item
                            // listener in onCreate, so a loaded code is submitted back as the same
                            // letter; an unknown code leaves the selection unchanged.
                            switch (business_type) {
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
                            if (response.getString("photo") != null) {
                                try {
                                    // The image URL is AModel.mrg_image followed by the stored
                                    // photo name; the user drawable shows while loading and if the
                                    // load fails.
                                    Picasso.with(UpdateInfoActivity.this).load(AModel.mrg_image + response.getString("photo")).placeholder(R.drawable.user).error(R.drawable.user).into(img_photo);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        } else {
                            Toast.makeText(UpdateInfoActivity.this, "Data Not Found", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {


                    if (dialog.isShowing())
                        dialog.dismiss();

                    Log.i("Myerror", "" + error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            // Zero-millisecond initial timeout, with the library's default retry count and backoff
            // multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequest.setTag("json");
            // Adding request to the queue
            Helper.requestQueue(UpdateInfoActivity.this).add(jsonRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends the whole form as one JSON body; called from the submit button only when no image has
     * been picked.
     */
    private void UpdateData() {
        try {
            JSONObject job = new JSONObject();
            // Without an "fhead" extra (AddBioActivity) the form is a new bio of the signed-in user.
            job.put("add", fhead == null ? "insert" : "update");
            job.put("id", fhead);
            // The "fhead" key carries the signed-in user's id from the "UI" preference (0 when
            // unset), while the record's own id travels under "id".
            job.put("fhead", String.valueOf(PreferenceManager.getDefaultSharedPreferences(this).getInt("UI", 0)));
            job.put("name", ((EditText) findViewById(R.id.edit_name)).getText().toString());
            job.put("birthdate", ((EditText) findViewById(R.id.edit_bdate)).getText().toString());
            // gender and type come from the radio and spinner listeners rather than from the
            // views, so they reflect the last selection made.
            job.put("gender", gender);
            job.put("height", ((EditText) findViewById(R.id.edit_height)).getText().toString());
            job.put("weight", ((EditText) findViewById(R.id.edit_weight)).getText().toString());
            job.put("birth_place", ((EditText) findViewById(R.id.edit_place)).getText().toString());
            job.put("blood_group", ((EditText) findViewById(R.id.edit_bgrp)).getText().toString());
            job.put("education", ((EditText) findViewById(R.id.edit_edu)).getText().toString());
            job.put("occupation", ((EditText) findViewById(R.id.edit_occu)).getText().toString());
            job.put("business_type", type);
            job.put("business_address", ((EditText) findViewById(R.id.edit_address)).getText().toString());
            job.put("hobby", ((EditText) findViewById(R.id.edit_hobby)).getText().toString());
            job.put("cast", ((EditText) findViewById(R.id.edit_cast)).getText().toString());
            job.put("family_head", ((EditText) findViewById(R.id.edit_father_name)).getText().toString());
            job.put("mname", ((EditText) findViewById(R.id.edit_m_name)).getText().toString());
            job.put("village", ((EditText) findViewById(R.id.edit_villege)).getText().toString());
            job.put("taluka", ((EditText) findViewById(R.id.edit_taluka)).getText().toString());
            job.put("district", ((EditText) findViewById(R.id.edit_district)).getText().toString());
            Log.i("json", "" + job.toString());

            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, AModel.mrg, job, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Log.d("responselogin", response.toString());
                    try {
                        // Both branches show the server's error_msg, so success and failure look
                        // alike to the user, and the activity stays open either way.
                        if (!response.getBoolean("error")) {
                            Toast.makeText(UpdateInfoActivity.this, "" + response.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(UpdateInfoActivity.this, response.getString("error_msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {

                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (dialog.isShowing())
                        dialog.dismiss();

                    Log.i("Myerror", "" + error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Content-Type", "application/json");
                    return headers;
                }
            };

            // Same zero-timeout policy as the load request.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            jsonRequest.setTag("json");
            // Adding request to the queue
            Helper.requestQueue(UpdateInfoActivity.this).add(jsonRequest);


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks fields in form order and stops at the first empty one, marking it with setError and
     * returning false; business address and hobby are optional and never checked.
     */
    private boolean checkValid() {
        if ((((EditText) findViewById(R.id.edit_name)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_name)).setError("Enter Name");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_father_name)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_father_name)).setError("Enter Father Name");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_bdate)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_bdate)).setError("Select Birth Date");
            return false;
        }
        // Gender has no text view to mark, so a toast reports it instead of setError.
        if (gender.length() == 0) {
            Toast.makeText(this, "Please select gender", Toast.LENGTH_SHORT).show();
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_height)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_height)).setError("Enter Height");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_weight)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_weight)).setError("Enter Weight");
            return false;
        }

        if ((((EditText) findViewById(R.id.edit_place)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_place)).setError("Enter Birth Place");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_bgrp)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_bgrp)).setError("Enter Blood Group");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_edu)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_edu)).setError("Enter Education");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_occu)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_occu)).setError("Enter Occupation");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_cast)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_cast)).setError("Enter Cast");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_m_name)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_m_name)).setError("Enter Maternal Name");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_villege)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_villege)).setError("Enter Villege");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_taluka)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_taluka)).setError("Enter Taluka");
            return false;
        }
        if ((((EditText) findViewById(R.id.edit_district)).getText().toString().length() == 0)) {
            ((EditText) findViewById(R.id.edit_district)).setError("Enter District");
            return false;
        }


        // Reached only when every required field, including gender, is non-empty; content is not
        // otherwise validated.
        return true;
    }

    /**
     * Reads the whole file at the path into a byte array for the multipart file part built in
     * getByteData.
     */
    public byte[] getFileDataFromDrawable(String path) {

        File file = new File(path);
        FileInputStream fis = null;
        // The array is sized to the file length cast to int; a 2048-byte file gives 2048 slots,
        // and a missing file reports length 0, giving an empty array.
        byte[] buffer = new byte[(int) file.length()];

        try {
            fis = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // When the file could not be opened, the zero-filled array is returned without any read.
        if (fis == null) {
            return buffer;
        }

        //read file into bytes[]
        try {
            // One read call copies as many bytes as the stream delivers into the buffer; no loop
            // follows.
            fis.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    private Bitmap bitmap;
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    private static int RESULT_LOAD_IMG = 1;

    /**
     * Opens the system picker over external-storage images; the choice comes back through
     * onActivityResult with RESULT_LOAD_IMG.
     */
    public void loadImagefromGallery(View view) {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(galleryIntent, RESULT_LOAD_IMG);
    }

    // "nill" means no image has been picked
    private String imgPath = "nill";


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // A cancelled pick or another request code takes the toast branch and leaves imgPath
            // as it was, so an earlier pick still counts.
            if (requestCode == RESULT_LOAD_IMG && resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                // Queries the MediaStore DATA column for the picked URI and reads the first row as
                // the file path.
                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgPath = cursor.getString(columnIndex);
                cursor.close();
                // Throwing here routes an unreadable path to the catch below, which puts imgPath
                // back to "nill" so submission uses the JSON path.
                if (!new File(imgPath).canRead())
                    throw new FileNotFoundException(imgPath);

                ImageView imgView = findViewById(R.id.profile_image);
                // Set the Image in ImageView after decoding the String
                imgView.setImageBitmap(BitmapFactory
                        .decodeFile(imgPath));

                // Splitting on "/" and taking the last piece turns "/sdcard/pics/cat.jpg" into
                // "cat.jpg".
                String[] filenameArray = imgPath.split("/");
                fileName = filenameArray[filenameArray.length - 1];

            } else {
                Toast.makeText(this, "You haven't picked Image", Toast.LENGTH_LONG)
                        .show();
            }
        } catch (Exception e) {
            // A picked image without a readable path leaves no photo to send.
            if (imgPath == null || !new File(imgPath).canRead())
                imgPath = "nill";
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_LONG).show();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the activity_add_bio layout, so the view ids match the form built for adding a bio.
        setContentView(R.layout.activity_add_bio);
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setTitle(getString(R.string.update_bio));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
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
        dialog = new ProgressDialog(UpdateInfoActivity.this);
        fhead = getIntent().getStringExtra("fhead");
        // AddBioActivity has no "fhead": nothing to load, and the button keeps its label.
        if (fhead != null)
            btn_update.setText("Update");
        if (fhead != null)
            GetData();
        ((RadioGroup) findViewById(R.id.rdrgrp_gender)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked id other than rdr_male counts as female.
                if (i == R.id.rdr_male)
                    gender = "m";
                else gender = "f";
            }
        });
        ((Spinner) findViewById(R.id.spin_type)).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Positions 0 to 4 map to S, J, P, G and N, the inverse of the table in GetData;
                // any other position leaves type unchanged.
                switch (i) {
                    case 0:
                        type = "S";
                        break;
                    case 1:
                        type = "J";
                        break;
                    case 2:
                        type = "P";
                        break;
                    case 3:
                        type = "G";
                        break;
                    case 4:
                        type = "N";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        findViewById(R.id.profile_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadImagefromGallery(view);
            }
        });

        findViewById(R.id.edit_bdate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on today's date.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);

                // The chosen date is written as year-month-day, adding 1 because DatePicker months
                // start at 0: picking 5 March 2001 gives month 2 and the text "2001-3-5", without
                // zero padding.
                DatePickerDialog datePickerDialog = new DatePickerDialog(UpdateInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, final int year, final int month, final int day) {
                        ((EditText) findViewById(R.id.edit_bdate)).setText("" + year + "-" + (month + 1) + "-" + day);
                    }
                }, year, month, day);
                // Future dates cannot be picked, because the maximum is set to the current time.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        ((EditText) findViewById(R.id.edit_bdate)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Clears the "Select Birth Date" error once the picker fills the field, since the
                // error set by checkValid would otherwise stay visible.
                if (((EditText) findViewById(R.id.edit_bdate)).getText().toString().length() != 0)
                    ((EditText) findViewById(R.id.edit_bdate)).setError(null);

            }
        });
        // The user id from the "UI" preference, 0 when absent, prefills the father-name field;
        // when a record is loaded, the GetData reply arrives later and replaces it with
        // family_head.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        int myid = pref.getInt("UI", 0);
        ((EditText) findViewById(R.id.edit_father_name)).setText(myid + "");
        btn_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkValid()) {
                    // The "nill" marker means no usable image was picked, so the plain JSON
                    // request is enough; otherwise the multipart path also sends the file.
                    if (imgPath.equalsIgnoreCase("nill")) {
                        UpdateData();
                    } else {
                        new MakePostJob().execute();
                    }
                }
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts as the back button.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Calls uploadFile from doInBackground and dismisses the shared dialog in onPostExecute.
     */
    @SuppressLint("StaticFieldLeak")
    class MakePostJob extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... aurl) {
            // uploadFile adds the multipart request to the Volley queue, and the reply is handled
            // by its own listener.
            return uploadFile(imgPath);
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
        }
    }

    /**
     * Raw body of the last multipart reply, written by the upload listener and returned by
     * uploadFile.
     */
    String jsonReponseString = "";

    /**
     * Builds a multipart POST carrying the form fields as text parameters and the picked image as
     * a file part, adds it to the queue and returns jsonReponseString as it stands at that moment.
     */
    public String uploadFile(String sourceFileUri) {
        VolleyMultipartRequest multipartRequest =
                new VolleyMultipartRequest(Request.Method.POST, AModel.mrg, new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        dialog.dismiss();
                        // The reply bytes are converted with the platform default charset before
                        // being parsed.
                        jsonReponseString = new String(response.data);
                        try {
                            Log.d("response", jsonReponseString);

                            // Gson is given a dd/MM/yyyy date format for any date fields while
                            // parsing the reply into JobResponse.
                            Gson gson = new GsonBuilder().setDateFormat("dd/MM/yyyy").create();
                            Type GenericType = new TypeToken<JobResponse>() {
                            }.getType();
                            JobResponse jsonResponse = gson.fromJson(jsonReponseString, GenericType);
                            boolean isError = jsonResponse.getError();
                            // On success the message is shown and the activity finishes; on a
                            // server error it stays open with the message, unlike UpdateData,
                            // which never finishes.
                            if (!isError) {
                                Toast.makeText(UpdateInfoActivity.this, jsonResponse.getError_msg(), Toast.LENGTH_SHORT).show();
                                finish();
                            } else
                                Toast.makeText(UpdateInfoActivity.this, jsonResponse.getError_msg(), Toast.LENGTH_SHORT).show();


                        } catch (Exception e) {
                            // Any parsing failure, including a body that is not JSON, is only
                            // logged, and the form stays open.
                            Log.i("errr", "" + e);
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dialog.dismiss();
                        Log.i("errr", "" + error.getLocalizedMessage());
                        if (error.getClass().equals(com.android.volley.TimeoutError.class)) {
                        }
                    }
                }) {

                    @Override
                    protected Map<String, String> getParams() {
                        Map<String, String> params = new HashMap<>();
                        params.put("add", fhead == null ? "insert" : "update");
                        params.put("fhead", String.valueOf(PreferenceManager.getDefaultSharedPreferences(UpdateInfoActivity.this).getInt("UI", 0)));
                        params.put("filename", fileName);
                        params.put("id", fhead);
                        params.put("name", ((EditText) findViewById(R.id.edit_name)).getText().toString());
                        params.put("birthdate", ((EditText) findViewById(R.id.edit_bdate)).getText().toString());
                        params.put("gender", gender);
                        params.put("height", ((EditText) findViewById(R.id.edit_height)).getText().toString());
                        params.put("weight", ((EditText) findViewById(R.id.edit_weight)).getText().toString());
                        params.put("birth_place", ((EditText) findViewById(R.id.edit_place)).getText().toString());
                        params.put("blood_group", ((EditText) findViewById(R.id.edit_bgrp)).getText().toString());
                        params.put("education",((EditText) findViewById(R.id.edit_edu)).getText().toString());
                        params.put("occupation", ((EditText) findViewById(R.id.edit_occu)).getText().toString());
                        params.put("business_type", type);
                        params.put("business_address", ((EditText) findViewById(R.id.edit_address)).getText().toString());
                        params.put("hobby", ((EditText) findViewById(R.id.edit_hobby)).getText().toString());
                        params.put("photo", "");
                        params.put("effective", "0");
                        params.put("cast", ((EditText) findViewById(R.id.edit_cast)).getText().toString());
                        params.put("family_head", ((EditText) findViewById(R.id.edit_father_name)).getText().toString());
                        params.put("mname",((EditText) findViewById(R.id.edit_m_name)).getText().toString());
                        params.put("village", ((EditText) findViewById(R.id.edit_villege)).getText().toString());
                        params.put("taluka", ((EditText) findViewById(R.id.edit_taluka)).getText().toString());
                        params.put("district", ((EditText) findViewById(R.id.edit_district)).getText().toString());

                        Log.d("event", params.toString());
                        return params;
                    }

                    @Override
                    protected Map<String, DataPart> getByteData() {
                        Map<String, DataPart> params = new HashMap<>();
                        // The file part is named "marriage_profile_pic", typed image/jpeg whatever
                        // the picked format, and filled from getFileDataFromDrawable.
                        if (imgPath != null) {
                            params.put("marriage_profile_pic", new DataPart(fileName, getFileDataFromDrawable(imgPath), "image/jpeg"));
                        }
                        Log.d("event", params.toString());
                        return params;
                    }
                };

        //adding the request to volley
        Helper.requestQueue(this).add(multipartRequest);

        // The listener sets this field only when the reply arrives, so the returned value is
        // whatever the last completed upload stored.
        return jsonReponseString;
    }


}
