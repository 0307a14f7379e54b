/*
 * Shows each MyJOBResponse in the list as a row of the job_list_item layout. getCount and getItem
 * read the list directly, and getItemId returns the position. getView reuses convertView when
 * given and looks up the child views into a fresh ViewHolder. It then sets name, birth date,
 * phone, email, address and experience text, and loads the image through Picasso. Unlike the bio
 * adapter, nothing here catches exceptions from filling the row, so they reach the caller.
 */
package com.jalledor.godhaniparivar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.squareup.picasso.Picasso;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.MyJOBResponse;

import java.util.List;

public class MyJobsAdapter extends BaseAdapter {

    Context ctx;
    List<MyJOBResponse> mlist = null;
    View itemView;
    SwipeMenuListView mListView;

    ViewHolder holder;

    public MyJobsAdapter(Context context, List<MyJOBResponse> list, SwipeMenuListView mListView) {
        ctx = context;
        this.mlist = list;
        this.mListView = mListView;
    }

    @Override
    public int getCount() {
        return this.mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {
            itemView = inflater.inflate(R.layout.job_list_item, null);
        } else {
            itemView = convertView;
        }
        // A new holder is built on every call, so every lookup below is repeated for each row
        // shown.
        holder = new ViewHolder();



            holder.tv_id = itemView.findViewById(R.id.txt_id);

            holder.tv_name = itemView.findViewById(R.id.tv_name_filtjob);

            holder.tv_bdate = itemView.findViewById(R.id.tv_bdate_filtjob);

            holder.tv_phone = itemView.findViewById(R.id.tv_cur_phone_filtjob);

            holder.tv_cur_email_filtjob = itemView.findViewById(R.id.tv_cur_email_filtjob);

            holder.tv_cur_add_filtjob = itemView.findViewById(R.id.tv_cur_add_filtjob);

            holder.tv_cur_exp_filtjob = itemView.findViewById(R.id.tv_cur_exp_filtjob);

            holder.img_photo = itemView.findViewById(R.id.profile_image);

            MyJOBResponse job = this.mlist.get(position);

            // The name gets a " : " prefix and the other fields a single space; a null field shows
            // as the text "null", e.g. " null" for a missing phone.
            holder.tv_name.setText(" : " + this.mlist.get(position).getName());
            holder.tv_bdate.setText(" "+job.getBidate());
            holder.tv_phone.setText(" "+job.getPhone());
            holder.tv_cur_email_filtjob.setText(" "+job.getEmail());
            holder.tv_cur_add_filtjob.setText(" "+job.getAddress());
            holder.tv_cur_exp_filtjob.setText(" "+job.getExper());


            // A null image shows the user drawable, and no earlier load for this recycled view
            // lands on it.
            if (job.getImg() != null) {

                try {
                    // The URL is the AModel.jobLink_image prefix followed by the image name; the
                    // user drawable shows while loading and on failure.
                    Picasso.with(ctx).load(AModel.jobLink_image + job.getImg()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.img_photo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Picasso.with(ctx).cancelRequest(holder.img_photo);
                holder.img_photo.setImageResource(R.drawable.user);
            }

        // A recycled view has had every field and the image overwritten above, so no data from its
        // previous row remains.
        return itemView;
    }

    /**
     * Groups the row's child views looked up in getView.
     */
    static class ViewHolder {

        LinearLayout lyout_more;
        TextView tv_id, tv_name, tv_bdate, tv_phone, tv_cur_email_filtjob,tv_cur_add_filtjob,tv_cur_exp_filtjob;

        TextView tv_edit;
        TextView tv_delete;
        public View view;
        ImageView img_photo;
        MyJOBResponse filterDatas = null;
    }
}
