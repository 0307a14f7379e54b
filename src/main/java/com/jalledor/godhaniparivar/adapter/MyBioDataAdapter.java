/*
 * Shows each MyBioResponse in the list as a row of the my_bio_activity_item layout. getCount and
 * getItem read the list directly, and getItemId returns the position. getView reuses convertView
 * when one is given, then looks up every child view into a fresh ViewHolder and fills the text
 * fields from the record. It also loads the photo through Picasso and wires a More/Less toggle.
 * The itemView and holder fields are overwritten on each getView call, so between calls they hold
 * only the last row built.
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
import com.jalledor.godhaniparivar.other.MyBioResponse;

import java.util.List;

public class MyBioDataAdapter extends BaseAdapter {

    Context ctx;
    /**
     * Holds the caller's list reference itself, so getCount, getItem and getView always read its
     * current contents.
     */
    List<MyBioResponse> mlist = null;
    View itemView;
    SwipeMenuListView mListView;

    ViewHolder holder;

    public MyBioDataAdapter(Context context, List<MyBioResponse> list, SwipeMenuListView mListView) {
        ctx = context;
        this.mlist = list;
        this.mListView = mListView;
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor makes this throw NullPointerException.
        return this.mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return this.mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater)ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A recycled convertView still shows the previous row's data, which is why every text
        // field and the image are overwritten below.
        if (convertView == null) {
            itemView = inflater.inflate(R.layout.my_bio_activity_item, null);
        } else {
            itemView = convertView;
        }
        // A new holder is built on every call rather than stored on the view, so all the
        // findViewById lookups run for each row shown.
        holder = new ViewHolder();

        try {

            holder.tv_id = itemView.findViewById(R.id.txt_id);

            holder.tv_name = itemView.findViewById(R.id.tv_name);

            holder.tv_bdate = itemView.findViewById(R.id.tv_bdate);

            holder.tv_gender = itemView.findViewById(R.id.tv_gender);

            holder.tv_bplace = itemView.findViewById(R.id.tv_bplace);

            holder.tv_height = itemView.findViewById(R.id.tv_height);

            holder.tv_weight = itemView.findViewById(R.id.tv_weight);

            holder.tv_bgroup = itemView.findViewById(R.id.tv_bgroup);

            holder.tv_occu = itemView.findViewById(R.id.tv_occu);

            holder.tv_edu = itemView.findViewById(R.id.tv_edu);

            holder.tv_btype = itemView.findViewById(R.id.tv_btype);

            holder.tv_cast = itemView.findViewById(R.id.tv_cast);

            holder.txt_more = itemView.findViewById(R.id.tv_more);

            holder.lyout_more = itemView.findViewById(R.id.lyout_more);

            holder.img_photo = itemView.findViewById(R.id.profile_image);

            holder.card_main = itemView.findViewById(R.id.card_main);

            MyBioResponse bio = this.mlist.get(position);

            // Values joined to a string turn null into the text "null", so a null height is shown
            // as " null".
            holder.tv_name.setText(" : " + this.mlist.get(position).getName());
            holder.tv_bdate.setText(bio.getBirthdate());
            // Any value other than "m" or "M", null included, shows Female.
            if ("m".equalsIgnoreCase(bio.getGender()))
                holder.tv_gender.setText("Male");
            else
                holder.tv_gender.setText("Female");

            holder.tv_height.setText(" "+bio.getHeight());
            holder.tv_weight.setText(" "+bio.getWeight());
            holder.tv_bplace.setText(" "+bio.getBirth_place());
            holder.tv_bgroup.setText(" "+bio.getBlood_group());
            holder.tv_edu.setText(" "+bio.getEducation());
            holder.tv_occu.setText(" "+bio.getOccupation());
            // An unmatched or null code shows nothing, as on a new row, so a recycled row never
            // keeps its old text.
            switch (String.valueOf(bio.getBusiness_type())) {
                // The match is exact and case-sensitive, so "j" falls to the default and shows
                // nothing.
                case "J":
                    holder.tv_btype.setText("Job");
                    break;
                case "P":
                    holder.tv_btype.setText("Private");
                    break;
                case "G":
                    holder.tv_btype.setText("Government");
                    break;
                default:
                    holder.tv_btype.setText("");
                    break;
            }
            holder.tv_cast.setText(" "+bio.getCast());

            // With a null photo the row shows the user drawable, and no earlier load for this
            // recycled view lands on it.
            if (bio.getPhoto() != null) {

                try {
                    // The URL is the AModel.mrg_image prefix followed by the photo name; the user
                    // drawable shows while loading and also when loading fails.
                    Picasso.with(ctx).load(AModel.mrg_image + bio.getPhoto()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.img_photo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Picasso.with(ctx).cancelRequest(holder.img_photo);
                holder.img_photo.setImageResource(R.drawable.user);
            }
            // Each row toggles its own "more" section
            final ViewHolder rowHolder = holder;
            // The listener uses rowHolder, not the holder field, because that field is replaced by
            // later getView calls and would point at another row's views when clicked.
            holder.txt_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Visibility itself is the toggle state, and the label is changed with it:
                    // "Less" while the section is open, "More" while it is gone.
                    if(rowHolder.lyout_more.getVisibility()==View.VISIBLE)
                    {
                        rowHolder.txt_more.setText("More");
                        rowHolder.lyout_more.setVisibility(View.GONE);
                    }
                    else
                    {
                        rowHolder.txt_more.setText("Less");
                        rowHolder.lyout_more.setVisibility(View.VISIBLE);
                    }
                }
            });

        } catch (Exception e) {
        }
        // Returned even when an exception stopped the filling partway, so the row may show only
        // some of its fields.
        return itemView;
    }

    /**
     * Groups the row's child views found in getView, so the click listener can reach them through
     * one captured reference.
     */
    static class ViewHolder {

        LinearLayout card_main;
        LinearLayout lyout_more;
        TextView tv_title, tv_id, tv_name, tv_bdate, tv_gender, tv_bplace, tv_height, tv_weight, tv_bgroup, tv_occu, tv_edu, tv_btype, tv_cast;

        TextView txt_more;
        TextView tv_edit;
        TextView tv_delete;
        public View view;
        ImageView img_photo;
        MyBioResponse filterDatas = null;
    }
}
