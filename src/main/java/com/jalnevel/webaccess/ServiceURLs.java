/*
 * Maps each ServiceMethods constant to the HTTP verb and the full endpoint address used to call
 * the backend. Two base hosts are read once from system properties with built-in defaults, and the
 * "api/v1/" prefixes HOST_URL1 and HOST_URL2 are built from them when the class initializes.
 * getRequestType supplies the verb and the getRequestedURL overloads supply the address. The only
 * link between the two lookups is that the same constants are listed in both, so a new constant
 * needs a case in getRequestType and in one of the URL switches. The two-argument URL overload
 * handles endpoints that take a caller-supplied path segment or query string, and hands every
 * other constant to the one-argument overload. A constant mapped nowhere yields null from either
 * lookup.
 */
package com.jalnevel.webaccess;

public class ServiceURLs {
    public static String HOST_URL_IP = System.getProperty("jalnevel.host", "https://mobile.temple-services.example/");
    /**
     * Web host, read from "jalnevel.host.web". In the shown code it feeds only HOST_URL2, and that
     * prefix is used only for WS_VersionCheck.
     */
    public static String HOST_URL_IP_Web = System.getProperty("jalnevel.host.web", "https://temple-services.example/");
    /**
     * Static fields initialize in source order, so HOST_URL_IP is already set when this
     * concatenation runs. The prefix is fixed at that moment. Assigning HOST_URL_IP later does not
     * change HOST_URL1, but it does change the WS_GetRSAToken address, which reads HOST_URL_IP on
     * every call.
     */
    public static String HOST_URL1 = HOST_URL_IP + "api/v1/";
    /**
     * Frozen at class initialization in the same way as HOST_URL1, so reassigning HOST_URL_IP_Web
     * afterwards has no effect on it.
     */
    public static String HOST_URL2 = HOST_URL_IP_Web + "api/v1/";

    /**
     * Returns "GET" or "POST" by grouping fall-through cases, and returns null for any constant in
     * neither group. Switching on a null argument throws NullPointerException before any case is
     * tested.
     */
    public static String getRequestType(ServiceMethods serviceMethods) {
        switch (serviceMethods) {
            case WS_GetAllCountryDetails:
            case Ws_AccommTypes:
            case Ws_GuesthouseList:
            case WS_GetAllStateDetails:
            case WS_GetAllStateDetailsP:
            case WS_GetAllStarDetails:
            case WS_GetAllCityDetails:
            case WS_GetAllCityDetailsP:
            case Ws_ActivePgList:
            case WS_PrasadamTypes:
            case Ws_GetAccomSlots:
            case Ws_MarriageAvail:
            case Ws_AnnaprasamAvail:
            case WS_CategoryTypes:
            case WS_Language:
            case WS_BookTypes:
            case WS_PubCharges:
            case WS_GetPublWithGroupId:
            case WS_DonationCategories:
            case WS_DonationCategoryFundTypes:
            case WS_GetLoginContent:
            case WS_PhotographyTypes:
            case WS_PilgrimTypes:
            case Ws_GetVilakkuTypes:
            case WS_VilakkuAvail:
            case Ws_GetKrishnanattamTypes:
            case WS_KrishnanattamAvail:
                // Every constant in the group above is sent as GET. Several of them, such as
                // WS_GetAllStateDetails and WS_VilakkuAvail, have addresses only in the
                // two-argument getRequestedURL. Their path parameter therefore travels in the URL,
                // not in a body.
                return "GET";
            case Ws_GetPoojaTypes:
            case WS_GetIdProofTypes:
            case WS_RegisterUser:
            case WS_RegResendOtp:
            case WS_RegResendEmail:
            case WS_RegVerifyOtp:
            case WS_ForgotResendOtp:
            case WS_ForgotVerifyOtp:
            case WS_ResetPassword:
            case WS_ChangePassword:
            case WS_Login:
            case WS_UserContext:
            case WS_UserDetails:
            case WS_DarshaAvail:
            case WS_DarshanAvailSlots:
            case WS_DarshanAddToWishList:
            case WS_CartDetails:
            case WS_EditDarshanWishList:
            case WS_DeleteDarshanCart:
            case WS_ValidateItems:
            case WS_ClearCart:
            case WS_GetPanNumber:
            case WS_RecentTransDetails:
            case WS_CreateCartTransaction:
            case WS_SaveCartTransaction:
            case WS_GetTransactionHistory:
            case WS_GetDonationTransactions:
            case WS_GetMemberTransactions:
            case WS_GetBooksTransactions:
            case WS_CancelService:
            case WS_PoojaAvail:
            case WS_PoojaAvailSlots:
            case WS_RecentPooja:
            case WS_MembershipTypes:
            case WS_MagazineList:
            case WS_LifeMsList:
            case WS_PublicationsList:
            case Ws_AccommAvail:
            case Ws_MembershipReceipt:
            case Ws_DeactivateMS:
            case Ws_UpdateMSAddress:
            case WS_GetPoojaHistory:
            case WS_GetPrasadamHistory:
            case Ws_AccommAvailability:
            case WS_OccasionList:
            case WS_GetHundiTransactions:
            case WS_UpdateUser:
            case WS_UpdateVerifyOtp:
            case WS_GetMasterList:
            case WS_GetUserOfMasterList:
            case WS_AddToMasterList:
            case WS_DeleteMasterPIlgrim:
            case WS_EditMasterPilgrim:
            case WS_HundiPdfSummary:
            case WS_DarshanTypes:
            case WS_NewPassword:
            case WS_DarshanPDF:
            case WS_PoojaPDF:
            case WS_AhassuPDF:
            case WS_Feedback:
            case Ws_GetAhassuTypes:
            case WS_AhasuaAvail:
            case WS_AhasuPrasadam:
            case WS_PrasadamDates:
            case WS_PrasadamAvail:
            case WS_PrasadamPDF:
            case WS_GetAccomHistory:
            case WS_GetRSAToken:
            case Ws_ConfirmFreeDarshan:
            case WS_AccomPDF:
            case Ws_GetMarriageSlots:
            case WS_GetMarriageHistory:
            case WS_MarriagePDF:
            case WS_GetPublicationHistory:
            case WS_PublicationPDF:
            case WS_GetAccommCancelEligibility:
            case WS_GetAccommCancellation:
            case WS_DonationPDF:
            case WS_Donation_Block_Dates:
            case WS_SaveDeviceInfo:
            case Ws_GetAnnaprasamSlots:
            case WS_GetAnnaprasamHistory:
            case WS_AnnaprasamPDF:
            case WS_VilakkuAvailSlots:
            case WS_GetVilakkuHistory:
            case WS_VilakkuPDF:
            case WS_GetKrishnanattamkuHistory:
            case WS_KrishnanattamPDF:
            case WS_OccasionListGuest:
            case WS_AddAnonymousHundi:
            case WS_GetAnonymousUserDetails:
            case WS_GetAnonymousRSAToken:
            case WS_AnonymousAhasuaAvail:
            case WS_AnonymousAhasuPrasadam:
            case Ws_GetAnonymousAhassuTypes:
            case WS_AddAnonymousAhasu:
            case WS_GetAnonymousPoojaUserDetails:
            case WS_GetAnonymousAhassuRSAToken:
            case WS_VersionCheck:
                // Every constant in this group is sent as POST. That includes lookups that carry
                // path parameters, such as WS_DarshanPDF, and ones that carry a query string, such
                // as WS_GetAnonymousRSAToken. The verb is chosen per constant, not by how the
                // address is built.
                return "POST";
            // Reached by any ServiceMethods constant not listed above. The caller receives null
            // and must decide how to handle a missing verb.
            default:
                return null;
        }
    }

    public static String getRequestedURL(ServiceMethods serviceMethods) {
        switch (serviceMethods) {
            case Ws_AccommTypes:
                return HOST_URL1 + "eAccommodation/getAccomType";
            case Ws_GuesthouseList:
                return HOST_URL1 + "eAccommodation/getGuesthouseList";
            case Ws_ActivePgList:
                return HOST_URL1 + "tofcommon/getPaymentBanks";
            case WS_PrasadamTypes:
                return HOST_URL1 + "ePrasadam/getPrasadamType";
            case Ws_MarriageAvail:
                return HOST_URL1 + "eMarriage/marriageSummary";
            case Ws_AnnaprasamAvail:
                return HOST_URL1 + "eAnnaprasam/annaprasamSummary";
            case WS_PubCharges:
                return HOST_URL1 + "ePublications/getPublicationCharges";
            case WS_DonationCategories:
                return HOST_URL1 + "eDonation/getDonationCategories";
            case WS_GetLoginContent:
                return HOST_URL1 + "tofcommon/getLoginPageContent";
            case WS_PhotographyTypes:
                // This path ends with a trailing "/", unlike its neighbours, so the resulting
                // address also ends with a slash.
                return HOST_URL1 + "eAnnaprasam/getPhotographyTypes/";
            case WS_PilgrimTypes:
                return HOST_URL1 + "eAnnaprasam/getPilgrimTypes";
            case Ws_GetKrishnanattamTypes:
                return HOST_URL1 + "eKrishnattam/getkrishnattamTypes";
            case WS_GetIdProofTypes:
                return HOST_URL1 + "common/idprooftypes";
            case WS_RegisterUser:
                return HOST_URL1 + "temple/registration";
            case WS_RegResendOtp:
                return HOST_URL1 + "temple/resendOtp";
            case WS_RegResendEmail:
                return HOST_URL1 + "registration/resendEmail";
            case WS_RegVerifyOtp:
                return HOST_URL1 + "temple/verifyOtp";
            case WS_ForgotResendOtp:
                return HOST_URL1 + "temple/verifyOtp";
            case WS_ForgotVerifyOtp:
                return HOST_URL1 + "temple/verifyOtp";
            case WS_ResetPassword:
                return HOST_URL1 + "temple/forgotpassword";
            case WS_ChangePassword:
                return HOST_URL1 + "tofcommon/tofpasswordChange";
            case WS_Login:
                return HOST_URL1 + "tof/authenticateEntry";
            case WS_UserContext:
                return HOST_URL1 + "user/getUserContext";
            case WS_DarshanAddToWishList:
                return HOST_URL1 + "tofcart/addToWishlist";
            case WS_CartDetails:
                return HOST_URL1 + "tofcart/getCartDetails";
            case WS_EditDarshanWishList:
                return HOST_URL1 + "tofcart/editCartItem";
            case WS_DeleteDarshanCart:
                return HOST_URL1 + "tofcart/deleteCartItems";
            case WS_ValidateItems:
                return HOST_URL1 + "tofcart/validateItems";
            case WS_ClearCart:
                return HOST_URL1 + "tofcart/clearCart";
            case WS_GetPanNumber:
                return HOST_URL1 + "eDonation/getPANnumber";
            case WS_RecentTransDetails:
                return HOST_URL1 + "cart/getRecentTransactionDetails";
            case WS_CreateCartTransaction:
                return HOST_URL1 + "techprocessPayment/paymentRequestForMobile";
            case WS_SaveCartTransaction:
                return HOST_URL1 + "techprocessPayment/paymentResponseForMobile";
            case WS_GetTransactionHistory:
                return HOST_URL1 + "eDarshan/darshanTransactionHistory";
            case WS_GetDonationTransactions:
                return HOST_URL1 + "eDonation/donationTransactionHistory";
            case WS_GetMemberTransactions:
                return HOST_URL1 + "membership/membershipTransactions";
            case WS_GetBooksTransactions:
                return HOST_URL1 + "books/booksTransactions";
            case WS_CancelService:
                return HOST_URL1 + "eDarshan/darshanBookingCancellation";
            case WS_RecentPooja:
                return HOST_URL1 + "pooja/getRecentPoojaDetails";
            case WS_MembershipTypes:
                return HOST_URL1 + "membership/membershipTypes";
            // The trailing identifier is part of the literal path rather than passed in, which is
            // why this constant needs no argument.
            case WS_MagazineList:
                return HOST_URL1 + "membership/magazineList/100001";
            // The identifier at the end of the path is fixed in the literal, in the same way as
            // WS_MagazineList.
            case WS_LifeMsList:
                return HOST_URL1 + "membership/membershipSubTypes/100002";
            case Ws_AccommAvail:
                return HOST_URL1 + "eAccommodation/accommodationsummary";
            case Ws_DeactivateMS:
                return HOST_URL1 + "membership/deactivateMembership";
            case Ws_UpdateMSAddress:
                return HOST_URL1 + "membership/updateAddress";
            case WS_GetPoojaHistory:
                return HOST_URL1 + "ePooja/poojaTransactionHistory";
            case WS_GetPrasadamHistory:
                return HOST_URL1 + "ePrasadam/prasadamTransactionHistory";
            case Ws_AccommAvailability:
                return HOST_URL1 + "eAccommodation/availability";
            case WS_OccasionList:
                return HOST_URL1 + "eHundi/getOccasions";
            case WS_GetHundiTransactions:
                return HOST_URL1 + "eHundi/hundiTransactionHistory";
            case WS_UpdateUser:
                return HOST_URL1 + "temple/userProfileUpdate";
            case WS_UpdateVerifyOtp:
                return HOST_URL1 + "temple/verifyOtpForProfileUpdate";
            case WS_GetMasterList:
                return HOST_URL1 + "master/getMasterList";
            case WS_AddToMasterList:
                return HOST_URL1 + "master/addToMasterList";
            case WS_EditMasterPilgrim:
                return HOST_URL1 + "master/editInMasterList";
            case WS_HundiPdfSummary:
                return HOST_URL1 + "eHundi/hundiReceipt";
            case WS_NewPassword:
                return HOST_URL1 + "temple/tofchangePassword";
            case WS_Feedback:
                return HOST_URL1 + "tofcart/feedBack";
            case WS_GetAccomHistory:
                return HOST_URL1 + "eAccommodation/accomTransactionHistory";
            case WS_GetRSAToken:
                return HOST_URL_IP + "mob/v1/ccAvenuePayment/getRSATokenForMobile";
            case WS_GetMarriageHistory:
                return HOST_URL1 + "eMarriage/marriageTransactionHistory";
            case WS_GetPublicationHistory:
                return HOST_URL1 + "ePublications/PublicationsTransactionHistory";
            case WS_GetAccommCancelEligibility:
                return HOST_URL1 + "eAccommodation/getAccomForCancellation";
            case WS_GetAccommCancellation:
                return HOST_URL1 + "eAccommodation/accomCancellation";
            case WS_SaveDeviceInfo:
                return HOST_URL1 + "tofcommon/saveDeviceInfo";
            case WS_GetAnnaprasamHistory:
                return HOST_URL1 + "eAnnaprasam/annaprasamTransactionHistory";
            case WS_GetVilakkuHistory:
                return HOST_URL1 + "eVilakkuseva/VilakkuTransactionHistory";
            case WS_GetKrishnanattamkuHistory:
                return HOST_URL1 + "eKrishnattam/KrishnattamTransactionHistory";
            case WS_OccasionListGuest:
                return HOST_URL1 + "eAnonymousHundi/getAnonymousOccasions";
            case WS_AddAnonymousHundi:
                return HOST_URL1 + "eAnonymousHundi/addAnonymusHundi";
            case WS_GetAnonymousUserDetails:
                return HOST_URL1 + "eAnonymousHundi/getAnonymousUserDetails";
            case WS_AddAnonymousAhasu:
                return HOST_URL1 + "eAnonymousPooja/addAnonymusAhassu";
            case WS_GetAnonymousPoojaUserDetails:
                return HOST_URL1 + "eAnonymousPooja/getAnonPoojaUserDetails";
            case WS_VersionCheck:
                return HOST_URL2 + "VersionCheck/getVersion";
            // Constants without a fixed path end here, which includes all those handled only by
            // the two-argument overload. The result is null.
            default:
                return null;
        }
    }

    /**
     * Builds addresses that end in caller data by concatenating URLParam1 verbatim. No encoding or
     * validation is done, and a null argument becomes the text "null" in the URL. For example,
     * WS_GetAllStateDetails with "101" gives ".../api/v1/tofcommon/StatesList/101". A constant
     * matched here never reaches the one-argument switch. Every other constant is delegated there,
     * so this overload resolves anything the other does and ignores URLParam1 for fixed paths.
     */
    public static String getRequestedURL(ServiceMethods serviceMethods, String URLParam1) {
        switch (serviceMethods) {
            // URLParam1 is accepted but not used for this case. The same holds for
            // WS_GetAllStarDetails and Ws_GetVilakkuTypes below.
            case WS_GetAllCountryDetails:
                return HOST_URL1 + "tofcommon/getAllCountryDetails";
            case WS_GetAllStateDetails:
            // Both state constants resolve to the same address. They differ only in identity for
            // the caller.
            case WS_GetAllStateDetailsP:
                return HOST_URL1 + "tofcommon/StatesList/" + URLParam1;
            case WS_GetAllStarDetails:
                return HOST_URL1 + "tofcommon/getAllStars";
            case WS_GetAllCityDetails:
            // Both district constants share one address and take the same trailing parameter.
            case WS_GetAllCityDetailsP:
                return HOST_URL1 + "tofcommon/getDistrictDetails/" + URLParam1;
            case Ws_GetAccomSlots:
                return HOST_URL1 + "eAccommodation/getAccomSlots/" + URLParam1;
            case WS_CategoryTypes:
                return HOST_URL1 + "ePublications/getPublicationsTypes/" + URLParam1;
            case WS_Language:
                return HOST_URL1 + "ePublications/getLanguageTypes/" + URLParam1;
            case WS_BookTypes:
                return HOST_URL1 + "ePublications/getPublicationSubTypes/" + URLParam1;
            case WS_GetPublWithGroupId:
                return HOST_URL1 + "ePublications/getPublWithGroupId/" + URLParam1;
            case WS_DonationCategoryFundTypes:
                return HOST_URL1 + "eDonation/getDonationFundTypes/" + URLParam1;
            case Ws_GetVilakkuTypes:
                return HOST_URL1 + "eVilakkuseva/getVilakkusevaTypes";
            case WS_VilakkuAvail:
                return HOST_URL1 + "eVilakkuseva/vilakkusevaSummary/" + URLParam1;
            case WS_KrishnanattamAvail:
                return HOST_URL1 + "eKrishnattam/krishnattamSummary/" + URLParam1;
            // Ws_GetAhassuTypes below resolves to this same path. Changing one case's literal does
            // not change the other, since each returns its own string.
            case Ws_GetPoojaTypes:
                return HOST_URL1 + "ePooja/getSubPoojaType/" + URLParam1;
            case WS_UserDetails:
                return HOST_URL1 + "tofcommon/getUserDetail/" + URLParam1;
            case WS_DarshaAvail:
                return HOST_URL1 + "eDarshan/darshansummary/" + URLParam1;
            case WS_DarshanAvailSlots:
                return HOST_URL1 + "eDarshan/darshanAvailability/" + URLParam1;
            case WS_PoojaAvail:
                return HOST_URL1 + "ePooja/poojaSummary/" + URLParam1;
            case WS_PoojaAvailSlots:
                return HOST_URL1 + "ePooja/poojaAvailability/" + URLParam1;
            case WS_PublicationsList:
                return HOST_URL1 + "books/getPublicationsList/" + URLParam1;
            case Ws_MembershipReceipt:
                return HOST_URL1 + "membership/membershipReceipt/" + URLParam1;
            case WS_GetUserOfMasterList:
                return HOST_URL1 + "eseva/userOfMasterList/" + URLParam1;
            case WS_DeleteMasterPIlgrim:
                return HOST_URL1 + "master/deleteFromMasterList/" + URLParam1;
            case WS_DarshanTypes:
                return HOST_URL1 + "eDarshan/getDarshanTypes/" + URLParam1;
            case WS_DarshanPDF:
                return HOST_URL1 + "eDarshan/darshanPdfSummary/" + URLParam1;
            case WS_PoojaPDF:
                return HOST_URL1 + "ePooja/poojaPdfSummary/" + URLParam1;
            // Produces the same address as WS_PoojaPDF for a given parameter.
            case WS_AhassuPDF:
                return HOST_URL1 + "ePooja/poojaPdfSummary/" + URLParam1;
            case Ws_GetAhassuTypes:
                return HOST_URL1 + "ePooja/getSubPoojaType/" + URLParam1;
            case WS_AhasuaAvail:
                // Produces the same address as WS_PoojaAvail for a given parameter, because each
                // case returns its own copy of the literal.
                return HOST_URL1 + "ePooja/poojaSummary/" + URLParam1;
            case WS_AhasuPrasadam:
                return HOST_URL1 + "ePooja/getPrasadamTypes/" + URLParam1;
            case WS_PrasadamDates:
                return HOST_URL1 + "ePrasadam/prasadamSummary/" + URLParam1;
            case WS_PrasadamAvail:
                return HOST_URL1 + "ePrasadam/prasadamAvailability/" + URLParam1;
            case WS_PrasadamPDF:
                return HOST_URL1 + "ePrasadam/prasadamPdfSummary/" + URLParam1;
            case Ws_ConfirmFreeDarshan:
                return HOST_URL1 + "tofcart/cartTransaction/" + URLParam1;
            case WS_AccomPDF:
                return HOST_URL1 + "eAccommodation/accomPdfSummary/" + URLParam1;
            case Ws_GetMarriageSlots:
                return HOST_URL1 + "eMarriage/marriageAvailability/" + URLParam1;
            case WS_MarriagePDF:
                return HOST_URL1 + "eMarriage/marriagePdfSummary/" + URLParam1;
            case WS_PublicationPDF:
                return HOST_URL1 + "ePublications/publicationPdfSummary/" + URLParam1;
            case WS_DonationPDF:
                return HOST_URL1 + "eDonation/DonationPdfSummary/" + URLParam1;
            case WS_Donation_Block_Dates:
                return HOST_URL1 + "eDonation/donationSummary/" + URLParam1;
            case Ws_GetAnnaprasamSlots:
                return HOST_URL1 + "eAnnaprasam/annaprasamAvailability/" + URLParam1;
            case WS_AnnaprasamPDF:
                return HOST_URL1 + "eAnnaprasam/annaprasamPdfSummary/" + URLParam1;
            case WS_VilakkuAvailSlots:
                return HOST_URL1 + "eVilakkuseva/vilakkusevaAvailability/" + URLParam1;
            case WS_VilakkuPDF:
                return HOST_URL1 + "eVilakkuseva/vilakkuPdfSummary/" + URLParam1;
            case WS_KrishnanattamPDF:
                return HOST_URL1 + "eKrishnattam/krishnattampdfSummary/" + URLParam1;
            // Here the separator is "?", so URLParam1 must already be a formatted query string
            // such as "a=1&b=2". It is appended unencoded, giving
            // ".../getRSATokenHundiForMobile?a=1&b=2". An empty parameter leaves a bare trailing
            // "?".
            case WS_GetAnonymousRSAToken:
                return HOST_URL1 + "eAnonymousHundi/getRSATokenHundiForMobile?" + URLParam1;
            case WS_AnonymousAhasuaAvail:
                // The anonymous pooja endpoints use a separate path family and take the same
                // trailing parameter as their signed-in counterparts.
                return HOST_URL1 + "eAnonymousPooja/anonPoojaSummary/" + URLParam1;
            case WS_AnonymousAhasuPrasadam:
                return HOST_URL1 + "eAnonymousPooja/getAnonPoojaPrasadamTypes/" + URLParam1;
            case Ws_GetAnonymousAhassuTypes:
                return HOST_URL1 + "eAnonymousPooja/getSubPoojaType/" + URLParam1;
            // Like WS_GetAnonymousRSAToken, this expects a ready-made query string after "?", not
            // a path segment.
            case WS_GetAnonymousAhassuRSAToken:
                return HOST_URL1 + "eAnonymousPooja/getAnonRSATokenForMobile?" + URLParam1;
            // Anything not matched above is resolved by the one-argument overload. The result is
            // null only when neither switch lists the constant.
            default:
                return getRequestedURL(serviceMethods);
        }
    }
}
