/*
 * Part of the REST server stand-in (see StandInServer): accommodation, rooms and the dormitory in
 * the guest houses. The types with their check-in slots, the guest houses, a type's calendar (the
 * nights on which something of it is free), the search for what is free over a stay, the
 * Accommodation section of the cart (see Carts), the history, cancelling with its refund and the
 * receipt summary. A room is booked whole; the dormitory by the bed, its beds less the persons
 * that successful transactions hold for each night. Types, units, prices and refunds: data.json's
 * "accommodation".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

class AccommodationEndpoints {

    /** The accommodation section of the cart answer's "items". */
    static final String SECTION = "Accommodation";

    private final StandInServer server;
    private final Data data;
    private final JSONObject accommodation;

    AccommodationEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.accommodation = server.data.seed.optJSONObject("accommodation");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "accomBookingId", "ticketPriceTotal", "accommodationBookingModel",
                "updateAccomDetails", "validateAccom", "accomBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return AccommodationEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                String from = BookingDates.day(item.getString("accomDate"));
                return left(unit(item.getString("accomId")), from, item.getInt("noOfDays")) >= item.getInt("noOfPersons") ? null
                        : item.getString("accomName") + " is no longer free from " + item.getString("accomDate") + ".";
            }
        });
        // Ws_AccommTypes (sent without the user's token): room or dormitory.
        server.route("eAccommodation/getAccomType", request -> {
            JSONArray types = new JSONArray();
            for (int i = 0; i < types().length(); i++) {
                types.put(new JSONObject().put("accomTypeId", types().getJSONObject(i).getString("accomTypeId"))
                        .put("accomTypeName", types().getJSONObject(i).getString("accomTypeName")));
            }
            return new JSONObject().put("accomTypeList", types);
        });
        // Ws_GuesthouseList (sent without the user's token): the guest houses the search filters by.
        server.route("eAccommodation/getGuesthouseList", request ->
                new JSONObject().put("accomGuesthouseList", accommodation.getJSONArray("guesthouses")));
        // Ws_AccommAvail: the calendar of a type (the nights on which something of it is free) and
        // the limits of a booking.
        server.route("eAccommodation/accommodationsummary", server.authed(request -> {
            JSONObject type = type(request.json().optString("accomTypeId"));
            if (type == null) {
                return null;
            }
            List<String> days = BookingDates.days(accommodation.getInt("bookingDays"));
            JSONArray open = new JSONArray(), full = new JSONArray();
            for (String day : days) {
                boolean free = false;
                for (JSONObject unit : units(type.getString("accomTypeId"))) {
                    free |= left(unit, day, 1) > 0;
                }
                (free ? open : full).put(day);
            }
            return BookingDates.calendar(days, open, full)
                    .put("numberOfDays", accommodation.getInt("maxDays")).put("numberOfRooms", accommodation.getInt("maxRooms"))
                    .put("minNoOfPersonsForRoom", accommodation.getInt("minPersonsForRoom"))
                    .put("maxNoOfPersonsForRoom", accommodation.getInt("maxPersonsForRoom"))
                    .put("minNoOfPersonsForDormitory", accommodation.getInt("minPersonsForDormitory"))
                    .put("maxNoOfPersonsForDormitory", accommodation.getInt("maxPersonsForDormitory"))
                    .put("maxChildrenAllowed", accommodation.getInt("maxChildren"))
                    .put("minAgeForPrimaryPilgrim", accommodation.getInt("minAgeForPrimaryPilgrim"));
        }));
        // Ws_GetAccomSlots: the check-in slots of the type in the path.
        server.route("eAccommodation/getAccomSlots/", server.authed(request -> {
            JSONObject type = type(request.param);
            return new JSONObject().put("accomSlotsList", type == null ? new JSONArray() : type.getJSONArray("slots"));
        }));
        // Ws_AccommAvailability: what of a type is free for the persons over the whole stay, with
        // the rent of the stay; the categories and bed counts the results can be refined by.
        server.route("eAccommodation/availability", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject type = type(body.optString("accomTypeId"));
            String from = BookingDates.day(body.optString("accomStartDate"));
            int nights = body.optInt("noOfDays"), persons = body.optInt("noOfPersons");
            if (type == null || !BookingDates.days(accommodation.getInt("bookingDays")).contains(from)
                    || nights < 1 || nights > accommodation.getInt("maxDays")) {
                return new JSONObject().put("errMsg", "Choose a type, a day that can be booked and up to "
                        + accommodation.getInt("maxDays") + " days.");
            }
            JSONArray found = new JSONArray();
            Set<String> categories = new LinkedHashSet<>(), beds = new LinkedHashSet<>();
            for (JSONObject unit : units(type.getString("accomTypeId"))) {
                if (left(unit, from, nights) >= persons) {
                    int rent = rent(unit, nights, persons);
                    found.put(new JSONObject().put("accomId", unit.getString("accomId")).put("accomCode", unit.getString("accomCode"))
                            .put("accomName", unit.getString("accomName")).put("accomType", type.getString("accomTypeName"))
                            .put("accomDate", BookingDates.show(from)).put("guesthouseId", unit.getString("guesthouseId"))
                            .put("guesthouseName", guesthouse(unit)).put("acStatus", unit.getString("acStatus"))
                            .put("noOfBeds", unit.getString("noOfBeds")).put("maxPersons", String.valueOf(unit.getInt("capacity")))
                            .put("accomPrice", String.valueOf(rent)).put("roomRent", rent).put("cgst", unit.getInt("cgst"))
                            .put("sgst", unit.getInt("sgst")).put("cess", unit.getInt("cess"))
                            .put("cautionDeposit", unit.getString("cautionDeposit"))
                            .put("extraDevoteesAllowed", unit.getString("extraDevoteesAllowed")));
                    categories.add(unit.getString("acStatus"));
                    beds.add(unit.getString("noOfBeds"));
                }
            }
            return new JSONObject().put("availableAccommodations", found).put("acCategory", new JSONArray(categories))
                    .put("noOfBedsRange", new JSONArray(beds))
                    .put("errMsg", found.length() > 0 ? "" : "No " + type.getString("accomTypeName").toLowerCase()
                            + " is free for " + persons + " from " + BookingDates.show(from) + " for " + nights + " days.");
        }));
        // WS_GetAccomHistory: the user's accommodation bookings with their statuses and refunds.
        server.route("eAccommodation/accomTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "accomTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("accomBookingId"))
                    .put("serviceTypeId", item.getString("serviceTypeId")).put("serviceTypeName", "Accommodation")
                    .put("accomTypeId", item.getString("accomTypeId")).put("accomTypeName", item.getString("accomTypeName"))
                    .put("acoomFromDate", item.getString("accomDate")).put("accomToDate", item.getString("accomToDate"))
                    .put("checkInTimeSlot", item.getString("checkInTimeSlot")).put("checkOutTimeSlot", item.getString("checkoutTimeslot"))
                    .put("guestHouseName", guesthouse(unit(item.getString("accomId")))).put("accomCategoryName", item.getString("acStatus"))
                    .put("noOfDays", item.getString("noOfDays")).put("noOfPersons", item.getString("noOfPersons"))
                    .put("accomAmount", item.getInt("ticketPriceTotal")).put("accomTotalAmount", item.getInt("ticketPriceTotal"))
                    .put("amountToBeRefunded", item.optInt("refundAmount")).put("refundAmount", item.optInt("refundAmount"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("receiptStatus", item.getString("bookingStatus"));
        })));
        // WS_GetAccommCancelEligibility: whether a booking ("cartId" the transaction, "accomId"
        // the booking) can still be cancelled, and the refund it would get.
        server.route("eAccommodation/getAccomForCancellation", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject[] booking = data.carts.booking(data.userId(request.token), SECTION, body.optString("cartId"), body.optString("accomId"));
            String refused = refused(booking);
            return cancellation(body, booking).put("status", refused == null ? "Eligible" : "Not Eligible")
                    .put("errorMsg", refused == null ? "null" : refused);
        }));
        // WS_GetAccommCancellation: cancels an eligible booking; its unit is free again and the
        // refund is recorded.
        server.route("eAccommodation/accomCancellation", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject[] booking = data.carts.booking(data.userId(request.token), SECTION, body.optString("cartId"), body.optString("accomId"));
            String refused = refused(booking);
            JSONObject answer = cancellation(body, booking);
            if (refused != null) {
                return answer.put("status", "Not Cancelled").put("errorMsg", refused);
            }
            synchronized (data.carts) {
                booking[1].put("refundAmount", refund(booking[1])).put("cancelledDate", BookingDates.show(BookingDates.fromToday(0)))
                        .put("bookingStatus", Carts.CANCELLED);
            }
            return answer.put("status", "Cancelled Successfully").put("errorMsg", "null");
        }));
        // WS_AccomPDF: the receipt summary of a booking ("transaction/booking" in the path).
        server.route("eAccommodation/accomPdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONArray pilgrims = new JSONArray();
            JSONArray kept = item.getJSONArray("accomBookingPilgrimDtls");
            for (int i = 0; i < kept.length(); i++) {
                JSONObject pilgrim = kept.getJSONObject(i);
                JSONObject state = data.entry("states", "id", pilgrim.optString("state"));
                JSONObject district = data.entry("districts", "districtId", pilgrim.optString("city"));
                pilgrims.put(new JSONObject().put("pilgrimName", pilgrim.optString("pilgrimName")).put("pilgrimType", pilgrim.optString("pilgrimType"))
                        .put("gender", pilgrim.optString("pilgrimGender")).put("dob", BookingDates.show(pilgrim.optString("dateOfBirth")))
                        .put("idProofType", pilgrim.optString("idProofName")).put("idProofNo", pilgrim.optString("piligrimIdProofNumber"))
                        .put("address1", pilgrim.optString("address1")).put("address2", pilgrim.optString("address2"))
                        .put("districtORCity", district.optString("districtName", pilgrim.optString("city")))
                        .put("state", state.optString("state_name", pilgrim.optString("state")))
                        .put("country", data.entry("countries", "id", pilgrim.optString("country")).optString("country_name", pilgrim.optString("country")))
                        .put("zipcode", pilgrim.optString("zipcode")).put("mobileNumber", pilgrim.optString("pilgrimMobile")));
            }
            JSONObject unit = unit(item.getString("accomId"));
            boolean cancelled = item.getString("bookingStatus").equals(Carts.CANCELLED);
            return new JSONObject().put("barCode", "").put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("accomBookingId", item.getString("accomBookingId"))
                    .put("accomBookingStatus", item.getString("bookingStatus")).put("accomTypeId", item.getString("accomTypeId"))
                    .put("accomTypeName", item.getString("accomTypeName")).put("accomFromDate", item.getString("accomDate"))
                    .put("accomToDate", item.getString("accomToDate")).put("checkInTimeSlot", item.getString("checkInTimeSlot"))
                    .put("checkOutTimeSlot", item.getString("checkoutTimeslot")).put("guestHouseId", unit.getString("guesthouseId"))
                    .put("guestHouseName", guesthouse(unit)).put("accomCategoryName", item.getString("acStatus"))
                    .put("noOfDays", item.getString("noOfDays")).put("noOfAdults", item.getString("noOfAdults"))
                    .put("noOfChildren", item.getString("noOfChildren")).put("totalNoOfPersons", item.getString("noOfPersons"))
                    .put("accomPrice", item.getInt("rent")).put("reservationCharges", 0).put("internetCharges", 0)
                    .put("totalAmount", item.getInt("ticketPriceTotal"))
                    .put("totalAmountInWords", DarshanEndpoints.words(item.getInt("ticketPriceTotal")) + " only")
                    .put("regUserEmail", user.optString("userEmail")).put("regUserMobileNumber", user.optString("userPhoneMobile"))
                    .put("cancelledStatus", cancelled ? Carts.CANCELLED : "").put("cancelledDate", item.optString("cancelledDate"))
                    .put("refundAmount", item.optInt("refundAmount")).put("accomPilgrimDetailsList", pilgrims);
        }));
    }

    /** The cart item for a posted accommodation model, checked against the data file and what is free. */
    private JSONObject item(JSONObject posted) throws Exception {
        JSONObject unit = unit(posted.optString("accomId"));
        JSONObject type = unit == null ? null : type(unit.getString("accomTypeId"));
        JSONObject slot = type == null ? null : slot(type, posted.optString("slotID", posted.optString("slotId")));
        String from = BookingDates.day(posted.optString("accomDate"));
        int nights = posted.optInt("noOfDays"), adults = posted.optInt("noOfAdults"), children = posted.optInt("noOfChildren");
        if (slot == null || !type.getString("accomTypeId").equals(posted.optString("accomTypeId"))
                || !BookingDates.days(accommodation.getInt("bookingDays")).contains(from)
                || nights < 1 || nights > accommodation.getInt("maxDays")) {
            throw new Carts.Refused("Choose an accommodation, a day, a slot and up to " + accommodation.getInt("maxDays") + " days that can be booked.");
        }
        String kind = type.optBoolean("sharedBeds") ? "Dormitory" : "Room";
        int min = accommodation.getInt("minPersonsFor" + kind), max = accommodation.getInt("maxPersonsFor" + kind);
        if (adults < min || adults > max || children < 0 || children > accommodation.getInt("maxChildren")) {
            throw new Carts.Refused("A booking is for " + min + " to " + max + " adults and up to "
                    + accommodation.getInt("maxChildren") + " children.");
        }
        int left = left(unit, from, nights);
        if (adults + children > left) {
            throw new Carts.Refused(unit.getString("accomName") + " is not free for " + (adults + children) + " persons from "
                    + BookingDates.show(from) + " for " + nights + " days.");
        }
        JSONArray pilgrims = posted.optJSONArray("accomBookingPilgrimDtls");
        JSONArray kept = new JSONArray();
        Set<String> types = new LinkedHashSet<>();
        for (int i = 0; pilgrims != null && i < pilgrims.length(); i++) {
            JSONObject pilgrim = pilgrims.getJSONObject(i);
            String dob = BookingDates.day(pilgrim.optString("pilgrimDob"));
            int age = BookingDates.age(pilgrim.optString("pilgrimDob"), BookingDates.fromToday(0));
            if (pilgrim.optString("pilgrimName").isEmpty() || dob == null) {
                continue;
            }
            if (pilgrim.optString("pilgrimType").equals("P") && age < accommodation.getInt("minAgeForPrimaryPilgrim")) {
                throw new Carts.Refused("The primary devotee must be at least " + accommodation.getInt("minAgeForPrimaryPilgrim") + " years old.");
            }
            types.add(pilgrim.optString("pilgrimType"));
            kept.put(new JSONObject().put("pilgrimId", data.newId()).put("pilgrimType", pilgrim.optString("pilgrimType"))
                    .put("pilgrimName", pilgrim.optString("pilgrimName")).put("pilgrimGender", pilgrim.optString("pilgrimGender"))
                    .put("dateOfBirth", dob).put("pilgrimAge", String.valueOf(age))
                    .put("pilgrimIdProofType", pilgrim.optString("pilgrimIdProofType"))
                    .put("idProofName", data.entry("idProofTypes", "id", pilgrim.optString("pilgrimIdProofType")).optString("name"))
                    .put("piligrimIdProofNumber", pilgrim.optString("piligrimIdProofNumber")).put("pilgrimMobile", pilgrim.optString("pilgrimMobile"))
                    .put("address1", pilgrim.optString("addressLine1")).put("address2", pilgrim.optString("addressLine2"))
                    .put("landmark", pilgrim.optString("landmark")).put("city", pilgrim.optString("city"))
                    .put("state", pilgrim.optString("state")).put("country", pilgrim.optString("country"))
                    .put("zipcode", pilgrim.optString("pinCode")));
        }
        if (!types.contains("P") || !types.contains("S")) {
            throw new Carts.Refused("Add the details of the primary and the secondary devotee.");
        }
        int rent = rent(unit, nights, adults);
        int sgst = rent * unit.getInt("sgst") / 100, cgst = rent * unit.getInt("cgst") / 100, cess = rent * unit.getInt("cess") / 100;
        return new JSONObject().put("accomTypeId", type.getString("accomTypeId")).put("accomTypeName", type.getString("accomTypeName"))
                .put("accomId", unit.getString("accomId")).put("accomCode", unit.getString("accomCode"))
                .put("accomName", unit.getString("accomName")).put("acStatus", unit.getString("acStatus"))
                .put("accomDate", BookingDates.show(from)).put("accomToDate", BookingDates.show(BookingDates.plus(from, nights)))
                .put("noOfDays", String.valueOf(nights)).put("slotId", slot.getString("accomTimeSlotId"))
                .put("checkInTimeSlot", slot.getString("checkInTime")).put("checkoutTimeslot", slot.getString("checkOutTime"))
                .put("noOfAdults", String.valueOf(adults)).put("noOfChildren", String.valueOf(children))
                .put("noOfPersons", String.valueOf(adults + children))
                .put("cotCount", posted.optString("roomcotCount", posted.optString("roomCotCount")))
                .put("rent", rent).put("sgst", String.valueOf(sgst)).put("cgst", String.valueOf(cgst)).put("cess", String.valueOf(cess))
                .put("ticketPriceTotal", rent + sgst + cgst + cess).put("bookingSelfOrOther", posted.optString("bookingSelfOrOther"))
                .put("channelTypeId", accommodation.getString("channelTypeId")).put("serviceTypeId", accommodation.getString("serviceTypeId"))
                .put("accomBookingPilgrimDtls", kept);
    }

    /**
     * The persons that can still stay in a unit on every night of a stay (from, yyyy-MM-dd): a room's
     * capacity while no booking holds it on any of those nights, else 0; the dormitory's beds less
     * the persons booked on its fullest night.
     */
    private int left(JSONObject unit, String from, int nights) throws Exception {
        if (unit == null || from == null) {
            return 0;
        }
        boolean shared = type(unit.getString("accomTypeId")).optBoolean("sharedBeds");
        int fullest = 0;
        for (String night : nights(from, nights)) {
            int taken = 0;
            for (JSONObject item : data.carts.booked(SECTION)) {
                if (item.optString("accomId").equals(unit.getString("accomId"))
                        && nights(BookingDates.day(item.getString("accomDate")), item.getInt("noOfDays")).contains(night)) {
                    taken += shared ? item.getInt("noOfPersons") : unit.getInt("capacity");
                }
            }
            fullest = Math.max(fullest, taken);
        }
        return Math.max(unit.getInt("capacity") - fullest, 0);
    }

    /** The rent of a stay: a room's by the night, the dormitory's by the night and adult. */
    private int rent(JSONObject unit, int nights, int adults) throws JSONException {
        boolean shared = type(unit.getString("accomTypeId")).optBoolean("sharedBeds");
        return unit.getInt("rent") * nights * (shared ? adults : 1);
    }

    /** Why a booking can't be cancelled (not found, not paid, too close to its day), or null when it can. */
    private String refused(JSONObject[] booking) throws Exception {
        if (booking == null) {
            return "There is no such booking.";
        }
        if (!booking[1].getString("bookingStatus").equals(Carts.SUCCESS)) {
            return "This booking is not confirmed.";
        }
        return refund(booking[1]) < 0 ? "A booking can be cancelled only up to "
                + last(accommodation.getJSONArray("refunds")).getInt("daysBefore") + " days before its day." : null;
    }

    /**
     * The refund of cancelling a booking today: its amount at the rate of the first rule whose days
     * before the stay are left; -1 when none is.
     */
    private int refund(JSONObject item) throws Exception {
        int daysLeft = BookingDates.fromToday(BookingDates.day(item.getString("accomDate")));
        JSONArray refunds = accommodation.getJSONArray("refunds");
        for (int i = 0; i < refunds.length(); i++) {
            if (daysLeft >= refunds.getJSONObject(i).getInt("daysBefore")) {
                return item.getInt("ticketPriceTotal") * refunds.getJSONObject(i).getInt("percent") / 100;
            }
        }
        return -1;
    }

    /** The eligibility and cancellation answers' booking fields. */
    private JSONObject cancellation(JSONObject body, JSONObject[] booking) throws Exception {
        int refund = booking == null ? -1 : refund(booking[1]);
        return new JSONObject().put("cartId", body.optString("cartId")).put("accomId", body.optString("accomId"))
                .put("accomDate", booking == null ? "" : booking[1].getString("accomDate"))
                .put("refundAmount", String.valueOf(Math.max(refund, 0)));
    }

    private static JSONObject last(JSONArray array) throws JSONException {
        return array.getJSONObject(array.length() - 1);
    }

    /** The nights of a stay (yyyy-MM-dd). */
    private static List<String> nights(String from, int count) throws ParseException {
        List<String> nights = new ArrayList<>();
        for (int i = 0; from != null && i < count; i++) {
            nights.add(BookingDates.plus(from, i));
        }
        return nights;
    }

    private JSONArray types() throws JSONException {
        return accommodation.getJSONArray("types");
    }

    private JSONObject type(String typeId) throws JSONException {
        for (int i = 0; i < types().length(); i++) {
            if (types().getJSONObject(i).getString("accomTypeId").equals(typeId)) {
                return types().getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONObject slot(JSONObject type, String slotId) throws JSONException {
        for (int i = 0; i < type.getJSONArray("slots").length(); i++) {
            if (type.getJSONArray("slots").getJSONObject(i).getString("accomTimeSlotId").equals(slotId)) {
                return type.getJSONArray("slots").getJSONObject(i);
            }
        }
        return null;
    }

    /** The rooms or dormitories of a type. */
    private List<JSONObject> units(String typeId) throws JSONException {
        List<JSONObject> units = new ArrayList<>();
        for (int i = 0; i < accommodation.getJSONArray("units").length(); i++) {
            if (accommodation.getJSONArray("units").getJSONObject(i).getString("accomTypeId").equals(typeId)) {
                units.add(accommodation.getJSONArray("units").getJSONObject(i));
            }
        }
        return units;
    }

    private JSONObject unit(String accomId) throws JSONException {
        for (int i = 0; i < accommodation.getJSONArray("units").length(); i++) {
            if (accommodation.getJSONArray("units").getJSONObject(i).getString("accomId").equals(accomId)) {
                return accommodation.getJSONArray("units").getJSONObject(i);
            }
        }
        return null;
    }

    /** The name of a unit's guest house. */
    private String guesthouse(JSONObject unit) throws JSONException {
        JSONArray guesthouses = accommodation.getJSONArray("guesthouses");
        for (int i = 0; i < guesthouses.length(); i++) {
            if (guesthouses.getJSONObject(i).getString("guesthouseId").equals(unit.getString("guesthouseId"))) {
                return guesthouses.getJSONObject(i).getString("guesthouseName");
            }
        }
        return "";
    }
}
