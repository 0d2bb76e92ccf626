/*
 * Reads a Krishnanattam booking window and its bookable days into a DarshanAvail. It takes the
 * start and end dates in dd-MMM-yyyy form, fills in a missing end date, and keeps only those
 * calendar dates (yyyy-MM-dd) that fall inside the window. Like the other session-aware parsers,
 * it sets Constants.isSessionExpired when the body is HTML. parse stores the result, and getData
 * returns it as is.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.CalendarUtils;

import java.io.InputStream;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class KrishnanattamAvailhandler extends BaseHandler {
	private DarshanAvail darshanAvail;
	@Override
	public Object getData() {
		if(darshanAvail != null){
            return darshanAvail;
        }else{
            return null;
        }	}

	@Override
	public void parse(InputStream is) {
		String resp = is2str(is);
        darshanAvail = parseData(resp);
	}

	//json parsing - converting String response into Object
    private DarshanAvail parseData(String resp){

        if(resp != null && resp.length()>0){

        	// An HTML body marks the session as expired and skips parsing, so the result is null.
        	if(resp.contains("<!DOCTYPE html>"))
    			Constants. isSessionExpired = true;
    		else {
    			Constants. isSessionExpired = false;
    			try
                {
    				DarshanAvail dArail = new DarshanAvail();
                	JSONObject jobj = new JSONObject(resp);

					String startDate = jobj.optString("startDate");
					String endDate = jobj.optString("endDate");
					if(startDate!=null && startDate.length()>0 && endDate!=null && endDate.length()>0){
						Vector<String> datesList = new Vector<String>();
						datesList.add(startDate);
						datesList.add(endDate);
						dArail.startAndEndDates = datesList;
					}else if(startDate!=null && startDate.length()>0){
						// no end date given: use the last day of the start date's year
						Vector<String> datesList = new Vector<String>();
						datesList.add(startDate);
						// The start date is parsed with the same pattern it arrives in, and the
						// computed end date is formatted back in that pattern, so both list
						// entries share one format.
						Calendar cal = CalendarUtils.getCalenderObj(startDate, "dd-MMM-yyyy");
						cal.set(Calendar.MONTH, Calendar.DECEMBER);
						cal.set(Calendar.DATE, 31);
						endDate = CalendarUtils.getFormattedDate(cal.getTime(), "dd-MMM-yyyy");
						datesList.add(endDate);
						dArail.startAndEndDates = datesList;
					}

					// endDate now holds either the received value or the computed end of the year,
					// so the bounds below match the dates placed in startAndEndDates.
					Calendar startCal = CalendarUtils.getCalenderObj(startDate, "dd-MMM-yyyy");
					Calendar endCal = CalendarUtils.getCalenderObj(endDate, "dd-MMM-yyyy");

					JSONArray KrishnattamCalDatesOLS = jobj.optJSONArray("getKrishnattamCalDatesOLS");
					if(KrishnattamCalDatesOLS!=null && KrishnattamCalDatesOLS.length()>0){
						HashSet<String> availables = new HashSet<String>();
						for(int i=0; i<KrishnattamCalDatesOLS.length(); i++){
							JSONObject calDate = KrishnattamCalDatesOLS.optJSONObject(i);
							String avaialalDt = calDate.optString("caldate");
							// Calendar dates come in a different pattern (yyyy-MM-dd) than the
							// bounds, so each one is parsed separately before it is compared.
							Calendar availableCal = CalendarUtils.getCalenderObj(avaialalDt, "yyyy-MM-dd");
							// The equals tests make both ends inclusive: with a window from the
							// 1st to the 10th, both the 1st and the 10th are kept, and the 11th is
							// not.
							if((availableCal.after(startCal) && availableCal.before(endCal)) || availableCal.equals(startCal) || availableCal.equals(endCal))
								availables.add(avaialalDt);
						}
						// The HashSet removes repeated dates and keeps them as received strings.
						// When the array is missing or empty, availableDatesList is not assigned.
						dArail.availableDatesList = availables;
					}
                	                    	
                    return dArail;
                }catch(Exception ex){
                    // A failure anywhere after the HTML check, including a bad date, is logged and
                    // returns null, so no partial DarshanAvail is produced.
                    Log.e("error", ex.getMessage());
                }
    		}
        }
        return null;
    }

}
