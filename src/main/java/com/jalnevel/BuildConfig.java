package com.jalnevel;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalnevel";
  public static final String BUILD_TYPE = "release";
  public static final String ACCESS_CODE = "YOUR_ACCESS_CODE";
  public static final String HOST_URL = "https://mobile.temple-portal.example/";
  public static final String HOST_URL_WEB = "https://temple-portal.example/";
  public static final boolean AMOUNT_TURN_ON = Boolean.parseBoolean("true");
  public static final String PushTopic = "GuruvayurPROD";
  public static final String REDIRECT_URL = "https://temple-portal.example/mob/v1/ccAvenuePayment/getPaymentResponseForMobile";
  public static final String REDIRECT_URL_ANONYMOUS_AHASSU = "https://temple-portal.example/api/v1/eAnonymousPooja/getAnonPaymentResponseForMobile";
  public static final String REDIRECT_URL_ANONYMOUS_HUNDI = "https://temple-portal.example/mob/v1/eAnonymousHundi/getHundiPaymentResponseForMobile";
  public static final String SCHEME_CODE = "FIRST";
  public static final String TRANS_URL = "https://secure.ccavenue.com/transaction/initTrans";
  public static final String MERCHANT_ID_DLB = "YOUR_MERCHANT_ID_DLB";
  public static final String MERCHANT_PUBLIC_KEY = "YOUR_MERCHANT_PUBLIC_KEY";
  public static final String MERCHANT_ID = "YOUR_MERCHANT_ID";
  public static final boolean isLogEnabled = false;
  public static final int VERSION_CODE = 29;
  public static final String VERSION_NAME = "3.8";
}
