/*
 * Describes a subscription choice: its type id and name, a duration, and sub-type and sub-group
 * ids, all strings stored and returned without conversion. PublicationItem keeps one of these by
 * reference, and both classes are Serializable with only String or Serializable fields, so an item
 * and its subscription serialize together.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class SubscriptionModel implements Serializable {

    /**
     * The no-argument constructor leaves all five fields null.
     */
    public SubscriptionModel() {
    }

    private String subscriptionTypeId;
    private String subscriptionTypeName;
    private String duration;
    private String subTypeId;
    private String subGroupId;

    public String getSubTypeId() {
        return subTypeId;
    }

    public void setSubTypeId(String subTypeId) {
        this.subTypeId = subTypeId;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public void setSubscriptionTypeId(String subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public String getSubscriptionTypeName() {
        return subscriptionTypeName;
    }

    public void setSubscriptionTypeName(String subscriptionTypeName) {
        this.subscriptionTypeName = subscriptionTypeName;
    }

    public String getSubGroupId() {
        return subGroupId;
    }

    public void setSubGroupId(String subGroupId) {
        this.subGroupId = subGroupId;
    }
}
