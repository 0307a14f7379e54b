/*
 * loadList posts the saved language to AModel.sEL and turns each returned object into a RowAdapter
 * row: the title, then date and place joined by ", " with the description on the next line, as in
 * "D, P\nX". A missing key throws and no rows are shown.
 */
package com.jalledor.godhaniparivar.fragment;

import com.jalledor.godhaniparivar.other.AModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The community's events: title, then date, place and description.
 */
public class EventsFragment extends SectionFragment {

    @Override
    void loadList() {
        sendRequestToserver(AModel.sEL, Collections.singletonMap("lang", lang()), new ListListener() {
            @Override
            public void onList(JSONArray list) throws JSONException {
                List<String[]> rows = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    rows.add(new String[]{object.getString("title"),
                            object.getString("date") + ", " + object.getString("place") + "\n" + object.getString("description")});
                }
                rvList.setAdapter(new RowAdapter(rows));
            }
        });
    }
}
