/*
 * loadList posts the saved language to AModel.sGV and builds a VillageModel from each object's id,
 * title, taluko and district. It then shows rows of the title over "taluko, district" through
 * RowAdapter.
 */
package com.jalledor.godhaniparivar.fragment;

import com.jalledor.godhaniparivar.other.AModel;
import com.jalledor.godhaniparivar.other.VillageModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The community's villages, each with its taluko and district.
 */
public class VillageFragment extends SectionFragment {

    @Override
    void loadList() {
        sendRequestToserver(AModel.sGV, Collections.singletonMap("lang", lang()), new ListListener() {
            @Override
            public void onList(JSONArray list) throws JSONException {
                List<String[]> rows = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject object = list.getJSONObject(i);
                    // getInt needs a numeric "id"; any missing or mistyped key throws, and no rows
                    // are shown.
                    VillageModel village = new VillageModel(object.getInt("id"), object.getString("title"), object.getString("taluko"), object.getString("district"));
                    // For taluko "T" and district "D", the detail line reads "T, D".
                    rows.add(new String[]{village.getTitle(), village.getTaluko() + ", " + village.getDistrict()});
                }
                rvList.setAdapter(new RowAdapter(rows));
            }
        });
    }
}
