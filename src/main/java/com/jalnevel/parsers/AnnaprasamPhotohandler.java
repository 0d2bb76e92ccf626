/*
 * Reads a JSON response listing photography options and turns its "photographyTypes" array into a
 * list of PhotographyDetails that getData returns. parse stores whatever parseData yields. getData
 * gives null before parse runs, when the array is missing or empty, when parsing fails, and for an
 * empty list.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PhotographyDetails;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnnaprasamPhotohandler extends BaseHandler {
    ArrayList<PhotographyDetails> photographyDetails = null;

    @Override
    public Object getData() {
        if(photographyDetails != null && photographyDetails.size()>0)
            return photographyDetails;
        else
            return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        String response = is2str(inputStream);
        photographyDetails = parseData(response);
    }
    private ArrayList<PhotographyDetails> parseData(String str){
        if(str != null && str.length()>0) {
            try {
                JSONObject object = new JSONObject(str);
                // A missing or empty array leads to the final null instead of an empty list.
                JSONArray photographyArray = object.optJSONArray("photographyTypes");
                if (photographyArray != null && photographyArray.length() > 0) {
                    ArrayList<PhotographyDetails> photoTypeList = new ArrayList<>();
                    for (int i = 0; i < photographyArray.length(); i++) {
                        JSONObject phoObj = photographyArray.getJSONObject(i);
                        if (phoObj != null) {
                            PhotographyDetails photographyDetails1 = new PhotographyDetails();
                            photographyDetails1.setPhotographyTypeId(phoObj.optString("photographyTypeId"));
                            photographyDetails1.setPhotographyTypeName(phoObj.optString("photographyTypeName"));
                            photographyDetails1.setPhotographyDesc(phoObj.optString("photographyDesc"));
                            // The price is read as an integer and kept as text, so an absent or
                            // non-numeric price becomes "0" and 99.9 becomes "99".
                            photographyDetails1.setPhotographyPrice(String.valueOf(phoObj.optInt("photographyPrice")));
                            photographyDetails1.setNoOfPhotos(phoObj.optString("noOfPhotos"));
                            photoTypeList.add(photographyDetails1);
                        }
                    }
                    return photoTypeList;
                }
            } catch (Exception e) {
                // Errors are logged under the tag "error", and the method then returns null.
                android.util.Log.e("error", e.getMessage());
            }
        }
        return null;
    }
}
