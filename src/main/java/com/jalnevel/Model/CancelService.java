/*
 * Carries the outcome of one cancellation: error message, status, booking id, cart id, refund
 * amount and a date. All six are plain String fields with a getter and setter each.
 */
package com.jalnevel.Model;

public class CancelService {
    /**
     * errorMessage and status are set independently. Nothing here clears the message when status
     * changes, so a reused object can hold a stale message.
     */
    private String errorMessage;
    private String status;
    private String bookingId;
    private String cartId;
    /**
     * The refund amount is text with no parsing, so an empty string and null are both stored as
     * given.
     */
    private String refundAmount;
    private String accommDate;

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getBookingId() {
        return bookingId;
    }

    public void setBookingId(String bookingId) {
        this.bookingId = bookingId;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getRefundAmount() {
        return refundAmount;
    }

    public void setRefundAmount(String refundAmount) {
        this.refundAmount = refundAmount;
    }

    public String getAccommDate() {
        return accommDate;
    }

    public void setAccommDate(String accommDate) {
        this.accommDate = accommDate;
    }
}
