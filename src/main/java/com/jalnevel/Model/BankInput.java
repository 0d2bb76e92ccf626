/*
 * Holds the fields of one payment-gateway request and its reply: gateway id, amount, merchant code
 * and public key, cart id, raw request and response text, status, response flag, reference, mode,
 * gateway type and scheme code. Most fields have a getter and setter pair. bankCode and
 * cardHolderName have only getters, and netBanking has only an is-getter, so an instance filled
 * through these methods reads null, null and false for them. All values except netBanking are kept
 * as plain text, with no parsing or checks.
 */
package com.jalnevel.Model;

public class BankInput {
    private String pgId;
    /**
     * The amount is stored as a String exactly as given, so "100", "100.00" and "" are all
     * accepted. Any numeric parsing or rounding has to happen in the caller.
     */
    private String amount;
    private String merchantCode;
    private String merchantPublicKey;
    private String cartId;
    /**
     * pgReq and pgRes are two independent text fields. Setting the response does not clear or
     * change the stored request, so both can be held at the same time.
     */
    private String pgReq;
    private String inputUpdatedTime;
    private String pgRes;
    private String pgStatus;
    /**
     * responseFlag and pgStatus are separate strings. Nothing here derives one from the other, so
     * a caller that updates one must set the other itself.
     */
    private String responseFlag;
    private String pgReference;
    private String mode;
    private String pgType;
    private String bankCode;
    private String cardHolderName;
    /**
     * As a primitive boolean, this field starts as false and no setter in the class can change it.
     * isNetBanking therefore returns false on any object built only through these methods.
     */
    private boolean netBanking;
    private String schemeCode;

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public String getMerchantPublicKey() {
        return merchantPublicKey;
    }

    public void setMerchantPublicKey(String merchantPublicKey) {
        this.merchantPublicKey = merchantPublicKey;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getPgReq() {
        return pgReq;
    }

    public void setPgReq(String pgReq) {
        this.pgReq = pgReq;
    }

    public String getInputUpdatedTime() {
        return inputUpdatedTime;
    }

    public void setInputUpdatedTime(String inputUpdatedTime) {
        this.inputUpdatedTime = inputUpdatedTime;
    }

    public String getPgRes() {
        return pgRes;
    }

    public void setPgRes(String pgRes) {
        this.pgRes = pgRes;
    }

    public String getPgStatus() {
        return pgStatus;
    }

    public void setPgStatus(String pgStatus) {
        this.pgStatus = pgStatus;
    }

    public String getResponseFlag() {
        return responseFlag;
    }

    public void setResponseFlag(String responseFlag) {
        this.responseFlag = responseFlag;
    }

    public String getPgReference() {
        return pgReference;
    }

    public void setPgReference(String pgReference) {
        this.pgReference = pgReference;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getPgType() {
        return pgType;
    }

    public void setPgType(String pgType) {
        this.pgType = pgType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public boolean isNetBanking() {
        return netBanking;
    }

    public String getSchemeCode() {
        return schemeCode;
    }

    public void setSchemeCode(String schemeCode) {
        this.schemeCode = schemeCode;
    }
}
