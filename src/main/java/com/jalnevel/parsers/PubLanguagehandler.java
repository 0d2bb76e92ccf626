/*
 * Turns a publications language response into a list of Language objects, each with a name and id
 * from the "languageModel" array. parse stores the list, and getData returns it, or null when
 * input was empty, malformed or held no entries.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.Language;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PubLanguagehandler extends BaseHandler {

    /**
     * Overwritten on each parse call; null after a failure or when the array was missing or empty.
     */
    private ArrayList<Language> languages;
    @Override
    public Object getData() {
        if(languages!=null && languages.size()>0){
            return languages;
        }
        return null;
    }

    @Override
    public void parse(InputStream is) {
        languages=parseData(is2str(is));
    }

    private ArrayList<Language> parseData(String data) {
        if(data!=null && data.length()>0){
            try {
                JSONObject dataJson=new JSONObject(data);
                JSONArray languageArrayList=dataJson.optJSONArray("languageModel");
                if(languageArrayList!=null && languageArrayList.length()>0){
                    ArrayList<Language> langaugeArrayList=new ArrayList<>();
                    for(int i=0;i<languageArrayList.length();i++){
                        // A non-object element makes getJSONObject throw, which the catch turns
                        // into a null result for the whole list.
                        JSONObject langugeJsonObject=languageArrayList.getJSONObject(i);
                        if(langugeJsonObject!=null){
                            Language language=new Language();
                            // optString fills "" for a missing name or id, so an entry is kept
                            // even when both are absent.
                            language.setLanguageName(langugeJsonObject.optString("languageName"));
                            language.setLanguageId(langugeJsonObject.optString("languageId"));
                            langaugeArrayList.add(language);
                        }
                    }
                    return langaugeArrayList;
                }
            }catch (Exception e){
                Log.e("error" ,e.getMessage());
            }

        }
        return null;
    }
}
