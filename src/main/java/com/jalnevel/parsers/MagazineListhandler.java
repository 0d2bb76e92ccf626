/*
 * Turns a JSON response into one SaileelaMembership that holds a list of magazines and a list of
 * membership subtypes. parse reads the stream through is2str, hands the text to parseData and
 * keeps the result in a field, which getData returns, so parse has to run before getData gives
 * anything. Any parse failure is logged and leaves the field null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.LifeMembership;
import com.jalnevel.Model.Magazine;
import com.jalnevel.Model.SaileelaMembership;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MagazineListhandler  extends BaseHandler {


    /**
     * Result of the latest parse call. It is null before any parse, and also after input that was
     * empty or could not be parsed.
     */
    private SaileelaMembership saileelaMembership;
    @Override
    public Object getData() {
        if (saileelaMembership != null) {
            return saileelaMembership;
        }

        return null;

    }

    @Override
    public void parse(InputStream in) {

        // Each call replaces the previous result, including with null.
        saileelaMembership = parseData(is2str(in));

    }

    private SaileelaMembership parseData(String data) {

        // Null or empty text skips parsing, and the method returns null.
        if (data != null && data.length() > 0) {
            try {
                JSONObject obj = new JSONObject(data);

                // This local shadows the field of the same name. It reaches the field only through
                // the assignment in parse.
                SaileelaMembership saileelaMembership = new SaileelaMembership();

                // optJSONArray gives null for a missing or non-array key, so an absent magazine
                // list leaves the magazines unset instead of failing the parse.
                JSONArray busArray = obj.optJSONArray("magazineList");
                if (busArray != null && busArray.length() > 0) {
                    ArrayList<Magazine> magazineList = new ArrayList<Magazine>();
                    for (int i = 0; i < busArray.length(); i++) {
                        // getJSONObject throws when an element is not an object. That ends the
                        // whole parse in the catch block, and the method returns null.
                        JSONObject jsonBusObj = busArray.getJSONObject(i);

                        if (jsonBusObj != null) {

                            Magazine magazine = new Magazine();

                            magazine.setMagazineId(jsonBusObj.optString("magazineId"));
                            magazine.setMagazineName(jsonBusObj.optString("magazineName"));
                            magazine.setMagazineLanguage(jsonBusObj.optString("magazineLanguage"));

                            magazineList.add(magazine);

                        }
                        saileelaMembership.setMagazines(magazineList);
                    }
                }

                // Subtypes are read on their own, so a response with only this list still yields a
                // membership with subtypes and no magazines.
                JSONArray busArrayOne = obj.optJSONArray("membershipSubTypeList");
                if (busArrayOne != null && busArrayOne.length() > 0) {


                    ArrayList<LifeMembership> lifeMembershipArrayList = new ArrayList<LifeMembership>();

                    for (int i = 0; i < busArrayOne.length(); i++) {
                        JSONObject jsonBusObj = busArrayOne.getJSONObject(i);

                        if (jsonBusObj != null) {
                            LifeMembership lifeMembership = new LifeMembership();

                            lifeMembership.setMsSubTypeId(jsonBusObj.optString("msSubTypeId"));
                            lifeMembership.setMsSubTypeName(jsonBusObj.optString("msSubTypeName"));
                            lifeMembership.setMsTypeId(jsonBusObj.optString("msTypeId"));
                            lifeMembership.setMaxValidityYears(jsonBusObj.optString("maxValidityYears"));
                            // optInt gives 0 for a missing or non-numeric price, and a value such
                            // as 150.5 becomes 150, so the stored text is "0" or "150" in those
                            // cases.
                            lifeMembership.setMsPrice(String.valueOf(jsonBusObj.optInt("msPrice")));
                            lifeMembership.setMaxPersons(jsonBusObj.optString("maxPersons"));

                            lifeMembershipArrayList.add(lifeMembership);
                        }
                        saileelaMembership.setMembershipSubTypes(lifeMembershipArrayList);
                    }
                }
                return saileelaMembership;
            } catch (Exception e) {
                // Any JSON error falls through to the final return null.
                Log.e("error", e.getMessage());

            }
        }

        return null;
    }
}
