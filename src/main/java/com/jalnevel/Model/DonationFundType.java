/*
 * Describes one donation fund type: its id, name, objectives and validity, online amount limits
 * and unit price, reporting place and time, and flags for blocking, privileges, date selection and
 * 80G details. Every value is a String set and read through accessors with no parsing or checks,
 * and toString exposes the name for display.
 */
package com.jalnevel.Model;

public class DonationFundType {
    /**
     * All fields here and below start as null because none has an initializer, unlike the receipt
     * model, whose fields default to empty strings.
     */
    private String fundtypeId, fundObjectives, fundValidYears, fundtypeName, blockingApplicability,validFor;
    /**
     * olnMaxAmount and olnMinAmount are text, so String.compareTo would order "1000" before "500".
     * A range check must parse both to numbers first.
     */
    private String olnMaxAmount;
    private String olnMinAmount;
    private String unitPrice;
    private String privilegesApplicability;
    private String reportingPlace;
    private String reportingTime;
    /**
     * selectDateOption and the applicability fields are flags kept as text. Their allowed values
     * are not defined in this class, so callers decide how to read them.
     */
    private String selectDateOption;
    private String eightyGAmount;
    private String eightyGApplicability;


    public String getFundtypeId() {
        return fundtypeId;
    }

    public void setFundtypeId(String fundtypeId) {
        this.fundtypeId = fundtypeId;
    }

    public String getFundObjectives() {
        return fundObjectives;
    }

    public void setFundObjectives(String fundObjectives) {
        this.fundObjectives = fundObjectives;
    }

    public String getFundValidYears() {
        return fundValidYears;
    }

    public void setFundValidYears(String fundValidYears) {
        this.fundValidYears = fundValidYears;
    }

    public String getFundtypeName() {
        return fundtypeName;
    }

    public void setFundtypeName(String fundtypeName) {
        this.fundtypeName = fundtypeName;
    }

    public String getOlnMaxAmount() {
        return olnMaxAmount;
    }

    public void setOlnMaxAmount(String olnMaxAmount) {
        this.olnMaxAmount = olnMaxAmount;
    }

    public String getOlnMinAmount() {
        return olnMinAmount;
    }

    public void setOlnMinAmount(String olnMinAmount) {
        this.olnMinAmount = olnMinAmount;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getPrivilegesApplicability() {
        return privilegesApplicability;
    }

    public void setPrivilegesApplicability(String privilegesApplicability) {
        this.privilegesApplicability = privilegesApplicability;
    }

    public String getReportingPlace() {
        return reportingPlace;
    }

    public void setReportingPlace(String reportingPlace) {
        this.reportingPlace = reportingPlace;
    }

    public String getReportingTime() {
        return reportingTime;
    }

    public void setReportingTime(String reportingTime) {
        this.reportingTime = reportingTime;
    }

    public String getSelectDateOption() {
        return selectDateOption;
    }

    public void setSelectDateOption(String selectDateOption) {
        this.selectDateOption = selectDateOption;
    }

    public String getValidFor() {
        return validFor;
    }

    public void setValidFor(String validFor) {
        this.validFor = validFor;
    }

    public String getEightyGAmount() {
        return eightyGAmount;
    }

    public void setEightyGAmount(String eightyGAmount) {
        this.eightyGAmount = eightyGAmount;
    }

    public String getEightyGApplicability() {
        return eightyGApplicability;
    }

    public void setEightyGApplicability(String eightyGApplicability) {
        this.eightyGApplicability = eightyGApplicability;
    }

    public String getBlockingApplicability() {
        return blockingApplicability;
    }

    public void setBlockingApplicability(String blockingApplicability) {
        this.blockingApplicability = blockingApplicability;
    }

    /**
     * Returns fundtypeName, so code that renders these objects as text shows the fund name. With
     * no name set, it returns null.
     */
    public String toString(){
        return getFundtypeName();
    }
}
