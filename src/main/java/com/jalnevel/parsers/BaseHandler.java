/*
 * Maps each web-service call to the object that turns its response into model data, and gives
 * those objects shared text and number conversions. A caller asks getParser for the handler that
 * matches the service it just called, passes the response stream to parse, then reads the result
 * from getData. The subclasses here read the whole stream into a string with is2str, parse it as
 * JSON and keep the outcome in a field that getData returns. Because getParser builds a new
 * handler on every call, no parsed state carries over from one request to the next. The sb2
 * helpers convert a StringBuffer to a value and fall back to a default instead of throwing.
 */
package com.jalnevel.parsers;

import com.jalnevel.utilities.LogUtils;
import com.jalnevel.utilities.StringUtils;
import com.jalnevel.webaccess.ServiceMethods;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.xml.sax.helpers.DefaultHandler;

/**
 * Extends the SAX DefaultHandler, yet the subclasses shown parse JSON text themselves inside
 * parse, so SAX callbacks are not what fills their results.
 */
public abstract class BaseHandler extends DefaultHandler {

    /**
     * Returns a new handler for the given service, or null for any service not listed, so callers
     * must null-check before calling parse. Services whose responses share a shape share a handler
     * type: for example, the ten availability calls from WS_AnonymousAhasuaAvail to
     * WS_PrasadamDates all get DarshanAvailhandler, which reads date lists and limits from one
     * JSON object.
     */
    public static BaseHandler getParser(final ServiceMethods sm) {
        switch (sm) {

            case WS_GetIdProofTypes:
                return new IdProofsTypeshandler();


            case WS_GetAllCountryDetails:
                return new AllCountryDetailshandler();


            case WS_GetAllStateDetails:
            case WS_GetAllStateDetailsP:
                return new AllStateDetailshandler();


            case WS_GetAllCityDetails:
            case WS_GetAllCityDetailsP:
                return new AllCityDetailshandler();


            case WS_GetAllStarDetails:
                return new AllStarDetailshandler();

            // RegisterUserhandler is reused by many cases below, including OTP resends, user
            // updates, cart transactions, master-list edits, RSA tokens and the version check, so
            // a change to what it reads affects all of them.
            case WS_RegisterUser:
                return new RegisterUserhandler();

            // VerifyOtphandler also serves the forgotten-password OTP check and WS_ResetPassword.
            case WS_RegVerifyOtp:
                return new VerifyOtphandler();

            case WS_RegResendOtp:
                return new RegisterUserhandler();

            case WS_Login:
                return new Loginhandler();

            case WS_UserContext:
                return new UserContexthandler();

            case WS_UserDetails:
                return new UserDetailshandler();

            case  WS_AnonymousAhasuaAvail:
            case Ws_MarriageAvail:
            case WS_AhasuaAvail:
            case Ws_AccommAvail:
            case WS_DarshaAvail:
            case WS_PoojaAvail:
            case WS_Donation_Block_Dates:
            case WS_VilakkuAvail:
            case Ws_AnnaprasamAvail:
            case WS_PrasadamDates:
                return new DarshanAvailhandler();

            case WS_DarshanAvailSlots:
                return new DarshanAvailSlothandler();

            case WS_DarshanAddToWishList:
            case WS_EditDarshanWishList:
                return new DarshanAddToWishListhandler();

            case WS_CartDetails:
                return new CartDetailshandler();

            case WS_ValidateItems:
                return new ValidateItemshandler();

            case WS_DonationCategories:
                return new DonationCategoryhandler();

            case WS_DonationCategoryFundTypes:
                return new DonationFundTypehandler();

            case WS_GetPanNumber:
                return new GetPanNumberhandler();

            case WS_RecentTransDetails:
                return new GetRecentTransDetailshandler();

            case WS_CancelService:
                return new CancelServicehandler();

            case WS_GetTransactionHistory:
                return new TransHistoryhandler();

            case WS_GetDonationTransactions:
                return new DonationTranshandler();

            case WS_GetMemberTransactions:
                return new MembershipTranshandler();

            case WS_GetBooksTransactions:
                return new BooksTranshandler();

            case Ws_GetPoojaTypes:
                return new PoojaTypeshandler();

            case WS_PoojaAvailSlots:
                return new PoojaSlotshandler();

            case WS_MembershipTypes:
                return new MembershipTypeshandler();

            case WS_MagazineList:
                return new MagazineListhandler();

            case WS_LifeMsList:
                return new LifeMsListhandler();

            case WS_PublicationsList:
                return new PublicationListhandler();

            case Ws_AccommTypes:
                return new AccommTypeshandler();

            case Ws_GuesthouseList:
                return new GuesthouseListhandler();

            case Ws_MembershipReceipt:
                return new MembershipReceipthandler();

            case Ws_AccommAvailability:
                return new AccommAvailabilityhandler();

            case WS_UpdateUser:
                return new RegisterUserhandler();

            case WS_UpdateVerifyOtp:
                return new RegisterUserhandler();

            case Ws_ActivePgList:
                return new ActivePgListhandler();

            case WS_OccasionList:
            case WS_OccasionListGuest:
                return new OccasionListhandler();

            case WS_GetHundiTransactions:
                return new HundiTranshandler();

            case WS_ForgotVerifyOtp:
                return new VerifyOtphandler();

            case WS_ForgotResendOtp:
                return new RegisterUserhandler();

            case WS_ChangePassword:
                return new RegisterUserhandler();

            case WS_DeleteDarshanCart:
            case WS_ClearCart:
                return new RegisterUserhandler();

            case WS_CreateCartTransaction:
            case WS_SaveCartTransaction:
                return new RegisterUserhandler();

            case WS_RegResendEmail:
                return new RegisterUserhandler();

            case WS_RecentPooja:
                return new RegisterUserhandler();

            case Ws_UpdateMSAddress:
                return new RegisterUserhandler();

            case Ws_DeactivateMS:
                return new RegisterUserhandler();

            case WS_GetMasterList:
                return new DisplayMasterListhandler();

            case WS_GetUserOfMasterList:
                return new UserOfMasterListhandler();

            case WS_DeleteMasterPIlgrim:
                return new RegisterUserhandler();

            case WS_EditMasterPilgrim:
                return new RegisterUserhandler();

            case WS_AddToMasterList:
                return new RegisterUserhandler();

            case WS_DarshanPDF:
                return new DarshanPDFhandler();

            case WS_HundiPdfSummary:
                return new HundiPDFhandler();

            case WS_DarshanTypes:
                return new DarshanTypeshandler();

            case WS_GetPoojaHistory:
                return new PoojaTranshandler();

            case WS_PoojaPDF:
                return new PoojaPDFhandler();

            case WS_AhassuPDF:
                return new AhassuPDFhandler();

            // Both ahassu type lists are read with the pooja-type handler, so their responses go
            // through the same parsing code.
            case Ws_GetAnonymousAhassuTypes:
            case Ws_GetAhassuTypes:
                return new PoojaTypeshandler();

            case WS_AnonymousAhasuPrasadam:
            case WS_AhasuPrasadam:
                return new AhassuPrasadmhandler();

            case WS_GetPrasadamHistory:
                return new PrasadamTranshandler();

            case WS_PrasadamTypes:
                return new PrasadmGdhandler();

            case WS_PrasadamAvail:
                return new PrasadamAvailabilityandler();

            case WS_PrasadamPDF:
                return new PrasadamPDFhandler();

            case WS_GetAccomHistory:
                return new AccomTranshandler();

            case Ws_GetAccomSlots:
                return new AccommSlotshandler();

            case WS_AccomPDF:
                return new AccomPDFhandler();

            case WS_ResetPassword:
                return new VerifyOtphandler();

            case WS_NewPassword:
                return new RegisterUserhandler();

            case Ws_GetMarriageSlots:
                return new MarriageAvailSlothandler();

            case WS_GetMarriageHistory:
                return new MarriageTranshandler();

            case WS_MarriagePDF:
                return new MarriagePDFhandler();

            case WS_CategoryTypes:
                return new PubCategoryhandler();

            case WS_Language:
                return new PubLanguagehandler();

            case WS_BookTypes:
            case WS_GetPublWithGroupId:
                return new PublicationItemhandler();

            case WS_PubCharges:
                return new PubDeliveryChargeshandler();

            case WS_GetPublicationHistory:
                return new PublicationTranshandler();

            case WS_PublicationPDF:
                return new PublicationPDFhandler();

            case WS_GetAnonymousPoojaUserDetails:
                return new AnonymousPoojaUserDetailshandler();

            case WS_GetAnonymousUserDetails:
                return new AnonymousUserDetailshandler();

            case WS_Feedback:
                return new RegisterUserhandler();

            case WS_GetAccommCancelEligibility:
            case WS_GetAccommCancellation:
                return new AccommCancelServicehandler();

            case WS_DonationPDF:
                return new DonationPDFhandler();

            case WS_GetLoginContent:
                return new LoginContenthandler();

            case Ws_GetAnnaprasamSlots:
                return new AnnaprasamAvailSlothandler();

            case WS_PhotographyTypes:
                return new AnnaprasamPhotohandler();

            case WS_PilgrimTypes:
                return new PilgrimDetailshandler();

            case WS_GetAnnaprasamHistory:
                return new AnnaprasamTranshandler();

            case WS_AnnaprasamPDF:
                return new AnnaprasamPDFhandler();

            case Ws_GetVilakkuTypes:
                return new VilakkuTypeshandler();

            case WS_VilakkuAvailSlots:
                return new VilakkuSlotshandler();

            case WS_GetVilakkuHistory:
                return new VilakkuTranshandler();

            case WS_VilakkuPDF:
                return new VilakkuPDFhandler();

            case Ws_GetKrishnanattamTypes:
                return new KrishnanattamTypeshandler();

            case WS_KrishnanattamAvail:
                return new KrishnanattamAvailhandler();

            case WS_GetKrishnanattamkuHistory:
                return new KrishnanattamTranshandler();

            case WS_KrishnanattamPDF:
                return new KrishnanattamPDFhandler();

            case WS_GetRSAToken:
                return new RegisterUserhandler();

            case Ws_ConfirmFreeDarshan:
                return new RegisterUserhandler();

            case WS_SaveDeviceInfo:
                return new RegisterUserhandler();

            case WS_AddAnonymousHundi:
            case WS_AddAnonymousAhasu:
                return new RegisterUserhandler();

            case WS_GetAnonymousRSAToken:
            case WS_GetAnonymousAhassuRSAToken:
                return new RegisterUserhandler();

            case WS_VersionCheck:
                return new RegisterUserhandler();

            // Unlisted services land here and get null, so adding a ServiceMethods value without a
            // case leaves it with no handler.
            default:
                return null;
        }
    }

    /**
     * Must run before getData: the subclasses shown fill their result field here, and getData
     * returns null until then.
     */
    public abstract void parse(InputStream in);

    /**
     * Returns the parsed model, a list or a single object depending on the subclass, or null when
     * parsing failed or found nothing; callers cast it to the type their service expects.
     */
    public abstract Object getData();

    /**
     * Null gives the empty string; otherwise the buffer's text is returned unchanged. The catch
     * path, which returns null, is reached only if toString itself throws.
     */
    public String sb2String(StringBuffer sb) {
        if (sb == null) return "";
        try {
            return sb.toString();
        } catch (Exception ex) {
            LogUtils.error(getClass().getName(), "sb2String exception:" + ex.getMessage());
        }
        return null;
    }

    /**
     * Null gives 0, and any exception raised while converting is logged and also gives 0, so 0
     * covers both a real zero and unusable text.
     */
    public int sb2Int(StringBuffer sb) {
        if (sb == null) return 0;
        try {
            return StringUtils.getInt(sb.toString());
        } catch (Exception ex) {
            LogUtils.error(getClass().getName(), "sb2Int exception:" + ex.getMessage());
        }
        return 0;
    }

    /**
     * Long.parseLong accepts only an optional sign and digits: "42" gives 42, while "42.0", " 42"
     * or an empty buffer throw NumberFormatException, which is logged and turned into 0.
     */
    public long sb2Long(StringBuffer sb) {
        if (sb == null) return 0;
        try {
            return Long.parseLong(sb.toString());
        } catch (Exception ex) {
            LogUtils.error(getClass().getName(), "sb2Long exception:" + ex.getMessage());
        }
        return 0;
    }

    /**
     * Float.parseFloat ignores surrounding whitespace and accepts decimals and exponents, so " 2.5
     * " gives 2.5f and "1e3" gives 1000.0f; null or text it rejects gives 0.0f.
     */
    public float sb2Float(StringBuffer sb) {
        if (sb == null) return 0.0f;
        try {
            return Float.parseFloat(sb.toString());
        } catch (Exception ex) {
            LogUtils.error(getClass().getName(), "sb2Float exception:" + ex.getMessage());
        }
        return 0.0f;
    }

    /**
     * Works like sb2Float at double precision: null, or text Double.parseDouble rejects such as
     * "abc", yields 0.0, the latter after logging.
     */
    public double sb2Double(StringBuffer sb) {
        if (sb == null) return 0.0;
        try {
            return Double.parseDouble(sb.toString());
        } catch (Exception ex) {
            LogUtils.error(getClass().getName(), "sb2Long exception:" + ex.getMessage());
        }
        return 0.0;
    }

    /**
     * Only the text true in any letter case yields true, e.g. "TRUE" or "True"; "1", "yes", "
     * true" with a leading space, an empty buffer and null all yield false.
     */
    public boolean sb2Boolean(StringBuffer sb) {
        if (sb == null) return false;
        boolean value = false;
        if (sb.length() > 0) {
            try {
                value = sb.toString().equalsIgnoreCase("true");
            } catch (Exception ex) {
                LogUtils.error(getClass().getName(), "sb2Boolean exception:" + ex.getMessage());
            }
        }
        return value;
    }

    /**
     * Reads the whole stream line by line into one string and logs it under the tag response
     * before returning it. readLine drops line terminators and the lines are joined with nothing
     * between them, so "{\n\"a\":1\n}" becomes "{\"a\":1}"; JSON is unaffected, but words split
     * across lines in other text would merge. The reader decodes with the platform default
     * charset.
     */
    public String is2str(InputStream is) {
        String s = "";
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(
                    is));
            StringBuffer accum = new StringBuffer();
            String line;
            while ((line = br.readLine()) != null)
                accum.append(line);
            // s is assigned only after the loop finishes, so if reading fails partway the empty
            // string is logged and returned rather than a partial body.
            s = accum.toString();
        } catch (Exception e) {
        }
        LogUtils.info("response", s);
        return s;

    }
}
