package com.jalnevel.Model;

/**
 * Holds the reply to a request that adds a booking to a wish list or cart: booking id and cart id,
 * which can only be set, plus status and error message, which can be set and read.
 */
public class DarshanAddWishRes {
    private String darshanBookingId;
    private String cartId;
    private String status;
    private String errorMsg;

    public void setDarshanBookingId(String darshanBookingId) {
        this.darshanBookingId = darshanBookingId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * errorMsg is separate from status. Nothing here clears it when status is set, so the caller
     * decides which one applies.
     */
    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
