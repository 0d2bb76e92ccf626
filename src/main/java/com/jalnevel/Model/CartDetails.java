/*
 * Holds a cart record as a serializable bean: buyer contact and ID-proof details, one list per
 * kind of booked item, charge totals and quantities as text, and int counters. Each value is
 * written and read only through its own setter and getter. No method here computes a total,
 * quantity or counter from the lists, so those fields show only what a caller last stored. List
 * fields stay null until set, the int counters start at 0, and getters hand back the stored list
 * itself rather than a copy.
 */
package com.jalnevel.Model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializing a cart also writes every non-null list and its elements, so each element type must
 * be serializable at that point or writeObject throws NotSerializableException. With no explicit
 * serialVersionUID, the runtime derives one from the class's members, so adding, removing or
 * retyping a field makes copies serialized earlier unreadable.
 */
public class CartDetails implements Serializable
{
    private String cartId;
    private String userId;
    private String userName;
    private String userEmail;
    private String userMobile;
    private String cartEndDate;
    /**
     * The cart total is kept as text exactly as the caller supplied it. Nothing here parses or
     * checks it, so any arithmetic must parse it first, and a cart whose total was never set
     * returns null.
     */
    private String cartTotalAmount;
    /**
     * Each item list is null until its setter runs, so code iterating a freshly built cart must
     * check for null. An empty list and a missing list are different states, and both survive
     * serialization as they are.
     */
    private ArrayList<Donation> donations;
    private ArrayList<Accommodation> accommodations;
    private ArrayList<Membership> memberships;
    private ArrayList<DarshanBooking> darshanBookings;
    private ArrayList<Pooja> poojas;
    private ArrayList<PublicationBooking> publicationBookings;
    private ArrayList<VilakkuSeva> vilakkuSevas;
    private ArrayList<Krishnanattam> krishnanattams;
    private ArrayList<PrasadamsGd> prasadamsGds;
    private ArrayList<Marriage> marriages;
    private ArrayList<AnnaprasamMain> annaprasamMains;
    private ArrayList<Hundi> hundis;
    private String errorMessage;
    /**
     * Charge totals like this one are separate text fields, not sums over the item lists. Adding a
     * Donation to the donations list leaves every total unchanged until a caller sets it again.
     */
    private String totalInternetCharges;
    /**
     * Quantity fields are independent of list sizes. A cart can hold two accommodations while
     * accommodationQuantity reads "3", because no accessor compares them; use the list size for
     * the count actually present.
     */
    private String accommodationQuantity;
    private String darshanQuantity;
    private String publicationQuantity;
    private String channelTypeId;
    private String donationQuantity;
    private String poojaQuantity;
    private String marriageQuantity;
    private String totalPackgCharges;
    private String totalPostalCharge;
    private String totalReservtionCharges;
    private String idProofType;
    private String idProofNumber;
    /**
     * The int counters default to 0, so their getters return 0 rather than null before any setter
     * runs, unlike the text quantities. The accessors keep this field's spelling, so renaming it
     * means renaming getDasrhanCount and setDasrhanCount and every caller.
     */
    private int dasrhanCount=0;
    private int aartiCount=0;
    private int roomCount=0;
    private int dormitoryCount=0;
    private int satyanaranaCount=0;
    private int abhishekCount=0;

    public String getMarriageQuantity() {
        return marriageQuantity;
    }

    public void setMarriageQuantity(String marriageQuantity) {
        this.marriageQuantity = marriageQuantity;
    }

    public String getTotalPackgCharges() {
        return totalPackgCharges;
    }

    public void setTotalPackgCharges(String totalPackgCharges) {
        this.totalPackgCharges = totalPackgCharges;
    }

    public String getCartId() {
        return cartId;
    }

    public void setCartId(String cartId) {
        this.cartId = cartId;
    }

    public String getCartTotalAmount() {
        return cartTotalAmount;
    }

    public void setCartTotalAmount(String cartTotalAmount) {
        this.cartTotalAmount = cartTotalAmount;
    }

    public String getTotalInternetCharges() {
        return totalInternetCharges;
    }

    public void setTotalInternetCharges(String totalInternetCharges) {
        this.totalInternetCharges = totalInternetCharges;
    }

    public String getChannelTypeId() {
        return channelTypeId;
    }

    public void setChannelTypeId(String channelTypeId) {
        this.channelTypeId = channelTypeId;
    }

    public String getDarshanQuantity() {
        return darshanQuantity;
    }

    public void setDarshanQuantity(String darshanQuantity) {
        this.darshanQuantity = darshanQuantity;
    }

    public String getAccommodationQuantity() {
        return accommodationQuantity;
    }

    public void setAccommodationQuantity(String accommodationQuantity) {
        this.accommodationQuantity = accommodationQuantity;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getCartEndDate() {
        return cartEndDate;
    }

    public void setCartEndDate(String cartEndDate) {
        this.cartEndDate = cartEndDate;
    }

    /**
     * Returns the stored list itself, so adding or removing bookings through the returned
     * reference changes this cart directly. The same holds for every list getter in this class.
     */
    public ArrayList<DarshanBooking> getDarshanBookings() {
        return darshanBookings;
    }

    /**
     * Stores the caller's list without copying, so later changes the caller makes to that list
     * show up in the cart.
     */
    public void setDarshanBookings(ArrayList<DarshanBooking> darshanBookings) {
        this.darshanBookings = darshanBookings;
    }

    public ArrayList<Donation> getDonations() {
        return donations;
    }

    public void setDonations(ArrayList<Donation> donations) {
        this.donations = donations;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public ArrayList<Pooja> getPoojas() {
        return poojas;
    }

    public void setPoojas(ArrayList<Pooja> poojas) {
        this.poojas = poojas;
    }

    public ArrayList<Accommodation> getAccommodations() {
        return accommodations;
    }

    public void setAccommodations(ArrayList<Accommodation> accommodations) {
        this.accommodations = accommodations;
    }

    public ArrayList<PublicationBooking> getPublicationBookings() {
        return publicationBookings;
    }

    public void setPublicationBookings(ArrayList<PublicationBooking> publicationBookings) {
        this.publicationBookings = publicationBookings;
    }

    public ArrayList<Membership> getMemberships() {
        return memberships;
    }

    public void setMemberships(ArrayList<Membership> memberships) {
        this.memberships = memberships;
    }

    /**
     * This counter is not kept in step with darshanBookings. Adding a booking leaves it at its
     * previous value until setDasrhanCount is called.
     */
    public int getDasrhanCount() {
        return dasrhanCount;
    }

    public void setDasrhanCount(int dasrhanCount) {
        this.dasrhanCount = dasrhanCount;
    }

    public int getAartiCount() {
        return aartiCount;
    }

    public void setAartiCount(int aartiCount) {
        this.aartiCount = aartiCount;
    }

    public int getRoomCount() {
        return roomCount;
    }

    public void setRoomCount(int roomCount) {
        this.roomCount = roomCount;
    }

    public int getDormitoryCount() {
        return dormitoryCount;
    }

    public void setDormitoryCount(int dormitoryCount) {
        this.dormitoryCount = dormitoryCount;
    }

    public int getSatyanaranaCount() {
        return satyanaranaCount;
    }

    public void setSatyanaranaCount(int satyanaranaCount) {
        this.satyanaranaCount = satyanaranaCount;
    }

    public int getAbhishekCount() {
        return abhishekCount;
    }

    public void setAbhishekCount(int abhishekCount) {
        this.abhishekCount = abhishekCount;
    }

    public ArrayList<Hundi> getHundis() {
        return hundis;
    }

    public void setHundis(ArrayList<Hundi> hundis) {
        this.hundis = hundis;
    }

    public String getDonationQuantity() {
        return donationQuantity;
    }

    public void setDonationQuantity(String donationQuantity) {
        this.donationQuantity = donationQuantity;
    }

    public String getPoojaQuantity() {
        return poojaQuantity;
    }

    public void setPoojaQuantity(String poojaQuantity) {
        this.poojaQuantity = poojaQuantity;
    }

    public String getIdProofType() {
        return idProofType;
    }

    public void setIdProofType(String idProofType) {
        this.idProofType = idProofType;
    }

    public String getIdProofNumber() {
        return idProofNumber;
    }

    public void setIdProofNumber(String idProofNumber) {
        this.idProofNumber = idProofNumber;
    }

    public String getTotalPostalCharge() {
        return totalPostalCharge;
    }

    public void setTotalPostalCharge(String totalPostalCharge) {
        this.totalPostalCharge = totalPostalCharge;
    }

    public ArrayList<PrasadamsGd> getPrasadamsGds() {
        return prasadamsGds;
    }

    public void setPrasadamsGds(ArrayList<PrasadamsGd> prasadamsGds) {
        this.prasadamsGds = prasadamsGds;
    }

    public String getTotalReservtionCharges() {
        return totalReservtionCharges;
    }

    public void setTotalReservtionCharges(String totalReservtionCharges) {
        this.totalReservtionCharges = totalReservtionCharges;
    }

    public ArrayList<Marriage> getMarriages() {
        return marriages;
    }

    public void setMarriages(ArrayList<Marriage> marriages) {
        this.marriages = marriages;
    }

    public String getPublicationQuantity() {
        return publicationQuantity;
    }

    public void setPublicationQuantity(String publicationQuantity) {
        this.publicationQuantity = publicationQuantity;
    }

    public ArrayList<AnnaprasamMain> getAnnaprasamMains() {
        return annaprasamMains;
    }

    public void setAnnaprasamMains(ArrayList<AnnaprasamMain> annaprasamMains) {
        this.annaprasamMains = annaprasamMains;
    }

    public ArrayList<VilakkuSeva> getVilakkuSevas() {
        return vilakkuSevas;
    }

    public void setVilakkuSevas(ArrayList<VilakkuSeva> vilakkuSevas) {
        this.vilakkuSevas = vilakkuSevas;
    }

    public ArrayList<Krishnanattam> getKrishnanattams() {
        return krishnanattams;
    }

    public void setKrishnanattams(ArrayList<Krishnanattam> krishnanattams) {
        this.krishnanattams = krishnanattams;
    }
}
