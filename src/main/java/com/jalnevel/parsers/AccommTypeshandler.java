/*
 * Parses accomTypeList into AccommType id and name pairs, which parse stores and getData returns;
 * a missing, empty or unparsable list gives null. There is no session-expiry check here, so an
 * HTML body fails in the JSON constructor and is logged.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.AccommType;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

//get accomm type
public class AccommTypeshandler extends BaseHandler{

    private ArrayList<AccommType> accommTypes=null;

    public AccommTypeshandler() {

    }

    public Object getData() {
        if(accommTypes !=null && accommTypes.size()>0)
        {
            return accommTypes ;
        } else
        {
            return null;
        }
    }

    public void parse(InputStream is) throws IllegalArgumentException {
        this.accommTypes =parseData(is2str(is));
    }

    private ArrayList<AccommType> parseData(String strInput) {
        if (strInput == null || strInput.length() <= 0)
            return null;
        try {
                JSONObject jsonObj = new JSONObject(strInput);
                JSONArray accomTypeList=jsonObj.optJSONArray("accomTypeList");
                if (accomTypeList!=null){
                    if(accomTypeList.length()>0){
                        ArrayList<AccommType> accommTypesList=new ArrayList<AccommType>();
                        for (int i=0;i<accomTypeList.length();i++){
                            // An entry that is not an object throws here, and the catch block then
                            // discards the whole list.
                            JSONObject accomTypeObj=accomTypeList.getJSONObject(i);
                            if (accomTypeObj!=null){
                                AccommType accommType=new AccommType();
                                // Ids stay as text via optString, so a numeric id 3 is stored as
                                // "3" and a missing one as "".
                                accommType.setAccomTypeId(accomTypeObj.optString("accomTypeId"));
                                accommType.setAccomTypeName(accomTypeObj.optString("accomTypeName"));
                                accommTypesList.add(accommType);
                            }
                        }
                        return accommTypesList;
                    }
                }
                // Reached when accomTypeList is absent, is not an array, or is empty.
                return null;
        } catch (Exception e) {
            Log.e("error",e.getMessage());
            return null;
        }
    }
}
