/*
 * Parses the guest house list, with names and ids, from the accomGuesthouseList array of a JSON
 * object. parse stores the parseData result, and getData returns it only when it is non-empty,
 * otherwise null. Invalid JSON is logged and gives null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.Guesthouse;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuesthouseListhandler extends BaseHandler {
    private ArrayList<Guesthouse> guesthouses;

    @Override
    public Object getData() {
        if (guesthouses != null && guesthouses.size() > 0) {
            return guesthouses;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String resp = is2str(inputStream);
        guesthouses = parseData(resp);
    }

    private ArrayList<Guesthouse> parseData(String resp) {
        ArrayList<Guesthouse> result = null;
        if (resp != null && resp.length() > 0) {
            try {
                JSONObject obj = new JSONObject(resp);
                JSONArray jArr = obj
                        .optJSONArray("accomGuesthouseList");
                // A missing or empty array leaves the result null.
                if (jArr != null && jArr.length() > 0) {
                    result = new ArrayList<Guesthouse>();

                    for (int i = 0; i < jArr.length(); i++) {
                        // getJSONObject throws for an element that is not an object, so one such
                        // entry sends control to the catch and the whole list becomes null.
                        JSONObject jObj = jArr.getJSONObject(i);
                        if (jObj != null) {
                            Guesthouse guesthouse = new Guesthouse();
                            guesthouse.setGuesthouseName(jObj
                                    .optString("guesthouseName"));
                            guesthouse.setGuesthouseId(jObj
                                    .optString("guesthouseId"));

                            // Guest houses keep the order of the array.
                            result.add(guesthouse);

                        }
                    }

                }

            } catch (Exception e) {
                Log.e("error", e.getMessage());
                result = null;
            }
        }
        return result;
    }

}
