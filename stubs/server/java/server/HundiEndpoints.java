/*
 * Part of the REST server stand-in (see StandInServer): hundi, an offering of money, by a
 * registered user through the cart (the "hundi" section, see Carts) or by a guest. The occasions
 * an offering may be made on, the history and the receipt summary. Minimum amount and occasions:
 * data.json's "hundi".
 *
 * A guest's offering is kept in a cart of its own under a new anonymous user id, which the app
 * gets back and asks the offering's details with. Its order is paid on the web gateway, whose page
 * (PaymentWebActivity) would post its answer to the server's redirect address; that never happens
 * here, so the order is recorded as failed when the page's RSA key is asked for (as CartEndpoints
 * does for the registered cart).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class HundiEndpoints {

    /** The hundi section of the cart answer's "items". */
    static final String SECTION = "hundi";

    private final StandInServer server;
    private final Data data;
    private final JSONObject hundi;
    /** The key pair whose public half the web gateway's page encrypts a guest's amount with. */
    private final KeyPair rsaKeys;
    /** The anonymous user ids of the guests who made offerings. */
    private final Set<String> guests = new HashSet<>();

    HundiEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.hundi = server.data.seed.optJSONObject("hundi");
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsaKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void register() {
        // Its items are always available.
        Carts.Section section = new Carts.Section(SECTION, "hundiOfferingId", "amount", "hundiBookingModel",
                "updatedHundiDetails", "validateHundi", "hundiOfferingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return HundiEndpoints.this.item(posted.optString("amount"), posted.optString("occasion", "0"), posted.optString("starId"))
                        .put("serviceTypeId", hundi.getString("serviceTypeId")).put("channelTypeId", posted.optString("channelTypeId"))
                        .put("bookingSelfOther", posted.optString("bookingSelfOther")).put("name", posted.optString("name"))
                        .put("emailId", posted.optString("emailId")).put("mobileNumber", posted.optString("mobileNumber"))
                        .put("useraddressLine1", posted.optString("useraddressLine1"));
            }

            @Override
            String recheck(JSONObject item) {
                return null;
            }
        };
        data.carts.register(section);
        // WS_OccasionList: the occasions an offering may be made on.
        server.route("eHundi/getOccasions", server.authed(request ->
                new JSONObject().put("occasionModel", hundi.getJSONArray("occasions"))));
        // WS_OccasionListGuest: the same, for a guest.
        server.route("eAnonymousHundi/getAnonymousOccasions", request ->
                new JSONObject().put("anonymousOccasion", hundi.getJSONArray("occasions")));
        // WS_AddAnonymousHundi: a guest's offering, kept in a new cart; answers the guest's
        // anonymous user id (plain text), or the errors.
        server.route("eAnonymousHundi/addAnonymusHundi", request -> {
            JSONObject body = request.json();
            JSONObject item;
            try {
                if (body.optString("mobileNumber").length() < 10) {
                    throw new Carts.Refused("Enter a valid mobile number.");
                }
                item = item(body.optString("amount"), body.optString("hundiCategoryId", "0"), body.optString("starId"))
                        .put("serviceTypeId", hundi.getString("guestServiceTypeId")).put("channelTypeId", body.optString("channelTypeId"))
                        .put("name", (body.optString("userFirstName") + " " + body.optString("userLastName")).trim())
                        .put("emailId", body.optString("emailId")).put("mobileNumber", body.optString("mobileNumber"))
                        .put("useraddressLine1", body.optString("addressLine"))
                        .put("bookingDate", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()));
            } catch (Carts.Refused e) {
                return new JSONObject().put("errors", new JSONArray().put(e.getMessage()));
            }
            String guestId = data.newId();
            data.carts.add(guestId, section, item);
            synchronized (guests) {
                guests.add(guestId);
            }
            return guestId;
        });
        // WS_GetAnonymousUserDetails: the guest's (id in the body) order: its id, amount and offerings.
        server.route("eAnonymousHundi/getAnonymousUserDetails", request -> {
            String guestId = request.body.trim();
            if (!guest(guestId)) {
                return null;
            }
            List<JSONObject> items = Carts.items(data.carts.cart(guestId), SECTION);
            JSONArray offerings = new JSONArray();
            for (JSONObject item : items) {
                offerings.put(new JSONObject().put("anonymousHundiOfferingID", item.getString("hundiOfferingId"))
                        .put("amount", item.getInt("amount")).put("serviceTypeId", item.getString("serviceTypeId"))
                        .put("channelTypeId", item.getString("channelTypeId")).put("bookingDate", item.getString("bookingDate")));
            }
            JSONObject first = items.get(0);
            return new JSONObject().put("anonymousHundiOfferingID", data.carts.cart(guestId).getString("cartId"))
                    .put("anonymousUserID", guestId).put("totalAmount", data.carts.total(data.carts.cart(guestId)))
                    .put("userFirstName", first.getString("name")).put("emailId", first.getString("emailId"))
                    .put("mobileNumber", first.getString("mobileNumber")).put("anonymousHundiOfferings", offerings);
        });
        // WS_GetAnonymousRSAToken (order_id in the query): opens the guest's order for the web
        // gateway and gives the key its page encrypts with; recorded as failed, as no gateway
        // answers here. "!ERROR!" and why for an order that can't be paid.
        server.route("eAnonymousHundi/getRSATokenHundiForMobile", request -> {
            String orderId = "";
            for (String pair : String.valueOf(request.query).split("&")) {
                orderId = pair.startsWith("order_id=") ? pair.substring("order_id=".length()) : orderId;
            }
            JSONObject cart = data.carts.cartById(orderId);
            if (cart == null || !guest(cart.getString("userId"))) {
                return "!ERROR! There is no such order.";
            }
            try {
                JSONObject transaction = data.carts.open(cart, "1", data.carts.total(cart));
                data.carts.close(transaction, Carts.FAILED, "", "No answer from the payment gateway", "");
            } catch (Carts.Refused e) {
                return "!ERROR! " + e.getMessage();
            }
            return Base64.getEncoder().encodeToString(rsaKeys.getPublic().getEncoded());
        });
        // WS_GetHundiTransactions: the user's offerings with their statuses.
        server.route("eHundi/hundiTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "hundiTransactionHistoryList", this::row)));
        // WS_HundiPdfSummary: the receipt summary of an offering (its id and the transaction's in the body).
        server.route("eHundi/hundiReceipt", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject user = data.userFor(request.token);
            JSONObject[] booking = data.carts.booking(user.getString("userId"), SECTION, body.optString("cartId"), body.optString("hundiOfferingId"));
            if (booking == null) {
                return new JSONObject().put("hundiReceiptList", new JSONArray());
            }
            return new JSONObject().put("hundiReceiptList", new JSONArray().put(row(booking[0], booking[1])
                    .put("amountInWords", DarshanEndpoints.words(booking[1].getInt("amount")) + " only").put("barcode", "")
                    .put("email", booking[1].getString("emailId")).put("mobileNumber", booking[1].getString("mobileNumber"))
                    .put("address", booking[1].getString("useraddressLine1"))));
        }));
    }

    /**
     * An offering of the amount on the occasion ("0" for none) for the devotee's star (may be
     * empty), the rest of its keys to be put by the caller; refused below the minimum amount or
     * for an unknown occasion or star.
     */
    private JSONObject item(String amount, String occasion, String starId) throws Exception {
        int value;
        try {
            value = Integer.parseInt(amount);
        } catch (NumberFormatException e) {
            value = 0;
        }
        if (value < hundi.getInt("minAmount")) {
            throw new Carts.Refused("The least that can be offered is " + hundi.getInt("minAmount") + ".");
        }
        if (!occasion.equals("0") && occasion(occasion) == null) {
            throw new Carts.Refused("Choose an occasion from the list.");
        }
        if (!starId.isEmpty() && data.entries("stars", "id", starId).isEmpty()) {
            throw new Carts.Refused("Choose a star from the list.");
        }
        return new JSONObject().put("amount", value).put("onOccassionOf", occasion).put("starId", starId);
    }

    /** A history row of an offering; "null" where it was made on no occasion. */
    private JSONObject row(JSONObject transaction, JSONObject item) throws JSONException, ParseException {
        JSONObject occasion = occasion(item.getString("onOccassionOf"));
        return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                .put("bookingDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(
                        new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).parse(transaction.getString("bookingDate"))))
                .put("bookingNo", item.getString("hundiOfferingId")).put("serviceType", "Hundi")
                .put("transactionAmount", item.getInt("amount")).put("transactionStatus", item.getString("bookingStatus"))
                .put("userName", item.getString("name"))
                .put("starName", data.entry("stars", "id", item.getString("starId")).optString("malayalam"))
                .put("occasion", occasion == null ? JSONObject.NULL : occasion.getString("hundiCateogoryName"))
                .put("onBehalfOf", item.optString("bookingSelfOther").equals("N") ? item.getString("name") : "null")
                .put("receiptStatus", item.getString("bookingStatus").equals(Carts.FAILED) ? "N" : "Y").put("receiptName", "");
    }

    private boolean guest(String id) {
        synchronized (guests) {
            return guests.contains(id);
        }
    }

    private JSONObject occasion(String id) throws JSONException {
        JSONArray occasions = hundi.getJSONArray("occasions");
        for (int i = 0; i < occasions.length(); i++) {
            if (occasions.getJSONObject(i).getString("hundiCategoryId").equals(id)) {
                return occasions.getJSONObject(i);
            }
        }
        return null;
    }
}
