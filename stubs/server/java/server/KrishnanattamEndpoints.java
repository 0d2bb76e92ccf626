/*
 * Part of the REST server stand-in (see StandInServer): Krishnanattam, the plays a devotee books
 * for a night. The types with their prices and purposes, a type's calendar (the days on which the
 * play has room: its nightly capacity less what successful transactions hold), the Krishnattam
 * section of the cart (see Carts; Swargarohanam comes with Avataram on the following night), the
 * history and the receipt summary. Types, capacities and prices: data.json's "krishnanattam".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class KrishnanattamEndpoints {

    /** The Krishnanattam section of the cart answer's "items". */
    static final String SECTION = "Krishnattam";

    private final StandInServer server;
    private final Data data;
    private final JSONObject krishnanattam;

    KrishnanattamEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.krishnanattam = server.data.seed.optJSONObject("krishnanattam");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "krishnattamBookingId", "totalAmount", "krishnattamBookingModel",
                "updateKrishnanattamDetails", "validateKrishnattam", "krishnattamBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return KrishnanattamEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                String full = full(item.getString("krishnattam_Type_ID"), item.getString("playDate"));
                return full != null || !item.has("avatharamDate") ? full
                        : full(item.getString("avatharamTypeId"), item.getString("avatharamDate"));
            }

            @Override
            String editedId(JSONObject posted) {
                return posted.optString("krishnanattamBookingId");
            }
        });
        // Ws_GetKrishnanattamTypes: the plays, each with its price and the purpose it is offered for.
        server.route("eKrishnattam/getkrishnattamTypes", server.authed(request -> {
            JSONArray types = new JSONArray();
            for (int i = 0; i < types().length(); i++) {
                JSONObject type = types().getJSONObject(i);
                types.put(new JSONObject().put("channelTypeID", krishnanattam.getString("channelTypeId"))
                        .put("krishnattamTypeID", type.getString("krishnattamTypeID"))
                        .put("krishnattamTypeName", type.getString("krishnattamTypeName"))
                        .put("krishnattamPrice", type.getInt("krishnattamPrice")).put("purpose", type.getString("purpose")));
            }
            return new JSONObject().put("krishnattamTypes", types);
        }));
        // WS_KrishnanattamAvail: the bookable window of a type and the days on which it has room.
        server.route("eKrishnattam/krishnattamSummary/", server.authed(request -> {
            if (type(request.param) == null) {
                return null;
            }
            List<String> days = BookingDates.days(krishnanattam.getInt("bookingDays"));
            JSONArray open = new JSONArray();
            for (String day : days) {
                if (left(request.param, day) > 0) {
                    open.put(new JSONObject().put("caldate", day));
                }
            }
            return new JSONObject().put("startDate", BookingDates.range(days.get(0))).put("endDate", BookingDates.range(days.get(days.size() - 1)))
                    .put("getKrishnattamCalDatesOLS", open);
        }));
        // WS_GetKrishnanattamkuHistory: the user's Krishnanattam bookings with their statuses.
        server.route("eKrishnattam/KrishnattamTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "krishnattamTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("krishnattamBookingId"))
                    .put("nattamType", item.getString("playType")).put("nattamTypeId", item.getString("krishnattam_Type_ID"))
                    .put("serviceTypeId", item.getString("serviceTypeId")).put("serviceDate", BookingDates.show(item.getString("playDate")))
                    .put("serviceTime", krishnanattam.getString("reportingTime")).put("status", item.getString("bookingStatus"))
                    .put("krishnattamAmount", item.getInt("totalAmount")).put("noOfPersons", item.getString("quantity"))
                    .put("quotaApplicability", item.getString("quotaApplicability"));
        })));
        // WS_KrishnanattamPDF: the receipt summary of a booking ("transaction/booking" in the path).
        server.route("eKrishnattam/krishnattampdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONArray devotees = new JSONArray();
            JSONArray kept = item.getJSONArray("krishnatamPlist");
            for (int i = 0; i < kept.length(); i++) {
                JSONObject devotee = kept.getJSONObject(i);
                devotees.put(new JSONObject().put("devoteeName", devotee.optString("name")).put("devoteeGender", devotee.optString("gender"))
                        .put("devoteeStarName", data.entry("stars", "id", devotee.optString("star")).optString("malayalam"))
                        .put("devoteeIdProofNo", devotee.optString("idProofNumber")).put("devoteeIdProofType", devotee.optString("idProofName")));
            }
            return new JSONObject().put("barCode", "").put("transactionId", transaction.getString("transactionId"))
                    .put("dateOfBooking", transaction.getString("bookingDate")).put("bookingId", item.getString("krishnattamBookingId"))
                    .put("nattamType", item.getString("playType")).put("nattamDate", BookingDates.show(item.getString("playDate")))
                    .put("reportingTime", krishnanattam.getString("reportingTime")).put("transactionStatus", item.getString("bookingStatus"))
                    .put("bookingAmount", item.getInt("amount")).put("totalAmount", item.getInt("totalAmount"))
                    .put("totalAmountInWords", DarshanEndpoints.words(item.getInt("totalAmount")) + " only")
                    .put("emailId", user.optString("userEmail")).put("mobileNumber", user.optString("userPhoneMobile"))
                    .put("devoteeDetailsList", devotees);
        }));
    }

    /** The cart item for a posted Krishnanattam model, checked against the data file and what is left. */
    private JSONObject item(JSONObject posted) throws Exception {
        JSONObject type = type(posted.optString("krishnattamTypeID"));
        String day = BookingDates.day(posted.optString("krishnattamDate"));
        JSONArray devotees = posted.optJSONArray("krishnattambookingPilgrimModel");
        if (type == null || !BookingDates.days(krishnanattam.getInt("bookingDays")).contains(day)) {
            throw new Carts.Refused("Choose a Krishnanattam play and a day that can be booked.");
        }
        if (devotees == null || devotees.length() == 0 || devotees.getJSONObject(0).optString("pilgrimName").isEmpty()) {
            throw new Carts.Refused("Add the devotee's details.");
        }
        String typeId = type.getString("krishnattamTypeID");
        String full = full(typeId, day);
        if (full != null) {
            throw new Carts.Refused(full);
        }
        JSONArray kept = new JSONArray();
        for (int i = 0; i < devotees.length(); i++) {
            JSONObject devotee = devotees.getJSONObject(i);
            kept.put(new JSONObject().put("pilgrimId", data.newId()).put("name", devotee.optString("pilgrimName"))
                    .put("gender", devotee.optString("pilgrimGender")).put("star", devotee.optString("starId"))
                    .put("pilgrimtype", devotee.optString("pilgrimType")).put("idProofNumber", devotee.optString("pilgrimIdProofNumeric"))
                    .put("idProofType", devotee.optString("pilgrimIdProofType"))
                    .put("idProofName", data.entry("idProofTypes", "id", devotee.optString("pilgrimIdProofType")).optString("name")));
        }
        int price = type.getInt("krishnattamPrice");
        JSONObject item = new JSONObject().put("krishnattam_Type_ID", typeId).put("playType", type.getString("krishnattamTypeName"))
                .put("playDate", day).put("amount", price).put("totalAmount", price)
                .put("bookingSelfOther", posted.optString("bookingSelfOther")).put("quantity", "1").put("quotaApplicability", "Y")
                .put("serviceTypeId", krishnanattam.getString("serviceTypeId")).put("krishnatamPlist", kept);
        if (typeId.equals(krishnanattam.getString("avatharamAfter"))) {
            // Swargarohanam is followed by Avataram on the next night, booked and paid with it.
            JSONObject avatharam = type(krishnanattam.getString("avatharam"));
            String next = BookingDates.plus(day, 1);
            if (!avatharam.getString("krishnattamTypeID").equals(posted.optString("krishnanattamAvataramTypeid"))
                    || !next.equals(BookingDates.day(posted.optString("avatharamDate")))) {
                throw new Carts.Refused(type.getString("krishnattamTypeName") + " is booked with "
                        + avatharam.getString("krishnattamTypeName") + " on the following day.");
            }
            full = full(avatharam.getString("krishnattamTypeID"), next);
            if (full != null) {
                throw new Carts.Refused(full);
            }
            item.put("avatharamTypeId", avatharam.getString("krishnattamTypeID")).put("avatharamDate", next)
                    .put("totalAmount", price + avatharam.getInt("krishnattamPrice"));
        }
        return item;
    }

    /** Null when the play has room on the day (yyyy-MM-dd), else the message that it is full. */
    private String full(String typeId, String day) throws Exception {
        return left(typeId, day) > 0 ? null
                : type(typeId).getString("krishnattamTypeName") + " on " + BookingDates.show(day) + " is fully booked.";
    }

    /** Bookings left for a play on a day: its capacity less the plays (and the Avatarams that follow Swargarohanam) booked. */
    private int left(String typeId, String day) throws JSONException {
        JSONObject type = type(typeId);
        if (type == null) {
            return 0;
        }
        int left = type.getInt("capacity");
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("krishnattam_Type_ID").equals(typeId) && item.optString("playDate").equals(day)) {
                left--;
            }
            if (item.optString("avatharamTypeId").equals(typeId) && item.optString("avatharamDate").equals(day)) {
                left--;
            }
        }
        return Math.max(left, 0);
    }

    private JSONArray types() throws JSONException {
        return krishnanattam.getJSONArray("types");
    }

    private JSONObject type(String typeId) throws JSONException {
        for (int i = 0; i < types().length(); i++) {
            if (types().getJSONObject(i).getString("krishnattamTypeID").equals(typeId)) {
                return types().getJSONObject(i);
            }
        }
        return null;
    }
}
