/*
 * Parses the active payment gateways from the banks array into PaymentGateway id and name pairs.
 * parse stores the list, and getData returns it, or null when nothing usable was found. An HTML
 * body sets Constants.isSessionExpired and yields null, while any other non-empty body clears the
 * flag before it is parsed.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PaymentGateway;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON handler to parse the list of active payment gateways
 */
public class ActivePgListhandler extends BaseHandler{

    private ArrayList<PaymentGateway> paymentGateways;
    /**
     * Default Constructor
     */
    public ActivePgListhandler() {

    }

    public Object getData() {
        // Bank entries that are not objects are skipped, so parseData can return an empty list;
        // this check turns that case into null as well.
        if(paymentGateways!=null && paymentGateways.size()>0)
        {
            return paymentGateways ;
        } else
        {
            return null;
        }
    }

    public void parse(InputStream is) throws IllegalArgumentException {
        this.paymentGateways = parseData(is2str(is));
    }

    private ArrayList<PaymentGateway> parseData(String strInput) {
        if (strInput == null || strInput.length() <= 0)
            return null;
        try {
            // an HTML page instead of JSON means the session has expired
            if(strInput.contains("<!DOCTYPE html>")){
                Constants.isSessionExpired=true;
            } else
            {
                Constants.isSessionExpired=false;
                JSONObject jsonObj = new JSONObject(strInput);
                JSONArray banks=jsonObj.optJSONArray("banks");
                if (banks!=null){
                    if(banks.length()>0){
                        ArrayList<PaymentGateway> paymentGateways=new ArrayList<PaymentGateway>();
                        for(int i=0;i<banks.length();i++){
                            JSONObject bankObj=banks.optJSONObject(i);
                            if (bankObj!=null){
                                PaymentGateway paymentGateway=new PaymentGateway();
                                paymentGateway.setPgId(bankObj.optString("pgId"));
                                // The display name comes from the paymentGatewayName key.
                                paymentGateway.setPgName(bankObj.optString("paymentGatewayName"));
                                paymentGateways.add(paymentGateway);
                            }
                        }
                        return paymentGateways;
                    }
                }
             // Reached when banks is missing, is not an array, or is empty.
             return  null;
            }
        } catch (Exception e) {
            // The catch block itself returns nothing; control falls to the final return null,
            // which is also reached after the session-expired branch.
            Log.e("error",e.getMessage());
        }

        return null;
    }
   
}
