/*
 * Turns the app's requests into remote service calls, covering sign-up, login, OTP and passwords,
 * wish-list and cart items for many temple services, payments, histories, PDF summaries, lookups
 * and anonymous offerings. Each request method follows one pattern: it builds a fresh BaseWA from
 * the inherited mContext and this object, picks a ServiceMethods constant, and calls
 * startDataDownload with three further positional arguments. In the calls shown, the second
 * argument holds identifiers, often joined with "/", the third usually holds the user token, and
 * the fourth holds a BuildRequest result or a raw id string. The class keeps no state of its own
 * and imposes no call order, and each method returns startDataDownload's boolean unchanged.
 */
package com.jalnevel.busynesslayer;

import android.content.Context;

import com.jalnevel.Model.Accommodation;
import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.Book;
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
import com.jalnevel.Model.User;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.webaccess.BaseWA;
import com.jalnevel.webaccess.BuildRequest;
import com.jalnevel.webaccess.ServiceMethods;

import java.util.ArrayList;

/**
 * Declares no fields, so every method depends only on its arguments and the mContext inherited
 * from BaseBL. Because each call creates its own BaseWA, one CommonBL can issue many requests
 * without reusing a web-access object.
 */
public class CommonBL extends BaseBL {

	/**
	 * Only forwards context and dataListener to BaseBL. How the listener later receives results is
	 * decided by BaseBL and BaseWA, not by this class.
	 */
	public CommonBL(Context context, DataListener dataListener) {
		super(context, dataListener);
	}

	/**
	 * A lookup that takes no caller input: all three optional arguments are null, so the request
	 * is fixed entirely by the constant. Country, donation category, membership type, magazine,
	 * life membership, accommodation type, guesthouse, star and login-content lookups use the same
	 * all-null shape.
	 */
	public boolean getIdProofTypes() {
		// The boolean is startDataDownload's own result, passed through unchanged. This method
		// does not return the downloaded data.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetIdProofTypes, null, null, null);
	}

	public boolean getAllCountryDetails() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAllCountryDetails, null, null, null);
	}

	/**
	 * BuildRequest.getRegisterUser turns the User model into the request body, and the token slot
	 * is null.
	 */
	public boolean registerUser(User user) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_RegisterUser, null, null,
				BuildRequest.getRegisterUser(user));
	}

	/**
	 * The data string goes untouched to its builder. Neither this method nor regResendEmail below
	 * sends a user token.
	 */
	public boolean regResendOTP(String data) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_RegResendOtp, null, null,
				BuildRequest.getRegResendOtp(data));
	}

	public boolean regResendEmail(String data) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_RegResendEmail, null, null,
				BuildRequest.getRegResendEmail(data));
	}

	/**
	 * The mobile number and OTP form one request body. forgotVerifyOTP takes the same two inputs
	 * but uses a different constant and builder, so swapping the two methods would send the OTP to
	 * the other flow.
	 */
	public boolean regVerifyOTP(String mobileNumber, String otp) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_RegVerifyOtp, null, null,
				BuildRequest.getRegVerifyOtp(mobileNumber, otp));
	}

	/**
	 * Belongs to the forgot-password path and mirrors regResendOTP, differing only in its constant
	 * and builder.
	 */
	public boolean forgotResendOTP(String data) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_ForgotResendOtp, null, null,
				BuildRequest.getForgotResendOtp(data));
	}

	public boolean forgotVerifyOTP(String mobileNumber, String otp) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_ForgotVerifyOtp, null, null,
				BuildRequest.getForgotVerifyOtp(mobileNumber, otp));
	}

	/**
	 * Both password copies go to the builder exactly as given. This class never compares
	 * newPassword with repeatpassword, so any match check must happen before the call.
	 */
	public boolean resetPassword(String mobileNumber, String newPassword,
			String repeatpassword) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_ResetPassword, null, null,
				BuildRequest.getResetPassword(mobileNumber, newPassword,
						repeatpassword));
	}

	/**
	 * Unlike resetPassword, this sends the userToken in the third slot and no mobile number. The
	 * builder receives only the three password strings.
	 */
	public boolean changePassword(String userToken, String oldPassword,
			String newPassword, String repeatPassword) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_ChangePassword, null, userToken,
				BuildRequest.getChangePassword(oldPassword, newPassword,
						repeatPassword));
	}

	/**
	 * Email and password travel in the body from BuildRequest.getLogin, and the token slot is
	 * null.
	 */
	public boolean getLogin(String email, String password) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_Login, null, null,
				BuildRequest.getLogin(email, password));
	}

	/**
	 * Sends only the token. getUserDetails below also places userId in the second slot, the slot
	 * other methods fill with "/"-joined identifiers.
	 */
	public boolean getUserContext(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_UserContext, null, userToken, null);
	}

	public boolean getUserDetails(String userId, String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_UserDetails, userId, userToken, null);
	}

	// ///////////////////////////DARSHAN
	// RELATED///////////////////////////////////

	public boolean addToWishListDarshan(String userToken,
			DarshanBooking darshanBooking) {
		// Darshan add and edit form the first of many wish-list pairs. Every add method in this
		// class uses WS_DarshanAddToWishList and every edit method uses WS_EditDarshanWishList,
		// whatever the item type.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getDarshanAddWishList(darshanBooking));
	}

	public boolean EditWishListDarshan(String userToken,
			DarshanBooking darshanBooking) {
		// The edit call keeps the add call's argument layout: token third and builder body fourth.
		// Only the constant and the builder change.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getDarshanEditWishList(darshanBooking));
	}

	// //////////////////DONATION RELATED/////////////////////////

	public boolean addToWishListDonation(String userToken, Donation donation) {
		// Donation items share the darshan add constant, so only the body from
		// getDonationAddWishList sets them apart. Changing either shared constant affects every
		// item type added through this class.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getDonationAddWishList(donation));
	}

	public boolean EditWishListDonation(String userToken, Donation donation) {
		// Uses the shared edit constant. The difference from the darshan edit lies only in
		// getDonationEditWishList.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getDonationEditWishList(donation));
	}

	// //////////////////////HUNDI RELATED//////////////////////////////////////////

	public boolean addToWishListHundi(String userToken, Hundi hundi) {
		// Hundi items also go through the shared add constant. The anonymous hundi path further
		// down uses its own constant and no token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getHundiAddWishList(hundi));
	}

	public boolean EditWishListHundi(String userToken, Hundi hundi) {
		// Sends the token third and a hundi edit body fourth through the shared edit constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getHundiEditWishList(hundi));
	}

	// ///////////////////////////POOJA RELATED///////////////////////////////////

	public boolean addToWishListPooja(String userToken, Pooja pooja) {
		// A Pooja model goes through the shared add constant. The Ahassu and Udaya add methods
		// below also take a Pooja but call different builders.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getPoojaAddWishList(pooja));
	}

	public boolean EditWishListPooja(String userToken, Pooja pooja) {
		// Uses the shared edit constant with a body from getPoojaEditWishList.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getPoojaEditWishList(pooja));
	}

	// //////////////////////MEMBERSHIP
	// SERVICE///////////////////////////////////

	public boolean addToWishListMembership(String userToken,
			Membership membership) {
		// Membership items use the shared add constant with a body from getMSAddWishList.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getMSAddWishList(membership));
	}

	public boolean EditWishListMembership(String userToken,
			Membership membership) {
		// Uses the shared edit constant with a body from getMSEditWishList.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getMSEditWishList(membership));
	}

	public boolean addToWishListPublication(String userToken, Book book) {
		// Overloaded with the PublicationBooking version further down, and Java chooses between
		// them by the argument's compile-time type. A bare null argument matches both and does not
		// compile without a cast.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getPUBAddWishList(book));
	}

	public boolean EditWishListPublication(String userToken, Book book) {
		// Edits a Book entry and is overloaded the same way as the add method above.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getPUBEditWishList(book));
	}

	public boolean addToWishListAccomm(String userToken,
			ArrayList<Accommodation> accomm) {
		// Sends a whole list of Accommodation entries in one request. The single-item overload
		// below calls a getAccommAddWishList overload, chosen by whether the argument's declared
		// type is a list or one Accommodation.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getAccommAddWishList(accomm));
	}

	public boolean EditWishListAccomm(String userToken,
			ArrayList<Accommodation> accomm) {
		// The list form of the accommodation edit. Like the add, it picks the builder overload by
		// declared type.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getAccommEditWishList(accomm));
	}

	public boolean addToWishListAccomm(String userToken, Accommodation book) {
		// The single-Accommodation add overload. Its parameter is named book, but it receives an
		// Accommodation.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getAccommAddWishList(book));
	}

	public boolean EditWishListAccomm(String userToken, Accommodation book) {
		// The single-Accommodation edit overload, using the shared edit constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getAccommEditWishList(book));
	}

	public boolean deleteDarshanCart(String userToken, String type, String id,
			String offeringPosition) {
		// type, id and offeringPosition go to the builder as plain strings without checks, so null
		// or empty values reach BuildRequest as given.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DeleteDarshanCart, null, userToken,
				BuildRequest.getDeleteDarshanCart(type, id, offeringPosition));
	}

	public boolean validateItems(String userToken) {
		// Sends only the token, with no body.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_ValidateItems, null, userToken, null);
	}

	public boolean getDonationCategories() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DonationCategories, null, null, null);
	}

	public boolean getDonationCategoryFundTypes(String id) {
		// Places the raw id in the fourth slot, where most methods put a BuildRequest result, so
		// that slot carries plain strings too.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DonationCategoryFundTypes, null, null, id);
	}

	public boolean getPanNumber(String userToken) {
		// Sends only the token. The result comes back through startDataDownload, not through this
		// method's return value.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetPanNumber, null, userToken, null);
	}

	public boolean clearCart(String userToken) {
		// Sends only the token and asks for no confirmation, so callers must confirm with the user
		// before calling.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_ClearCart, null, userToken, null);
	}

	public boolean getCartDetails(String userToken) {
		// Sends only the token, like getRecentTransactionDetails below, and differs from it only
		// by constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_CartDetails, null, userToken, null);
	}

	public boolean getRecentTransactionDetails(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_RecentTransDetails, null, userToken, null);
	}

	public boolean createCartTransaction(String userToken, String receiptType,
			String panNumber, String merchantReferenceId, String amount,
			String gatewayResponse) {
		// All six payment values, amount included, are Strings, so the caller decides the amount's
		// formatting. gatewayResponse is forwarded whole to the builder.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_CreateCartTransaction, null, userToken,
				BuildRequest.getCreateCartTransaction(receiptType, panNumber,
						merchantReferenceId, amount, gatewayResponse));
	}

	public boolean saveCartTransaction(String userToken, String merchantId,
			String amount, String orderId, String authDesc, String paymentId,
			String rrn, String rspCode, String status, String receiptType) {
		// Nine gateway fields go to getSaveCartTransaction in this order: merchantId, amount,
		// orderId, authDesc, paymentId, rrn, rspCode, status, receiptType. Since every one is a
		// String, the compiler will not catch two swapped arguments.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_SaveCartTransaction, null, userToken,
				BuildRequest.getSaveCartTransaction(merchantId, amount,
						orderId, authDesc, paymentId, rrn, rspCode, status,
						receiptType));
	}

	public boolean getTransactionHistory(String userToken) {
		// Transaction, pooja, donation, membership and book histories each take only the token and
		// differ only by constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetTransactionHistory, null, userToken, null);
	}

	public boolean getPoojaHistory(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetPoojaHistory, null, userToken, null);
	}

	public boolean getDonationTransactions(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetDonationTransactions, null, userToken,
				null);
	}

	public boolean getMembershipTransactions(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetMemberTransactions, null, userToken, null);
	}

	public boolean getBooksTransactions(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetBooksTransactions, null, userToken, null);
	}

	public boolean cancelService(String userToken, String serviceId,
			String serviceType, String trasactionId) {
		// serviceId, serviceType and trasactionId go to BuildRequest.cancelBooking in that order,
		// with the token in the third slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_CancelService, null, userToken,
				BuildRequest.cancelBooking(serviceId, serviceType, trasactionId));
	}

	public boolean getPoojaTypes(String userToken, String templeId) {
		// Puts templeId in the second slot and the token in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetPoojaTypes, templeId, userToken, null);
	}

	public boolean getPoojaAvail(String userToken, String templeId) {
		// Passes userToken in the second slot and templeId in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PoojaAvail, userToken, templeId, null);
	}

	public boolean getPoojaAvailSlots(String userToken, String poojaId) {
		// Joins userToken and poojaId with "/" into the second slot and leaves the token slot
		// null. For example, a token "abc" and an id "12" give "abc/12". A null part becomes the
		// text "null" through Java string concatenation.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PoojaAvailSlots, userToken + "/" + poojaId,
				null, null);
	}

	public boolean getRecentPooja(String userToken, String category,
			String tokynNo, String mobNo) {
		// The category, tokynNo and mobNo strings go to getRecentPooja in that order, with the
		// token in the third slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_RecentPooja, null, userToken,
				BuildRequest.getRecentPooja(category, tokynNo, mobNo));
	}

	public boolean getMembershipTypes() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_MembershipTypes, null, null, null);
	}

	public boolean getMagazineList() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_MagazineList, null, null, null);
	}

	public boolean getLifeMsList() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_LifeMsList, null, null, null);
	}

	public boolean getPublicationsList(String userToken, String memId) {
		// Passes userToken in the second slot and memId in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PublicationsList, userToken, memId, null);
	}

	public boolean getMembershipReceipt(String userToken, String memId) {
		// Passes memId in the second slot and the token in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_MembershipReceipt, memId, userToken, null);
	}

	public boolean updateMSAddress(String membershipId, String title,
			String address1, String address2, String city, String state,
			String country, String userToken) {
		// userToken is the last parameter but goes to the third slot. The seven address fields,
		// starting with membershipId, go to the builder in declaration order.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_UpdateMSAddress, null, userToken,
				BuildRequest.updateMSAddress(membershipId, title, address1,
						address2, city, state, country));
	}

	public boolean deactvateMS(String membershipId, String userToken) {
		// Sends only the membership id, wrapped by BuildRequest.deactivateMS, along with the
		// token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_DeactivateMS, null, userToken,
				BuildRequest.deactivateMS(membershipId));
	}

	// //////////ACCOMMODATION////////////////////////

	public boolean getAccommTypes() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_AccommTypes, null, null, null);
	}

	public boolean getGuesthouseList() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GuesthouseList, null, null, null);
	}

	public boolean getAccommAvail(String templeId, String userToken) {
		// templeId is wrapped by BuildRequest.getAccommAvail instead of being passed raw, unlike
		// the templeId lookups that use the second or fourth slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_AccommAvail, null, userToken,
				BuildRequest.getAccommAvail(templeId));
	}

	public boolean getAccommAvailability(String toDate, String fromDate,
			String roomId, String checkInDate, int noOfAdult, String pricingId,
			int noOfchild, int noOfRooms, String userToken, String token) {
		// Takes two token values: token goes to the third slot, while userToken is placed in the
		// body by the builder. toDate comes before fromDate in both the parameter list and the
		// builder call. The adult, child and room counts are ints passed straight through.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_AccommAvailability, null, token,
				BuildRequest.getAccommAvailability(toDate, fromDate, roomId,
						checkInDate, noOfAdult, pricingId, noOfchild,
						noOfRooms, userToken));
	}

	public boolean getActivePgList(String token) {
		// Sends only the token, with no body or identifiers.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_ActivePgList, null, token, null);
	}

	public boolean getAllStateDetails(String countryId) {
		// countryId goes raw into the fourth slot. getAllStateDetailsP takes the same input with a
		// different constant, so the two can return different data for one country.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAllStateDetails, null, null, countryId);
	}

	public boolean getAllStateDetailsP(String countryId) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAllStateDetailsP, null, null, countryId);
	}

	public boolean getAllCityDetails(String stateId) {
		// stateId goes raw into the fourth slot. The P variant below differs only by constant, in
		// the same way as the state lookups.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAllCityDetails, null, null, stateId);
	}

	public boolean getAllCityDetailsP(String stateId) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAllCityDetailsP, null, null, stateId);
	}

	public boolean getAllStarDetails() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAllStarDetails, null, null, null);
	}

	public boolean getOccasionList(String userToken) {
		// The signed-in version needs the token. getOccasionListGuest at the end of the class uses
		// its own constant and sends nothing.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_OccasionList, null, userToken, null);
	}

	public boolean getHundiTransactions(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetHundiTransactions, null, userToken, null);
	}

	public boolean updateUser(User userObj, String userToken) {
		// userObj becomes the body through getUpdateUser, and the token goes third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_UpdateUser, null, userToken,
				BuildRequest.getUpdateUser(userObj));
	}

	public boolean updateVerifyOTP(String mobileNo, String otp,
			String emailIdStatus, String userToken) {
		// Beyond the number and OTP, this sends emailIdStatus in the body, which the registration
		// and forgot-password OTP checks do not.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_UpdateVerifyOtp, null, userToken,
				BuildRequest.getUpdateVerifyOtp(mobileNo, otp, emailIdStatus));
	}

	public boolean getDisplayMasterList(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetMasterList, null, userToken, null);
	}

	public boolean getSelectFromMasterList(String userToken, String MasterId) {
		// Passes MasterId in the second slot and the token in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetUserOfMasterList, MasterId, userToken,
				null);
	}

	public boolean addToMasterList(String userToken, String typeOfMaster,
			MasterPilgrim master) {
		// typeOfMaster and the MasterPilgrim go together into the builder, and the token goes
		// third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AddToMasterList, null, userToken,
				BuildRequest.addToMasterList(typeOfMaster, master));
	}

	public boolean deleteMasterPilgrim(String userToken, String pilgrimId) {
		// Passes pilgrimId in the second slot and the token in the third, with no body.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DeleteMasterPIlgrim, pilgrimId, userToken,
				null);
	}

	public boolean editMasterPilgrim(String pilgrimId, String typeOfMaster,
			MasterPilgrim master) {
		// Takes no userToken parameter and passes pilgrimId in the third slot, where other methods
		// put the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditMasterPilgrim, null, pilgrimId,
				BuildRequest.editMasterPilgrim(typeOfMaster, master));
	}

	public boolean getDarshanPdfSummary(String userToken, String year,
			String month) {
		// Joins year then month with "/" into the second slot, even though the parameter list
		// gives the token first. The hundi PDF below takes month before year and sends them in a
		// body instead.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanPDF, year + "/" + month, userToken,
				null);
	}

	public boolean getHundiPDF(String month, String year, String userToken) {
		// month and year go to BuildRequest.getHundiPdf, not into a joined identifier, so this
		// request's shape differs from the other PDF summaries.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_HundiPdfSummary, null, userToken,
				BuildRequest.getHundiPdf(month, year));
	}

	public boolean getDarshanTypes(String userToken, String templeId) {
		// Puts templeId in the second slot and the token in the third, like getDarshanAvail below.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanTypes, templeId, userToken, null);
	}

	public boolean getDarshanAvail(String userToken, String templeId) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshaAvail, templeId, userToken, null);
	}

	public boolean getDarshanAvailSlot(String userToken, String darshanId,
			String templeId) {
		// Joins darshanId and templeId with "/". For example, "7" and "3" give "7/3". Reversing
		// the arguments sends "3/7".
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAvailSlots, darshanId + "/"
						+ templeId, userToken, null);
	}

	public boolean newPassword(String mobileNumber, String password) {
		// Sends a mobile number and password with no token, through a constant separate from
		// resetPassword.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_NewPassword, null, null,
				BuildRequest.getNewPassword(mobileNumber, password));
	}

	public boolean getPoojaPdfSummary(String userToken, String year,
			String month) {
		// Joins year then month into the second slot, the same layout as the darshan PDF summary.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PoojaPDF, year + "/" + month, userToken, null);
	}

	public boolean submitFeedback(String token, String userId, String upMail,
			String upPhone, String category, String type, String reason,
			String subject, String content) {
		// The token goes to the third slot, and userId plus seven contact and message fields go to
		// submitFeedback in declaration order.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_Feedback, null, token,
				BuildRequest.submitFeedback(userId, upMail, upPhone, category,
						type, reason, subject, content));
	}

	public boolean getAhassuSubTypes(String userToken, String templeId) {
		// Puts templeId in the second slot and the token in the third. The anonymous variant
		// further down drops the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetAhassuTypes, templeId, userToken, null);
	}

	public boolean getAhasuAvail(String userToken, String poojaId) {
		// Passes userToken in the second slot and poojaId in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AhasuaAvail, userToken, poojaId, null);
	}

	public boolean getPoojaPrasadamTypes(String userToken, String poojaId) {
		// Despite its name, this uses WS_AhasuPrasadam and passes userToken in the second slot and
		// poojaId in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AhasuPrasadam, userToken, poojaId, null);
	}

	public boolean addToWishListAhassu(String userToken, Pooja ahasu) {
		// Takes a Pooja model, as the pooja and udaya adds do, but builds the body with
		// getAhassuAddWishList.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getAhassuAddWishList(ahasu));
	}

	public boolean EditWishListAhasu(String userToken, Pooja ahasu) {
		// Uses the shared edit constant with the Ahassu edit builder.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getAhassuEditWishList(ahasu));
	}

	public boolean getAhassuPdfSummary(String userToken, String year,
			String month) {
		// Joins year then month into the second slot, like the other year and month summaries.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AhassuPDF, year + "/" + month, userToken,
				null);
	}

	public boolean getPrasadamTypes(String userToken) {
		// Sends only the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PrasadamTypes, null, userToken, null);
	}

	public boolean getPrasadamDates(String templeId) {
		// Sends templeId alone in the second slot, with no token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PrasadamDates, templeId, null, null);
	}

	public boolean getPrasadamAvail(String userToken, String fromDate,
			String toDate) {
		// Joins fromDate and toDate with "/" in that order. A null date becomes the text "null" in
		// the joined string.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PrasadamAvail, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean addToWishListPrasadam(String userToken, PrasadamsGd prasadam) {
		// PrasadamsGd items use the shared add constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getPrasadamAddWishList(prasadam));
	}

	public boolean EditWishListPrasadam(String userToken, PrasadamsGd prasadam) {
		// Uses the shared edit constant with the prasadam edit builder.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getPrasadamEditWishList(prasadam));
	}

	public boolean getPrasadamHistory(String userToken) {
		// Sends only the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetPrasadamHistory, null, userToken, null);
	}

	public boolean getPrasadamPdfSummary(String userToken, String fromDate,
			String toDate) {
		// Joins fromDate and toDate into the second slot. The accommodation, marriage,
		// publication, donation, annaprasam, vilakku and krishnanattam summaries use the same
		// layout.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PrasadamPDF, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean getRSAToken(String userToken, String merId,
			String accessCode) {
		// The signed-in variant: merId and accessCode go into a body with the token in the third
		// slot. The anonymous variants below send them as one joined string in the second slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetRSAToken, null, userToken,
				BuildRequest.getRsaToken(merId, accessCode));
	}

	public boolean addToWishListUdaya(String userToken, Pooja udaya) {
		// Takes a Pooja model, as the ahassu add does, and builds the body with
		// getUdayaAddWishList.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getUdayaAddWishList(udaya));
	}

	public boolean EditWishListUdaya(String userToken, Pooja udaya) {
		// Uses the shared edit constant with the udaya edit builder.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getUdayaEditWishList(udaya));
	}

	public boolean getAccomHistory(String userToken) {
		// Sends only the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAccomHistory, null, userToken, null);
	}

	public boolean confirmFreeDarshan(String userToken, String darshanBookingId) {
		// Passes darshanBookingId in the second slot and the token in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_ConfirmFreeDarshan, darshanBookingId,
				userToken, null);
	}

	public boolean getAccomSlots(String userToken, String accommId) {
		// Passes accommId in the fourth slot and the token in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetAccomSlots, null, userToken, accommId);
	}

	public boolean getAccomPdfSummary(String userToken, String fromDate,
			String toDate) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AccomPDF, fromDate + "/" + toDate, userToken,
				null);
	}

	public boolean getMarriageAvail(String token) {
		// The token parameter goes in the third slot, and nothing else is sent.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_MarriageAvail, null, token, null);
	}

	public boolean getMarriageSlots(String userToken, String marriageId) {
		// Passes userToken in the second slot and marriageId in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetMarriageSlots, userToken, marriageId, null);
	}

	public boolean addToWishListMarriage(String userToken, Marriage marriage) {
		// Marriage items use the shared add constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getMarriageAddWishList(marriage));
	}

	public boolean EditWishListMarriage(String userToken, Marriage marriage) {
		// Uses the shared edit constant with the marriage edit builder.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getMarriageEditWishList(marriage));
	}

	public boolean getMarriageHistory(String userToken) {
		// Sends only the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetMarriageHistory, null, userToken, null);
	}

	public boolean getMarriagePdfSummary(String userToken, String fromDate,
			String toDate) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_MarriagePDF, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean getCategoryTypes(String userToken, String templeId) {
		// templeId goes raw into the fourth slot, and the language lookup below does the same.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_CategoryTypes, null, userToken, templeId);
	}

	public boolean getLanguageTypes(String userToken, String templeId) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_Language, null, userToken, templeId);
	}

	public boolean getBookCdTypes(String userToken, String categoryId,
			String languageId) {
		// The one method that joins values into the fourth slot: categoryId and languageId become,
		// for example, "4/2" from "4" and "2".
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_BookTypes, null, userToken, categoryId + "/"
						+ languageId);
	}

	public boolean getPublWithGroupId(String userToken, String subCategoryId) {
		// subCategoryId goes raw into the fourth slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetPublWithGroupId, null, userToken,
				subCategoryId);
	}

	public boolean getPublicationCharges(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PubCharges, null, userToken, null);
	}

	public boolean getPublicationHistory(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetPublicationHistory, null, userToken, null);
	}

	public boolean addToWishListPublication(String userToken,
			PublicationBooking pubBooking) {
		// The PublicationBooking overload of addToWishListPublication. It calls
		// getPublicationAddWishList, not the Book builder getPUBAddWishList.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getPublicationAddWishList(pubBooking));
	}

	public boolean EditWishListPublication(String userToken,
			PublicationBooking pubBooking) {
		// The PublicationBooking edit overload, matching the add overload above.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getPublicationEditWishList(pubBooking));
	}

	public boolean getPublicationPdfSummary(String userToken, String fromDate,
			String toDate) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PublicationPDF, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean getAccommCancelEligibility(String userToken,
			String accommBookId, String accommName) {
		// accommBookId and accommName go to the eligibility builder. The cancellation call below
		// identifies the booking by accommId and accommBookId instead.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAccommCancelEligibility, null, userToken,
				BuildRequest.getAccommCancellationEligibility(accommBookId,
						accommName));
	}

	public boolean getAccommCancelService(String userToken, String accommId,
			String accommBookId) {
		// accommId comes before accommBookId in both the parameters and the builder call.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAccommCancellation, null, userToken,
				BuildRequest.accommCancellation(accommId, accommBookId));
	}

	public boolean getDonationPdfSummary(String userToken, String fromDate,
			String toDate) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DonationPDF, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean getLoginContent() {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetLoginContent, null, null, null);
	}

	public boolean getDonationBlockedDates(String templeId) {
		// Sends templeId alone in the second slot, with no token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_Donation_Block_Dates, templeId, null, null);
	}

	public boolean getDeviceInfo(String userToken, String deviceInfo,
			String fcm) {
		// Uses WS_SaveDeviceInfo even though the method is named get. The token travels inside the
		// body with deviceInfo and fcm, and the third slot is null.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_SaveDeviceInfo, null, null,
				BuildRequest.saveDeviceInfo(userToken, deviceInfo, fcm));
	}

	public boolean getAnnaprasamAvail(String token) {
		// The token parameter goes in the third slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_AnnaprasamAvail, null, token, null);
	}

	public boolean getAnnaprasamSlots(String userToken, String annaprasamId) {
		// Passes userToken in the second slot and annaprasamId in the third.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetAnnaprasamSlots, userToken, annaprasamId,
				null);
	}

	public boolean getPhotographyTypes(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PhotographyTypes, null, userToken, null);
	}

	public boolean getPilgrimTypes(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_PilgrimTypes, null, userToken, null);
	}

	public boolean addToWishListAnnaprasam(String userToken,
			AnnaprasamMain annaprasam) {
		// AnnaprasamMain items use the shared add constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getAnnaprasamAddWishList(annaprasam));
	}

	public boolean editToWishListAnnaprasam(String userToken,
			AnnaprasamMain annaprasam) {
		// Named editToWishList, unlike the other EditWishList methods, but it uses the same shared
		// edit constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getAnnaprasamEditWishList(annaprasam));
	}

	public boolean getAnnaprasamHistory(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAnnaprasamHistory, null, userToken, null);
	}

	public boolean getAnnaprasamPdfSummary(String userToken, String fromDate,
			String toDate) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AnnaprasamPDF, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean getVilakkusevaTypes(String userToken) {
		// Sends only the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetVilakkuTypes, null, userToken, null);
	}

	public boolean getVilakkuAvail(String templeId, String userToken) {
		// templeId goes raw into the fourth slot, even though it is the first parameter.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_VilakkuAvail, null, userToken, templeId);
	}

	public boolean getVilakkuAvailSlots(String userToken, String vilakkuId) {
		// Joins userToken and vilakkuId with "/" into the second slot and leaves the token slot
		// null, the same shape as getPoojaAvailSlots.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_VilakkuAvailSlots, userToken + "/" + vilakkuId,
				null, null);
	}

	public boolean addToWishListVilakku(String userToken, VilakkuSeva vilakku) {
		// VilakkuSeva items use the shared add constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getVilakkuAddWishList(vilakku));
	}

	public boolean EditWishListVilakku(String userToken, VilakkuSeva vilakku) {
		// Uses the shared edit constant with the vilakku edit builder.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getVilakkuEditWishList(vilakku));
	}

	public boolean getVilakkuHistory(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetVilakkuHistory, null, userToken, null);
	}

	public boolean getVilakkuPdfSummary(String userToken, String fromDate,
			String toDate) {
		// Joins fromDate and toDate into the second slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_VilakkuPDF, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean getKrishnanattamTypes(String userToken) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetKrishnanattamTypes, null, userToken, null);
	}

	public boolean getKrishnanattamAvail(String templeId, String userToken) {
		// templeId goes raw into the fourth slot, matching getVilakkuAvail.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_KrishnanattamAvail, null, userToken, templeId);
	}

	public boolean addToWishListKrishnanattam(String userToken,
			Krishnanattam krishnanattam) {
		// Krishnanattam items use the shared add constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_DarshanAddToWishList, null, userToken,
				BuildRequest.getKrishnanattamAddWishList(krishnanattam));
	}

	public boolean EditWishListKrishnanattam(String userToken,
			Krishnanattam krishnanattam) {
		// Uses the shared edit constant with the krishnanattam edit builder.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_EditDarshanWishList, null, userToken,
				BuildRequest.getKrishnanattamEditWishList(krishnanattam));
	}

	public boolean getKrishnanattamHistory(String userToken) {
		// Uses WS_GetKrishnanattamkuHistory and sends only the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetKrishnanattamkuHistory, null, userToken,
				null);
	}

	public boolean getKrishnanattamPdfSummary(String userToken, String fromDate,
			String toDate) {
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_KrishnanattamPDF, fromDate + "/" + toDate,
				userToken, null);
	}

	public boolean getOccasionListGuest() {
		// Sends nothing, so it can run without a signed-in user.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_OccasionListGuest, null, null, null);
	}

	public boolean addAnonymousHundi(Hundi hundi) {
		// Sends no token. The hundi body comes from getAddAnonymousHundi through its own constant,
		// not the shared wish-list ones.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AddAnonymousHundi, null, null,
				BuildRequest.getAddAnonymousHundi(hundi));
	}

	public boolean getAnonymousUserDetails(String userId) {
		// userId goes in the fourth slot here, whereas getUserDetails puts it in the second slot
		// with a token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAnonymousUserDetails, null, null, userId);
	}

	public boolean getAnonymousRSAToken(String merId, String accessCode) {
		// Builds a query-style string in the second slot. For example, merId "A1" and accessCode
		// "B2" give "order_id=A1&access_code=B2". A null value appears as the text "null".
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAnonymousRSAToken, "order_id=" + merId
						+ "&access_code=" + accessCode, null, null);
	}

	public boolean getAnonymousAhassuSubTypes(String templeId) {
		// Sends templeId in the second slot with no token. The other anonymous pooja lookups below
		// also drop the token.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.Ws_GetAnonymousAhassuTypes, templeId, null, null);
	}

	public boolean getAnonymousAhasuAvail(String poojaId) {
		// Passes poojaId alone in the second slot.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AnonymousAhasuaAvail, poojaId, null, null);
	}

	public boolean getAnonymousPoojaPrasadamTypes(String poojaId) {
		// Passes poojaId alone in the second slot, using the anonymous prasadam constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AnonymousAhasuPrasadam, poojaId, null, null);
	}

	public boolean addAnonymousAhasu(Pooja ahassu) {
		// The Pooja body comes from getAddAnonymousAhasu, with no token and no wish-list constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_AddAnonymousAhasu, null, null,
				BuildRequest.getAddAnonymousAhasu(ahassu));
	}

	public boolean getAnonymousPoojaUserDetails(String userId) {
		// userId goes raw into the fourth slot, as in getAnonymousUserDetails.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAnonymousPoojaUserDetails, null, null,
				userId);
	}

	public boolean getAnonymousAhassuRSAToken(String merId, String accessCode) {
		// Builds the same "order_id=...&access_code=..." string as getAnonymousRSAToken but sends
		// it under a separate constant.
		return new BaseWA(mContext, this).startDataDownload(
				ServiceMethods.WS_GetAnonymousAhassuRSAToken, "order_id="
						+ merId + "&access_code=" + accessCode, null, null);
	}

	public boolean versionCheck(int versionCode, String appType) {
		// The int versionCode and appType go to BuildRequest.versionCheck with no token, so this
		// can run before login.
		return new BaseWA(mContext, this).startDataDownload(ServiceMethods.WS_VersionCheck, null, null, BuildRequest.versionCheck(versionCode,appType));
	}

}
