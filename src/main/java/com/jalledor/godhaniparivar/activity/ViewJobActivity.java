/*
 * Displays one job applicant's resume read-only: onCreate copies the fields of the MyJOBResponse
 * held in Helper.myJOBResponse into the form's text fields and gender radio buttons, and loads the
 * photo from AModel.jobLink_image plus the stored image name. Tapping the photo opens it in a
 * zoomable dialog. Tapping the CV icon passes the CV's URL to DownloadFile, which either queues a
 * system download or, in "Share" mode, fetches the bytes with Volley, saves them and offers them
 * to other apps. The back key and the toolbar's up arrow share one path, which first closes a
 * visible family card before leaving.
 */
package com.jalledor.godhaniparivar.activity;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.squareup.picasso.Picasso;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.InputStreamVolleyRequest;
import com.jalledor.godhaniparivar.other.MyJOBResponse;
import com.jalledor.godhaniparivar.other.UpdateData;
import uk.co.senab.photoview.PhotoViewAttacher;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

public class ViewJobActivity extends AppCompatActivity {
    private static int RESULT_LOAD_IMG=1245,RESULT_LOAD_PDF=1054;
    Spinner spin_type;
    String fhead;


    ImageView img_photo_job,add_pdf;
    EditText edit_name_job,edit_father_name_job,edit_address_job,edit_bdate_job,edit_phone_job,
            edit_email_job,edit_edu_job,edit_per_job,edit_exper_job,edit_sdate_job,edit_enddate_job,
            edit_lastcompany_job,edit_lastexp_job,edit_curcomp_job,edit_joindate_job,edit_cursal_job,edit_post_job,
            edit_cv_job;
    Button btn_submit_job;

    private  String fileName;

    RadioButton rdr_male,rdr_female;
    ProgressDialog dialog;

    String type = "J";

    private String displayName;

    private  String imgPath="nill";

    String filePath;

    private ArrayList<UpdateData> updateData;

    com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
    String encodedString;


    private Bitmap bitmap;
    private final int PICK_IMAGE_CAMERA = 1,PICK_IMAGE_GALLERY=2;   // Camera And Gallery Image Picker

    MyJOBResponse myJOBResponse;

    /**
     * Chooses its route by mode, compared ignoring case. "Share" downloads in-app through Volley
     * and then opens a share chooser. Any other value, such as the "download" passed from the CV
     * icon, hands the URL to the system DownloadManager. The extension is used only on the
     * DownloadManager route, where it names the file and supplies a fallback MIME type; the share
     * route names the file from filename alone.
     */
    private void DownloadFile(String url, final String extension, final String filename, final String mode){
        if(mode.equalsIgnoreCase("Share")) {

            // Created in the enclosing method and captured by both Volley listeners, so whichever
            // outcome arrives can dismiss it.
            final ProgressDialog progressDialog=new ProgressDialog(ViewJobActivity.this);
            progressDialog.setTitle("Loading");
            // The dialog can't be cancelled, so it stays up until the write finishes, the write
            // throws, or Volley reports an error.
            progressDialog.setCancelable(false);
            progressDialog.show();
            // The success listener receives the whole response body as one byte array, which is
            // written to disk in a single call.
            InputStreamVolleyRequest request = new InputStreamVolleyRequest(Request.Method.GET, url,
                    new Response.Listener<byte[]>() {
                        @Override
                        public void onResponse(byte[] response) {

                            if (response!=null) {

                                try {
                                    // The millisecond clock is put in front of the name so
                                    // repeated shares of one file get distinct names; for example,
                                    // time 1000 and filename "cv.pdf" give "1000cv.pdf".
                                    String name = System.currentTimeMillis()+filename;
                                    File mediaDir;
                                    if(mode.equalsIgnoreCase("Share")){
                                        // Saves under the app's own directory on external storage,
                                        // /Android/data/<package>/ followed by the folder_name
                                        // string, and creates the folders if they are missing.
                                        String path = Environment.getExternalStorageDirectory() + "/Android/data/" + getApplicationContext().getPackageName() + "/"+getString(R.string.folder_name)+"/";
                                        mediaDir = new File(path);
                                        if (!mediaDir.exists()) {
                                            mediaDir.mkdirs();
                                        }
                                    }else{
                                        mediaDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + getString(R.string.folder_name)+"/MyDocument");
                                        if (!mediaDir.exists()) {
                                            mediaDir.mkdirs();
                                        }
                                    }
                                    FileOutputStream outputStream = new FileOutputStream(mediaDir.getAbsolutePath()+"/"+name);
                                    outputStream.write(response);
                                    outputStream.close();

                                    // Dismissed before the chooser is launched so the dialog
                                    // doesn't stay behind it.
                                    progressDialog.dismiss();
                                    if (mode.equalsIgnoreCase("Share")){

                                        String Path = mediaDir.getAbsolutePath() + "/" + name;
                                        File fileWithinMyDir = new File(Path);

                                        Intent shareIntent = new Intent();
                                        shareIntent.setAction(Intent.ACTION_SEND);
                                        // The MIME type is guessed from the file name's extension;
                                        // a name with no known extension yields null, and the
                                        // intent then carries no type.
                                        String type = URLConnection.guessContentTypeFromName(fileWithinMyDir.getName());
                                        shareIntent.setType(type);
                                        Uri apkURI = android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? FileProvider.getUriForFile(ViewJobActivity.this, getApplicationContext().getPackageName() + ".provider", fileWithinMyDir) : Uri.parse("file://" + fileWithinMyDir.getAbsolutePath());
                                        shareIntent.putExtra(Intent.EXTRA_STREAM, apkURI);
                                        // The chooser lets the user pick which app receives the
                                        // file through EXTRA_STREAM.
                                        startActivity(Intent.createChooser(shareIntent, "Share File"));
                                    }else{
                                        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ViewJobActivity.this)
                                                .setContentTitle(ViewJobActivity.this.getString(R.string.app_name))
                                                .setContentText("Download complete")
                                                .setAutoCancel(true);
                                        mBuilder.setSmallIcon(R.drawable.ic_launcher);
                                        String Path = mediaDir.getAbsolutePath() + "/" + name;
                                        mBuilder.setContentIntent(PendingIntent.getActivity(ViewJobActivity.this, 0, Helper.playFileIntent(ViewJobActivity.this, Path), 0));
                                        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                                        mNotificationManager.notify(2154, mBuilder.build());
                                        Toast.makeText(ViewJobActivity.this,"Download complete.",Toast.LENGTH_LONG).show();
                                    }
                                } catch (Exception e) {
                                    // A failure while writing the file or building the share
                                    // intent is only logged, and the dialog is dismissed so the
                                    // screen can be used again.
                                    Log.d("KEY_ERROR", "UNABLE TO DOWNLOAD FILE");
                                    e.printStackTrace();
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network and HTTP errors only print the stack trace and close the
                            // dialog; the user sees no message.
                            error.printStackTrace();
                            progressDialog.dismiss();
                        }

                    }, null);

            // The app's one request queue, backed by HttpURLConnection.
            Helper.requestQueue(this).add(request);
        }else{
            // On this route the system service fetches the file in the background and reports
            // progress in its own notification.
            Uri uri = Uri.parse(url);
            DownloadManager manager = (DownloadManager) this.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            // Allows the download over both Wi-Fi and mobile data.
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setTitle("File Download");  // Title for notification.
            request.setDescription("Downloading File...");  // Description for notification.
            // Lets the media scanner index the saved file so that other apps can find it.
            request.allowScanningByMediaScanner();
            // Keeps the notification visible while the download runs and after it completes.
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            // The timestamp goes between the given name and the extension; for example, filename
            // "cv.pdf", time 1000 and extension "pdf" give "cv.pdf1000.pdf".
            String fileName = filename + System.currentTimeMillis() + "." + extension;  // Name of file.
            // The file is saved in the shared public Downloads directory, not in app storage.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            ContentResolver contentResolver = this.getContentResolver();
            // A web URL has no type here; it is then taken from the file's extension.
            String type = contentResolver.getType(uri);
            MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
            // For the CV icon the extension is "pdf", which MimeTypeMap maps to application/pdf.
            request.setMimeType(type != null ? type : mimeTypeMap.getMimeTypeFromExtension(extension));
            // enqueue returns at once with an id that is not kept, so this activity gets no
            // callback when the download ends.
            manager.enqueue(request);
        }
    }

    String gender = "";

    @Override
    public void onBackPressed() {
        CardView card_family = findViewById(R.id.card_family);
        if (card_family.getVisibility() == View.VISIBLE){
                Helper.animOfLayout_card(this, findViewById(R.id.card_family), false);

        }else {
            super.onBackPressed();
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_job);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.view_resume));
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The response comes from a static field in Helper and must be set and non-null before
        // this activity starts, because onCreate calls its getters directly.
        myJOBResponse = Helper.myJOBResponse;


        img_photo_job = findViewById(R.id.profile_image);
        img_photo_job.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-size view opens only when the response names an image; otherwise the
                // tap does nothing.
                if (myJOBResponse.getImg() != null){
                    View dialogView = LayoutInflater.from(ViewJobActivity.this).inflate(R.layout.sample_image_view,null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(ViewJobActivity.this);
                    builder.setView(dialogView);
                    ImageView image = dialogView.findViewById(R.id.imageItemDisplay);
                    // PhotoViewAttacher adds pinch-zoom and panning to the dialog's ImageView.
                    PhotoViewAttacher attacher = new PhotoViewAttacher(image);

                    // The URL is the jobLink_image base with the stored image name appended, the
                    // same form used for the Picasso load and the CV download below.
                    Glide.with(ViewJobActivity.this).load(AModel.jobLink_image + myJOBResponse.getImg()).into(image);
                    attacher.update();
                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });

        btn_submit_job=findViewById(R.id.btn_submit_job);

        spin_type=findViewById(R.id.spin_type);

        rdr_male=findViewById(R.id.rdr_male_job);
        rdr_female=findViewById(R.id.rdr_female_job);

        img_photo_job=findViewById(R.id.profile_image);

        edit_name_job=findViewById(R.id.edit_name_job);
        edit_father_name_job=findViewById(R.id.edit_father_name_job);
        edit_bdate_job=findViewById(R.id.edit_bdate);
        edit_address_job=findViewById(R.id.edit_address_job);
        edit_phone_job=findViewById(R.id.edit_phone_job);
        edit_email_job=findViewById(R.id.edit_email_job);
        edit_edu_job=findViewById(R.id.edit_edu_job);
        edit_per_job=findViewById(R.id.edit_per_job);
        edit_exper_job=findViewById(R.id.edit_exper_job);
        edit_sdate_job=findViewById(R.id.edit_sdate_job);
        edit_enddate_job=findViewById(R.id.edit_enddate_job);
        edit_lastcompany_job=findViewById(R.id.edit_lastcompany_job);
        edit_lastexp_job=findViewById(R.id.edit_lastexp_job);
        edit_curcomp_job=findViewById(R.id.edit_curcomp_job);
        edit_joindate_job=findViewById(R.id.edit_joindate_job);
        edit_cursal_job=findViewById(R.id.edit_cursal_job);
        edit_post_job=findViewById(R.id.edit_post_job);
        edit_cv_job=findViewById(R.id.edit_cv_job);

        add_pdf=findViewById(R.id.add_pdf);




        fhead = getIntent().getStringExtra("fhead");
        dialog=new ProgressDialog(this);

        final SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        EditText edit_father_name_job=findViewById(R.id.edit_father_name_job);

        edit_father_name_job.setText(""+sharedPref.getInt("UI",0));

        // Each field shows the matching value from the response; the views are only filled here
        // and are never read back.
        edit_name_job.setText(myJOBResponse.getName());
        edit_bdate_job.setText(myJOBResponse.getBidate());
        edit_address_job.setText(myJOBResponse.getAddress());
        edit_phone_job.setText(myJOBResponse.getPhone());
        edit_email_job.setText(myJOBResponse.getEmail());
        edit_edu_job.setText(myJOBResponse.getEduqua());
        edit_per_job.setText(myJOBResponse.getPercen());
        edit_exper_job.setText(myJOBResponse.getExper());
        edit_sdate_job.setText(myJOBResponse.getStdate());
        edit_enddate_job.setText(myJOBResponse.getEndate());
        edit_lastcompany_job.setText(myJOBResponse.getLacom());
        edit_lastexp_job.setText(myJOBResponse.getLaexper());
        edit_curcomp_job.setText(myJOBResponse.getCurcom());
        edit_joindate_job.setText(myJOBResponse.getJodate());
        edit_cursal_job.setText(myJOBResponse.getCursal());
        edit_post_job.setText(myJOBResponse.getPosit());
        edit_cv_job.setText(myJOBResponse.getCv());


        RadioButton radioButton;
        // Gender "m" in either case checks the male button; every other value, including an empty
        // one, checks female. Gender must not be null, since equalsIgnoreCase is called on it.
        if (myJOBResponse.getGender().equalsIgnoreCase("m")) {
            radioButton = rdr_male;
        }else {
            radioButton = rdr_female;

        }
        radioButton.setChecked(true);


        if(myJOBResponse.getImg()!=null){
            try {
                // Picasso shows the user drawable while loading and if the load fails. With no
                // image name, the view is left as the layout set it.
                Picasso.with(this)
                        .load(AModel.jobLink_image + myJOBResponse.getImg())
                        .placeholder(R.drawable.user)
                        .error(R.drawable.user)
                        .into(img_photo_job);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        add_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The CV is fetched from the same base URL as the photo, and its stored name
                // serves as both the path suffix and the file name. The non-"Share" mode sends it
                // through DownloadManager into Downloads.
                DownloadFile(AModel.jobLink_image+myJOBResponse.getCv(),"pdf",myJOBResponse.getCv(),"download");
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed so it closes the family card the same
        // way. With no break, control then reaches the super call, whose result is returned for
        // every item.
        switch (item.getItemId()){
            case android.R.id.home:onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
