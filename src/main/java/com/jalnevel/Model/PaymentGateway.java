/*
 * A plain holder pairing a payment gateway id with its name; both are text and null until set.
 */
package com.jalnevel.Model;

public class PaymentGateway {
    private String pgId;
    private String pgName;

    public String getPgId() {
        return pgId;
    }

    public void setPgId(String pgId) {
        this.pgId = pgId;
    }

    public String getPgName() {
        return pgName;
    }

    public void setPgName(String pgName) {
        this.pgName = pgName;
    }
}
