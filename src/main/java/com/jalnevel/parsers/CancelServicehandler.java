/*
 * Reads the reply to a service cancellation into one CancelService built from top-level keys,
 * which getData returns unchanged. Unlike the list handlers it makes no HTML session check, so a
 * non-JSON body simply fails to parse and yields null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.CancelService;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;

import org.json.JSONObject;

public class CancelServicehandler extends BaseHandler {

    /**
     * The cancelService.
     */
    CancelService cancelService = null;

    @Override
    public Object getData() {
        if (cancelService == null) return null;
        return cancelService;

    }

    @Override
    public void parse(InputStream in) {
        cancelService = parseData(is2str(in));

    }

    private CancelService parseData(String jsonData) {
        if (jsonData == null || jsonData.length() == 0) {
            return null;
        }
        try {

            JSONObject reader = new JSONObject(jsonData);

            CancelService cancelServicedata = new CancelService();
            cancelServicedata.setErrorMessage(reader.optString("errorMsg"));
            cancelServicedata.setStatus(reader.optString("status"));
            // The booking ID comes from the darshanBookingId key; missing keys become empty
            // strings.
            cancelServicedata.setBookingId(reader.optString("darshanBookingId"));
            cancelServicedata.setCartId(reader.optString("cartId"));
            cancelServicedata.setRefundAmount(reader.optString("refundAmount"));

            return cancelServicedata;

        } catch (Exception err) {
            LogUtils.error("error", err.getMessage());
            return null;

        }

    }
}
