/*
 * Shows the groups saved in a local database as a list and lets the user add, rename or delete
 * them. onCreateView sets up the shared collapsing toolbar and the RecyclerView, reads the default
 * preferences, then calls getAllGroupList. That method picks the member table from the "LN"
 * language setting and rebuilds the adapter from DataBase.fetchGroup. Tapping a row opens
 * GroupMemberActivity with that group's id and name, and a long press opens an edit dialog that
 * renames the group or, after a confirmation, deletes it together with its members. Each add,
 * rename or delete writes to the database and then reloads the whole list through getAllGroupList.
 */
package com.jalledor.godhaniparivar.fragment;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.amulyakhare.textdrawable.TextDrawable;
import com.android.volley.RequestQueue;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.GroupMemberActivity;
import com.jalledor.godhaniparivar.activity.MainActivity;
import com.jalledor.godhaniparivar.database.DataBase;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.GroupModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.LocaleHelper;
import com.jalledor.godhaniparivar.other.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.List;

public class GroupFragment extends Fragment {

    private static final String TAG = "GroupFragment";
    /**
     * Static, so it is shared by every instance of this fragment, and it is replaced by a new
     * adapter on each reload that returns data.
     */
    static GroupAdapter adp;
    List<GroupModel> modelList;
    SharedPreferences pref;
    RequestQueue queue;
    LinearLayout llNoHistory;
    ProgressDialog pDialog;
    RecyclerView rvGroupList;
    /**
     * Read for the "LN" key both when loading and when binding rows, so it must be assigned before
     * getAllGroupList runs or any row is bound.
     */
    SharedPreferences Preference;

    /**
     * Walks every row of tblGroup and compares the second column case-insensitively, so "family"
     * matches a stored "Family". The cursor and the database are closed on the early match return
     * and again after a full scan. A null cursor or an empty table gives false.
     */
    private Boolean checkdb_group(String group_name) {
        DataBase dataBase = new DataBase(getActivity());
        dataBase.open();
        Cursor c = dataBase.fetchAll("tblGroup");
        if (c != null && c.moveToFirst()) {
            do {
                if (c.getString(1).equalsIgnoreCase(group_name)) {
                    c.close();
                    dataBase.close();
                    return true;
                }
            } while (c.moveToNext());
        }
        if (c != null)
            c.close();
        dataBase.close();
        return false;
    }

    /**
     * Empties the current list in place, then asks fetchGroup for the groups, passing the member
     * table that matches the chosen language.
     */
    private void getAllGroupList() {
        clear();
        DataBase dataBase = new DataBase(getActivity());
        dataBase.open();
        String table;
        // Only the exact tag "gj-GJ", ignoring case, selects the Gujarati member table. Any other
        // value, including the "-1" default when the key was never saved, selects tblMember.
        if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
            table = "tbl_member_guj";

        } else {
            table = "tblMember";
        }
        modelList = dataBase.fetchGroup(table);
        // The adapter is rebuilt and attached only when fetchGroup returns a list. On null, the
        // adapter already attached keeps the list that clear() just emptied.
        if (modelList != null) {
            adp = new GroupAdapter(modelList, getActivity());
            rvGroupList.setAdapter(adp);
        }
        dataBase.close();
    }

    /**
     * Binds each GroupModel to a row with a letter badge, the group name, a hidden id holder and a
     * member count. Long-press editing is wired up here for each bound row.
     */
    public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.MyViewHolder> {
        private List<GroupModel> modelList;
        Context cntx;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvID, groupid, tvTotalMemberCount, tvTotolMemberTitle;
            ImageView ivName;
            CardView crd_main;

            MyViewHolder(View view) {
                super(view);
                tvID = view.findViewById(R.id.tvID);
                groupid = view.findViewById(R.id.groupid);
                ivName = view.findViewById(R.id.ivName);
                tvTotalMemberCount = view.findViewById(R.id.tvTotalMemberCount);
                tvTotolMemberTitle = view.findViewById(R.id.tvTotolMemberTitle);
                crd_main = view.findViewById(R.id.crd_main);
            }
        }

        private GroupAdapter(List<GroupModel> modelList, Context cntx) {
            this.modelList = modelList;
            this.cntx = cntx;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_group_list_item, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, int position) {
            // The id stored in the groupid view is what the tap, rename and delete handlers later
            // read back, instead of looking the group up in modelList again.
            holder.groupid.setText(modelList.get(position).getId());
            holder.tvID.setText(modelList.get(position).getName());

            // The first character of the name becomes a round badge in the primary colour. For
            // "Godhani" the badge shows "G".
            TextDrawable drawable_group = TextDrawable.builder()
                    .beginConfig()
                    .textColor(Color.WHITE)
                    .endConfig()
                    .buildRound(String.valueOf(modelList.get(position).getName().charAt(0)), getResources().getColor(R.color.colorPrimary));

            holder.ivName.setImageDrawable(drawable_group);

            holder.tvTotalMemberCount.setText(String.valueOf(modelList.get(position).getCount()));
            // The label language follows the same "LN" setting, so Gujarati rows get the "gu"
            // string and all others get "en".
            if (Preference.getString("LN", "-1").equalsIgnoreCase("gj-GJ")) {
                holder.tvTotolMemberTitle.setText(LocaleHelper.setLocale(getActivity(), "gu").getResources().getString(R.string.total_members));
            } else {
                holder.tvTotolMemberTitle.setText(LocaleHelper.setLocale(getActivity(), "en").getResources().getString(R.string.total_members));
            }
            // Reads the row's name and id from the holder views when the press happens, so the
            // dialogs act on whatever group is bound to this holder at that moment.
            holder.crd_main.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(cntx);
                    alert.setTitle(holder.tvID.getText().toString());
                    Log.i("title", "" + holder.tvID.getText().toString());
                    // The menu offers a single item, "Edit", so a tap on it arrives with which
                    // equal to 0.
                    alert.setItems(new String[]{"Edit"}, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0: {

                                    String s = holder.tvID.getText().toString();
                                    dialog.dismiss();

                                    // Opens a dialog pre-filled with the current name.
                                    // autoDismiss(false) keeps it open after a button press, so
                                    // each callback must dismiss it itself, which lets validation
                                    // errors show without closing it.
                                    new MaterialDialog.Builder(getActivity())
                                            .title(R.string.add_group)
                                            .input(getString(R.string.enter_group), s, false, new MaterialDialog.InputCallback() {
                                                @Override
                                                public void onInput(MaterialDialog dialog, CharSequence input) {

                                                }
                                            }).autoDismiss(false).positiveText(R.string.add).negativeText(R.string.cancel).neutralText("Delete").neutralColor(Color.parseColor("#F44336")).callback(new MaterialDialog.ButtonCallback() {

                                        @Override
                                        public void onNegative(MaterialDialog dialog) {
                                            dialog.dismiss();
                                        }


                                        @Override
                                        public void onNeutral(MaterialDialog dialog) {

                                            // The name is captured before dismissing so the
                                            // confirmation dialog can use it as its title.
                                            final String title = holder.tvID.getText().toString();
                                            dialog.dismiss();
                                            new MaterialDialog.Builder(getActivity())
                                                    .title(title)
                                                    .content("Are you sure want to delete this group permanently?")
                                                    .positiveText("Yes").negativeText(R.string.cancel).callback(new MaterialDialog.ButtonCallback() {

                                                @Override
                                                public void onPositive(MaterialDialog dialc) {
                                                    DataBase helper = new DataBase(getActivity());
                                                    helper.open();
                                                    // Removes the group row and then its members from
                                                    // both member tables, all matched on the same
                                                    // Group_ID.
                                                    Boolean result = helper.delete("tblGroup", "Group_ID = '" + holder.groupid.getText().toString() + "'", null);
                                                    helper.delete("tblMember", "Group_ID = '" + holder.groupid.getText().toString() + "'", null);
                                                    helper.delete("tbl_member_guj", "Group_ID = '" + holder.groupid.getText().toString() + "'", null);
                                                    helper.close();
                                                    // Only the result of the tblGroup delete decides
                                                    // whether the list is reloaded. The dialog is
                                                    // dismissed either way.
                                                    if (result) {
                                                        dialc.dismiss();
                                                        getAllGroupList();
                                                    } else {
                                                        dialc.dismiss();
                                                    }


                                                    super.onPositive(dialc);
                                                }
                                            }).show();
                                            super.onNeutral(dialog);
                                        }

                                        @Override
                                        public void onPositive(MaterialDialog dialog) {

                                            EditText mEtNote = dialog.getInputEditText();
                                            // Leading and trailing spaces are trimmed and every
                                            // apostrophe is removed before the name is validated
                                            // or stored.
                                            String group_name = mEtNote.getText().toString().trim().replace("'", "");

                                            // A name that is blank after trimming keeps the dialog
                                            // open, swaps in the error title and clears the field.
                                            if (group_name.equals("")) {
                                                dialog.setTitle(R.string.group_eror);
                                                mEtNote.setText("");
                                                return;
                                            } else if (group_name == null) {
                                                return;
                                            } else if (checkdb_group(group_name)) {
                                                dialog.getListView();
                                                // A name that matches an existing group, ignoring
                                                // case, is rejected the same way. The check scans
                                                // all groups, including the one being edited.
                                                dialog.setTitle(R.string.group_error);
                                                mEtNote.setText("");
                                            } else {
                                                // The first letter is upper-cased and the rest
                                                // lower-cased. For example " blood's GROUP " becomes
                                                // "bloods GROUP" after trimming and stripping, and
                                                // is stored as "Bloods group".
                                                group_name = group_name.substring(0, 1)
                                                        .toUpperCase() + group_name.substring(1).toLowerCase();
                                                DataBase helper = new DataBase(getActivity());
                                                helper.open();
                                                ContentValues v = new ContentValues();
                                                v.put("group_Name", group_name);
                                                // Only the group_Name column of the row with this
                                                // holder's Group_ID changes. The dialog is closed
                                                // only after the write, and then the list is
                                                // reloaded.
                                                helper.update("tblGroup", v, "Group_ID='" + holder.groupid.getText().toString() + "'");
                                                helper.close();
                                                dialog.dismiss();
                                                getAllGroupList();
                                            }

                                        }
                                    }).build().show();

                                }
                                break;
                                case 1: {
                                    String s = holder.tvID.getText().toString();
                                    DataBase helper = new DataBase(getActivity());
                                    helper.open();
                                    Boolean result = helper.delete("tblGroup", "Group_ID = '" + holder.groupid.getText().toString() + "'", null);
                                    helper.delete("tblMember", "Group_ID = '" + holder.groupid.getText().toString() + "'", null);
                                    helper.delete("tbl_member_guj", "Group_ID = '" + holder.groupid.getText().toString() + "'", null);
                                    helper.close();
                                    if (result) {
                                        dialog.dismiss();
                                        getAllGroupList();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                                default:
                                    break;
                            }
                        }
                    });
                    alert.create().show();
                    return false;
                }
            });
        }

        @Override
        public int getItemCount() {
            return (modelList.size());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_group, container, false);
        // Raised while this fragment's view exists and lowered again in onDestroyView.
        AModel.isFirst = true;
        queue = Helper.requestQueue(getActivity());
        pref = PreferenceManager.getDefaultSharedPreferences(getActivity()
        );
        // Makes the shared toolbar scroll away with the content until it is collapsed, and shows
        // white title text only in the collapsed state.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) MainActivity.collapsingToolbarLayout.getLayoutParams();

        params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL |
                AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
        MainActivity.collapsingToolbarLayout.setLayoutParams(params);
        // A transparent expanded title is only visible once the toolbar collapses.
        MainActivity.collapsingToolbarLayout.setExpandedTitleColor(Color.TRANSPARENT);
        MainActivity.collapsingToolbarLayout.setCollapsedTitleTextColor(Color.WHITE);

        //set notification bar color
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // status bar color
            Window window = getActivity().getWindow();

            // let the window draw the system bar backgrounds
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        MainActivity.collapsingToolbarLayout.setContentScrimColor(getResources().getColor(R.color.colorPrimary));
        // Starts this screen with the app bar collapsed.
        MainActivity.appbar.setExpanded(false);
        llNoHistory = view.findViewById(R.id.llNoHistory);
        rvGroupList = view.findViewById(R.id.rvGroupList);

        // An empty list and adapter are attached first so the RecyclerView has an adapter before
        // getAllGroupList replaces it with loaded data.
        modelList = new ArrayList<>();
        adp = new GroupAdapter(modelList, getActivity());

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        rvGroupList.setLayoutManager(mLayoutManager);
        rvGroupList.setItemAnimator(new DefaultItemAnimator());
        rvGroupList.setAdapter(adp);
        rvGroupList.setHasFixedSize(true);

        // A tap reads the id and name from the tapped row's own views and passes them to
        // GroupMemberActivity as the "gid" and "gname" extras.
        rvGroupList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvGroupList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, final int position) {
                TextView tvSelectedBloodGroupId, tvName;
                tvSelectedBloodGroupId = view.findViewById(R.id.groupid);
                tvName = view.findViewById(R.id.tvID);
                Intent intentGroups = new Intent(getActivity(), GroupMemberActivity.class);
                intentGroups.putExtra("gid", tvSelectedBloodGroupId.getText().toString());
                intentGroups.putExtra("gname", tvName.getText().toString());
                startActivity(intentGroups);
            }

            @Override
            public void onLongClick(View view, final int position) {

            }
        }));

        // Must come before getAllGroupList, which reads it to choose the member table.
        Preference = PreferenceManager.getDefaultSharedPreferences(getActivity());
        getAllGroupList();
        FloatingActionButton floatingActionButton = view.findViewById(R.id.floatingActionButton);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add dialog starts empty and uses the same autoDismiss(false) setup as the
                // edit dialog, so only a valid save or Cancel closes it.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.add_group)
                        .input(getString(R.string.enter_group), "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        }).autoDismiss(false).positiveText(R.string.add).negativeText(R.string.cancel).callback(new MaterialDialog.ButtonCallback() {

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onPositive(MaterialDialog dialog) {

                        EditText mEtNote = dialog.getInputEditText();
                        // Applies the same trimming, apostrophe removal, empty check and duplicate
                        // check as renaming before anything is written.
                        String group_name = mEtNote.getText().toString().trim().replace("'", "");

                        if (group_name.equals("")) {
                            dialog.setTitle(R.string.group_eror);
                            mEtNote.setText("");
                            return;
                        } else if (group_name == null) {
                            return;
                        } else if (checkdb_group(group_name)) {
                            dialog.getListView();
                            dialog.setTitle(R.string.group_error);
                            mEtNote.setText("");
                        } else {
                            // Capitalised the same way as a rename, so "  new FAMILY" is stored as
                            // "New family".
                            group_name = group_name.substring(0, 1)
                                    .toUpperCase() + group_name.substring(1).toLowerCase();
                            DataBase helper = new DataBase(getActivity());
                            helper.open();
                            ContentValues v = new ContentValues();
                            v.put("group_Name", group_name);
                            // Inserts a row with only group_Name set. The Group_ID that rows and
                            // taps later rely on comes from the stored row when the list is
                            // reloaded.
                            helper.insert("tblGroup", v);
                            helper.close();
                            dialog.dismiss();
                            getAllGroupList();
                        }

                    }
                }).build().show();
            }
        });
        return view;
    }

    /**
     * Clears the list object in place, and the currently attached adapter also holds that same
     * object.
     */
    public void clear() {
        modelList.clear();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Lowers the flag that onCreateView raised, so it is true only while this fragment's view
        // is alive.
        AModel.isFirst = false;
    }
}
