/*
 * Part of the REST server stand-in (see StandInServer): prasadam, the offerings a devotee orders
 * for a day and collects at a counter, has given to devotees or has sent by post. The types with
 * their prices, charges and ways of delivery, a type's calendar and a day's quantity left (its
 * daily quantity less what successful transactions hold), the Prasadam section of the cart (see
 * Carts), the history and the receipt summary. Types, quantities and charges: data.json's
 * "prasadam".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

class PrasadamEndpoints {

    /** The prasadam section of the cart answer's "items". */
    static final String SECTION = "Prasadam";
    /** Ways of delivery: at the counter, to devotees, by post. */
    private static final String COUNTER = "1", DEVOTEES = "2", POST = "3";

    private final StandInServer server;
    private final Data data;
    private final JSONObject prasadam;

    PrasadamEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.prasadam = server.data.seed.optJSONObject("prasadam");
    }

    void register() {
        // Its amount ("amountPayable") is the price with the bag and container, and the postage.
        data.carts.register(new Carts.Section(SECTION, "prasadamBookingId", "amountPayable", "prasadamBookingModel",
                "updatePrasadamDetails", "validatePrasadam", "prasadamBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return PrasadamEndpoints.this.item(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                int left = left(item.getString("prasadamMasterId"), item.getString("prasadamDate"));
                return item.optInt("quantity") <= left ? null
                        : "Only " + left + " of " + item.optString("prasadamName") + " are left for " + BookingDates.show(item.getString("prasadamDate")) + ".";
            }
        });
        // WS_PrasadamTypes: the prasadams with their prices, limits and charges, and the ways of delivery.
        server.route("ePrasadam/getPrasadamType", server.authed(request -> {
            JSONArray types = new JSONArray();
            for (int i = 0; i < types().length(); i++) {
                JSONObject type = types().getJSONObject(i);
                types.put(new JSONObject().put("prasadamId", type.getString("prasadamId")).put("prasadamName", type.getString("prasadamName"))
                        .put("price", type.getInt("price")).put("measure", type.getString("measure"))
                        .put("counterAvailability", type.getString("counterAvailability")).put("counterName", type.getString("counterName"))
                        .put("distributeToDevotees", type.getString("distributeToDevotees"))
                        .put("isPostalApplicable", type.getString("isPostalApplicable"))
                        .put("postalChargesIndia", type.getInt("postalCharge")).put("postalChargesAbroad", type.getInt("postalCharge"))
                        .put("collectionTiming", type.getString("collectionTiming"))
                        .put("containerAvailability", type.getString("containerAvailability")).put("containerPrice", type.getInt("containerPrice"))
                        .put("bagPrice", type.getInt("bagPrice"))
                        .put("minQuantity", type.getString("minQuantity")).put("maxQuantity", type.getString("maxQuantity")));
            }
            return new JSONObject().put("prasadamTypeModel", types).put("deliverDetais", prasadam.getJSONArray("deliverTypes"));
        }));
        // WS_PrasadamDates (sent without the user's token): the calendar of a prasadam: the days
        // it can be ordered for, those with some left and those sold out.
        server.route("ePrasadam/prasadamSummary/", request -> {
            if (type(request.param) == null) {
                return null;
            }
            List<String> days = days();
            JSONArray available = new JSONArray(), full = new JSONArray();
            for (String day : days) {
                (left(request.param, day) > 0 ? available : full).put(day);
            }
            return BookingDates.calendar(days, available, full);
        });
        // WS_PrasadamAvail: what is left of a prasadam on a day ("date/prasadam" in the path).
        server.route("ePrasadam/prasadamAvailability/", server.authed(request -> {
            String[] dayAndType = request.param.split("/");
            String day = BookingDates.day(dayAndType[0]);
            if (dayAndType.length < 2 || type(dayAndType[1]) == null || !days().contains(day)) {
                return new JSONObject().put("prasadamAvailability", new JSONArray());
            }
            return new JSONObject().put("prasadamAvailability", new JSONArray().put(new JSONObject()
                    .put("prasadamDate", BookingDates.range(day)).put("channelTypeId", prasadam.getString("channelTypeId"))
                    .put("noOfprasadamsAvailable", String.valueOf(left(dayAndType[1], day)))));
        }));
        // WS_GetPrasadamHistory: the user's prasadam orders with their statuses (shown from "receiptStatus").
        server.route("ePrasadam/prasadamTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "prasadamTransactionHistoryList", (transaction, item) -> {
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("prasadamBookingId"))
                    .put("serviceTypeName", "Prasadam").put("serviceTypeId", item.getString("serviceTypeId"))
                    .put("prasadamTypeId", item.getString("prasadamMasterId")).put("prasadamTypeName", item.getString("prasadamName"))
                    .put("prasadamDate", BookingDates.show(item.getString("prasadamDate"))).put("prasadamQunatity", item.getString("quantity"))
                    .put("prasadamAmount", item.getInt("totalPrice")).put("shippingCharges", item.getInt("shippingCharges"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("receiptStatus", item.getString("bookingStatus"))
                    .put("receiptName", "");
        })));
        // WS_PrasadamPDF: the receipt summary of an order ("transaction/booking" in the path).
        server.route("ePrasadam/prasadamPdfSummary/", server.authed(request -> {
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONObject type = type(item.getString("prasadamMasterId"));
            JSONObject pilgrim = item.getJSONArray("prasadamBookingPilgrims").getJSONObject(0);
            int total = item.getInt("amountPayable");
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("prasadamBookingId", item.getString("prasadamBookingId"))
                    .put("prasadamBookingStatus", item.getString("bookingStatus")).put("prasadamDate", BookingDates.show(item.getString("prasadamDate")))
                    .put("prasadamTypeId", item.getString("prasadamMasterId")).put("prasadamTypeName", item.getString("prasadamName"))
                    .put("prasadamPrice", item.getInt("prasadamPrice")).put("prasadamQuantity", item.getString("quantity"))
                    .put("deliverTypeId", item.getString("deliverTypeId")).put("collectionMode", item.getString("deliverTypeName"))
                    .put("collectionTimings", type.getString("collectionTiming")).put("counterName", type.getString("counterName"))
                    .put("cottonBagCharges", item.getString("cottonBag").equals("Y") ? item.getInt("cottonBagPrice") : 0)
                    .put("containerCharges", item.getString("cottonBag").equals("Y") ? item.getInt("containerCharge") : 0)
                    .put("shippingCharges", item.getInt("shippingCharges")).put("totalAmount", total)
                    .put("totalAmountInWords", DarshanEndpoints.words(total) + " only")
                    .put("emailId", user.optString("userEmail")).put("mobileNo", user.optString("userPhoneMobile")).put("barCode", "")
                    .put("prasadamPilgrimDetails", new JSONObject().put("pilgrimName", pilgrim.getString("firstName"))
                            .put("gender", pilgrim.getString("gender"))
                            .put("starName", data.entry("stars", "id", pilgrim.getString("starId")).optString("malayalam"))
                            .put("address1", pilgrim.getString("addressLine1")).put("address2", pilgrim.getString("addressLine2"))
                            .put("districtORCity", data.name("districts", "districtId", "districtName", pilgrim.getString("city")))
                            .put("state", data.name("states", "id", "state_name", pilgrim.getString("state")))
                            .put("country", data.name("countries", "id", "country_name", pilgrim.getString("country")))
                            .put("zipcode", pilgrim.getString("pincode")).put("mobileNumber", pilgrim.getString("mobileNumber")));
        }));
    }

    /** The cart item for a posted prasadam model, its amount worked out from the data file and checked against what is left. */
    private JSONObject item(JSONObject posted) throws Exception {
        JSONObject type = type(posted.optString("prasadamMasterId"));
        String day = BookingDates.day(posted.optString("prasadamDate"));
        if (type == null || day == null || !days().contains(day)) {
            throw new Carts.Refused("Choose a prasadam and a day it can be ordered for.");
        }
        int quantity = posted.optInt("quantity");
        if (quantity < type.getInt("minQuantity") || quantity > type.getInt("maxQuantity")) {
            throw new Carts.Refused("An order of " + type.getString("prasadamName") + " is for " + type.getString("minQuantity")
                    + " to " + type.getString("maxQuantity") + ".");
        }
        int left = left(type.getString("prasadamId"), day);
        if (quantity > left) {
            throw new Carts.Refused("Only " + left + " of " + type.getString("prasadamName") + " are left for " + BookingDates.show(day) + ".");
        }
        String deliverType = posted.optString("deliverTypeId");
        JSONObject deliverTypeEntry = null;
        for (int i = 0; i < prasadam.getJSONArray("deliverTypes").length(); i++) {
            if (prasadam.getJSONArray("deliverTypes").getJSONObject(i).getString("deliverTypeId").equals(deliverType)) {
                deliverTypeEntry = prasadam.getJSONArray("deliverTypes").getJSONObject(i);
            }
        }
        String offered = deliverType.equals(COUNTER) ? type.getString("counterAvailability")
                : deliverType.equals(DEVOTEES) ? type.getString("distributeToDevotees")
                : deliverType.equals(POST) ? type.getString("isPostalApplicable") : "N";
        if (deliverTypeEntry == null || !offered.equals("Y")) {
            throw new Carts.Refused(type.getString("prasadamName") + " can't be delivered that way.");
        }
        JSONArray pilgrims = posted.optJSONArray("prasadamBookingPilgrimList");
        JSONObject pilgrim = pilgrims == null ? null : pilgrims.optJSONObject(0);
        if (pilgrim == null || pilgrim.optString("firstName").isEmpty()) {
            throw new Carts.Refused("Add the devotee's details.");
        }
        if (deliverType.equals(POST) && (pilgrim.optString("addressLine1").isEmpty() || pilgrim.optString("pincode").isEmpty()
                || pilgrim.optString("mobileNumber").isEmpty())) {
            throw new Carts.Refused("Add the address to send the prasadam to.");
        }
        // With a cotton bag, the containers and the bag are charged too; by post, the postage.
        boolean bag = posted.optString("cottonBag").equals("Y");
        int containers = quantity * type.getInt("containerPrice");
        int total = quantity * type.getInt("price") + (bag ? containers + type.getInt("bagPrice") : 0);
        int postage = deliverType.equals(POST) ? quantity * type.getInt("postalCharge") : 0;
        JSONObject kept = new JSONObject().put("pilgrimId", data.newId()).put("firstName", pilgrim.optString("firstName"))
                .put("gender", pilgrim.optString("gender")).put("starId", pilgrim.optString("starId"))
                .put("registrationStatus", pilgrim.optString("registrationStatus"));
        for (String key : new String[]{"addressLine1", "addressLine2", "landmark", "country", "state", "city", "pincode", "mobileNumber", "regnAsShipping"}) {
            kept.put(key, pilgrim.optString(key));
        }
        return new JSONObject().put("prasadamMasterId", type.getString("prasadamId")).put("prasadamTypeId", type.getString("prasadamId"))
                .put("prasadamName", type.getString("prasadamName")).put("prasadamDate", day)
                .put("serviceTypeId", prasadam.getString("serviceTypeId")).put("serviceName", "Prasadam")
                .put("bookingSelfOther", posted.optString("bookingSelfOther")).put("quantity", String.valueOf(quantity))
                .put("minQuantity", type.getString("minQuantity")).put("prasadamPrice", type.getInt("price"))
                .put("deliverTypeId", deliverType).put("deliverTypeName", deliverTypeEntry.getString("deliverTypeName"))
                .put("cottonBag", bag ? "Y" : "N").put("cottonBagPrice", type.getInt("bagPrice")).put("containerCharge", containers)
                .put("postalChargeIndia", type.getInt("postalCharge")).put("postalChargeAbroad", type.getInt("postalCharge"))
                .put("totalPrice", total).put("shippingCharges", postage).put("amountPayable", total + postage)
                .put("noOfPrasadamsAvailable", String.valueOf(left)).put("prasadamBookingPilgrims", new JSONArray().put(kept));
    }

    /** What is left of a prasadam on a day (yyyy-MM-dd): its daily quantity less what is booked. */
    private int left(String typeId, String day) throws JSONException {
        JSONObject type = type(typeId);
        if (type == null) {
            return 0;
        }
        int left = type.getInt("dailyQuantity");
        for (JSONObject item : data.carts.booked(SECTION)) {
            if (item.optString("prasadamMasterId").equals(typeId) && item.optString("prasadamDate").equals(day)) {
                left -= item.optInt("quantity");
            }
        }
        return Math.max(left, 0);
    }

    private JSONArray types() throws JSONException {
        return prasadam.getJSONArray("types");
    }

    private JSONObject type(String typeId) throws JSONException {
        for (int i = 0; i < types().length(); i++) {
            if (types().getJSONObject(i).getString("prasadamId").equals(typeId)) {
                return types().getJSONObject(i);
            }
        }
        return null;
    }

    /** The days a prasadam can be ordered for (yyyy-MM-dd): from tomorrow, "bookingDays" days on. */
    private List<String> days() {
        return BookingDates.days(prasadam.optInt("bookingDays"));
    }
}
