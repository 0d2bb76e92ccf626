/*
 * Parses the cart response for an anonymous pooja booking into a CartDetails object, including its
 * poojas and each pooja's pilgrims. It first checks for an HTML page, setting the shared static
 * Constants.isSessionExpired flag, and only reads JSON when the reply is not HTML. parseData fills
 * the cart's totals and user fields, then walks items.Pooja. It builds a Pooja for each entry and,
 * inside each one, a MasterPilgrim for each entry of "anonPoojaBookingPilgrims". parse stores the
 * result for getData, which returns null before parse and whenever parsing produced nothing.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.CartDetails;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AnonymousPoojaUserDetailshandler extends BaseHandler{
    /**
     * Holds the last parsed cart. It is replaced on every parse call and is null when the body was
     * empty, HTML or unreadable.
     */
    private CartDetails cartDetails;
    @Override
    public Object getData() {
        // Callers get the cart as Object and must cast it to CartDetails after checking for null.
        if(cartDetails!= null){
            return  cartDetails;
        }else{
            return null;
        }
    }
    @Override
    public void parse(InputStream inputStream) {
        String str = is2str(inputStream);
        cartDetails = parseData(str);
    }
    private CartDetails parseData(String str){
        if(str != null && str.length()>0) {
            // An HTML reply signals an expired session; nothing is parsed and the method returns
            // null.
            if (str.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = true;
            }else {
                // The flag is reset on any non-HTML reply, so a later reply clears an earlier
                // expiry.
                Constants.isSessionExpired = false;
                try {
                    JSONObject jsonObject = new JSONObject(str);
                    CartDetails cartDetails = new CartDetails();
                    // The anonymous booking id is stored as the cart id, and further down the
                    // anonymous pilgrim id is stored as the user id. This maps the anonymous keys
                    // onto the regular CartDetails fields.
                    cartDetails.setCartId(jsonObject.optString("anonPoojaBookingId"));
                    // A JSON null comes back from optString as the text "null", which is mapped to
                    // "0.0" rather than passed to optDouble.
                    if (jsonObject.optString("cartTotalAmount").equalsIgnoreCase("null")) {
                        cartDetails.setCartTotalAmount("0.0");
                    } else {
                        // BigDecimal.valueOf formats the double through Double.toString, so 1250
                        // becomes "1250.0" and 99.5 stays "99.5".
                        cartDetails.setCartTotalAmount(String.valueOf(BigDecimal.valueOf(jsonObject.optDouble("cartTotalAmount"))));
                    }
                    // Charges are read as integers and stored as text. Absent or non-numeric
                    // values become "0" and fractions are dropped, e.g. 12.6 becomes "12".
                    cartDetails.setTotalInternetCharges(String.valueOf(jsonObject.optInt("totalInternetCharges")));
                    cartDetails.setTotalReservtionCharges(String.valueOf(jsonObject.optInt("totalReservtionCharges")));
                    cartDetails.setChannelTypeId(jsonObject.optString("channelTypeId"));

                    //Quantities per service
                    cartDetails.setDarshanQuantity(jsonObject.optString("darshanQuantity"));
                    cartDetails.setAccommodationQuantity(jsonObject.optString("accommodationQuantity"));
                    cartDetails.setDonationQuantity(jsonObject.optString("donationQuantity"));
                    // Only the pooja count is read from an anonymous key. The other service
                    // quantities use the regular key names and come back as empty strings when
                    // absent.
                    cartDetails.setPoojaQuantity(jsonObject.optString("anonPoojaQuantity"));
                    cartDetails.setMarriageQuantity(jsonObject.optString("marriageQuantity"));
                    cartDetails.setPublicationQuantity(jsonObject.optString("publicationQuantity"));

                    cartDetails.setUserId(jsonObject.optString("anonPoojaPilgrimId"));
                    cartDetails.setUserName(jsonObject.optString("userName"));
                    cartDetails.setUserEmail(jsonObject.optString("userEmail"));
                    cartDetails.setUserMobile(jsonObject.optString("userMobile"));
                    cartDetails.setCartEndDate(jsonObject.optString("cartEndDate"));
                    cartDetails.setErrorMessage(jsonObject.optString("errorMessage"));
                    cartDetails.setIdProofType(jsonObject.optString("idProofType"));
                    cartDetails.setIdProofNumber(jsonObject.optString("idProofNumber"));

                    //Postal and package charges
                    cartDetails.setTotalPostalCharge(String.valueOf(jsonObject.optInt("totalPostCharge")));
                    // The postal total above is read from the key "totalPostCharge", which must
                    // match exactly. Both it and the packing total are integer strings that
                    // default to "0".
                    cartDetails.setTotalPackgCharges(String.valueOf(jsonObject.optInt("totalPackgCharges")));

                    // Without an "items" object the cart is returned with no poojas set.
                    JSONObject itemsObject = jsonObject.optJSONObject("items");
                    if (itemsObject != null) {
                        //Poojas Array
                        JSONArray poojasArray = itemsObject.optJSONArray("Pooja");
                        // The key "Pooja" is capitalised and matched case-sensitively, and a
                        // missing or empty array leaves the cart's pooja list unset.
                        if (poojasArray != null && poojasArray.length() > 0) {
                            ArrayList<Pooja> poojaList = new ArrayList<>();
                            for (int i = 0; i < poojasArray.length(); i++) {
                                JSONObject poojaObj = poojasArray.optJSONObject(i);
                                Pooja pooja = new Pooja();
                                pooja.setPoojaBookingId(poojaObj.optString("anonPoojaBookingId"));
                                // The pooja's total comes from "totalPrice" and is kept apart from
                                // the unit "poojaPrice" read further down.
                                pooja.setTicketPriceTotal(String.valueOf(poojaObj.optInt("totalPrice")));
                                pooja.setPoojaTypeId(poojaObj.optString("poojaTypeId"));
                                pooja.setPoojaSubTypeId(poojaObj.optString("poojaSubTypeId"));
                                pooja.setChannelTypeId(poojaObj.optString("channelTypeId"));
                                pooja.setPoojaDate(poojaObj.optString("poojaDate"));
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
                                pooja.setPoojaBookingPilgrim(poojaObj.optString("poojaBookingPilgrim"));
                                pooja.setPoojaPrice(String.valueOf(poojaObj.optInt("poojaPrice")));
                                // Collection mode is taken from the "deliverTypeId" key.
                                pooja.setCollectionMode(poojaObj.optString("deliverTypeId"));

                                //Shipping and packaging
                                pooja.setShippingCharge(String.valueOf(poojaObj.optInt("shippingCharge")));
                                pooja.setContainerCharge(String.valueOf(poojaObj.optInt("containerCharge")));
                                pooja.setCottonBagPrice(String.valueOf(poojaObj.optInt("cottonBagPrice")));
                                pooja.setPackingCharges(String.valueOf(poojaObj.optInt("packingCharges")));
                                pooja.setContainerApplicability(poojaObj.optString("containerApplicability"));
                                // The container keys are read as spelled in the response,
                                // "conatinerId" and "conatinerDesc".
                                pooja.setContainerId(poojaObj.optString("conatinerId"));
                                pooja.setContainerDesc(poojaObj.optString("conatinerDesc"));

                                //Blocked Days
                                pooja.setBlockedDays(poojaObj.optString("blockedDays"));
                                pooja.setActiveDays(poojaObj.optString("activeDays"));
                                pooja.setPoojaEndDate(poojaObj.optString("poojaEndDate"));
                                pooja.setDateRangeApplicability(poojaObj.optString("dateRangeApplicability"));

                                //Quantity per day
                                pooja.setQuantityPerDay(poojaObj.optString("quantityPerDay"));

                                // Pilgrims are attached only when the nested array has at least
                                // one entry; otherwise setPilgrims is not called for this pooja.
                                JSONArray poojaPilgrimsArray = poojaObj.optJSONArray("anonPoojaBookingPilgrims");
                                if (poojaPilgrimsArray != null && poojaPilgrimsArray.length() > 0) {
                                    ArrayList<MasterPilgrim> poojaPilgrims = new ArrayList<>();
                                    for (int j = 0; j < poojaPilgrimsArray.length(); j++) {
                                        JSONObject poojaPilgrimObj = poojaPilgrimsArray.optJSONObject(j);
                                        MasterPilgrim pilgrim = new MasterPilgrim();
                                        // Each pilgrim's family person id is the anonymous booking
                                        // pilgrim id. The id fields cross over: "idProofType"
                                        // fills idKey, while "idProofName" fills idProofType.
                                        pilgrim.setFamilyPersonId(poojaPilgrimObj.optString("anonPoojaBookingPilgrimId"));
                                        pilgrim.setAge(poojaPilgrimObj.optString("age"));
                                        pilgrim.setDob(poojaPilgrimObj.optString("dateOfBirth"));
                                        pilgrim.setName(poojaPilgrimObj.optString("firstName"));
                                        pilgrim.setGender(poojaPilgrimObj.optString("gender"));
                                        pilgrim.setIdCardNum(poojaPilgrimObj.optString("idProofNumber"));
                                        pilgrim.setIdKey(poojaPilgrimObj.optString("idProofType"));
                                        pilgrim.setIdProofType(poojaPilgrimObj.optString("idProofName"));
                                        pilgrim.setPilgrimMasterId(poojaPilgrimObj.optString("pilgrimMasterId"));
                                        pilgrim.setRegistrationStatus(poojaPilgrimObj.optString("registrationStatus"));
                                        pilgrim.setStarId(poojaPilgrimObj.optString("starId"));
                                        pilgrim.setAddress(poojaPilgrimObj.optString("addressLine1"));
                                        pilgrim.setAddress2(poojaPilgrimObj.optString("addressLine2"));
                                        pilgrim.setLandMark(poojaPilgrimObj.optString("landmark"));
                                        pilgrim.setLandMark(poojaPilgrimObj.optString("landmark"));
                                        pilgrim.setCountry(poojaPilgrimObj.optString("country"));
                                        pilgrim.setState(poojaPilgrimObj.optString("state"));
                                        pilgrim.setCity(poojaPilgrimObj.optString("city"));
                                        pilgrim.setPincode(poojaPilgrimObj.optString("pincode"));
                                        pilgrim.setMobileNumber(poojaPilgrimObj.optString("mobileNumber"));
                                        pilgrim.setRegnAsShipping(poojaPilgrimObj.optString("regnAsShipping"));
                                        // The email comes from "userEmail" on the pilgrim entry,
                                        // the same key name that is used for the cart-level email.
                                        pilgrim.setEmailAddress(poojaPilgrimObj.optString("userEmail"));

                                        //Permanent address
                                        pilgrim.setCityP(poojaPilgrimObj.optString("pCity"));
                                        // These permanent-address values use keys prefixed with
                                        // "p" and go to the setters ending in P, separate from the
                                        // address fields set above.
                                        pilgrim.setCountryP(poojaPilgrimObj.optString("pCountry"));
                                        pilgrim.setPincodeP(poojaPilgrimObj.optString("pPincode"));
                                        pilgrim.setStateP(poojaPilgrimObj.optString("pState"));
                                        pilgrim.setAddressP(poojaPilgrimObj.optString("pAddressLine1"));
                                        pilgrim.setAddress2P(poojaPilgrimObj.optString("pAddressLine2"));
                                        pilgrim.setLandmarkP(poojaPilgrimObj.optString("pLandmark"));
                                        pilgrim.setMobileNumberP(poojaPilgrimObj.optString("pMobileNumber"));
                                        // The pilgrim type key is spelled "pigrimType" in the
                                        // response.
                                        pilgrim.setPilgrimType(poojaPilgrimObj.optString("pigrimType"));
                                        pilgrim.setAddressAsCommN(poojaPilgrimObj.optString("nAddresAsComm"));
                                        // An absent "pAddresAsComm" gives an empty string, which
                                        // does not trigger the fallback below. Only a JSON null,
                                        // read as the text "null", switches to "nPAddressAsNComm".
                                        pilgrim.setAddressAsCommP(poojaPilgrimObj.optString("pAddresAsComm"));
                                        //Fall back to "nPAddressAsNComm" when "pAddresAsComm" is null
                                        if(pilgrim.getAddressAsCommP().equalsIgnoreCase("null")){
                                            pilgrim.setAddressAsCommP(poojaPilgrimObj.optString("nPAddressAsNComm"));
                                        }
                                        // This relies on the pooja's setServiceTypeId having run
                                        // earlier in the same iteration, so each pilgrim carries
                                        // its pooja's service type.
                                        pilgrim.setServiceTypeId(pooja.getServiceTypeId());

                                        poojaPilgrims.add(pilgrim);
                                    }
                                    pooja.setPilgrims(poojaPilgrims);
                                }
                                // Poojas are added in response order, whether or not they had
                                // pilgrims.
                                poojaList.add(pooja);
                            }
                            cartDetails.setPoojas(poojaList);
                        }
                        //Poojas Array End
                    }
                    return cartDetails;
                } catch (Exception e) {
                    // Any exception, including one raised by a single malformed entry, is logged
                    // and discards the whole cart, so the method returns null.
                    Log.e("error", e.getMessage());
                }
            }
        }
        return null;
    }
}
