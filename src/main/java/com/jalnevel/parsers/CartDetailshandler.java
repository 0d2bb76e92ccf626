/*
 * Turns one cart-contents JSON response into a single CartDetails model, or into null when the
 * body is empty, is an HTML page, or fails to parse. The parse method reads the stream, and
 * parseData does all the mapping. parseData copies the top-level cart fields first. It then walks
 * each category array under "items", building one model object per entry and a MasterPilgrim list
 * for entries that carry pilgrims. Room, dormitory and pooja-type tallies are gathered in those
 * loops and written onto the cart at the end. Besides its result, the only state it touches is the
 * session flag on Constants.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.Accommodation;
import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.CartDetails;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.Donation;
import com.jalnevel.Model.Hundi;
import com.jalnevel.Model.ItemCount;
import com.jalnevel.Model.Krishnanattam;
import com.jalnevel.Model.Marriage;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Membership;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PrasadamsGd;
import com.jalnevel.Model.PublicationBooking;
import com.jalnevel.Model.PublicationItem;
import com.jalnevel.Model.SubscriptionModel;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two-step handler: parse must run before getData, because getData only returns what the most
 * recent parse stored. Callers get the cart back as a plain Object and must cast it to CartDetails
 * themselves.
 */
public class CartDetailshandler extends BaseHandler {

    /**
     * Result of the most recent parse. It is replaced on every call, so a failed or
     * expired-session parse leaves null here even if an earlier call had succeeded.
     */
    private CartDetails cartDetails;

    /**
     * Both branches return the field's current value, so the result is the last parsed cart, or
     * null if parse has not run yet or its input produced no cart.
     */
    @Override
    public Object getData() {
        if (cartDetails != null) {
            return cartDetails;
        } else {
            return null;
        }
    }

    /**
     * Turns the whole stream into text with BaseHandler's is2str and hands it to parseData. Any
     * outcome, including null, overwrites the stored cart.
     */
    @Override
    public void parse(InputStream is) {
        cartDetails = parseData(is2str(is));

    }

    /**
     * Builds the cart in one pass and returns null on three paths: null or empty text, an HTML
     * page, and any exception thrown while mapping. All category blocks live inside one try, so a
     * fault in any single entry or pilgrim discards the whole cart, and no partial result is ever
     * returned.
     */
    private CartDetails parseData(String strData) {
        // Per-call tallies that start at zero on every parse. The accommodation loop increments
        // roomCount and dormitoryCount, and the pooja loop increments satyanaranaCount and
        // abhishekCount. All six are copied onto the cart just before it is returned.
        int dasrhanCount = 0, aartiCount = 0, roomCount = 0, dormitoryCount = 0, abhishekCount = 0, satyanaranaCount = 0;
        // With null or zero-length input neither branch runs, so the session flag keeps whatever
        // value it had and the method falls through to return null.
        if (strData != null && strData.length() > 0) {
            // An HTML page instead of JSON means the session has expired
            if (!strData.contains("<!DOCTYPE html>")) {

                // The flag is cleared before any JSON work, so a body that is not HTML but still
                // fails to parse counts as a live session. The catch block below never sets it
                // back.
                Constants.isSessionExpired = false;
                // Everything from here to the return can throw. That includes a malformed
                // document, a null array element being dereferenced, or BigDecimal rejecting a
                // non-finite double. Each case ends in the catch with no cart.
                try {
                    JSONObject jsonObject = new JSONObject(strData);
                    // This local shadows the field of the same name. The field is set only by
                    // parse, from this method's return value.
                    CartDetails cartDetails = new CartDetails();
                    // For a missing key, optString gives an empty string. For a JSON null it gives
                    // the text "null". Later checks depend on telling these two apart, and every
                    // string copied in this method follows the same rule.
                    cartDetails.setCartId(jsonObject.optString("cartId"));

                    // Only a JSON null total matches "null" and becomes "0.0". A missing key
                    // yields an empty string, so it takes the else branch.
                    if (jsonObject.optString("cartTotalAmount").equalsIgnoreCase("null")) {
                        cartDetails.setCartTotalAmount("0.0");
                    } else {
                        // BigDecimal.valueOf formats through Double.toString, so 1250.5 becomes
                        // "1250.5" and 100 becomes "100.0", without the long binary expansion a
                        // BigDecimal double constructor would give. When the key is missing,
                        // optDouble returns NaN. BigDecimal.valueOf then throws
                        // NumberFormatException, and the catch turns the whole cart into null.
                        cartDetails.setCartTotalAmount(String.valueOf(BigDecimal.valueOf(jsonObject.optDouble("cartTotalAmount"))));
                    }

                    // optInt drops any fraction and yields 0 for missing or non-numeric values, so
                    // 12.75 is stored as "12" and absent keys as "0". A numeric string such as
                    // "40" is still converted. Every String.valueOf(optInt(...)) amount in this
                    // method behaves the same way.
                    cartDetails.setTotalInternetCharges(String.valueOf(jsonObject.optInt("totalInternetCharges")));
                    cartDetails.setTotalReservtionCharges(String.valueOf(jsonObject.optInt("totalReservtionCharges")));


                    // Identifiers and per-category quantities are stored as raw text without
                    // validation, so callers may see "", "null" or any number format the server
                    // sends.
                    cartDetails.setChannelTypeId(jsonObject.optString("channelTypeId"));
                    cartDetails.setDarshanQuantity(jsonObject.optString("darshanQuantity"));
                    cartDetails.setAccommodationQuantity(jsonObject.optString("accommodationQuantity"));
                    cartDetails.setDonationQuantity(jsonObject.optString("donationQuantity"));
                    cartDetails.setPoojaQuantity(jsonObject.optString("poojaQuantity"));
                    cartDetails.setMarriageQuantity(jsonObject.optString("marriageQuantity"));
                    cartDetails.setPublicationQuantity(jsonObject.optString("publicationQuantity"));
                    cartDetails.setUserId(jsonObject.optString("userId"));
                    cartDetails.setUserName(jsonObject.optString("userName"));
                    cartDetails.setUserEmail(jsonObject.optString("userEmail"));
                    cartDetails.setUserMobile(jsonObject.optString("userMobile"));
                    cartDetails.setCartEndDate(jsonObject.optString("cartEndDate"));
                    // The server's error message is copied as-is. No branch here looks at it, so a
                    // cart that carries an error message is still built and returned in full.
                    cartDetails.setErrorMessage(jsonObject.optString("errorMessage"));

                    cartDetails.setIdProofType(jsonObject.optString("idProofType"));
                    cartDetails.setIdProofNumber(jsonObject.optString("idProofNumber"));
                    // The JSON key is totalPostCharge, but the setter is TotalPostalCharge.
                    // Renaming either side breaks the mapping without any error.
                    cartDetails.setTotalPostalCharge(String.valueOf(jsonObject.optInt("totalPostCharge")));
                    cartDetails.setTotalPackgCharges(String.valueOf(jsonObject.optInt("totalPackgCharges")));

                    // Without an "items" object every category block is skipped. The top-level
                    // fields and the zero tallies are still returned. The category blocks do not
                    // depend on each other's results, so reordering them changes nothing in the
                    // output.
                    JSONObject itemsObj = jsonObject.optJSONObject("items");
                    if (itemsObj != null) {
                        // Every category follows this shape. optJSONArray returns null for a
                        // missing or non-array key, and an empty array is skipped too, so the
                        // cart's setter for that category is never called and the model keeps its
                        // own default list.
                        JSONArray hundiArray = itemsObj.optJSONArray("hundi");
                        if (hundiArray != null && hundiArray.length() > 0) {
                            ArrayList<Hundi> hund = new ArrayList<Hundi>();
                            // Entries are appended in array order, so the list order matches the
                            // server's.
                            for (int i = 0; i < hundiArray.length(); i++) {
                                // optJSONObject gives null for an element that is not an object.
                                // The next dereference then throws a NullPointerException, and the
                                // outer catch discards the cart. Every element loop in this method
                                // shares this behaviour.
                                JSONObject hundObj = hundiArray.optJSONObject(i);

                                Hundi hundiObj = new Hundi();

                                hundiObj.setOfferingId(hundObj.optString("hundiOfferingId"));
                                // The offering amount is truncated to a whole number, so 501.5 is
                                // stored as "501".
                                hundiObj.setOfferingAmount(String.valueOf(hundObj.optInt("amount")));
                                hundiObj.setServiceTypeId(hundObj.optString("serviceTypeId"));
                                hundiObj.setChannelTypeId(hundObj.optString("channelTypeId"));
                                hundiObj.setOnBehalfOf(hundObj.optString("onBehalfOf"));
                                hundiObj.setSessionId(hundObj.optString("sessionId"));
                                hundiObj.setRequestChannel(hundObj.optString("requestChannel"));
                                hundiObj.setStarId(hundObj.optString("starId"));
                                hundiObj.setOnOccassionOf(hundObj.optString("onOccassionOf"));
                                hundiObj.setOtherOccassion(hundObj.optString("otherOccassion"));
                                // The JSON key "name" feeds DevoteeName, and bookingSelfOther
                                // feeds IsSelf. The setter names differ from the wire names here.
                                hundiObj.setDevoteeName(hundObj.optString("name"));
                                hundiObj.setIsSelf(hundObj.optString("bookingSelfOther"));
                                hundiObj.setEmail(hundObj.optString("emailId"));
                                hundiObj.setMobile(hundObj.optString("mobileNumber"));

                                // Only the first address line, under the key useraddressLine1 with
                                // a lower-case a, is read for a hundi entry.
                                hundiObj.setAddress(hundObj.optString("useraddressLine1"));
                                hund.add(hundiObj);
                            }
                            cartDetails.setHundis(hund);

                        }

                        // Category keys are matched case-sensitively, so "Darshan" must arrive
                        // capitalised exactly like this.
                        JSONArray dsrhanArray = itemsObj.optJSONArray("Darshan");
                        if (dsrhanArray != null && dsrhanArray.length() > 0) {
                            ArrayList<DarshanBooking> darshans = new ArrayList<DarshanBooking>();
                            for (int i = 0; i < dsrhanArray.length(); i++) {
                                JSONObject darshanObj = dsrhanArray.optJSONObject(i);
                                DarshanBooking darshanBooking = new DarshanBooking();
                                darshanBooking.setDarshanDate(darshanObj.optString("darshanDate"));
                                // Darshan reads the price from ticketTotalPrice. Accommodation
                                // uses the reversed key ticketPriceTotal, so the two are not
                                // interchangeable.
                                darshanBooking.setTicketPriceTotal(String.valueOf(darshanObj.optInt("ticketTotalPrice")));
                                darshanBooking.setNoOfPersons(darshanObj.optString("noOfPersons"));
                                darshanBooking.setNoOfMale(darshanObj.optString("noOfMale"));
                                darshanBooking.setNoOfFemale(darshanObj.optString("noOfFemale"));
                                // The children count is read from the key spelled noOfChilderns.
                                // Accommodation instead reads noOfChildren.
                                darshanBooking.setNoOfChildren(darshanObj.optString("noOfChilderns"));
                                darshanBooking.setSlotName(darshanObj.optString("slotName"));
                                darshanBooking.setBookingSelfOther(darshanObj.optString("bookingSelfOther"));
                                darshanBooking.setDarshanBookingId(darshanObj.optString("darshanBookingId"));
                                darshanBooking.setDarshanTypeId(darshanObj.optString("darshanTypeId"));
                                darshanBooking.setSlotId(darshanObj.optString("slotId"));
                                darshanBooking.setChannelTypeId(darshanObj.optString("channelTypeId"));
                                darshanBooking.setCartToDate(darshanObj.optString("cartToDate"));
                                darshanBooking.setServiceTypeId(darshanObj.optString("serviceTypeId"));
                                darshanBooking.setReportingTime(darshanObj.optString("reportingTime"));
                                darshanBooking.setReportingPlace(darshanObj.optString("reportingPlace"));
                                darshanBooking.setBookingStatus(darshanObj.optString("bookingStatus"));
                                darshanBooking.setNoOfDarshans(darshanObj.optString("noOfDarshans"));
                                // This per-booking internet charge is stored separately. Nothing
                                // here sums it into, or checks it against, the cart-level
                                // totalInternetCharges.
                                darshanBooking.setInternetCharges(String.valueOf(darshanObj.optInt("internetCharges")));
                                darshanBooking.setNoOfPrasadamKits(darshanObj.optString("noOfPrasadamKits"));
                                darshanBooking.setDarshanName(darshanObj.optString("darshanName"));


                                // Pilgrims are nested inside each darshan entry. If the array is
                                // missing or empty, setPilgrims is never called for that booking.
                                JSONArray dhasrahnPilgrimArray = darshanObj.optJSONArray("darshanBookingPilgrims");
                                if (dhasrahnPilgrimArray != null && dhasrahnPilgrimArray.length() > 0) {


                                    ArrayList<MasterPilgrim> dhasrhanPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < dhasrahnPilgrimArray.length(); j++) {

                                        JSONObject dhasrhPilObject = dhasrahnPilgrimArray.optJSONObject(j);
                                        MasterPilgrim dhasrhanPilgrim = new MasterPilgrim();
                                        // In this loop and in the pooja, prasadam and
                                        // accommodation loops, pilgrimId goes to FamilyPersonId
                                        // and pilgrimMasterId to PilgrimMasterId. The donation,
                                        // marriage, annaprasam, vilakku and krishnattam loops put
                                        // pilgrimId into PilgrimMasterId instead.
                                        dhasrhanPilgrim.setFamilyPersonId(dhasrhPilObject.optString("pilgrimId"));
                                        dhasrhanPilgrim.setAge(dhasrhPilObject.optString("age"));
                                        dhasrhanPilgrim.setDob(dhasrhPilObject.optString("dateOfBirth"));
                                        dhasrhanPilgrim.setName(dhasrhPilObject.optString("firstName"));
                                        dhasrhanPilgrim.setGender(dhasrhPilObject.optString("gender"));
                                        dhasrhanPilgrim.setIdCardNum(dhasrhPilObject.optString("idProofNumber"));
                                        // The JSON idProofType lands in IdKey, and idProofName
                                        // lands in IdProofType. Every pilgrim loop that reads both
                                        // keys repeats this crossed mapping.
                                        dhasrhanPilgrim.setIdKey(dhasrhPilObject.optString("idProofType"));
                                        dhasrhanPilgrim.setIdProofType(dhasrhPilObject.optString("idProofName"));
                                        dhasrhanPilgrim.setPilgrimMasterId(dhasrhPilObject.optString("pilgrimMasterId"));
                                        dhasrhanPilgrim.setRegistrationStatus(dhasrhPilObject.optString("registrationStatus"));

                                        dhasrhanPilgrim.setStarId(dhasrhPilObject.optString("starId"));
                                        // Each pilgrim copies the parent booking's serviceTypeId.
                                        // This works only because the booking's serviceTypeId is
                                        // set before this loop runs. Moving that assignment after
                                        // the loop would leave the pilgrims with whatever the
                                        // getter returns for an unset value.
                                        dhasrhanPilgrim.setServiceTypeId(darshanBooking.getServiceTypeId());
                                        dhasrhanPilgrims.add(dhasrhanPilgrim);
                                    }
                                    darshanBooking.setPilgrims(dhasrhanPilgrims);

                                }
                                darshans.add(darshanBooking);
                            }
                            cartDetails.setDarshanBookings(darshans);
                        }


                        JSONArray poojaArray = itemsObj.optJSONArray("Pooja");
                        if (poojaArray != null && poojaArray.length() > 0) {
                            ArrayList<Pooja> poojas = new ArrayList<Pooja>();
                            for (int i = 0; i < poojaArray.length(); i++) {
                                JSONObject poojaObj = poojaArray.optJSONObject(i);
                                Pooja pooja = new Pooja();

                                pooja.setPoojaBookingId(poojaObj.optString("poojaBookingId"));
                                // The pooja total is truncated to an integer, so 250.50 becomes
                                // "250".
                                pooja.setTicketPriceTotal(String.valueOf(poojaObj.optInt("totalPrice")));
                                pooja.setPoojaTypeId(poojaObj.optString("poojaTypeId"));
                                pooja.setPoojaSubTypeId(poojaObj.optString("poojaSubTypeId"));
                                pooja.setChannelTypeId(poojaObj.optString("channelTypeId"));
                                pooja.setPoojaDate(poojaObj.optString("poojaDate"));
                                // Both NoOfPersons and NoOfPoojas come from the single key
                                // noOfPoojas, so the two fields always hold the same text.
                                pooja.setNoOfPersons(poojaObj.optString("noOfPoojas"));
                                pooja.setNoOfPoojas(poojaObj.optString("noOfPoojas"));
                                pooja.setBookingSelfOther(poojaObj.optString("bookingSelfOther"));
                                pooja.setBookingStatus(poojaObj.optString("bookingStatus"));
                                pooja.setServiceTypeId(poojaObj.optString("serviceTypeId"));
                                pooja.setMaxQuantity(poojaObj.optString("maxQuantity"));
                                pooja.setMinQuantity(poojaObj.optString("minQuantity"));
                                pooja.setQuotaEligibility(poojaObj.optString("quotaEligibility"));
                                pooja.setPaymentMode(poojaObj.optString("paymentMode"));
                                pooja.setPaymentReference(poojaObj.optString("paymentReference"));
                                pooja.setPoojaName(poojaObj.optString("poojaName"));
                                pooja.setPoojaSubTypeName(poojaObj.optString("poojaSubTypeName"));
                                pooja.setPoojaDesc(poojaObj.optString("poojaDesc"));
                                pooja.setQuantity(poojaObj.optString("quantity"));
                                pooja.setReqChannel(poojaObj.optString("reqChannel"));
                                pooja.setRowStatus(poojaObj.optString("rowStatus"));
                                pooja.setServiceCharge(poojaObj.optString("serviceCharge"));
                                pooja.setTicketAvailabilityStatus(poojaObj.optString("ticketAvailabilityStatus"));
                                // poojaBookingPilgrim is a scalar copied as text. It is separate
                                // from the poojaBookingPilgrims array parsed below.
                                pooja.setPoojaBookingPilgrim(poojaObj.optString("poojaBookingPilgrim"));
                                pooja.setPoojaPrice(String.valueOf(poojaObj.optInt("poojaPrice")));
                                // The delivery type id is stored as the collection mode.
                                pooja.setCollectionMode(poojaObj.optString("deliverTypeId"));
                                pooja.setShippingCharge(String.valueOf(poojaObj.optInt("shippingCharge")));
                                pooja.setContainerCharge(String.valueOf(poojaObj.optInt("containerCharge")));
                                pooja.setCottonBagPrice(String.valueOf(poojaObj.optInt("cottonBagPrice")));
                                pooja.setPackingCharges(String.valueOf(poojaObj.optInt("packingCharges")));
                                pooja.setContainerApplicability(poojaObj.optString("containerApplicability"));
                                // The container keys are read as spelled, conatinerId and
                                // conatinerDesc. Correcting the spelling here alone would stop
                                // these fields from being filled.
                                pooja.setContainerId(poojaObj.optString("conatinerId"));
                                pooja.setContainerDesc(poojaObj.optString("conatinerDesc"));
                                pooja.setBlockedDays(poojaObj.optString("blockedDays"));
                                pooja.setActiveDays(poojaObj.optString("activeDays"));
                                pooja.setPoojaEndDate(poojaObj.optString("poojaEndDate"));
                                pooja.setDateRangeApplicability(poojaObj.optString("dateRangeApplicability"));
                                pooja.setQuantityPerDay(poojaObj.optString("quantityPerDay"));

                                // This reads back the type id copied above. Exactly "100000" adds
                                // to satyanaranaCount, and any other value, including an empty one
                                // from a missing key, adds to abhishekCount. For example, type ids
                                // "100000", "100000" and "7" give a satyanarana count of 2 and an
                                // abhishek count of 1.
                                if (pooja.getPoojaTypeId().equalsIgnoreCase("100000")) {
                                    satyanaranaCount++;
                                } else {
                                    abhishekCount++;
                                }
                                // Pooja pilgrims carry two address sets. The plain keys hold one
                                // address and the p-prefixed keys hold the other, each with its
                                // own country, state, city, pincode, landmark and mobile.
                                JSONArray poojapilgrimArray = poojaObj.optJSONArray("poojaBookingPilgrims");
                                if (poojapilgrimArray != null && poojapilgrimArray.length() > 0) {
                                    ArrayList<MasterPilgrim> poojaPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < poojapilgrimArray.length(); j++) {

                                        JSONObject poojaPilgrimObject = poojapilgrimArray.optJSONObject(j);
                                        MasterPilgrim poojaPilgrim = new MasterPilgrim();
                                        poojaPilgrim.setFamilyPersonId(poojaPilgrimObject.optString("pilgrimId"));
                                        poojaPilgrim.setAge(poojaPilgrimObject.optString("age"));
                                        poojaPilgrim.setDob(poojaPilgrimObject.optString("dateOfBirth"));
                                        poojaPilgrim.setName(poojaPilgrimObject.optString("firstName"));
                                        poojaPilgrim.setGender(poojaPilgrimObject.optString("gender"));
                                        poojaPilgrim.setIdCardNum(poojaPilgrimObject.optString("idProofNumber"));
                                        poojaPilgrim.setIdKey(poojaPilgrimObject.optString("idProofType"));
                                        poojaPilgrim.setIdProofType(poojaPilgrimObject.optString("idProofName"));
                                        poojaPilgrim.setPilgrimMasterId(poojaPilgrimObject.optString("pilgrimMasterId"));
                                        poojaPilgrim.setRegistrationStatus(poojaPilgrimObject.optString("registrationStatus"));
                                        poojaPilgrim.setStarId(poojaPilgrimObject.optString("starId"));

                                        // Only a pooja pilgrim's first and second address lines
                                        // come from addressLine1 and addressLine2. Vilakku and
                                        // krishnattam use address1 and address2.
                                        poojaPilgrim.setAddress(poojaPilgrimObject.optString("addressLine1"));
                                        poojaPilgrim.setAddress2(poojaPilgrimObject.optString("addressLine2"));
                                        poojaPilgrim.setLandMark(poojaPilgrimObject.optString("landmark"));
                                        poojaPilgrim.setLandMark(poojaPilgrimObject.optString("landmark"));
                                        poojaPilgrim.setCountry(poojaPilgrimObject.optString("country"));
                                        poojaPilgrim.setState(poojaPilgrimObject.optString("state"));
                                        poojaPilgrim.setCity(poojaPilgrimObject.optString("city"));
                                        poojaPilgrim.setPincode(poojaPilgrimObject.optString("pincode"));
                                        poojaPilgrim.setMobileNumber(poojaPilgrimObject.optString("mobileNumber"));
                                        poojaPilgrim.setRegnAsShipping(poojaPilgrimObject.optString("regnAsShipping"));
                                        // The email is read from userEmail, not from an emailId
                                        // key.
                                        poojaPilgrim.setEmailAddress(poojaPilgrimObject.optString("userEmail"));

                                        poojaPilgrim.setCityP(poojaPilgrimObject.optString("pCity"));
                                        poojaPilgrim.setCountryP(poojaPilgrimObject.optString("pCountry"));
                                        poojaPilgrim.setPincodeP(poojaPilgrimObject.optString("pPincode"));
                                        poojaPilgrim.setStateP(poojaPilgrimObject.optString("pState"));
                                        poojaPilgrim.setAddressP(poojaPilgrimObject.optString("pAddressLine1"));
                                        poojaPilgrim.setAddress2P(poojaPilgrimObject.optString("pAddressLine2"));
                                        poojaPilgrim.setLandmarkP(poojaPilgrimObject.optString("pLandmark"));
                                        poojaPilgrim.setMobileNumberP(poojaPilgrimObject.optString("pMobileNumber"));

                                        // The pilgrim type key is read as spelled, pigrimType.
                                        poojaPilgrim.setPilgrimType(poojaPilgrimObject.optString("pigrimType"));
                                        poojaPilgrim.setAddressAsCommN(poojaPilgrimObject.optString("nAddresAsComm"));
                                        poojaPilgrim.setAddressAsCommP(poojaPilgrimObject.optString("pAddresAsComm"));
                                        // The fallback applies only when pAddresAsComm is a JSON
                                        // null, which optString renders as "null". For example, a
                                        // null there plus "Y" under nPAddressAsNComm stores "Y". A
                                        // missing pAddresAsComm key gives an empty string, so it
                                        // is kept with no fallback.
                                        if (poojaPilgrim.getAddressAsCommP().equalsIgnoreCase("null")) {
                                            poojaPilgrim.setAddressAsCommP(poojaPilgrimObject.optString("nPAddressAsNComm"));

                                        }

                                        // As with darshan pilgrims, the serviceTypeId comes from
                                        // the parent pooja, which is set before this loop.
                                        poojaPilgrim.setServiceTypeId(pooja.getServiceTypeId());
                                        poojaPilgrims.add(poojaPilgrim);
                                    }
                                    pooja.setPilgrims(poojaPilgrims);

                                }
                                poojas.add(pooja);
                            }
                            cartDetails.setPoojas(poojas);
                        }

                        // Prasadam entries reuse pooja-named setters on PrasadamsGd. The prasadam
                        // booking id, name and sub-type id go into PoojaBookingId, PoojaName and
                        // PoojaSubTypeId.
                        JSONArray prasadamArray = itemsObj.optJSONArray("Prasadam");
                        if (prasadamArray != null && prasadamArray.length() > 0) {
                            ArrayList<PrasadamsGd> prasadamObjs = new ArrayList<PrasadamsGd>();
                            for (int i = 0; i < prasadamArray.length(); i++) {
                                JSONObject prasadamObj = prasadamArray.optJSONObject(i);
                                PrasadamsGd prasadamsGd = new PrasadamsGd();

                                prasadamsGd.setPoojaBookingId(prasadamObj.optString("prasadamBookingId"));
                                prasadamsGd.setBookingSelfOther(prasadamObj.optString("bookingSelfOther"));
                                prasadamsGd.setBookingStatus(prasadamObj.optString("bookingStatus"));
                                prasadamsGd.setNoOfPrasadamsAvailable(prasadamObj.optString("noOfPrasadamsAvailable"));
                                prasadamsGd.setDeliverTypeId(prasadamObj.optString("deliverTypeId"));
                                prasadamsGd.setDeliverTypeName(prasadamObj.optString("deliverTypeName"));
                                prasadamsGd.setServiceName(prasadamObj.optString("serviceName"));
                                prasadamsGd.setPrasadamMasterId(prasadamObj.optString("prasadamMasterId"));
                                prasadamsGd.setServiceCharge(prasadamObj.optString("serviceCharge"));

                                prasadamsGd.setServiceTypeId(prasadamObj.optString("serviceTypeId"));
                                prasadamsGd.setRowStatus(prasadamObj.optString("rowStatus"));
                                prasadamsGd.setMinQuantity(prasadamObj.optString("minQuantity"));
                                prasadamsGd.setQuotaEligibility(prasadamObj.optString("quotaEligibility"));
                                prasadamsGd.setTicketAvailabilityStatus(prasadamObj.optString("ticketAvailabilityStatus"));
                                // The total price is truncated to an integer. Note the plural key
                                // shippingCharges, where pooja reads shippingCharge.
                                prasadamsGd.setTotalPrice(String.valueOf(prasadamObj.optInt("totalPrice")));
                                prasadamsGd.setQuantity(prasadamObj.optString("quantity"));
                                prasadamsGd.setPrasadamMasterId(prasadamObj.optString("prasadamTypeId"));
                                prasadamsGd.setPoojaSubTypeId(prasadamObj.optString("prasadamSubTypeId"));
                                // Both postal charges, for India and abroad, are stored. This
                                // parser does not pick either one.
                                prasadamsGd.setPostalChargeIndia(String.valueOf(prasadamObj.optInt("postalChargeIndia")));
                                prasadamsGd.setPostalChargeAbroad(String.valueOf(prasadamObj.optInt("postalChargeAbroad")));
                                prasadamsGd.setContainerCharge(String.valueOf(prasadamObj.optInt("containerCharge")));
                                prasadamsGd.setCottonBag(prasadamObj.optString("cottonBag"));
                                prasadamsGd.setCottonBagPrice(String.valueOf(prasadamObj.optInt("cottonBagPrice")));
                                prasadamsGd.setPrasadamDate(prasadamObj.optString("prasadamDate"));
                                prasadamsGd.setPoojaName(prasadamObj.optString("prasadamName"));
                                prasadamsGd.setShippingCharge(String.valueOf(prasadamObj.optInt("shippingCharges")));
                                prasadamsGd.setReqChannel(prasadamObj.optString("reqChannel"));
                                prasadamsGd.setPrasadamPrice(String.valueOf(prasadamObj.optInt("prasadamPrice")));


                                // Prasadam pilgrims get one address set only. Unlike pooja
                                // pilgrims, they have no p-prefixed fields and no
                                // communication-address flags.
                                JSONArray prasadamPilgrimarray = prasadamObj.optJSONArray("prasadamBookingPilgrims");
                                if (prasadamPilgrimarray != null && prasadamPilgrimarray.length() > 0) {
                                    ArrayList<MasterPilgrim> prasdamPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < prasadamPilgrimarray.length(); j++) {

                                        JSONObject prasadamPilgrimObject = prasadamPilgrimarray.optJSONObject(j);
                                        MasterPilgrim prasdamPilgrim = new MasterPilgrim();
                                        prasdamPilgrim.setFamilyPersonId(prasadamPilgrimObject.optString("pilgrimId"));
                                        prasdamPilgrim.setAge(prasadamPilgrimObject.optString("age"));
                                        prasdamPilgrim.setDob(prasadamPilgrimObject.optString("dateOfBirth"));
                                        prasdamPilgrim.setName(prasadamPilgrimObject.optString("firstName"));
                                        prasdamPilgrim.setGender(prasadamPilgrimObject.optString("gender"));
                                        prasdamPilgrim.setIdCardNum(prasadamPilgrimObject.optString("idProofNumber"));
                                        prasdamPilgrim.setIdKey(prasadamPilgrimObject.optString("idProofType"));
                                        prasdamPilgrim.setIdProofType(prasadamPilgrimObject.optString("idProofName"));
                                        prasdamPilgrim.setPilgrimMasterId(prasadamPilgrimObject.optString("pilgrimMasterId"));
                                        prasdamPilgrim.setRegistrationStatus(prasadamPilgrimObject.optString("registrationStatus"));
                                        prasdamPilgrim.setStarId(prasadamPilgrimObject.optString("starId"));
                                        prasdamPilgrim.setAddress(prasadamPilgrimObject.optString("addressLine1"));
                                        prasdamPilgrim.setAddress2(prasadamPilgrimObject.optString("addressLine2"));
                                        prasdamPilgrim.setLandMark(prasadamPilgrimObject.optString("landmark"));
                                        prasdamPilgrim.setCountry(prasadamPilgrimObject.optString("country"));
                                        prasdamPilgrim.setState(prasadamPilgrimObject.optString("state"));
                                        prasdamPilgrim.setCity(prasadamPilgrimObject.optString("city"));
                                        prasdamPilgrim.setPincode(prasadamPilgrimObject.optString("pincode"));
                                        prasdamPilgrim.setMobileNumber(prasadamPilgrimObject.optString("mobileNumber"));
                                        prasdamPilgrim.setRegnAsShipping(prasadamPilgrimObject.optString("regnAsShipping"));

                                        // The serviceTypeId is inherited from the prasadam entry,
                                        // which is assigned before the pilgrim loop starts.
                                        prasdamPilgrim.setServiceTypeId(prasadamsGd.getServiceTypeId());
                                        prasdamPilgrims.add(prasdamPilgrim);
                                    }
                                    prasadamsGd.setPilgrims(prasdamPilgrims);

                                }
                                prasadamObjs.add(prasadamsGd);

                            }
                            cartDetails.setPrasadamsGds(prasadamObjs);
                        }


                        // The "Donations" key is plural here, unlike the singular keys of most
                        // other categories.
                        JSONArray donationsArray = itemsObj.optJSONArray("Donations");
                        if (donationsArray != null && donationsArray.length() > 0) {
                            ArrayList<Donation> donations = new ArrayList<Donation>();
                            for (int i = 0; i < donationsArray.length(); i++) {
                                JSONObject donarionObj = donationsArray.optJSONObject(i);

                                Donation donation = new Donation();
                                donation.setOfferingId(donarionObj.optString("offeringId"));
                                donation.setDonationCategoryId(donarionObj.optString("donationCategoryId"));
                                donation.setDonationCategoryName(donarionObj.optString("donationCategoryName"));
                                donation.setFundtypeId(donarionObj.optString("fundtypeId"));
                                donation.setFundtypeName(donarionObj.optString("fundtypeName"));
                                // The offering amount is truncated by optInt, but amount_80G and
                                // unitPrice below stay as raw strings, so those may keep decimals.
                                donation.setOfferingAmount(String.valueOf(donarionObj.optInt("offeringAmount")));
                                donation.setCurrencyType(donarionObj.optString("currencyType"));
                                donation.setOnBehalfOf(donarionObj.optString("onBehalfOf"));
                                donation.setServiceTypeId(donarionObj.optString("serviceTypeId"));
                                donation.setChannelTypeId(donarionObj.optString("channelTypeId"));
                                donation.setRequestChannel(donarionObj.optString("requestChannel"));
                                donation.setSessionId(donarionObj.optString("sessionId"));
                                donation.setApplicability_80G(donarionObj.optString("applicability_80G"));
                                donation.setAmount_80G(donarionObj.optString("amount_80G"));
                                donation.setNoOfDays(donarionObj.optString("noOfDays"));
                                // Both the key and the setter use the spelling qunatity, so they
                                // must change together.
                                donation.setQunatity(donarionObj.optString("qunatity"));
                                donation.setOfferingDate(donarionObj.optString("offeringDate"));
                                donation.setDateSelectionApplicable(donarionObj.optString("dateSelectionApplicable"));


                                // The donor's postal address and contacts sit on the donation
                                // itself, not on its pilgrims.
                                donation.setUserAddressLine1(donarionObj.optString("userAddressLine1"));
                                donation.setUserAddressLine2(donarionObj.optString("userAddressLine2"));
                                donation.setUserLandmark(donarionObj.optString("userLandmark"));
                                donation.setUserCity(donarionObj.optString("userCity"));
                                donation.setUserCountry(donarionObj.optString("userCountry"));
                                donation.setUserMobile(donarionObj.optString("userMobile"));
                                donation.setUserEmail(donarionObj.optString("userEmail"));
                                donation.setUserState(donarionObj.optString("userState"));
                                donation.setUserZipCode(donarionObj.optString("userZipCode"));
                                donation.setSameAsRegisterdAddress(donarionObj.optString("sameAsRegisterdAddress"));
                                donation.setJointDonarFlag(donarionObj.optString("jointDonarFlag"));
                                donation.setUnitPrice(donarionObj.optString("unitPrice"));

                                // Donation pilgrims get only id, name, gender, type, registration
                                // status and star. No serviceTypeId is copied from the parent
                                // here, unlike the darshan, pooja and prasadam loops.
                                JSONArray donatitonPilgrimArray = donarionObj.optJSONArray("donationOfferingPilgrimDetails");
                                if (donatitonPilgrimArray != null && donatitonPilgrimArray.length() > 0) {
                                    ArrayList<MasterPilgrim> donationPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < donatitonPilgrimArray.length(); j++) {

                                        JSONObject donationPilgrimObject = donatitonPilgrimArray.optJSONObject(j);
                                        MasterPilgrim donationPilgrim = new MasterPilgrim();
                                        // The server's pilgrimId is stored as PilgrimMasterId, and
                                        // FamilyPersonId is left unset for donation pilgrims.
                                        donationPilgrim.setPilgrimMasterId(donationPilgrimObject.optString("pilgrimId"));
                                        donationPilgrim.setName(donationPilgrimObject.optString("pilgrimName"));
                                        donationPilgrim.setGender(donationPilgrimObject.optString("gender"));
                                        donationPilgrim.setPilgrimType(donationPilgrimObject.optString("pilgrimType"));
                                        donationPilgrim.setRegistrationStatus(donationPilgrimObject.optString("registrationStatus"));
                                        donationPilgrim.setStarId(donationPilgrimObject.optString("starId"));


                                        donationPilgrims.add(donationPilgrim);
                                    }
                                    donation.setDonationOfferingPilgrimDetails(donationPilgrims);

                                }
                                donations.add(donation);
                            }
                            cartDetails.setDonations(donations);
                        }


                        // Each accommodation entry also feeds the room and dormitory tallies once
                        // its pilgrims have been read.
                        JSONArray accomArray = itemsObj.optJSONArray("Accommodation");
                        if (accomArray != null && accomArray.length() > 0) {
                            ArrayList<Accommodation> accommodations = new ArrayList<Accommodation>();
                            for (int i = 0; i < accomArray.length(); i++) {
                                JSONObject accomObj = accomArray.optJSONObject(i);
                                Accommodation accommodation = new Accommodation();
                                accommodation.setAccomBookingId(accomObj.optString("accomBookingId"));
                                accommodation.setAccomTypeId(accomObj.optString("accomTypeId"));
                                accommodation.setAccomTypeName(accomObj.optString("accomTypeName"));
                                // accomDate becomes the from-date, and accomToDate the to-date.
                                // noOfDays is copied as sent, not derived from these two dates.
                                accommodation.setAccomFromDate(accomObj.optString("accomDate"));
                                accommodation.setAccomCode(accomObj.optString("accomCode"));
                                accommodation.setAccomToDate(accomObj.optString("accomToDate"));
                                accommodation.setCheckoutTimeSlot(accomObj.optString("checkoutTimeslot"));
                                accommodation.setNoOfDays(accomObj.optString("noOfDays"));
                                accommodation.setAccomId(accomObj.optString("accomId"));
                                accommodation.setCheckInTimeSlot(accomObj.optString("checkInTimeSlot"));
                                // Only the ticket total goes through optInt. The reservation
                                // charge, cess, sgst and cgst are kept as raw strings.
                                accommodation.setTicketTotalPrice(String.valueOf(accomObj.optInt("ticketPriceTotal")));
                                accommodation.setReservationCharges(accomObj.optString("reservationCharges"));
                                accommodation.setExtraMattressCount(accomObj.optString("extraMattressCount"));
                                // The JSON cotCount is stored as RoomCotCount.
                                accommodation.setRoomCotCount(accomObj.optString("cotCount"));
                                accommodation.setAccomCount(accomObj.optString("accomCount"));
                                accommodation.setAcStatus(accomObj.optString("acStatus"));
                                accommodation.setNoOfPersons(accomObj.optString("noOfPersons"));
                                accommodation.setNoOfMale(accomObj.optString("noOfMale"));
                                accommodation.setNoOfFemale(accomObj.optString("noOfFemale"));
                                accommodation.setNoOfChilderns(accomObj.optString("noOfChildren"));
                                accommodation.setAccomName(accomObj.optString("accomName"));
                                accommodation.setChannelTypeId(accomObj.optString("channelTypeId"));
                                accommodation.setServiceTypeId(accomObj.optString("serviceTypeId"));
                                // Accommodation reads bookingSelfOrOther. Darshan, pooja,
                                // prasadam, vilakku and krishnattam read bookingSelfOther.
                                accommodation.setBookingSelfOther(accomObj.optString("bookingSelfOrOther"));
                                accommodation.setNoOfAdults(accomObj.optString("noOfAdults"));
                                accommodation.setRequestChannel(accomObj.optString("requestChannel"));
                                accommodation.setSessionId(accomObj.optString("sessionId"));
                                accommodation.setErrorMsg(accomObj.optString("errorMsg"));
                                accommodation.setSlotId(accomObj.optString("slotId"));
                                accommodation.setCess(accomObj.optString("cess"));
                                accommodation.setSgst(accomObj.optString("sgst"));
                                accommodation.setCgst(accomObj.optString("cgst"));


                                // Accommodation pilgrims use their own key names, many prefixed
                                // with pilgrim, such as pilgrimAge, pilgrimGender, pilgrimName,
                                // pilgrimMobile and pilgrimEmail.
                                JSONArray accommodationPilgrimArray = accomObj.optJSONArray("accomBookingPilgrimDtls");
                                if (accommodationPilgrimArray != null && accommodationPilgrimArray.length() > 0) {
                                    ArrayList<MasterPilgrim> accommodationPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < accommodationPilgrimArray.length(); j++) {

                                        JSONObject accommodationPilgrimObject = accommodationPilgrimArray.optJSONObject(j);
                                        MasterPilgrim accommodationPilgrim = new MasterPilgrim();
                                        accommodationPilgrim.setFamilyPersonId(accommodationPilgrimObject.optString("pilgrimId"));
                                        accommodationPilgrim.setAge(accommodationPilgrimObject.optString("pilgrimAge"));
                                        accommodationPilgrim.setGender(accommodationPilgrimObject.optString("pilgrimGender"));
                                        // The id-proof number key is read as spelled,
                                        // piligrimIdProofNumber.
                                        accommodationPilgrim.setIdCardNum(accommodationPilgrimObject.optString("piligrimIdProofNumber"));
                                        accommodationPilgrim.setName(accommodationPilgrimObject.optString("pilgrimName"));
                                        accommodationPilgrim.setIdKey(accommodationPilgrimObject.optString("pilgrimIdProofType"));
                                        accommodationPilgrim.setIdProofType(accommodationPilgrimObject.optString("idProofName"));
                                        accommodationPilgrim.setMobileNumber(accommodationPilgrimObject.optString("pilgrimMobile"));
                                        accommodationPilgrim.setDob(accommodationPilgrimObject.optString("dateOfBirth"));
                                        accommodationPilgrim.setAddress(accommodationPilgrimObject.optString("address1"));
                                        accommodationPilgrim.setAddress2(accommodationPilgrimObject.optString("address2"));
                                        accommodationPilgrim.setLandMark(accommodationPilgrimObject.optString("landmark"));
                                        accommodationPilgrim.setCountry(accommodationPilgrimObject.optString("country"));
                                        accommodationPilgrim.setState(accommodationPilgrimObject.optString("state"));
                                        accommodationPilgrim.setCity(accommodationPilgrimObject.optString("city"));
                                        // The postal code comes from zipcode and goes into the
                                        // same Pincode field that other loops fill from pincode or
                                        // pin.
                                        accommodationPilgrim.setPincode(accommodationPilgrimObject.optString("zipcode"));
                                        accommodationPilgrim.setPilgrimType(accommodationPilgrimObject.optString("pilgrimType"));
                                        accommodationPilgrim.setStateName(accommodationPilgrimObject.optString("starName"));

                                        accommodationPilgrim.setStarId(accommodationPilgrimObject.optString("starId"));

                                        accommodationPilgrim.setEmailAddress(accommodationPilgrimObject.optString("pilgrimEmail"));
                                          // optString with no fallback returns an empty string
                                          // rather than null, so the "null" text test alone picks
                                          // the branch. A JSON null pilgrimImage falls back to
                                          // pilgrimImagePath, for example "/img/p1.jpg". A missing
                                          // pilgrimImage yields an empty image.
                                          if (accommodationPilgrimObject.optString("pilgrimImage") != null && !accommodationPilgrimObject.optString("pilgrimImage").equalsIgnoreCase("null")) {
                                            accommodationPilgrim.setImage(accommodationPilgrimObject.optString("pilgrimImage"));
                                        } else {
                                            accommodationPilgrim.setImage(accommodationPilgrimObject.optString("pilgrimImagePath"));
                                        }

                                        accommodationPilgrims.add(accommodationPilgrim);
                                    }
                                    // Accommodation stores its pilgrims through setMasterPilgrims,
                                    // as marriage and annaprasam do, while darshan, pooja and
                                    // prasadam use setPilgrims.
                                    accommodation.setMasterPilgrims(accommodationPilgrims);
                                }
                                // An accomTypeId of "1" counts as a room, and every other value,
                                // including an empty one, counts as a dormitory. For example, type
                                // ids "1", "2" and "1" give a room count of 2 and a dormitory
                                // count of 1.
                                if (accommodation.getAccomTypeId().equalsIgnoreCase("1")) {
                                    roomCount++;
                                } else {
                                    dormitoryCount++;
                                }
                                accommodations.add(accommodation);

                            }
                            cartDetails.setAccommodations(accommodations);
                        }

                        // The category key is matched exactly as "Marraige". A response using any
                        // other spelling would leave marriages unset without an error.
                        JSONArray marriageArray = itemsObj.optJSONArray("Marraige");

                        if (marriageArray != null && marriageArray.length() > 0) {
                            ArrayList<Marriage> marriages = new ArrayList<Marriage>();
                            for (int i = 0; i < marriageArray.length(); i++) {
                                JSONObject marriageObj = marriageArray.optJSONObject(i);
                                Marriage marriage = new Marriage();
                                marriage.setBookingId(marriageObj.optString("marriageBookingId"));
                                marriage.setSlotId(marriageObj.optString("marriageSlotId"));
                                marriage.setSlotName(marriageObj.optString("slotName"));
                                marriage.setServiceTypeId(marriageObj.optString("serviceTypeId"));
                                // Three marriage prices are kept apart. totalPrice goes to
                                // TotalPrice, marriageBookingPrice to TicketPriceTotal and
                                // photographyPrice to PhotographyCharge, each truncated to an
                                // integer.
                                marriage.setTotalPrice(String.valueOf(marriageObj.optInt("totalPrice")));

                                marriage.setBookingStatus(marriageObj.optString("bookingStatus"));

                                // The date key is read as spelled, marriagDate.
                                marriage.setMarriageDate(marriageObj.optString("marriagDate"));
                                marriage.setMarriagePhotography(marriageObj.optString("marriagePhotography"));
                                // The person count comes from totalNoOfPersons, and relatives from
                                // totalNoOfRelatives. Annaprasam reads relatives from
                                // noOfRelatives instead.
                                marriage.setNoOfPersons(marriageObj.optString("totalNoOfPersons"));
                                marriage.setTicketPriceTotal(String.valueOf(marriageObj.optInt("marriageBookingPrice")));
                                marriage.setPhotographyCharge(String.valueOf(marriageObj.optInt("photographyPrice")));

                                marriage.setNoOfRelatives(marriageObj.optString("totalNoOfRelatives"));
                                marriage.setMarriageQuantity(marriageObj.optString("marriageQuantity"));

                                // Marriage pilgrims map pilgrimId to PilgrimMasterId and carry no
                                // address fields.
                                JSONArray marriagePilgrimArray = marriageObj.optJSONArray("marriageBookingPilgrims");
                                if (marriagePilgrimArray != null && marriagePilgrimArray.length() > 0) {
                                    ArrayList<MasterPilgrim> marriagePilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < marriagePilgrimArray.length(); j++) {

                                        JSONObject marriagePilgrimObject = marriagePilgrimArray.optJSONObject(j);
                                        MasterPilgrim marriagePilgrim = new MasterPilgrim();
                                        marriagePilgrim.setPilgrimMasterId(marriagePilgrimObject.optString("pilgrimId"));
                                        marriagePilgrim.setAge(marriagePilgrimObject.optString("age"));
                                        marriagePilgrim.setDob(marriagePilgrimObject.optString("dateOfBirth"));
                                        marriagePilgrim.setName(marriagePilgrimObject.optString("pilgrimName"));
                                        marriagePilgrim.setGender(marriagePilgrimObject.optString("gender"));
                                        marriagePilgrim.setIdCardNum(marriagePilgrimObject.optString("idProofNumber"));
                                        marriagePilgrim.setIdKey(marriagePilgrimObject.optString("idProofType"));
                                        marriagePilgrim.setIdProofType(marriagePilgrimObject.optString("idProofName"));
                                        marriagePilgrim.setPilgrimType(marriagePilgrimObject.optString("pilgrimType"));
                                        marriagePilgrim.setRegistrationStatus(marriagePilgrimObject.optString("registrationStatus"));
                                        marriagePilgrim.setStarId(marriagePilgrimObject.optString("starId"));

                                        marriagePilgrims.add(marriagePilgrim);
                                    }
                                    marriage.setMasterPilgrims(marriagePilgrims);

                                }

                                marriages.add(marriage);
                            }
                            cartDetails.setMarriages(marriages);
                        }


                        // Each publication booking holds its own shipping address, an optional
                        // itemCount summary and a list of detail items.
                        JSONArray publicationsArray = itemsObj.optJSONArray("Publications");
                        if (publicationsArray != null && publicationsArray.length() > 0) {
                            ArrayList<PublicationBooking> pubBookings = new ArrayList<PublicationBooking>();
                            for (int i = 0; i < publicationsArray.length(); i++) {
                                JSONObject pubBookingObj = publicationsArray.optJSONObject(i);

                                PublicationBooking publicationBooking = new PublicationBooking();
                                publicationBooking.setBookingId(pubBookingObj.optString("publicationBookingId"));
                                publicationBooking.setAddress_line1(pubBookingObj.optString("address_line1"));
                                publicationBooking.setAddress_line2(pubBookingObj.optString("address_line2"));
                                publicationBooking.setPinCode(pubBookingObj.optString("pinCode"));
                                publicationBooking.setCity(pubBookingObj.optString("city"));
                                publicationBooking.setCountry(pubBookingObj.optString("country"));
                                publicationBooking.setChannelTypeId(pubBookingObj.optString("channelTypeId"));

                                publicationBooking.setLandmark(pubBookingObj.optString("landmark"));
                                publicationBooking.setMobileNumber(pubBookingObj.optString("mobileNumber"));
                                publicationBooking.setName(pubBookingObj.optString("name"));
                                publicationBooking.setPublicationGroupId(pubBookingObj.optString("publicationGroupId"));
                                publicationBooking.setPublicationsGroupName(pubBookingObj.optString("publicationsGroupName"));
                                publicationBooking.setServiceTypeId(pubBookingObj.optString("serviceTypeId"));
                                publicationBooking.setShippingASRegn(pubBookingObj.optString("shippingASRegn"));
                                publicationBooking.setEmailId(pubBookingObj.optString("email"));
                                publicationBooking.setState(pubBookingObj.optString("state"));
                                publicationBooking.setEmailId(pubBookingObj.optString("emailId"));
                                // The booking total is kept as the raw string, so "345.50"
                                // survives intact, while weight and charges below are truncated to
                                // integers.
                                publicationBooking.setTotalPrice(pubBookingObj.optString("totalPrice"));
                                publicationBooking.setTotalWeight(String.valueOf(pubBookingObj.optInt("totalWeight")));
                                publicationBooking.setUserId(pubBookingObj.optString("userId"));
                                publicationBooking.setPackingCharges(String.valueOf(pubBookingObj.optInt("packingCharges")));
                                publicationBooking.setShippingCharges(String.valueOf(pubBookingObj.optInt("shippingCharges")));
                                publicationBooking.setSessionId(pubBookingObj.optString("sessionId"));
                                publicationBooking.setRequestChannel(pubBookingObj.optString("requestChannel"));
                                publicationBooking.setDiscountId(pubBookingObj.optString("discountId"));


                                // itemCount is an object keyed by category label. If it is missing
                                // or not an object, setItemCount is never called.
                                JSONObject itemCountObj = pubBookingObj.optJSONObject("itemCount");
                                if (itemCountObj != null) {
                                    ItemCount itemCount = new ItemCount();
                                    itemCount.setBooks(itemCountObj.optString("Books"));
                                    itemCount.setCD(itemCountObj.optString("CD"));
                                    itemCount.setPhotographs(itemCountObj.optString("Photographs"));
                                    itemCount.setDiaries(itemCountObj.optString("Diaries"));
                                    itemCount.setPanchangam(itemCountObj.optString("Panchangam"));
                                    itemCount.setCalendars(itemCountObj.optString("Calendars"));
                                    itemCount.setBhakthapriyaMagazine(itemCountObj.optString("Bhakthapriya Magazine"));
                                    // Labels that contain spaces and parentheses are matched
                                    // literally, so any change in spacing or wording on the server
                                    // leaves that count empty.
                                    itemCount.setSBV(itemCountObj.optString("Sreemad Bhagawatham Vyakhyanam (8 Vol)"));
                                    publicationBooking.setItemCount(itemCount);
                                }


                                // The detail items come from publicationsBookingDetailModel. If
                                // the array is missing or empty, setPublicationItems is never
                                // called.
                                JSONArray pubDetailArray = pubBookingObj.optJSONArray("publicationsBookingDetailModel");
                                if (pubDetailArray != null && pubDetailArray.length() > 0) {
                                    ArrayList<PublicationItem> pubItems = new ArrayList<PublicationItem>();
                                    for (int j = 0; j < pubDetailArray.length(); j++) {

                                        JSONObject pubItemObj = pubDetailArray.optJSONObject(j);
                                        PublicationItem publicationItem = new PublicationItem();
                                        // Keys mix singular and plural forms. The type id is read
                                        // from publicationsTypeId, but the type name, sub-type id
                                        // and sub-type name come from publicationTypeName,
                                        // publicationSubTypeId and publicationSubTypeName.
                                        publicationItem.setPublicationsTypeId(pubItemObj.optString("publicationsTypeId"));
                                        publicationItem.setPublicationsTypeName(pubItemObj.optString("publicationTypeName"));
                                        publicationItem.setPublicationsSubTypeId(pubItemObj.optString("publicationSubTypeId"));
                                        publicationItem.setPublicationsSubTypeName(pubItemObj.optString("publicationSubTypeName"));
                                        publicationItem.setLanguageId(pubItemObj.optString("languageId"));
                                        publicationItem.setLanguageName(pubItemObj.optString("languageName"));
                                        publicationItem.setUnitPrice(pubItemObj.optString("unitPrice"));
                                        publicationItem.setTotalPrice(pubItemObj.optString("totalPrice"));
                                        // The chosen quantity arrives as quantity and is stored
                                        // through setSelQuantity.
                                        publicationItem.setSelQuantity(pubItemObj.optString("quantity"));
                                        publicationItem.setChargesId(pubItemObj.optString("chargesId"));
                                        publicationItem.setPacking_Charges(pubItemObj.optString("packing_Charges"));
                                        publicationItem.setShipping_charges(pubItemObj.optString("shipping_charges"));
                                        publicationItem.setGroupId(pubItemObj.optString("groupId"));
                                        publicationItem.setGroupName(pubItemObj.optString("groupName"));
                                        publicationItem.setSubscriptionTypeId(pubItemObj.optString("subscriptionTypeId"));
                                        publicationItem.setPublicationBookingDetailId(pubItemObj.optString("publicationBookingDetailId"));
                                        publicationItem.setMaxQuantity(pubItemObj.optString("maxQuantity"));
                                        publicationItem.setPublicationsMalayalamName(pubItemObj.optString("malayalamName"));
                                        publicationItem.setQuotaApplicability(pubItemObj.optString("quotaApplicability"));
                                        // Quota availability and weight are truncated to integers,
                                        // while unit and total prices stay as raw strings.
                                        publicationItem.setQuotaAvailable(String.valueOf(pubItemObj.optInt("quotaAvailable")));
                                        publicationItem.setWeight(String.valueOf(pubItemObj.optInt("weight")));

                                        // The JSON discountEligibility feeds
                                        // DiscountApplicability.
                                        publicationItem.setDiscountApplicability(pubItemObj.optString("discountEligibility"));

                                        // The subscription details are optional per item. When the
                                        // object is absent, the item has no subscription model
                                        // set.
                                        JSONObject pubItemSubObj = pubItemObj.optJSONObject("subscriptionModel");
                                        if (pubItemSubObj != null) {
                                            SubscriptionModel subscriptionModel = new SubscriptionModel();
                                            subscriptionModel.setSubTypeId(pubItemSubObj.optString("subTypeId"));
                                            subscriptionModel.setDuration(pubItemSubObj.optString("duration"));
                                            subscriptionModel.setSubscriptionTypeId(pubItemSubObj.optString("subscriptionTypeId"));
                                            subscriptionModel.setSubscriptionTypeName(pubItemSubObj.optString("subscriptionTypeName"));
                                            subscriptionModel.setSubGroupId(pubItemSubObj.optString("subGroupId"));
                                            publicationItem.setSubscriptionModel(subscriptionModel);
                                        }


                                        pubItems.add(publicationItem);
                                    }
                                    publicationBooking.setPublicationItems(pubItems);
                                }

                                pubBookings.add(publicationBooking);
                            }
                            cartDetails.setPublicationBookings(pubBookings);
                        }

                        // Membership entries are flat. Member identity, magazine choice and
                        // shipping address all sit on the entry, and there is no nested pilgrim
                        // array.
                        JSONArray membershipArray = itemsObj.optJSONArray("Membership");
                        if (membershipArray != null && membershipArray.length() > 0) {
                            ArrayList<Membership> memberships = new ArrayList<Membership>();
                            for (int i = 0; i < membershipArray.length(); i++) {
                                JSONObject membershipObj = membershipArray.optJSONObject(i);
                                Membership membership = new Membership();
                                membership.setMsBookingId(membershipObj.optString("msBookingId"));
                                membership.setMsTypeId(membershipObj.optString("msTypeId"));
                                membership.setMsName(membershipObj.optString("msName"));
                                membership.setMsSubTypeId(membershipObj.optString("msSubTypeId"));
                                membership.setMsSubTypeName(membershipObj.optString("msSubTypeName"));
                                membership.setChannelTypeId(membershipObj.optString("channelTypeId"));
                                membership.setServiceTypeId(membershipObj.optString("serviceTypeId"));
                                membership.setStartDate(membershipObj.optString("startDate"));
                                membership.setEndDate(membershipObj.optString("endDate"));
                                // Only the total amount is converted through optInt. Dates,
                                // validity years and ids stay as raw strings.
                                membership.setTotalAmount(String.valueOf(membershipObj.optInt("totalAmount")));
                                membership.setBookingStatus(membershipObj.optString("bookingStatus"));
                                membership.setValidityLifeYears(membershipObj.optString("validityLifeYears"));
                                membership.setMagazineId(membershipObj.optString("magazineId"));
                                membership.setLanguageId(membershipObj.optString("languageId"));
                                membership.setGiftedToFriendRenew(membershipObj.optString("giftedToFriendRenew"));
                                membership.setFriendDevoteeNumber(membershipObj.optString("friendDevoteeNumber"));
                                membership.setGiftedToFriend(membershipObj.optString("giftedToFriend"));
                                membership.setUserAddressessId(membershipObj.optString("userAddressessId"));
                                membership.setGiftedToFriendId(membershipObj.optString("giftedToFriendId"));
                                membership.setBookingSelfOther(membershipObj.optString("bookingSelfOther"));
                                membership.setMsPublicBookingDtlsId(membershipObj.optString("msPublicBookingDtlsId"));
                                membership.setAge(membershipObj.optString("age"));
                                membership.setCity(membershipObj.optString("city"));
                                membership.setCountry(membershipObj.optString("country"));
                                membership.setDob(membershipObj.optString("dob"));
                                membership.setFirstName(membershipObj.optString("firstName"));
                                membership.setGender(membershipObj.optString("gender"));
                                membership.setLastName(membershipObj.optString("lastName"));
                                membership.setMembershipPublicationType(membershipObj.optString("membershipPublicationType"));

                                membership.setMobileNo(membershipObj.optString("mobileNo"));
                                membership.setPostcode(membershipObj.optString("postcode"));

                                membership.setShippingAddress1(membershipObj.optString("shippingAddress1"));
                                membership.setShippingAddress2(membershipObj.optString("shippingAddress2"));
                                membership.setState(membershipObj.optString("state"));
                                membership.setUserIdentityNo(membershipObj.optString("userIdentityNo"));
                                membership.setUserIdentityType(membershipObj.optString("userIdentityType"));
                                membership.setCountryName(membershipObj.optString("countryName"));
                                membership.setStateName(membershipObj.optString("stateName"));
                                membership.setDialCode(membershipObj.optString("dialCode"));
                                membership.setMagazineName(membershipObj.optString("magazineName"));
                                membership.setMagazineLanguage(membershipObj.optString("magazineLanguage"));
                                membership.setEmailId(membershipObj.optString("emailId"));
                                membership.setUserImage(membershipObj.optString("userImage"));
                                memberships.add(membership);
                            }
                            cartDetails.setMemberships(memberships);
                        }


                        // Each annaprasam entry carries its own slot, prices, a plain list of
                        // child names and a pilgrim list.
                        JSONArray annaprasamArray = itemsObj.optJSONArray("Annaprasam");
                        if (annaprasamArray != null && annaprasamArray.length() > 0) {
                            ArrayList<AnnaprasamMain> annaprasams = new ArrayList<AnnaprasamMain>();
                            for (int i = 0; i < annaprasamArray.length(); i++) {
                                JSONObject annaObj = annaprasamArray.optJSONObject(i);
                                AnnaprasamMain annaprasamMain = new AnnaprasamMain();
                                annaprasamMain.setAnnaprasamBookingId(annaObj.optString("annaprasamBookingId"));
                                annaprasamMain.setSlotId(annaObj.optString("annaprasamSlotId"));
                                annaprasamMain.setSlotName(annaObj.optString("annaprasamSlotName"));
                                annaprasamMain.setServiceTypeId(annaObj.optString("serviceTypeId"));
                                // totalPrice becomes TicketPriceTotal, annaprasamBookingPrice
                                // becomes AnnaprasamCharge, and photographyPrice becomes
                                // PhotographyCharge, each truncated.
                                annaprasamMain.setTicketPriceTotal(String.valueOf(annaObj.optInt("totalPrice")));
                                annaprasamMain.setBookingStatus(annaObj.optString("bookingStatus"));
                                annaprasamMain.setAnnaprasamDate(annaObj.optString("annaprasamDate"));
                                annaprasamMain.setAnnaprasamPhotography(annaObj.optString("annaprasamPhotography"));
                                annaprasamMain.setTotalNoOfPersons(annaObj.optString("totalNoOfPersons"));
                                annaprasamMain.setNoOfRelatives(annaObj.optString("noOfRelatives"));
                                annaprasamMain.setAnnaprasamCharge(String.valueOf(annaObj.optInt("annaprasamBookingPrice")));
                                annaprasamMain.setPhotographyCharge(String.valueOf(annaObj.optInt("photographyPrice")));

                                annaprasamMain.setAnnaprasamQuantity(annaObj.optString("annaprasamQuantity"));
                                annaprasamMain.setNoOfKids(annaObj.optString("noOfKids"));
                                annaprasamMain.setPhotographyTypeId(annaObj.optString("photographyTypeId"));


                                // optString turns each array element into text, so ["Anu", null,
                                // 3] becomes "Anu", "null" and "3". Nothing is dropped or checked.
                                JSONArray kidsName = annaObj.optJSONArray("kidsName");
                                if (kidsName != null && kidsName.length() > 0) {
                                    ArrayList<String> kidName = new ArrayList<String>();
                                    for (int j = 0; j < kidsName.length(); j++) {
                                        kidName.add(kidsName.optString(j));
                                    }
                                    annaprasamMain.setKidsName(kidName);
                                }

                                JSONArray annaPilgrimArray = annaObj.optJSONArray("annaprasamBookingPilgrims");
                                if (annaPilgrimArray != null && annaPilgrimArray.length() > 0) {
                                    ArrayList<MasterPilgrim> annaPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < annaPilgrimArray.length(); j++) {

                                        JSONObject annaPilgrimObject = annaPilgrimArray.optJSONObject(j);
                                        MasterPilgrim annaPilgrim = new MasterPilgrim();
                                        // Annaprasam pilgrims are the only ones here that copy a
                                        // bookingId and a pilgrimTypeId. Their idProofType goes
                                        // straight into IdProofType, and IdKey is left unset.
                                        annaPilgrim.setPilgrimMasterId(annaPilgrimObject.optString("pilgrimId"));
                                        annaPilgrim.setBookingId(annaPilgrimObject.optString("bookingId"));
                                        annaPilgrim.setName(annaPilgrimObject.optString("pilgrimName"));
                                        annaPilgrim.setGender(annaPilgrimObject.optString("gender"));
                                        annaPilgrim.setIdCardNum(annaPilgrimObject.optString("idProofNumber"));
                                        annaPilgrim.setIdProofType(annaPilgrimObject.optString("idProofType"));
                                        annaPilgrim.setPilgrimType(annaPilgrimObject.optString("pilgrimType"));
                                        annaPilgrim.setPilgrimTypeId(annaPilgrimObject.optString("pilgrimTypeId"));
                                        annaPilgrim.setRegistrationStatus(annaPilgrimObject.optString("registrationStatus"));
                                        annaPilgrim.setStarId(annaPilgrimObject.optString("starId"));

                                        annaPilgrims.add(annaPilgrim);
                                    }
                                    annaprasamMain.setMasterPilgrims(annaPilgrims);
                                }
                                annaprasams.add(annaprasamMain);
                            }
                            cartDetails.setAnnaprasamMains(annaprasams);
                        }


                        // Vilakku entries hold seva type, date, amount and quantity, plus pilgrims
                        // under the key vilakkuPlist.
                        JSONArray vilakkuArray = itemsObj.optJSONArray("Vilakku");
                        if (vilakkuArray != null && vilakkuArray.length() > 0) {
                            ArrayList<VilakkuSeva> vilakkuSevas = new ArrayList<VilakkuSeva>();
                            for (int i = 0; i < vilakkuArray.length(); i++) {
                                JSONObject vilakkuObj = vilakkuArray.optJSONObject(i);
                                VilakkuSeva vilakkuSeva = new VilakkuSeva();
                                vilakkuSeva.setVilakkuBookingId(vilakkuObj.optString("vilakkuBookingId"));
                                vilakkuSeva.setSevaType(vilakkuObj.optString("sevaType"));
                                vilakkuSeva.setSevaDate(vilakkuObj.optString("sevaDate"));
                                vilakkuSeva.setVilakkusevaTypeId(vilakkuObj.optString("vilakkusevaTypeId"));


                                // The amount is truncated by optInt, so 75.5 is stored as "75".
                                vilakkuSeva.setAmount(String.valueOf(vilakkuObj.optInt("amount")));
                                vilakkuSeva.setBookingSelfOther(vilakkuObj.optString("bookingSelfOther"));
                                vilakkuSeva.setQuantity(vilakkuObj.optString("quantity"));
                                vilakkuSeva.setQuotaApplicability(vilakkuObj.optString("quotaApplicability"));
                                vilakkuSeva.setServiceTypeId(vilakkuObj.optString("serviceTypeId"));

                                // Vilakku pilgrims use short lower-case keys such as star,
                                // pilgrimtype, district, pin and mobno, and two address sets, one
                                // plain and one p-prefixed.
                                JSONArray vilakkuPilgrimArray = vilakkuObj.optJSONArray("vilakkuPlist");
                                if (vilakkuPilgrimArray != null && vilakkuPilgrimArray.length() > 0) {
                                    ArrayList<MasterPilgrim> vilakkuPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < vilakkuPilgrimArray.length(); j++) {

                                        JSONObject vilakkuPilgrimObject = vilakkuPilgrimArray.optJSONObject(j);
                                        MasterPilgrim vilakkuPilgrim = new MasterPilgrim();

                                        vilakkuPilgrim.setPilgrimMasterId(vilakkuPilgrimObject.optString("pilgrimId"));
                                        vilakkuPilgrim.setRegistrationStatus(vilakkuPilgrimObject.optString("registrationStatus"));
                                        vilakkuPilgrim.setName(vilakkuPilgrimObject.optString("name"));
                                        vilakkuPilgrim.setGender(vilakkuPilgrimObject.optString("gender"));
                                        // The star value comes from the key star, not starId as in
                                        // the other pilgrim loops.
                                        vilakkuPilgrim.setStarId(vilakkuPilgrimObject.optString("star"));
                                        vilakkuPilgrim.setPilgrimType(vilakkuPilgrimObject.optString("pilgrimtype"));
                                        vilakkuPilgrim.setIdCardNum(vilakkuPilgrimObject.optString("idProofNumber"));
                                        vilakkuPilgrim.setIdKey(vilakkuPilgrimObject.optString("idProofType"));
                                        vilakkuPilgrim.setIdProofType(vilakkuPilgrimObject.optString("idProofName"));
                                        vilakkuPilgrim.setcAddressAsRegn(vilakkuPilgrimObject.optString("cAddressAsRegn"));
                                        vilakkuPilgrim.setAddress(vilakkuPilgrimObject.optString("address1"));
                                        vilakkuPilgrim.setAddress2(vilakkuPilgrimObject.optString("address2"));
                                        vilakkuPilgrim.setCountry(vilakkuPilgrimObject.optString("country"));
                                        vilakkuPilgrim.setState(vilakkuPilgrimObject.optString("state"));
                                        // The district key fills City, and pdistrict below fills
                                        // CityP.
                                        vilakkuPilgrim.setCity(vilakkuPilgrimObject.optString("district"));
                                        vilakkuPilgrim.setPincode(vilakkuPilgrimObject.optString("pin"));
                                        vilakkuPilgrim.setLandMark(vilakkuPilgrimObject.optString("landmark"));
                                        vilakkuPilgrim.setMobileNumber(vilakkuPilgrimObject.optString("mobno"));
                                        vilakkuPilgrim.setAltmobno(vilakkuPilgrimObject.optString("altmobno"));
                                        vilakkuPilgrim.setAddressP(vilakkuPilgrimObject.optString("paddress1"));
                                        vilakkuPilgrim.setAddress2P(vilakkuPilgrimObject.optString("paddress2"));
                                        vilakkuPilgrim.setCountryP(vilakkuPilgrimObject.optString("pcountry"));
                                        vilakkuPilgrim.setStateP(vilakkuPilgrimObject.optString("pstate"));
                                        vilakkuPilgrim.setCityP(vilakkuPilgrimObject.optString("pdistrict"));
                                        vilakkuPilgrim.setPincodeP(vilakkuPilgrimObject.optString("ppin"));
                                        vilakkuPilgrim.setLandmarkP(vilakkuPilgrimObject.optString("plandmark"));
                                        vilakkuPilgrim.setMobileNumberP(vilakkuPilgrimObject.optString("pmobno"));
                                        // The two flags read here, together with cAddressAsRegn,
                                        // are copied verbatim. No fallback is applied, unlike the
                                        // pooja communication-address flag.
                                        vilakkuPilgrim.setpAddressAsComm(vilakkuPilgrimObject.optString("pAddressAsComm"));
                                        vilakkuPilgrim.setpAddressAsRegn(vilakkuPilgrimObject.optString("pAddressAsRegn"));

                                        vilakkuPilgrims.add(vilakkuPilgrim);
                                    }
                                    vilakkuSeva.setVilakkuPlist(vilakkuPilgrims);
                                }

                                vilakkuSevas.add(vilakkuSeva);
                            }
                            cartDetails.setVilakkuSevas(vilakkuSevas);
                        }

                        // The category key is "Krishnattam", while the model and variable names
                        // use other spellings. Only the key string decides the match.
                        JSONArray krishnanattambArray = itemsObj.optJSONArray("Krishnattam");
                        if (krishnanattambArray != null && krishnanattambArray.length() > 0) {
                            ArrayList<Krishnanattam> krishnanattams = new ArrayList<Krishnanattam>();
                            for (int i = 0; i < krishnanattambArray.length(); i++) {
                                JSONObject krishObj = krishnanattambArray.optJSONObject(i);
                                Krishnanattam krishnanattam = new Krishnanattam();
                                krishnanattam.setKrishnattamBookingId(krishObj.optString("krishnattamBookingId"));
                                krishnanattam.setPlayType(krishObj.optString("playType"));
                                krishnanattam.setPlayDate(krishObj.optString("playDate"));
                                krishnanattam.setKrishnattam_Type_ID(krishObj.optString("krishnattam_Type_ID"));
                                // Both the per-unit amount and the total amount are truncated to
                                // integers independently. The code does not check whether the
                                // total equals amount times quantity.
                                krishnanattam.setAmount(String.valueOf(krishObj.optInt("amount")));
                                krishnanattam.setBookingSelfOther(krishObj.optString("bookingSelfOther"));
                                krishnanattam.setTotalAmount(String.valueOf(krishObj.optInt("totalAmount")));
                                krishnanattam.setQuantity(krishObj.optString("quantity"));
                                krishnanattam.setQuotaApplicability(krishObj.optString("quotaApplicability"));
                                krishnanattam.setServiceTypeId(krishObj.optString("serviceTypeId"));

                                // Pilgrims are read from krishnatamPlist with the same key mapping
                                // as vilakku pilgrims, including star, district, pin and the
                                // p-prefixed address set.
                                JSONArray krishnanattamPilgrimArray = krishObj.optJSONArray("krishnatamPlist");
                                if (krishnanattamPilgrimArray != null && krishnanattamPilgrimArray.length() > 0) {
                                    ArrayList<MasterPilgrim> krishnanattamPilgrims = new ArrayList<MasterPilgrim>();
                                    for (int j = 0; j < krishnanattamPilgrimArray.length(); j++) {

                                        JSONObject krishnanattamPilgrimObject = krishnanattamPilgrimArray.optJSONObject(j);
                                        MasterPilgrim krishnanattamPilgrim = new MasterPilgrim();

                                        krishnanattamPilgrim.setName(krishnanattamPilgrimObject.optString("name"));
                                        krishnanattamPilgrim.setGender(krishnanattamPilgrimObject.optString("gender"));
                                        krishnanattamPilgrim.setStarId(krishnanattamPilgrimObject.optString("star"));
                                        krishnanattamPilgrim.setIdCardNum(krishnanattamPilgrimObject.optString("idProofNumber"));
                                        krishnanattamPilgrim.setIdKey(krishnanattamPilgrimObject.optString("idProofType"));
                                        krishnanattamPilgrim.setPilgrimMasterId(krishnanattamPilgrimObject.optString("pilgrimId"));
                                        krishnanattamPilgrim.setRegistrationStatus(krishnanattamPilgrimObject.optString("registrationStatus"));
                                        krishnanattamPilgrim.setPilgrimType(krishnanattamPilgrimObject.optString("pilgrimtype"));
                                        krishnanattamPilgrim.setIdProofType(krishnanattamPilgrimObject.optString("idProofName"));
                                        krishnanattamPilgrim.setcAddressAsRegn(krishnanattamPilgrimObject.optString("cAddressAsRegn"));
                                        krishnanattamPilgrim.setAddress(krishnanattamPilgrimObject.optString("address1"));
                                        krishnanattamPilgrim.setAddress2(krishnanattamPilgrimObject.optString("address2"));
                                        krishnanattamPilgrim.setCountry(krishnanattamPilgrimObject.optString("country"));
                                        krishnanattamPilgrim.setState(krishnanattamPilgrimObject.optString("state"));
                                        krishnanattamPilgrim.setCity(krishnanattamPilgrimObject.optString("district"));
                                        krishnanattamPilgrim.setPincode(krishnanattamPilgrimObject.optString("pin"));
                                        krishnanattamPilgrim.setLandMark(krishnanattamPilgrimObject.optString("landmark"));
                                        krishnanattamPilgrim.setMobileNumber(krishnanattamPilgrimObject.optString("mobno"));
                                        krishnanattamPilgrim.setAltmobno(krishnanattamPilgrimObject.optString("altmobno"));
                                        krishnanattamPilgrim.setAddressP(krishnanattamPilgrimObject.optString("paddress1"));
                                        krishnanattamPilgrim.setAddress2P(krishnanattamPilgrimObject.optString("paddress2"));
                                        krishnanattamPilgrim.setCountryP(krishnanattamPilgrimObject.optString("pcountry"));
                                        krishnanattamPilgrim.setStateP(krishnanattamPilgrimObject.optString("pstate"));
                                        krishnanattamPilgrim.setCityP(krishnanattamPilgrimObject.optString("pdistrict"));
                                        krishnanattamPilgrim.setPincodeP(krishnanattamPilgrimObject.optString("ppin"));
                                        krishnanattamPilgrim.setLandmarkP(krishnanattamPilgrimObject.optString("plandmark"));
                                        krishnanattamPilgrim.setMobileNumberP(krishnanattamPilgrimObject.optString("pmobno"));
                                        krishnanattamPilgrim.setpAddressAsComm(krishnanattamPilgrimObject.optString("pAddressAsComm"));
                                        krishnanattamPilgrim.setpAddressAsRegn(krishnanattamPilgrimObject.optString("pAddressAsRegn"));
                                        krishnanattamPilgrims.add(krishnanattamPilgrim);
                                    }
                                    krishnanattam.setKrishnatamPlist(krishnanattamPilgrims);
                                }

                                krishnanattams.add(krishnanattam);
                            }
                            cartDetails.setKrishnanattams(krishnanattams);
                        }

                    }
                     // The tallies are written even when "items" was absent, in which case all six
                     // are zero. This is the only place the counts reach the cart.
                     cartDetails.setDasrhanCount(dasrhanCount);
                    cartDetails.setAartiCount(aartiCount);
                    cartDetails.setRoomCount(roomCount);
                    cartDetails.setDormitoryCount(dormitoryCount);
                    cartDetails.setSatyanaranaCount(satyanaranaCount);
                    cartDetails.setAbhishekCount(abhishekCount);


                    // Returning here is the only success path. parse stores this object in the
                    // field for getData.
                    return cartDetails;

                } catch (Exception e) {
                    // The exception is only logged under the tag "error" and not rethrown, so
                    // control falls through to return null. The session flag stays cleared.
                    Log.e("error", e.getMessage());
                }

            } else {
                // An HTML page is treated as an expired session. The flag lives on Constants, so
                // it outlasts this handler, and no cart is built.
                Constants.isSessionExpired = true;
            }
        }
        // Reached for null or empty input, for an HTML page, and after any exception in the try
        // block.
        return null;
    }
}
