package com.jalnevel.utilities;

/**
 * Helpers for the card payment page's request (PaymentWebActivity and the screens that open it).
 */
public class ServiceUtility {

    // the value itself, or "" for null
    public static Object chkNull(Object pData) {
        return pData == null ? "" : pData;
    }

    // "key=value&" for the encrypted parameter string, or "" when the value is null
    public static String addToPostParams(String paramKey, String paramValue) {
        if (paramValue != null) {
            return paramKey + "=" + paramValue + "&";
        }
        return "";
    }
}
