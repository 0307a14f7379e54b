package com.jalledor.godhaniparivar.other;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.material.snackbar.Snackbar;

import java.io.File;

/**
 * Hands the chosen bio or job entry to the screen that shows it, opens files and holds the app's
 * request queue.
 */
public class Helper {
    public static MyBioResponse myBioResponse;
    public static MyJOBResponse myJOBResponse;
    public static job_phone_click job_phone_click;
    private static RequestQueue requestQueue;

    /**
     * The app's one Volley queue, started on first use and kept for the life of the process, so
     * no screen starts dispatcher threads of its own.
     */
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * Opens the file through the app's FileProvider; when no app can view it, says so on the
     * anchor view.
     */
    public static void openFile(Context context, File file, String mimeType, View anchor) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file), mimeType);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Snackbar.make(anchor, "No app found to open this file", Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * The viewing intent for a downloaded file, its type guessed from the extension.
     */
    public static Intent playFileIntent(Context context, String path) {
        File file = new File(path);
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
        return new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    /**
     * Fades the card in or out; it ends VISIBLE or GONE.
     */
    public static void animOfLayout_card(Context context, CardView card, boolean show) {
        card.startAnimation(AnimationUtils.loadAnimation(context, show ? android.R.anim.fade_in : android.R.anim.fade_out));
        card.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
