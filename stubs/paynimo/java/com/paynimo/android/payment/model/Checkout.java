/*
 * Stand-in for the payment SDK's Checkout, which can't be had here: the request the app fills in
 * and the response it reads back from the payment screen's intent. The stand-in payment screen
 * answers unpaid, leaving the response empty; only its test switch fills the response in.
 * Not part of the app.
 */
package com.paynimo.android.payment.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Checkout implements Serializable {

    private final MerchantRequestPayload merchantRequestPayload = new MerchantRequestPayload();
    private final MerchantResponsePayload merchantResponsePayload = new MerchantResponsePayload();

    private String consumerIdentifier;
    private String consumerEmailID;
    private String consumerMobileNumber;
    private String consumerAccountNo;

    /** Each cart item as the eight values the app passes to addCartItem, in that order. */
    private final List<String[]> cartItems = new ArrayList<>();

    public MerchantRequestPayload getMerchantRequestPayload() {
        return merchantRequestPayload;
    }

    public MerchantResponsePayload getMerchantResponsePayload() {
        return merchantResponsePayload;
    }

    public void setMerchantIdentifier(String merchantIdentifier) {
        merchantRequestPayload.merchantIdentifier = merchantIdentifier;
    }

    public void setTransactionIdentifier(String identifier) {
        merchantRequestPayload.transaction.identifier = identifier;
    }

    public void setTransactionReference(String reference) {
        merchantRequestPayload.transaction.reference = reference;
    }

    public void setTransactionType(String type) {
        merchantRequestPayload.transaction.type = type;
    }

    public void setTransactionSubType(String subType) {
        merchantRequestPayload.transaction.subType = subType;
    }

    public void setTransactionCurrency(String currency) {
        merchantRequestPayload.transaction.currency = currency;
    }

    public void setTransactionAmount(String amount) {
        merchantRequestPayload.transaction.amount = amount;
    }

    public void setTransactionDateTime(String dateTime) {
        merchantRequestPayload.transaction.dateTime = dateTime;
    }

    public void setConsumerIdentifier(String consumerIdentifier) {
        this.consumerIdentifier = consumerIdentifier;
    }

    public void setConsumerEmailID(String consumerEmailID) {
        this.consumerEmailID = consumerEmailID;
    }

    public void setConsumerMobileNumber(String consumerMobileNumber) {
        this.consumerMobileNumber = consumerMobileNumber;
    }

    public void setConsumerAccountNo(String consumerAccountNo) {
        this.consumerAccountNo = consumerAccountNo;
    }

    /** The app passes an item identifier, the amount, then "0.0", "0.0" and four empty values. */
    public void addCartItem(String identifier, String amount, String value3, String value4,
                            String value5, String value6, String value7, String value8) {
        cartItems.add(new String[]{identifier, amount, value3, value4, value5, value6, value7, value8});
    }

    /** What the app asked for. */
    public static class MerchantRequestPayload implements Serializable {

        private String merchantIdentifier;
        private final Transaction transaction = new Transaction();

        public String getMerchantIdentifier() {
            return merchantIdentifier;
        }

        public Transaction getTransaction() {
            return transaction;
        }
    }

    public static class Transaction implements Serializable {

        private String identifier;
        private String reference;
        private String type;
        private String subType;
        private String currency;
        private String amount;
        private String dateTime;

        public String getIdentifier() {
            return identifier;
        }

        public String getType() {
            return type;
        }

        public String getSubType() {
            return subType;
        }

        public String getAmount() {
            return amount;
        }

        public String getDateTime() {
            return dateTime;
        }
    }

    /** What the payment screen answered. */
    public static class MerchantResponsePayload implements Serializable {

        private String merchantCode;
        private String merchantTransactionIdentifier;
        private String merchantTransactionRequestType;
        private final PaymentMethod paymentMethod = new PaymentMethod();

        public String getMerchantCode() {
            return merchantCode;
        }

        public void setMerchantCode(String merchantCode) {
            this.merchantCode = merchantCode;
        }

        public String getMerchantTransactionIdentifier() {
            return merchantTransactionIdentifier;
        }

        public void setMerchantTransactionIdentifier(String merchantTransactionIdentifier) {
            this.merchantTransactionIdentifier = merchantTransactionIdentifier;
        }

        public String getMerchantTransactionRequestType() {
            return merchantTransactionRequestType;
        }

        public void setMerchantTransactionRequestType(String merchantTransactionRequestType) {
            this.merchantTransactionRequestType = merchantTransactionRequestType;
        }

        public PaymentMethod getPaymentMethod() {
            return paymentMethod;
        }
    }

    public static class PaymentMethod implements Serializable {

        private String instrumentToken;
        private String bankSelectionCode;
        private final PaymentTransaction paymentTransaction = new PaymentTransaction();

        public String getInstrumentToken() {
            return instrumentToken;
        }

        public String getBankSelectionCode() {
            return bankSelectionCode;
        }

        public PaymentTransaction getPaymentTransaction() {
            return paymentTransaction;
        }
    }

    public static class PaymentTransaction implements Serializable {

        private String statusCode;
        private String statusMessage;
        private String errorMessage;
        private String amount;
        private String dateTime;
        private String identifier;
        private String refundIdentifier;
        private final Instruction instruction = new Instruction();

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusMessage() {
            return statusMessage;
        }

        public void setStatusMessage(String statusMessage) {
            this.statusMessage = statusMessage;
        }

        public String getErrorMessage() {
            return errorMessage;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public String getIdentifier() {
            return identifier;
        }

        public void setIdentifier(String identifier) {
            this.identifier = identifier;
        }

        public String getRefundIdentifier() {
            return refundIdentifier;
        }

        public Instruction getInstruction() {
            return instruction;
        }
    }

    public static class Instruction implements Serializable {

        private String id;
        private String statusCode;

        public String getId() {
            return id;
        }

        public String getStatusCode() {
            return statusCode;
        }
    }
}
