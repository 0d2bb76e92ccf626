/*
 * Reads a cart validation response into one ValidateItem: five top-level flag strings plus one
 * list per service kind (darshan, hundi, pooja, prasadam, accommodation, marriage, annaprasam,
 * publications with nested item details, donation, membership renewal, vilakku and krishnattam).
 * parse converts the stream to text, parseData builds the result, and getData returns it. Besides
 * its return value, parseData writes the shared static Constants.isSessionExpired flag, which
 * keeps its value after parse returns. Every list block follows the same pattern: read an optional
 * array, build one model per element in array order, then hand the finished list to a single
 * setter.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.AccomodationValidate;
import com.jalnevel.Model.AnnaprasamValidate;
import com.jalnevel.Model.DarshanValidate;
import com.jalnevel.Model.DonationValidate;
import com.jalnevel.Model.HundiValidate;
import com.jalnevel.Model.KrishnanattamValidate;
import com.jalnevel.Model.MarriageValidate;
import com.jalnevel.Model.MembershipValidate;
import com.jalnevel.Model.PoojaValidate;
import com.jalnevel.Model.PrasadamValidate;
import com.jalnevel.Model.PubItemValidate;
import com.jalnevel.Model.PublicationValidate;
import com.jalnevel.Model.ValidateItem;
import com.jalnevel.Model.VilakkuValidate;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValidateItemshandler extends BaseHandler {
    /**
     * Result of the latest parse; null before any parse, after an HTML page, and after a failed
     * parse.
     */
    private ValidateItem validateItem;

    public ValidateItemshandler() {
    }

    @Override
    public Object getData() {
        if (validateItem != null)
            return validateItem;
        return null;
    }

    @Override
    public void parse(InputStream is) {
        String str = is2str(is);
        // Overwrites the previous result, so a handler reused for a second response never keeps
        // the first response's ValidateItem when the second one fails.
        validateItem = parseData(str);
    }

    /**
     * Builds a fresh ValidateItem in a local that shadows the field; parse assigns the field only
     * after this returns, so getData never sees a half-filled object.
     */
    private ValidateItem parseData(String data) {
        // Null or empty text skips everything, including the session flag, so isSessionExpired
        // keeps whatever value the previous response left.
        if (data != null && data.length() > 0) {
            JSONObject jo = null;
            // An HTML page instead of JSON means the session has expired
            if (data.contains("<!DOCTYPE html>")) {
                // No ValidateItem is built in this branch; control falls through to return null,
                // so getData yields null while the flag reads true.
                Constants.isSessionExpired = true;
            } else {
                // Reset before parsing so that a JSON reply clears an expiry recorded by an
                // earlier response, even if this JSON then fails to parse.
                Constants.isSessionExpired = false;
                try {
                    jo = new JSONObject(data);
                    ValidateItem validateItem = new ValidateItem();
                    // The flags stay raw strings: optString renders a JSON boolean or number as
                    // text and gives an empty string for a missing key, so any interpretation is
                    // left to the reader of ValidateItem.
                    validateItem.setProceedToPay(jo.optString("proceedToPay"));
                    validateItem.setErrorMessage(jo.optString("errorMessage"));
                    validateItem.setCartInvalidFlag(jo.optString("cartInvalidFlag"));
                    validateItem.setDisablePayment(jo.optString("disablePayment"));
                    validateItem.setDisablePaymentInAmountMismatch(jo.optString("disablePaymentInAmountMismatch"));
                    //validateDarshan
                    JSONArray jsonArrayValidateDarshan = jo.optJSONArray("validateDarshan");
                    // A missing key, a non-array value or an empty array all leave the darshan
                    // list unset rather than set to an empty list, so readers must check for null;
                    // the same rule holds for every list below.
                    if (jsonArrayValidateDarshan != null && jsonArrayValidateDarshan.length() > 0) {
                        DarshanValidate darshanValidate;
                        JSONObject jsonObject;
                        // The list is filled completely before the setter is called, so the
                        // ValidateItem only ever receives a finished list for each kind.
                        ArrayList<DarshanValidate> darshanValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayValidateDarshan.length(); i++) {
                            // optJSONObject returns null for an element that is not an object; the
                            // next optString call then throws, and the catch turns the whole
                            // response into a null result, not just this entry.
                            jsonObject = jsonArrayValidateDarshan.optJSONObject(i);
                            darshanValidate = new DarshanValidate();
                            darshanValidate.setDarshanBookingId(jsonObject.optString("darshanBookingId"));
                            darshanValidate.setDarshanTypeId(jsonObject.optString("darshanTypeId"));
                            darshanValidate.setMessage(jsonObject.optString("message"));
                            darshanValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            darshanValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            // Entries are appended in array order, so index i of the list matches
                            // index i of the JSON array.
                            darshanValidates.add(darshanValidate);
                        }
                        validateItem.setDarshanValidates(darshanValidates);
                    }

                    //validateHundi
                    JSONArray jsonArrayHundi = jo.optJSONArray("validateHundi");
                    if (jsonArrayHundi != null && jsonArrayHundi.length() > 0) {
                        HundiValidate hundiValidate;
                        JSONObject jsonObject;
                        ArrayList<HundiValidate> hundiValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayHundi.length(); i++) {
                            jsonObject = jsonArrayHundi.optJSONObject(i);
                            hundiValidate = new HundiValidate();
                            // Each hundi entry is keyed by hundiOfferingId, which is stored
                            // through setDarshanBookingId, so readers take the offering id from
                            // the matching getter of HundiValidate.
                            hundiValidate.setDarshanBookingId(jsonObject.optString("hundiOfferingId"));
                            hundiValidate.setMessage(jsonObject.optString("message"));
                            hundiValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            hundiValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            hundiValidate.setDarshanTypeId(jsonObject.optString("darshanTypeId"));
                            hundiValidates.add(hundiValidate);
                        }
                        validateItem.setHundiValidates(hundiValidates);
                    }

                    //validatePooja
                    JSONArray jsonArrayValidatePooja = jo.optJSONArray("validatePooja");
                    if (jsonArrayValidatePooja != null && jsonArrayValidatePooja.length() > 0) {
                        PoojaValidate poojaValidate;
                        JSONObject jsonObject;
                        ArrayList<PoojaValidate> poojaValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayValidatePooja.length(); i++) {
                            jsonObject = jsonArrayValidatePooja.optJSONObject(i);
                            poojaValidate = new PoojaValidate();
                            poojaValidate.setPoojaBookingId(jsonObject.optString("poojaBookingId"));
                            poojaValidate.setPoojaTypeId(jsonObject.optString("poojaTypeId"));
                            poojaValidate.setMessage(jsonObject.optString("message"));
                            poojaValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            poojaValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            poojaValidates.add(poojaValidate);
                        }
                        validateItem.setPoojaValidates(poojaValidates);
                    }

                    //validatePrasadam
                    JSONArray jsonArrayValidatePrasadam = jo.optJSONArray("validatePrasadam");
                    // Same shape as the pooja block: a booking id and a type id, each read under a
                    // prasadam-specific key.
                    if (jsonArrayValidatePrasadam != null && jsonArrayValidatePrasadam.length() > 0) {
                        PrasadamValidate prasadamValidate;
                        JSONObject jsonObject;
                        ArrayList<PrasadamValidate> prasadamValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayValidatePrasadam.length(); i++) {
                            jsonObject = jsonArrayValidatePrasadam.optJSONObject(i);
                            prasadamValidate = new PrasadamValidate();
                            prasadamValidate.setPrasadamBookingId(jsonObject.optString("prasadamBookingId"));
                            prasadamValidate.setPrasadamTypeId(jsonObject.optString("prasadamTypeId"));
                            prasadamValidate.setMessage(jsonObject.optString("message"));
                            prasadamValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            prasadamValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            prasadamValidates.add(prasadamValidate);
                        }
                        validateItem.setPrasadamValidates(prasadamValidates);
                    }

                    //validateAccom
                    JSONArray jsonArrayValidateAccom = jo.optJSONArray("validateAccom");
                    if (jsonArrayValidateAccom != null && jsonArrayValidateAccom.length() > 0) {
                        AccomodationValidate accomodationValidate;
                        JSONObject jsonObject;
                        ArrayList<AccomodationValidate> accomodationValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayValidateAccom.length(); i++) {
                            jsonObject = jsonArrayValidateAccom.optJSONObject(i);
                            accomodationValidate = new AccomodationValidate();
                            // The booking id key is the short accomBookingId while the type key is
                            // the full accommodationTypeId; each must match the server's key text
                            // exactly.
                            accomodationValidate.setAccommodationBookingId(jsonObject.optString("accomBookingId"));
                            accomodationValidate.setAccommodationTypeId(jsonObject.optString("accommodationTypeId"));
                            accomodationValidate.setMessage(jsonObject.optString("message"));
                            accomodationValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            accomodationValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            accomodationValidates.add(accomodationValidate);
                        }
                        validateItem.setAccomodationValidates(accomodationValidates);
                    }

                    //validateMarriage
                    JSONArray jsonArrayValidateMarriage = jo.optJSONArray("validateMarriage");
                    // Darshan, hundi, pooja, prasadam and accommodation entries read a type id
                    // key; marriage and the kinds after it read only an id, message, service type
                    // and flag.
                    if (jsonArrayValidateMarriage != null && jsonArrayValidateMarriage.length() > 0) {
                        MarriageValidate marriageValidate;
                        JSONObject jsonObject;
                        ArrayList<MarriageValidate> marriageValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayValidateMarriage.length(); i++) {
                            jsonObject = jsonArrayValidateMarriage.optJSONObject(i);
                            marriageValidate = new MarriageValidate();
                            marriageValidate.setMarriageBookingId(jsonObject.optString("marriageBookingId"));
                            marriageValidate.setMessage(jsonObject.optString("message"));
                            marriageValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            marriageValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            marriageValidates.add(marriageValidate);
                        }
                        validateItem.setMarriageValidates(marriageValidates);
                    }

                    //validateAnnaprasam
                    JSONArray jsonArrayValidateAnnaprasam = jo.optJSONArray("validateAnnaprasam");
                    if (jsonArrayValidateAnnaprasam != null && jsonArrayValidateAnnaprasam.length() > 0) {
                        AnnaprasamValidate annaprasamValidate;
                        JSONObject jsonObject;
                        ArrayList<AnnaprasamValidate> annaprasamValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayValidateAnnaprasam.length(); i++) {
                            jsonObject = jsonArrayValidateAnnaprasam.optJSONObject(i);
                            annaprasamValidate = new AnnaprasamValidate();
                            annaprasamValidate.setAnnaprasamBookingId(jsonObject.optString("annaprasamBookingId"));
                            annaprasamValidate.setMessage(jsonObject.optString("message"));
                            annaprasamValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            annaprasamValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            annaprasamValidates.add(annaprasamValidate);
                        }
                        validateItem.setAnnaprasamValidates(annaprasamValidates);
                    }
                    //validatePublications
                    JSONArray jsonArrayValidatePublications = jo.optJSONArray("validatePublications");
                    // Publications are the only nested kind: each entry may hold its own
                    // validatePublicationDetails array, turned into PubItemValidate items that
                    // stay attached to that entry.
                    if (jsonArrayValidatePublications != null && jsonArrayValidatePublications.length() > 0) {
                        PublicationValidate publicationValidate;
                        JSONObject jsonObject;
                        ArrayList<PublicationValidate> publicationValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayValidatePublications.length(); i++) {
                            jsonObject = jsonArrayValidatePublications.optJSONObject(i);
                            publicationValidate = new PublicationValidate();
                            // The key is the plural publicationsBookingId even though the setter
                            // name is singular.
                            publicationValidate.setPublicationBookingId(jsonObject.optString("publicationsBookingId"));
                            publicationValidate.setMessage(jsonObject.optString("message"));
                            publicationValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            publicationValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            //validatePublicationDetails
                            JSONArray jsonArrayvalidatePublicationDetails = jsonObject.optJSONArray("validatePublicationDetails");
                            // A publication without details is still added to the outer list, just
                            // with no item list set.
                            if (jsonArrayvalidatePublicationDetails != null && jsonArrayvalidatePublicationDetails.length() > 0) {
                                ArrayList<PubItemValidate> pubItemValidates = new ArrayList<>();
                                JSONObject jsonObjectpubItemValidate;
                                PubItemValidate pubItemValidate;
                                // Uses j because i still indexes the publications; for example two
                                // publications with three and one details give a two-entry list
                                // whose item lists hold three and one items.
                                for (int j = 0; j < jsonArrayvalidatePublicationDetails.length(); j++) {
                                    jsonObjectpubItemValidate = jsonArrayvalidatePublicationDetails.optJSONObject(j);
                                    pubItemValidate = new PubItemValidate();
                                    pubItemValidate.setPublicationsDltsId(jsonObjectpubItemValidate.optString("publicationsDltsId"));
                                    pubItemValidate.setValidateFlag(jsonObjectpubItemValidate.optString("validateFlag"));
                                    pubItemValidate.setMessage(jsonObjectpubItemValidate.optString("message"));
                                    pubItemValidates.add(pubItemValidate);
                                }
                                publicationValidate.setPubItemValidates(pubItemValidates);
                            }
                            // Added after its details are attached, so each publication is
                            // complete when it enters the list.
                            publicationValidates.add(publicationValidate);
                        }

                        validateItem.setPublicationValidates(publicationValidates);
                    }

                    //validateDonation
                    JSONArray jsonArrayDonation = jo.optJSONArray("validateDonation");
                    if (jsonArrayDonation != null && jsonArrayDonation.length() > 0) {
                        DonationValidate donationValidate;
                        JSONObject jsonObject;
                        ArrayList<DonationValidate> donationValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayDonation.length(); i++) {
                            jsonObject = jsonArrayDonation.optJSONObject(i);
                            donationValidate = new DonationValidate();
                            // As with hundi, the donation offering id is stored through
                            // setDarshanBookingId.
                            donationValidate.setDarshanBookingId(jsonObject.optString("donationOfferingId"));
                            donationValidate.setMessage(jsonObject.optString("message"));
                            donationValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            donationValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            donationValidates.add(donationValidate);
                        }
                        validateItem.setDonationValidates(donationValidates);
                    }

                    //validateRenew
                    JSONArray jsonArrayMembershipRenew = jo.optJSONArray("validateRenew");
                    // Membership renewals arrive under validateRenew and are identified by
                    // membershipId instead of a booking id.
                    if (jsonArrayMembershipRenew != null && jsonArrayMembershipRenew.length() > 0) {
                        MembershipValidate membershipValidate;
                        JSONObject jsonObject;
                        ArrayList<MembershipValidate> membershipValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayMembershipRenew.length(); i++) {
                            jsonObject = jsonArrayMembershipRenew.optJSONObject(i);
                            membershipValidate = new MembershipValidate();
                            membershipValidate.setMembershipId(jsonObject.optString("membershipId"));
                            membershipValidate.setMessage(jsonObject.optString("message"));
                            membershipValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            membershipValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            membershipValidates.add(membershipValidate);
                        }
                        validateItem.setMembershipValidates(membershipValidates);
                    }
                    // Vilakku
                    JSONArray jsonArrayvilakkurenew = jo.optJSONArray("validateVilakku");
                    // Vilakku entries read validateVilakku and a vilakkuBookingId, with the same
                    // four fields as the marriage block.
                    if (jsonArrayvilakkurenew != null && jsonArrayvilakkurenew.length() > 0) {
                        VilakkuValidate vilakkuValidate;
                        JSONObject jsonObject;
                        ArrayList<VilakkuValidate> vilakkuValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayvilakkurenew.length(); i++) {
                            jsonObject = jsonArrayvilakkurenew.optJSONObject(i);
                            vilakkuValidate = new VilakkuValidate();
                            vilakkuValidate.setVilakkuBookingId(jsonObject.optString("vilakkuBookingId"));
                            vilakkuValidate.setMessage(jsonObject.optString("message"));
                            vilakkuValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            vilakkuValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            vilakkuValidates.add(vilakkuValidate);
                        }
						
						validateItem.setVilakkuValidates(vilakkuValidates);
                    }

                    // Krishnattam

                    JSONArray jsonArrayvalidatekrishnattam = jo.optJSONArray("validateKrishnattam");
                    // The JSON keys spell krishnattam while the model class and its setter spell
                    // Krishnanattam; only the key text has to match the response.
                    if (jsonArrayvalidatekrishnattam != null && jsonArrayvalidatekrishnattam.length() > 0) {
                        KrishnanattamValidate krishnanattamValidate;
                        JSONObject jsonObject;
                        ArrayList<KrishnanattamValidate> krishnanattamValidates = new ArrayList<>();
                        for (int i = 0; i < jsonArrayvalidatekrishnattam.length(); i++) {
                            jsonObject = jsonArrayvalidatekrishnattam.optJSONObject(i);
                            krishnanattamValidate = new KrishnanattamValidate();
                            krishnanattamValidate.setKrishnattamBookingId(jsonObject.optString("krishnattamBookingId"));
                            krishnanattamValidate.setMessage(jsonObject.optString("message"));
                            krishnanattamValidate.setServiceTypeId(jsonObject.optString("serviceTypeId"));
                            krishnanattamValidate.setValidateFlag(jsonObject.optString("validateFlag"));
                            krishnanattamValidates.add(krishnanattamValidate);
                        }

						validateItem.setKrishnanattamValidates(krishnanattamValidates);
                    }

                    // Reached only when every block ran without an exception; a response
                    // containing none of the list keys still returns a ValidateItem with its flags
                    // set and every list unset.
                    return validateItem;
                } catch (Exception ex) {
                    // Any exception, including one from a single malformed entry, discards the
                    // partly built ValidateItem and leads to the null return below.
                    Log.e("error", ex.getMessage());
                }
            }


        }
        // Null covers three cases: empty text, an HTML page and a failed parse; only the session
        // flag tells them apart (unchanged, true and false).
        return null;
    }
}
