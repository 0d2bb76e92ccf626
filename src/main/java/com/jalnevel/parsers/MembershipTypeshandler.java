/*
 * Reads a membership type list response into MembershipType objects, each holding only an id and a
 * name. parse fills the field through parseData, and getData returns it, or null when nothing was
 * parsed. Unlike the transaction handlers, it makes no HTML session check.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.MembershipType;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MembershipTypeshandler extends BaseHandler {

	private ArrayList<MembershipType> membershipTypes;

	@Override
	public Object getData() {
		if (membershipTypes != null && membershipTypes.size() > 0) {
			return membershipTypes;
		}
		return null;
	}

	@Override
	public void parse(InputStream stream) {
			membershipTypes = parseData(is2str(stream));
		
	}

	private ArrayList<MembershipType> parseData(String data) {
		if (data != null && data.length() > 0) {
		
				try {
					JSONObject json = new JSONObject(data);
					JSONArray arry = json.optJSONArray("membershipTypeList");
					// A missing or empty membershipTypeList array yields null rather than an empty
					// list.
					if (arry != null && arry.length() > 0) {
						ArrayList<MembershipType> pasts = new ArrayList<MembershipType>();
						for (int i = 0; i < arry.length(); i++) {
							JSONObject past_json = arry.getJSONObject(i);
							if (past_json != null) {
								MembershipType past = new MembershipType();
								past.setMsTypeId(past_json.optString("msTypeId"));
								past.setMsName(past_json.optString("msName"));
								
								pasts.add(past);
							}
						}
						return pasts;
					}
				} catch (Exception ex) {
					// A parse error returns null, discarding any entries already built.
					Log.e("error", ex.getMessage());
				}
			
		}
		return null;
	}
}
