/*
 * Part of the REST server stand-in (see StandInServer): marriages at the temple. The calendar (the
 * days with a slot left), a day's slots with the marriages left in each (its capacity less what
 * successful transactions hold) and the hall and photography prices, the Marraige section of the
 * cart (see Carts), the history and the receipt summary. Slots, capacities, prices and the groom's
 * and bride's least ages: data.json's "marriage".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class MarriageEndpoints {

    /** The marriage section of the cart answer's "items" (spelt as the app reads it). */
    static final String SECTION = "Marraige";

    private final StandInServer server;
    private final Data data;
    private final JSONObject marriage;

    MarriageEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.marriage = server.data.seed.optJSONObject("marriage");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "marriageBookingId", "totalPrice", "marriageBookingModel",
                "updateMarriageDetails", "validateMarriage", "marriageBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return MarriageEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                return left(item.getString("marriageSlotId"), item.getString("marriagDate")) > 0 ? null
                        : full(item.getString("slotName"), item.getString("marriagDate"));
            }
        });
        // Ws_MarriageAvail: the calendar: the bookable days, those with a slot left and those full.
        server.route("eMarriage/marriageSummary", server.authed(request -> {
            List<String> days = BookingDates.days(marriage.getInt("bookingDays"));
            JSONArray open = new JSONArray(), full = new JSONArray();
            for (String day : days) {
                int left = 0;
                for (int s = 0; s < slots().length(); s++) {
                    left += left(slots().getJSONObject(s).getString("slotId"), day);
                }
                (left > 0 ? open : full).put(day);
            }
            return BookingDates.calendar(days, open, full);
        }));
        // Ws_GetMarriageSlots: the slots of the day in the path with the marriages left, and the prices.
        server.route("eMarriage/marriageAvailability/", server.authed(request -> {
            String day = BookingDates.day(request.param);
            JSONArray slots = new JSONArray();
            for (int s = 0; BookingDates.days(marriage.getInt("bookingDays")).contains(day) && s < slots().length(); s++) {
                JSONObject slot = slots().getJSONObject(s);
                slots.put(new JSONObject().put("marriageDate", BookingDates.range(day)).put("slotId", slot.getString("slotId"))
                        .put("slotName", slot.getString("slotName")).put("slotBeginTime", slot.getString("slotBeginTime"))
                        .put("slotEndTime", slot.getString("slotEndTime")).put("minNoOfPersons", String.valueOf(slot.getInt("minNoOfPersons")))
                        .put("maxNoOfPersons", String.valueOf(slot.getInt("maxNoOfPersons")))
                        .put("noOfTicketsAvailable", String.valueOf(left(slot.getString("slotId"), day)))
                        .put("channelTypeId", marriage.getString("channelTypeId")).put("reportingTime", slot.getString("reportingTime"))
                        .put("reportingPlace", marriage.getString("reportingPlace")));
            }
            return new JSONObject().put("marriageHallBookingPrice", marriage.getInt("hallBookingPrice"))
                    .put("marriagePhotographyPrice", marriage.getInt("photographyPrice")).put("marriageSlots", slots);
        }));
        // WS_GetMarriageHistory: the user's marriage bookings with their statuses.
        server.route("eMarriage/marriageTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "marriageTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("marriageBookingId"))
                    .put("serviceType", "Marriage").put("serviceTypeId", item.getString("serviceTypeId"))
                    .put("marraigeDate", BookingDates.show(item.getString("marriagDate"))).put("slotId", item.getString("marriageSlotId"))
                    .put("slotName", item.getString("slotName")).put("noOfPersonsTotal", item.getString("totalNoOfPersons"))
                    .put("noOfRelativesTotal", item.getString("totalNoOfRelatives")).put("totalAmount", item.getInt("totalPrice"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("receiptStatus", item.getString("bookingStatus"));
        })));
        // WS_MarriagePDF: the receipt summary of a booking ("transaction/booking" in the path).
        server.route("eMarriage/marriagePdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONArray pilgrims = new JSONArray();
            JSONArray kept = item.getJSONArray("marriageBookingPilgrims");
            for (int i = 0; i < kept.length(); i++) {
                JSONObject pilgrim = kept.getJSONObject(i);
                pilgrims.put(new JSONObject().put("pilgrimName", pilgrim.getString("pilgrimName")).put("pilgrimType", pilgrim.getString("pilgrimType"))
                        .put("pilgrimGender", pilgrim.optString("gender")).put("pilgrimDob", pilgrim.isNull("dateOfBirth") ? JSONObject.NULL : BookingDates.show(pilgrim.getString("dateOfBirth")))
                        .put("pilgrimAge", pilgrim.getString("age")).put("pilgrimIdProofType", pilgrim.optString("idProofName"))
                        .put("pilgrimIdProofNo", pilgrim.optString("idProofNumber")));
            }
            JSONObject slot = slot(item.getString("marriageSlotId"));
            boolean photography = item.getString("marriagePhotography").equals("Y");
            return new JSONObject().put("barCode", "").put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("marriageBookingId", item.getString("marriageBookingId"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("marriageDate", BookingDates.show(item.getString("marriagDate")))
                    .put("marriageSlotName", item.getString("slotName")).put("reportingTime", slot.getString("reportingTime"))
                    .put("reportingPlace", marriage.getString("reportingPlace"))
                    .put("marriageBookingPrice", item.getInt("marriageBookingPrice"))
                    .put("marriagePhotography", item.getString("marriagePhotography"))
                    .put("photographyCharges", photography ? item.getInt("photographyPrice") : 0)
                    .put("totalAmount", item.getInt("totalPrice")).put("internetCharges", 0)
                    .put("totalAmountInWords", DarshanEndpoints.words(item.getInt("totalPrice")) + " only")
                    .put("noOfRelatives", item.getString("totalNoOfRelatives")).put("totalNoOfPersons", item.getString("totalNoOfPersons"))
                    .put("regUserEmail", user.optString("userEmail")).put("regUserMobileNumber", user.optString("userPhoneMobile"))
                    .put("marriagePilgrimDetailsList", pilgrims);
        }));
    }

    /** The cart item for a posted marriage model, checked against the data file and what is left. */
    private JSONObject item(JSONObject posted) throws Exception {
        String day = BookingDates.day(posted.optString("marriageDate"));
        JSONObject slot = slot(posted.optString("slotId"));
        if (slot == null || !BookingDates.days(marriage.getInt("bookingDays")).contains(day)) {
            throw new Carts.Refused("Choose a day and a slot that can be booked.");
        }
        int relatives = posted.optInt("noOfRelatives");
        if (relatives < slot.getInt("minNoOfPersons") || relatives > slot.getInt("maxNoOfPersons")) {
            throw new Carts.Refused("A marriage is attended by " + slot.getInt("minNoOfPersons") + " to "
                    + slot.getInt("maxNoOfPersons") + " relatives.");
        }
        if (left(slot.getString("slotId"), day) <= 0) {
            throw new Carts.Refused(full(slot.getString("slotName"), day));
        }
        JSONArray pilgrims = posted.optJSONArray("marriageBookingPilgrimList");
        JSONArray kept = new JSONArray();
        String groom = null, bride = null;
        for (int i = 0; pilgrims != null && i < pilgrims.length(); i++) {
            JSONObject pilgrim = pilgrims.getJSONObject(i);
            String type = pilgrim.optString("pilgrimType"), dob = BookingDates.day(pilgrim.optString("dateOfBirth"));
            // a relative (type "R") is posted with the age in place of the date of birth
            boolean relative = type.equals("R") && dob == null;
            int age = relative ? pilgrim.optInt("dateOfBirth", -1) : BookingDates.age(pilgrim.optString("dateOfBirth"), day);
            if (pilgrim.optString("firstName").isEmpty() || dob == null && !relative || age < 0) {
                continue;
            }
            int least = type.equals("G") ? marriage.getInt("minGroomAge") : type.equals("B") ? marriage.getInt("minBrideAge") : 0;
            if (age < least) {
                throw new Carts.Refused("The " + (type.equals("G") ? "groom" : "bride") + " must be at least " + least
                        + " years old on the day of the marriage.");
            }
            groom = type.equals("G") ? pilgrim.optString("firstName") : groom;
            bride = type.equals("B") ? pilgrim.optString("firstName") : bride;
            kept.put(new JSONObject().put("pilgrimId", pilgrim.optString("pilgrimId").isEmpty() || pilgrim.optString("pilgrimId").equals("null")
                            ? data.newId() : pilgrim.optString("pilgrimId"))
                    .put("pilgrimType", type).put("pilgrimName", pilgrim.optString("firstName")).put("gender", pilgrim.optString("gender"))
                    .put("dateOfBirth", dob == null ? JSONObject.NULL : dob).put("age", String.valueOf(age)).put("idProofType", pilgrim.optString("idProofType"))
                    .put("idProofName", data.entry("idProofTypes", "id", pilgrim.optString("idProofType")).optString("name"))
                    .put("idProofNumber", pilgrim.optString("idProofNumber")));
        }
        if (groom == null || bride == null) {
            throw new Carts.Refused("Add the details of the groom and the bride.");
        }
        boolean photography = posted.optString("marriagePhotography").equals("Y");
        int hall = marriage.getInt("hallBookingPrice"), photos = marriage.getInt("photographyPrice");
        if (posted.has("photographyCharge") && posted.optInt("photographyCharge", -1) != photos) {
            throw new Carts.Refused("The photography charge " + posted.optString("photographyCharge") + " is not the photography price " + photos + ".");
        }
        return new JSONObject().put("marriagDate", day).put("marriageSlotId", slot.getString("slotId"))
                .put("slotName", slot.getString("slotName")).put("totalNoOfRelatives", String.valueOf(relatives))
                .put("totalNoOfPersons", String.valueOf(relatives + 2)).put("marriagePhotography", photography ? "Y" : "N")
                .put("marriageBookingPrice", hall).put("photographyPrice", photos).put("totalPrice", hall + (photography ? photos : 0))
                .put("marriageQuantity", "1").put("channelTypeId", marriage.getString("channelTypeId"))
                .put("serviceTypeId", marriage.getString("serviceTypeId")).put("marriageBookingPilgrims", kept);
    }

    /** Marriages left in a slot on a day (yyyy-MM-dd): its capacity less what is booked. */
    private int left(String slotId, String day) throws JSONException {
        JSONObject slot = slot(slotId);
        if (slot == null) {
            return 0;
        }
        int left = slot.getInt("capacity");
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("marriageSlotId").equals(slotId) && item.optString("marriagDate").equals(day)) {
                left--;
            }
        }
        return Math.max(left, 0);
    }

    private static String full(String slotName, String day) throws Exception {
        return "The slot " + slotName + " on " + BookingDates.show(day) + " is fully booked.";
    }

    private JSONArray slots() throws JSONException {
        return marriage.getJSONArray("slots");
    }

    private JSONObject slot(String slotId) throws JSONException {
        for (int i = 0; i < slots().length(); i++) {
            if (slots().getJSONObject(i).getString("slotId").equals(slotId)) {
                return slots().getJSONObject(i);
            }
        }
        return null;
    }
}
