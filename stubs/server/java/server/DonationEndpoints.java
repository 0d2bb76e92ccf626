/*
 * Part of the REST server stand-in (see StandInServer): donations. The categories and their fund
 * types (a free amount between limits, or a fixed price for so many animals and days), the days
 * a fund type is blocked on (those on which its donations a day, "perDay", are all taken by
 * successful transactions), the Donations section of the cart (see Carts), the history and the
 * receipt summary. Categories, fund types, prices and limits: data.json's "donation".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

class DonationEndpoints {

    /** The donation section of the cart answer's "items". */
    static final String SECTION = "Donations";

    private final StandInServer server;
    private final Data data;
    private final JSONObject donation;

    DonationEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.donation = server.data.seed.optJSONObject("donation");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "offeringId", "offeringAmount", "donationOfferingModel",
                "updateDonationDetails", "validateDonation", "donationOfferingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return DonationEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                return !item.has("offeringDate") || !blocked(item.getString("fundtypeId"), item.getString("offeringDate")) ? null
                        : item.getString("fundtypeName") + " on " + BookingDates.show(item.getString("offeringDate")) + " is fully booked.";
            }
        });
        // WS_DonationCategories: the categories (the id under the key the app reads, spelled so).
        server.route("eDonation/getDonationCategories", request -> {
            JSONArray categories = new JSONArray();
            for (int i = 0; i < categories().length(); i++) {
                JSONObject category = categories().getJSONObject(i);
                categories.put(new JSONObject().put("daontionCategoryId", category.getString("donationCategoryId"))
                        .put("donationCategoryName", category.getString("donationCategoryName")));
            }
            return new JSONObject().put("donationCategories", categories);
        });
        // WS_DonationCategoryFundTypes: the fund types of the category in the path, and the most
        // animals and days a donation may be for.
        server.route("eDonation/getDonationFundTypes/", request -> {
            JSONObject category = category(request.param);
            JSONArray fundTypes = new JSONArray();
            for (int i = 0; category != null && i < category.getJSONArray("fundTypes").length(); i++) {
                JSONObject fundType = category.getJSONArray("fundTypes").getJSONObject(i);
                fundTypes.put(new JSONObject().put("fundtypeId", fundType.getString("fundtypeId"))
                        .put("fundtypeName", fundType.getString("fundtypeName")).put("fundObjectives", fundType.getString("fundObjectives"))
                        .put("unitPrice", fundType.getInt("unitPrice")).put("olnMinAmount", fundType.getInt("olnMinAmount"))
                        .put("olnMaxAmount", fundType.getInt("olnMaxAmount"))
                        .put("blockingApplicability", fundType.has("perDay") ? "Y" : "N"));
            }
            return new JSONObject().put("noOfAnimals", donation.getString("noOfAnimals")).put("noOfDays", donation.getString("noOfDays"))
                    .put("donationFundTypes", fundTypes);
        });
        // WS_Donation_Block_Dates (sent without the user's token): the days the fund type in the
        // path is fully booked on.
        server.route("eDonation/donationSummary/", request -> {
            JSONArray blocked = new JSONArray();
            for (String day : days()) {
                if (blocked(request.param, day)) {
                    blocked.put(day);
                }
            }
            return new JSONObject().put("blockedDates", blocked);
        });
        // WS_GetDonationTransactions: the user's donations with their statuses.
        server.route("eDonation/donationTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "donationTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("cartId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("offeringId", item.getString("offeringId"))
                    .put("donationCategoryId", item.getString("donationCategoryId"))
                    .put("donationCategoryName", item.getString("donationCategoryName"))
                    .put("fundtypeId", item.getString("fundtypeId")).put("fundtypeName", item.getString("fundtypeName"))
                    .put("offeringAmount", item.getInt("offeringAmount")).put("serviceTypeId", item.getString("serviceTypeId"))
                    .put("donationStatus", item.getString("bookingStatus"));
        })));
        // WS_DonationPDF: the receipt summary of a donation ("transaction/offering" in the path).
        server.route("eDonation/DonationPdfSummary/", server.authed(request -> {
            JSONObject[] booking = data.carts.booking(data.userId(request.token), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONObject fundType = fundType(category(item.getString("donationCategoryId")), item.getString("fundtypeId"));
            JSONArray donors = new JSONArray();
            JSONArray kept = item.getJSONArray("donationOfferingPilgrimDetails");
            for (int i = 0; i < kept.length(); i++) {
                JSONObject donor = kept.getJSONObject(i);
                donors.put(new JSONObject().put("pilgrimName", donor.getString("pilgrimName")).put("gender", donor.getString("gender"))
                        .put("pilgrimType", donor.getString("pilgrimType"))
                        .put("starName", data.entry("stars", "id", donor.getString("starId")).optString("malayalam")));
            }
            int amount = item.getInt("offeringAmount");
            return new JSONObject().put("cartId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("offeringId", item.getString("offeringId"))
                    .put("donationCategoryId", item.getString("donationCategoryId"))
                    .put("donationCategoryName", item.getString("donationCategoryName"))
                    .put("fundtypeId", item.getString("fundtypeId")).put("fundtypeName", item.getString("fundtypeName"))
                    .put("offeringAmount", amount).put("totalAmount", String.valueOf(amount))
                    .put("amountInWords", DarshanEndpoints.words(amount) + " only")
                    .put("quantity", item.getString("qunatity")).put("noOfDays", item.getString("noOfDays"))
                    .put("offeringDate", item.has("offeringDate") ? BookingDates.show(item.getString("offeringDate")) : JSONObject.NULL)
                    .put("reportingPlace", fundType.has("reportingPlace") ? fundType.getString("reportingPlace") : JSONObject.NULL)
                    .put("reportingTime", fundType.optString("reportingTime"))
                    .put("address_line1", item.getString("userAddressLine1")).put("address_line2", item.getString("userAddressLine2"))
                    .put("userLandmark", item.getString("userLandmark"))
                    .put("city", data.name("districts", "districtId", "districtName", item.getString("userCity")))
                    .put("state", data.name("states", "id", "state_name", item.getString("userState")))
                    .put("country", data.name("countries", "id", "country_name", item.getString("userCountry")))
                    .put("zipCode", item.getString("userZipCode")).put("mobileNumber", item.getString("userMobile"))
                    .put("email", item.getString("userEmail")).put("jointDonarFlag", item.getString("jointDonarFlag"))
                    .put("barCode", "").put("donationPilgrimDetailsList", donors);
        }));
    }

    /** The cart item for a posted donation model, checked against the data file and the blocked days. */
    private JSONObject item(JSONObject posted) throws Exception {
        JSONObject category = category(posted.optString("donationCategoryId"));
        JSONObject fundType = category == null ? null : fundType(category, posted.optString("fundtypeId"));
        if (fundType == null) {
            throw new Carts.Refused("Choose a donation type and a category from the lists.");
        }
        int quantity = posted.optInt("quantity"), days = posted.optInt("noOfDays"), amount = posted.optInt("offeringAmount");
        if (quantity > donation.getInt("noOfAnimals") || days > donation.getInt("noOfDays")) {
            throw new Carts.Refused("A donation is for at most " + donation.getString("noOfAnimals") + " animals and "
                    + donation.getString("noOfDays") + " days.");
        }
        int unitPrice = fundType.getInt("unitPrice");
        if (unitPrice <= 1 ? amount < fundType.getInt("olnMinAmount") || amount > fundType.getInt("olnMaxAmount")
                : amount != unitPrice * Math.max(quantity, 1) * Math.max(days, 1)) {
            throw new Carts.Refused(unitPrice <= 1 ? "Donate between " + fundType.getInt("olnMinAmount") + " and " + fundType.getInt("olnMaxAmount") + "."
                    : "The amount of " + fundType.getString("fundtypeName") + " is " + unitPrice * Math.max(quantity, 1) * Math.max(days, 1) + ".");
        }
        String day = null;
        if (category.getString("dated").equals("Y")) {
            day = BookingDates.day(posted.optString("offeringDate"));
            if (day == null || !days().contains(day)) {
                throw new Carts.Refused("Choose a day from a week to " + donation.getInt("bookingDays") + " days ahead.");
            }
            if (blocked(fundType.getString("fundtypeId"), day)) {
                throw new Carts.Refused(fundType.getString("fundtypeName") + " on " + BookingDates.show(day) + " is fully booked.");
            }
        }
        JSONArray posters = posted.optJSONArray("donationOfferingPilgrims");
        JSONArray donors = new JSONArray();
        boolean donor = false, joint = false;
        for (int i = 0; posters != null && i < posters.length(); i++) {
            JSONObject pilgrim = posters.getJSONObject(i);
            donor |= pilgrim.optString("pilgrimType").equals("P") && !pilgrim.optString("name").isEmpty();
            joint |= pilgrim.optString("pilgrimType").equals("J") && !pilgrim.optString("name").isEmpty();
            donors.put(new JSONObject().put("pilgrimId", data.newId()).put("pilgrimName", pilgrim.optString("name"))
                    .put("gender", pilgrim.optString("gender")).put("starId", pilgrim.optString("starId"))
                    .put("pilgrimType", pilgrim.optString("pilgrimType")).put("registrationStatus", pilgrim.optString("registrationStatus")));
        }
        if (!donor || posted.optString("jointDonorFlag").equals("Y") && !joint) {
            throw new Carts.Refused("Add the donors' details.");
        }
        if (posted.optString("userAddressLine1").isEmpty() || posted.optString("userZipCode").isEmpty()
                || posted.optString("userMobile").isEmpty() || posted.optString("userEmail").isEmpty()) {
            throw new Carts.Refused("Add the donor's address.");
        }
        JSONObject item = new JSONObject().put("donationCategoryId", category.getString("donationCategoryId"))
                .put("donationCategoryName", category.getString("donationCategoryName"))
                .put("fundtypeId", fundType.getString("fundtypeId")).put("fundtypeName", fundType.getString("fundtypeName"))
                .put("unitPrice", unitPrice).put("offeringAmount", amount).put("currencyType", posted.optString("currencyType"))
                .put("qunatity", String.valueOf(quantity)).put("noOfDays", String.valueOf(days))
                .put("onBehalfOf", posted.optString("offeringOnBehalf")).put("jointDonarFlag", joint ? "Y" : "N")
                .put("sameAsRegisterdAddress", posted.optString("addressAsReg"))
                .put("serviceTypeId", donation.getString("serviceTypeId")).put("channelTypeId", posted.optString("channelTypeid"))
                .put("dateSelectionApplicable", category.getString("dated")).put("donationOfferingPilgrimDetails", donors);
        for (String key : new String[]{"userAddressLine1", "userAddressLine2", "userLandmark", "userCity", "userState",
                "userCountry", "userZipCode", "userMobile", "userEmail"}) {
            item.put(key, posted.optString(key));
        }
        return day == null ? item : item.put("offeringDate", day);
    }

    /** Whether the fund type's donations a day are all taken on the day (yyyy-MM-dd); never for one without a limit. */
    private boolean blocked(String fundTypeId, String day) throws JSONException {
        JSONObject fundType = null;
        for (int i = 0; fundType == null && i < categories().length(); i++) {
            fundType = fundType(categories().getJSONObject(i), fundTypeId);
        }
        if (fundType == null || !fundType.has("perDay")) {
            return false;
        }
        int taken = 0;
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("fundtypeId").equals(fundTypeId) && item.optString("offeringDate").equals(day)) {
                taken++;
            }
        }
        return taken >= fundType.getInt("perDay");
    }

    private JSONArray categories() throws JSONException {
        return donation.getJSONArray("categories");
    }

    private JSONObject category(String categoryId) throws JSONException {
        for (int i = 0; i < categories().length(); i++) {
            if (categories().getJSONObject(i).getString("donationCategoryId").equals(categoryId)) {
                return categories().getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject fundType(JSONObject category, String fundTypeId) throws JSONException {
        for (int i = 0; i < category.getJSONArray("fundTypes").length(); i++) {
            if (category.getJSONArray("fundTypes").getJSONObject(i).getString("fundtypeId").equals(fundTypeId)) {
                return category.getJSONArray("fundTypes").getJSONObject(i);
            }
        }
        return null;
    }

    /** The days a donation can be made for (yyyy-MM-dd): from a week ahead to "bookingDays" days ahead. */
    private List<String> days() {
        List<String> days = new ArrayList<>();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 6);
        for (int i = 7; i <= donation.optInt("bookingDays"); i++) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            days.add(new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day.getTime()));
        }
        return days;
    }
}
