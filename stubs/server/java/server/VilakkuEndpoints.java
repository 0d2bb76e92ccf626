/*
 * Part of the REST server stand-in (see StandInServer): Vilakku seva, lamps lit for a devotee.
 * The types (with their prasadams), the calendar and a day's sevas left of a type with a daily
 * quota (its noOfSevas less what successful transactions hold; a type without a quota takes any
 * preferred date from tomorrow on), the Vilakku section of the cart (see Carts) with the devotee's
 * communication and permanent addresses, the history and the receipt summary. Types, quotas,
 * prices and prasadams: data.json's "vilakku".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class VilakkuEndpoints {

    /** The Vilakku section of the cart answer's "items". */
    static final String SECTION = "Vilakku";

    private final StandInServer server;
    private final Data data;
    private final JSONObject vilakku;

    VilakkuEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.vilakku = server.data.seed.optJSONObject("vilakku");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "vilakkuBookingId", "amount", "vilakkusevaBookingModel",
                "updateVilakkusevaDetails", "validateVilakku", "vilakkuBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return VilakkuEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                return refused(type(item.getString("vilakkusevaTypeId")), item.getString("sevaDate"));
            }

            @Override
            String editedId(JSONObject posted) {
                return posted.optString("vilakkusevaBookingId");
            }
        });
        // Ws_GetVilakkuTypes: the sevas, with their prices, quotas and prasadams.
        server.route("eVilakkuseva/getVilakkusevaTypes", server.authed(request ->
                new JSONObject().put("vilakkusevaTypes", types())));
        // WS_VilakkuAvail: the calendar of a type: the bookable days, those with sevas left and those full.
        server.route("eVilakkuseva/vilakkusevaSummary/", server.authed(request -> {
            JSONObject type = type(request.param);
            if (type == null) {
                return null;
            }
            List<String> days = BookingDates.days(vilakku.getInt("bookingDays"));
            JSONArray available = new JSONArray(), full = new JSONArray();
            for (String day : days) {
                (left(type, day) > 0 ? available : full).put(day);
            }
            return BookingDates.calendar(days, available, full);
        }));
        // WS_VilakkuAvailSlots (sent without the user's token): the sevas left of a type on a day
        // ("date/type" in the path).
        server.route("eVilakkuseva/vilakkusevaAvailability/", request -> {
            String[] dayAndType = request.param.split("/");
            JSONObject type = type(dayAndType[dayAndType.length - 1]);
            String day = BookingDates.day(dayAndType[0]);
            JSONArray slots = new JSONArray();
            if (type != null && quota(type) && BookingDates.days(vilakku.getInt("bookingDays")).contains(day)) {
                slots.put(new JSONObject().put("vilakkussevaDate", BookingDates.range(day))
                        .put("channelTypeId", vilakku.getString("channelTypeId"))
                        .put("noOfVilakkusevasAvailable", String.valueOf(left(type, day))));
            }
            return new JSONObject().put("vilakkusevaAvailability", slots);
        });
        // WS_GetVilakkuHistory: the user's Vilakku sevas with their statuses.
        server.route("eVilakkuseva/VilakkuTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "vilakkusevaTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("vilakkuBookingId"))
                    .put("sevaTypeName", item.getString("sevaType")).put("serviceDate", BookingDates.show(item.getString("sevaDate")))
                    .put("status", item.getString("bookingStatus")).put("vilakkuAmount", item.getInt("amount"))
                    .put("noOfPersons", item.getString("quantity")).put("quotaApplicability", item.getString("quotaApplicability"));
        })));
        // WS_VilakkuPDF: the receipt summary of a booking ("transaction/booking" in the path).
        server.route("eVilakkuseva/vilakkuPdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONObject type = type(item.getString("vilakkusevaTypeId"));
            JSONArray devotees = new JSONArray();
            JSONArray kept = item.getJSONArray("vilakkuPlist");
            for (int i = 0; i < kept.length(); i++) {
                JSONObject devotee = kept.getJSONObject(i);
                devotees.put(new JSONObject().put("devoteeName", devotee.optString("name")).put("devoteeGender", devotee.optString("gender"))
                        .put("devoteeStar", data.entry("stars", "id", devotee.optString("star")).optString("malayalam"))
                        .put("devoteeIdProofNo", devotee.optString("idProofNumber")).put("devoteeIdProofType", devotee.optString("idProofName"))
                        .put("address1", devotee.optString("address1")).put("address2", devotee.optString("address2"))
                        .put("landmark", devotee.optString("landmark")).put("country", data.name("countries", "id", "country_name", devotee.optString("country")))
                        .put("state", data.name("states", "id", "state_name", devotee.optString("state")))
                        .put("district", data.name("districts", "districtId", "districtName", devotee.optString("district")))
                        .put("pin", devotee.optString("pin")).put("mobileNumber", devotee.optString("mobno"))
                        .put("alternateMobileNumber", devotee.optString("altmobno"))
                        .put("pAddress1", devotee.optString("paddress1")).put("pAddress2", devotee.optString("paddress2"))
                        .put("pLandmark", devotee.optString("plandmark")).put("pCountry", data.name("countries", "id", "country_name", devotee.optString("pcountry")))
                        .put("pState", data.name("states", "id", "state_name", devotee.optString("pstate")))
                        .put("pDistrict", data.name("districts", "districtId", "districtName", devotee.optString("pdistrict")))
                        .put("pPincode", devotee.optString("ppin")).put("pMobileNumber", devotee.optString("pmobno")));
            }
            JSONArray prasadams = new JSONArray();
            for (int i = 0; i < type.getJSONArray("prasadamList").length(); i++) {
                JSONObject prasadam = type.getJSONArray("prasadamList").getJSONObject(i);
                prasadams.put(new JSONObject().put("prasadamId", prasadam.getString("poojaPrasadamId"))
                        .put("prasadamName", prasadam.getString("poojaPrasadamName")).put("prasadamDesc", "").put("quantity", "1")
                        .put("collectionTiming", prasadam.getString("collectionTimings")));
            }
            return new JSONObject().put("barCode", "").put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("vilakkuBookingId", item.getString("vilakkuBookingId"))
                    .put("sevaType", item.getString("sevaType")).put("serviceDate", BookingDates.show(item.getString("sevaDate")))
                    .put("amount", item.getInt("amount")).put("isPrasadamApplicable", type.getString("isPrasadamApplicable"))
                    .put("isQuotaApplicable", type.getString("isQuotaApplicable")).put("emailId", user.optString("userEmail"))
                    .put("vilakkuPilgrimDetailsList", devotees).put("prasadamList", prasadams);
        }));
    }

    /** The cart item for a posted Vilakku model, checked against the data file and what is left. */
    private JSONObject item(JSONObject posted) throws Exception {
        JSONObject type = type(posted.optString("vilakkusevaTypeId"));
        String day = BookingDates.day(posted.optString("vilakkusevaDate"));
        JSONArray devotees = posted.optJSONArray("vilakkusevaBookingPilgrimList");
        if (type == null || day == null) {
            throw new Carts.Refused("Choose a Vilakku seva and its date.");
        }
        String refused = refused(type, day);
        if (refused != null) {
            throw new Carts.Refused(refused);
        }
        if (devotees == null || devotees.length() == 0 || devotees.getJSONObject(0).optString("pilgrimName").isEmpty()
                || devotees.getJSONObject(0).optString("addressLine1").isEmpty() || devotees.getJSONObject(0).optString("pAddress1").isEmpty()) {
            throw new Carts.Refused("Add the devotee's details with the communication and permanent addresses.");
        }
        JSONArray kept = new JSONArray();
        for (int i = 0; i < devotees.length(); i++) {
            JSONObject devotee = devotees.getJSONObject(i);
            kept.put(new JSONObject().put("pilgrimId", data.newId()).put("registrationStatus", devotee.optString("registrationStatus"))
                    .put("name", devotee.optString("pilgrimName")).put("gender", devotee.optString("gender"))
                    .put("star", devotee.optString("starId")).put("pilgrimtype", devotee.optString("pilgrimType"))
                    .put("idProofNumber", devotee.optString("idProofNumber")).put("idProofType", devotee.optString("idProofType"))
                    .put("idProofName", data.entry("idProofTypes", "id", devotee.optString("idProofType")).optString("name"))
                    .put("cAddressAsRegn", devotee.optString("cAddressAsRegn")).put("address1", devotee.optString("addressLine1"))
                    .put("address2", devotee.optString("addressLine2")).put("landmark", devotee.optString("landmark"))
                    .put("country", devotee.optString("country")).put("state", devotee.optString("state"))
                    .put("district", devotee.optString("city")).put("pin", devotee.optString("pincode"))
                    .put("mobno", devotee.optString("phoneNumber")).put("altmobno", devotee.optString("alternatePhoneNumber"))
                    .put("pAddressAsRegn", devotee.optString("pAddressAsRegn")).put("pAddressAsComm", devotee.optString("pAddressAsComm"))
                    .put("paddress1", devotee.optString("pAddress1")).put("paddress2", devotee.optString("pAddress2"))
                    .put("plandmark", devotee.optString("pLandmark")).put("pcountry", devotee.optString("pCountry"))
                    .put("pstate", devotee.optString("pState")).put("pdistrict", devotee.optString("pCity"))
                    .put("ppin", devotee.optString("pPincode")).put("pmobno", devotee.optString("pPhoneNumber")));
        }
        return new JSONObject().put("vilakkusevaTypeId", type.getString("vilakkusevaTypeId")).put("sevaType", type.getString("vilakkusevaTypeName"))
                .put("sevaDate", day).put("amount", type.getInt("vilakkusevaPrice")).put("quantity", "1")
                .put("bookingSelfOther", posted.optString("bookingSelfOther")).put("regOrComm", posted.optString("regOrComm"))
                .put("quotaApplicability", type.getString("isQuotaApplicable")).put("serviceTypeId", vilakku.getString("serviceTypeId"))
                .put("vilakkuPlist", kept);
    }

    /**
     * Null when the seva can be had on the day (yyyy-MM-dd), else why not: a type with a quota
     * takes a bookable day with sevas left, one without a preferred day from tomorrow on.
     */
    private String refused(JSONObject type, String day) throws Exception {
        if (!quota(type)) {
            return day.compareTo(BookingDates.fromToday(0)) > 0 ? null : "Choose a preferred date from tomorrow on.";
        }
        if (!BookingDates.days(vilakku.getInt("bookingDays")).contains(day)) {
            return "Choose a day that can be booked.";
        }
        return left(type, day) > 0 ? null
                : "No " + type.getString("vilakkusevaTypeName") + " is left on " + BookingDates.show(day) + ".";
    }

    /** Sevas left of a type on a day: its daily quota less what is booked; no limit for a type without a quota. */
    private int left(JSONObject type, String day) throws JSONException {
        if (!quota(type)) {
            return Integer.MAX_VALUE;
        }
        int left = type.getInt("noOfSevas");
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("vilakkusevaTypeId").equals(type.getString("vilakkusevaTypeId")) && item.optString("sevaDate").equals(day)) {
                left -= item.optInt("quantity");
            }
        }
        return Math.max(left, 0);
    }

    private static boolean quota(JSONObject type) {
        return type.optString("isQuotaApplicable").equals("Y");
    }

    private JSONArray types() throws JSONException {
        return vilakku.getJSONArray("types");
    }

    private JSONObject type(String typeId) throws JSONException {
        for (int i = 0; i < types().length(); i++) {
            if (types().getJSONObject(i).getString("vilakkusevaTypeId").equals(typeId)) {
                return types().getJSONObject(i);
            }
        }
        return null;
    }
}
