/*
 * Turns one JSON object into a single MasterPilgrim holding name, mobile number, age, gender, ID
 * card number and type, address, email and image. parse must run before getData: it reads the
 * stream as text through the inherited is2str, passes that text to parseData and stores the result
 * in masterPilgrims, which getData hands back as a plain Object.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class UserOfMasterListhandler extends BaseHandler {
    /**
     * Null until parse runs, and null again after a parse of empty text or of text that is not a
     * JSON object.
     */
    private MasterPilgrim masterPilgrims;

    public UserOfMasterListhandler() {
    }

    @Override
    public Object getData() {
        if (masterPilgrims != null)
            return masterPilgrims;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String str = is2str(is);
        masterPilgrims = parseData(str);
    }

    private MasterPilgrim parseData(String data) {
        if (data != null && data.length() > 0) {
            JSONObject jo = null;
            try {
                jo = new JSONObject(data);
                MasterPilgrim masterPilgrim = new MasterPilgrim();
                // optString yields an empty string for any absent key, so a partial object still
                // produces a pilgrim with blank fields instead of failing.
                masterPilgrim.setName(jo.optString("name"));
                masterPilgrim.setMobileNumber(jo.optString("mobileNumber"));
                masterPilgrim.setAge(jo.optString("age"));
                masterPilgrim.setGender(jo.optString("gender"));
                masterPilgrim.setIdCardNum(jo.optString("idCardNum"));
                masterPilgrim.setIdProofType(jo.optString("idProofType"));
                masterPilgrim.setAddress(jo.optString("address"));
                masterPilgrim.setEmailAddress(jo.optString("emailAddress"));
                masterPilgrim.setImage(jo.optString("image"));

                return masterPilgrim;
            } catch (Exception ex) {
                // A parse error is logged and falls through to the null return, which then
                // replaces any earlier result.
                LogUtils.error("error", ex.getMessage());
            }
        }
        return null;
    }
}
