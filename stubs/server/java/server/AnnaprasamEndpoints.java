/*
 * Part of the REST server stand-in (see StandInServer): annaprasam, a child's first feeding of
 * rice. The calendar (the days with a slot left), a day's slots with the ceremonies left in each
 * (its capacity less what successful transactions hold) and the price, the photography choices,
 * the pilgrim types (parents and kids), the Annaprasam section of the cart (see Carts), the history
 * and the receipt summary. Slots, capacities, prices and types: data.json's "annaprasam".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class AnnaprasamEndpoints {

    /** The annaprasam section of the cart answer's "items". */
    static final String SECTION = "Annaprasam";
    /** The pilgrim types of the first kid and of a twin; the other types are the parents. */
    private static final String KID = "3", TWIN = "4";

    private final StandInServer server;
    private final Data data;
    private final JSONObject annaprasam;

    AnnaprasamEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.annaprasam = server.data.seed.optJSONObject("annaprasam");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "annaprasamBookingId", "totalPrice", "annaprasamBookingModel",
                "updateAnnaprasamDetails", "validateAnnaprasam", "annaprasamBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return AnnaprasamEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                return left(item.getString("annaprasamSlotId"), item.getString("annaprasamDate")) > 0 ? null
                        : full(item.getString("annaprasamSlotName"), item.getString("annaprasamDate"));
            }
        });
        // Ws_AnnaprasamAvail: the calendar: the bookable days, those with a slot left and those full.
        server.route("eAnnaprasam/annaprasamSummary", server.authed(request -> {
            List<String> days = BookingDates.days(annaprasam.getInt("bookingDays"));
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
        // Ws_GetAnnaprasamSlots: the slots of the day in the path with the ceremonies left, and the price.
        server.route("eAnnaprasam/annaprasamAvailability/", server.authed(request -> {
            String day = BookingDates.day(request.param);
            JSONArray slots = new JSONArray();
            for (int s = 0; BookingDates.days(annaprasam.getInt("bookingDays")).contains(day) && s < slots().length(); s++) {
                JSONObject slot = slots().getJSONObject(s);
                slots.put(new JSONObject().put("annaprasamDate", BookingDates.range(day)).put("slotId", slot.getString("slotId"))
                        .put("slotName", slot.getString("slotName")).put("slotBeginTime", slot.getString("slotBeginTime"))
                        .put("slotEndTime", slot.getString("slotEndTime")).put("minNoOfPersons", String.valueOf(slot.getInt("minNoOfPersons")))
                        .put("maxNoOfPersons", String.valueOf(slot.getInt("maxNoOfPersons")))
                        .put("noOfTicketsAvailable", String.valueOf(left(slot.getString("slotId"), day)))
                        .put("channelTypeId", annaprasam.getString("channelTypeId")).put("reportingTime", slot.getString("reportingTime"))
                        .put("reportingPlace", annaprasam.getString("reportingPlace")));
            }
            return new JSONObject().put("annaprasamBookingPrice", annaprasam.getInt("bookingPrice")).put("annaprasamSlots", slots);
        }));
        // WS_PhotographyTypes: the photography choices with their prices.
        server.route("eAnnaprasam/getPhotographyTypes/", server.authed(request ->
                new JSONObject().put("photographyTypes", annaprasam.getJSONArray("photographyTypes"))));
        // WS_PilgrimTypes: the parents' and kids' pilgrim types.
        server.route("eAnnaprasam/getPilgrimTypes", server.authed(request ->
                new JSONObject().put("pilgrimTypes", annaprasam.getJSONArray("pilgrimTypes"))));
        // WS_GetAnnaprasamHistory: the user's annaprasam bookings with their statuses.
        server.route("eAnnaprasam/annaprasamTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "annaprasamTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("annaprasamBookingId"))
                    .put("serviceType", "Annaprasam").put("serviceTypeId", item.getString("serviceTypeId"))
                    .put("annaprasamDate", BookingDates.show(item.getString("annaprasamDate")))
                    .put("slotId", item.getString("annaprasamSlotId")).put("slotName", item.getString("annaprasamSlotName"))
                    .put("noOfKids", item.getString("noOfKids")).put("noOfRelatives", item.getString("noOfRelatives"))
                    .put("totalNoOfPersons", item.getString("totalNoOfPersons")).put("totalAmount", item.getInt("totalPrice"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("receiptStatus", item.getString("bookingStatus"));
        })));
        // WS_AnnaprasamPDF: the receipt summary of a booking ("transaction/booking" in the path).
        server.route("eAnnaprasam/annaprasamPdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONArray kids = new JSONArray(), parents = new JSONArray();
            JSONArray kept = item.getJSONArray("annaprasamBookingPilgrims");
            for (int i = 0; i < kept.length(); i++) {
                JSONObject pilgrim = kept.getJSONObject(i);
                boolean kid = pilgrim.getString("pilgrimTypeId").equals(KID) || pilgrim.getString("pilgrimTypeId").equals(TWIN);
                (kid ? kids : parents).put(new JSONObject().put("pilgrimName", pilgrim.getString("pilgrimName"))
                        .put("pilgrimType", pilgrim.getString("pilgrimType")).put("pilgrimGender", pilgrim.optString("gender"))
                        .put("starId", pilgrim.optString("starId"))
                        .put("starName", data.entry("stars", "id", pilgrim.optString("starId")).optString("malayalam"))
                        .put("pilgrimIdProofType", kid ? "" : data.entry("idProofTypes", "id", pilgrim.optString("idProofType")).optString("name"))
                        .put("pilgrimIdProofNo", pilgrim.optString("idProofNumber")));
            }
            JSONObject slot = slot(item.getString("annaprasamSlotId"));
            JSONObject photography = photography(item.getString("photographyTypeId"));
            return new JSONObject().put("barCode", "").put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("annaprasamBookingId", item.getString("annaprasamBookingId"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("annaprasamDate", BookingDates.show(item.getString("annaprasamDate")))
                    .put("annaprasamSlotName", item.getString("annaprasamSlotName")).put("reportingTime", slot.getString("reportingTime"))
                    .put("reportingPlace", annaprasam.getString("reportingPlace"))
                    .put("annaprasamBookingPrice", item.getInt("annaprasamBookingPrice"))
                    .put("photographyCharges", item.getInt("photographyPrice")).put("noOfPhotos", photography.getString("noOfPhotos"))
                    .put("totalAmount", item.getInt("totalPrice")).put("internetCharges", 0)
                    .put("totalAmountInWords", DarshanEndpoints.words(item.getInt("totalPrice")) + " only")
                    .put("no_of_Kids", item.getString("noOfKids")).put("noOfRelatives", item.getString("noOfRelatives"))
                    .put("totalNoOfPersons", item.getString("totalNoOfPersons"))
                    .put("regUserEmail", user.optString("userEmail")).put("regUserMobileNumber", user.optString("userPhoneMobile"))
                    .put("kidsList", kids).put("parentsLIst", parents);
        }));
    }

    /** The cart item for a posted annaprasam model, checked against the data file and what is left. */
    private JSONObject item(JSONObject posted) throws Exception {
        String day = BookingDates.day(posted.optString("annaprasamDate"));
        JSONObject slot = slot(posted.optString("slotId"));
        JSONObject photography = photography(posted.optString("photographyTypeId"));
        if (slot == null || photography == null || !BookingDates.days(annaprasam.getInt("bookingDays")).contains(day)) {
            throw new Carts.Refused("Choose a day, a slot and the photography that can be booked.");
        }
        int relatives = posted.optInt("noOfRelatives");
        if (relatives < slot.getInt("minNoOfPersons") || relatives > slot.getInt("maxNoOfPersons") - 2) {
            throw new Carts.Refused("An annaprasam is attended by " + slot.getInt("minNoOfPersons") + " to "
                    + (slot.getInt("maxNoOfPersons") - 2) + " relatives.");
        }
        if (left(slot.getString("slotId"), day) <= 0) {
            throw new Carts.Refused(full(slot.getString("slotName"), day));
        }
        JSONArray pilgrims = posted.optJSONArray("annaprasamBookingPilgrimList");
        JSONArray kept = new JSONArray(), kidsName = new JSONArray();
        int parents = 0;
        for (int i = 0; pilgrims != null && i < pilgrims.length(); i++) {
            JSONObject pilgrim = pilgrims.getJSONObject(i);
            String typeId = pilgrim.optString("pilgrimTypeId");
            JSONObject type = pilgrimType(typeId);
            if (type == null || pilgrim.optString("firstName").isEmpty()) {
                continue;
            }
            boolean kid = typeId.equals(KID) || typeId.equals(TWIN);
            if (kid ? pilgrim.optString("gender").isEmpty() || data.entry("stars", "id", pilgrim.optString("starId")).length() == 0
                    : pilgrim.optString("idProofType").isEmpty() || pilgrim.optString("idProofNumber").isEmpty()) {
                throw new Carts.Refused("Add the " + (kid ? "gender and star of " : "id proof of ") + pilgrim.optString("firstName") + ".");
            }
            if (kid) {
                kidsName.put(pilgrim.optString("firstName"));
            } else {
                parents++;
            }
            kept.put(new JSONObject().put("pilgrimId", data.newId()).put("pilgrimTypeId", typeId)
                    .put("pilgrimType", kid ? type.getString("pilgrimTypeName") : pilgrim.optString("relation"))
                    .put("pilgrimName", pilgrim.optString("firstName")).put("gender", pilgrim.optString("gender"))
                    .put("starId", pilgrim.optString("starId")).put("idProofType", pilgrim.optString("idProofType"))
                    .put("idProofNumber", pilgrim.optString("idProofNumber")));
        }
        if (kidsName.length() != posted.optInt("noOfKids") || kidsName.length() < 1 || kidsName.length() > 2 || parents < 1) {
            throw new Carts.Refused("Add the details of the " + (posted.optInt("noOfKids") == 2 ? "twins" : "kid") + " and of a parent.");
        }
        int price = annaprasam.getInt("bookingPrice"), photos = photography.getInt("photographyPrice");
        return new JSONObject().put("annaprasamDate", day).put("annaprasamSlotId", slot.getString("slotId"))
                .put("annaprasamSlotName", slot.getString("slotName")).put("noOfKids", String.valueOf(kidsName.length()))
                .put("kidsName", kidsName).put("noOfRelatives", String.valueOf(relatives))
                .put("totalNoOfPersons", String.valueOf(relatives + parents))
                .put("photographyTypeId", photography.getString("photographyTypeId"))
                .put("annaprasamPhotography", posted.optString("annaprasamPhotography"))
                .put("annaprasamBookingPrice", price).put("photographyPrice", photos).put("totalPrice", price + photos)
                .put("annaprasamQuantity", "1").put("channelTypeId", annaprasam.getString("channelTypeId"))
                .put("serviceTypeId", annaprasam.getString("serviceTypeId")).put("annaprasamBookingPilgrims", kept);
    }

    /** Ceremonies left in a slot on a day (yyyy-MM-dd): its capacity less what is booked. */
    private int left(String slotId, String day) throws JSONException {
        JSONObject slot = slot(slotId);
        if (slot == null) {
            return 0;
        }
        int left = slot.getInt("capacity");
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("annaprasamSlotId").equals(slotId) && item.optString("annaprasamDate").equals(day)) {
                left--;
            }
        }
        return Math.max(left, 0);
    }

    private static String full(String slotName, String day) throws Exception {
        return "The slot " + slotName + " on " + BookingDates.show(day) + " is fully booked.";
    }

    private JSONArray slots() throws JSONException {
        return annaprasam.getJSONArray("slots");
    }

    private JSONObject slot(String slotId) throws JSONException {
        return find(slots(), "slotId", slotId);
    }

    private JSONObject photography(String typeId) throws JSONException {
        return find(annaprasam.getJSONArray("photographyTypes"), "photographyTypeId", typeId);
    }

    private JSONObject pilgrimType(String typeId) throws JSONException {
        return find(annaprasam.getJSONArray("pilgrimTypes"), "pilgrimTypeId", typeId);
    }

    private static JSONObject find(JSONArray list, String key, String value) throws JSONException {
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString(key).equals(value)) {
                return list.getJSONObject(i);
            }
        }
        return null;
    }
}
