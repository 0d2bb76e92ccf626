/*
 * Parses a user's saved pilgrim master list from the masterListDetailsModel array of a JSON object
 * into MasterPilgrim entries. parse stores the parseData result, and getData returns it only when
 * it is non-empty, otherwise null. Malformed JSON is logged and yields null, while array entries
 * that are not objects are skipped.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DisplayMasterListhandler extends BaseHandler {
    ArrayList<MasterPilgrim> masterLists = null;

    @Override
    public Object getData() {
        if (masterLists != null && masterLists.size() > 0) {
            return masterLists;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        masterLists = parseData(resp);
    }

    private ArrayList<MasterPilgrim> parseData(String resp) {
        ArrayList<MasterPilgrim> arrayList = null;
        if (resp != null && resp.length() > 0) {
            try {

                JSONObject mainObj = new JSONObject(resp);
                JSONArray jsonArray = mainObj
                        .optJSONArray("masterListDetailsModel");

                // A missing, non-array or empty masterListDetailsModel leaves the result null, the
                // same as a failure.
                if (jsonArray != null && jsonArray.length() > 0) {

                    arrayList = new ArrayList<MasterPilgrim>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.optJSONObject(i);

                        if (obj != null) {
                            MasterPilgrim masterList = new MasterPilgrim();
                            // pilgrimMasterId becomes the entry's user id.
                            masterList.setUserId(obj
                                    .optString("pilgrimMasterId"));
                            // firstName fills both the user name and the name, so the two are
                            // equal for master-list entries.
                            masterList.setUserName(obj
                                    .optString("firstName"));
                            masterList.setName(obj
                                    .optString("firstName"));
                            masterList.setGender(obj.optString("gender"));
                            masterList.setDob(obj.optString("dob"));
                            // idProofType is stored both as the proof type and as the id key.
                            masterList.setIdProofType(obj
                                    .optString("idProofType"));
                            masterList.setIdKey(obj
                                    .optString("idProofType"));
                            masterList.setIdCardNum(obj
                                    .optString("idProofNumber"));
                            // The star value goes through the star-id setter.
                            masterList.setStarId(obj
                                    .optString("star"));

                            arrayList.add(masterList);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.error("error", e.getMessage());
                // A parse error logs and returns null rather than a partial list.
                arrayList = null;
            }
        }
        return arrayList;
    }

}
