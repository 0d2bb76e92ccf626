/*
 * Part of the REST server stand-in (see StandInServer): the poojas, all kept in the "Pooja" section
 * of the cart (see Carts): vazhipaadu (pooja type 10002, on a day or on a range of days),
 * udayastamana (10001, on no day the user picks, with the devotee's, a minor's guardian's and the
 * nominee's details) and ahassu (10003, on a day, its prasadam collected at the temple, distributed
 * among devotees or sent by post). The sub types with their prices and limits, the calendar of a
 * sub type and what is left (a day's capacity less the quantity that successful transactions hold
 * for it; udayastamana's capacity is for all days), ahassu's prasadam and ways of delivery, the
 * history and the receipt summary. A guest's ahassu is GuestPoojaEndpoints'. Types, capacities,
 * prices, prasadam: data.json's "pooja".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

class PoojaEndpoints {

    /** The pooja section of the cart answer's "items". */
    static final String SECTION = "Pooja";
    /** The pooja types of udayastamana and of ahassu (vazhipaadu is 10002). */
    static final String UDAYASTAMANA = "10001", AHASSU = "10003";

    private final StandInServer server;
    private final Data data;
    final JSONObject pooja;
    /** The cart's pooja section, for the guest's cart too. */
    final Carts.Section section;

    PoojaEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.pooja = server.data.seed.optJSONObject("pooja");
        this.section = new Carts.Section(SECTION, "poojaBookingId", "amountPayable", "poojaBookingModel",
                "updatePoojaDetails", "validatePooja", "poojaBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return PoojaEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                return PoojaEndpoints.this.recheck(item);
            }
        };
    }

    void register() {
        data.carts.register(section);
        // Ws_GetPoojaTypes, Ws_GetAhassuTypes: the sub types of the pooja type in the path.
        server.route("ePooja/getSubPoojaType/", server.authed(request -> types(request.param)));
        // WS_PoojaAvail, WS_AhasuaAvail: the calendar of the sub type in the path.
        server.route("ePooja/poojaSummary/", server.authed(request -> summary(request.param)));
        // WS_PoojaAvailSlots (sent without the token): what is left of a sub type on a day ("date/sub type").
        server.route("ePooja/poojaAvailability/", request -> {
            String[] dayAndSubType = request.param.split("/");
            JSONObject sub = sub(dayAndSubType[dayAndSubType.length - 1]);
            String day = BookingDates.day(dayAndSubType[0]);
            JSONArray batches = new JSONArray();
            if (sub != null && day != null && days().contains(day)) {
                batches.put(new JSONObject().put("poojaDate", day).put("poojaBatchId", "1").put("batchName", "Day")
                        .put("poojaPrice", sub.getInt("poojaPrice")).put("channelTypeId", "100001")
                        .put("noOfPoojaAvailable", String.valueOf(left(sub, day))));
            }
            return new JSONObject().put("poojabatches", batches);
        });
        // WS_AhasuPrasadam: the prasadam of the sub type in the path and the ways it reaches the devotee.
        server.route("ePooja/getPrasadamTypes/", server.authed(request -> prasadams(request.param)));
        // WS_GetPoojaHistory: the user's poojas of every type with their statuses.
        server.route("ePooja/poojaTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "poojaTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("poojaBookingId"))
                    .put("serviceType", item.getString("poojaName")).put("serviceTypeId", item.getString("serviceTypeId"))
                    .put("poojaTypeId", item.getString("poojaTypeId")).put("poojaTypeName", item.getString("poojaName"))
                    .put("poojaSubCategoryId", item.getString("poojaSubTypeId")).put("poojaSubCategoryName", item.getString("poojaSubTypeName"))
                    .put("poojaDate", show(item.opt("poojaDate"))).put("poojaEndDate", show(item.opt("poojaEndDate")))
                    .put("poojaQunatity", item.getString("noOfPoojas")).put("quantityPerDay", item.opt("quantityPerDay"))
                    .put("poojaAmount", item.getInt("amountPayable")).put("message", item.getString("bookingStatus"))
                    .put("receiptStatus", item.getString("bookingStatus").equals(Carts.FAILED) ? "N" : "Y")
                    .put("receiptName", "").put("refundDate", "").put("refundStatus", "");
        })));
        // WS_PoojaPDF, WS_AhassuPDF: the receipt summary of a booking ("transaction/booking" in the path).
        server.route("ePooja/poojaPdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            return booking == null ? null : summary(booking[0], booking[1], user);
        }));
        new GuestPoojaEndpoints(server, this).register();
    }

    /** The sub types of a pooja type, with what the booking screens need of each; null for an unknown type. */
    JSONObject types(String typeId) throws JSONException {
        JSONObject type = type(typeId);
        if (type == null) {
            return null;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < type.getJSONArray("subTypes").length(); i++) {
            JSONObject sub = type.getJSONArray("subTypes").getJSONObject(i);
            JSONObject entry = new JSONObject().put("serviceTypeId", typeId).put("isDefaultPrasadam", "N");
            for (String key : new String[]{"poojaSubTypeId", "poojaSubTypeName", "poojaPrice", "minQuantity", "maxQuantity",
                    "quotaEligibility", "dateRangeApplicability", "poojaDescription", "containerApplicability", "conatinerId",
                    "conatinerCharge", "conatinerDesc"}) {
                entry.put(key, sub.opt(key));
            }
            list.put(entry);
        }
        return new JSONObject().put("cottonBagPrice", type.getInt("cottonBagPrice"))
                .put("maxDaysOfDateRange", type.getInt("maxDaysOfDateRange")).put("poojaSubTypeList", list);
    }

    /** The calendar of a sub type: the bookable days, those with some left and those full; null for an unknown sub type. */
    JSONObject summary(String subTypeId) throws JSONException, ParseException {
        JSONObject sub = sub(subTypeId);
        if (sub == null) {
            return null;
        }
        List<String> days = days();
        JSONArray available = new JSONArray(), full = new JSONArray();
        for (String day : days) {
            (left(sub, day) > 0 ? available : full).put(day);
        }
        return BookingDates.calendar(days, available, full);
    }

    /** Ahassu's prasadam and the ways of delivery; null for a sub type that has none. */
    JSONObject prasadams(String subTypeId) throws JSONException {
        JSONObject sub = sub(subTypeId);
        if (sub == null || !type(sub).getString("poojaTypeId").equals(AHASSU)) {
            return null;
        }
        return new JSONObject().put("prasadamList", pooja.getJSONArray("prasadams")).put("deliverDetais", pooja.getJSONArray("deliverTypes"));
    }

    /**
     * The cart item for a posted pooja model, checked against the data file and what is left:
     * udayastamana once, with the devotee (a minor with a guardian) and a nominee; the others on a
     * bookable day, vazhipaadu also on a range of days; ahassu with the way its prasadam is
     * delivered and that way's charges.
     */
    JSONObject item(JSONObject posted) throws Exception {
        JSONObject sub = sub(posted.optString("poojaSubTypeId"));
        JSONObject type = sub == null ? null : type(sub);
        if (sub == null || !type.getString("poojaTypeId").equals(posted.optString("poojaTypeId"))) {
            throw new Carts.Refused("Choose a pooja from the list.");
        }
        String typeId = type.getString("poojaTypeId");
        JSONArray posts = posted.optJSONArray("poojaBookingPilgrimList");
        JSONArray pilgrims = new JSONArray();
        String kinds = "";
        for (int i = 0; posts != null && i < posts.length(); i++) {
            JSONObject pilgrim = posts.getJSONObject(i);
            if (pilgrim.optString("firstName").trim().isEmpty()) {
                throw new Carts.Refused("Add the devotee's details.");
            }
            pilgrims.put(pilgrim(pilgrim));
            kinds += pilgrim.optString("pigrimType");
        }
        if (pilgrims.length() == 0) {
            throw new Carts.Refused("Add the devotee's details.");
        }
        int price = sub.getInt("poojaPrice");
        JSONObject item = new JSONObject().put("poojaTypeId", typeId).put("poojaName", type.getString("poojaTypeName"))
                .put("poojaSubTypeId", sub.getString("poojaSubTypeId")).put("poojaSubTypeName", sub.getString("poojaSubTypeName"))
                .put("poojaDesc", sub.getString("poojaDescription")).put("poojaPrice", price)
                .put("minQuantity", sub.getString("minQuantity")).put("maxQuantity", sub.getString("maxQuantity"))
                .put("quotaEligibility", sub.getString("quotaEligibility")).put("dateRangeApplicability", sub.getString("dateRangeApplicability"))
                .put("serviceTypeId", typeId).put("channelTypeId", posted.optString("channelTypeId"))
                .put("bookingSelfOther", posted.optString("bookingSelfOther")).put("poojaDate", JSONObject.NULL)
                .put("poojaEndDate", JSONObject.NULL).put("quantityPerDay", JSONObject.NULL).put("activeDays", "0")
                .put("blockedDays", "0").put("shippingCharge", 0).put("packingCharges", 0).put("poojaBookingPilgrims", pilgrims);
        if (typeId.equals(UDAYASTAMANA)) {
            if (!(kinds.contains("P") || kinds.contains("M") && kinds.contains("G")) || !kinds.contains("N")) {
                throw new Carts.Refused("Add the devotee's and the nominee's details, and a guardian's for a minor.");
            }
            if (left(sub, null) < 1) {
                throw new Carts.Refused("No " + sub.getString("poojaSubTypeName") + " is left to book.");
            }
            return item.put("noOfPoojas", "1").put("quantity", "1").put("totalPrice", price).put("amountPayable", price);
        }
        String day = BookingDates.day(posted.optString("poojaDate"));
        int perDay = posted.optInt("quantity");
        int activeDays = posted.optInt("activeDays");
        if (activeDays > 1) {
            if (!sub.getString("dateRangeApplicability").equals("Y") || activeDays > type.getInt("maxDaysOfDateRange")) {
                throw new Carts.Refused("This pooja can be booked for 2 to " + type.getInt("maxDaysOfDateRange") + " days.");
            }
            perDay = posted.optInt("quantityPerDay");
        } else {
            activeDays = 1;
        }
        if (perDay < sub.getInt("minQuantity") || perDay > sub.getInt("maxQuantity")) {
            throw new Carts.Refused("A booking of " + sub.getString("poojaSubTypeName") + " is for " + sub.getString("minQuantity")
                    + " to " + sub.getString("maxQuantity") + " a day.");
        }
        if (day == null || !days().contains(day)) {
            throw new Carts.Refused("Choose a day that can be booked.");
        }
        if (activeDays > 1) {
            item.put("poojaEndDate", BookingDates.plus(day, activeDays - 1)).put("quantityPerDay", String.valueOf(perDay))
                    .put("activeDays", String.valueOf(activeDays));
        }
        item.put("poojaDate", day).put("noOfPoojas", String.valueOf(perDay * activeDays)).put("quantity", String.valueOf(perDay * activeDays));
        String full = full(item);
        if (full != null) {
            throw new Carts.Refused(full);
        }
        int total = price * perDay * activeDays;
        if (typeId.equals(AHASSU)) {
            String mode = posted.optString("collectionMode");
            JSONObject pilgrim = pilgrims.getJSONObject(0);
            if (mode.equals("1")) {
                int container = sub.optInt("conatinerCharge"), bag = type.getInt("cottonBagPrice");
                item.put("containerCharge", container).put("cottonBagPrice", bag).put("packingCharges", (container + bag) * perDay)
                        .put("containerApplicability", sub.optString("containerApplicability")).put("conatinerId", sub.optString("conatinerId"))
                        .put("conatinerDesc", sub.optString("conatinerDesc"));
                total += (container + bag) * perDay;
            } else if (mode.equals("3")) {
                if (pilgrim.optString("addressLine1").isEmpty() || pilgrim.optString("pincode").isEmpty()
                        || pilgrim.optString("mobileNumber").length() < 10) {
                    throw new Carts.Refused("Give the address and the mobile number to send the prasadam to.");
                }
                int postal = 0;
                for (int i = 0; i < pooja.getJSONArray("prasadams").length(); i++) {
                    postal += pooja.getJSONArray("prasadams").getJSONObject(i)
                            .getInt(pilgrim.optString("country").equals("1001") ? "postalChargeIndia" : "postalChargeAbroad");
                }
                item.put("shippingCharge", postal);
            } else if (!mode.equals("2")) {
                throw new Carts.Refused("Choose how the prasadam reaches you.");
            }
            item.put("deliverTypeId", mode);
        }
        return item.put("totalPrice", total).put("amountPayable", total + item.getInt("shippingCharge"));
    }

    /** A posted pilgrim (devotee, guardian or nominee) as the cart keeps it. */
    private JSONObject pilgrim(JSONObject posted) throws JSONException {
        String idType = posted.optString("idProofType");
        // the date of birth (udayastamana sends dd-MM-yyyy) in the yyyy-MM-dd that the screens read back
        String dob = BookingDates.day(posted.optString("dob"));
        return new JSONObject().put("pilgrimId", data.newId()).put("firstName", posted.optString("firstName"))
                .put("gender", posted.optString("gender")).put("starId", posted.optString("starId")).put("age", posted.optString("age"))
                .put("dateOfBirth", dob == null ? posted.optString("dob") : dob).put("idProofType", idType).put("idProofNumber", posted.optString("idProofNumber"))
                .put("idProofName", data.entry("idProofTypes", "id", idType).optString("name"))
                .put("registrationStatus", posted.optString("registrationStatus")).put("pigrimType", posted.optString("pigrimType"))
                .put("addressLine1", posted.optString("addressLine1")).put("addressLine2", posted.optString("addressLine2"))
                .put("landmark", posted.optString("landmark")).put("country", posted.optString("country"))
                .put("state", posted.optString("state")).put("city", posted.optString("city")).put("pincode", posted.optString("pincode"))
                .put("mobileNumber", posted.optString("mobileNumber")).put("userEmail", posted.optString("emailId"))
                .put("regnAsShipping", posted.optString("regnAsShipping"))
                .put("pAddressLine1", posted.optString("pUserAddr1")).put("pAddressLine2", posted.optString("pUserAddr2"))
                .put("pLandmark", posted.optString("pLandmark")).put("pCountry", posted.optString("pCountry"))
                .put("pState", posted.optString("pState")).put("pCity", posted.optString("pDistrict"))
                .put("pPincode", posted.optString("pPincode")).put("pMobileNumber", posted.optString("pUserMobile"))
                .put("pAddresAsComm", posted.optString("pAddressAsComm", posted.optString("nPAddressAsNComm")))
                .put("nAddresAsComm", posted.optString("nAddressAsComm"));
    }

    /** Checks again that the item can still be had: null if so, else why not. */
    private String recheck(JSONObject item) throws Exception {
        JSONObject sub = sub(item.getString("poojaSubTypeId"));
        if (item.isNull("poojaDate")) {
            return left(sub, null) >= 1 ? null : "No " + sub.getString("poojaSubTypeName") + " is left to book.";
        }
        for (String day : span(item)) {
            if (!days().contains(day)) {
                return "The pooja on " + show(day) + " can no longer be booked.";
            }
        }
        return full(item);
    }

    /** Why the item's days don't have what it asks for, or null when each has. */
    private String full(JSONObject item) throws Exception {
        JSONObject sub = sub(item.getString("poojaSubTypeId"));
        for (String day : span(item)) {
            int left = left(sub, day);
            if (booked(item, day) > left) {
                return "Only " + left + " of " + sub.getString("poojaSubTypeName") + " are left on " + show(day) + ".";
            }
        }
        return null;
    }

    /**
     * What is left of a sub type on a day (yyyy-MM-dd): its daily capacity less what successful
     * transactions hold on that day; for a sub type without days (day null), its capacity less all
     * its bookings.
     */
    private int left(JSONObject sub, String day) throws JSONException {
        int left = day == null ? sub.optInt("capacity") : sub.optInt("dailyCapacity");
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("poojaSubTypeId").equals(sub.getString("poojaSubTypeId"))) {
                left -= day == null ? item.optInt("noOfPoojas") : booked(item, day);
            }
        }
        return Math.max(left, 0);
    }

    /** How many of its sub type an item holds on a day (yyyy-MM-dd). */
    private static int booked(JSONObject item, String day) {
        if (item.isNull("poojaDate")) {
            return 0;
        }
        if (item.isNull("poojaEndDate")) {
            return day.equals(item.optString("poojaDate")) ? item.optInt("noOfPoojas") : 0;
        }
        return day.compareTo(item.optString("poojaDate")) >= 0 && day.compareTo(item.optString("poojaEndDate")) <= 0
                ? item.optInt("quantityPerDay") : 0;
    }

    /** The days (yyyy-MM-dd) an item is for, from its day to its end day. */
    private static List<String> span(JSONObject item) throws JSONException, ParseException {
        List<String> days = new ArrayList<>();
        String day = item.getString("poojaDate");
        String end = item.isNull("poojaEndDate") ? day : item.getString("poojaEndDate");
        for (; day.compareTo(end) <= 0; day = BookingDates.plus(day, 1)) {
            days.add(day);
        }
        return days;
    }

    /** The receipt summary of a booking. */
    private JSONObject summary(JSONObject transaction, JSONObject item, JSONObject user) throws Exception {
        JSONObject sub = sub(item.getString("poojaSubTypeId"));
        boolean ahassu = item.getString("poojaTypeId").equals(AHASSU);
        JSONArray pilgrims = new JSONArray();
        JSONArray kept = item.getJSONArray("poojaBookingPilgrims");
        for (int i = 0; i < kept.length(); i++) {
            JSONObject pilgrim = kept.getJSONObject(i);
            pilgrims.put(new JSONObject().put("pilgrimName", pilgrim.getString("firstName")).put("age", pilgrim.getString("age"))
                    .put("dateOfBirth", pilgrim.getString("dateOfBirth")).put("gender", pilgrim.getString("gender"))
                    .put("starName", data.entry("stars", "id", pilgrim.getString("starId")).optString("malayalam"))
                    .put("idProofType", pilgrim.getString("idProofName")).put("idProofNo", pilgrim.getString("idProofNumber"))
                    .put("pilgrimType", pilgrim.getString("pigrimType")).put("mobileNumber", pilgrim.getString("mobileNumber"))
                    .put("emailId", pilgrim.getString("userEmail")).put("address1", pilgrim.getString("addressLine1"))
                    .put("address2", pilgrim.getString("addressLine2")).put("zipcode", pilgrim.getString("pincode"))
                    .put("country", data.name("countries", "id", "country_name", pilgrim.getString("country")))
                    .put("state", data.name("states", "id", "state_name", pilgrim.getString("state")))
                    .put("districtORCity", data.name("districts", "districtId", "districtName", pilgrim.getString("city")))
                    .put("pAddress1", pilgrim.getString("pAddressLine1")).put("pAddress2", pilgrim.getString("pAddressLine2"))
                    .put("pZipcode", pilgrim.getString("pPincode")).put("pMobileNumber", pilgrim.getString("pMobileNumber"))
                    .put("pCountry", data.name("countries", "id", "country_name", pilgrim.getString("pCountry")))
                    .put("pState", data.name("states", "id", "state_name", pilgrim.getString("pState")))
                    .put("pDistrictORCity", data.name("districts", "districtId", "districtName", pilgrim.getString("pCity"))));
        }
        String deliverType = "";
        for (int i = 0; ahassu && i < pooja.getJSONArray("deliverTypes").length(); i++) {
            JSONObject way = pooja.getJSONArray("deliverTypes").getJSONObject(i);
            deliverType = way.getString("deliverTypeId").equals(item.getString("deliverTypeId")) ? way.getString("deliverTypeName") : deliverType;
        }
        return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                .put("transactionDate", transaction.getString("bookingDate")).put("poojaBookingId", item.getString("poojaBookingId"))
                .put("poojaBookingStatus", item.getString("bookingStatus")).put("poojaTypeName", item.getString("poojaName"))
                .put("poojaSubCategoryName", item.getString("poojaSubTypeName")).put("poojaDate", show(item.opt("poojaDate")))
                .put("reportingDate", show(item.opt("poojaDate"))).put("endDate", show(item.opt("poojaEndDate")))
                .put("reportingPlace", sub.getString("reportingPlace")).put("reportingTime", sub.getString("reportingTime"))
                .put("prasadamPlace", ahassu ? sub.getString("reportingPlace") : JSONObject.NULL)
                .put("prasadamTime", ahassu ? sub.getString("reportingTime") : JSONObject.NULL)
                .put("emailId", user.optString("userEmail")).put("mobileNo", user.optString("userPhoneMobile"))
                .put("noOfPersons", String.valueOf(pilgrims.length())).put("poojaQuantity", item.getString("noOfPoojas"))
                .put("quantityPerDay", item.opt("quantityPerDay")).put("poojaUnitPrice", item.getInt("poojaPrice"))
                .put("totalAmount", item.getInt("totalPrice")).put("internetCharges", "0")
                .put("totalAmountInWords", DarshanEndpoints.words(item.getInt("amountPayable")))
                .put("shippingCharges", item.getInt("shippingCharge")).put("deliverTypeId", item.optString("deliverTypeId"))
                .put("deliverType", deliverType).put("barCode", "").put("poojaPilgrims", pilgrims)
                .put("prasadamModelList", ahassu ? pooja.getJSONArray("prasadams") : new JSONArray());
    }

    private JSONObject type(String typeId) throws JSONException {
        JSONArray types = pooja.getJSONArray("types");
        for (int i = 0; i < types.length(); i++) {
            if (types.getJSONObject(i).getString("poojaTypeId").equals(typeId)) {
                return types.getJSONObject(i);
            }
        }
        return null;
    }

    /** The type a sub type belongs to. */
    private JSONObject type(JSONObject sub) throws JSONException {
        JSONArray types = pooja.getJSONArray("types");
        for (int i = 0; i < types.length(); i++) {
            JSONArray subs = types.getJSONObject(i).getJSONArray("subTypes");
            for (int s = 0; s < subs.length(); s++) {
                if (subs.getJSONObject(s).getString("poojaSubTypeId").equals(sub.getString("poojaSubTypeId"))) {
                    return types.getJSONObject(i);
                }
            }
        }
        return null;
    }

    JSONObject sub(String subTypeId) throws JSONException {
        JSONArray types = pooja.getJSONArray("types");
        for (int i = 0; i < types.length(); i++) {
            JSONArray subs = types.getJSONObject(i).getJSONArray("subTypes");
            for (int s = 0; s < subs.length(); s++) {
                if (subs.getJSONObject(s).getString("poojaSubTypeId").equals(subTypeId)) {
                    return subs.getJSONObject(s);
                }
            }
        }
        return null;
    }

    /** The bookable days (yyyy-MM-dd): from tomorrow, "bookingDays" days on. */
    private List<String> days() {
        return BookingDates.days(pooja.optInt("bookingDays"));
    }

    /** A day (yyyy-MM-dd) as the history and the receipt show it: dd-MM-yyyy; a missing day stays JSON null. */
    private static Object show(Object day) throws ParseException {
        return day == null || JSONObject.NULL.equals(day) ? JSONObject.NULL
                : BookingDates.show((String) day);
    }
}
