package com.jalnevel.Model;

/**
 * Pairs a delivery type id with its display name, both plain Strings with getters and setters.
 */
public class DeliverDetails {
    private String deliverTypeId;
    private String deliverTypeName;

    public String getDeliverTypeId() {
        return deliverTypeId;
    }

    public void setDeliverTypeId(String deliverTypeId) {
        this.deliverTypeId = deliverTypeId;
    }

    public String getDeliverTypeName() {
        return deliverTypeName;
    }

    public void setDeliverTypeName(String deliverTypeName) {
        this.deliverTypeName = deliverTypeName;
    }
}
