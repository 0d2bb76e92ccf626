/*
 * Reads an availability reply into one DarshanAvail holding date sets and booking limits.
 * getParser returns this handler for the darshan, pooja, accommodation, marriage, vilakku,
 * annaprasam, prasadam-date, donation block-date and ahasu availability calls, so all of those
 * depend on the keys read here. Keys a reply lacks leave the matching fields unset or empty, which
 * lets one parser serve every one of them.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DarshanAvailhandler extends BaseHandler {

    /**
     * The darshanAvail.
     */
    private DarshanAvail darshanAvail;

    @Override
    public Object getData() {
        if (darshanAvail == null) {
            return null;
        }

        return darshanAvail;
    }

    @Override
    public void parse(InputStream in) {

        darshanAvail = parseData(is2str(in));
    }

    /**
     * Parses the data.
     *
     * @param jsonData the json data
     * @return the darshan avail
     */
    private DarshanAvail parseData(String jsonData) {

        if (jsonData != null && jsonData.length() > 0) {
            // An HTML body marks the session as expired and gives null; other non-empty bodies
            // clear the flag, while empty ones leave it unchanged.
            if (jsonData.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = true;
                return null;
            }
            Constants.isSessionExpired = false;
            try {
                JSONObject reader = new JSONObject(jsonData);
                DarshanAvail darshanAvail = new DarshanAvail();
                // Available, blocked and booked dates go into HashSets for lookup, so duplicates
                // collapse and order is lost; a missing or empty array leaves the field as
                // DarshanAvail sets it by default.
                JSONArray jArray = reader.optJSONArray("availableDatesList");
                if (jArray != null && jArray.length() > 0) {
                    HashSet<String> dates = new HashSet<String>();
                    for (int i = 0; i < jArray.length(); i++) {
                        dates.add(jArray.getString(i));
                    }
                    darshanAvail.availableDatesList = dates;
                }
                // startAndEndDates goes into a Vector instead, which keeps the order and any
                // duplicates as sent.
                jArray = reader.optJSONArray("startAndEndDates");
                if (jArray != null && jArray.length() > 0) {
                    Vector<String> dates = new Vector<String>();
                    for (int i = 0; i < jArray.length(); i++) {
                        dates.add(jArray.getString(i));
                    }
                    darshanAvail.startAndEndDates = dates;
                }
                jArray = reader.optJSONArray("blockedDates");
                if (jArray != null && jArray.length() > 0) {
                    HashSet<String> dates = new HashSet<String>();
                    for (int i = 0; i < jArray.length(); i++) {
                        dates.add(jArray.getString(i));
                    }
                    darshanAvail.blockedDates = dates;
                }

                jArray = reader.optJSONArray("bookedDates");
                if (jArray != null && jArray.length() > 0) {
                    HashSet<String> dates = new HashSet<String>();
                    for (int i = 0; i < jArray.length(); i++) {
                        dates.add(jArray.getString(i));
                    }
                    darshanAvail.bookedDates = dates;
                }

                // Slot names are kept in an ArrayList in response order.
                JSONArray jsonArray = reader.optJSONArray("slotName");
                if (jsonArray != null && jsonArray.length() > 0) {
                    ArrayList<String> al = new ArrayList<String>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        al.add(jsonArray.getString(i));
                    }
                    darshanAvail.slotName = al;
                }
                // The scalar settings below are copied as strings via optString, so a missing key
                // gives "" rather than a number and callers must convert them.
                darshanAvail.setFrequency(reader.optString("frequency"));
                darshanAvail.setFrequencyList(reader.optString("frequencyList"));
                darshanAvail.setNumberOfDays(reader.optString("numberOfDays"));
                darshanAvail.setNumberOfCots(reader.optString("numberOfCots"));
                darshanAvail.setNumberOfRooms(reader.optString("numberOfRooms"));
                darshanAvail.setAccomCheckOutTime(reader.optString("accomCheckOutTime"));
                darshanAvail.setMaxNoOfPersonsForRoom(reader.optString("maxNoOfPersonsForRoom"));
                darshanAvail.setMaxNoOfPersonsForDormitory(reader.optString("maxNoOfPersonsForDormitory"));
                darshanAvail.setMinNoOfPersonsForRoom(reader.optString("minNoOfPersonsForRoom"));
                darshanAvail.setMinNoOfPersonsForDormitory(reader.optString("minNoOfPersonsForDormitory"));
                darshanAvail.setMaxChildrenAllowed(reader.optString("maxChildrenAllowed"));
                darshanAvail.setMinAgeForPrimaryPilgrim(reader.optString("minAgeForPrimaryPilgrim"));
                darshanAvail.setMinAgeForSecondaryPilgrim(reader.optString("minAgeForSecondaryPilgrim"));
                darshanAvail.setMaxAgeOfChild(reader.optString("maxAgeOfChild"));
                // The object is returned whenever the JSON parses, even with none of these keys
                // present, so getData is non-null for any well-formed JSON object.
                return darshanAvail;
            } catch (Exception err) {
                // Any exception here, such as from invalid JSON, is logged and the method falls
                // through to return null.
                Log.e("error", err.getMessage());
            }
        }
        return null;
    }
}
