/*
 * Maps the JSON reply to an accommodation cancellation request onto a CancelService, which parse
 * stores and getData returns; malformed JSON is logged and leaves the result null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.CancelService;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

//get cancel accom service
public class AccommCancelServicehandler extends BaseHandler{

    CancelService cancelService =null;

    /**
     * Default Constructor
     */
    public AccommCancelServicehandler() {

    }

    public Object getData() {
        if(cancelService !=null)
        {
            return cancelService ;
        } else
        {
            return null;
        }
    }

    public void parse(InputStream is) throws IllegalArgumentException {
        this.cancelService =parseData(is2str(is));
    }

    private CancelService parseData(String strInput) {
        if (strInput == null || strInput.length() <= 0)
            return null;
        try {
            // An object is built for any well-formed JSON, even one that reports failure, so
            // callers must check the status and error message; missing keys become empty strings.
            JSONObject jsonObj = new JSONObject(strInput);
            CancelService cancelService =new CancelService();
            // The errorMsg key feeds setErrorMessage and accomId feeds setBookingId, and
            // refundAmount is kept as the server's text rather than going through optInt.
            cancelService.setErrorMessage(jsonObj.optString("errorMsg"));
            cancelService.setStatus(jsonObj.optString("status"));
            cancelService.setBookingId(jsonObj.optString("accomId"));
            cancelService.setCartId(jsonObj.optString("cartId"));
            cancelService.setRefundAmount(jsonObj.optString("refundAmount"));
            cancelService.setAccommDate(jsonObj.optString("accomDate"));
            return  cancelService;
        } catch (Exception e) {
            LogUtils.error("error",e.getMessage());
            return null;
        }
    }
}
