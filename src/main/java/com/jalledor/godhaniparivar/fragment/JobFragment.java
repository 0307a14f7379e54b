/*
 * loadList first installs the static Helper.job_phone_click callback, which opens the dialer with
 * the trimmed number. It then posts add=filter to AModel.jobLink, and Gson turns the reply's list
 * into MyJOBResponse objects for JobFilterAdapter. The options menu is replaced by mrg_menu, whose
 * action_my item opens MyBioJobActivity.
 */
package com.jalledor.godhaniparivar.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalledor.godhaniparivar.R;
import com.jalledor.godhaniparivar.activity.MyBioJobActivity;
import com.jalledor.godhaniparivar.adapter.JobFilterAdapter;
import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.Helper;
import com.jalledor.godhaniparivar.other.MyJOBResponse;
import com.jalledor.godhaniparivar.other.job_phone_click;

import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * Every job entry; a row opens it, its phone number dials, and the menu opens the user's own
 * entries.
 */
public class JobFragment extends SectionFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    void loadList() {
        // This is a static slot, so the callback that runs belongs to whichever JobFragment ran
        // loadList last.
        Helper.job_phone_click = new job_phone_click() {
            @Override
            public void CallPhone(String phonenumber) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber.trim())));
            }
        };
        sendRequestToserver(AModel.jobLink, Collections.singletonMap("add", "filter"), new ListListener() {
            @Override
            public void onList(JSONArray list) {
                // The TypeToken keeps the element type so Gson builds a List of MyJOBResponse,
                // filling fields whose names match the JSON keys.
                List<MyJOBResponse> jobs = new Gson().fromJson(list.toString(), new TypeToken<List<MyJOBResponse>>() {
                }.getType());
                rvList.setAdapter(new JobFilterAdapter(getActivity(), jobs));
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Clears items already added for this screen, so only mrg_menu's items show.
        menu.clear();
        inflater.inflate(R.menu.mrg_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_my) {
            startActivity(new Intent(getActivity(), MyBioJobActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
