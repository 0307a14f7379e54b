/*
 * Shows job records in a RecyclerView, one job_list_item row per record. The constructor keeps the
 * caller's list and a private copy of it. onCreateViewHolder inflates a row, and onBindViewHolder
 * fills that holder's text views and photo from the record at the given position. Tapping a card
 * stores the record in the static Helper.myJOBResponse and opens ViewJobActivity. Tapping the
 * phone text passes it to Helper.job_phone_click when a handler is set.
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

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.ViewJobActivity;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyJOBResponse;

import java.util.ArrayList;
import java.util.List;

public class JobFilterAdapter extends RecyclerView.Adapter<JobFilterAdapter.MyViewHolder> {
    /**
     * Holds the row view from the latest onCreateViewHolder call; each call overwrites it.
     */
    View itemView;
    Context mcontext;
    /**
     * These adapter-level views are never bound; onBindViewHolder writes only to the views held by
     * each MyViewHolder.
     */
    TextView tv_id, tv_title, txt_more;
    TextView tv_bdate, tv_bgroup, tv_bplace, tv_btype, tv_cast, tv_edu, tv_gender, tv_height, tv_occu, tv_weight;
    MyJOBResponse filterData;
    /**
     * mfilterJobData is the caller's list and the one every read goes through. mfilterJobDataList
     * is a copy taken in the constructor, and setFilterData does not touch it.
     */
    List<MyJOBResponse> mfilterJobData,mfilterJobDataList;
    ProgressDialog progressDialog;

    public static class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView tv_id, tv_title;
        MyJOBResponse filterDatas = null;
        ImageView img_photo;
        TextView tv_name_filtjob;
        TextView tv_bdate_filtjob;
        TextView tv_cur_phone_filtjob;
        TextView tv_cur_email_filtjob;
        TextView tv_cur_add_filtjob;
        TextView tv_cur_exp_filtjob;
        TextView txt_more;
        CardView card_main;
        LinearLayout lyout_more;

        public MyViewHolder(View v) {
            super(v);
            view = v;
            tv_id = view.findViewById(R.id.txt_id);
            tv_title = view.findViewById(R.id.tv_name);
            tv_name_filtjob=view.findViewById(R.id.tv_name_filtjob);
            tv_bdate_filtjob=view.findViewById(R.id.tv_bdate_filtjob);
            tv_cur_phone_filtjob=view.findViewById(R.id.tv_cur_phone_filtjob);
            tv_cur_email_filtjob=view.findViewById(R.id.tv_cur_email_filtjob);
            tv_cur_add_filtjob=view.findViewById(R.id.tv_cur_add_filtjob);
            tv_cur_exp_filtjob=view.findViewById(R.id.tv_cur_exp_filtjob);
            txt_more = view.findViewById(R.id.tv_more);
            lyout_more = view.findViewById(R.id.lyout_more);
            img_photo = v.findViewById(R.id.profile_image);
            card_main = v.findViewById(R.id.card_main);


        }

        public void setFilterDatas(MyJOBResponse filterDatas) {
            this.filterDatas = filterDatas;
        }
    }

    /**
     * Item count and binding read myJOBResponse by reference, so caller changes show once the
     * adapter is notified. The dialog gets a title and cannot be cancelled by the user.
     */
    public JobFilterAdapter(Context context, List<MyJOBResponse> myJOBResponse) {
        this.mcontext = context;
        this.mfilterJobData=myJOBResponse;
        mfilterJobDataList = new ArrayList<>();
        mfilterJobDataList.addAll(mfilterJobData);

        progressDialog = new ProgressDialog(mcontext);
        progressDialog.setTitle("Loading..");
        progressDialog.setCancelable(false);
    }


    @Override
    public JobFilterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.job_list_item, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return mfilterJobData.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MyJOBResponse filterData = mfilterJobData.get(position);
        // A non-recyclable holder is not reused for other positions, so the texts and listeners
        // set below never carry over into another row.
        holder.setIsRecyclable(false);
        // Concatenation turns a null field into text, so a record with no name shows " : null"
        // rather than failing.
        holder.tv_name_filtjob.setText( " : "+filterData.getName());
        holder.tv_bdate_filtjob.setText( " "+filterData.getBidate());
        holder.tv_cur_phone_filtjob.setText(" "+filterData.getPhone());
        holder.tv_cur_email_filtjob.setText(" "+filterData.getEmail());
        holder.tv_cur_add_filtjob.setText(" "+filterData.getAddress());
        holder.tv_cur_exp_filtjob.setText(" "+filterData.getExper());
        // With no image name the load is skipped and the view keeps the layout's image. Otherwise
        // the URL is AModel.jobLink_image followed by the name, with the user drawable shown while
        // loading and on failure.
        if (filterData.getImg() != null) {
            try {
                Picasso.with(mcontext).load(AModel.jobLink_image + filterData.getImg()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.img_photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        holder.card_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent carries no extras, so the record reaches the next screen only through
                // this static field and must be assigned before startActivity.
                Helper.myJOBResponse = filterData;
                mcontext.startActivity(new Intent(mcontext, ViewJobActivity.class));
            }
        });
        holder.tv_cur_phone_filtjob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no handler registered, the tap does nothing. The number is read back from
                // the view, so it keeps the space added above: a phone of "12345" is passed on as
                // " 12345".
                if (Helper.job_phone_click != null) {
                    Helper.job_phone_click.CallPhone(holder.tv_cur_phone_filtjob.getText().toString());
                }
            }
        });

        holder.setFilterDatas(filterData);
    }

    /**
     * Only swaps the reference. The caller must notify the adapter for rows to redraw, and
     * mfilterJobDataList keeps the constructor's copy.
     */
    public void setFilterData(List<MyJOBResponse> mfilterJobData) {
        this.mfilterJobData = mfilterJobData;
    }

}
