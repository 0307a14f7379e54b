/*
 * Covers the marriage section: the filter on MainActivity, the bio viewer, the user's own bios
 * with swipe edit and delete, the add and update forms with their field checks, and photo upload
 * from a picked gallery image. Each case signs in and opens the marriage tile first; search drives
 * the filter and returns the result list, or null when a toast answered instead. picked backs a
 * content URI with a fake cursor so the forms can resolve an image path, and the uploaded file is
 * then read back from the image URL to compare bytes.
 */
package com.jalledor.godhaniparivar;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.jalledor.godhaniparivar.activity.AddBioActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.activity.MyBioActivity;
import com.jalledor.godhaniparivar.activity.UpdateInfoActivity;
import com.jalledor.godhaniparivar.activity.ViewBioActivity;
import com.jalledor.godhaniparivar.adapter.MyBioDataAdapter;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.MyBioResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MarriageTest extends AppTestBase {
    /**
     * The thirteen text fields of the add and update forms; fill writes the same text into each.
     */
    private static final int[] FORM = {R.id.edit_name, R.id.edit_bdate, R.id.edit_height, R.id.edit_weight, R.id.edit_place,
            R.id.edit_bgrp, R.id.edit_edu, R.id.edit_occu, R.id.edit_cast, R.id.edit_m_name, R.id.edit_villege, R.id.edit_taluka, R.id.edit_district};
    private MainActivity main;

    @Before
    public void openMarriage() {
        login(5, 1);
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.lymrg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the marriage filter and returns the result list, or null when a message came instead. */
    private RecyclerView search(int gender, String occupation) {
        // Earlier toasts are cleared, otherwise the wait below could end on a stale message.
        clearToasts();
        main.findViewById(R.id.btn_reset).performClick();
        // Gender 0 presses no radio button, which lets a case reach the missing-gender message.
        if (gender != 0) {
            main.findViewById(gender).performClick();
        }
        ((EditText) main.findViewById(R.id.edit_occupation)).setText(occupation);
        main.findViewById(R.id.btn_submit).performClick();
        // The filter ends either with the result layout visible or with a toast; whichever comes
        // first ends the wait.
        waitFor(() -> main.findViewById(R.id.lyout_data).getVisibility() == View.VISIBLE || toast() != null);
        RecyclerView list = main.findViewById(R.id.recycle_rslt);
        // A toast means the filter answered with a message, so there is no list to return.
        if (toast() != null) {
            return null;
        }
        // The layout can be visible before rows bind, so at least one row is awaited.
        waitForRows(list, 1);
        return list;
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static void fill(Activity form, String text) {
        for (int field : FORM) {
            ((EditText) form.findViewById(field)).setText(text);
        }
    }

    /**
     * Opens the user's own bios from the menu and waits until the adapter is set and shows the
     * given number of rows.
     */
    private MyBioActivity myBios(int rows) {
        shadowOf(main).clickMenuItem(R.id.action_my);
        MyBioActivity mine = start(MyBioActivity.class, nextStarted());
        SwipeMenuListView list = mine.findViewById(R.id.recycle_rslt);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() == rows);
        return mine;
    }

    @Test
    public void theFilterListsMatchingBiosAndARowOpensTheBio() {
        long threads = volleyThreads();
        // Rows prefix the name with " : "; a female search with no occupation lists Priya Shah
        // first.
        assertEquals(" : Priya Shah", name(search(R.id.rdr_female, ""), 0));

        main.findViewById(R.id.btn_reset).performClick();
        ((Spinner) main.findViewById(R.id.spin_type)).setSelection(2);
        ((EditText) main.findViewById(R.id.edit_height)).setText("5.8");
        RecyclerView list = search(R.id.rdr_male, "ENGINEER");
        assertEquals(1, list.getAdapter().getItemCount());
        // Two searches must leave the Volley thread count unchanged.
        assertEquals(threads, volleyThreads());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lyout_main).performClick();
        ViewBioActivity bio = start(ViewBioActivity.class, nextStarted());
        assertEquals("Amit Mehta", ((EditText) bio.findViewById(R.id.edit_name)).getText().toString());
        assertEquals("9876543211", ((EditText) bio.findViewById(R.id.edit_phone)).getText().toString());
        // The viewer shows the bio's type as spinner position 2 and checks the male button,
        // matching what was filtered on.
        assertEquals(2, ((Spinner) bio.findViewById(R.id.spin_type)).getSelectedItemPosition());
        assertTrue(((RadioButton) bio.findViewById(R.id.rdr_male)).isChecked());
    }

    @Test
    public void theFilterNeedsAGenderAndShowsTheServersMessageWhenNothingMatches() {
        assertNull(search(0, ""));
        assertEquals("Please select gender", toast());
        assertNull(search(R.id.rdr_female, "pilot"));
        assertEquals("No Data Found", toast());

        // With no active network, submit shows an alert and no progress dialog, so nothing is
        // sent.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.findViewById(R.id.btn_submit).performClick();
        assertTrue(dialog() instanceof AlertDialog);
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
    }

    @Test
    public void aFilterLeftBeforeItsReplyIsDropped() {
        main.findViewById(R.id.rdr_female).performClick();
        ((EditText) main.findViewById(R.id.edit_occupation)).setText("pilot");
        main.findViewById(R.id.btn_submit).performClick();
        // leaveForVillages moves to another section before the reply arrives; no toast afterwards
        // means the late "No Data Found" was not shown.
        leaveForVillages(main);
        assertNull(toast());
    }

    @Test
    public void aRecycledRowWithoutAPhotoShowsTheUserPicture() {
        // The bio sets only gender and type, so its photo field is null when the row is rebound.
        assertTrue(rebindShowsItsOwnPicture(new MyBioDataAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new Gson().fromJson("{\"gender\":\"f\",\"business_type\":\"J\"}", MyBioResponse.class)), null)));
    }

    @Test
    public void aBioIsAddedEditedAndDeleted() {
        main.findViewById(R.id.floatingActionButton).performClick();
        AddBioActivity add = start(AddBioActivity.class, nextStarted());
        // Every field gets "Meera", then height is replaced with a number.
        fill(add, "Meera");
        ((EditText) add.findViewById(R.id.edit_height)).setText("5.2");
        add.findViewById(R.id.rdr_female).performClick();
        add.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Data Inserted Successfully".equals(toast()));

        // Two rows: the existing bio plus the one just added, which sits at row 1.
        MyBioActivity mine = myBios(2);
        // Swipe menu item 1 on row 1 edits; item 0 further down deletes.
        swipeMenu(mine.findViewById(R.id.recycle_rslt), 1, 1);
        Intent edit = nextStarted();
        assertEquals(UpdateInfoActivity.class.getName(), edit.getComponent().getClassName());
        UpdateInfoActivity update = start(UpdateInfoActivity.class, edit);
        EditText occupation = update.findViewById(R.id.edit_occu);
        // The occupation still holds the "Meera" written by fill, so its arrival marks the form as
        // loaded.
        waitFor(() -> occupation.getText().toString().equals("Meera"));
        occupation.setText("Doctor");
        update.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Data Updated Successfully".equals(toast()));
        // Searching "doctor" finds the bio saved with "Doctor".
        assertEquals(" : Meera", name(search(R.id.rdr_female, "doctor"), 0));

        swipeMenu(mine.findViewById(R.id.recycle_rslt), 1, 0);
        // The delete shows by the row count falling from two to one.
        waitFor(() -> ((SwipeMenuListView) mine.findViewById(R.id.recycle_rslt)).getCount() == 1);
        assertEquals("Data Deleted Successfully", toast());
    }

    @Test
    public void theFormStopsAtTheFirstEmptyField() {
        AddBioActivity add = Robolectric.setupActivity(AddBioActivity.class);
        add.findViewById(R.id.btn_submit).performClick();
        // Submitting an empty form flags only the name field.
        assertNotNull(((EditText) add.findViewById(R.id.edit_name)).getError());
        ((EditText) add.findViewById(R.id.edit_name)).setText("Meera");
        add.findViewById(R.id.btn_submit).performClick();
        // With name filled, the error moves to birth date while height stays clear, so validation
        // stops at the first empty field.
        assertNotNull(((EditText) add.findViewById(R.id.edit_bdate)).getError());
        assertNull(((EditText) add.findViewById(R.id.edit_height)).getError());
        fill(add, "x");
        add.findViewById(R.id.btn_submit).performClick();
        // With every text field filled, gender is the remaining check and answers with a toast.
        assertEquals("Please select gender", toast());
    }

    /** An image the gallery hands back, its file path as the provider tells it. */
    private static Uri picked(String path) {
        // The URI is arbitrary; the cursor below is registered for it on the application's content
        // resolver.
        Uri picked = Uri.parse("content://gallery.test/images/7");
        // The fake cursor has a row and answers every column with the given path, which may be
        // null.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        return picked;
    }

    /**
     * Opens the update form for fhead 1 and waits until Priya Shah's bio has loaded.
     */
    private UpdateInfoActivity editPriya() {
        UpdateInfoActivity update = start(UpdateInfoActivity.class, new Intent().putExtra("fhead", "1"));
        waitFor(() -> ((EditText) update.findViewById(R.id.edit_name)).getText().toString().equals("Priya Shah"));
        return update;
    }

    @Test
    public void aPickedPhotoIsUploadedWithTheForm() throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        Files.write(photo.toPath(), bytes);
        UpdateInfoActivity update = editPriya();
        // Request code 1 with RESULT_OK delivers the picked URI as if the gallery had returned it.
        update.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked(photo.getPath())));
        update.findViewById(R.id.btn_submit).performClick();
        waitFor(update::isFinishing);
        assertEquals("Data Updated Successfully", toast());
        // The photo is stored under its own file name, so reading AModel.mrg_image plus that name
        // must return the five bytes written.
        try (InputStream served = new URL(AModel.mrg_image + photo.getName()).openStream()) {
            assertArrayEquals(bytes, readAll(served));
        }
    }

    @Test
    public void aPickedImageWithoutAPathIsLeftOutAndTheFormStillSaves() {
        UpdateInfoActivity update = editPriya();
        // A null path makes the form toast "Something went wrong" and drop the image, yet submit
        // still saves the rest.
        update.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(picked(null)));
        assertEquals("Something went wrong", toast());
        update.findViewById(R.id.btn_submit).performClick();
        waitFor(() -> "Data Updated Successfully".equals(toast()));
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // read returns -1 at end of stream, ending the byte-by-byte copy.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }
}
