/*
 * Reads a publications category response and returns the "publicationsCategoryModels" array as a
 * list of CategoryType objects, each with a name and an id. parse stores the list in a field and
 * getData returns it, or null when parsing failed or found no entries.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.CategoryType;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PubCategoryhandler extends BaseHandler {

    /**
     * Replaced on every parse call; getData never hands out an empty list from it.
     */
    private ArrayList<CategoryType> categoryTypes;
    @Override
    public Object getData() {
        if(categoryTypes!=null && categoryTypes.size()>0){
            return categoryTypes;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        categoryTypes=parseData(is2str(is));
    }
    private ArrayList<CategoryType> parseData(String data) {
        if(data!=null && data.length()>0){
            try {
                JSONObject dataJson=new JSONObject(data);
                JSONArray categoryArrayList=dataJson.optJSONArray("publicationsCategoryModels");
                if(categoryArrayList!=null && categoryArrayList.length()>0){
                    ArrayList<CategoryType> categoryTypeArrayList=new ArrayList<>();
                    for(int i=0;i<categoryArrayList.length();i++){
                        // getJSONObject throws for an element that is not an object, which lands
                        // in the catch below and yields null for the whole list rather than
                        // skipping that entry.
                        JSONObject categoryJsonObject=categoryArrayList.getJSONObject(i);
                        if(categoryJsonObject!=null){
                            CategoryType categoryType=new CategoryType();
                            // optString fills "" for a missing name or id, so such entries are
                            // still added.
                            categoryType.setCategoryName(categoryJsonObject.optString("categoryName"));
                            categoryType.setCategoryId(categoryJsonObject.optString("categoryId"));
                            categoryTypeArrayList.add(categoryType);
                        }
                    }
                    return categoryTypeArrayList;
                }
            }catch (Exception e){
                Log.e("error" ,e.getMessage());
            }

        }
        return null;
    }
}
