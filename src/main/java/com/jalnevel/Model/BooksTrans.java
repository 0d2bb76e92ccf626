/*
 * Collects the summary of one publication purchase for setting: cart and booking ids, total
 * quantity, status, total amount, transaction date, packing and shipping prices, receipt name and
 * the line items. All ten fields have setters and none has a getter.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class BooksTrans {
    private String cartId;
    private String publicationsBookingId;
    /**
     * Kept as text, this total is not computed from bookDetails. A caller must keep it in step
     * with the quantities of the lines it passes in.
     */
    private String totalBookingQuantity;
    private String bookingStatus;
    private String totalBookingAmount;
    private String transactionDate;
    /**
     * packingPrice and shippingPrice are stored separately from totalBookingAmount. Nothing here
     * adds them into the total.
     */
    private String packingPrice;
    private String shippingPrice;
    private String receiptName;
    private ArrayList<BookDetails> bookDetails;

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public void setPublicationsBookingId(String publicationsBookingId) {
        this.publicationsBookingId = publicationsBookingId;
    }

    public void setTotalBookingQuantity(String totalBookingQuantity) {
        this.totalBookingQuantity = totalBookingQuantity;
    }

    public void setBookingStatus(String bookingStatus) {
        this.bookingStatus = bookingStatus;
    }

    public void setTotalBookingAmount(String totalBookingAmount) {
        this.totalBookingAmount = totalBookingAmount;
    }

    public void setTransactionDate(String transactionDate) {
        this.transactionDate = transactionDate;
    }

    public void setPackingPrice(String packingPrice) {
        this.packingPrice = packingPrice;
    }

    public void setShippingPrice(String shippingPrice) {
        this.shippingPrice = shippingPrice;
    }

    public void setReceiptName(String receiptName) {
        this.receiptName = receiptName;
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes to that list
     * show up here.
     */
    public void setBookDetails(ArrayList<BookDetails> bookDetails) {
        this.bookDetails = bookDetails;
    }
}
