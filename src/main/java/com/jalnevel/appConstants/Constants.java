/*
 * Application-wide constants: payment return endpoints, merchant settings, type ids for services,
 * darshan, hundi, accommodation, membership and publications, HTTP and query-string tokens, and
 * shared key names. Most entries are final strings that are compared or sent as they are, so the
 * ids are text, not numbers. A few fields are static but not final: the four PG codes,
 * isSessionExpired and requestCode. They act as global state that any class can read or reassign,
 * so a change made on one screen is seen everywhere.
 */
package com.jalnevel.appConstants;

public class Constants {
    public static final String RedirectUrl = "https://temple-portal.example/mob/v1/ccAvenuePayment/getPaymentResponseForMobile";
    public static final String RedirectUrlAnonymousHundi = "https://temple-portal.example/mob/v1/eAnonymousHundi/getHundiPaymentResponseForMobile";
    public static final String RedirectUrlAnonymousAhassu = "https://temple-portal.example/api/v1/eAnonymousPooja/getAnonPaymentResponseForMobile";

    public static final String AccessCode = "YOUR_ACCESS_CODE";

    public static final String MerchantId = "YOUR_MERCHANT_ID";


    public static final String MerchantPublicKey = "YOUR_MERCHANT_PUBLIC_KEY";

    public static final String MerchantIdDLB = "YOUR_MERCHANT_ID_DLB";


    public static final String pgType = "CART";
    public static final String refName = "CART";
    /**
     * channelTypeId and several service, darshan and membership type ids hold the same text
     * 100001, so they are told apart by which field a caller uses, not by value.
     */
    public static final String channelTypeId = "100001";
    public static final String currency = "INR";
    public static final String osType = "1";
    public static final String osTypeAndroid = "Android";

    public static final String hundiTypeId = "1";
    public static final String hundiTypeIdGuest = "2";
    public static final String serviceTypeId_Darshan = "100001";
    public static final String serviceTypeId_Aarti = "100002";
    public static final String serviceTypeId_Pooja = "10002";
    public static final String serviceTypeId_Prasadam = "100006";
    public static final String serviceTypeId_Hundi = "100003";
    public static final String serviceTypeId_HundiGuest = "100012";
    public static final String serviceTypeId_Accomm = "100005";
    public static final String serviceTypeId_Membership = "100004";

    public static final String serviceTypeId_Udaystamana = "10001";

    public static final String serviceTypeId_AhassuGuest = "100013";
    public static final String serviceTypeId_Ahassu = "10003";
    public static final String serviceTypeId_Donation = "100004";


    public static final String serviceTypeId_Marriage = "100007";

    public static final String serviceTypeId_Publications = "100008";
    public static final String serviceTypeId_Krishnanattam = "100010";
    public static final String serviceTypeId_Vilakku = "100011";




    public static final String darshanTypeId_SreekovilGheeLamp = "100001";
    public static final String darshanTypeId_FreeDarshan = "100002";
    public static final String darshanTypeId_SpecialDarshan = "100003";
    public static final String fundTypeId_Donation = "10012";
    public static final String currencyId = "4";
    public static final String poojaSubTypeId = "100009";

    public static final String responseFlag = "B2B";

    public static final String SchemeCode = "FIRST";
    public static final String pgIdBOB = "1";
    public static final String pgIdDLB = "2";

    public static final String id_Annaprasam = "120000";

    public static final String RoomAccommTypeId = "1";
    public static final String DormitoryAccommTypeId = "2";

    public static final String SaileelaMsTypeId = "100001";
    public static final String LifeMsTypeId = "100002";
    public static final String AbhishekPoojaTypeId = "1000001";
    public static final String SatyanarayanaPoojaTypeId = "1000002";

    /**
     * Distinct values from 111 to 114, so a caller can tell request, cancel, success and failure
     * apart. They are not final, so reassigning any of them changes it for every reader.
     */
    public static int PGRequestCode = 111;
    public static int PGCanceledCode = 112;
    public static int PGSuccessCode = 113;
    public static int PGFailledCode = 114;
    public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
    public static final String PrivacyPolicy = "PrivacyPolicy";

    /**
     * Mutable global flag that is false at class load; every reader shares it, and nothing in this
     * class resets it.
     */
    public static boolean isSessionExpired = false;

    public static final String GET = "GET";
    public static final String POST = "POST";

    public static final String SESSION_KEY = "tof-auth-token";

    /**
     * The value is the opening of an HTML doctype rather than message text.
     */
    public static final String sessionExpired = "<!DOCTYPE html>";

    /**
     * Separators for query text in the application/x-www-form-urlencoded form, for example
     * key1=v1&key2=v2.
     */
    public static final String PARAMETER_SEP = "&";
    public static final String PARAMETER_EQUALS = "=";
    public static final String HOSTNAME = "temple-portal.example";

    /**
     * Shared key names; the code that writes a value and the code that reads it must use the same
     * constant for the keys to match.
     */
    public static final String KEY_DATA = "data";
    public static final String KEY_DATE = "date";
    public static final String KEY_TITLE = "title";
    public static final String KEY_link = "link";
    public static final String KEY_GUEST = "guest";
    public static final String KEY_ID = "id";

    /**
     * Static but not final, so it starts at 1 and any class may change it for all others.
     */
    public static int requestCode = 1;

    /**
     * Category ids are strings: books 1, panchangam 2, magazine 3 and SBV 4, so the declaration
     * order is not the numeric order.
     */
    public static final String Publications_BooksCategory = "1";
    public static final String Publications_MagazineCategory = "3";
    public static final String Publications_PanchangamCategory = "2";
    public static final String Publications_SBV = "4";

    public static final int PERMISSION_REQUEST_CODE = 1;

    public static final String BROD_PROFILE_UPDATE = "profile_update";



}
