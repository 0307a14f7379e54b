/*
 * Shows marriage bio records in a RecyclerView using the mrg_list_iem row layout. onBindViewHolder
 * copies each record into the holder's text views, turning the gender and business type codes into
 * words, and loads the photo. It also wires two taps. The More/Less text toggles an extra details
 * section. The main layout stores the record in Helper.myBioResponse and opens ViewBioActivity.
 * setFilterData swaps the list that getItemCount and binding read, while the constructor also
 * keeps a copy of the first list.
 */
package com.jalledor.godhaniparivar.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.ViewBioActivity;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyBioResponse;

import java.util.ArrayList;
import java.util.List;

public class MerriageFilterAdapter extends RecyclerView.Adapter<MerriageFilterAdapter.MyViewHolder> {
    View itemView;
    private Context mContext;
    MyBioResponse filterData;
    /**
     * filters is the caller's list and the one all reads use. filterDataList is a copy taken in
     * the constructor.
     */
    private List<MyBioResponse> filters,filterDataList;
    ProgressDialog progressDialog;


    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView tv_id, tv_title, tv_bdate, tv_gender, tv_bplace, tv_height, tv_weight, tv_bgroup, tv_occu, tv_edu, tv_btype, tv_cast;
        MyBioResponse filterDatas = null;
        ImageView img_photo;
        TextView txt_more;
        /**
         * card_main is the LinearLayout found by id lyout_main, not a CardView.
         */
        LinearLayout lyout_more, card_main;

        public MyViewHolder(View v) {
            super(v);
            view = v;
            tv_id = view.findViewById(R.id.txt_id);
            tv_title = view.findViewById(R.id.tv_name);
            tv_bdate = view.findViewById(R.id.tv_bdate);
            tv_gender = view.findViewById(R.id.tv_gender);
            tv_bplace = view.findViewById(R.id.tv_bplace);
            tv_height = view.findViewById(R.id.tv_height);
            tv_weight = view.findViewById(R.id.tv_weight);
            tv_bgroup = view.findViewById(R.id.tv_bgroup);
            tv_occu = view.findViewById(R.id.tv_occu);
            tv_edu = view.findViewById(R.id.tv_edu);
            tv_btype = view.findViewById(R.id.tv_btype);
            tv_cast = view.findViewById(R.id.tv_cast);
            txt_more = view.findViewById(R.id.tv_more);
            lyout_more = view.findViewById(R.id.lyout_more);
            // This layout is the tap target that opens the full bio.
            card_main =  view.findViewById(R.id.lyout_main);
            img_photo = v.findViewById(R.id.profile_image);
        }

        public void setFilterDatas(MyBioResponse filterDatas) {
            this.filterDatas = filterDatas;
        }
    }

    /**
     * Keeps mrgResponse by reference and snapshots it into filterDataList. The dialog gets a title
     * and cannot be cancelled by the user.
     */
    public MerriageFilterAdapter(Context context, List<MyBioResponse> mrgResponse) {
        this.mContext = context;
        this.filters=mrgResponse;
        filterDataList = new ArrayList<>();
        filterDataList.addAll(filters);

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Loading..");
        progressDialog.setCancelable(false);
    }


    @Override
    public MerriageFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mrg_list_iem, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return filters.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MyBioResponse filterData = filters.get(position);
        // A non-recyclable holder is not reused for other positions, so each row's texts and
        // listeners stay with the record they were bound to.
        holder.setIsRecyclable(false);
        // Concatenation turns a null field into text, so a missing name shows " : null".
        holder.tv_title.setText(" : " + filterData.getName());
        holder.tv_bdate.setText(" " + filterData.getBirthdate());
        // Any code other than "m" or "M" shows Female. For example, "M" gives Male, while "F" or
        // "x" give Female.
        holder.tv_gender.setText(filterData.getGender().equalsIgnoreCase("m") ? "Male" : "Female");
        holder.tv_height.setText(" " + filterData.getHeight());
        holder.tv_weight.setText(" " + filterData.getWeight());
        holder.tv_bplace.setText(" " + filterData.getBirth_place());
        holder.tv_bgroup.setText(" " + filterData.getBlood_group());
        holder.tv_edu.setText(" " + filterData.getEducation());
        holder.tv_occu.setText(" " + filterData.getOccupation());
        // Only J, P and G are mapped. Any other code sets no text, so the view keeps what the
        // layout inflated it with.
        switch (filterData.getBusiness_type()) {
            case "J":
                holder.tv_btype.setText("Job");
                break;
            case "P":
                holder.tv_btype.setText("Private");
                break;
            case "G":
                holder.tv_btype.setText("Government");
                break;
        }

        holder.tv_cast.setText(" " + filterData.getCast());
        // Loading is skipped when there is no photo name. Otherwise the URL is AModel.mrg_image
        // plus the name, with the user drawable as placeholder and error image.
        if (filterData.getPhoto() != null) {
            try {
                Picasso.with(mContext).load(AModel.mrg_image + filterData.getPhoto()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.img_photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the details section. When it is visible it becomes gone and the label
                // reads "More"; in any other state it becomes visible and the label reads "Less".
                // The starting state comes from the layout.
                if (holder.lyout_more.getVisibility() == View.VISIBLE) {
                    holder.txt_more.setText("More");
                    holder.lyout_more.setVisibility(View.GONE);
                } else {
                    holder.txt_more.setText("Less");
                    holder.lyout_more.setVisibility(View.VISIBLE);
                }
            }
        });

        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent has no extras, so the record reaches the next screen only through
                // this static field, which is set before startActivity.
                Helper.myBioResponse = filterData;
                mContext.startActivity(new Intent(mContext, ViewBioActivity.class));
            }
        });

        holder.setFilterDatas(filterData);
    }


    /**
     * Replaces the reference only. The caller must notify the adapter for rows to change, and
     * filterDataList keeps the constructor's copy.
     */
    public void setFilterData(List<MyBioResponse> filterDatas) {
        this.filters = filterDatas;
    }
}
