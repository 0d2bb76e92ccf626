/*
 * Turns a pilgrimTypes response into PilgrimDetails objects, each carrying the id, name and
 * description of one pilgrim type. parse stores the list built by parseData, and getData returns
 * it only when it holds at least one entry.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PilgrimDetails;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PilgrimDetailshandler extends BaseHandler {
	ArrayList<PilgrimDetails> pilgrimDetails = null;

	@Override
	public Object getData() {
		if (pilgrimDetails != null && pilgrimDetails.size() > 0) {
			return pilgrimDetails;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
		pilgrimDetails = parseData(is2str(stream));

	}

	private ArrayList<PilgrimDetails> parseData(String data) {
		if (data != null && data.length() > 0) {
			{
				try {
					JSONObject json = new JSONObject(data);
					// A response without a pilgrimTypes array, or with an empty one, yields null
					// rather than an empty list.
					JSONArray arry = json.optJSONArray("pilgrimTypes");
					if (arry != null && arry.length() > 0) {
						ArrayList<PilgrimDetails> Details = new ArrayList<PilgrimDetails>();
						for (int i = 0; i < arry.length(); i++) {
							// getJSONObject throws on a non-object element, so one such entry
							// sends control to the catch and the whole list is lost.
							JSONObject details_json = arry.getJSONObject(i);
							if (details_json != null) {
								PilgrimDetails details = new PilgrimDetails();
								details.setPilgrimTypeId(details_json
										.optString("pilgrimTypeId"));
								details.setPilgrimTypeName(details_json
										.optString("pilgrimTypeName"));
								details.setPilgrimTypeDesc(details_json
										.optString("pilgrimTypeDesc"));

								Details.add(details);
							}
						}
						return Details;
					}
				} catch (Exception ex) {
					Log.e("error", ex.getMessage());
				}
			}
		}
		return null;
	}
}
