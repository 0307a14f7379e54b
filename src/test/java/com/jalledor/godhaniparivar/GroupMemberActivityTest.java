/*
 * Tests the screen that lists a group's members and exports them to PDF. Each test inserts a group
 * straight into the database and opens GroupMemberActivity with its id and name; members are
 * picked from the server's list in AddGroupMemberActivity and show up after the screen is paused
 * and resumed. Export goes through the pdf_ menu item, a name dialog and a result dialog, and the
 * written file is read back with iText to check names, totals, font and folder.
 */
package com.jalledor.godhaniparivar;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.jalledor.godhaniparivar.activity.AddGroupMemberActivity;
import com.jalledor.godhaniparivar.activity.GroupMemberActivity;
import com.jalledor.godhaniparivar.database.DataBase;
import com.jalledor.godhaniparivar.other.AModel;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GroupMemberActivityTest extends AppTestBase {
    /**
     * Kept as a String because the intents carry the group id as a string extra.
     */
    private String groupId;

    @Before
    public void addGroup() {
        DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
        ContentValues group = new ContentValues();
        group.put("group_Name", "Friends");
        groupId = String.valueOf(db.insert(DataBase.tbl_group, group));
        db.close();
    }

    /** The screen GroupFragment opens for the group. */
    private ActivityController<GroupMemberActivity> openGroup() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberActivity.class)
                .putExtra("gid", groupId).putExtra("gname", "Friends");
        // The controller is returned, not the activity, so tests can pause, resume or destroy it
        // later.
        return Robolectric.buildActivity(GroupMemberActivity.class, intent).setup();
    }

    /** Adds the members at these rows of the server's list through the screen's button. */
    private void addMembers(GroupMemberActivity members, int... rows) {
        members.findViewById(R.id.fab).performClick();
        // The fab starts AddGroupMemberActivity with the group's id under AModel.MID; the recorded
        // intent is then used to start that screen by hand.
        Intent intent = nextStarted();
        assertEquals(groupId, intent.getStringExtra(AModel.MID));
        AddGroupMemberActivity add = start(AddGroupMemberActivity.class, intent);
        RecyclerView list = add.findViewById(R.id.rvMemberList);
        waitForRows(list, 3);
        for (int row : rows) {
            ((CheckBox) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.chkMember)).performClick();
        }
        add.findViewById(R.id.btn_submit).performClick();
        // Submitting finishes the add screen; the tests pause and resume the group screen before
        // reading its list.
        assertTrue(add.isFinishing());
    }

    /** Exports under the given name and returns the PDF's path once it is written. */
    private String export(GroupMemberActivity members, String name) {
        shadowOf(members).clickMenuItem(R.id.pdf_);
        MaterialDialog nameDialog = (MaterialDialog) dialog();
        nameDialog.getInputEditText().setText(name);
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until the latest dialog is a MaterialDialog other than the name dialog, the result
        // dialog whose title is checked next.
        waitFor(() -> dialog() != nameDialog && dialog() instanceof MaterialDialog);
        assertEquals("PDF Created", ((MaterialDialog) dialog()).getTitleView().getText().toString());
        return pref.getString("pathPDF", null);
    }

    @Test
    public void membersPickedFromTheServerAreListedAndExportedWithTheirTotals() throws Exception {
        ActivityController<GroupMemberActivity> controller = openGroup();
        addMembers(controller.get(), 0, 1);
        // Row 0 is picked a second time yet only two members are listed, so a member already in
        // the group is not added again.
        addMembers(controller.get(), 0);
        controller.pause().resume();
        RecyclerView list = controller.get().findViewById(R.id.rvGroupmemberList);
        assertEquals(2, list.getAdapter().getItemCount());

        String path = export(controller.get(), "friends");
        String text = PdfTextExtractor.getTextFromPage(new PdfReader(path), 1);
        assertTrue(text, text.contains("Name:- Ramesh Shah"));
        assertTrue(text, text.contains("Total Family Head : 2"));
        // Totals cover both picked rows: two family heads and seven members in all.
        assertTrue(text, text.contains("Total Members : 7"));

        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Intent open = nextStarted();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        // The result dialog's positive button opens the file through a content URI, not a file
        // path.
        assertEquals("content", open.getData().getScheme());

        ((MaterialDialog) dialog()).getActionButton(DialogAction.NEUTRAL).performClick();
        // The neutral button's intent wraps the share intent under EXTRA_INTENT.
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("application/pdf", share.getType());
    }

    @Test
    public void gujaratiMembersAreExportedInTheGujaratiFont() throws Exception {
        pref.edit().putString("LN", "gj-GJ").apply();
        ActivityController<GroupMemberActivity> controller = openGroup();
        addMembers(controller.get(), 2);
        controller.pause().resume();
        String path = export(controller.get(), "parivar");
        // Decoding the bytes as ISO-8859-1 maps each byte to one char, so the embedded font name
        // can be searched for as text.
        String pdf = new String(Files.readAllBytes(new File(path).toPath()), "ISO-8859-1");
        assertTrue(pdf.contains("Lohit-Gujarati"));
        assertTrue(PdfTextExtractor.getTextFromPage(new PdfReader(path), 1).contains("Total Members : 5"));
    }

    @Test
    public void theDefaultFolderOptionExportsUnderExternalStorage() throws Exception {
        pref.edit().putBoolean("folderDef", true).apply();
        ActivityController<GroupMemberActivity> controller = openGroup();
        addMembers(controller.get(), 1);
        controller.pause().resume();
        String path = export(controller.get(), "default");
        // With folderDef on, the file goes into the fixed folder under external storage, named
        // after the typed name plus .pdf.
        assertEquals(Environment.getExternalStorageDirectory() + "/2131755838/pdf/default.pdf", path);
        assertTrue(new File(path).exists());
    }

    @Test
    public void anExportLeftBeforeItRunsShowsNoMoreDialogs() {
        ActivityController<GroupMemberActivity> controller = openGroup();
        shadowOf(controller.get()).clickMenuItem(R.id.pdf_);
        ((MaterialDialog) dialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The screen is destroyed right after the export is confirmed and three seconds of looper
        // time pass; the latest dialog must still be the ProgressDialog, so no result dialog
        // appears once the screen is gone.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(dialog() instanceof ProgressDialog);
    }

    @Test
    public void thePdfNameMustBeFilledNewAndCanTakeTheDate() throws Exception {
        GroupMemberActivity members = openGroup().get();
        File existing = new File(Environment.getExternalStorageDirectory() + "/2131755838/pdf/old.pdf");
        existing.getParentFile().mkdirs();
        existing.createNewFile();
        shadowOf(members).clickMenuItem(R.id.pdf_);
        MaterialDialog dialog = (MaterialDialog) dialog();
        EditText name = dialog.getInputEditText();

        name.setText(" ");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Fill PDF Name", dialog.getTitleView().getText().toString());
        name.setText("old");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        // A name whose file already exists in the PDF folder keeps the dialog open and changes its
        // title.
        assertEquals("PDF Name Exist", dialog.getTitleView().getText().toString());
        assertTrue(dialog.isShowing());

        name.setText("list-");
        dialog.getActionButton(DialogAction.NEUTRAL).performClick();
        // Neutral appends today's date as dd-MM-yyyy to the typed text instead of replacing it.
        assertEquals("list-" + new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()), name.getText().toString());
    }
}
