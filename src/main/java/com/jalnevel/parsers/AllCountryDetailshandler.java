/*
 * Parses a countries response into Country objects, each carrying its nested states as State
 * objects, and stores the list for getData. A country named india, in any letter case, is placed
 * first. An empty body, a missing or empty countries array, and malformed JSON all end as null.
 * getData treats an empty list as null too.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.Country;
import com.jalnevel.Model.State;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllCountryDetailshandler extends BaseHandler {

    ArrayList<Country> countries=null;
    @Override
    public Object getData() {
        // An empty list is reported as null, so callers check for null only.
        if (countries!=null&&countries.size()>0)
            return countries;
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        countries=parseData(is2str(inputStream));

    }

    private ArrayList<Country> parseData(String response) {
        try {
            if (response != null && response.length() > 0) {
                JSONObject res=new JSONObject(response);
                JSONArray countriesArray=res.optJSONArray("countries");
                // An absent or empty countries array skips this block and falls through to the
                // final return null.
                if (countriesArray!=null&&countriesArray.length()>0)
                {
                    ArrayList<Country> countriesList=new ArrayList<>();
                    for (int i=0;i<countriesArray.length();i++)
                    {
                        JSONObject countryObj=countriesArray.optJSONObject(i);
                        if (countryObj!=null)
                        {
                            // Every country field is read with optString, so a missing key becomes
                            // "" in the Country object.
                            String id=countryObj.optString("id");
                            String countryname=countryObj.optString("country_name");
                            String dialcode=countryObj.optString("dialCode");
                            String countryCode=countryObj.optString("countryCode");
                            String country3digitCode=countryObj.optString("country3DigitCode");
                            String creatiedBy=countryObj.optString("createdBy");
                            String createdTime=countryObj.optString("createdTime");
                            String rowStatus=countryObj.optString("rowStatus");
                            String updatedBy=countryObj.optString("updatedBy");
                            String updateTime=countryObj.optString("updatedTime");
                            JSONArray stateArray=countryObj.optJSONArray("states");
                            // This stays null when states is missing or empty, and that null is
                            // passed into Country, so consumers get null rather than an empty
                            // list.
                            ArrayList<State> statesList=null;
                            if (stateArray!=null&&stateArray.length()>0)
                            {
                                statesList=new ArrayList<>();
                                for (int j=0;j<stateArray.length();j++){
                                    // State entries that are not JSON objects are skipped.
                                    JSONObject stateObj=stateArray.optJSONObject(j);
                                    if (stateObj!=null)
                                    {
                                        String stateId=stateObj.optString("id");
                                        String stateName=stateObj.optString("state_name");
                                        State state=new State(stateId,stateName);
                                        statesList.add(state);
                                    }
                                }
                            }
                            Country country=new Country(id,countryname,dialcode,countryCode,country3digitCode,creatiedBy,createdTime,rowStatus,updatedBy,updateTime,statesList);
                            // For example, Nepal, India, Bhutan become India, Nepal, Bhutan; a
                            // missing country_name reads as "" and never matches.
                            if (countryname.equalsIgnoreCase("india"))
                                countriesList.add(0,country);
                            else
                                countriesList.add(country);
                        }
                    }
                    return countriesList;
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
