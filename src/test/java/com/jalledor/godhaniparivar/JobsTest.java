/*
 * Drives the jobs section end to end under Robolectric: each case signs in, opens MainActivity on
 * the jobs tile, then follows a flow through the list, the job viewer, the user's own entries or
 * the edit form. Lists and forms fill from asynchronous replies, so each check first waits on a
 * visible result such as a row count, text length or toast. The helpers start, nextStarted,
 * waitFor, toast and swipeMenu come from AppTestBase, shared with the other section classes.
 */
package com.jalledor.godhaniparivar;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.activity.MyBioJobActivity;
import com.jalledor.godhaniparivar.activity.UpdateInfoJobActivity;
import com.jalledor.godhaniparivar.activity.ViewJobActivity;
import com.jalledor.godhaniparivar.adapter.MyJobsAdapter;
import com.jalledor.godhaniparivar.fragment.HomeFragment;
import com.jalledor.godhaniparivar.fragment.JobFragment;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyJOBResponse;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class JobsTest extends AppTestBase {
    private MainActivity main;

    @Before
    public void openJobs() {
        // Sign-in comes before the activity is built; 5 and 1 are the values LoginActivityTest
        // sees saved under UI and UT after a real login.
        login(5, 1);
        main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.lyjob).performClick();
        // Idling the main looper lets the tile's fragment transaction run, so JobFragment is on
        // screen when each case begins.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns only once the name field holds text, which is how the code tells the entry has
     * arrived; a form read earlier would still be empty.
     */
    private UpdateInfoJobActivity editLoaded(Intent intent) {
        UpdateInfoJobActivity edit = start(UpdateInfoJobActivity.class, intent);
        waitFor(() -> ((EditText) edit.findViewById(R.id.edit_name_job)).length() > 0);
        return edit;
    }

    @Test
    public void jobsAreListedARowOpensItsEntryAndTheCvDownloads() {
        RecyclerView list = main.findViewById(R.id.rvList);
        // Rows bind asynchronously, so the checks below wait until the RecyclerView has the two
        // expected rows.
        waitForRows(list, 2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(" Amreli", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cur_add_filtjob)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cur_phone_filtjob).performClick();
        // The phone text launches a dial intent built from the entry's number instead of opening
        // the row.
        assertEquals("tel:9876543212", nextStarted().getDataString());

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_main).performClick();
        // The card starts ViewJobActivity; nextStarted hands back that intent so the activity is
        // built with its extras.
        ViewJobActivity job = start(ViewJobActivity.class, nextStarted());
        assertEquals("Kiran Shah", ((EditText) job.findViewById(R.id.edit_name_job)).getText().toString());
        job.findViewById(R.id.add_pdf).performClick();
        DownloadManager downloads = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        // The PDF button queues exactly one DownloadManager request, pointing at the entry's CV
        // file.
        assertEquals(1, shadowOf(downloads).getRequestCount());
        assertEquals("https://family.example/WebServices/job/kiran_cv.pdf", shadowOf(shadowOf(downloads).getRequest(0)).getUri().toString());
    }

    @Test
    public void aListArrivingAfterTheSectionIsGoneIsDropped() {
        waitForRows(main.findViewById(R.id.rvList), 2);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // A one-element array lets the lambda set the flag, since captured locals must be
        // effectively final.
        boolean[] finished = {false};
        RequestQueue.RequestFinishedListener<Object> done = request -> finished[0] = true;
        Helper.requestQueue(main).addRequestFinishedListener(done);
        main.findViewById(R.id.lyjob).performClick();
        // Running the transaction now puts JobFragment on screen at once, so its list request is
        // still in flight when back removes it.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shown(main) instanceof JobFragment);
        main.onBackPressed();
        main.getSupportFragmentManager().executePendingTransactions();
        // Waiting for the queue to report a finished request means the late reply has been
        // delivered before the final check that home is still shown.
        waitFor(() -> finished[0]);
        Helper.requestQueue(main).removeRequestFinishedListener(done);
        assertTrue(shown(main) instanceof HomeFragment);
    }

    @Test
    public void myEntriesAreEditedAndDeleted() {
        shadowOf(main).clickMenuItem(R.id.action_my);
        MyBioJobActivity mine = start(MyBioJobActivity.class, nextStarted());
        ListView list = mine.findViewById(R.id.recycle_rslt);
        waitFor(() -> list.getChildCount() == 1);

        // Row 0, swipe menu item 1 edits; item 0, used further down, deletes.
        swipeMenu(list, 0, 1);
        Intent editIntent = nextStarted();
        assertEquals("1", editIntent.getStringExtra("fhead"));
        UpdateInfoJobActivity edit = editLoaded(editIntent);
        ((EditText) edit.findViewById(R.id.edit_post_job)).setText("Chemist");
        edit.findViewById(R.id.btn_submit_job).performClick();
        waitFor(() -> "Data Updated Successfully".equals(toast()));
        // Reopening the form with the same intent reloads the entry, showing the new post was
        // saved rather than only typed.
        assertEquals("Chemist", ((EditText) editLoaded(editIntent).findViewById(R.id.edit_post_job)).getText().toString());

        // Thread counts taken before and after the delete must match, so deleting may not start
        // extra Volley threads.
        long threads = volleyThreads();
        swipeMenu(list, 0, 0);
        waitFor(() -> list.getCount() == 0);
        assertEquals("Data Deleted Successfully", toast());
        assertEquals(threads, volleyThreads());
    }

    @Test
    public void aRecycledRowWithoutAPictureShowsTheUserPicture() {
        // An entry parsed from an empty JSON object has every field null, giving a row with no
        // picture of its own.
        assertTrue(rebindShowsItsOwnPicture(new MyJobsAdapter(RuntimeEnvironment.getApplication(),
                Collections.singletonList(new Gson().fromJson("{}", MyJOBResponse.class)), null)));
    }

    @Test
    public void anEntryIsSavedOnlyWithANameAndAPhone() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UpdateInfoJobActivity.class).putExtra("fhead", "1");
        UpdateInfoJobActivity edit = editLoaded(intent);
        EditText name = edit.findViewById(R.id.edit_name_job);
        EditText phone = edit.findViewById(R.id.edit_phone_job);
        // With the name empty, submit flags only the name field.
        name.setText("");
        edit.findViewById(R.id.btn_submit_job).performClick();
        assertNotNull(name.getError());
        name.setText("Kiran Shah");
        // A phone of a single space still gets an error, so blank input counts as missing.
        phone.setText(" ");
        edit.findViewById(R.id.btn_submit_job).performClick();
        assertNotNull(phone.getError());
        clearToasts();
        // After clearing earlier toasts, half a second of main-looper time passes; no toast
        // afterwards shows neither refused submit produced a server reply.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertNull(toast());
    }

    @Test
    public void anUnknownEntryShowsTheServersMessage() {
        // fhead 99 names no entry, so loading the form ends with the server's message as a toast.
        start(UpdateInfoJobActivity.class, new Intent().putExtra("fhead", "99"));
        waitFor(() -> toast() != null);
        assertEquals("Data Not Found", toast());
    }
}
