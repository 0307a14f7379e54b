/*
 * Lists the user's own bio records, each with a delete action and a More/Less toggle for extra
 * details. onBindViewHolder puts each record's raw field values into a my_bio_activity_item row
 * and wires the delete text to DeleteData. DeleteData POSTs a delete request carrying the record's
 * dbid through the Volley queue from Helper, then reports the server's answer in a toast. The list
 * shown is the one passed to the two-argument constructor or to setFilterData.
 */
package com.jalledor.godhaniparivar.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyBioResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyBioAdapter extends RecyclerView.Adapter<MyBioAdapter.MyViewHolder> {
   View itemView;
   Context mcontext;
   /**
    * The caller's list, held by reference and read by getItemCount and binding.
    */
   List<MyBioResponse> mlist;
    private ProgressDialog progressDialog;

    public interface OnItemClickListener {
        void onItemClick(MyBioAdapter adapter);
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public MyBioAdapter(List<String> surahs, OnItemClickListener listener) {
    }

    /**
     * Keeps the list by reference without copying. The same context serves the dialog, toasts,
     * image loading and the request queue.
     */
    public MyBioAdapter(Context context, List<MyBioResponse> mrgResponse) {
        progressDialog=new ProgressDialog(context);
        this.mcontext = context;
        this.mlist = mrgResponse;
    }


    /**
     * As a non-static inner class, every holder keeps a reference to its adapter. Each row's views
     * are looked up once here, so binding only sets values and listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View view;
        TextView tv_id, tv_name, tv_bdate, tv_gender, tv_bplace, tv_height, tv_weight, tv_bgroup, tv_occu, tv_edu, tv_btype, tv_cast;
        MyBioResponse filterDatas = null;
        ImageView img_photo;
        TextView txt_more,tv_edit,tv_delete,tv_title;
        LinearLayout lyout_more;

        public MyViewHolder(View v) {
            super(v);
            view = v;
            tv_id = view.findViewById(R.id.txt_id);
            tv_name = view.findViewById(R.id.tv_name);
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
            tv_edit = view.findViewById(R.id.tv_edit);
            tv_delete = view.findViewById(R.id.tv_delete);
            img_photo = v.findViewById(R.id.profile_image);

        }

        public void setFilterDatas(MyBioResponse filterDatas) {
            this.filterDatas = filterDatas;
        }
    }



    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_bio_activity_item, parent, false);

        return new MyViewHolder(itemView);
    }
    @Override
    public int getItemCount() {
        return mlist.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final MyBioResponse filterData = mlist.get(position);
        // A non-recyclable holder is not reused for other positions, so a delete listener is never
        // left attached to another row's record.
        holder.setIsRecyclable(false);
        // Fields are shown exactly as the record holds them, with no prefix and no decoding of the
        // gender or business type codes.
        holder.tv_name.setText( mlist.get(position).getName());
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        holder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the record bound at this position, so the delete targets
                // its dbid even if the list is swapped later without a rebind.
                DeleteData(filterData.getDbid());
            }
        });
        holder.tv_bdate.setText(filterData.getBirthdate());
        holder.tv_gender.setText(filterData.getGender());
        holder.tv_height.setText(filterData.getHeight());
        holder.tv_weight.setText(filterData.getWeight());
        holder.tv_bplace.setText(filterData.getBirth_place());
        holder.tv_bgroup.setText(filterData.getBlood_group());
        holder.tv_edu.setText(filterData.getEducation());
        holder.tv_occu.setText(filterData.getOccupation());
        holder.tv_btype.setText(filterData.getBusiness_type());
        holder.tv_cast.setText(filterData.getCast());
        holder.tv_cast.setText(filterData.getCast());

        if (filterData.getPhoto() != null) {
            try {
                // The photo value is used as the whole URL, with no base prefix. With no photo,
                // the view keeps the layout's image.
                Picasso.with(mcontext).load("" + filterData.getPhoto()).placeholder(R.drawable.user).error(R.drawable.user).into(holder.img_photo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Toggles the details section. When it is visible it is hidden and the label reads "More";
        // otherwise it is shown and the label reads "Less".
        holder.txt_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.lyout_more.getVisibility() == View.VISIBLE) {
                    holder.txt_more.setText("More");
                    holder.lyout_more.setVisibility(View.GONE);
                } else {
                    holder.txt_more.setText("Less");
                    holder.lyout_more.setVisibility(View.VISIBLE);
                }
            }
        });
        holder.setFilterDatas(filterData);
    }

    /**
     * Sends {"add":"delete","id":dbid} to AModel.mrg and returns at once; the reply arrives later
     * on the listeners below. mlist and the adapter are not changed here, so the row stays until
     * the caller refreshes the list.
     */
    private void DeleteData(final String dbid) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("add", "delete");
            jsonObject.put("id", dbid);

            // Logs the exact request body before it is queued.
            Log.i("json", "" + jsonObject.toString());
            JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, AModel.mrg, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.d("responselogin", response.toString());

                    try {
                        // The "error" flag picks the toast: false shows the server's error_msg
                        // text for a long time, and true shows "Data Not Deleted" briefly. A reply
                        // without a boolean "error" throws JSONException, which is only logged, so
                        // no toast appears.
                        Boolean res = response.getBoolean("error");
                        (!res ?Toast.makeText(mcontext, response.getString("error_msg"), Toast.LENGTH_LONG):Toast.makeText(mcontext, "Data Not Deleted", Toast.LENGTH_SHORT)).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Volley failures end here, such as no connection, a timeout or an error
                    // status. The toast shows the VolleyError's text.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Toast.makeText(mcontext, "my error :" + error, Toast.LENGTH_LONG).show();
                    Log.i("Myerror", "" + error);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> header = new HashMap<String, String>();
                    header.put("Content-Type", "application/json");

                    return header;
                }
            };
            // Sets an initial timeout of 0 ms, with Volley's default retry count and backoff
            // multiplier.
            jsonRequest.setRetryPolicy(new DefaultRetryPolicy(
                    0,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // The tag lets every pending request marked "json" be cancelled together from the
            // queue.
            jsonRequest.setTag("json");
            Helper.requestQueue(mcontext).add(jsonRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Swaps the list reference only. The caller must call a notify method for the rows to change.
     */
    public void setFilterData(List<MyBioResponse> mFilterData) {
        mlist = mFilterData;
    }
}
