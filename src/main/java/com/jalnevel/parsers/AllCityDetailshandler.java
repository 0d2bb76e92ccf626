/*
 * Parses a districts response into a list of Districts for getData, moving any district named
 * Anantapur, in any letter case, to the front. An empty body, a missing or empty districts array,
 * and malformed JSON all end as null. getData also reports an empty list as null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.Districts;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllCityDetailshandler extends BaseHandler {

    ArrayList<Districts> districtsArrayList=null;
    @Override
    public Object getData() {
        // An empty list is reported as null, the same as no result, so callers need only one
        // check.
        if (districtsArrayList!=null&&districtsArrayList.size()>0)
            return districtsArrayList;
        return  null;
    }

    @Override
    public void parse(InputStream inputStream) {
        districtsArrayList=parseData(is2str(inputStream));

    }

    private ArrayList<Districts> parseData(String response) {
        try {
            if (response != null && response.length() > 0) {
                JSONObject res=new JSONObject(response);
                JSONArray districts=res.optJSONArray("districts");
                // When the array is absent or empty, this block is skipped and execution falls to
                // the return null at the end of the method.
                if (districts!=null&&districts.length()>0)
                {
                    ArrayList<Districts> districtsList=new ArrayList<>();
                    for (int i=0;i<districts.length();i++)
                    {
                        JSONObject districtObj=districts.optJSONObject(i);
                        if (districtObj!=null)
                        {
                            String districtId=districtObj.optString("districtId");
                            String districtName=districtObj.optString("districtName");
                            String stateId=districtObj.optString("stateId");
                            String countryId=districtObj.optString("countryId");
                            Districts d=new Districts(districtId,districtName,stateId,countryId);
                            // For example, Guntur, Anantapur, Kurnool come out as Anantapur,
                            // Guntur, Kurnool; if two entries match, the later one ends up first.
                            if (districtName.equalsIgnoreCase("Anantapur"))
                                districtsList.add(0,d);
                            else
                                districtsList.add(d);

                        }
                    }
                    return districtsList;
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
