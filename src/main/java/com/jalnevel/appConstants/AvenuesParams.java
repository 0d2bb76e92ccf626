/*
 * Parameter names for payment-gateway requests, kept as constants so every request builder spells
 * each key the same way; the values are the literal keys sent, not the data.
 */
package com.jalnevel.appConstants;

public class AvenuesParams {
    public static final String ACCESS_CODE = "access_code";
    public static final String MERCHANT_ID = "merchant_id";
    public static final String ORDER_ID = "order_id";
    public static final String CURRENCY = "currency";
    public static final String AMOUNT = "amount";

    public static final String REDIRECT_URL = "redirect_url";
    public static final String CANCEL_URL = "cancel_url";
    public static final String RSA_KEY = "rsa_key";
    public static final String ENC_VAL = "enc_val";
    public static final String COMMAND = "command";
}
