/*
 * Part of the REST server stand-in (see StandInServer): darshan, and aarti, which books darshan
 * type 100002. The types with their slot prices, the month's calendar and a day's slots with what
 * is left (a slot's capacity less the persons that successful transactions hold for it), the
 * Darshan section of the cart (see Carts), the darshan history, cancelling a free darshan and the
 * receipt summary. Types, slots, capacities and prices: data.json's "darshan"; a type with its own
 * serviceTypeId (100002, the aarti's) books that service type instead of the darshan's.
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class DarshanEndpoints {

    /** The darshan section of the cart answer's "items". */
    static final String SECTION = "Darshan";
    /** The type of the free darshan: the only one a user may cancel. */
    static final String FREE = "100002";

    private final StandInServer server;
    private final Data data;
    private final JSONObject darshan;

    DarshanEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.darshan = server.data.seed.optJSONObject("darshan");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "darshanBookingId", "ticketTotalPrice", "darshanBookingModel",
                "updatedDarshanDetails", "validateDarshan", "darshanBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return DarshanEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                int left = left(item.getString("darshanTypeId"), item.getString("slotId"), item.getString("darshanDate"));
                return item.optInt("noOfPersons") <= left ? null
                        : "Only " + left + " tickets are left for " + item.optString("slotName") + " on " + BookingDates.show(item.getString("darshanDate")) + ".";
            }
        });
        // WS_DarshanTypes: the types of the darshan service in the path, with each slot's price
        // for each number of persons.
        server.route("eDarshan/getDarshanTypes/", server.authed(request -> {
            JSONArray types = new JSONArray();
            for (int i = 0; request.param.equals(darshan.getString("serviceTypeId")) && i < types().length(); i++) {
                JSONObject type = types().getJSONObject(i);
                JSONObject slotPrices = new JSONObject();
                for (int s = 0; s < type.getJSONArray("slots").length(); s++) {
                    JSONObject slot = type.getJSONArray("slots").getJSONObject(s);
                    JSONObject prices = new JSONObject();
                    for (int n = slot.getInt("minNoOfPersons"); n <= slot.getInt("maxNoOfPersons"); n++) {
                        prices.put(String.valueOf(n), new JSONObject().put("pricePerAdult", n * type.getInt("pricePerPerson"))
                                .put("pricePerChild", 0).put("prasadamKits", String.valueOf(n * type.getInt("prasadamKits"))));
                    }
                    slotPrices.put(slot.getString("slotId"), new JSONObject().put("isChildAllowed", "Y")
                            .put("prasadamKitEligibility", type.getInt("prasadamKits") > 0 ? "Y" : "N")
                            .put("minChildAge", "").put("maxChildAge", "").put("pricePerPerson", prices));
                }
                types.put(new JSONObject().put("darshanTypeId", type.getString("darshanTypeId"))
                        .put("darshanName", type.getString("darshanName")).put("slotPrices", slotPrices));
            }
            return types;
        }));
        // WS_DarshaAvail: the calendar of a type: the bookable days, those with tickets left and
        // those full.
        server.route("eDarshan/darshansummary/", server.authed(request -> {
            JSONObject type = type(request.param);
            if (type == null) {
                return null;
            }
            List<String> days = days();
            JSONArray available = new JSONArray(), full = new JSONArray();
            for (String day : days) {
                int left = 0;
                for (int s = 0; s < type.getJSONArray("slots").length(); s++) {
                    left += left(request.param, type.getJSONArray("slots").getJSONObject(s).getString("slotId"), day);
                }
                (left > 0 ? available : full).put(day);
            }
            return BookingDates.calendar(days, available, full);
        }));
        // WS_DarshanAvailSlots: the slots of a day ("date/type" in the path) and the tickets left.
        server.route("eDarshan/darshanAvailability/", server.authed(request -> {
            String[] dayAndType = request.param.split("/");
            JSONObject type = type(dayAndType[dayAndType.length - 1]);
            String day = BookingDates.day(dayAndType[0]);
            JSONArray slots = new JSONArray();
            for (int s = 0; type != null && days().contains(day) && s < type.getJSONArray("slots").length(); s++) {
                JSONObject slot = type.getJSONArray("slots").getJSONObject(s);
                slots.put(new JSONObject().put("darshanDate", BookingDates.range(day)).put("slotId", slot.getString("slotId"))
                        .put("slotName", slot.getString("slotName")).put("slotBeginTime", slot.getString("slotBeginTime"))
                        .put("slotEndTime", slot.getString("slotEndTime")).put("darshanPrice", type.getInt("pricePerPerson"))
                        .put("minNoOfPersons", slot.getString("minNoOfPersons")).put("maxNoOfPersons", slot.getString("maxNoOfPersons"))
                        .put("channelTypeId", service(type))
                        .put("noOfTicketsAvailable", String.valueOf(left(type.getString("darshanTypeId"), slot.getString("slotId"), day)))
                        .put("reportingTime", slot.getString("reportingTime")).put("reportingPlace", slot.getString("reportingPlace"))
                        .put("minNoOfChildren", "0").put("maxNoOfChildren", "0").put("internetCharges", "0"));
            }
            return new JSONObject().put("darshanSlots", slots);
        }));
        // WS_GetTransactionHistory: the user's darshan bookings with their statuses.
        server.route("eDarshan/darshanTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "darshanTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("bookingDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("darshanBookingId"))
                    .put("serviceType", "Darshan").put("serviceTypeId", item.optString("serviceTypeId"))
                    .put("darshanType", item.getString("darshanName")).put("darshanTypeId", item.getString("darshanTypeId"))
                    .put("serviceDate", BookingDates.show(item.getString("darshanDate"))).put("slotName", item.getString("slotName"))
                    .put("noOfPersons", item.optString("noOfPersons")).put("transactionAmount", item.optInt("ticketTotalPrice"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("message", item.getString("bookingStatus"))
                    .put("receiptStatus", item.getString("bookingStatus").equals(Carts.FAILED) ? "N" : "Y")
                    .put("receiptName", "").put("refundDate", "").put("refundStatus", "");
        })));
        // WS_CancelService: a successful free darshan, before its day, is cancelled (its tickets
        // are free again).
        server.route("eDarshan/darshanBookingCancellation", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject[] booking = data.carts.booking(data.userId(request.token), SECTION, body.optString("cartId"), body.optString("darshanBookingId"));
            JSONObject answer = new JSONObject().put("cartId", body.optString("cartId"))
                    .put("darshanBookingId", body.optString("darshanBookingId")).put("refundAmount", "0");
            String today = BookingDates.fromToday(0);
            String refused = booking == null ? "There is no such booking."
                    : !booking[1].getString("darshanTypeId").equals(FREE) ? "Only a free darshan can be cancelled."
                    : !booking[1].getString("bookingStatus").equals(Carts.SUCCESS) ? "This booking is not confirmed."
                    : booking[1].getString("darshanDate").compareTo(today) <= 0 ? "A darshan can be cancelled only before its day."
                    : null;
            if (refused != null) {
                return answer.put("status", "Not cancelled").put("errorMsg", refused);
            }
            synchronized (data.carts) {
                booking[1].put("bookingStatus", Carts.CANCELLED);
            }
            return answer.put("status", "Cancelled Successfully").put("errorMsg", "null");
        }));
        // WS_DarshanPDF: the receipt summary of a booking ("transaction/booking" in the path).
        server.route("eDarshan/darshanPdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONArray pilgrims = new JSONArray();
            JSONArray posted = item.getJSONArray("darshanBookingPilgrims");
            for (int i = 0; i < posted.length(); i++) {
                JSONObject pilgrim = posted.getJSONObject(i);
                pilgrims.put(new JSONObject().put("pilgrimName", pilgrim.optString("firstName")).put("age", pilgrim.optString("age"))
                        .put("dateOfBirth", pilgrim.optString("dateOfBirth")).put("gender", pilgrim.optString("gender"))
                        .put("starName", data.entry("stars", "id", pilgrim.optString("starId")).optString("malayalam"))
                        .put("idProofType", pilgrim.optString("idProofName")).put("idProofNo", pilgrim.optString("idProofNumber")));
            }
            JSONObject type = type(item.getString("darshanTypeId"));
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("dateOfBooking", transaction.getString("bookingDate")).put("darshanBookingId", item.getString("darshanBookingId"))
                    .put("darshanType", item.getString("darshanName")).put("darshanBookingStatus", item.getString("bookingStatus"))
                    .put("reportingDate", BookingDates.show(item.getString("darshanDate"))).put("reportingTime", item.optString("reportingTime"))
                    .put("reportingPlace", item.optString("reportingPlace")).put("emailId", user.optString("userEmail"))
                    .put("mobileNo", user.optString("userPhoneMobile")).put("noOfPersons", item.optString("noOfPersons"))
                    .put("noOfadults", item.optString("noOfPersons")).put("noOfChildren", "0")
                    .put("totalAmount", item.optInt("ticketTotalPrice")).put("internetCharges", "0")
                    .put("totalAmountInWords", words(item.optInt("ticketTotalPrice")))
                    .put("prasadamKits", item.optString("noOfPrasadamKits")).put("prasadamCounter", type.optString("prasadamCounter"))
                    .put("darshanPilgrims", pilgrims);
        }));
    }

    /** The cart item for a posted darshan model, checked against the data file and what is left. */
    private JSONObject item(JSONObject posted) throws Exception {
        JSONObject type = type(posted.optString("darshanTypeId"));
        JSONObject slot = type == null ? null : slot(type, posted.optString("slotId"));
        String day = BookingDates.day(posted.optString("darshanDate"));
        int persons = posted.optInt("noOfPersons");
        JSONArray pilgrims = posted.optJSONArray("darshanBookingPilgrimList");
        if (slot == null || !days().contains(day)) {
            throw new Carts.Refused("Choose a darshan, a day and a slot that can be booked.");
        }
        if (persons < slot.getInt("minNoOfPersons") || persons > slot.getInt("maxNoOfPersons")) {
            throw new Carts.Refused("A booking of this slot is for " + slot.getInt("minNoOfPersons") + " to "
                    + slot.getInt("maxNoOfPersons") + " persons.");
        }
        if (pilgrims == null || pilgrims.length() == 0) {
            throw new Carts.Refused("Add the pilgrims' details.");
        }
        int left = left(type.getString("darshanTypeId"), slot.getString("slotId"), day);
        if (persons > left) {
            throw new Carts.Refused("Only " + left + " tickets are left for this slot.");
        }
        JSONArray kept = new JSONArray();
        for (int i = 0; i < pilgrims.length(); i++) {
            JSONObject pilgrim = pilgrims.getJSONObject(i);
            String dob = pilgrim.optString("dateOfBirth");
            kept.put(new JSONObject().put("pilgrimId", pilgrim.has("pilgrimId") ? pilgrim.getString("pilgrimId") : data.newId())
                    .put("firstName", pilgrim.optString("firstName")).put("dateOfBirth", dob)
                    .put("age", dob.isEmpty() ? "" : String.valueOf(Math.max(0, BookingDates.age(dob, BookingDates.fromToday(0))))).put("gender", pilgrim.optString("gender"))
                    .put("idProofType", pilgrim.optString("idProofType")).put("idProofNumber", pilgrim.optString("idProofNumber"))
                    .put("idProofName", data.entry("idProofTypes", "id", pilgrim.optString("idProofType")).optString("name"))
                    .put("starId", pilgrim.optString("starId")).put("registrationStatus", pilgrim.optString("registrationStatus")));
        }
        // the split of the persons only where it was posted (an aarti's)
        return new JSONObject().put("noOfMale", posted.opt("noOfMale")).put("noOfFemale", posted.opt("noOfFemale"))
                .put("darshanTypeId", type.getString("darshanTypeId")).put("darshanName", type.getString("darshanName"))
                .put("darshanDate", day).put("slotId", slot.getString("slotId")).put("slotName", slot.getString("slotName"))
                .put("reportingTime", slot.getString("reportingTime")).put("reportingPlace", slot.getString("reportingPlace"))
                .put("channelTypeId", service(type)).put("serviceTypeId", service(type))
                .put("bookingSelfOther", posted.optString("bookingSelfOther")).put("noOfPersons", String.valueOf(persons))
                .put("noOfChilderns", "0")
                .put("ticketTotalPrice", persons * type.getInt("pricePerPerson")).put("internetCharges", 0)
                .put("noOfPrasadamKits", String.valueOf(persons * type.getInt("prasadamKits")))
                .put("noOfDarshans", String.valueOf(left)).put("darshanBookingPilgrims", kept);
    }

    /** Tickets left in a slot of a type on a day (yyyy-MM-dd): its capacity less what is booked. */
    private int left(String typeId, String slotId, String day) throws JSONException {
        JSONObject type = type(typeId);
        JSONObject slot = type == null ? null : slot(type, slotId);
        if (slot == null) {
            return 0;
        }
        int left = slot.getInt("capacity");
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("darshanTypeId").equals(typeId) && item.optString("slotId").equals(slotId)
                    && item.optString("darshanDate").equals(day)) {
                left -= item.optInt("noOfPersons");
            }
        }
        return Math.max(left, 0);
    }

    private JSONArray types() throws JSONException {
        return darshan.getJSONArray("types");
    }

    private JSONObject type(String typeId) throws JSONException {
        for (int i = 0; i < types().length(); i++) {
            if (types().getJSONObject(i).getString("darshanTypeId").equals(typeId)) {
                return types().getJSONObject(i);
            }
        }
        return null;
    }

    /** The service type a type's slots and items belong to: its own, else the darshan's. */
    private String service(JSONObject type) throws JSONException {
        return type.optString("serviceTypeId", darshan.getString("serviceTypeId"));
    }

    private static JSONObject slot(JSONObject type, String slotId) throws JSONException {
        for (int i = 0; i < type.getJSONArray("slots").length(); i++) {
            if (type.getJSONArray("slots").getJSONObject(i).getString("slotId").equals(slotId)) {
                return type.getJSONArray("slots").getJSONObject(i);
            }
        }
        return null;
    }

    /** The bookable days (yyyy-MM-dd): from tomorrow, "bookingDays" days on. */
    private List<String> days() {
        return BookingDates.days(darshan.optInt("bookingDays"));
    }

    private static final String[] ONES = {"Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine", "Ten",
            "Eleven", "Twelve", "Thirteen", "Fourteen", "Fifteen", "Sixteen", "Seventeen", "Eighteen", "Nineteen"};
    private static final String[] TENS = {"", "", "Twenty", "Thirty", "Forty", "Fifty", "Sixty", "Seventy", "Eighty", "Ninety"};

    /** An amount in words, e.g. 1500: "One Thousand Five Hundred". */
    static String words(int n) {
        if (n < 20) {
            return ONES[n];
        }
        if (n < 100) {
            return TENS[n / 10] + (n % 10 == 0 ? "" : " " + ONES[n % 10]);
        }
        if (n < 1000) {
            return ONES[n / 100] + " Hundred" + (n % 100 == 0 ? "" : " " + words(n % 100));
        }
        return words(n / 1000) + " Thousand" + (n % 1000 == 0 ? "" : " " + words(n % 1000));
    }
}
