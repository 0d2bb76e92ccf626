/*
 * Parses a states response into State objects and stores the list for getData, moving Andhra
 * Pradesh, in any letter case, to the front. An empty body, a missing or empty states array, and
 * malformed JSON all give null. getData treats an empty list the same way.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.State;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllStateDetailshandler extends BaseHandler {

    ArrayList<State> states=null;
    @Override
    public Object getData() {
        // An empty list is reported as null, so callers need one check.
        if (states!=null&&states.size()>0)
            return states;
        return null;
    }

    @Override
    public void parse(InputStream inputStream) {
        states=parseData(is2str(inputStream));

    }

    private ArrayList<State> parseData(String response) {
        try {
            if (response != null && response.length() > 0) {
                JSONObject res=new JSONObject(response);
                JSONArray stateArray=res.optJSONArray("states");
                // A missing or empty array falls through to the return null at the end.
                if (stateArray!=null&&stateArray.length()>0)
                {
                    ArrayList<State> stateList=new ArrayList<>();
                    for (int i=0;i<stateArray.length();i++)
                    {
                        JSONObject stateObj=stateArray.optJSONObject(i);
                        if (stateObj!=null)
                        {
                            String stateId=stateObj.optString("id");
                            String stateName=stateObj.optString("state_name");
                            State state=new State(stateId,stateName);
                            // For example, Kerala, Andhra Pradesh, Tamil Nadu become Andhra
                            // Pradesh, Kerala, Tamil Nadu.
                            if (stateName.equalsIgnoreCase("Andhra Pradesh"))
                                stateList.add(0,state);
                            else
                                stateList.add(state);
                        }
                    }
                    return stateList;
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
