/*
 * Part of the REST server stand-in (see StandInServer): the endpoints of the cart that every
 * booking service shares (see Carts): the cart, adding and editing its items (each service's
 * Section turns its posted model into an item), deleting, clearing, validating, the payment
 * gateways and the payment itself (the feedback asked after a payment is HomeEndpoints').
 *
 * The gateways are stand-ins: the web gateway's page (PaymentWebActivity) would post its answer to
 * the server's redirect address, which never happens here, so its order is recorded as failed when
 * the page's RSA key is asked for; the Paynimo screen's answer comes back through the app
 * (paymentResponseForMobile), paid only where a test sets it so.
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.List;

class CartEndpoints {

    /** The gateway status code of a paid transaction. */
    static final String PAID = "0300";

    private final StandInServer server;
    private final Data data;
    private final Carts carts;
    /** The key pair whose public half the web gateway's page encrypts the amount with. */
    private final KeyPair rsaKeys;

    CartEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.carts = server.data.carts;
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsaKeys = generator.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    void register() {
        // WS_CartDetails: the user's cart; an empty one has the id "0" and says so.
        server.route("tofcart/getCartDetails", server.authed(request -> cart(data.userFor(request.token))));
        // WS_DarshanAddToWishList / WS_EditDarshanWishList: every service's add and edit, told
        // apart by the key of the model in the body.
        server.route("tofcart/addToWishlist", server.authed(request -> save(request, false)));
        server.route("tofcart/editCartItem", server.authed(request -> save(request, true)));
        // WS_DeleteDarshanCart: one item out of the cart, by its id.
        server.route("tofcart/deleteCartItems", server.authed(request -> new JSONObject().put("flag",
                String.valueOf(carts.remove(data.userId(request.token), request.json().optString("bookingId"))))));
        // WS_ClearCart: every item out of the cart.
        server.route("tofcart/clearCart", server.authed(request -> {
            carts.clear(data.userId(request.token));
            return new JSONObject().put("flag", "true");
        }));
        // WS_ValidateItems: each item checked again against what is left.
        server.route("tofcart/validateItems", server.authed(request -> validate(carts.cart(data.userId(request.token)))));
        // Ws_ActivePgList: the payment gateways (a guest's payment asks without a token).
        server.route("tofcommon/getPaymentBanks", request ->
                new JSONObject().put("banks", data.seed.getJSONArray("paymentGateways")));
        // WS_GetRSAToken (sent without the user's token): opens the order of the cart for the web
        // gateway and gives the key its page encrypts with. No gateway answers here, so the order
        // is recorded as failed; "!ERROR!" and why for a cart that can't be paid.
        server.route("ccAvenuePayment/getRSATokenForMobile", request -> {
            JSONObject cart = carts.cartById(request.json().optString("order_id"));
            if (cart == null) {
                return "!ERROR! There is no such order.";
            }
            try {
                JSONObject transaction = carts.open(cart, "1", carts.total(cart));
                carts.close(transaction, Carts.FAILED, "", "No answer from the payment gateway", "");
            } catch (Carts.Refused e) {
                return "!ERROR! " + e.getMessage();
            }
            return Base64.getEncoder().encodeToString(rsaKeys.getPublic().getEncoded());
        });
        // WS_CreateCartTransaction: opens the order of the user's cart before the gateway's screen.
        server.route("techprocessPayment/paymentRequestForMobile", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject cart = carts.cart(data.userId(request.token));
            JSONObject answer = new JSONObject().put("orderId", body.optString("orderId"));
            if (!cart.getString("cartId").equals(body.optString("orderId"))) {
                return answer.put("status", Carts.FAILED).put("error", "Your cart has changed; please open it again.");
            }
            try {
                carts.open(cart, body.optString("pgId"), body.optDouble("amount", -1))
                        .put("pgRequest", body.optString("pgRequestBody"));
            } catch (Carts.Refused e) {
                return answer.put("status", Carts.FAILED).put("error", e.getMessage());
            }
            return answer.put("status", Carts.SUCCESS);
        }));
        // WS_SaveCartTransaction: the gateway's answer; paid when its status is PAID for the
        // order's amount, else failed.
        server.route("techprocessPayment/paymentResponseForMobile", server.authed(request -> {
            JSONObject body = request.json();
            JSONObject transaction = carts.transaction(body.optString("orderId"));
            JSONObject answer = new JSONObject().put("orderId", body.optString("orderId"));
            if (transaction == null || !transaction.getString("userId").equals(data.userId(request.token))
                    || !transaction.getString("status").equals(Carts.PENDING)) {
                return answer.put("status", Carts.FAILED);
            }
            boolean paid = PAID.equals(body.optString("pgStatus"))
                    && Math.abs(body.optDouble("txnAmount", -1) - transaction.getDouble("amount")) < 0.001;
            String status = paid ? Carts.SUCCESS : Carts.FAILED;
            carts.close(transaction, status, body.optString("pgStatus"), body.optString("responseBody"),
                    body.optString("pgReference"));
            return answer.put("status", status);
        }));
        // Ws_ConfirmFreeDarshan: a cart of amount 0 (its id in the path) is booked without a
        // gateway: "true", else "false".
        server.route("tofcart/cartTransaction/", server.authed(request -> {
            JSONObject cart = carts.cart(data.userId(request.token));
            if (!cart.getString("cartId").equals(request.param) || carts.total(cart) != 0) {
                return "false";
            }
            try {
                carts.close(carts.open(cart, "0", 0), Carts.SUCCESS, "", "Free booking confirmed", "");
            } catch (Carts.Refused e) {
                return "false";
            }
            return "true";
        }));
        // WS_RecentTransDetails: a service's flag is "false" while the user has a paid booking of
        // it still to come (darshan so far; the other services answer "true").
        server.route("cart/getRecentTransactionDetails", server.authed(request -> {
            String today = BookingDates.fromToday(0);
            boolean darshanToCome = false;
            for (JSONObject[] booking : carts.bookings(data.userId(request.token), DarshanEndpoints.SECTION)) {
                darshanToCome |= booking[1].optString("bookingStatus").equals(Carts.SUCCESS)
                        && booking[1].optString("darshanDate").compareTo(today) >= 0;
            }
            return new JSONObject().put("darshanFlag", String.valueOf(!darshanToCome)).put("aartiFlag", "true")
                    .put("roomFlag", "true").put("cotFlag", "true").put("abhishekamFlag", "true")
                    .put("satyanarayanaFlag", "true");
        }));
    }

    /** The cart answer: its items by section, with the user and the totals. */
    private JSONObject cart(JSONObject user) throws Exception {
        JSONObject cart = carts.cart(user.getString("userId"));
        JSONObject items = new JSONObject();
        for (Carts.Section section : carts.sections()) {
            List<JSONObject> list = Carts.items(cart, section.name);
            if (!list.isEmpty()) {
                items.put(section.name, new JSONArray(list));
            }
        }
        JSONObject answer = new JSONObject().put("cartId", items.length() == 0 ? "0" : cart.getString("cartId"))
                .put("cartTotalAmount", carts.total(cart)).put("totalInternetCharges", 0)
                .put("totalReservtionCharges", 0).put("totalPostCharge", 0).put("totalPackgCharges", 0)
                .put("userId", user.getString("userId"))
                .put("userName", user.optString("userFirstName") + " " + user.optString("userLastName"))
                .put("userEmail", user.optString("userEmail")).put("userMobile", user.optString("userPhoneMobile"))
                .put("cartEndDate", BookingDates.fromToday(0))
                .put("items", items);
        return items.length() == 0 ? answer.put("errorMessage", "Your cart is empty.") : answer;
    }

    /** Adds (or, for an edit, replaces) the item of the section whose model the body carries. */
    private Object save(StandInServer.Request request, boolean edit) throws Exception {
        JSONObject user = data.userFor(request.token);
        String userId = user.getString("userId");
        JSONObject body = request.json();
        for (Carts.Section section : carts.sections()) {
            JSONObject posted = body.optJSONObject(edit ? section.editKey : section.addKey);
            if (posted == null) {
                continue;
            }
            JSONObject answer = new JSONObject().put("cartId", carts.cart(userId).getString("cartId"));
            JSONObject old = null;
            for (JSONObject item : Carts.items(carts.cart(userId), section.name)) {
                if (item.optString(section.idKey).equals(section.editedId(posted))) {
                    old = item;
                }
            }
            try {
                if (edit && old == null) {
                    throw new Carts.Refused("This item is no longer in your cart.");
                }
                JSONObject item = section.item(posted, old, user);
                if (edit) {
                    carts.replace(userId, section, item.put(section.idKey, old.getString(section.idKey)));
                } else {
                    carts.add(userId, section, item);
                }
                return answer.put("bookingId", item.getString(section.idKey)).put("flag", "true").put("errMsg", "null");
            } catch (Carts.Refused e) {
                return answer.put("flag", "false").put("errMsg", e.getMessage());
            }
        }
        return null;
    }

    /** The validation answer: each item's entry in its section's list, and whether to go on to pay. */
    private JSONObject validate(JSONObject cart) throws Exception {
        JSONObject answer = new JSONObject().put("disablePayment", "0").put("disablePaymentInAmountMismatch", "0");
        String firstReason = null;
        int count = 0;
        for (Carts.Section section : carts.sections()) {
            JSONArray entries = new JSONArray();
            for (JSONObject item : Carts.items(cart, section.name)) {
                String reason = section.recheck(item);
                firstReason = firstReason == null ? reason : firstReason;
                entries.put(new JSONObject().put(section.validateIdKey, item.optString(section.idKey))
                        .put("serviceTypeId", item.optString("serviceTypeId")).put("validateFlag", reason == null ? "1" : "0")
                        .put("message", reason == null ? "Available" : reason));
                count++;
            }
            answer.put(section.validateKey, entries);
        }
        if (count == 0) {
            firstReason = "Your cart is empty.";
        }
        return answer.put("proceedToPay", firstReason == null ? "1" : "0").put("cartInvalidFlag", firstReason == null ? "0" : "1")
                .put("errorMessage", firstReason == null ? "" : firstReason);
    }
}
