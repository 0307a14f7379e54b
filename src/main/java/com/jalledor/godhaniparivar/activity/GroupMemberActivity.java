/*
 * Shows the members of one group in a list and can export them to a PDF. Members come from a local
 * database, from a Gujarati or an English table chosen by the "LN" preference, and fill one shared
 * list that the adapter displays and convertToPdf reads. The PDF menu item asks for a file name
 * and stores "title" and "pathPDF" in default shared preferences. Two seconds later createPDF
 * reads those keys back, calls convertToPdf, and offers to open or share the result. The list is
 * reloaded on every resume, so members added elsewhere show up on return.
 */
package com.jalledor.godhaniparivar.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.RequestQueue;
import com.itextpdf.text.Element;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPCellEvent;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.database.DataBase;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.GroupmemberModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.LocaleHelper;
import com.jalledor.godhaniparivar.other.RecyclerTouchListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GroupMemberActivity extends AppCompatActivity {

    /**
     * Last PDF title and folder. Several handlers overwrite them from the "title" and "folder"
     * preference keys instead of passing values along.
     */
    String title, folder;
    /**
     * Both come from the default shared preferences. pref is read only in onCreate. Preference is
     * assigned at the end of onCreate and read for the "LN" value "gj-GJ" by list loading, PDF
     * writing and row binding, all of which run after onCreate.
     */
    SharedPreferences pref, Preference;
    ProgressDialog pDialog;
    /**
     * File name typed in the name dialog, trimmed of surrounding spaces.
     */
    String pdftitle;
    LinearLayout llNoHistory;
    RecyclerView rvGroupList;
    GroupMemberAdapter adapter;
    /**
     * One list object shared with every adapter built here and with convertToPdf, so clear() and
     * reloads change it in place.
     */
    List<GroupmemberModel> modelList;
    String groupID, groupNAME;
    RequestQueue queue;
    /**
     * Null until onCreateOptionsMenu runs; getAllGroupMemberList wraps its use in a catch-all.
     */
    MenuItem pdf;
    /**
     * Created fresh on each PDF menu tap, shown once a name is accepted, and dismissed by
     * createPDF.
     */
    ProgressDialog progressDialog;

    /**
     * Writes modelList to the file at the given path as a landscape table and returns true. It
     * returns false if file creation, font loading, the writer or the document throws outside the
     * per-row try.
     */
    private boolean convertToPdf(String pdfPDFName) {
        Document document;

        try {
            File file = new File(pdfPDFName);
            // Only the file is created here; its folder is created in onCreate.
            if (!file.exists()) {
                file.createNewFile();
            }
            // Rotating A4 gives a landscape page.
            document = new Document(PageSize.A4.rotate());
            Font bigBlack = new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.BOLD, BaseColor.BLACK);
            // Gujarati labels and names need a font with those glyphs, loaded from the app's
            // assets with the Unicode Identity-H encoding.
            BaseFont baseFont = BaseFont.createFont("assets/font/shruti.ttf",
                    "Identity-H",
                    false);
            // Used only for Gujarati phrases; English phrases use the default font.
            Font small = new Font(baseFont, 12f);
            Font medium = new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.BOLD,
                    BaseColor.RED);
            Font big = new Font(Font.FontFamily.TIMES_ROMAN, 12f, Font.BOLD,
                    new BaseColor(48, 187, 57));
            // The writer must be bound to the document before open() so that the content added
            // later reaches the file.
            PdfWriter.getInstance(document, new FileOutputStream(file));
            document.open();
            initializeFonts();
            // Three equal relative widths across 100% of the page, so each column is a third of
            // the width.
            PdfPTable table = new PdfPTable(new float[]{10, 10, 10});
            table.setWidthPercentage(100f);
            Phrase h = null;
            PdfPCell c = null;
            // Sum of every printed member's user_count, shown under the table.
            int totalCount = 0;

            // Three members per table row
            for (int i = 0; i < modelList.size(); i++) {
                // Each pass uses up to three list entries: i is advanced twice inside the pass and
                // once by the loop. With 5 members, pass one prints 0, 1 and 2, and pass two
                // prints 3 and 4 and then pads with an empty cell because 5 is not less than 5.
                try {

                    // The language is checked again for each member, which picks both the label
                    // text and the font.
                    if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                        h = new Phrase(("નામ:- " + modelList.get(i).getFirst_name() + "\n\n" + "મોબાઇલ:- " + modelList.get(i).getMobile() + "\n\n" +
                                "સરનામુ:- " + modelList.get(i).getAddress() + "\n\n"), small);
                    } else {
                        h = new Phrase(("Name:- " + modelList.get(i).getFirst_name() + "\n\n" + "Mobile:- " + modelList.get(i).getMobile() + "\n\n" +
                                "Address:- " + modelList.get(i).getAddress() + "\n\n"));
                    }
                    // A getCount() that is empty or not a number adds 0; the member is still
                    // printed.
                    totalCount = totalCount + count(modelList.get(i));
                    c = new PdfPCell(h);
                    c.setBorder(Rectangle.NO_BORDER);
                    c.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(c);
                    // Moves to the second member of the row.
                    i = i + 1;
                    if (i < modelList.size()) {


                        if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                            h = new Phrase(("નામ:- " + modelList.get(i).getFirst_name() + "\n\n" + "મોબાઇલ:- " + modelList.get(i).getMobile() + "\n\n" +
                                    "સરનામુ:- " + modelList.get(i).getAddress() + "\n\n"), small);
                        } else {
                            h = new Phrase(("Name:- " + modelList.get(i).getFirst_name() + "\n\n" + "Mobile:- " + modelList.get(i).getMobile() + "\n\n" +
                                    "Address:- " + modelList.get(i).getAddress() + "\n\n"));
                        }
                        totalCount = totalCount + count(modelList.get(i));
                        c = new PdfPCell(h);
                    } else {
                        // Empty cell that pads the row to three cells when the list runs out.
                        h = new Phrase("");
                        c = new PdfPCell(h);
                    }
                    c.setBorder(Rectangle.NO_BORDER);
                    c.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(c);
                    i = i + 1;
                    if (i < modelList.size()) {

                        if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                            h = new Phrase(("નામ:- " + modelList.get(i).getFirst_name() + "\n\n" + "મોબાઇલ:- " + modelList.get(i).getMobile() + "\n\n" +
                                    "સરનામુ:- " + modelList.get(i).getAddress() + "\n\n"), small);
                        } else {
                            h = new Phrase(("Name:- " + modelList.get(i).getFirst_name() + "\n\n" + "Mobile:- " + modelList.get(i).getMobile() + "\n\n" +
                                    "Address:- " + modelList.get(i).getAddress() + "\n\n"));
                        }
                        totalCount = totalCount + count(modelList.get(i));
                        c = new PdfPCell(h);

                    } else {
                        h = new Phrase("");
                        c = new PdfPCell(h);
                    }
                    c.setBorder(Rectangle.NO_BORDER);
                    c.setHorizontalAlignment(Element.ALIGN_CENTER);
                    table.addCell(c);

                } catch (Exception e) {
                    // An exception in one pass is logged and the loop goes on with the next index,
                    // so the rest of the document is still written.
                    Log.i("errrr", "" + e);
                    e.printStackTrace();
                }
            }
            // Family heads are list entries and members are summed counts. Entries with counts
            // "3", "" and "5" give 3 heads and 8 members.
            Paragraph chunk1 = new Paragraph("Total Family Head : " + modelList.size() + "\n\n Total Members : " + totalCount, bigBlack);
            chunk1.setAlignment(Element.ALIGN_RIGHT);
            chunk1.setSpacingBefore(15f);
            // The table is added before the summary so the totals print below it.
            document.add(table);
            document.add(chunk1);
            // Closing the document finishes writing the file.
            document.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * A member's user_count as a number; one that is empty or not a number counts 0.
     */
    private static int count(GroupmemberModel member) {
        try {
            // "4" gives 4. A null count also gives 0, because parseInt throws
            // NumberFormatException for null.
            return Integer.parseInt(member.getCount());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Reads the target path from "pathPDF", falling back to external storage plus folder plus
     * title plus ".pdf". It then runs convertToPdf on the calling thread, dismisses progressDialog
     * and shows a result dialog. progressDialog must already be set by the PDF menu handler before
     * this runs.
     */
    private void createPDF() {
        SharedPreferences sharedPref = PreferenceManager.
                getDefaultSharedPreferences(this);
        title = sharedPref.getString("title", null);
        folder = sharedPref.getString("folder", "/" + R.string.folder_name + "/pdf/");
        String pdfPDFName = sharedPref.getString("pathPDF",
                Environment.getExternalStorageDirectory() + folder + title + ".pdf");
        MaterialDialog.Builder builder;
        // With folder "/X/pdf/" and title "list", the fallback path is the external storage root
        // followed by "/X/pdf/list.pdf".
        if (convertToPdf(pdfPDFName)) {
            progressDialog.dismiss();
            // autoDismiss is off, so Open and Share leave the dialog showing; only Cancel
            // dismisses it.
            builder = new MaterialDialog.Builder(GroupMemberActivity.this)
                    .title("PDF Created")
                    .content(pdfPDFName)
                    .autoDismiss(false)
                    .positiveText("Open")
                    .negativeText(R.string.cancel)
                    .neutralText(R.string.share)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            // The path is looked up again from preferences the same way as above
                            // rather than taken from the enclosing method.
                            SharedPreferences sharedPref = PreferenceManager.
                                    getDefaultSharedPreferences(GroupMemberActivity.this);
                            folder = sharedPref.getString("folder", "/" + R.string.folder_name + "/pdf/");
                            title = sharedPref.getString("title", null);
                            String pdfPDFName = sharedPref.getString("pathPDF",
                                    Environment.getExternalStorageDirectory() + folder + title + ".pdf");
                            File pdfFile = new File(pdfPDFName);
                            Helper.openFile(GroupMemberActivity.this, pdfFile, "application/pdf", rvGroupList);
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            SharedPreferences sharedPref = PreferenceManager.
                                    getDefaultSharedPreferences(GroupMemberActivity.this);
                            folder = sharedPref.getString("folder", "/" + R.string.folder_name + "/pdf/");
                            title = sharedPref.getString("title", null);
                            String pdfPDFName = sharedPref.getString("pathPDF",
                                    Environment.getExternalStorageDirectory() + folder + title + ".pdf");
                            File file = new File(pdfPDFName);
                            // Sharing happens only when the file is there; otherwise the tap does
                            // nothing.
                            if (file.exists()) {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("application/pdf");

                                share.putExtra(Intent.EXTRA_SUBJECT, title);

                                share.putExtra(Intent.EXTRA_TEXT, title);

                                Uri uri;
                                // From Android M on, the file is shared as a content URI from
                                // FileProvider with authority package name plus ".provider", and
                                // the receiver is granted read access. Older versions get a plain
                                // file URI.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    uri = FileProvider.getUriForFile(GroupMemberActivity.this,
                                            getApplicationContext()
                                                    .getPackageName() + ".provider", file);
                                } else {
                                    uri = Uri.fromFile(file);
                                }
                                share.putExtra(Intent.EXTRA_STREAM, uri);
                                startActivity(Intent.createChooser(share, "file with"));
                            }
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        } else {
            // The failure dialog has only a Cancel button, so its empty onPositive is never
            // reached.
            progressDialog.dismiss();
            builder = new MaterialDialog.Builder(GroupMemberActivity.this)
                    .title("PDF Not Created")
                    .autoDismiss(false)
                    .negativeText(R.string.cancel)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            dialog.dismiss();
                        }

                    });
        }
        builder.build().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.groupmember_menu, menu);
        pdf = menu.findItem(R.id.pdf_);
        if (modelList.size() == 0) {
            pdf.setVisible(false);
        } else {
            pdf.setVisible(true);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation goes back and also hides the soft keyboard if a view has focus.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            View view = getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            pdf.setVisible(true);
        }
        // Builds the progress dialog, stores a default title and path, and opens the name dialog.
        // Generation starts only from that dialog's Add button.
        if (item.getItemId() == R.id.pdf_) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Please wait while exporting data to PDF");
            SharedPreferences sharedPref = PreferenceManager.
                    getDefaultSharedPreferences(GroupMemberActivity.this);
            folder = sharedPref.getString("folder", "/" + R.string.folder_name + "/pdf/");
            // The default name is the group name plus the current time in milliseconds. Group
            // "Family" at 12345 ms gives "Family_12345".
            title = groupNAME + "_" + System.currentTimeMillis();
            // Defaults are stored first; Add overwrites both keys with the typed name.
            sharedPref.edit().putString("title", title)
                    .putString("pathPDF",
                            Environment.getExternalStorageDirectory() + folder + title + ".pdf")
                    .apply();
            new MaterialDialog.Builder(this)
                    .title("PDF Title")
                    .input("Enter PDF Name", title, false, new MaterialDialog.InputCallback() {
                        @Override
                        public void onInput(MaterialDialog dialog, CharSequence input) {

                        }
                    })
                    .autoDismiss(false)
                    .positiveText(R.string.add)
                    .negativeText(R.string.cancel)
                    .neutralText(R.string.date)
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            EditText pdfName = dialog.getInputEditText();
                            pdftitle = pdfName.getText().toString().trim();
                            // An empty or all-space name retitles the dialog and keeps it open.
                            if (pdftitle.equals("")) {
                                dialog.setTitle("Fill PDF Name");
                                pdfName.setText("");
                            } else if (pdftitle != null) {
                                // The typed name "list" with folder "/X/pdf/" maps to
                                // "/X/pdf/list.pdf" under external storage. If that file already
                                // exists, the dialog stays open with "PDF Name Exist".
                                String path = Environment.getExternalStorageDirectory() + folder + pdftitle + ".pdf";
                                File filee = new File(path);
                                if (filee.exists()) {
                                    dialog.setTitle("PDF Name Exist");
                                } else {
                                    // Saves the chosen name and path so that createPDF, and its
                                    // Open and Share buttons, use them.
                                    sharedPref.edit().putString("title", pdftitle)
                                            .putString("pathPDF", Environment.getExternalStorageDirectory() + folder + pdftitle + ".pdf")
                                            .apply();
                                    Handler handler = new Handler();
                                    // createPDF runs 2 s later on the main thread, after
                                    // progressDialog.show() below has already run. createPDF
                                    // dismisses that dialog on both success and failure; a
                                    // screen left by then shows no more dialogs.
                                    handler.postDelayed(new Runnable() {
                                        public void run() {
                                            if (!isDestroyed())
                                                createPDF();
                                        }
                                    }, 2000);
                                    try {
                                        title = sharedPref.getString("title", null);
                                        folder = sharedPref.getString("folder", "/" + R.string.folder_name + "/pdf/");
                                        String pdfPDFName = sharedPref.getString("pathPDF",
                                                Environment.getExternalStorageDirectory() + folder + title + ".pdf");
                                        InputStream in = new FileInputStream(Environment.getExternalStorageDirectory() + "/" + title + ".pdf");
                                        OutputStream out = new FileOutputStream(pdfPDFName);
                                        byte[] buffer = new byte[1024];
                                        int read;
                                        while ((read = in.read(buffer)) != -1) {
                                            out.write(buffer, 0, read);
                                        }
                                        in.close();
                                        out.flush();
                                        out.close();
                                    } catch (Exception e) {
                                    }
                                    // The name dialog closes and the progress dialog shows in the
                                    // same click, before the delayed createPDF dismisses it.
                                    dialog.dismiss();
                                    progressDialog.show();
                                }
                            }
                        }

                        @Override
                        public void onNeutral(MaterialDialog dialog) {
                            // Appends today's date as dd-MM-yyyy straight onto the current text
                            // with no separator, so "list" becomes "list" followed by the date.
                            EditText pdfName = dialog.getInputEditText();
                            Date myDate = new Date();
                            String myFormat = "dd-MM-yyyy";
                            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                            String date = sdf.format(myDate);
                            pdfName.append(date);
                        }

                        @Override
                        public void onNegative(MaterialDialog dialog) {
                            try {
                                progressDialog.cancel();
                            } catch (Exception e) {

                            }
                            dialog.dismiss();
                        }
                    }).build().show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public static final class MyCellEvent implements PdfPCellEvent {

        public MyCellEvent() {
        }

        @Override
        public void cellLayout(PdfPCell cell, Rectangle rect, PdfContentByte[] canvas) {
            PdfContentByte cb = canvas[2];
            cb.setLineDash(0f, 3f, 3f);
            cb.rectangle(rect.getLeft(), rect.getBottom(), rect.getWidth(),
                    rect.getHeight());
            cb.stroke();
        }
    }

    private void initializeFonts() {
        try {
            BaseFont.createFont("Helvetica-Bold", "Cp1252", false);

        } catch (DocumentException | IOException e) {

            e.printStackTrace();

        }
    }

    /**
     * Empties the shared list in place and tells the current adapter, which holds the same list.
     */
    public void clear() {
        modelList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Reloads modelList from the database for groupID and then shows or hides the PDF item to
     * match.
     */
    private void getAllGroupMemberList() {
        clear();
        DataBase db = new DataBase(this);
        db.open();

        Cursor curGroup;
        // "gj-GJ" reads the Gujarati member table; any other value, including the default "-1",
        // reads the English one.
        if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
            // sqlEscapeString quotes the id as an SQL literal, so group id 7 becomes the filter
            // group_ID = '7'.
            curGroup = db.fetch("tbl_member_guj", ("group_ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupID))));
        } else {
            curGroup = db.fetch("tblMember", ("group_ID = " + DatabaseUtils.sqlEscapeString(String.valueOf(groupID))));
        }

        if (curGroup != null) {
            if (curGroup.moveToFirst()) {

                do {
                    // Each row is read by column name into one GroupmemberModel appended to the
                    // shared list.
                    String id = curGroup.getString(curGroup.getColumnIndex("id"));
                    String first_name = curGroup.getString(curGroup.getColumnIndex("first_name"));
                    String mobile = curGroup.getString(curGroup.getColumnIndex("mobile"));
                    String address = curGroup.getString(curGroup.getColumnIndex("address"));
                    String user_type = curGroup.getString(curGroup.getColumnIndex("user_type"));
                    String userCount = curGroup.getString(curGroup.getColumnIndex("user_count"));

                    modelList.add(new GroupmemberModel(id, first_name, mobile, address, user_type, userCount, false));
                } while (curGroup.moveToNext());
                db.close();
                // A new adapter is attached only when at least one row was read. On an empty
                // result the existing adapter keeps the cleared list, which clear() told it of.
                adapter = new GroupMemberAdapter(modelList);
                rvGroupList.setAdapter(adapter);
            }
            curGroup.close();
        }
        db.close();
        try {
            // Keeps the PDF item's visibility in step with the reloaded list.
            if (modelList.size() == 0) {
                pdf.setVisible(false);
            } else {
                pdf.setVisible(true);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds each member to a row with id, name, letter avatar and member count. It keeps the list
     * reference it is given.
     */
    public class GroupMemberAdapter extends RecyclerView.Adapter<GroupMemberAdapter.MyViewHolder> {
        private List<GroupmemberModel> modelList;

        class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView tvID, groupid, tvTotalMemberCount, tvTotolMemberTitle;
            public ImageView ivName;


            MyViewHolder(View view) {
                super(view);
                tvID = view.findViewById(R.id.tvID);
                groupid = view.findViewById(R.id.groupid);
                ivName = view.findViewById(R.id.ivName);
                tvTotalMemberCount = view.findViewById(R.id.tvTotalMemberCount);
                tvTotolMemberTitle = view.findViewById(R.id.tvTotolMemberTitle);
            }
        }

        private GroupMemberAdapter(List<GroupmemberModel> modelList) {
            this.modelList = modelList;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.blood_group_list_item, parent, false);
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {

            // The id is put into a row text view next to the name.
            holder.groupid.setText(modelList.get(position).getId());
            holder.tvID.setText(modelList.get(position).getFirst_name());
            // Letter avatar from the first character of the name
            com.amulyakhare.textdrawable.TextDrawable drawable = com.amulyakhare.textdrawable.TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .endConfig()
                    .buildRound(String.valueOf(modelList.get(position).getFirst_name().charAt(0)), getResources().getColor(R.color.colorPrimary));
            holder.ivName.setImageDrawable(drawable);
            // The count is shown as stored, without parsing, so an empty count shows empty here
            // while the PDF counts it as 0.
            holder.tvTotalMemberCount.setText(String.valueOf(modelList.get(position).getCount()));
            // The "total members" label is fetched in Gujarati or English from the "LN" preference
            // on every bind.
            if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                holder.tvTotolMemberTitle.setText(LocaleHelper.setLocale(GroupMemberActivity.this, "gu").getResources().getString(R.string.total_members));
            } else {
                holder.tvTotolMemberTitle.setText(LocaleHelper.setLocale(GroupMemberActivity.this, "en").getResources().getString(R.string.total_members));
            }
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the toolbar, title, PDF folder, add button and an empty list. Data is loaded
        // later in onResume.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The screen title is taken from Gujarati or English resources depending on "LN".
        if (pref.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
            TextView txtTitle = findViewById(R.id.txt_title);
            txtTitle.setText(LocaleHelper.
                    setLocale(GroupMemberActivity.this, "gu").getResources().getString(R.string.title_activity_group_member));

        } else {
            TextView txtTitle = findViewById(R.id.txt_title);
            txtTitle.setText(LocaleHelper.
                    setLocale(GroupMemberActivity.this, "en").getResources().getString(R.string.title_activity_group_member));
        }
        // "gid" filters the member query and is passed on to the add screen; "gname" starts the
        // default PDF title.
        groupID = getIntent().getStringExtra("gid");
        groupNAME = getIntent().getStringExtra("gname");

        SharedPreferences sharedPref = PreferenceManager.
                getDefaultSharedPreferences(GroupMemberActivity.this);
        // When "folderDef" is set, the stored folder is reset to the default. Like every reader of
        // "folder", this one takes it under external storage.
        if (sharedPref.getBoolean("folderDef", false)) {
            sharedPref.edit().putString("folder", "/" + R.string.folder_name + "/pdf/").apply();
        }
        folder = sharedPref.getString("folder", "/" + R.string.folder_name + "/pdf/");
        // Creates the PDF folder under external storage, with any parent folders, so convertToPdf
        // can create files in it.
        File folderx = new File(Environment.getExternalStorageDirectory() + folder);
        if (!folderx.exists()) {
            folderx.mkdirs();
        }
        FloatingActionButton fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen for this group; the new member shows up when onResume
                // reloads the list.
                Intent intent = new Intent(GroupMemberActivity.this, AddGroupMemberActivity.class);
                intent.putExtra(AModel.MID, groupID);
                startActivity(intent);
            }
        });

        queue = Helper.requestQueue(this);
        llNoHistory = findViewById(R.id.llNoHistory);

        rvGroupList = findViewById(R.id.rvGroupmemberList);
        // The list and first adapter start empty; getAllGroupMemberList fills the same list.
        modelList = new ArrayList<>();
        adapter = new GroupMemberAdapter(modelList);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        rvGroupList.setLayoutManager(mLayoutManager);
        rvGroupList.setItemAnimator(new DefaultItemAnimator());
        rvGroupList.setAdapter(adapter);
        rvGroupList.setHasFixedSize(true);

        rvGroupList.addOnItemTouchListener(new RecyclerTouchListener(this, rvGroupList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

        // Must be set here, before onResume, because list loading and row binding read it.
        Preference = PreferenceManager.getDefaultSharedPreferences(this);


    }

    @Override
    protected void onResume() {
        // Reloads on every resume so changes made on other screens appear when the user returns.
        getAllGroupMemberList();
        super.onResume();
    }
}
