/*
 * Turns the app's model objects and plain arguments into request bodies and URL path fragments.
 * Four helpers join two strings with "/" into a path suffix. Every other method fills an org.json
 * JSONObject, usually wrapping one booking model under a single top-level key with its pilgrims or
 * line items in a JSONArray, and returns its toString(). The add and edit builders for a service
 * share most fields, but the edit adds the existing booking id and often uses a different wrapper
 * key and different key spellings. Each builder catches JSONException and ignores it, so a failing
 * put returns whatever was built before it, which for the nested builders is usually "{}".
 */
package com.jalnevel.webaccess;

import com.jalnevel.Model.Accommodation;
import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.Book;
import com.jalnevel.Model.BookDetails;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.Model.Donation;
import com.jalnevel.Model.Hundi;
import com.jalnevel.Model.Krishnanattam;
import com.jalnevel.Model.Marriage;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Membership;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PrasadamsGd;
import com.jalnevel.Model.PublicationBooking;
import com.jalnevel.Model.PublicationItem;
import com.jalnevel.Model.User;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.appConstants.Constants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static members, so callers use it without creating an instance. The only state shared
 * between calls is requestChannel.
 */
public class BuildRequest {
    /**
     * Public and non-final, so any code can reassign it. The builders that send it read it when
     * they run, so a change affects only bodies built afterwards. Membership add never writes it,
     * and membership edit writes the booking's channel type id under that key name instead.
     */
    public static String requestChannel = "mobile_android"; //Sent with each transaction


    /**
     * Returns accomId/serviceId, which reverses the argument order: ("S1", "A7") gives "A7/S1".
     * Values are joined as they are, with no URL encoding. A null argument becomes the text
     * "null", and a value containing "/" adds an extra path segment.
     */
    public static String getSlotInfoPerams(String serviceId,String accomId){
        return  accomId+"/"+serviceId;
    }
    /**
     * Keeps the argument order with the date first: reportDate "D" and serviceId "3" give "D/3".
     * As with the other path helpers, nothing is encoded or checked.
     */
    public static String getLeftOverQuotaReportPerams(String reportDate,String serviceId)
    {
        return reportDate+"/"+serviceId;
    }

    /**
     * Puts the service id first, unlike getLeftOverQuotaReportPerams, which puts the date first:
     * ("3", "D") yields "3/D". Swapping the two helpers would send a date where the server path
     * expects a service id.
     */
    public static String getRegQuotaReportPerams(String serviceId,String currentDate)
    {
        return serviceId+"/"+currentDate;
    }

    /**
     * Puts id_p before serviceId, reversing the argument order as getSlotInfoPerams does: ("3",
     * "9") yields "9/3".
     */
    public static String getCompCountReportPerams(String serviceId,String id_p){
        return id_p+"/"+serviceId;
    }

    /**
     * Flattens the user into one object with no wrapper key and no requestChannel. The same getPwd
     * value fills both password and confirmPassword, so the two always match in the body. The
     * email field is taken from getUserName. A JSONException from any put is swallowed, and the
     * keys written before it are returned.
     */
    public static String getRegisterUser(User user){
        JSONObject request = new JSONObject();
        try {
            request.put("gender",user.getGender());
            request.put("confirmPassword",user.getPwd());
            request.put("password",user.getPwd());
            request.put("idProofType",user.getIdKey());
            request.put("idProofNumber",user.getIdNumber());
            request.put("userAddressLine1",user.getAddress1());
            request.put("userAddressLine2",user.getAddress2());
            request.put("userCity",user.getCity());
            request.put("userCountry",user.getCountry());
            request.put("userDob",user.getDob());
            request.put("starId",user.getStarId());
            request.put("userEmail",user.getUserName());
            request.put("userFirstName",user.getFirstName());
            request.put("userImage",user.getProfilePic());
            request.put("userLastName",user.getLastName());
            request.put("userPhoneMobile",user.getMobile());
            request.put("userState",user.getState());
            request.put("userZipCode",user.getZipcode());
            request.put("landmark",user.getLandMark());
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Shares the userId and otpType keys with getRegVerifyOtp. The registration, forgot-password
     * and profile-update OTP bodies differ only in the otpType literal and in whether otp, and for
     * profile update mobileNumber, is added.
     */
    public static String getRegResendOtp(String userId){
        JSONObject request = new JSONObject();
        try {
            request.put("userId",userId);
            request.put("otpType","Registration");
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Writes the argument under userEmailId rather than under userId, which the OTP resend body
     * uses.
     */
    public static String getRegResendEmail(String userId){
        JSONObject request = new JSONObject();
        try {
            request.put("userEmailId",userId);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Differs from getRegResendOtp only by the added otp key. Both tag the body with otpType
     * "Registration", so the verify body matches the registration resend body and not the
     * forgot-password one.
     */
    public static String getRegVerifyOtp(String userId,String otpValue){
        JSONObject request = new JSONObject();
        try {
            request.put("userId",userId);
            request.put("otpType","Registration");
            request.put("otp",otpValue);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Forgot-password counterpart of getRegResendOtp, with the same keys and otpType set to
     * "ForgotPassword".
     */
    public static String getForgotResendOtp(String userId){
        JSONObject request = new JSONObject();
        try {
            request.put("userId",userId);
            request.put("otpType","ForgotPassword");
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Adds otp to the forgot-password body. getUpdateVerifyOtp follows the same pattern with
     * "ProfileUpdate" and an extra mobileNumber.
     */
    public static String getForgotVerifyOtp(String userId,String otpValue){
        JSONObject request = new JSONObject();
        try {
            request.put("userId",userId);
            request.put("otpType","ForgotPassword");
            request.put("otp",otpValue);
        }catch(JSONException e){

        }
        return request.toString();
    }
    /**
     * The three strings pass through unchanged. flag is not checked or interpreted here, so
     * whatever the caller supplies reaches the server as is.
     */
    public static String getResetPassword(String mobileNumber,String userName,String flag){
        JSONObject request = new JSONObject();
        try {
            request.put("mobileNumber",mobileNumber);
            request.put("userName",userName);
            request.put("flag",flag);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * The arguments arrive as (id, new, current) and map to userId, newPassword and
     * currentPassword. Since all three are plain Strings, a call that swaps nPwd and cPwd still
     * compiles and sends the passwords under the opposite keys.
     */
    public static String getChangePassword(String id,String nPwd,String cPwd){
        JSONObject request = new JSONObject();
        try {
            request.put("userId",id);
            request.put("newPassword",nPwd);
            request.put("currentPassword",cPwd);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Uses the lowercase key "username", unlike "userName" in getResetPassword and submitFeedback.
     * JSON keys are case-sensitive, so the spellings are not interchangeable.
     */
    public static String getLogin(String userName,String pwd){
        JSONObject request = new JSONObject();
        try {
            request.put("username",userName);
            request.put("password",pwd);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Builds {"donationOfferingModel": {...}}. The wrapper is attached only after the model and
     * the pilgrim array are complete, so a JSONException anywhere before that returns "{}".
     * getDonationEditWishList produces the same fields plus offeringId, under a different wrapper
     * key. A field added here is not picked up by the edit body unless it is added there too.
     */
    public static String getDonationAddWishList(Donation donation) {
        JSONObject request = new JSONObject();
        JSONObject donationOfferingModel = new JSONObject();
        try {

            donationOfferingModel.put("channelTypeid",donation.getChannelTypeId());
            donationOfferingModel.put("currencyType",donation.getCurrencyType());
            donationOfferingModel.put("donationCategoryId",donation.getDonationCategoryId());
            donationOfferingModel.put("fundtypeId",donation.getFundtypeId());
            donationOfferingModel.put("offeringAmount",donation.getOfferingAmount());
            donationOfferingModel.put("offeringOnBehalf",donation.getOnBehalfOf());
            donationOfferingModel.put("jointDonorFlag",donation.getJointDonarFlag());
            donationOfferingModel.put("addressAsReg",donation.getSameAsRegisterdAddress());
            donationOfferingModel.put("serviceTypeId",donation.getServiceTypeId());
            donationOfferingModel.put("userAddressLine1",donation.getUserAddressLine1());
            donationOfferingModel.put("userAddressLine2",donation.getUserAddressLine2());
            donationOfferingModel.put("userCity",donation.getUserCity());
            donationOfferingModel.put("userCountry",donation.getUserCountry());
            donationOfferingModel.put("userMobile",donation.getUserMobile());
            donationOfferingModel.put("userEmail",donation.getUserEmail());
            donationOfferingModel.put("userState",donation.getUserState());
            donationOfferingModel.put("userLandmark",donation.getUserLandmark());
            donationOfferingModel.put("userZipCode",donation.getUserZipCode());
            donationOfferingModel.put("offeringDate",donation.getOfferingDate());
            donationOfferingModel.put("quantity",donation.getQunatity());
            donationOfferingModel.put("noOfDays",donation.getNoOfDays());
            donationOfferingModel.put("requestChannel",requestChannel);
            // The array is created and attached in every case and only the loop is guarded. A null
            // or empty pilgrim list therefore still sends donationOfferingPilgrims as [] rather
            // than leaving the key out.
            JSONArray donationOfferingPilgrims = new JSONArray();
            if(donation.getDonationOfferingPilgrimDetails()!=null && donation.getDonationOfferingPilgrimDetails().size()>0){
                for(MasterPilgrim member:donation.getDonationOfferingPilgrimDetails()){
                    JSONObject dop = new JSONObject();
                    dop.put("name", member.getName());
                    dop.put("gender",member.getGender());
                    dop.put("starId",member.getStarId());
                    dop.put("registrationStatus",member.getRegistrationStatus());
                    dop.put("pilgrimType",member.getPilgrimType());
                    // Each pilgrim entry repeats the donation's service type id rather than any
                    // value held by the pilgrim.
                    dop.put("serviceTypeId",donation.getServiceTypeId());
                    donationOfferingPilgrims.put(dop);
                }
            }
            donationOfferingModel.put("donationOfferingPilgrims",donationOfferingPilgrims);
            request.put("donationOfferingModel", donationOfferingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Same body as getDonationAddWishList, with offeringId added and the model placed under
     * updateDonationDetails instead of donationOfferingModel. The pilgrim list gets the same null
     * and empty guard, so a booking without pilgrims still sends an empty array.
     */
    public static String getDonationEditWishList(Donation donation){
        JSONObject request = new JSONObject();
        JSONObject donationOfferingModel = new JSONObject();
        try {

            donationOfferingModel.put("offeringId",donation.getOfferingId());
            donationOfferingModel.put("channelTypeid",donation.getChannelTypeId());
            donationOfferingModel.put("currencyType",donation.getCurrencyType());
            donationOfferingModel.put("donationCategoryId",donation.getDonationCategoryId());
            donationOfferingModel.put("fundtypeId",donation.getFundtypeId());
            donationOfferingModel.put("offeringAmount",donation.getOfferingAmount());
            donationOfferingModel.put("offeringOnBehalf",donation.getOnBehalfOf());
            donationOfferingModel.put("jointDonorFlag",donation.getJointDonarFlag());
            donationOfferingModel.put("addressAsReg",donation.getSameAsRegisterdAddress());
            donationOfferingModel.put("serviceTypeId",donation.getServiceTypeId());
            donationOfferingModel.put("userAddressLine1",donation.getUserAddressLine1());
            donationOfferingModel.put("userAddressLine2",donation.getUserAddressLine2());
            donationOfferingModel.put("userCity",donation.getUserCity());
            donationOfferingModel.put("userCountry",donation.getUserCountry());
            donationOfferingModel.put("userMobile",donation.getUserMobile());
            donationOfferingModel.put("userEmail",donation.getUserEmail());
            donationOfferingModel.put("userState",donation.getUserState());
            donationOfferingModel.put("userLandmark",donation.getUserLandmark());
            donationOfferingModel.put("userZipCode",donation.getUserZipCode());
            donationOfferingModel.put("offeringDate",donation.getOfferingDate());
            donationOfferingModel.put("quantity",donation.getQunatity());
            donationOfferingModel.put("noOfDays",donation.getNoOfDays());
            donationOfferingModel.put("requestChannel",requestChannel);
            JSONArray donationOfferingPilgrims = new JSONArray();
            if(donation.getDonationOfferingPilgrimDetails()!=null && donation.getDonationOfferingPilgrimDetails().size()>0){
                for(MasterPilgrim member:donation.getDonationOfferingPilgrimDetails()){
                    JSONObject dop = new JSONObject();
                    dop.put("name", member.getName());
                    dop.put("gender",member.getGender());
                    dop.put("starId",member.getStarId());
                    dop.put("registrationStatus",member.getRegistrationStatus());
                    dop.put("pilgrimType",member.getPilgrimType());
                    dop.put("serviceTypeId",donation.getServiceTypeId());
                    donationOfferingPilgrims.put(dop);
                }
            }
            donationOfferingModel.put("donationOfferingPilgrims",donationOfferingPilgrims);
            request.put("updateDonationDetails", donationOfferingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }


    /**
     * Wraps the hundi fields under hundiBookingModel. The key useraddressLine1 has a lowercase "a"
     * in "address", unlike userAddressLine1 in the donation bodies, and keys are sent exactly as
     * written.
     */
    public static String getHundiAddWishList(Hundi hundi) {
        JSONObject request = new JSONObject();
        JSONObject hundiModel = new JSONObject();
        try {
            hundiModel.put("channelTypeId", hundi.getChannelTypeId());
            hundiModel.put("serviceTypeId", hundi.getServiceTypeId());
            hundiModel.put("amount", hundi.getOfferingAmount());
            hundiModel.put("starId", hundi.getStarId());
            // occasion is written only when the value has a non-whitespace character. null, "" and
            // "   " all leave the key out, while " a " is sent with its spaces because trim is
            // used only for the test.
            if(hundi.getOnOccassionOf()!=null && hundi.getOnOccassionOf().trim().length()>0)
                hundiModel.put("occasion", hundi.getOnOccassionOf());
            hundiModel.put("bookingSelfOther", hundi.getIsSelf());
            hundiModel.put("useraddressLine1", hundi.getAddress());
            hundiModel.put("name", hundi.getDevoteeName());
            hundiModel.put("emailId", hundi.getEmail());
            hundiModel.put("mobileNumber", hundi.getMobile());
            hundiModel.put("requestChannel",requestChannel);
            request.put("hundiBookingModel", hundiModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Adds hundiOfferingId and puts the model under updatedHundiDetails, with a "d" that
     * updateDonationDetails lacks. The occasion rule is the same as in getHundiAddWishList.
     */
    public static String getHundiEditWishList(Hundi hundi) {
        JSONObject request = new JSONObject();
        JSONObject hundiModel = new JSONObject();
        try {
            hundiModel.put("hundiOfferingId",hundi.getOfferingId());
            hundiModel.put("channelTypeId", hundi.getChannelTypeId());
            hundiModel.put("serviceTypeId", hundi.getServiceTypeId());
            hundiModel.put("amount", hundi.getOfferingAmount());
            hundiModel.put("starId", hundi.getStarId());
            if(hundi.getOnOccassionOf()!=null && hundi.getOnOccassionOf().trim().length()>0)
                hundiModel.put("occasion", hundi.getOnOccassionOf());
            hundiModel.put("bookingSelfOther", hundi.getIsSelf());
            hundiModel.put("useraddressLine1", hundi.getAddress());
            hundiModel.put("name", hundi.getDevoteeName());
            hundiModel.put("emailId", hundi.getEmail());
            hundiModel.put("mobileNumber", hundi.getMobile());
            hundiModel.put("requestChannel",requestChannel);
            request.put("updatedHundiDetails", hundiModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Builds {"membershipBookingModel": {..., "userRegistrationDetails": {...}}}. getMsTypeId,
     * getGiftedToFriend and getUserImage are dereferenced directly, so a null from any of them
     * throws NullPointerException, which the JSONException catch does not cover. No requestChannel
     * is written.
     */
    public static String getMSAddWishList(Membership membership) {
        JSONObject request = new JSONObject();
        JSONObject membershipBookingModel = new JSONObject();
        JSONObject userRegistrationDetails = new JSONObject();
        try {
            membershipBookingModel.put("channelTypeId",membership.getChannelTypeId());
            membershipBookingModel.put("membershipTypeId", membership.getMsTypeId());
            membershipBookingModel.put("totalAmount", membership.getTotalAmount());
            // The case-insensitive match on the Saileela type id chooses the magazine fields and
            // sends getValidityLifeYears as magazineEnrollmentType. Any other type sends the same
            // value as validityLifeInYrs, together with the subtype id.
            if(membership.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                membershipBookingModel.put("magazineId", membership.getMagazineId());
                membershipBookingModel.put("language", membership.getMagazineLanguage());
                membershipBookingModel.put("magazineEnrollmentType", membership.getValidityLifeYears());
                // In org.json a null put removes the key, so on each branch the other branch's
                // keys are absent from the JSON rather than present as null.
                membershipBookingModel.put("validityLifeInYrs", null);
                membershipBookingModel.put("membershipSubTypeId", null);
            }
            else {
                membershipBookingModel.put("magazineId", null);
                membershipBookingModel.put("language", null);
                membershipBookingModel.put("magazineEnrollmentType", null);
                membershipBookingModel.put("validityLifeInYrs", membership.getValidityLifeYears());
                membershipBookingModel.put("membershipSubTypeId", membership.getMsSubTypeId());
            }

            //image goes to the booking for self, to the registration details when gifted
            if(membership.getGiftedToFriend().equalsIgnoreCase("N")) {
                // The image is skipped when it is the four-letter text "null" in any case, so that
                // text never reaches the server as an image path.
                if(!membership.getUserImage().equalsIgnoreCase("null"))
                    membershipBookingModel.put("userImagePath", membership.getUserImage());
                userRegistrationDetails.put("userImage", null);
            }else {
                if(!membership.getUserImage().equalsIgnoreCase("null"))
                    userRegistrationDetails.put("userImage", membership.getUserImage());
                membershipBookingModel.put("userImagePath", null);
            }

            membershipBookingModel.put("serviceTypeId", membership.getServiceTypeId());
            membershipBookingModel.put("bookingSelfOther", membership.getBookingSelfOther());
            membershipBookingModel.put("giftedToFriend", membership.getGiftedToFriend());

            userRegistrationDetails.put("userFirstName", membership.getFirstName());
            userRegistrationDetails.put("userLastName", membership.getLastName());
            userRegistrationDetails.put("countryCode", membership.getCountryName());
            userRegistrationDetails.put("userPhoneMobile", membership.getMobileNo());
            userRegistrationDetails.put("userDob",membership.getDob());
            userRegistrationDetails.put("gender",membership.getGender());
            userRegistrationDetails.put("userEmail",membership.getEmailId());
            userRegistrationDetails.put("userAddressLine1", membership.getShippingAddress1());
            userRegistrationDetails.put("userAddressLine2", membership.getShippingAddress2());
            userRegistrationDetails.put("userCountry", membership.getCountry());
            userRegistrationDetails.put("userState", membership.getState());
            userRegistrationDetails.put("userCity", membership.getCity());
            userRegistrationDetails.put("userZipCode", membership.getPostcode());
            // The key is chosen at run time from getUserIdentityType, so type "K" with number "7"
            // adds "K":"7" to the registration details. If the number is null, the key is left
            // out.
            userRegistrationDetails.put(membership.getUserIdentityType(), membership.getUserIdentityNo());
            membershipBookingModel.put("userRegistrationDetails", userRegistrationDetails);
            request.put("membershipBookingModel", membershipBookingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Edit counterpart with renamed keys. membershipType, amount, subscriptionYrs, memSubType and
     * giftToFrnd stand in for the add body's membershipTypeId, totalAmount, the validity fields,
     * membershipSubTypeId and giftedToFriend. The whole model goes under updateMembershipDetails,
     * and the same null-getter preconditions apply.
     */
    public static String getMSEditWishList(Membership membership) {
        JSONObject request = new JSONObject();
        JSONObject editMembershipBookingModel = new JSONObject();
        JSONObject userRegistrationDetails = new JSONObject();
        try {
            editMembershipBookingModel.put("membershipBookingId",membership.getMsBookingId());
            editMembershipBookingModel.put("channelTypeId",membership.getChannelTypeId());
            editMembershipBookingModel.put("membershipType", membership.getMsTypeId());
            editMembershipBookingModel.put("amount", membership.getTotalAmount());
            if(membership.getMsTypeId().equalsIgnoreCase(Constants.SaileelaMsTypeId)) {
                editMembershipBookingModel.put("magazineId", membership.getMagazineId());
                editMembershipBookingModel.put("language", membership.getMagazineLanguage());
                editMembershipBookingModel.put("subscriptionYrs", membership.getValidityLifeYears());
                // For the Saileela type, memSubType carries getMagazineId, the same value as
                // magazineId. subscriptionYrs is written on both branches.
                editMembershipBookingModel.put("memSubType", membership.getMagazineId());
            }else {
                editMembershipBookingModel.put("magazineId", null);
                editMembershipBookingModel.put("language", null);
                editMembershipBookingModel.put("subscriptionYrs", membership.getValidityLifeYears());
                editMembershipBookingModel.put("memSubType", membership.getMsSubTypeId());
            }
            //image goes to the booking for self, to the registration details when gifted
            if(membership.getGiftedToFriend().equalsIgnoreCase("N")) {
                if(!membership.getUserImage().equalsIgnoreCase("null"))
                    editMembershipBookingModel.put("userImagePath", membership.getUserImage());
                userRegistrationDetails.put("userImage", null);
            }else {
                if(!membership.getUserImage().equalsIgnoreCase("null"))
                    userRegistrationDetails.put("userImage", membership.getUserImage());
                editMembershipBookingModel.put("userImagePath", null);
            }
            editMembershipBookingModel.put("serviceTypeId", membership.getServiceTypeId());
            editMembershipBookingModel.put("bookingSelfOther", membership.getBookingSelfOther());
            editMembershipBookingModel.put("giftToFrnd", membership.getGiftedToFriend());

            userRegistrationDetails.put("userFirstName", membership.getFirstName());
            userRegistrationDetails.put("userLastName", membership.getLastName());
            userRegistrationDetails.put("userMiddleName", null);
            userRegistrationDetails.put("userPhoneOther", null);
            userRegistrationDetails.put("userTitle", null);
            // requestChannel here takes the booking's channel type id, not the static
            // requestChannel field that the other builders send.
            userRegistrationDetails.put("requestChannel", membership.getChannelTypeId());
            userRegistrationDetails.put("countryCode", membership.getCountryName());
            userRegistrationDetails.put("userPhoneMobile", membership.getMobileNo());
            userRegistrationDetails.put("userDob",membership.getDob());
            userRegistrationDetails.put("gender",membership.getGender());
            userRegistrationDetails.put("userEmail",membership.getEmailId());
            userRegistrationDetails.put("userAddressLine1", membership.getShippingAddress1());
            userRegistrationDetails.put("userAddressLine2", membership.getShippingAddress2());
            userRegistrationDetails.put("userCountry", membership.getCountry());
            userRegistrationDetails.put("userState", membership.getState());
            userRegistrationDetails.put("userCity", membership.getCity());
            userRegistrationDetails.put("userZipCode", membership.getPostcode());
            // As in the add body, the identity key name comes from getUserIdentityType at run
            // time.
            userRegistrationDetails.put(membership.getUserIdentityType(), membership.getUserIdentityNo());
            editMembershipBookingModel.put("userRegistrationDetails", userRegistrationDetails);
            request.put("updateMembershipDetails", editMembershipBookingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Builds {"publicationsBookingModel": {...}} with one bookingDetails entry per BookDetails.
     * getBookDetailsArrayList is iterated without a null check, so it must be non-null. An empty
     * list yields an empty array, and the header fields are still sent.
     */
    public static String getPUBAddWishList(Book book) {
        JSONObject request = new JSONObject();
        JSONObject publicationsBookingModel = new JSONObject();
        try {
            publicationsBookingModel.put("channelTypeId",book.getChannelTypeId());
            publicationsBookingModel.put("serviceTypeId", book.getServiceTypeId());
            publicationsBookingModel.put("totalAmount", book.getTotalBookingAmount());
            publicationsBookingModel.put("bookForSelfOrOthers", book.getBookingForSelf());
            publicationsBookingModel.put("firstName", book.getFirstName());
            publicationsBookingModel.put("lastName", book.getLastName());
            publicationsBookingModel.put("countryIsdCode", book.getCountryName());
            publicationsBookingModel.put("mobileNo", book.getMobileNo());
            publicationsBookingModel.put("shippingAddress1", book.getShippingAddress1());
            publicationsBookingModel.put("shippingAddress2", book.getShippingAddress2());
            publicationsBookingModel.put("country", book.getCountry());
            publicationsBookingModel.put("state", book.getState());
            publicationsBookingModel.put("city", book.getCity());
            publicationsBookingModel.put("pincode", book.getPostcode());
            publicationsBookingModel.put("requestChannel",requestChannel);

            JSONArray bookingDetails = new JSONArray();
            for(BookDetails bookDetails:book.getBookDetailsArrayList()) {
                JSONObject bp = new JSONObject();
                // The keys here (subCategoryId, quantity, pricePerUnit, totalAmountPerCategory)
                // differ from the edit body's subcategoryId, bookingQuantity, unitPrice and
                // bookingAmount, although the same getters feed them.
                bp.put("categoryId",bookDetails.getPcmId());
                bp.put("subCategoryId",bookDetails.getPscmId());
                bp.put("quantity",bookDetails.getBookingQuantity());
                bp.put("pricePerUnit",bookDetails.getUnitPrice());
                bp.put("totalAmountPerCategory",bookDetails.getBookingAmount());
               bookingDetails.put(bp);
            }
            publicationsBookingModel.put("bookingDetails", bookingDetails);
            request.put("publicationsBookingModel", publicationsBookingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Sends publicationBookingID with capital "ID", omits serviceTypeId, and places the model
     * under updatedBooksDetails. The detail list needs a non-null getBookDetailsArrayList, as in
     * the add body.
     */
    public static String getPUBEditWishList(Book book) {
        JSONObject request = new JSONObject();
        JSONObject editPublicationsBookingModel = new JSONObject();
        try {
            editPublicationsBookingModel.put("publicationBookingID",book.getPublicationsBookingId());
            editPublicationsBookingModel.put("channelTypeId",book.getChannelTypeId());
            editPublicationsBookingModel.put("totalAmount", book.getTotalBookingAmount());
            editPublicationsBookingModel.put("bookForSelfOrOthers", book.getBookingForSelf());
            editPublicationsBookingModel.put("firstName", book.getFirstName());
            editPublicationsBookingModel.put("lastName", book.getLastName());
            editPublicationsBookingModel.put("countryIsdCode", book.getCountryName());
            editPublicationsBookingModel.put("mobileNo", book.getMobileNo());
            editPublicationsBookingModel.put("shippingAddress1", book.getShippingAddress1());
            editPublicationsBookingModel.put("shippingAddress2", book.getShippingAddress2());
            editPublicationsBookingModel.put("country", book.getCountry());
            editPublicationsBookingModel.put("state", book.getState());
            editPublicationsBookingModel.put("city", book.getCity());
            editPublicationsBookingModel.put("pincode", book.getPostcode());
            editPublicationsBookingModel.put("requestChannel",requestChannel);

            JSONArray editPublicationsBookingDtls = new JSONArray();
            for(BookDetails bookDetails:book.getBookDetailsArrayList()) {
                JSONObject bp = new JSONObject();
                bp.put("categoryId",bookDetails.getPcmId());
                bp.put("subcategoryId",bookDetails.getPscmId());
                bp.put("bookingQuantity",bookDetails.getBookingQuantity());
                bp.put("unitPrice",bookDetails.getUnitPrice());
                bp.put("bookingAmount",bookDetails.getBookingAmount());
                // Only the edit lines carry the detail id and postal charges. The add lines have
                // neither.
                bp.put("publicationsBookingDtlId",bookDetails.getPublicationsBookingDtlId());
                bp.put("postalCharges",bookDetails.getPostalCharges());
                editPublicationsBookingDtls.put(bp);
            }
            editPublicationsBookingModel.put("editPublicationsBookingDtls", editPublicationsBookingDtls);
            request.put("updatedBooksDetails", editPublicationsBookingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * List overload. Java picks it over the single-Accommodation overload when the argument's
     * static type is ArrayList. The result nests twice, as {"accomBookingModelList":
     * {"accomBookingList": [...]}}, with one object per accommodation and no pilgrim details or
     * requestChannel. A null list throws NullPointerException at the loop, and an empty one gives
     * an empty array.
     */
    public static String getAccommAddWishList(ArrayList<Accommodation> accommodations) {
        JSONObject request = new JSONObject();
        JSONObject accommodationBookingModelList = new JSONObject();
        try {
            JSONArray accomBookingList = new JSONArray();
            for(Accommodation accommodation:accommodations) {
                JSONObject abl = new JSONObject();
                // accomDate receives the from-date, and the to-date goes separately under
                // accomToDate. The list edit body uses accomFromDate for the same getter.
                abl.put("accomDate",accommodation.getAccomFromDate());
                abl.put("accomTypeId",accommodation.getAccomTypeId());
                abl.put("accomId",accommodation.getAccomId());
                abl.put("accomCode",accommodation.getAccomCode());
                abl.put("noOfDays",accommodation.getNoOfDays());
                abl.put("checkInTimeSlot",accommodation.getCheckInTimeSlot());
                abl.put("checkoutTimeslot",accommodation.getCheckoutTimeSlot());
                abl.put("ticketPriceTotal",accommodation.getTicketTotalPrice());
                abl.put("noOfPersons",accommodation.getNoOfPersons());
                abl.put("noOfMale",accommodation.getNoOfMale());
                abl.put("noOfFemale",accommodation.getNoOfFemale());
                abl.put("noOfChildren",accommodation.getNoOfChilderns());
                abl.put("channelTypeId",accommodation.getChannelTypeId());

                abl.put("acStatus",accommodation.getAcStatus());
                abl.put("extraMattressCount",accommodation.getExtraMattressCount());
                // The room cot count is sent as cotCount here, as count in the list edit body, and
                // as roomcotCount or roomCotCount in the single-booking bodies.
                abl.put("cotCount",accommodation.getRoomCotCount());
                abl.put("accomToDate",accommodation.getAccomToDate());
                accomBookingList.put(abl);
            }
            accommodationBookingModelList.put("accomBookingList",accomBookingList);
            request.put("accomBookingModelList",accommodationBookingModelList);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Both the wrapper and the inner key are editAccomList, so the output is {"editAccomList":
     * {"editAccomList": [...]}}. Several keys differ from the list add body for the same getter:
     * checkinTimeSlot, checkoutTimeSlot, totalNoOfPersons, noOfMalePersons, noOfFemalePersons and
     * noOfChildrens. accomBookingId and serviceTypeId appear only here.
     */
    public static String getAccommEditWishList(ArrayList<Accommodation> accommodations) {
        JSONObject request = new JSONObject();
        JSONObject editAccomList = new JSONObject();
        try {
            JSONArray accomBookingList = new JSONArray();
            for(Accommodation accommodation:accommodations) {
                JSONObject abl = new JSONObject();
                abl.put("accomBookingId",accommodation.getAccomBookingId());
                abl.put("accomFromDate",accommodation.getAccomFromDate());
                abl.put("accomTypeId",accommodation.getAccomTypeId());
                abl.put("accomId",accommodation.getAccomId());
                abl.put("accomCode",accommodation.getAccomCode());
                abl.put("noOfDays",accommodation.getNoOfDays());
                abl.put("checkinTimeSlot",accommodation.getCheckInTimeSlot());
                abl.put("checkoutTimeSlot",accommodation.getCheckoutTimeSlot());
                abl.put("ticketPriceTotal",accommodation.getTicketTotalPrice());
                abl.put("totalNoOfPersons",accommodation.getNoOfPersons());
                abl.put("noOfMalePersons",accommodation.getNoOfMale());
                abl.put("noOfFemalePersons",accommodation.getNoOfFemale());
                abl.put("noOfChildrens",accommodation.getNoOfChilderns());
                abl.put("channelTypeId",accommodation.getChannelTypeId());
                abl.put("acStatus",accommodation.getAcStatus());
                abl.put("extraMattressCount",accommodation.getExtraMattressCount());
                abl.put("count",accommodation.getRoomCotCount());
                abl.put("accomToDate",accommodation.getAccomToDate());
                abl.put("serviceTypeId",accommodation.getServiceTypeId());
                accomBookingList.put(abl);
            }
            editAccomList.put("editAccomList",accomBookingList);
            request.put("editAccomList",editAccomList);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Single-booking overload. It adds pilgrim details, tax fields (cgst, cess, sgst) and
     * requestChannel, and wraps them as accommodationBookingModel. getMasterPilgrims is looped
     * without a null check. The key spellings roomcotCount and slotID differ from roomCotCount and
     * slotId in getAccommEditWishList(Accommodation).
     */
    public static String getAccommAddWishList(Accommodation accommodation) {
        JSONObject request = new JSONObject();
        JSONObject accommodationBookingModel = new JSONObject();
        try {

            accommodationBookingModel.put("accomDate",accommodation.getAccomFromDate());
            accommodationBookingModel.put("accomTypeId",accommodation.getAccomTypeId());
            accommodationBookingModel.put("accomId",accommodation.getAccomId());
            accommodationBookingModel.put("accomCode",accommodation.getAccomCode());
            accommodationBookingModel.put("accomName", accommodation.getAccomName());
            accommodationBookingModel.put("noOfDays",accommodation.getNoOfDays());
            accommodationBookingModel.put("checkInTimeSlot",accommodation.getCheckInTimeSlot());
            accommodationBookingModel.put("checkoutTimeslot",accommodation.getCheckoutTimeSlot());
            accommodationBookingModel.put("ticketPriceTotal",accommodation.getTicketTotalPrice());
            accommodationBookingModel.put("noOfPersons",accommodation.getNoOfPersons());
            accommodationBookingModel.put("noOfMale",accommodation.getNoOfMale());
            accommodationBookingModel.put("noOfFemale",accommodation.getNoOfFemale());
            accommodationBookingModel.put("noOfChildren",accommodation.getNoOfChilderns());
            accommodationBookingModel.put("channelTypeId",accommodation.getChannelTypeId());
            accommodationBookingModel.put("acStatus",accommodation.getAcStatus());
            accommodationBookingModel.put("bookingSelfOrOther",accommodation.getBookingSelfOther());
            accommodationBookingModel.put("roomcotCount",accommodation.getRoomCotCount());
            accommodationBookingModel.put("accomToDate",accommodation.getAccomToDate());
            accommodationBookingModel.put("noOfAdults",accommodation.getNoOfAdults());
            accommodationBookingModel.put("slotID",accommodation.getSlotId());
            accommodationBookingModel.put("cgst",accommodation.getCgst());
            accommodationBookingModel.put("cess",accommodation.getCess());
            accommodationBookingModel.put("sgst",accommodation.getSgst());
            accommodationBookingModel.put("requestChannel",requestChannel);
            JSONArray accomBookingPilgrimDtls = new JSONArray();
            // Each pilgrim carries its own address block, and addressFlag holds getRegnAsShipping.
            // The id number key is spelled piligrimIdProofNumber in both the add and edit bodies,
            // while the type key is spelled pilgrimIdProofType.
            for(MasterPilgrim member:accommodation.getMasterPilgrims()) {
                JSONObject abpd = new JSONObject();
                abpd.put("pilgrimDob",member.getDob());
                abpd.put("pilgrimGender",member.getGender());
                abpd.put("piligrimIdProofNumber", member.getIdCardNum());
                abpd.put("pilgrimName", member.getName());
                abpd.put("pilgrimIdProofType", member.getIdKey());
                abpd.put("pilgrimMobile", member.getMobileNumber());
                abpd.put("addressLine1", member.getAddress());
                abpd.put("addressLine2", member.getAddress2());
                abpd.put("landmark", member.getLandMark());
                abpd.put("city", member.getCity());
                abpd.put("country", member.getCountry());
                abpd.put("state", member.getState());
                abpd.put("pinCode", member.getPincode());
                abpd.put("addressFlag", member.getRegnAsShipping());
                abpd.put("pilgrimType", member.getPilgrimType());

                accomBookingPilgrimDtls.put(abpd);
            }
            accommodationBookingModel.put("accomBookingPilgrimDtls",accomBookingPilgrimDtls);
            request.put("accommodationBookingModel",accommodationBookingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Mirrors the single add body under updateAccomDetails and adds accomBookingId. Pilgrims are
     * built with the same keys as in the add body.
     */
    public static String getAccommEditWishList(Accommodation accommodation) {
        JSONObject request = new JSONObject();
        JSONObject updateAccomDetails = new JSONObject();
        try {
            updateAccomDetails.put("accomBookingId",accommodation.getAccomBookingId());
            updateAccomDetails.put("accomDate",accommodation.getAccomFromDate());
            updateAccomDetails.put("accomTypeId",accommodation.getAccomTypeId());
            updateAccomDetails.put("accomId",accommodation.getAccomId());
            updateAccomDetails.put("accomCode",accommodation.getAccomCode());
            updateAccomDetails.put("accomName", accommodation.getAccomName());
            updateAccomDetails.put("noOfDays",accommodation.getNoOfDays());
            updateAccomDetails.put("checkInTimeSlot",accommodation.getCheckInTimeSlot());
            updateAccomDetails.put("checkoutTimeslot",accommodation.getCheckoutTimeSlot());
            updateAccomDetails.put("ticketPriceTotal",accommodation.getTicketTotalPrice());
            updateAccomDetails.put("noOfPersons",accommodation.getNoOfPersons());
            // noOfMale and noOfFemale are sent as 0 whatever the accommodation holds, whereas the
            // add body copies getNoOfMale and getNoOfFemale. Here only noOfPersons, noOfAdults and
            // noOfChildren carry the booking's counts.
            updateAccomDetails.put("noOfMale",0);
            updateAccomDetails.put("noOfFemale",0);
            updateAccomDetails.put("noOfChildren",accommodation.getNoOfChilderns());
            updateAccomDetails.put("channelTypeId",accommodation.getChannelTypeId());
            updateAccomDetails.put("acStatus",accommodation.getAcStatus());
            updateAccomDetails.put("bookingSelfOrOther",accommodation.getBookingSelfOther());
            updateAccomDetails.put("roomCotCount",accommodation.getRoomCotCount());
            updateAccomDetails.put("accomToDate",accommodation.getAccomToDate());
            updateAccomDetails.put("noOfAdults",accommodation.getNoOfAdults());
            updateAccomDetails.put("slotId",accommodation.getSlotId());
            updateAccomDetails.put("cgst",accommodation.getCgst());
            updateAccomDetails.put("cess",accommodation.getCess());
            updateAccomDetails.put("sgst",accommodation.getSgst());
            updateAccomDetails.put("requestChannel",requestChannel);
            JSONArray accomBookingPilgrimDtls = new JSONArray();
            for(MasterPilgrim member:accommodation.getMasterPilgrims()) {
                JSONObject abpd = new JSONObject();
                abpd.put("pilgrimDob",member.getDob());
                abpd.put("pilgrimGender",member.getGender());
                abpd.put("piligrimIdProofNumber", member.getIdCardNum());
                abpd.put("pilgrimName", member.getName());
                abpd.put("pilgrimIdProofType",  member.getIdKey());
                abpd.put("pilgrimMobile", member.getMobileNumber());
                abpd.put("addressLine1", member.getAddress());
                abpd.put("addressLine2", member.getAddress2());
                abpd.put("landmark", member.getLandMark());
                abpd.put("city", member.getCity());
                abpd.put("country", member.getCountry());
                abpd.put("state", member.getState());
                abpd.put("pinCode", member.getPincode());
                abpd.put("addressFlag", member.getRegnAsShipping());
                abpd.put("pilgrimType", member.getPilgrimType());

                accomBookingPilgrimDtls.put(abpd);
            }
            updateAccomDetails.put("accomBookingPilgrimDtls",accomBookingPilgrimDtls);
            request.put("updateAccomDetails",updateAccomDetails);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * The cart id goes out as bookingId and the darshan id as accomBookingId. The darshan id is
     * written only when non-null, so a null leaves a body with just bookingId and serviceTypeId.
     */
    public static String getDeleteDarshanCart(String cartId, String darshanId,
                                              String darshanTypeId) {
        JSONObject request = new JSONObject();

        try {
            request.put("bookingId",cartId);
            if(darshanId!=null)
                request.put("accomBookingId", darshanId);
            request.put("serviceTypeId", darshanTypeId);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * pgRequestBody is put as a String. If it holds JSON text, it is serialized as one escaped
     * string value, not as a nested object. amount also stays a quoted string.
     */
    public static String getCreateCartTransaction(String orderId, String pgId,
                                                  String pgType, String pgRequestBody, String amount) {
        JSONObject request = new JSONObject();
        try {
            request.put("orderId",orderId);
            request.put("pgId", pgId);
            request.put("pgType", pgType);
            request.put("pgRequestBody", pgRequestBody);
            request.put("amount", amount);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Every argument is a String and is sent as a JSON string, including txnAmount and
     * inputUpdatedTime. Nothing is parsed or validated here, so the caller's formats reach the
     * server unchanged.
     */
    public static String getSaveCartTransaction(String orderId, String pgId,
                                                String pgStatus, String responseBody, String pgReference,
                                                String inputUpdatedTime, String responseFlag, String bankCode,
                                                String txnAmount) {
        JSONObject request = new JSONObject();
        try {
            request.put("orderId",orderId);
            request.put("pgId", pgId);
            request.put("pgStatus", pgStatus);
            request.put("responseBody", responseBody);
            request.put("pgReference", pgReference);
            request.put("inputUpdatedTime", inputUpdatedTime);
            request.put("responseFlag", responseFlag);
            request.put("bankCode", bankCode);
            request.put("txnAmount", txnAmount);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * The single argument is written as serviceTypeId.
     */
    public static String getDonationHistory(String serviceId) {
        JSONObject request = new JSONObject();
        try {
            request.put("serviceTypeId",serviceId);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Positional mapping: the first argument fills date, the second batchName and the third
     * poojaBookingId.
     */
    public static String getRecentPooja(String serviceType,String slot,String cartSelected) {
        JSONObject request = new JSONObject();

        try {
            request.put("date",serviceType);
            request.put("batchName",slot);
            request.put("poojaBookingId",cartSelected);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * The single argument is written as membershipBookingId.
     */
    public static String deactivateMS(String cartSelected) {
        JSONObject request = new JSONObject();

        try {
            request.put("membershipBookingId",cartSelected);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Seven positional strings map in order to membershipBookingId and the six address keys, from
     * userAddressLine1 through userZipCode. No landmark is written.
     */
    public static String updateMSAddress(String msCartId,String addressLineOne,String addressLineTwo,String countryName,String stateName,String cityName,String zipCode) {
        JSONObject request = new JSONObject();
        try {
            request.put("membershipBookingId",msCartId);
            request.put("userAddressLine1",addressLineOne);
            request.put("userAddressLine2",addressLineTwo);

            request.put("userCountry",countryName);
            request.put("userState",stateName);
            request.put("userCity",cityName);
            request.put("userZipCode",zipCode);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Mixes types. numberOfPersons and the two per-room counts are ints and serialize as JSON
     * numbers, while numberOfDays and numberOfRooms are Strings and stay quoted: 3 persons gives
     * "noOfPersons":3, but days "2" gives "noOfDays":"2". channelId is written under userId.
     */
    public static String getAccommAvailability(String fromDate,String accommTypeId,String slotId,String numberOfDays,int numberOfPersons,String numberOfRooms,int persons_per_room,int persons_per_double_room,String channelId) {
        JSONObject request = new JSONObject();

        try {
            request.put("accomStartDate",fromDate);
            request.put("accomTypeId",accommTypeId);
            request.put("slotId",slotId);
            request.put("noOfDays",numberOfDays);
            request.put("noOfPersons",numberOfPersons);
            request.put("userId",channelId);
            request.put("noOfRooms",numberOfRooms);
            request.put("personsPerRoomOne",persons_per_room);
            request.put("personsPerRoomTwo",persons_per_double_room);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * txnid becomes orderId, pg_id becomes pgId and txnValue becomes amount, with all values kept
     * as strings. The parameter order differs from the key order, which has no effect in a JSON
     * object.
     */
    public static String getPaymentDetails(String firstName, String lastName,
                                           String txnid,String userId,String pg_id,String mobileNo,String email,String txnValue) {
        JSONObject request = new JSONObject();

        try {
            request.put("firstName",firstName);
            request.put("lastName",lastName);
            request.put("orderId",txnid);
            request.put("userId",userId);
            request.put("pgId",pg_id);
            request.put("amount",txnValue);
            request.put("mobileNumber",mobileNo);
            request.put("email",email);
        } catch (JSONException e) {

        }
        return request.toString();
    }


    /**
     * The arguments are cartId, darshanTypeId, darshanId, while getDeleteDarshanCart takes cartId,
     * darshanId, darshanTypeId. All are Strings, so a call with the two ids swapped still
     * compiles.
     */
    public static String cancelBooking(String cartId,String darshanTypeId,String darshanId) {
        JSONObject request = new JSONObject();

        try {
            request.put("cartId",cartId);
            request.put("darshanBookingId",darshanId);
            request.put("darshanTypeId",darshanTypeId);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Flat profile body keyed by userId. The id number is written twice, under the key returned by
     * getIdProofParam and under idProofNumber. If getIdProofParam returns "idProofNumber", the
     * second put overwrites the first with the same value. userImage and imagePath come from two
     * different getters, getUserImage and getProfilePic.
     */
    public static String getUpdateUser(User user) {
        JSONObject request = new JSONObject();
        try {
            request.put("countryCode",user.getCountryCode());
            request.put("gender",user.getGender());
            request.put("userImage",user.getUserImage());
            request.put("imagePath",user.getProfilePic());
            request.put("userAddressLine1",user.getAddress1());
            request.put("userAddressLine2",user.getAddress2());
            request.put("userCity",user.getCity());
            request.put("userCountry",user.getCountry());
            request.put("userDob",user.getDob());
            request.put("userFirstName",user.getFirstName());
            request.put("userLastName",user.getLastName());
            request.put("userPhoneMobile",user.getMobile());
            request.put("userState",user.getState());
            request.put("userZipCode",user.getZipcode());
            request.put("userId",user.getUserId());
            request.put(user.getIdProofParam(),user.getIdNumber());
            request.put("starId",user.getStarId());
            request.put("userEmail",user.getUserName());
            request.put("idProofNumber",user.getIdNumber());
            request.put("landmark",user.getLandMark());
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Same shape as the other OTP verify bodies with otpType "ProfileUpdate", plus mobileNumber.
     */
    public static String getUpdateVerifyOtp(String userId,String otp,String mobileNumber){
        JSONObject request = new JSONObject();
        try {
            request.put("userId",userId);
            request.put("otpType","ProfileUpdate");
            request.put("otp",otp);
            request.put("mobileNumber",mobileNumber);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Builds a flat pilgrim body from member. pilgrimMasterId comes from getFamilyPersonId, the id
     * proof type from getIdKey and star from getStarId.
     */
    public static String addToMasterList(String mobilenumber, MasterPilgrim member) {
        JSONObject request = new JSONObject();
        try {
            request.put("firstName",member.getName());
            request.put("dob",member.getDob());
            request.put("pilgrimMasterId",member.getFamilyPersonId());
            request.put("gender",member.getGender());
            request.put("idProofType",member.getIdKey());
            request.put("star",member.getStarId());
            request.put("idProofNumber",member.getIdCardNum());
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Writes the same keys from the same getters as addToMasterList, so for one member the two
     * bodies are identical.
     */
    public static String editMasterPilgrim(String userId, MasterPilgrim member) {
        JSONObject request = new JSONObject();
        try {
            request.put("firstName",member.getName());
            request.put("dob",member.getDob());
            request.put("pilgrimMasterId",member.getFamilyPersonId());
            request.put("gender",member.getGender());
            request.put("idProofType",member.getIdKey());
            request.put("star",member.getStarId());
            request.put("idProofNumber",member.getIdCardNum());
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Sends the offering id as hundiOfferingId together with the cart id.
     */
    public static String getHundiPdf(String offeringId,String cartId) {
        JSONObject request = new JSONObject();
        try {
            request.put("hundiOfferingId",offeringId);
            request.put("cartId",cartId);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Builds {"darshanBookingModel": {...}} with one pilgrim entry per getPilgrims element. The
     * list must be non-null. Each pilgrim takes the booking's serviceTypeId, whereas
     * getDarshanEditWishList takes it from the pilgrim.
     */
    public static String getDarshanAddWishList(DarshanBooking booking) {
        JSONObject request = new JSONObject();
        JSONObject addDarshan = new JSONObject();
        try {
            addDarshan.put("darshanDate",booking.getDarshanDate());
            addDarshan.put("darshanTypeId",booking.getDarshanTypeId());
            addDarshan.put("channelTypeId",booking.getChannelTypeId());
            addDarshan.put("bookingSelfOther",booking.getBookingSelfOther());
            addDarshan.put("noOfPersons",booking.getNoOfPersons());
            // set by AartiActivity alone (a null put removes the key)
            addDarshan.put("noOfMale",booking.getNoOfMale());
            addDarshan.put("noOfFemale",booking.getNoOfFemale());
            addDarshan.put("slotId",booking.getSlotId());
            addDarshan.put("slotName",booking.getSlotName());
            addDarshan.put("ticketPriceTotal",booking.getTicketPriceTotal());
            addDarshan.put("userId",booking.getUserId());
            addDarshan.put("serviceTypeId",booking.getServiceTypeId());
            addDarshan.put("requestChannel",requestChannel);
            JSONArray darshanBookingPilgrimList = new JSONArray();
            for(MasterPilgrim member:booking.getPilgrims()){
                JSONObject pilgrims = new JSONObject();
                pilgrims.put("firstName",member.getName());
                pilgrims.put("dateOfBirth",member.getDob());
                pilgrims.put("gender",member.getGender());
                pilgrims.put("idProofType",member.getIdKey());
                pilgrims.put("starId",member.getStarId());
                pilgrims.put("idProofNumber",member.getIdCardNum());
                pilgrims.put("serviceTypeId",booking.getServiceTypeId());
                pilgrims.put("registrationStatus",member.getRegistrationStatus());
                darshanBookingPilgrimList.put(pilgrims);
            }
            addDarshan.put("darshanBookingPilgrimList",darshanBookingPilgrimList);

            request.put("darshanBookingModel",addDarshan);
            request.put("donationOfferingModel",null);
            request.put("accommodationBookingModel",null);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Edit form under updatedDarshanDetails, with darshanBookingId added. Each pilgrim adds
     * pilgrimId from getFamilyPersonId, the same getter that addToMasterList sends as
     * pilgrimMasterId.
     */
    public static String getDarshanEditWishList(DarshanBooking booking) {
        JSONObject request = new JSONObject();
        JSONObject addDarshan = new JSONObject();
        try {
            addDarshan.put("darshanBookingId",booking.getDarshanBookingId());
            addDarshan.put("darshanDate",booking.getDarshanDate());
            addDarshan.put("darshanTypeId",booking.getDarshanTypeId());
            addDarshan.put("channelTypeId",booking.getChannelTypeId());
            addDarshan.put("bookingSelfOther",booking.getBookingSelfOther());
            addDarshan.put("noOfPersons",booking.getNoOfPersons());
            // set by AartiActivity alone (a null put removes the key)
            addDarshan.put("noOfMale",booking.getNoOfMale());
            addDarshan.put("noOfFemale",booking.getNoOfFemale());
            addDarshan.put("slotId",booking.getSlotId());
            addDarshan.put("slotName",booking.getSlotName());
            addDarshan.put("ticketPriceTotal",booking.getTicketPriceTotal());
            addDarshan.put("userId",booking.getUserId());
            addDarshan.put("serviceTypeId",booking.getServiceTypeId());
            addDarshan.put("requestChannel",requestChannel);
            JSONArray darshanBookingPilgrimList = new JSONArray();
            for(MasterPilgrim member:booking.getPilgrims()){
                JSONObject pilgrims = new JSONObject();
                pilgrims.put("pilgrimId",member.getFamilyPersonId());
                pilgrims.put("firstName",member.getName());
                pilgrims.put("dateOfBirth",member.getDob());
                pilgrims.put("gender",member.getGender());
                pilgrims.put("idProofType",member.getIdKey());
                pilgrims.put("starId",member.getStarId());
                pilgrims.put("idProofNumber",member.getIdCardNum());
                // serviceTypeId here is the pilgrim's own value, not the booking's as in the add
                // body.
                pilgrims.put("serviceTypeId",member.getServiceTypeId());
                pilgrims.put("registrationStatus",member.getRegistrationStatus());
                darshanBookingPilgrimList.put(pilgrims);
            }
            addDarshan.put("darshanBookingPilgrimList",darshanBookingPilgrimList);

            request.put("updatedDarshanDetails",addDarshan);
            request.put("updatedDonationDetails",null);
            request.put("updatedAccomDetails",null);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Pooja body under poojaBookingModel with the date-range fields poojaEndDate, activeDays and
     * blockedDays. There is one pilgrim entry per getPilgrims element, which must be non-null.
     * Each entry's pigrimType is set to "P" regardless of the pilgrim's own type.
     */
    public static String getPoojaAddWishList(Pooja booking) {
        JSONObject request = new JSONObject();
        JSONObject poojaBookingModel = new JSONObject();
        try {
            poojaBookingModel.put("poojaDate",booking.getPoojaDate());
            poojaBookingModel.put("poojaTypeId",booking.getPoojaTypeId());
            poojaBookingModel.put("channelTypeId",booking.getChannelTypeId());
            poojaBookingModel.put("bookingSelfOther",booking.getBookingSelfOther());
            poojaBookingModel.put("quantity",booking.getQuantity());
            poojaBookingModel.put("quantityPerDay",booking.getQuantityPerDay());
            poojaBookingModel.put("poojaSubTypeId",booking.getPoojaSubTypeId());
            poojaBookingModel.put("ticketPriceTotal",booking.getTicketPriceTotal());
            poojaBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            poojaBookingModel.put("userId",booking.getUserId());
            poojaBookingModel.put("poojaEndDate",booking.getPoojaEndDate());
            poojaBookingModel.put("activeDays",booking.getActiveDays());
            poojaBookingModel.put("blockedDays",booking.getBlockedDays());
            poojaBookingModel.put("requestChannel",requestChannel);

            JSONArray poojaBookingPilgrimList = new JSONArray();
            for (MasterPilgrim member : booking.getPilgrims()){
                JSONObject pilgrims = new JSONObject();
                pilgrims.put("firstName", member.getName());
                pilgrims.put("gender", member.getGender());
                pilgrims.put("starId", member.getStarId());
                // Each pilgrim repeats the booking's service type id.
                pilgrims.put("serviceTypeId", booking.getServiceTypeId());
                pilgrims.put("registrationStatus", member.getRegistrationStatus());
                pilgrims.put("pigrimType", "P");
                poojaBookingPilgrimList.put(pilgrims);
            }
            poojaBookingModel.put("poojaBookingPilgrimList",poojaBookingPilgrimList);
            request.put("poojaBookingModel",poojaBookingModel);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Adds poojaBookingId and, for each pilgrim, pilgrimId from getPilgrimMasterId. The wrapper
     * key updatePoojaDetails is also used by the Ahassu and Udaya edit bodies.
     */
    public static String getPoojaEditWishList(Pooja booking) {
        JSONObject request = new JSONObject();
        JSONObject updatePoojaDetails = new JSONObject();
        try {
            updatePoojaDetails.put("poojaBookingId",booking.getPoojaBookingId());
            updatePoojaDetails.put("poojaDate",booking.getPoojaDate());
            updatePoojaDetails.put("poojaTypeId",booking.getPoojaTypeId());
            updatePoojaDetails.put("channelTypeId",booking.getChannelTypeId());
            updatePoojaDetails.put("bookingSelfOther",booking.getBookingSelfOther());
            updatePoojaDetails.put("quantity",booking.getQuantity());
            updatePoojaDetails.put("quantityPerDay",booking.getQuantityPerDay());
            updatePoojaDetails.put("poojaSubTypeId",booking.getPoojaSubTypeId());
            updatePoojaDetails.put("ticketPriceTotal",booking.getTicketPriceTotal());
            updatePoojaDetails.put("serviceTypeId",booking.getServiceTypeId());
            updatePoojaDetails.put("userId",booking.getUserId());
            updatePoojaDetails.put("poojaEndDate",booking.getPoojaEndDate());
            updatePoojaDetails.put("activeDays",booking.getActiveDays());
            updatePoojaDetails.put("blockedDays",booking.getBlockedDays());
            updatePoojaDetails.put("requestChannel",requestChannel);

            JSONArray poojaBookingPilgrimList = new JSONArray();
            for (MasterPilgrim member : booking.getPilgrims()){
                JSONObject pilgrims = new JSONObject();
                pilgrims.put("pilgrimId", member.getPilgrimMasterId());
                pilgrims.put("firstName", member.getName());
                pilgrims.put("gender", member.getGender());
                pilgrims.put("starId", member.getStarId());
                pilgrims.put("serviceTypeId", booking.getServiceTypeId());
                pilgrims.put("registrationStatus", member.getRegistrationStatus());
                pilgrims.put("pigrimType", "P");
                poojaBookingPilgrimList.put(pilgrims);
            }
            updatePoojaDetails.put("poojaBookingPilgrimList",poojaBookingPilgrimList);
            request.put("updatePoojaDetails",updatePoojaDetails);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Sends the new password as password next to userId. No confirmation field is included, unlike
     * getRegisterUser.
     */
    public static String getNewPassword(String userId,String password){
        JSONObject request = new JSONObject();
        try {
            request.put("userId",userId);
            request.put("password",password);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Positional strings: process goes to registrationProcess, pg to paymentGateway, communication
     * to communicationChannel, suggestionVal to overAll, suggestionComment to suggestions and
     * channelId to userId.
     */
    public static String submitFeedback(String name,String email,String process,String pg,String communication,
                                        String suggestionVal,String suggestionComment,String channelId) {
        JSONObject request = new JSONObject();
        try {
            request.put("userName",name);
            request.put("userEmail",email);
            request.put("registrationProcess",process);
            request.put("paymentGateway",pg);
            request.put("communicationChannel",communication);
            request.put("overAll",suggestionVal);
            request.put("suggestions",suggestionComment);
            request.put("userId",channelId);

        }catch(JSONException e){

        }
        return request.toString();
    }


    /**
     * Same wrapper key, poojaBookingModel, as getPoojaAddWishList, but without quantityPerDay or
     * the date-range fields. It adds collectionMode, containerCharge and cottonBagPrice. Each
     * pilgrim also carries an address, a mobile number and regnAsShipping, with pigrimType fixed
     * to "P".
     */
    public static String getAhassuAddWishList(Pooja booking) {
        JSONObject request = new JSONObject();
        JSONObject poojaBookingModel = new JSONObject();
        try {
            poojaBookingModel.put("poojaDate",booking.getPoojaDate());
            poojaBookingModel.put("poojaTypeId",booking.getPoojaTypeId());
            poojaBookingModel.put("channelTypeId",booking.getChannelTypeId());
            poojaBookingModel.put("bookingSelfOther",booking.getBookingSelfOther());
            poojaBookingModel.put("quantity",booking.getQuantity());
            poojaBookingModel.put("poojaSubTypeId",booking.getPoojaSubTypeId());
            poojaBookingModel.put("ticketPriceTotal",booking.getTicketPriceTotal());
            poojaBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            poojaBookingModel.put("userId",booking.getUserId());
            poojaBookingModel.put("collectionMode",booking.getCollectionMode());
            poojaBookingModel.put("containerCharge",booking.getContainerCharge());
            poojaBookingModel.put("cottonBagPrice",booking.getCottonBagPrice());
            poojaBookingModel.put("requestChannel",requestChannel);

            JSONArray poojaBookingPilgrimList = new JSONArray();
            for (MasterPilgrim member : booking.getPilgrims()){
                JSONObject pilgrims = new JSONObject();
                pilgrims.put("firstName", member.getName());
                pilgrims.put("gender", member.getGender());
                pilgrims.put("starId", member.getStarId());
                pilgrims.put("serviceTypeId", booking.getServiceTypeId());
                pilgrims.put("registrationStatus", member.getRegistrationStatus());
                pilgrims.put("pigrimType", "P");
                pilgrims.put("addressLine1",member.getAddress());
                pilgrims.put("addressLine2",member.getAddress2());
                pilgrims.put("landmark",member.getLandMark());
                pilgrims.put("country",member.getCountry());
                pilgrims.put("state",member.getState());
                pilgrims.put("city",member.getCity());
                pilgrims.put("pincode",member.getPincode());
                pilgrims.put("mobileNumber",member.getMobileNumber());
                pilgrims.put("regnAsShipping",member.getRegnAsShipping());
                poojaBookingPilgrimList.put(pilgrims);
            }
            poojaBookingModel.put("poojaBookingPilgrimList",poojaBookingPilgrimList);
            request.put("poojaBookingModel",poojaBookingModel);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Drops containerCharge and cottonBagPrice from the add body and adds poojaBookingId. Each
     * pilgrim gets poojaBookingPilgrimId from getPilgrimMasterId, the getter that the plain pooja
     * edit body sends as pilgrimId.
     */
    public static String getAhassuEditWishList(Pooja booking) {
        JSONObject request = new JSONObject();
        JSONObject updatePoojaDetails = new JSONObject();
        try {
            updatePoojaDetails.put("poojaBookingId", booking.getPoojaBookingId());
            updatePoojaDetails.put("poojaDate", booking.getPoojaDate());
            updatePoojaDetails.put("poojaTypeId", booking.getPoojaTypeId());
            updatePoojaDetails.put("channelTypeId", booking.getChannelTypeId());
            updatePoojaDetails.put("bookingSelfOther", booking.getBookingSelfOther());
            updatePoojaDetails.put("quantity", booking.getQuantity());
            updatePoojaDetails.put("poojaSubTypeId", booking.getPoojaSubTypeId());
            updatePoojaDetails.put("ticketPriceTotal", booking.getTicketPriceTotal());
            updatePoojaDetails.put("serviceTypeId", booking.getServiceTypeId());
            updatePoojaDetails.put("userId", booking.getUserId());
            updatePoojaDetails.put("collectionMode", booking.getCollectionMode());
            updatePoojaDetails.put("requestChannel", requestChannel);

            JSONArray poojaBookingPilgrimList = new JSONArray();
            for (MasterPilgrim member : booking.getPilgrims()){
                JSONObject pilgrims = new JSONObject();
                pilgrims.put("firstName",member.getName());
                pilgrims.put("gender",member.getGender());
                pilgrims.put("starId",member.getStarId());
                pilgrims.put("serviceTypeId",booking.getServiceTypeId());
                pilgrims.put("registrationStatus",member.getRegistrationStatus());
                pilgrims.put("pigrimType","P");
                pilgrims.put("addressLine1",member.getAddress());
                pilgrims.put("addressLine2",member.getAddress2());
                pilgrims.put("landmark",member.getLandMark());
                pilgrims.put("country",member.getCountry());
                pilgrims.put("state",member.getState());
                pilgrims.put("city",member.getCity());
                pilgrims.put("pincode",member.getPincode());
                pilgrims.put("mobileNumber",member.getMobileNumber());
                pilgrims.put("regnAsShipping",member.getRegnAsShipping());
                pilgrims.put("poojaBookingPilgrimId",member.getPilgrimMasterId());
                poojaBookingPilgrimList.put(pilgrims);
            }
            updatePoojaDetails.put("poojaBookingPilgrimList",poojaBookingPilgrimList);
            request.put("updatePoojaDetails",updatePoojaDetails);
        } catch (JSONException e) {

        }
        return request.toString();
    }


    /**
     * Prasadam body under prasadamBookingModel with delivery, container and cotton bag fields.
     * There is one pilgrim entry per getPilgrims element, each with the booking's serviceTypeId
     * and pigrimType "P". A null pilgrim list throws at the loop.
     */
    public static String getPrasadamAddWishList(PrasadamsGd booking) {
        JSONObject request = new JSONObject();
        JSONObject prasadamBookingModel = new JSONObject();
        try {
            prasadamBookingModel.put("bookingSelfOther",booking.getBookingSelfOther());
            prasadamBookingModel.put("channelTypeId",booking.getChannelTypeId());
            prasadamBookingModel.put("userId",booking.getUserId());
            prasadamBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            prasadamBookingModel.put("prasadamDate",booking.getPrasadamDate());
            prasadamBookingModel.put("prasadamTypeId",booking.getPrasadamTypeId());
            prasadamBookingModel.put("prasadamMasterId",booking.getPrasadamMasterId());
            prasadamBookingModel.put("quantity",booking.getQuantity());
            prasadamBookingModel.put("deliverTypeId",booking.getDeliverTypeId());
            prasadamBookingModel.put("totalPrice",booking.getTotalPrice());
            prasadamBookingModel.put("containerCharge",booking.getContainerCharge());
            prasadamBookingModel.put("cottonBag",booking.getCottonBag());
            prasadamBookingModel.put("cottonBagPrice",booking.getCottonBagPrice());
            prasadamBookingModel.put("requestChannel",requestChannel);

            JSONArray prasadamBookingPilgrimList = new JSONArray();

            for (MasterPilgrim member : booking.getPilgrims()){
                    JSONObject pilgrims = new JSONObject();
                    pilgrims.put("firstName",member.getName());
                    pilgrims.put("gender",member.getGender());
                    pilgrims.put("starId",member.getStarId());
                    pilgrims.put("serviceTypeId",booking.getServiceTypeId());
                    pilgrims.put("registrationStatus",member.getRegistrationStatus());
                    pilgrims.put("pigrimType","P");
                    pilgrims.put("addressLine1",member.getAddress());
                    pilgrims.put("addressLine2",member.getAddress2());
                    pilgrims.put("landmark",member.getLandMark());
                    pilgrims.put("country",member.getCountry());
                    pilgrims.put("state",member.getState());
                    pilgrims.put("city",member.getCity());
                    pilgrims.put("pincode",member.getPincode());
                    pilgrims.put("mobileNumber",member.getMobileNumber());
                    pilgrims.put("regnAsShipping",member.getRegnAsShipping());
                    prasadamBookingPilgrimList.put(pilgrims);
            }
            prasadamBookingModel.put("prasadamBookingPilgrimList",prasadamBookingPilgrimList);

            request.put("prasadamBookingModel",prasadamBookingModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Edit body under updatePrasadamDetails. Apart from the booking id, its keys and per-pilgrim
     * fields match the add body.
     */
    public static String getPrasadamEditWishList(PrasadamsGd booking) {
        JSONObject request = new JSONObject();
        JSONObject updatePrasadamDetails = new JSONObject();
        try {
            // prasadamBookingId is filled from getPoojaBookingId.
            updatePrasadamDetails.put("prasadamBookingId",booking.getPoojaBookingId());
            updatePrasadamDetails.put("bookingSelfOther",booking.getBookingSelfOther());
            updatePrasadamDetails.put("channelTypeId",booking.getChannelTypeId());
            updatePrasadamDetails.put("userId",booking.getUserId());
            updatePrasadamDetails.put("serviceTypeId",booking.getServiceTypeId());
            updatePrasadamDetails.put("prasadamDate",booking.getPrasadamDate());
            updatePrasadamDetails.put("prasadamTypeId",booking.getPrasadamTypeId());
            updatePrasadamDetails.put("prasadamMasterId",booking.getPrasadamMasterId());
            updatePrasadamDetails.put("quantity",booking.getQuantity());
            updatePrasadamDetails.put("deliverTypeId",booking.getDeliverTypeId());
            updatePrasadamDetails.put("totalPrice",booking.getTotalPrice());
            updatePrasadamDetails.put("containerCharge",booking.getContainerCharge());
            updatePrasadamDetails.put("cottonBag",booking.getCottonBag());
            updatePrasadamDetails.put("cottonBagPrice",booking.getCottonBagPrice());
            updatePrasadamDetails.put("requestChannel",requestChannel);
            JSONArray prasadamBookingPilgrimList = new JSONArray();
            for (MasterPilgrim member : booking.getPilgrims()){
                JSONObject pilgrims = new JSONObject();
                pilgrims.put("firstName",member.getName());
                pilgrims.put("gender",member.getGender());
                pilgrims.put("starId",member.getStarId());
                pilgrims.put("serviceTypeId",booking.getServiceTypeId());
                pilgrims.put("registrationStatus",member.getRegistrationStatus());
                pilgrims.put("pigrimType","P");
                pilgrims.put("addressLine1",member.getAddress());
                pilgrims.put("addressLine2",member.getAddress2());
                pilgrims.put("landmark",member.getLandMark());
                pilgrims.put("country",member.getCountry());
                pilgrims.put("state",member.getState());
                pilgrims.put("city",member.getCity());
                pilgrims.put("pincode",member.getPincode());
                pilgrims.put("mobileNumber",member.getMobileNumber());
                pilgrims.put("regnAsShipping",member.getRegnAsShipping());
                prasadamBookingPilgrimList.put(pilgrims);
            }
            updatePrasadamDetails.put("prasadamBookingPilgrimList",prasadamBookingPilgrimList);
            request.put("updatePrasadamDetails",updatePrasadamDetails);
        } catch (JSONException e) {

        }
        return request.toString();
    }


    /**
     * The only builder with snake_case keys, order_id and access_code.
     */
    public static String getRsaToken(String orderId, String AccessCode) {
        JSONObject request = new JSONObject();
        try {
            request.put("order_id",orderId);
            request.put("access_code",AccessCode);
        }catch(JSONException e){

        }
        return request.toString();
    }

    /**
     * Builds one to three pilgrim entries in a fixed order: the pilgrim, then a guardian when the
     * pilgrim's type is "M", then the nominee when the nominee's type is "N". A minor with a
     * nominee gives [minor, guardian, nominee], and an adult without one gives [adult]. getPilgrim
     * and getNominee must be non-null, and so must getGuardian for type "M", or a
     * NullPointerException escapes the catch.
     */
    public static String getUdayaAddWishList(Pooja booking) {
        JSONObject request = new JSONObject();
        JSONObject poojaBookingModel = new JSONObject();
        try {
            poojaBookingModel.put("poojaDate", booking.getPoojaDate());
            poojaBookingModel.put("poojaTypeId", booking.getPoojaTypeId());
            poojaBookingModel.put("channelTypeId", booking.getChannelTypeId());
            poojaBookingModel.put("bookingSelfOther", booking.getBookingSelfOther());
            poojaBookingModel.put("poojaSubTypeId", booking.getPoojaSubTypeId());
            poojaBookingModel.put("ticketPriceTotal", booking.getTicketPriceTotal());
            poojaBookingModel.put("userId", booking.getUserId());
            poojaBookingModel.put("serviceTypeId", booking.getServiceTypeId());
            //Hard Coded Quantity 1 : Udaya Pooja
            poojaBookingModel.put("quantity", "1"); // Single pooja
            poojaBookingModel.put("requestChannel", requestChannel);

            JSONArray poojaBookingPilgrimList = new JSONArray();
            JSONObject pilgrims = new JSONObject();
            JSONObject pilgrimGuardian = new JSONObject();
            MasterPilgrim member = booking.getPilgrim();
            MasterPilgrim guardian = booking.getGuardian();

            // Type "P" sends the pilgrim's full own address block and its p-prefixed address
            // block. Type "M" sends identity fields and the literal text "null" for every address
            // and contact key. Any other type matches neither branch, and the empty object is
            // still added as the first entry.
            if (booking.getPilgrim().getPilgrimType().equalsIgnoreCase("P")) {
                pilgrims.put("firstName", member.getName());
                pilgrims.put("gender", member.getGender());
                pilgrims.put("starId", member.getStarId());
                pilgrims.put("registrationStatus", member.getRegistrationStatus());
                pilgrims.put("pigrimType", member.getPilgrimType());
                pilgrims.put("age", member.getAge());
                pilgrims.put("idProofType", member.getIdKey());
                pilgrims.put("idProofNumber", member.getIdCardNum());
                pilgrims.put("dob", member.getDob());
                pilgrims.put("addressLine1", member.getAddress());
                pilgrims.put("addressLine2", member.getAddress2());
                pilgrims.put("landmark", member.getLandMark());
                pilgrims.put("city", member.getCity());
                pilgrims.put("country", member.getCountry());
                pilgrims.put("mobileNumber", member.getMobileNumber());
                pilgrims.put("pincode", member.getPincode());
                pilgrims.put("state", member.getState());
                pilgrims.put("emailId",member.getEmailAddress());
                pilgrims.put("pCountry",member.getCountryP());
                pilgrims.put("pState",member.getStateP());
                pilgrims.put("pDistrict",member.getCityP());
                pilgrims.put("pPincode",member.getPincodeP());
                pilgrims.put("pUserAddr1",member.getAddressP());
                pilgrims.put("pUserAddr2",member.getAddress2P());
                pilgrims.put("pLandmark",member.getLandmarkP());
                // pUserEmail is the four-letter text "null" on every entry this method builds,
                // never an email address.
                pilgrims.put("pUserEmail","null");
                pilgrims.put("pUserMobile",member.getMobileNumberP());
                pilgrims.put("pAddressAsComm",member.getAddressAsCommP());
            } else if (booking.getPilgrim().getPilgrimType().equalsIgnoreCase("M")) {
                pilgrims.put("firstName", member.getName());
                pilgrims.put("gender", member.getGender());
                pilgrims.put("starId", member.getStarId());
                pilgrims.put("registrationStatus", member.getRegistrationStatus());
                pilgrims.put("pigrimType", member.getPilgrimType());
                pilgrims.put("dob", member.getDob());
                pilgrims.put("age", member.getAge());
                // An empty getIdProofType sends both id fields as empty strings, and otherwise the
                // number and the id key are sent. getIdProofType must be non-null.
                if(!member.getIdProofType().isEmpty()) {
                    pilgrims.put("idProofNumber", member.getIdCardNum());
                    pilgrims.put("idProofType", member.getIdKey());
                }else {
                    pilgrims.put("idProofNumber", "");
                    pilgrims.put("idProofType", "");
                }
                // These values are the string "null", which serializes in quotes and not as JSON
                // null. Unlike the "P" branch, no pAddressAsComm is written.
                pilgrims.put("addressLine1", "null");
                pilgrims.put("addressLine2", "null");
                pilgrims.put("landmark", "null");
                pilgrims.put("city", "null");
                pilgrims.put("country", "null");
                pilgrims.put("mobileNumber", "null");
                pilgrims.put("pincode", "null");
                pilgrims.put("state", "null");
                pilgrims.put("emailId","null");
                pilgrims.put("pCountry","null");
                pilgrims.put("pState","null");
                pilgrims.put("pDistrict","null");
                pilgrims.put("pPincode","null");
                pilgrims.put("pUserAddr1","null");
                pilgrims.put("pUserAddr2","null");
                pilgrims.put("pLandmark","null");
                pilgrims.put("pUserEmail","null");
                pilgrims.put("pUserMobile","null");
            }

            // The pilgrim entry always comes first, so the server sees the guardian and the
            // nominee after it.
            poojaBookingPilgrimList.put(pilgrims);

            //Guardian is added for a minor pilgrim
            if (booking.getPilgrim().getPilgrimType().equalsIgnoreCase("M")) {
                pilgrimGuardian.put("firstName", guardian.getName());
                pilgrimGuardian.put("gender",guardian.getGender());
                pilgrimGuardian.put("starId",guardian.getStarId());
                pilgrimGuardian.put("registrationStatus",guardian.getRegistrationStatus());
                pilgrimGuardian.put("pigrimType",guardian.getPilgrimType());
                // The guardian's age, dob and full id fields are sent without the empty-type check
                // used for the minor and the nominee.
                pilgrimGuardian.put("age",guardian.getAge());
                pilgrimGuardian.put("idProofType",guardian.getIdKey());
                pilgrimGuardian.put("dob",guardian.getDob());
                pilgrimGuardian.put("idProofNumber", guardian.getIdCardNum());
                pilgrimGuardian.put("addressLine1", guardian.getAddress());
                pilgrimGuardian.put("addressLine2", guardian.getAddress2());
                pilgrimGuardian.put("landmark", guardian.getLandMark());
                pilgrimGuardian.put("city", guardian.getCity());
                pilgrimGuardian.put("country", guardian.getCountry());
                pilgrimGuardian.put("mobileNumber", guardian.getMobileNumber());
                pilgrimGuardian.put("pincode", guardian.getPincode());
                pilgrimGuardian.put("state", guardian.getState());
                pilgrimGuardian.put("emailId",guardian.getEmailAddress());
                pilgrimGuardian.put("pCountry",guardian.getCountryP());
                pilgrimGuardian.put("pState",guardian.getStateP());
                pilgrimGuardian.put("pDistrict",guardian.getCityP());
                pilgrimGuardian.put("pPincode",guardian.getPincodeP());
                pilgrimGuardian.put("pUserAddr1",guardian.getAddressP());
                pilgrimGuardian.put("pUserAddr2",guardian.getAddress2P());
                pilgrimGuardian.put("pLandmark",guardian.getLandmarkP());
                pilgrimGuardian.put("pUserEmail","null");
                pilgrimGuardian.put("pUserMobile",guardian.getMobileNumberP());
                pilgrimGuardian.put("pAddressAsComm",guardian.getAddressAsCommP());

                poojaBookingPilgrimList.put(pilgrimGuardian);
            }

            //Nominee is added when present
            if(booking.getNominee().getPilgrimType().equalsIgnoreCase("N")) {
                // Only the nominee's type decides inclusion. A nominee object whose type is
                // anything but "N", in any case, is skipped entirely.
                MasterPilgrim pilgrimsNominee = booking.getNominee();

                JSONObject pilgrimNominee = new JSONObject();
                pilgrimNominee.put("firstName",pilgrimsNominee.getName());
                pilgrimNominee.put("gender",pilgrimsNominee.getGender());
                pilgrimNominee.put("starId",pilgrimsNominee.getStarId());
                pilgrimNominee.put("registrationStatus",pilgrimsNominee.getRegistrationStatus());
                pilgrimNominee.put("pigrimType",pilgrimsNominee.getPilgrimType());
                pilgrimNominee.put("addressLine1",pilgrimsNominee.getAddress());
                pilgrimNominee.put("addressLine2",pilgrimsNominee.getAddress2());
                pilgrimNominee.put("landmark",pilgrimsNominee.getLandMark());
                pilgrimNominee.put("city",pilgrimsNominee.getCity());
                pilgrimNominee.put("country",pilgrimsNominee.getCountry());
                pilgrimNominee.put("age",pilgrimsNominee.getAge());
                if(!pilgrimsNominee.getIdProofType().isEmpty()) {
                    pilgrimNominee.put("idProofNumber", pilgrimsNominee.getIdCardNum());
                    pilgrimNominee.put("idProofType", pilgrimsNominee.getIdKey());
                }else {
                    pilgrimNominee.put("idProofNumber","");
                    pilgrimNominee.put("idProofType","");
                }
                pilgrimNominee.put("mobileNumber",pilgrimsNominee.getMobileNumber());
                pilgrimNominee.put("pincode",pilgrimsNominee.getPincode());
                pilgrimNominee.put("state",pilgrimsNominee.getState());
                pilgrimNominee.put("emailId",pilgrimsNominee.getEmailAddress());
                pilgrimNominee.put("dob",pilgrimsNominee.getDob());
                pilgrimNominee.put("pCountry",pilgrimsNominee.getCountryP());
                pilgrimNominee.put("pState",pilgrimsNominee.getStateP());
                pilgrimNominee.put("pDistrict",pilgrimsNominee.getCityP());
                pilgrimNominee.put("pPincode",pilgrimsNominee.getPincodeP());
                pilgrimNominee.put("pUserAddr1",pilgrimsNominee.getAddressP());
                pilgrimNominee.put("pUserAddr2",pilgrimsNominee.getAddress2P());
                pilgrimNominee.put("pLandmark",pilgrimsNominee.getLandmarkP());
                pilgrimNominee.put("pUserEmail","null");
                pilgrimNominee.put("pUserMobile",pilgrimsNominee.getMobileNumberP());
                // The nominee has two flags: nPAddressAsNComm from getAddressAsCommP and
                // nAddressAsComm from getAddressAsCommN.
                pilgrimNominee.put("nPAddressAsNComm",pilgrimsNominee.getAddressAsCommP());
                pilgrimNominee.put("nAddressAsComm",pilgrimsNominee.getAddressAsCommN());

                poojaBookingPilgrimList.put(pilgrimNominee);
            }

            poojaBookingModel.put("poojaBookingPilgrimList", poojaBookingPilgrimList);
            request.put("poojaBookingModel", poojaBookingModel);
            request.put("donationOfferingModel",null);
            request.put("accommodationBookingModel",null);

        } catch (JSONException e) {
        }
        return request.toString();
    }

    /**
     * Uses the same entry logic as getUdayaAddWishList, adds poojaBookingId, and wraps the result
     * under updatePoojaDetails. The guardian is read only inside the minor branch, so a null
     * guardian matters only for type "M". getNominee must still be non-null.
     */
    public static String getUdayaEditWishList(Pooja booking) {
        JSONObject request = new JSONObject();
        JSONObject poojaBookingModel = new JSONObject();
        try {
            poojaBookingModel.put("poojaBookingId",booking.getPoojaBookingId());
            poojaBookingModel.put("poojaDate",booking.getPoojaDate());
            poojaBookingModel.put("poojaTypeId",booking.getPoojaTypeId());
            poojaBookingModel.put("channelTypeId",booking.getChannelTypeId());
            poojaBookingModel.put("bookingSelfOther",booking.getBookingSelfOther());
            poojaBookingModel.put("poojaSubTypeId",booking.getPoojaSubTypeId());
            poojaBookingModel.put("ticketPriceTotal",booking.getTicketPriceTotal());
            poojaBookingModel.put("userId",booking.getUserId());
            poojaBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            //Hard Coded Quantity 1 : Udaya Pooja
            poojaBookingModel.put("quantity","1"); // Single pooja
            poojaBookingModel.put("requestChannel",requestChannel);

            JSONArray poojaBookingPilgrimList = new JSONArray();
            JSONObject pilgrims = new JSONObject();
            JSONObject pilgrimGuardian = new JSONObject();
            MasterPilgrim member = booking.getPilgrim();

            if(booking.getPilgrim().getPilgrimType().equalsIgnoreCase("P")) {
                pilgrims.put("firstName", member.getName());
                pilgrims.put("gender", member.getGender());
                pilgrims.put("starId", member.getStarId());
                pilgrims.put("registrationStatus", member.getRegistrationStatus());
                pilgrims.put("pigrimType", member.getPilgrimType());
                pilgrims.put("age", member.getAge());
                pilgrims.put("idProofType", member.getIdKey());
                pilgrims.put("idProofNumber", member.getIdCardNum());
                pilgrims.put("dob", member.getDob());
                pilgrims.put("addressLine1", member.getAddress());
                pilgrims.put("addressLine2", member.getAddress2());
                pilgrims.put("landmark", member.getLandMark());
                pilgrims.put("city", member.getCity());
                pilgrims.put("country", member.getCountry());
                pilgrims.put("mobileNumber", member.getMobileNumber());
                pilgrims.put("pincode", member.getPincode());
                pilgrims.put("state", member.getState());
                pilgrims.put("emailId",member.getEmailAddress());
                pilgrims.put("pCountry",member.getCountryP());
                pilgrims.put("pState",member.getStateP());
                pilgrims.put("pDistrict",member.getCityP());
                pilgrims.put("pPincode",member.getPincodeP());
                pilgrims.put("pUserAddr1",member.getAddressP());
                pilgrims.put("pUserAddr2",member.getAddress2P());
                pilgrims.put("pLandmark",member.getLandmarkP());
                pilgrims.put("pUserEmail","null");
                pilgrims.put("pUserMobile",member.getMobileNumberP());
                pilgrims.put("pAddressAsComm",member.getAddressAsCommP());
            } else if (booking.getPilgrim().getPilgrimType().equalsIgnoreCase("M")) {
                pilgrims.put("firstName", member.getName());
                pilgrims.put("gender", member.getGender());
                pilgrims.put("starId", member.getStarId());
                pilgrims.put("registrationStatus", member.getRegistrationStatus());
                pilgrims.put("pigrimType", member.getPilgrimType());
                pilgrims.put("dob", member.getDob());
                pilgrims.put("age", member.getAge());
                if(!member.getIdProofType().isEmpty()) {
                    pilgrims.put("idProofNumber", member.getIdCardNum());
                    pilgrims.put("idProofType", member.getIdKey());
                }else {
                    pilgrims.put("idProofNumber", "");
                    pilgrims.put("idProofType", "");
                }
                pilgrims.put("addressLine1", "null");
                pilgrims.put("addressLine2", "null");
                pilgrims.put("landmark", "null");
                pilgrims.put("city", "null");
                pilgrims.put("country", "null");
                pilgrims.put("mobileNumber", "null");
                pilgrims.put("pincode", "null");
                pilgrims.put("state", "null");
                pilgrims.put("emailId","null");
                pilgrims.put("pCountry","null");
                pilgrims.put("pState","null");
                pilgrims.put("pDistrict","null");
                pilgrims.put("pPincode","null");
                pilgrims.put("pUserAddr1","null");
                pilgrims.put("pUserAddr2","null");
                pilgrims.put("pLandmark","null");
                pilgrims.put("pUserEmail","null");
                pilgrims.put("pUserMobile","null");
            }

            // The pilgrim entry is added before the guardian and nominee checks, so even an empty
            // object from an unmatched type takes the first position.
            poojaBookingPilgrimList.put(pilgrims);

            //Guardian is added for a minor pilgrim
            if(booking.getPilgrim().getPilgrimType().equalsIgnoreCase("M")) {
                MasterPilgrim guardian = booking.getGuardian();
                pilgrimGuardian.put("firstName",booking.getGuardian().getName());
                pilgrimGuardian.put("gender",guardian.getGender());
                pilgrimGuardian.put("starId",guardian.getStarId());
                pilgrimGuardian.put("registrationStatus",guardian.getRegistrationStatus());
                pilgrimGuardian.put("pigrimType",guardian.getPilgrimType());
                pilgrimGuardian.put("age",guardian.getAge());
                pilgrimGuardian.put("idProofType",guardian.getIdKey());
                pilgrimGuardian.put("dob",guardian.getDob());
                pilgrimGuardian.put("idProofNumber", guardian.getIdCardNum());
                pilgrimGuardian.put("addressLine1", guardian.getAddress());
                pilgrimGuardian.put("addressLine2", guardian.getAddress2());
                pilgrimGuardian.put("landmark", guardian.getLandMark());
                pilgrimGuardian.put("city", guardian.getCity());
                pilgrimGuardian.put("country", guardian.getCountry());
                pilgrimGuardian.put("mobileNumber", guardian.getMobileNumber());
                pilgrimGuardian.put("pincode", guardian.getPincode());
                pilgrimGuardian.put("state", guardian.getState());
                pilgrimGuardian.put("emailId",guardian.getEmailAddress());
                pilgrimGuardian.put("pCountry",guardian.getCountryP());
                pilgrimGuardian.put("pState",guardian.getStateP());
                pilgrimGuardian.put("pDistrict",guardian.getCityP());
                pilgrimGuardian.put("pPincode",guardian.getPincodeP());
                pilgrimGuardian.put("pUserAddr1",guardian.getAddressP());
                pilgrimGuardian.put("pUserAddr2",guardian.getAddress2P());
                pilgrimGuardian.put("pLandmark",guardian.getLandmarkP());
                pilgrimGuardian.put("pUserEmail","null");
                pilgrimGuardian.put("pUserMobile",guardian.getMobileNumberP());
                pilgrimGuardian.put("pAddressAsComm",guardian.getAddressAsCommP());

                poojaBookingPilgrimList.put(pilgrimGuardian);
            }

            //Nominee is added when present
            if(booking.getNominee().getPilgrimType().equalsIgnoreCase("N")) {
                MasterPilgrim pilgrimsNominee = booking.getNominee();

                JSONObject pilgrimNominee = new JSONObject();
                pilgrimNominee.put("firstName",pilgrimsNominee.getName());
                pilgrimNominee.put("gender",pilgrimsNominee.getGender());
                pilgrimNominee.put("starId",pilgrimsNominee.getStarId());
                pilgrimNominee.put("registrationStatus",pilgrimsNominee.getRegistrationStatus());
                pilgrimNominee.put("pigrimType",pilgrimsNominee.getPilgrimType());
                pilgrimNominee.put("addressLine1",pilgrimsNominee.getAddress());
                pilgrimNominee.put("addressLine2",pilgrimsNominee.getAddress2());
                pilgrimNominee.put("landmark",pilgrimsNominee.getLandMark());
                pilgrimNominee.put("city",pilgrimsNominee.getCity());
                pilgrimNominee.put("country",pilgrimsNominee.getCountry());
                pilgrimNominee.put("age",pilgrimsNominee.getAge());
                if(!pilgrimsNominee.getIdProofType().isEmpty()) {
                    pilgrimNominee.put("idProofNumber", pilgrimsNominee.getIdCardNum());
                    pilgrimNominee.put("idProofType", pilgrimsNominee.getIdKey());
                }else {
                    pilgrimNominee.put("idProofNumber","");
                    pilgrimNominee.put("idProofType","");
                }
                pilgrimNominee.put("mobileNumber",pilgrimsNominee.getMobileNumber());
                pilgrimNominee.put("pincode",pilgrimsNominee.getPincode());
                pilgrimNominee.put("state",pilgrimsNominee.getState());
                pilgrimNominee.put("emailId",pilgrimsNominee.getEmailAddress());
                pilgrimNominee.put("dob",pilgrimsNominee.getDob());
                pilgrimNominee.put("pCountry",pilgrimsNominee.getCountryP());
                pilgrimNominee.put("pState",pilgrimsNominee.getStateP());
                pilgrimNominee.put("pDistrict",pilgrimsNominee.getCityP());
                pilgrimNominee.put("pPincode",pilgrimsNominee.getPincodeP());
                pilgrimNominee.put("pUserAddr1",pilgrimsNominee.getAddressP());
                pilgrimNominee.put("pUserAddr2",pilgrimsNominee.getAddress2P());
                pilgrimNominee.put("pLandmark",pilgrimsNominee.getLandmarkP());
                pilgrimNominee.put("pUserEmail","null");
                pilgrimNominee.put("pUserMobile",pilgrimsNominee.getMobileNumberP());
                pilgrimNominee.put("nPAddressAsNComm",pilgrimsNominee.getAddressAsCommP());
                pilgrimNominee.put("nAddressAsComm",pilgrimsNominee.getAddressAsCommN());

                poojaBookingPilgrimList.put(pilgrimNominee);
            }

            poojaBookingModel.put("poojaBookingPilgrimList",poojaBookingPilgrimList);
            request.put("updatePoojaDetails",poojaBookingModel);
            request.put("donationOfferingModel",null);
            request.put("accommodationBookingModel",null);

        } catch (JSONException e) {
        }
        return request.toString();
    }

    /**
     * The single argument is written as accomTypeId.
     */
    public static String getAccommAvail(String accomTypeID) {
        JSONObject request = new JSONObject();
        try {
            request.put("accomTypeId",accomTypeID);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    //Marriage functions starts..
    public static String getMarriageAddWishList(Marriage booking) {
        // Marriage body under marriageBookingModel. Each pilgrim takes the booking's serviceTypeId
        // and its own pilgrimType. getMasterPilgrims must be non-null.
        JSONObject request = new JSONObject();
        JSONObject marriageBookingModel = new JSONObject();
        try {
            marriageBookingModel.put("channelTypeId",booking.getChannelTypeId());
            marriageBookingModel.put("marriageDate",booking.getMarriageDate());
            marriageBookingModel.put("slotId",booking.getSlotId());
            marriageBookingModel.put("ticketPriceTotal",booking.getTicketPriceTotal());
            marriageBookingModel.put("noOfPersons",booking.getNoOfPersons());
            marriageBookingModel.put("noOfRelatives",booking.getNoOfRelatives());
            marriageBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            marriageBookingModel.put("marriagePhotography",booking.getMarriagePhotography());
            marriageBookingModel.put("photographyCharge",booking.getPhotographyCharge());
            marriageBookingModel.put("slotName",booking.getSlotName());
            marriageBookingModel.put("userId",booking.getUserId());
            marriageBookingModel.put("requestChannel",requestChannel);

            JSONArray marriageBookingPilgrimList = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getMasterPilgrims()) {
                JSONObject masterpilgrim = new JSONObject();

                masterpilgrim.put("dateOfBirth",pilgrim.getDob());
                masterpilgrim.put("idProofNumber",pilgrim.getIdCardNum());
                masterpilgrim.put("firstName",pilgrim.getName());
                masterpilgrim.put("idProofType",pilgrim.getIdKey());
                masterpilgrim.put("gender",pilgrim.getGender());
                masterpilgrim.put("pilgrimType",pilgrim.getPilgrimType());
                masterpilgrim.put("serviceTypeId",booking.getServiceTypeId());

                marriageBookingPilgrimList.put(masterpilgrim);
            }
            marriageBookingModel.put("marriageBookingPilgrimList",marriageBookingPilgrimList);
            request.put("marriageBookingModel",marriageBookingModel);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * marriageBookingId comes from getBookingId, and each pilgrim adds pilgrimId from
     * getPilgrimMasterId. The other keys match the add body.
     */
    public static String getMarriageEditWishList(Marriage booking) {
        JSONObject request = new JSONObject();
        JSONObject updateMarriageDetails = new JSONObject();
        try {
            updateMarriageDetails.put("marriageBookingId",booking.getBookingId());
            updateMarriageDetails.put("channelTypeId",booking.getChannelTypeId());
            updateMarriageDetails.put("marriageDate",booking.getMarriageDate());
            updateMarriageDetails.put("slotId",booking.getSlotId());
            updateMarriageDetails.put("ticketPriceTotal",booking.getTicketPriceTotal());
            updateMarriageDetails.put("noOfPersons",booking.getNoOfPersons());
            updateMarriageDetails.put("noOfRelatives",booking.getNoOfRelatives());
            updateMarriageDetails.put("serviceTypeId",booking.getServiceTypeId());
            updateMarriageDetails.put("marriagePhotography",booking.getMarriagePhotography());
            updateMarriageDetails.put("photographyCharge",booking.getPhotographyCharge());
            updateMarriageDetails.put("slotName",booking.getSlotName());
            updateMarriageDetails.put("userId",booking.getUserId());
            updateMarriageDetails.put("requestChannel",requestChannel);

            JSONArray marriageBookingPilgrimList = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getMasterPilgrims()) {
                JSONObject masterpilgrim = new JSONObject();
                masterpilgrim.put("dateOfBirth",pilgrim.getDob());
                masterpilgrim.put("idProofNumber",pilgrim.getIdCardNum());
                masterpilgrim.put("firstName",pilgrim.getName());
                masterpilgrim.put("idProofType",pilgrim.getIdKey());
                masterpilgrim.put("gender",pilgrim.getGender());
                masterpilgrim.put("pilgrimType",pilgrim.getPilgrimType());
                masterpilgrim.put("serviceTypeId",booking.getServiceTypeId());
                masterpilgrim.put("pilgrimId",pilgrim.getPilgrimMasterId());
                marriageBookingPilgrimList.put(masterpilgrim);
            }
            updateMarriageDetails.put("marriageBookingPilgrimList",marriageBookingPilgrimList);
            request.put("updateMarriageDetails",updateMarriageDetails);
        } catch (JSONException e) {

        }
        return request.toString();
    }
    //Marriage functions ends..


    //Publications functions starts...
    public static String getPublicationAddWishList(PublicationBooking booking) {
        // Publication body with a shipping address and one detail per PublicationItem, under
        // publicationsBookingModel. Packing and shipping charges are the string "0" on every line.
        // subscriptionTypeId appears only for items with a subscription model. totalPrice is sent
        // as getTotalPrice returns it, whereas the edit body parses it to a number.
        JSONObject request = new JSONObject();
        JSONObject publicationsBookingModel = new JSONObject();
        try {
            publicationsBookingModel.put("channelTypeId",booking.getChannelTypeId());
            publicationsBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            publicationsBookingModel.put("userId",booking.getUserId());
            publicationsBookingModel.put("requestChannel",requestChannel);
            publicationsBookingModel.put("shippingASRegn",booking.getShippingASRegn());
            publicationsBookingModel.put("address_line1",booking.getAddress_line1());
            publicationsBookingModel.put("address_line2",booking.getAddress_line2());
            publicationsBookingModel.put("city",booking.getCity());
            publicationsBookingModel.put("pinCode",booking.getPinCode());
            publicationsBookingModel.put("totalPrice",booking.getTotalPrice());
            publicationsBookingModel.put("country",booking.getCountry());
            publicationsBookingModel.put("landmark",booking.getLandmark());
            publicationsBookingModel.put("mobileNumber",booking.getMobileNumber());
            publicationsBookingModel.put("name",booking.getName());
            publicationsBookingModel.put("publicationGroupId",booking.getPublicationGroupId());
            publicationsBookingModel.put("state",booking.getState());
            publicationsBookingModel.put("emailId",booking.getEmailId());

            JSONArray publicationsBookingDetailModel = new JSONArray();
            for (PublicationItem item:booking.getPublicationItems()) {
                JSONObject publicationDetailist = new JSONObject();

                publicationDetailist.put("languageId",item.getLanguageId());
                publicationDetailist.put("languageName",item.getLanguageName());
                publicationDetailist.put("unitPrice",item.getUnitPrice());
                publicationDetailist.put("quantity",item.getSelQuantity());
                publicationDetailist.put("packing_Charges","0");
                publicationDetailist.put("shipping_charges","0");
                publicationDetailist.put("publicationsTypeId",item.getPublicationsTypeId());
                publicationDetailist.put("publicationSubTypeId",item.getPublicationsSubTypeId());
                publicationDetailist.put("publicationTypeName",item.getPublicationsTypeName());
                publicationDetailist.put("publicationSubTypeName",item.getPublicationsSubTypeName());
                if(item.getSubscriptionModel()!=null)
                    publicationDetailist.put("subscriptionTypeId",item.getSubscriptionModel().getSubscriptionTypeId());

                publicationsBookingDetailModel.put(publicationDetailist);
            }
            publicationsBookingModel.put("totalWeight",booking.getTotalWeight());
            publicationsBookingModel.put("publicationsBookingDetailModel",publicationsBookingDetailModel);

            request.put("publicationsBookingModel",publicationsBookingModel);
        } catch (JSONException e) {
        }
        return request.toString();
    }

    /**
     * Edit body under updatePublicationDetails, with publicationBookingId and a pbDetailsId on
     * each line. The list key becomes editPublicationsBookingDetail instead of
     * publicationsBookingDetailModel.
     */
    public static String getPublicationEditWishList(PublicationBooking booking) {
        JSONObject request = new JSONObject();
        JSONObject updatePublicationDetails = new JSONObject();
        try {
            updatePublicationDetails.put("publicationBookingId",booking.getBookingId());
            updatePublicationDetails.put("channelTypeId",booking.getChannelTypeId());
            updatePublicationDetails.put("serviceTypeId",booking.getServiceTypeId());
            updatePublicationDetails.put("userId",booking.getUserId());
            updatePublicationDetails.put("requestChannel",requestChannel);
            updatePublicationDetails.put("shippingASRegn",booking.getShippingASRegn());
            updatePublicationDetails.put("address_line1",booking.getAddress_line1());
            updatePublicationDetails.put("address_line2",booking.getAddress_line2());
            updatePublicationDetails.put("city",booking.getCity());
            updatePublicationDetails.put("pinCode",booking.getPinCode());
            // Unlike the add body, totalPrice is parsed to a double and sent as a JSON number, so
            // "150.50" becomes 150.5. A null or non-numeric price throws from parseDouble, which
            // the JSONException catch does not handle. "NaN" parses, but put rejects it with
            // JSONException, which leaves "{}" as the result.
            updatePublicationDetails.put("totalPrice",Double.parseDouble(booking.getTotalPrice()));
            updatePublicationDetails.put("country",booking.getCountry());
            updatePublicationDetails.put("landmark",booking.getLandmark());
            updatePublicationDetails.put("mobileNumber",booking.getMobileNumber());
            updatePublicationDetails.put("name",booking.getName());
            updatePublicationDetails.put("publicationGroupId",booking.getPublicationGroupId());
            updatePublicationDetails.put("state",booking.getState());
            updatePublicationDetails.put("emailId",booking.getEmailId());

            //Publications Booking Details model list
            JSONArray editPublicationsBookingDetail = new JSONArray();
            for (PublicationItem item:booking.getPublicationItems()) {
                JSONObject publicationDetailist = new JSONObject();
                publicationDetailist.put("pbDetailsId",item.getPublicationBookingDetailId());
                publicationDetailist.put("languageId",item.getLanguageId());
                publicationDetailist.put("languageName",item.getLanguageName());
                publicationDetailist.put("unitPrice",item.getUnitPrice());
                publicationDetailist.put("quantity",item.getSelQuantity());
                publicationDetailist.put("packing_Charges","0");
                publicationDetailist.put("shipping_charges","0");
                publicationDetailist.put("publicationsTypeId",item.getPublicationsTypeId());
                publicationDetailist.put("publicationSubTypeId",item.getPublicationsSubTypeId());
                publicationDetailist.put("publicationTypeName",item.getPublicationsTypeName());
                publicationDetailist.put("publicationSubTypeName",item.getPublicationsSubTypeName());
                if(item.getSubscriptionModel()!=null)
                    publicationDetailist.put("subscriptionTypeId",item.getSubscriptionModel().getSubscriptionTypeId());

                editPublicationsBookingDetail.put(publicationDetailist);
            }
            updatePublicationDetails.put("totalWeight",booking.getTotalWeight());
            updatePublicationDetails.put("editPublicationsBookingDetail",editPublicationsBookingDetail);
            request.put("updatePublicationDetails",updatePublicationDetails);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Both the keys and the values are the arguments themselves: ("A1", "T") gives
     * {"A1":"A1","T":"T"}. If the two arguments are equal, the second put overwrites the first and
     * one key remains.
     */
    public static String getBookTypes(String uIdNo, String uIdType) {
        JSONObject request = new JSONObject();
        try {
            request.put(uIdNo,uIdNo);
            request.put(uIdType,uIdType);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * bookingId is sent under accomId, next to cartId.
     */
    public static String getAccommCancellationEligibility(String cartId,String bookingId) {
        JSONObject request = new JSONObject();
        try {
            request.put("cartId",cartId);
            request.put("accomId",bookingId);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * The first argument fills cartId and the second fills accomId, the same keys that
     * getAccommCancellationEligibility sends.
     */
    public static String accommCancellation(String accomBokingId, String channelTypId) {
        JSONObject request = new JSONObject();
        try {
            request.put("cartId",accomBokingId);
            request.put("accomId",channelTypId);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * channelId goes out as channelType and regTokenId as token.
     */
    public static String saveDeviceInfo(String deviceId,String channelId,String regTokenId) {
        JSONObject request = new JSONObject();
        try {
            request.put("deviceId",deviceId);
            request.put("channelType",channelId);
            request.put("token",regTokenId);
        } catch (JSONException e) {

        }
        return request.toString();
    }
    //annaprasam functions starts..
    public static String getAnnaprasamAddWishList(AnnaprasamMain booking) {
        // Annaprasam body under annaprasamBookingModel, with one entry per getMasterPilgrims
        // element. kidType and totalNoOfPersons appear only here, and the edit body sends the
        // total as noOfPersons without kidType. Each entry's pilgrimTypeId comes from
        // getPilgrimMasterId, and relation from getRelation.
        JSONObject request = new JSONObject();
        JSONObject annaprasamBookingModel = new JSONObject();
        try {
            annaprasamBookingModel.put("noOfKids",booking.getNoOfKids());
            annaprasamBookingModel.put("kidType",booking.getKidType());
            annaprasamBookingModel.put("channelTypeId",booking.getChannelTypeId());
            annaprasamBookingModel.put("annaprasamDate",booking.getAnnaprasamDate());
            annaprasamBookingModel.put("slotId",booking.getSlotId());
            annaprasamBookingModel.put("totalNoOfPersons",booking.getTotalNoOfPersons());
            annaprasamBookingModel.put("noOfRelatives",booking.getNoOfRelatives());
            annaprasamBookingModel.put("ticketPriceTotal",booking.getTicketPriceTotal());
            annaprasamBookingModel.put("annaprasamCharge",booking.getAnnaprasamCharge());
            annaprasamBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            annaprasamBookingModel.put("annaprasamPhotography",booking.getAnnaprasamPhotography());
            annaprasamBookingModel.put("photographyTypeId",booking.getPhotographyTypeId());
            annaprasamBookingModel.put("photographyCharge",booking.getPhotographyCharge());
            annaprasamBookingModel.put("slotName",booking.getSlotName());
            annaprasamBookingModel.put("userId",booking.getUserId());
            annaprasamBookingModel.put("requestChannel",requestChannel);

            JSONArray annaprasamBookingPilgrimList = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getMasterPilgrims()) {
                JSONObject masterpilgrim = new JSONObject();

                masterpilgrim.put("firstName",pilgrim.getName());
                masterpilgrim.put("idProofType",pilgrim.getIdKey());
                masterpilgrim.put("idProofNumber",pilgrim.getIdCardNum());
                masterpilgrim.put("relation",pilgrim.getRelation());
                masterpilgrim.put("pilgrimTypeId",pilgrim.getPilgrimMasterId());
                masterpilgrim.put("serviceTypeId",booking.getServiceTypeId());
                masterpilgrim.put("starId",pilgrim.getStarId());
                masterpilgrim.put("gender",pilgrim.getGender());

                annaprasamBookingPilgrimList.put(masterpilgrim);
            }

            annaprasamBookingModel.put("annaprasamBookingPilgrimList",annaprasamBookingPilgrimList);
            request.put("annaprasamBookingModel",annaprasamBookingModel);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Adds annaprasamBookingId and wraps the body under updateAnnaprasamDetails. It writes the
     * same total as noOfPersons rather than totalNoOfPersons.
     */
    public static String getAnnaprasamEditWishList(AnnaprasamMain booking) {
        JSONObject request = new JSONObject();
        JSONObject updateAnnaprasamDetails = new JSONObject();
        try {
            updateAnnaprasamDetails.put("annaprasamBookingId",booking.getAnnaprasamBookingId());
            updateAnnaprasamDetails.put("noOfKids",booking.getNoOfKids());
            updateAnnaprasamDetails.put("channelTypeId",booking.getChannelTypeId());
            updateAnnaprasamDetails.put("annaprasamDate",booking.getAnnaprasamDate());
            updateAnnaprasamDetails.put("slotId",booking.getSlotId());
            updateAnnaprasamDetails.put("noOfPersons",booking.getTotalNoOfPersons());
            updateAnnaprasamDetails.put("noOfRelatives",booking.getNoOfRelatives());
            updateAnnaprasamDetails.put("ticketPriceTotal",booking.getTicketPriceTotal());
            updateAnnaprasamDetails.put("annaprasamCharge",booking.getAnnaprasamCharge());
            updateAnnaprasamDetails.put("serviceTypeId",booking.getServiceTypeId());
            updateAnnaprasamDetails.put("annaprasamPhotography",booking.getAnnaprasamPhotography());
            updateAnnaprasamDetails.put("photographyTypeId",booking.getPhotographyTypeId());
            updateAnnaprasamDetails.put("photographyCharge",booking.getPhotographyCharge());
            updateAnnaprasamDetails.put("slotName",booking.getSlotName());
            updateAnnaprasamDetails.put("userId",booking.getUserId());
            updateAnnaprasamDetails.put("requestChannel",requestChannel);

            JSONArray annaprasamBookingPilgrimList = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getMasterPilgrims()) {
                JSONObject masterpilgrim = new JSONObject();
                masterpilgrim.put("firstName",pilgrim.getName());
                masterpilgrim.put("idProofType",pilgrim.getIdKey());
                masterpilgrim.put("idProofNumber",pilgrim.getIdCardNum());
                masterpilgrim.put("relation",pilgrim.getRelation());
                masterpilgrim.put("pilgrimTypeId",pilgrim.getPilgrimMasterId());
                masterpilgrim.put("serviceTypeId",booking.getServiceTypeId());
                masterpilgrim.put("starId",pilgrim.getStarId());
                masterpilgrim.put("gender",pilgrim.getGender());
                annaprasamBookingPilgrimList.put(masterpilgrim);
            }

            updateAnnaprasamDetails.put("annaprasamBookingPilgrimList",annaprasamBookingPilgrimList);
            request.put("updateAnnaprasamDetails",updateAnnaprasamDetails);

        } catch (JSONException e) {

        }
        return request.toString();
    }
    //annaprasam functions ends..

    //vilakkusava functions starts..
    public static String getVilakkuAddWishList(VilakkuSeva booking) {
        // requestChannel sits at the top level next to vilakkusevaBookingModel rather than inside
        // it. It is written first, so a later JSONException returns a body holding only
        // requestChannel. Each pilgrim carries its own serviceTypeId, a communication address
        // block and a p-prefixed address block.
        JSONObject request = new JSONObject();
        JSONObject vilakkusevaBookingModel = new JSONObject();
        try {
            request.put("requestChannel",requestChannel);

            vilakkusevaBookingModel.put("channelTypeId",booking.getChannelTypeId());
            vilakkusevaBookingModel.put("serviceTypeId",booking.getServiceTypeId());
            vilakkusevaBookingModel.put("bookingSelfOther",booking.getBookingSelfOther());
            vilakkusevaBookingModel.put("regOrComm",booking.getRegOrComm());
            vilakkusevaBookingModel.put("quantity",booking.getQuantity());
            vilakkusevaBookingModel.put("vilakkusevaTypeId",booking.getVilakkusevaTypeId());
            vilakkusevaBookingModel.put("totalPrice",booking.getAmount());
            vilakkusevaBookingModel.put("userId",booking.getUserId());
            vilakkusevaBookingModel.put("vilakkusevaDate",booking.getSevaDate());

            JSONArray vilakkusevaBookingPilgrimList = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getVilakkuPlist()) {
                JSONObject masterpilgrim = new JSONObject();
                masterpilgrim.put("pilgrimName",pilgrim.getName());
                masterpilgrim.put("pilgrimType",pilgrim.getPilgrimType());
                masterpilgrim.put("gender",pilgrim.getGender());
                masterpilgrim.put("starId",pilgrim.getStarId());
                masterpilgrim.put("idProofNumber",pilgrim.getIdCardNum());
                masterpilgrim.put("idProofType",pilgrim.getIdKey());
                masterpilgrim.put("serviceTypeId",pilgrim.getServiceTypeId());
                masterpilgrim.put("cAddressAsRegn",pilgrim.getcAddressAsRegn());
                masterpilgrim.put("addressLine1",pilgrim.getAddress());
                masterpilgrim.put("addressLine2",pilgrim.getAddress2());
                masterpilgrim.put("landmark",pilgrim.getLandMark());
                masterpilgrim.put("country",pilgrim.getCountry());
                masterpilgrim.put("state",pilgrim.getState());
                masterpilgrim.put("city",pilgrim.getCity());
                masterpilgrim.put("pincode",pilgrim.getPincode());
                masterpilgrim.put("phoneNumber",pilgrim.getMobileNumber());
                masterpilgrim.put("alternatePhoneNumber",pilgrim.getAltmobno());
                masterpilgrim.put("registrationStatus",pilgrim.getRegistrationStatus());
                masterpilgrim.put("pAddressAsRegn",pilgrim.getpAddressAsRegn());
                masterpilgrim.put("pAddressAsComm",pilgrim.getpAddressAsComm());
                masterpilgrim.put("pAddress1",pilgrim.getAddressP());
                masterpilgrim.put("pAddress2",pilgrim.getAddress2P());
                masterpilgrim.put("pLandmark",pilgrim.getLandmarkP());
                masterpilgrim.put("pCountry",pilgrim.getCountryP());
                masterpilgrim.put("pState",pilgrim.getStateP());
                masterpilgrim.put("pCity",pilgrim.getCityP());
                masterpilgrim.put("pPincode",pilgrim.getPincodeP());
                masterpilgrim.put("pPhoneNumber",pilgrim.getMobileNumberP());

                vilakkusevaBookingPilgrimList.put(masterpilgrim);
            }

            vilakkusevaBookingModel.put("vilakkusevaBookingPilgrimList",vilakkusevaBookingPilgrimList);
            request.put("vilakkusevaBookingModel",vilakkusevaBookingModel);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Same layout as getVilakkuAddWishList, with vilakkusevaBookingId added and the model under
     * updateVilakkusevaDetails. requestChannel is again written first at the top level.
     */
    public static String getVilakkuEditWishList(VilakkuSeva booking) {
        JSONObject request = new JSONObject();
        JSONObject updateVilakkusevaDetails = new JSONObject();
        try {
            request.put("requestChannel",requestChannel);

            updateVilakkusevaDetails.put("vilakkusevaBookingId",booking.getVilakkuBookingId());
            updateVilakkusevaDetails.put("channelTypeId",booking.getChannelTypeId());
            updateVilakkusevaDetails.put("serviceTypeId",booking.getServiceTypeId());
            updateVilakkusevaDetails.put("bookingSelfOther",booking.getBookingSelfOther());
            updateVilakkusevaDetails.put("regOrComm",booking.getRegOrComm());
            updateVilakkusevaDetails.put("quantity",booking.getQuantity());
            updateVilakkusevaDetails.put("vilakkusevaTypeId",booking.getVilakkusevaTypeId());
            updateVilakkusevaDetails.put("totalPrice",booking.getAmount());
            updateVilakkusevaDetails.put("userId",booking.getUserId());
            updateVilakkusevaDetails.put("vilakkusevaDate",booking.getSevaDate());

            JSONArray vilakkusevaBookingPilgrimList = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getVilakkuPlist()) {
                JSONObject masterpilgrim = new JSONObject();
                masterpilgrim.put("pilgrimName",pilgrim.getName());
                masterpilgrim.put("pilgrimType",pilgrim.getPilgrimType());
                masterpilgrim.put("gender",pilgrim.getGender());
                masterpilgrim.put("starId",pilgrim.getStarId());
                masterpilgrim.put("idProofNumber",pilgrim.getIdCardNum());
                masterpilgrim.put("idProofType",pilgrim.getIdKey());
                masterpilgrim.put("serviceTypeId",pilgrim.getServiceTypeId());
                masterpilgrim.put("cAddressAsRegn",pilgrim.getcAddressAsRegn());
                masterpilgrim.put("addressLine1",pilgrim.getAddress());
                masterpilgrim.put("addressLine2",pilgrim.getAddress2());
                masterpilgrim.put("landmark",pilgrim.getLandMark());
                masterpilgrim.put("country",pilgrim.getCountry());
                masterpilgrim.put("state",pilgrim.getState());
                masterpilgrim.put("city",pilgrim.getCity());
                masterpilgrim.put("pincode",pilgrim.getPincode());
                masterpilgrim.put("phoneNumber",pilgrim.getMobileNumber());
                masterpilgrim.put("alternatePhoneNumber",pilgrim.getAltmobno());
                masterpilgrim.put("registrationStatus",pilgrim.getRegistrationStatus());
                masterpilgrim.put("pAddressAsRegn",pilgrim.getpAddressAsRegn());
                masterpilgrim.put("pAddressAsComm",pilgrim.getpAddressAsComm());
                masterpilgrim.put("pAddress1",pilgrim.getAddressP());
                masterpilgrim.put("pAddress2",pilgrim.getAddress2P());
                masterpilgrim.put("pLandmark",pilgrim.getLandmarkP());
                masterpilgrim.put("pCountry",pilgrim.getCountryP());
                masterpilgrim.put("pState",pilgrim.getStateP());
                masterpilgrim.put("pCity",pilgrim.getCityP());
                masterpilgrim.put("pPincode",pilgrim.getPincodeP());
                masterpilgrim.put("pPhoneNumber",pilgrim.getMobileNumberP());
                vilakkusevaBookingPilgrimList.put(masterpilgrim);
            }
            updateVilakkusevaDetails.put("vilakkusevaBookingPilgrimList",vilakkusevaBookingPilgrimList);
            request.put("updateVilakkusevaDetails",updateVilakkusevaDetails);
        } catch (JSONException e) {

        }
        return request.toString();
    }
    //vilakkusava functions ends..

    //Krishnanattam functions starts..
    public static String getKrishnanattamAddWishList(Krishnanattam booking) {
        // channelTypeID, with capital "ID", is written both at the top level and inside the model,
        // next to a top-level requestChannel. These two top-level keys are written first, so a
        // later failure returns just them. Every pilgrim entry has pilgrimId 0, and its id number
        // goes under pilgrimIdProofNumeric.
        JSONObject request = new JSONObject();
        JSONObject krishnattamBookingModel = new JSONObject();
        try {
            request.put("requestChannel",requestChannel);
            request.put("channelTypeID",booking.getChannelTypeId());
            krishnattamBookingModel.put("bookingSelfOther",booking.getBookingSelfOther());
            krishnattamBookingModel.put("channelTypeID",booking.getChannelTypeId());
            krishnattamBookingModel.put("serviceTypeID",booking.getServiceTypeId());
            krishnattamBookingModel.put("krishnattamDate",booking.getPlayDate());
            krishnattamBookingModel.put("krishnattamTypeID",booking.getKrishnattam_Type_ID());
            krishnattamBookingModel.put("totalPrice",booking.getAmount());
            krishnattamBookingModel.put("quantity",booking.getQuantity());
            krishnattamBookingModel.put("userId",booking.getUserId());
            krishnattamBookingModel.put("avatharamDate",booking.getAvatharamDate());
            krishnattamBookingModel.put("krishnanattamAvataramTotalAmount",booking.getKrishnanattamAvataramTotalAmount());
            krishnattamBookingModel.put("krishnanattamAvataramTypeid",booking.getKrishnanattamAvataramTypeid());

            JSONArray krishnattambookingPilgrimModel = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getKrishnatamPlist()) {
                JSONObject masterpilgrim = new JSONObject();
                masterpilgrim.put("pilgrimId",0);
                masterpilgrim.put("pilgrimName",pilgrim.getName());
                masterpilgrim.put("pilgrimType",pilgrim.getPilgrimType());
                masterpilgrim.put("pilgrimGender",pilgrim.getGender());
                masterpilgrim.put("starId",pilgrim.getStarId());
                masterpilgrim.put("pilgrimIdProofNumeric",pilgrim.getIdCardNum());
                masterpilgrim.put("pilgrimIdProofType",pilgrim.getIdKey());
                masterpilgrim.put("serviceTypeId",pilgrim.getServiceTypeId());

                krishnattambookingPilgrimModel.put(masterpilgrim);
            }
            krishnattamBookingModel.put("krishnattambookingPilgrimModel",krishnattambookingPilgrimModel);
            request.put("krishnattamBookingModel",krishnattamBookingModel);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Adds krishnanattamBookingId under updateKrishnanattamDetails. Pilgrims are built exactly as
     * in the add body, including pilgrimId 0.
     */
    public static String getKrishnanattamEditWishList(Krishnanattam booking) {
        JSONObject request = new JSONObject();
        JSONObject updateKrishnanattamDetails = new JSONObject();
        try {
            request.put("requestChannel",requestChannel);
            request.put("channelTypeID",booking.getChannelTypeId());
            updateKrishnanattamDetails.put("krishnanattamBookingId",booking.getKrishnattamBookingId());

            updateKrishnanattamDetails.put("bookingSelfOther",booking.getBookingSelfOther());
            updateKrishnanattamDetails.put("channelTypeID",booking.getChannelTypeId());
            updateKrishnanattamDetails.put("serviceTypeID",booking.getServiceTypeId());
            updateKrishnanattamDetails.put("krishnattamDate",booking.getPlayDate());
            updateKrishnanattamDetails.put("krishnattamTypeID",booking.getKrishnattam_Type_ID());
            updateKrishnanattamDetails.put("totalPrice",booking.getAmount());
            updateKrishnanattamDetails.put("quantity",booking.getQuantity());
            updateKrishnanattamDetails.put("userId",booking.getUserId());
            updateKrishnanattamDetails.put("avatharamDate",booking.getAvatharamDate());
            updateKrishnanattamDetails.put("krishnanattamAvataramTotalAmount",booking.getKrishnanattamAvataramTotalAmount());
            updateKrishnanattamDetails.put("krishnanattamAvataramTypeid",booking.getKrishnanattamAvataramTypeid());

            JSONArray krishnattambookingPilgrimModel = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getKrishnatamPlist()) {
                JSONObject masterpilgrim = new JSONObject();
                masterpilgrim.put("pilgrimId",0);
                masterpilgrim.put("pilgrimName",pilgrim.getName());
                masterpilgrim.put("pilgrimType",pilgrim.getPilgrimType());
                masterpilgrim.put("pilgrimGender",pilgrim.getGender());
                masterpilgrim.put("starId",pilgrim.getStarId());
                masterpilgrim.put("pilgrimIdProofNumeric",pilgrim.getIdCardNum());
                masterpilgrim.put("pilgrimIdProofType",pilgrim.getIdKey());
                masterpilgrim.put("serviceTypeId",pilgrim.getServiceTypeId());

                krishnattambookingPilgrimModel.put(masterpilgrim);
            }

            updateKrishnanattamDetails.put("krishnattambookingPilgrimModel",krishnattambookingPilgrimModel);
            request.put("updateKrishnanattamDetails",updateKrishnanattamDetails);
        } catch (JSONException e) {

        }
        return request.toString();
    }
    //Krishnanattam functions ends..

    public static String getAddAnonymousHundi(Hundi booking) {
        // Flat body with no wrapper key. hundiCategoryId is filled from getOnOccassionOf with no
        // blank check, unlike the hundi wish-list bodies, which omit a blank occasion. A null
        // occasion just leaves the key out.
        JSONObject request = new JSONObject();
        try {
            request.put("amount",booking.getOfferingAmount());
            request.put("hundiCategoryId",booking.getOnOccassionOf());
            request.put("userFirstName",booking.getDevoteeName());
            request.put("userLastName",booking.getLastName());

            request.put("emailId",booking.getEmail());
            request.put("addressLine",booking.getAddress());
            request.put("starId",booking.getStarId());
            request.put("mobileNumber",booking.getMobile());
            request.put("channelTypeId",booking.getChannelTypeId());
            request.put("serviceTypeId",booking.getServiceTypeId());
            request.put("hundiTypeId",booking.getHundiTypeId());

            request.put("requestChannel",requestChannel);

        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * Flat anonymous pooja body. amount takes getTicketPriceTotal while ticketPriceTotal takes
     * getTotalPrice, so the two keys come from different getters. userTypeId is always the integer
     * 2.
     */
    public static String getAddAnonymousAhasu(Pooja booking) {
        JSONObject request = new JSONObject();
        try {
            request.put("channelTypeId",booking.getChannelTypeId());
            request.put("serviceTypeId",booking.getServiceTypeId());
            request.put("anonPoojaDate",booking.getPoojaDate());
            request.put("poojaTypeId",booking.getPoojaTypeId());
            request.put("poojaSubTypeId",booking.getPoojaSubTypeId());
            request.put("quantity",booking.getQuantity());
            request.put("amount",booking.getTicketPriceTotal());
            request.put("containerCharge",booking.getContainerCharge());
            request.put("cottonBagPrice",booking.getCottonBagPrice());
            request.put("ticketPriceTotal",booking.getTotalPrice());
            request.put("collectionMode",booking.getCollectionMode());
            request.put("userTypeId",2);
            request.put("requestChannel",requestChannel);

            JSONArray anonPoojaBookingPilgrimModel = new JSONArray();
            for (MasterPilgrim pilgrim : booking.getPilgrims()) {
                JSONObject masterpilgrim = new JSONObject();
                masterpilgrim.put("name",pilgrim.getName());
                masterpilgrim.put("gender",pilgrim.getGender());
                masterpilgrim.put("starId",pilgrim.getStarId());
                masterpilgrim.put("mobileNumber",pilgrim.getMobileNumber());

                masterpilgrim.put("emailId",pilgrim.getEmailAddress());
                masterpilgrim.put("addressLine1",pilgrim.getAddress());
                masterpilgrim.put("addressLine2",pilgrim.getAddress2());
                masterpilgrim.put("landmark",pilgrim.getLandMark());

                masterpilgrim.put("country",pilgrim.getCountry());
                masterpilgrim.put("state",pilgrim.getState());
                masterpilgrim.put("city",pilgrim.getCity());
                // The pilgrim's city is sent twice, as city and as district.
                masterpilgrim.put("district",pilgrim.getCity());
                masterpilgrim.put("pincode",pilgrim.getPincode());

                anonPoojaBookingPilgrimModel.put(masterpilgrim);
            }

            request.put("anonPoojaBookingPilgrimModel",anonPoojaBookingPilgrimModel);
        } catch (JSONException e) {

        }
        return request.toString();
    }

    /**
     * versionCode is an int and serializes as a JSON number. deviceType is sent under osType.
     */
    public static String versionCheck(int versionCode,String deviceType) {
        JSONObject request = new JSONObject();
        try {
            request.put("versionCode",versionCode);
            request.put("osType",deviceType);
        }catch(JSONException e){

        }
        return request.toString();
    }
}
