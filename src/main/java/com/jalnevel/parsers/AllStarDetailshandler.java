/*
 * Parses a response that is a top-level JSON array of star entries into Star objects, each with an
 * id and a value per language key, and stores the list for getData. An empty body, an empty array,
 * or text that is not a JSON array yield null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.Star;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllStarDetailshandler extends BaseHandler {

    ArrayList<Star> starList=null;
    @Override
    public Object getData() {
        // An empty list is reported as null, like no result.
        if (starList!=null&&starList.size()>0)
            return starList;
        return  null;
    }

    @Override
    public void parse(InputStream inputStream) {
        starList=parseData(is2str(inputStream));

    }

    private ArrayList<Star> parseData(String response) {
        try {
            if (response != null && response.length() > 0) {
                // Unlike the other handlers, the body itself must be a JSON array; a JSON object
                // here throws, and the catch returns null.
                JSONArray res=new JSONArray(response);

                // An empty array skips this block and falls through to the final return null.
                if (res.length()>0)
                {
                    ArrayList<Star> starList=new ArrayList<>();
                    for (int i=0;i<res.length();i++)
                    {
                        JSONObject obj=res.optJSONObject(i);
                        if (obj!=null)
                        {
                            Star star=new Star();
                            star.setId(obj.optString("id"));
                            star.setHindi(obj.optString("hindi"));
                            star.setMalayalam(obj.optString("malayalam"));
                            star.setTamil(obj.optString("tamil"));
                            star.setTelugu(obj.optString("telugu"));
                            star.setKannada(obj.optString("kannada"));
                            star.setSanskrit(obj.optString("sanskrit"));
                            starList.add(star);
                        }
                    }
                    return starList;
                }
            }
            else
                return null;
        } catch (Exception e) {
            LogUtils.error("error",e.getMessage());

        }
        return null;
    }
}
