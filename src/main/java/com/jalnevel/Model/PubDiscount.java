/*
 * Holds one discount row: an amount range from amountFrom to amountTo and a percentage, all as
 * text with no validation.
 */
package com.jalnevel.Model;

public class PubDiscount {
    private String discountId;
    private String amountFrom;
    private String amountTo;
    /**
     * The percentage is text. As with the range bounds, comparing it lexically misleads ("100"
     * sorts before "20"), so numeric use needs parsing.
     */
    private String percentage;

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
    }

    public void setAmountFrom(String amountFrom) {
        this.amountFrom = amountFrom;
    }

    public void setAmountTo(String amountTo) {
        this.amountTo = amountTo;
    }

    public void setPercentage(String percentage) {
        this.percentage = percentage;
    }

    public String getAmountFrom() {
        return amountFrom;
    }

    public String getAmountTo() {
        return amountTo;
    }

    public String getPercentage() {
        return percentage;
    }
}
