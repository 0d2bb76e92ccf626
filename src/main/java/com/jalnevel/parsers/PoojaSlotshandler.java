/*
 * Parses the poojabatches response into PoojaAvailSlot objects, one per bookable batch. Each holds
 * the batch date, price, time window, person limits, availability and reporting details. parse
 * stores the list, and getData returns it when it is non-empty, else null.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PoojaAvailSlot;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoojaSlotshandler extends BaseHandler {
	private ArrayList<PoojaAvailSlot> poojaAvailSlots;

	@Override
	public Object getData() {
		if (poojaAvailSlots != null && poojaAvailSlots.size() > 0) {
			return poojaAvailSlots;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
		poojaAvailSlots = parseData(is2str(stream));

	}

	private ArrayList<PoojaAvailSlot> parseData(String data) {
		if (data != null && data.length() > 0) {
			{
				try {
					JSONObject json = new JSONObject(data);
					// A missing or empty poojabatches array gives null, the same result as a
					// failed parse.
					JSONArray arry = json.optJSONArray("poojabatches");
					if (arry != null && arry.length() > 0) {
						ArrayList<PoojaAvailSlot> pasts = new ArrayList<PoojaAvailSlot>();
						for (int i = 0; i < arry.length(); i++) {
							// getJSONObject throws on a non-object element, which ends the whole
							// parse in the catch.
							JSONObject past_json = arry.getJSONObject(i);
							if (past_json != null) {
								PoojaAvailSlot past = new PoojaAvailSlot();
								past.setPoojaDate(past_json
										.optString("poojaDate"));
								// The batch id read from poojaBatchId is stored through
								// setPoojaSubTypeId.
								past.setPoojaSubTypeId(past_json
										.optString("poojaBatchId"));
								// The price passes through optInt, so 350.5 becomes "350" and a
								// missing price becomes "0". All other fields keep the server's
								// text.
								past.setPoojaPrice("" + past_json.optInt("poojaPrice"));
								past.setBatchName(past_json
										.optString("batchName"));
								past.setBatchBeginTime(past_json
										.optString("batchBeginTime"));
								past.setBatchEndTime(past_json
										.optString("batchEndTime"));
								// Person limits and the available count stay as text; no range
								// check is made here.
								past.setMaxNoOfPersons(past_json
										.optString("maxNoOfPersons"));
								past.setMinNoOfPersons(past_json
										.optString("minNoOfPersons"));
								past.setChannelTypeId(past_json
										.optString("channelTypeId"));
								past.setNoOfPoojaAvailable(past_json
										.optString("noOfPoojaAvailable"));
								past.setBatchReportingTime(past_json
										.optString("batchReportingTime"));
								past.setBatchReportingPlace(past_json
										.optString("batchReportingPlace"));
								pasts.add(past);
							}
						}
						return pasts;
					}
				} catch (Exception ex) {
					Log.e("error", ex.getMessage());
				}
			}
		}
		return null;
	}
}
