/*
 * Parses occasion category lists into Occassion objects from either of two response shapes,
 * keeping only the category id and name of each entry. getData returns the list filled by the
 * latest parse, or null.
 */
package com.jalnevel.parsers;

import com.jalnevel.Model.Occassion;
import com.jalnevel.utilities.LogUtils;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class OccasionListhandler extends BaseHandler {
	/**
	 * Package-private, and replaced on every parse call.
	 */
	ArrayList<Occassion> occassions = null;

	@Override
	public Object getData() {
		if (occassions != null && occassions.size() > 0) {
			return occassions;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
		occassions = parseData(is2str(stream));

	}

	private ArrayList<Occassion> parseData(String data) {
		if (data != null && data.length() > 0) {
		
				try {
					JSONArray arry;
					// The shape is picked by a plain text search. Any occurrence of the word
					// anonymousOccasion, even inside a value, selects that key over occasionModel.
					if (data.contains("anonymousOccasion")) {
						JSONObject json = new JSONObject(data);
						arry = json.optJSONArray("anonymousOccasion");
					} else {
						JSONObject json = new JSONObject(data);
						arry = json.optJSONArray("occasionModel");
					}

					if (arry != null && arry.length() > 0) {
						ArrayList<Occassion> trans = new ArrayList<Occassion>();
						for (int i = 0; i < arry.length(); i++) {
							JSONObject obj = arry.optJSONObject(i);
							// Elements that are not JSON objects are skipped rather than failing
							// the parse, so the list can be shorter than the array.
							if (obj != null) {
								Occassion transObj = new Occassion();
								transObj.setHundiCategoryId(obj
										.optString("hundiCategoryId"));
								transObj.setHundiCateogoryName(obj
										.optString("hundiCateogoryName"));

								trans.add(transObj);
							}
						}
						return trans;
					}
				} catch (Exception ex) {
					// On any error the partial list is dropped and null is returned.
					LogUtils.error("error", ex.getMessage());
					
				}
			
		}
		return null;
	}
}
