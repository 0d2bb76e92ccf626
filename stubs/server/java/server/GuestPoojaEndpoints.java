/*
 * Part of the REST server stand-in (see StandInServer): a guest's ahassu (see PoojaEndpoints). The
 * sub types, the calendar and the prasadam as a registered user sees them; the booking is kept in
 * a cart of its own, in its "Pooja" section, under a new anonymous user id, which the app gets
 * back and asks the booking's details with. Its order is paid on the web gateway, whose page
 * (PaymentWebActivity) would post its answer to the server's redirect address; that never happens
 * here, so the order is recorded as failed when the page's RSA key is asked for (as CartEndpoints
 * does for the registered cart).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

class GuestPoojaEndpoints {

    private final StandInServer server;
    private final Data data;
    private final PoojaEndpoints pooja;
    /** The key pair whose public half the web gateway's page encrypts a guest's amount with. */
    private final KeyPair rsaKeys;

    GuestPoojaEndpoints(StandInServer server, PoojaEndpoints pooja) {
        this.server = server;
        this.data = server.data;
        this.pooja = pooja;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsaKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void register() {
        // Ws_GetAnonymousAhassuTypes, WS_AnonymousAhasuaAvail, WS_AnonymousAhasuPrasadam: as for a registered user.
        server.route("eAnonymousPooja/getSubPoojaType/", request -> pooja.types(request.param));
        server.route("eAnonymousPooja/anonPoojaSummary/", request -> pooja.summary(request.param));
        server.route("eAnonymousPooja/getAnonPoojaPrasadamTypes/", request -> pooja.prasadams(request.param));
        // WS_AddAnonymousAhasu: a guest's ahassu, kept in a new cart; answers the guest's anonymous
        // user id (plain text), or the errors.
        server.route("eAnonymousPooja/addAnonymusAhassu", request -> {
            JSONObject body = request.json();
            JSONArray pilgrims = new JSONArray();
            JSONArray posted = body.optJSONArray("anonPoojaBookingPilgrimModel");
            for (int i = 0; posted != null && i < posted.length(); i++) {
                JSONObject pilgrim = posted.getJSONObject(i);
                pilgrims.put(new JSONObject(pilgrim.toString()).put("firstName", pilgrim.optString("name")).put("registrationStatus", "N"));
            }
            JSONObject item;
            try {
                if (!body.optString("poojaTypeId").equals(PoojaEndpoints.AHASSU)) {
                    throw new Carts.Refused("A guest can book ahassu only.");
                }
                if (pilgrims.length() == 0 || pilgrims.getJSONObject(0).optString("mobileNumber").length() < 10) {
                    throw new Carts.Refused("Enter a valid mobile number.");
                }
                item = pooja.item(new JSONObject().put("poojaDate", body.optString("anonPoojaDate"))
                        .put("poojaTypeId", body.optString("poojaTypeId")).put("poojaSubTypeId", body.optString("poojaSubTypeId"))
                        .put("quantity", body.optString("quantity")).put("collectionMode", body.optString("collectionMode"))
                        .put("channelTypeId", body.optString("channelTypeId")).put("bookingSelfOther", "others")
                        .put("poojaBookingPilgrimList", pilgrims));
            } catch (Carts.Refused e) {
                return new JSONObject().put("errors", new JSONArray().put(e.getMessage()));
            }
            String guestId = data.newId();
            data.carts.add(guestId, pooja.section, item.put("serviceTypeId", pooja.pooja.getString("guestServiceTypeId")));
            return guestId;
        });
        // WS_GetAnonymousPoojaUserDetails: the guest's (id in the body) order: its id, amount and bookings.
        server.route("eAnonymousPooja/getAnonPoojaUserDetails", request -> {
            String guestId = request.body.trim();
            JSONObject cart = data.carts.cart(guestId);
            List<JSONObject> items = Carts.items(cart, PoojaEndpoints.SECTION);
            if (items.isEmpty()) {
                return null;
            }
            JSONArray bookings = new JSONArray();
            for (JSONObject item : items) {
                JSONArray pilgrims = new JSONArray();
                JSONArray kept = item.getJSONArray("poojaBookingPilgrims");
                for (int i = 0; i < kept.length(); i++) {
                    pilgrims.put(new JSONObject().put("anonPoojaBookingPilgrimId", kept.getJSONObject(i).getString("pilgrimId"))
                            .put("firstName", kept.getJSONObject(i).getString("firstName")));
                }
                bookings.put(new JSONObject().put("anonPoojaBookingId", item.getString("poojaBookingId"))
                        .put("poojaName", item.getString("poojaName")).put("poojaSubTypeName", item.getString("poojaSubTypeName"))
                        .put("poojaDate", item.get("poojaDate")).put("poojaEndDate", item.get("poojaEndDate"))
                        .put("noOfPoojas", item.getString("noOfPoojas")).put("totalPrice", item.getInt("amountPayable"))
                        .put("anonPoojaBookingPilgrims", pilgrims));
            }
            JSONObject first = items.get(0).getJSONArray("poojaBookingPilgrims").getJSONObject(0);
            return new JSONObject().put("anonPoojaBookingId", cart.getString("cartId")).put("anonPoojaPilgrimId", guestId)
                    .put("cartTotalAmount", data.carts.total(cart)).put("totalInternetCharges", 0).put("totalReservtionCharges", 0)
                    .put("totalPostCharge", 0).put("totalPackgCharges", 0).put("userName", first.getString("firstName"))
                    .put("userEmail", first.getString("userEmail")).put("userMobile", first.getString("mobileNumber"))
                    .put("items", new JSONObject().put(PoojaEndpoints.SECTION, bookings));
        });
        // WS_GetAnonymousAhassuRSAToken (order_id in the query): opens the guest's order for the
        // web gateway and gives the key its page encrypts with; recorded as failed, as no gateway
        // answers here. "!ERROR!" and why for an order that can't be paid.
        server.route("eAnonymousPooja/getAnonRSATokenForMobile", request -> {
            String orderId = "";
            for (String pair : String.valueOf(request.query).split("&")) {
                orderId = pair.startsWith("order_id=") ? pair.substring("order_id=".length()) : orderId;
            }
            JSONObject cart = data.carts.cartById(orderId);
            if (cart == null) {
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
    }
}
