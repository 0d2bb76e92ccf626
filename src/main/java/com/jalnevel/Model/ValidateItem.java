/*
 * Gathers the outcome of a cart check: an error message, three string flags about cart and payment
 * state, a proceedToPay value, and one list of validation results per service kind (darshan,
 * accommodation, pooja, donation, publication, membership, hundi, prasadam, marriage, annaprasam,
 * vilakku, krishnanattam). Each list holds that service's own result type and is set and read on
 * its own. No code ties the flags to the lists, so whoever builds the object must set them
 * consistently. Nothing is initialised, so every field is null until its setter runs.
 */
package com.jalnevel.Model;

import java.util.ArrayList;

public class ValidateItem {

    /**
     * cartInvalidFlag, disablePayment and disablePaymentInAmountMismatch are separate strings;
     * setting one does not change another.
     */
    private String errorMessage;
    private String cartInvalidFlag;
    private String disablePayment;
    private String disablePaymentInAmountMismatch;
    /**
     * Lists are kept by reference, not copied. A getter hands back the stored ArrayList, so adding
     * to it changes this object. A null from a getter means that list was never set or was set to
     * null, which is different from an empty list.
     */
    private ArrayList<DarshanValidate> darshanValidates;
    private ArrayList<AccomodationValidate> accomodationValidates;
    private ArrayList<PoojaValidate> poojaValidates;

    private ArrayList<DonationValidate> donationValidates;
    /**
     * Each PublicationValidate element carries its own booking id, message and flag, separate from
     * this object's errorMessage and flags.
     */
    private ArrayList<PublicationValidate> publicationValidates;
    private ArrayList<MembershipValidate> membershipValidates;
    private ArrayList<HundiValidate> hundiValidates;
    private ArrayList<PrasadamValidate> prasadamValidates;
    private ArrayList<MarriageValidate> marriageValidates;
    private ArrayList<AnnaprasamValidate> annaprasamValidates;
    private ArrayList<VilakkuValidate> vilakkuValidates;
    private ArrayList<KrishnanattamValidate> krishnanattamValidates;
    /**
     * proceedToPay is independent of disablePayment and disablePaymentInAmountMismatch; no setter
     * in this class updates any other field.
     */
    private String proceedToPay;

    public String getProceedToPay() {
        return proceedToPay;
    }

    public void setProceedToPay(String proceedToPay) {
        this.proceedToPay = proceedToPay;
    }

    /**
     * Returns null when no message was set, since there is no default.
     */
    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getCartInvalidFlag() {
        return cartInvalidFlag;
    }

    public void setCartInvalidFlag(String cartInvalidFlag) {
        this.cartInvalidFlag = cartInvalidFlag;
    }

    public String getDisablePayment() {
        return disablePayment;
    }

    public void setDisablePayment(String disablePayment) {
        this.disablePayment = disablePayment;
    }

    public String getDisablePaymentInAmountMismatch() {
        return disablePaymentInAmountMismatch;
    }

    public void setDisablePaymentInAmountMismatch(String disablePaymentInAmountMismatch) {
        this.disablePaymentInAmountMismatch = disablePaymentInAmountMismatch;
    }

    public ArrayList<DarshanValidate> getDarshanValidates() {
        return darshanValidates;
    }

    public void setDarshanValidates(ArrayList<DarshanValidate> darshanValidates) {
        this.darshanValidates = darshanValidates;
    }

    public ArrayList<AccomodationValidate> getAccomodationValidates() {
        return accomodationValidates;
    }

    public void setAccomodationValidates(ArrayList<AccomodationValidate> accomodationValidates) {
        this.accomodationValidates = accomodationValidates;
    }

    public ArrayList<PoojaValidate> getPoojaValidates() {
        return poojaValidates;
    }

    public void setPoojaValidates(ArrayList<PoojaValidate> poojaValidates) {
        this.poojaValidates = poojaValidates;
    }

    public ArrayList<PublicationValidate> getPublicationValidates() {
        return publicationValidates;
    }

    public void setPublicationValidates(ArrayList<PublicationValidate> publicationValidates) {
        this.publicationValidates = publicationValidates;
    }

    /**
     * Accessor order differs from field order, with the donation accessors placed after the
     * publication ones. Each getter and setter still pairs with the field of the same name.
     */
    public ArrayList<DonationValidate> getDonationValidates() {
        return donationValidates;
    }

    public void setDonationValidates(ArrayList<DonationValidate> donationValidates) {
        this.donationValidates = donationValidates;
    }

    public ArrayList<MembershipValidate> getMembershipValidates() {
        return membershipValidates;
    }

    public void setMembershipValidates(ArrayList<MembershipValidate> membershipValidates) {
        this.membershipValidates = membershipValidates;
    }

    public ArrayList<HundiValidate> getHundiValidates() {
        return hundiValidates;
    }

    public void setHundiValidates(ArrayList<HundiValidate> hundiValidates) {
        this.hundiValidates = hundiValidates;
    }

    public ArrayList<PrasadamValidate> getPrasadamValidates() {
        return prasadamValidates;
    }

    public void setPrasadamValidates(ArrayList<PrasadamValidate> prasadamValidates) {
        this.prasadamValidates = prasadamValidates;
    }

    public ArrayList<MarriageValidate> getMarriageValidates() {
        return marriageValidates;
    }

    public void setMarriageValidates(ArrayList<MarriageValidate> marriageValidates) {
        this.marriageValidates = marriageValidates;
    }

    public ArrayList<AnnaprasamValidate> getAnnaprasamValidates() {
        return annaprasamValidates;
    }

    public void setAnnaprasamValidates(ArrayList<AnnaprasamValidate> annaprasamValidates) {
        this.annaprasamValidates = annaprasamValidates;
    }

    public ArrayList<VilakkuValidate> getVilakkuValidates() {
        return vilakkuValidates;
    }

    public void setVilakkuValidates(ArrayList<VilakkuValidate> vilakkuValidates) {
        this.vilakkuValidates = vilakkuValidates;
    }

    public ArrayList<KrishnanattamValidate> getKrishnanattamValidates() {
        return krishnanattamValidates;
    }

    public void setKrishnanattamValidates(ArrayList<KrishnanattamValidate> krishnanattamValidates) {
        this.krishnanattamValidates = krishnanattamValidates;
    }
}
