/*
 * Turns a JSON response body into a PublicationResponse that holds two insertion-ordered maps:
 * availed counts keyed by subCategoryId, and publication categories keyed by pcmId, where each
 * category holds its books keyed by pscmId. parse reads the stream through is2str and stores the
 * result, and getData hands that result back. The availed-count map is built first, because each
 * book looks up its own availed count in it by pscmId while the categories are being built. A body
 * containing an HTML doctype sets the shared Constants.isSessionExpired flag and yields no result,
 * and any other non-empty body clears that flag.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.BookDetails;
import com.jalnevel.Model.PublicationAvailed;
import com.jalnevel.Model.PublicationCategory;
import com.jalnevel.Model.PublicationResponse;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublicationListhandler extends BaseHandler {
    /**
     * Result of the last parse call; it is null before parse runs, or when the body was empty, was
     * HTML or failed to parse.
     */
    private PublicationResponse publicationResponse;

    @Override
    public Object getData() {
        if (publicationResponse != null)
            return publicationResponse;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        // The whole body is read into one string through the inherited is2str before any JSON work
        // starts.
        String automerge_str_response = is2str(is);
        publicationResponse= parseData(automerge_str_response);
    }

    private PublicationResponse parseData(String result) {
        // A null or empty body returns null without touching the session flag, so the flag keeps
        // whatever value an earlier handler left in it.
        if (result != null && result.length() > 0) {
            // An HTML page in place of JSON is taken as an expired session. This is a plain
            // substring test, so any body with that doctype text anywhere in it counts.
            if (!result.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired=false;
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    PublicationResponse bookingS= new PublicationResponse();

                    //setPublcationAvailedCount map
                    JSONArray jsonArray=jsonObject.optJSONArray("availedPublicationsCount");
                    // When this array is absent or empty, no availed map is set on the response,
                    // and the per-book lookup below then gives every book a count of "0".
                    if(jsonArray != null && jsonArray.length() >0) {
                        LinkedHashMap<String, PublicationAvailed> publicationAvailedMap=new LinkedHashMap<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject publicationJson = jsonArray.getJSONObject(i);
                            if (publicationJson != null) {
                                PublicationAvailed publicationAvailed=new PublicationAvailed();
                                publicationAvailed.setSubCategoryId(publicationJson.optString("subCategoryId"));
                                publicationAvailed.setCount(publicationJson.optString("count"));
                                // A repeated subCategoryId replaces the earlier entry's value but
                                // keeps that entry's first position in the map.
                                publicationAvailedMap.put(publicationAvailed.getSubCategoryId(),publicationAvailed);

                            }
                        }
                        bookingS.setPublicationAvaileds(publicationAvailedMap);
                    }

                    //setPublicationCategoryMap
                    jsonArray=jsonObject.optJSONArray("publicationCategoryModel");
                    // When the category array is absent or empty, no category map is set, and the
                    // response carries only the availed counts, if any.
                    if(jsonArray != null && jsonArray.length() >0){
                        LinkedHashMap<String,PublicationCategory> publicationCategoryMap=new LinkedHashMap<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject publicationCategoryJson = jsonArray.getJSONObject(i);
                            if(publicationCategoryJson != null){

                                //setBookDetails
                                LinkedHashMap<String, BookDetails> bookDetailsMap=null;
                                JSONArray bookDetailsJsonArray=publicationCategoryJson.optJSONArray("publicationsSubCategoryList");
                                if(bookDetailsJsonArray != null && bookDetailsJsonArray.length() >0){
                                    bookDetailsMap=new LinkedHashMap<>();
                                    for (int j = 0; j < bookDetailsJsonArray.length(); j++) {
                                        JSONObject bookDetailsObject=bookDetailsJsonArray.getJSONObject(j);
                                        if(bookDetailsObject != null){
                                            BookDetails bookDetails=new BookDetails();
                                            bookDetails.setMaxQtyAllowedPerOrder(bookDetailsObject.optString("maxQtyAllowedPerOrder"));
                                            bookDetails.setOrganizationId(bookDetailsObject.optString("organizationId"));
                                            bookDetails.setPcmId(bookDetailsObject.optString("pcmId"));
                                            bookDetails.setPcmName(bookDetailsObject.optString("pcmName"));
                                            bookDetails.setPostalChargesAbroad(bookDetailsObject.optString("postalChargesAbroad"));
                                            bookDetails.setPostalChargesIndia(bookDetailsObject.optString("postalChargesIndia"));
                                            bookDetails.setPscmDescription(bookDetailsObject.optString("pscmDescription"));
                                            bookDetails.setPscmId(bookDetailsObject.optString("pscmId"));
                                            bookDetails.setPscmName(bookDetailsObject.optString("pscmName"));
                                            bookDetails.setPublicationImage(bookDetailsObject.optString("publicationImage"));
                                            bookDetails.setTotalWeight(bookDetailsObject.optString("totalWeight"));
                                            // unitPrice is kept as sent, fraction included, or "0"
                                            // when absent. The other fields are kept
                                            // as sent, or "" when absent.
                                            bookDetails.setUnitPrice(bookDetailsObject.optString("unitPrice", "0"));
                                            bookDetails.setMaxPerorderQty(bookDetailsObject.optString("maxPerorderQty"));
                                            bookDetails.setAvailabilityQty(bookDetailsObject.optString("availabilityQty"));
                                            bookDetails.setNoOfDays(bookDetailsObject.optString("noOfDays"));

                                            //set publicationAvaileds count of each subcategory
                                            if(bookingS.getPublicationAvaileds()!=null && bookingS.getPublicationAvaileds().size()>0 && bookingS.getPublicationAvaileds().get(bookDetails.getPscmId()) != null)
                                                bookDetails.setAvailedCount(bookingS.getPublicationAvaileds().get(bookDetails.getPscmId()).getCount());
                                            else
                                                bookDetails.setAvailedCount("0");
                                            // Books are keyed by pscmId, so two entries with the
                                            // same pscmId leave only the later one, and a book
                                            // without a pscmId is stored under the key "".
                                            bookDetailsMap.put(bookDetails.getPscmId(),bookDetails);
                                        }
                                    }
                                }

                                PublicationCategory publicationCategory=new PublicationCategory();
                                publicationCategory.setPcmId(publicationCategoryJson.optString("pcmId"));
                                publicationCategory.setPcmDescription(publicationCategoryJson.optString("pcmDescription"));
                                publicationCategory.setPcmName(publicationCategoryJson.optString("pcmName"));
                                publicationCategory.setAvailedBooksCount(publicationCategoryJson.optString("availedBooksCount"));
                                publicationCategory.setBookDetails(bookDetailsMap);

                                // Categories follow the same rule by pcmId: a repeated pcmId
                                // replaces the earlier category, and a missing one becomes the key
                                // "".
                                publicationCategoryMap.put(publicationCategory.getPcmId(),publicationCategory);
                            }
                        }
                        bookingS.setPublicationCategories(publicationCategoryMap);
                    }

                    // The response is returned even when both arrays were absent; in that case
                    // neither map is set on it.
                    return bookingS;
                } catch (Exception E) {
                    // Any parse failure, such as a body that is not a JSON object, is logged here
                    // and then falls through to the final return of null.
                    Log.e("error", E.getMessage());
                }
            }else
                Constants.isSessionExpired=true;
        }
        return null;
    }
}
