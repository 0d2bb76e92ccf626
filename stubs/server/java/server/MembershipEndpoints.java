/*
 * Part of the REST server stand-in (see StandInServer): membership. The membership types, the
 * magazines and sub types of the magazine membership (100001) and the sub types of the life
 * membership (100002) with their prices; the Membership section of the cart (see Carts), which
 * prices a posted membership itself; the membership history, its receipt, and changing the address
 * of a paid membership or deactivating it. Types, magazines, sub types and prices: data.json's
 * "membership".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

class MembershipEndpoints {

    /** The membership section of the cart answer's "items". */
    static final String SECTION = "Membership";
    /** The magazine membership: a magazine and a number of years (or "Life-25", its second sub type). */
    static final String MAGAZINE = "100001";

    private final StandInServer server;
    private final Data data;
    private final JSONObject membership;

    MembershipEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.membership = server.data.seed.optJSONObject("membership");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "msBookingId", "totalAmount", "membershipBookingModel",
                "updateMembershipDetails", "validateRenew", "membershipId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return MembershipEndpoints.this.item(posted, old);
            }

            @Override
            String recheck(JSONObject item) {
                return null; // a membership is not limited in number
            }

            @Override
            String editedId(JSONObject posted) {
                return posted.optString("membershipBookingId");
            }
        });
        // WS_MembershipTypes (sent without a token).
        server.route("membership/membershipTypes", request ->
                new JSONObject().put("membershipTypeList", membership.getJSONArray("types")));
        // WS_MagazineList: the magazines and the sub types of the magazine membership in the path.
        server.route("membership/magazineList/", request -> new JSONObject()
                .put("magazineList", MAGAZINE.equals(request.param) ? membership.getJSONArray("magazines") : new JSONArray())
                .put("membershipSubTypeList", new JSONArray(subTypes(request.param))));
        // WS_LifeMsList: the sub types of the membership type in the path.
        server.route("membership/membershipSubTypes/", request ->
                new JSONObject().put("membershipSubTypeList", new JSONArray(subTypes(request.param))));
        // WS_GetMemberTransactions: the user's memberships with their statuses.
        server.route("membership/membershipTransactions", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "membershipTransactionsList", this::member)));
        // Ws_MembershipReceipt: the receipt of the transaction that holds the membership in the
        // path, with each of its memberships under its type's list.
        server.route("membership/membershipReceipt/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] found = find(user.getString("userId"), request.param);
            if (found == null) {
                return null;
            }
            JSONArray life = new JSONArray(), magazine = new JSONArray();
            int total = 0;
            for (JSONObject item : Carts.items(found[0], SECTION)) {
                (MAGAZINE.equals(item.getString("msTypeId")) ? magazine : life).put(member(found[0], item));
                total += item.getInt("totalAmount");
            }
            return new JSONObject().put("transactionId", found[0].getString("transactionId"))
                    .put("transactionDateTime", found[0].getString("bookingDate")).put("totalAmount", total)
                    .put("internetCharges", "0").put("userEmailId", user.optString("userEmail"))
                    .put("userName", user.optString("userFirstName") + " " + user.optString("userLastName"))
                    .put("mobileNo", user.optString("userPhoneMobile"))
                    .put("itemsList", new JSONObject().put("LifeMembership", life).put("SaileelaMembership", magazine));
        }));
        // Ws_UpdateMSAddress: a new postal address (country and state by name) for an active
        // membership; any answer without "errors" is success.
        server.route("membership/updateAddress", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject[] found = find(data.userId(request.token), body.optString("membershipBookingId"));
            JSONObject country = data.entry("countries", "country_name", body.optString("userCountry"));
            String refused = found == null || !found[1].getString("bookingStatus").equals(Carts.SUCCESS) ? "This membership is not active."
                    : !country.has("id") ? "Choose a country from the list." : null;
            if (refused == null) {
                synchronized (data.carts) {
                    found[1].put("shippingAddress1", body.optString("userAddressLine1")).put("shippingAddress2", body.optString("userAddressLine2"))
                            .put("city", body.optString("userCity")).put("postcode", body.optString("userZipCode"));
                    refused = place(found[1], country, state(country, "state_name", body.optString("userState")), body.optString("userState"));
                }
            }
            return refused != null ? new JSONObject().put("errors", new JSONArray().put(refused))
                    : new JSONObject().put("membershipBookingId", body.optString("membershipBookingId")).put("status", "Updated");
        }));
        // Ws_DeactivateMS: an active membership ends.
        server.route("membership/deactivateMembership", server.authed(request -> {
            String id = request.json().optString("membershipBookingId");
            JSONObject[] found = find(data.userId(request.token), id);
            synchronized (data.carts) {
                if (found == null || !found[1].getString("bookingStatus").equals(Carts.SUCCESS)) {
                    return new JSONObject().put("errors", new JSONArray().put("This membership is not active."));
                }
                found[1].put("bookingStatus", "Deactivated");
            }
            return new JSONObject().put("membershipBookingId", id).put("status", "Deactivated");
        }));
    }

    /**
     * The cart item for a posted membership (the add body's keys, or the edit body's), priced here:
     * the magazine membership is the yearly price times the years, or its "Life-25" price, and
     * outside India one year only; the life membership is its sub type's price. The posted amount
     * must be that price.
     */
    private JSONObject item(JSONObject posted, JSONObject old) throws Exception {
        String typeId = posted.optString("membershipTypeId", posted.optString("membershipType"));
        String years = posted.optString("magazineEnrollmentType", posted.optString("validityLifeInYrs", posted.optString("subscriptionYrs")));
        JSONObject type = find("types", "msTypeId", typeId);
        JSONObject details = posted.optJSONObject("userRegistrationDetails");
        JSONObject country = data.entry("countries", "id", details == null ? "" : details.optString("userCountry"));
        if (type == null || !country.has("id")) {
            throw new Carts.Refused("Choose a membership and the member's country.");
        }
        List<JSONObject> subTypes = subTypes(typeId);
        JSONObject magazine = find("magazines", "magazineId", posted.optString("magazineId"));
        JSONObject subType;
        int amount, validity;
        if (MAGAZINE.equals(typeId)) {
            boolean life = years.equals(subTypes.get(1).getString("msSubTypeName"));
            subType = subTypes.get(life ? 1 : 0);
            validity = life ? subType.getInt("maxValidityYears") : years.matches("[0-9]+") ? Integer.parseInt(years) : 0;
            if (magazine == null || validity < 1 || validity > subType.getInt("maxValidityYears")) {
                throw new Carts.Refused("Choose a magazine and 1 to " + subType.getInt("maxValidityYears") + " years, or Life-25.");
            }
            boolean abroad = !country.getString("country_name").equals("India");
            if (abroad && (life || validity > 1)) {
                throw new Carts.Refused("Enrollment outside India is limited to one year.");
            }
            // outside India the one year is priced as the second subtype, as MembershipActivity prices it
            amount = life || abroad ? subTypes.get(1).getInt("msPrice") : validity * subType.getInt("msPrice");
        } else {
            subType = find("subTypes", "msSubTypeId", posted.optString("membershipSubTypeId", posted.optString("memSubType")));
            if (subType == null || !subTypes.contains(subType)) {
                throw new Carts.Refused("Choose a membership.");
            }
            magazine = null;
            validity = subType.getInt("maxValidityYears");
            amount = subType.getInt("msPrice");
        }
        double posts = posted.optDouble("totalAmount", posted.optDouble("amount", -1));
        if (Math.abs(posts - amount) > 0.001) {
            throw new Carts.Refused("The amount " + posted.optString("totalAmount", posted.optString("amount")) + " is not the membership's amount " + amount + ".");
        }
        String dob;
        try {
            dob = LocalDate.parse(details.optString("userDob"), DateTimeFormatter.ofPattern("dd/MM/yyyy")).toString();
        } catch (DateTimeParseException e) {
            throw new Carts.Refused("Enter the member's date of birth.");
        }
        // the id number is under the key of its type (e.g. userPannumber); the item keeps the type's id
        String idType = "", idNumber = "";
        for (JSONObject proof : data.entries("idProofTypes", null, null)) {
            if (details.has(proof.getString("param"))) {
                idType = proof.getString("id");
                idNumber = details.getString(proof.getString("param"));
            }
        }
        boolean self = "N".equals(posted.optString("giftedToFriend", posted.optString("giftToFrnd")));
        LocalDate start = LocalDate.now();
        JSONObject item = new JSONObject().put("msTypeId", typeId).put("msName", type.getString("msName"))
                .put("msSubTypeId", subType.getString("msSubTypeId"))
                .put("msSubTypeName", magazine == null ? subType.getString("msSubTypeName") : magazine.getString("magazineName"))
                .put("magazineId", magazine == null ? "" : magazine.getString("magazineId"))
                .put("magazineName", magazine == null ? "" : magazine.getString("magazineName"))
                .put("magazineLanguage", magazine == null ? "" : magazine.getString("magazineLanguage"))
                .put("validityLifeYears", years).put("totalAmount", amount)
                .put("startDate", start.toString()).put("endDate", start.plusYears(validity).toString())
                .put("channelTypeId", posted.optString("channelTypeId")).put("serviceTypeId", membership.getString("serviceTypeId"))
                .put("giftedToFriend", self ? "N" : "Y").put("bookingSelfOther", posted.optString("bookingSelfOther"))
                .put("userImage", self ? posted.optString("userImagePath") : details.optString("userImage"))
                .put("firstName", details.optString("userFirstName")).put("lastName", details.optString("userLastName"))
                .put("mobileNo", details.optString("userPhoneMobile")).put("emailId", details.optString("userEmail"))
                .put("gender", details.optString("gender")).put("dob", dob).put("userIdentityType", idType).put("userIdentityNo", idNumber)
                .put("shippingAddress1", details.optString("userAddressLine1")).put("shippingAddress2", details.optString("userAddressLine2"))
                .put("city", details.optString("userCity")).put("postcode", details.optString("userZipCode"))
                // an edit that carries no country code keeps the one the item has
                .put("countryCode", details.optString("countryCode", old == null ? country.getString("countryCode") : old.optString("countryCode")));
        String refused = place(item, country, state(country, "id", details.optString("userState")), details.optString("userState"));
        if (refused != null) {
            throw new Carts.Refused(refused);
        }
        return item;
    }

    /**
     * Puts the country and state in the item: a country with states needs one of them (state), one
     * without takes the typed name (its stateName null). The reason it can't, or null.
     */
    private String place(JSONObject item, JSONObject country, JSONObject state, String typed) throws JSONException {
        boolean hasStates = !data.entries("states", "countryId", country.getString("id")).isEmpty();
        if (hasStates && state == null) {
            return "Choose a state of " + country.getString("country_name") + ".";
        }
        item.put("country", country.getString("id")).put("countryName", country.getString("country_name"))
                .put("dialCode", country.getString("dialCode"))
                .put("state", hasStates ? state.getString("id") : typed).put("stateName", hasStates ? state.getString("state_name") : JSONObject.NULL);
        return null;
    }

    /** The state of the country whose key has the value, or null. */
    private JSONObject state(JSONObject country, String key, String value) {
        for (JSONObject state : data.entries("states", "countryId", country.optString("id"))) {
            if (state.optString(key).equals(value)) {
                return state;
            }
        }
        return null;
    }

    /** A membership as the history and the receipt show it. */
    private JSONObject member(JSONObject transaction, JSONObject item) throws JSONException {
        return new JSONObject().put("cartId", transaction.getString("transactionId")).put("transactionDate", transaction.getString("bookingDate"))
                .put("msBookingId", item.getString("msBookingId")).put("msTypeName", item.getString("msName"))
                .put("msSubTypename", item.getString("msSubTypeName")).put("startDate", item.getString("startDate"))
                .put("endDate", item.getString("endDate")).put("totalAmount", item.getInt("totalAmount"))
                .put("message", String.valueOf(item.getInt("totalAmount"))).put("validityLifeYears", item.getString("validityLifeYears"))
                .put("bookingStatus", item.getString("bookingStatus")).put("addressLine1", item.getString("shippingAddress1"))
                .put("addressLine2", item.getString("shippingAddress2")).put("city", item.getString("city"))
                .put("state", item.isNull("stateName") ? item.getString("state") : item.getString("stateName"))
                .put("country", item.getString("countryName")).put("zipcode", item.getString("postcode")).put("receiptName", "");
    }

    /** The user's membership booking {transaction, item} with this item id, or null. */
    private JSONObject[] find(String userId, String msBookingId) {
        for (JSONObject[] booking : data.carts.bookings(userId, SECTION)) {
            if (booking[1].optString("msBookingId").equals(msBookingId)) {
                return booking;
            }
        }
        return null;
    }

    /** The entry of a list of data.json's "membership" whose key has the value, or null. */
    private JSONObject find(String list, String key, String value) {
        JSONArray all = membership.optJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString(key).equals(value)) {
                return all.optJSONObject(i);
            }
        }
        return null;
    }

    /** The sub types of a membership type, in the data file's order. */
    private List<JSONObject> subTypes(String typeId) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = membership.optJSONArray("subTypes");
        for (int i = 0; i < all.length(); i++) {
            if (all.optJSONObject(i).optString("msTypeId").equals(typeId)) {
                found.add(all.optJSONObject(i));
            }
        }
        return found;
    }
}
