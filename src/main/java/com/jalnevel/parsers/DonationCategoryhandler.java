/*
 * Parses donation categories, each an id and a name, from the donationCategories array of a JSON
 * object. parse stores the parseData result, and getData returns it only when it has at least one
 * category, otherwise null. Invalid JSON is logged and gives null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DonationCategory;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DonationCategoryhandler extends BaseHandler {
    private ArrayList<DonationCategory> donationCategories;

    @Override
    public Object getData() {
        if (donationCategories != null && donationCategories.size() > 0) {
            return donationCategories;
        }
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {

        String resp = is2str(inputStream);
        donationCategories = parseData(resp);
    }

    private ArrayList<DonationCategory> parseData(String resp) {
        ArrayList<DonationCategory> arraylist = null;
        if (resp != null && resp.length() > 0) {
            try {
                JSONObject mainObj = new JSONObject(resp);
                JSONArray jArr = mainObj
                        .optJSONArray("donationCategories");
                // A missing or empty array leaves the result null.
                if (jArr != null && jArr.length() > 0) {
                    arraylist = new ArrayList<DonationCategory>();
                    for (int i = 0; i < jArr.length(); i++) {
                        // Each array index adds one category in order, so list positions match the
                        // response's order.
                        JSONObject obj = jArr.optJSONObject(i);
                        DonationCategory category = new DonationCategory();

                        // Key spelled as the server sends it
                        category.setDonationCategoryId(obj
                                .optString("daontionCategoryId"));
                        category.setDonationCategoryName(obj
                                .optString("donationCategoryName"));

                        arraylist.add(category);

                    }
                }
            } catch (Exception e) {
                Log.e("error", e.getMessage());
                // On any exception the partial list is dropped and null returned.
                arraylist = null;
            }
        }
        return arraylist;
    }
}
