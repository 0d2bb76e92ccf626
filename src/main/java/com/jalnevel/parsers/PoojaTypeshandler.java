/*
 * Parses a pooja type response into one PoojaTypeMain. It holds top-level settings, such as
 * devotees per pooja, cotton bag price and the maximum date range, plus a list of PoojaType
 * entries built from poojaSubTypeList. parse stores the result and getData returns it, or null.
 * The settings are kept only when the sub type list has entries.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.PoojaType;
import com.jalnevel.Model.PoojaTypeMain;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PoojaTypeshandler extends BaseHandler {

	/**
	 * Filled by parse. The local variable of the same name in parseData shadows it while the
	 * object is built.
	 */
	private PoojaTypeMain poojaTypeMain;

	@Override
	public Object getData() {
		if (poojaTypeMain != null) {
			return poojaTypeMain;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
		poojaTypeMain = parseData(is2str(stream));

	}

	private PoojaTypeMain parseData(String data) {
		if (data != null && data.length() > 0) {
		
				try {
					JSONObject obj = new JSONObject(data);
					PoojaTypeMain poojaTypeMain = new PoojaTypeMain();
					poojaTypeMain.setDevoteesPerPooja(obj
							.optString("devoteesPerPooja"));
					poojaTypeMain.setMilkAbhishekamQuantity(obj
							.optString("milkAbhishekamQuantity"));
					// Numeric settings go through optInt and back to text, so a cottonBagPrice of
					// 10.5 becomes "10" and a missing maxDaysOfDateRange becomes "0".
					poojaTypeMain.setCottonBagPrice("" + obj.optInt("cottonBagPrice"));
					poojaTypeMain
							.setMaxDaysOfDateRange("" + obj.optInt("maxDaysOfDateRange"));

					JSONArray arry = obj.optJSONArray("poojaSubTypeList");
					// Without a non-empty sub type list, the settings read above are dropped and
					// null is returned. A caller therefore never receives settings without pooja
					// types.
					if (arry != null && arry.length() > 0) {
						ArrayList<PoojaType> pasts = new ArrayList<PoojaType>();
						for (int i = 0; i < arry.length(); i++) {
							// getJSONObject throws on a non-object element, so one such entry
							// discards the whole result.
							JSONObject past_json = arry.getJSONObject(i);
							if (past_json != null) {
								PoojaType past = new PoojaType();
								// Sub type ids and names are stored through setPoojaTypeId and
								// setPoojaName.
								past.setPoojaTypeId(past_json
										.optString("poojaSubTypeId"));
								past.setPoojaName(past_json
										.optString("poojaSubTypeName"));
								past.setIsDefaultPrasadam(past_json
										.optString("isDefaultPrasadam"));// "isDefaultPrasadam":"Y",

								past.setMaxQuantity(past_json
										.optString("maxQuantity"));
								past.setMinQuantity(past_json
										.optString("minQuantity"));

								// poojaPrice and conatinerCharge are truncated to whole numbers by
								// optInt. The other sub type fields, including the Y-style flags,
								// stay as text.
								past.setPoojaPrice("" + past_json.optInt("poojaPrice"));
								past.setQuotaEligibility(past_json
										.optString("quotaEligibility"));
								past.setServiceTypeId(past_json
										.optString("serviceTypeId"));
								past.setRemarks(past_json.optString("remarks"));
								past.setPoojaDescription(past_json
										.optString("poojaDescription"));

								past.setContainerApplicability(past_json
										.optString("containerApplicability"));// "containerApplicability":"Y",

								past.setConatinerId(past_json
										.optString("conatinerId"));
								past.setConatinerCharge(""
										+ past_json.optInt("conatinerCharge"));
								past.setConatinerDesc(past_json
										.optString("conatinerDesc"));
								past.setBlockEligibility(past_json
										.optString("blockEligibility"));
								past.setDateRangeApplicability(past_json
										.optString("dateRangeApplicability"));

								pasts.add(past);
							}
						}
						// The list is attached only once every element has been read, just before
						// the object is returned.
						poojaTypeMain.setPoojaTypes(pasts);
						return poojaTypeMain;
					}
				} catch (Exception ex) {
					// A parse error discards both the settings and the partial list.
					Log.e("error", ex.getMessage());
				}
			}
		
		return null;
	}
}
