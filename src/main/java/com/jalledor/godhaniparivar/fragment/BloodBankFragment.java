/*
 * loadList attaches a tap listener to rvList and posts an empty form to AModel.sBG. The reply
 * replaces modelList with each group's id and totalMember and sets a new BloodGroupAdapter, which
 * reads modelList directly. Tapping a row posts that row's id as "blood_group", with the language,
 * to AModel.sUD. The reply becomes DonorModel entries shown in a dialog titled with the group,
 * where choosing one opens the dialer with its number.
 */
package com.jalledor.godhaniparivar.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.BloodGroupModel;
import com.jalledor.godhaniparivar.other.DonorModel;
import com.jalledor.godhaniparivar.other.LocaleHelper;
import com.jalledor.godhaniparivar.other.RecyclerTouchListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blood groups with their member counts; a tap lists the group's donors, and a tap on a donor
 * dials the number.
 */
public class BloodBankFragment extends SectionFragment {

    /**
     * Empty until the first reply, and both tap positions and the adapter index this same list.
     */
    List<BloodGroupModel> modelList = new ArrayList<>();

    @Override
    void loadList() {
        // The listener is attached before any rows exist, so taps only arrive once the adapter has
        // rows.
        rvList.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), rvList, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                loadDonors(modelList.get(position).getId());
            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
        sendRequestToserver(AModel.sBG, new HashMap<String, String>(), new ListListener() {
            @Override
            public void onList(JSONArray list) throws JSONException {
                // A fresh list is built on each reply, so a repeated reply does not append to
                // older rows; a missing key throws, and the caught exception drops the whole list.
                modelList = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    modelList.add(new BloodGroupModel(object.getString("id"), object.getInt("totalMember")));
                }
                rvList.setAdapter(new BloodGroupAdapter());
            }
        });
    }

    private void loadDonors(final String bloodGroup) {
        Map<String, String> params = new HashMap<>();
        params.put("blood_group", bloodGroup);
        params.put("lang", lang());
        sendRequestToserver(AModel.sUD, params, new ListListener() {
            @Override
            public void onList(JSONArray list) throws JSONException {
                final List<DonorModel> donors = new ArrayList<>();
                // items is filled at the same index as donors, so the dialog's which picks the
                // matching donor: the third line shown dials donors.get(2).
                String[] items = new String[list.length()];
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    donors.add(new DonorModel(object.getInt("id"), object.getString("donorName"), object.getString("donorNumber")));
                    // Each dialog line is the name, a line break, then the number.
                    items[i] = donors.get(i).getDonorName() + "\n" + donors.get(i).getDonorNumber();
                }
                new AlertDialog.Builder(getActivity()).setTitle(bloodGroup).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL only fills in the dialer, so no call permission is needed;
                        // the number is used untrimmed.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + donors.get(which).getDonorNumber())));
                    }
                }).show();
            }
        });
    }

    /**
     * An inner class, so it reads the fragment's current modelList and lang().
     */
    class BloodGroupAdapter extends RecyclerView.Adapter<BloodGroupAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tvID, tvTotalMemberCount, tvTotolMemberTitle;

            MyViewHolder(View view) {
                super(view);
                tvID = view.findViewById(R.id.tvID);
                tvTotalMemberCount = view.findViewById(R.id.tvTotalMemberCount);
                tvTotolMemberTitle = view.findViewById(R.id.tvTotolMemberTitle);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_group_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            holder.tvID.setText(modelList.get(position).getId());
            holder.tvTotalMemberCount.setText(String.valueOf(modelList.get(position).getTotalMember()));
            // Builds a context in the saved language on each bind, so the label follows the app's
            // language rather than the device's.
            holder.tvTotolMemberTitle.setText(LocaleHelper.setLocale(getActivity(), lang()).getResources().getString(R.string.total_members));
        }

        @Override
        public int getItemCount() {
            return modelList.size();
        }
    }
}
