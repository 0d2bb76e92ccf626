/*
 * Part of the REST server stand-in (see StandInServer): the cart, its transactions and the stored
 * bookings, shared by every booking service (the endpoints are in CartEndpoints).
 *
 * Each user has one cart: an id and its items, kept per Section, the key of the cart answer's
 * "items" that CartDetailshandler reads (Darshan, Pooja, Prasadam, Donations, Accommodation,
 * Marraige, Publications, Membership, Annaprasam, Vilakku, Krishnattam, hundi), each item in the
 * shape CartDetailshandler reads for its section. A service's endpoint class registers its Section
 * (see DarshanEndpoints): the keys the shared endpoints need, how a posted model becomes a stored
 * item and how an item's availability is checked again.
 *
 * Paying for a cart (or confirming a free one) opens a transaction with copies of its items; the
 * user's cart then gets a new id. The gateway's answer closes it: each item takes the
 * transaction's status, and a successful one takes its items out of the cart. History and
 * receipts read the stored bookings back (bookings, booking); availability counts what successful
 * transactions hold (booked).
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Carts {

    /** Statuses of a transaction and of the items it holds. */
    static final String PENDING = "Pending", SUCCESS = "Success", FAILED = "Failed", CANCELLED = "Cancelled";

    /** A refused add, edit or payment, with the message the user sees. */
    static class Refused extends Exception {
        Refused(String message) {
            super(message);
        }
    }

    /** One section of the cart: a kind of item, and how the shared cart endpoints handle it. */
    abstract static class Section {
        /** Its key under the cart's "items", e.g. "Darshan". */
        final String name;
        /** The key of its items' ids (ids are unique over all sections), e.g. "darshanBookingId". */
        final String idKey;
        /** The key of an item's amount, e.g. "ticketTotalPrice". */
        final String amountKey;
        /** The keys of the add and edit bodies that carry its model, e.g. "darshanBookingModel". */
        final String addKey, editKey;
        /** Its list in the validation answer, and the key of the item's id in that list's entries. */
        final String validateKey, validateIdKey;

        Section(String name, String idKey, String amountKey, String addKey, String editKey,
                String validateKey, String validateIdKey) {
            this.name = name;
            this.idKey = idKey;
            this.amountKey = amountKey;
            this.addKey = addKey;
            this.editKey = editKey;
            this.validateKey = validateKey;
            this.validateIdKey = validateIdKey;
        }

        /**
         * The item to keep for a posted model (the cart sets its id); old is the item an edit
         * replaces, else null. Refused when it can't be had as asked, e.g. not enough left.
         */
        abstract JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception;

        /** Checks again that the item can still be had as it is: null if so, else why not. */
        abstract String recheck(JSONObject item) throws Exception;

        /** The id of the item an edit body's model replaces. */
        String editedId(JSONObject posted) {
            return posted.optString(idKey);
        }
    }

    private final Data data;
    private final Map<String, Section> sections = new LinkedHashMap<>();
    /** Each user's cart, {"cartId", "userId", "items": {section: [item, ...]}}, by user id. */
    private final Map<String, JSONObject> carts = new LinkedHashMap<>();
    /**
     * Transactions by id (the id of the cart paid for): {"transactionId", "userId", "pgId",
     * "status", "amount", "bookingDate", "pgStatus", "pgResponse", "pgReference", "items"}.
     */
    private final Map<String, JSONObject> transactions = new LinkedHashMap<>();

    Carts(Data data) {
        this.data = data;
    }

    /** Adds a service's section; its endpoint class does this when it registers. */
    synchronized void register(Section section) {
        sections.put(section.name, section);
    }

    synchronized Collection<Section> sections() {
        return new ArrayList<>(sections.values());
    }

    /** The user's cart, made (empty, with a new id) when the user has none. */
    synchronized JSONObject cart(String userId) throws JSONException {
        JSONObject cart = carts.get(userId);
        if (cart == null) {
            cart = new JSONObject().put("cartId", data.newId()).put("userId", userId).put("items", new JSONObject());
            carts.put(userId, cart);
        }
        return cart;
    }

    /** The cart that has this id now, or null. */
    synchronized JSONObject cartById(String cartId) {
        for (JSONObject cart : carts.values()) {
            if (cart.optString("cartId").equals(cartId)) {
                return cart;
            }
        }
        return null;
    }

    /** The items of a section of a cart (or of a transaction), in the order they were added. */
    static List<JSONObject> items(JSONObject holder, String section) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray items = holder.optJSONObject("items").optJSONArray(section);
        for (int i = 0; items != null && i < items.length(); i++) {
            found.add(items.optJSONObject(i));
        }
        return found;
    }

    /** The amount of the items of a cart (or of a transaction). */
    synchronized double total(JSONObject holder) {
        double total = 0;
        for (Section section : sections.values()) {
            for (JSONObject item : items(holder, section.name)) {
                total += item.optDouble(section.amountKey, 0);
            }
        }
        return total;
    }

    /** Adds the item, under a new id, to the section of the user's cart. */
    synchronized void add(String userId, Section section, JSONObject item) throws JSONException {
        item.put(section.idKey, data.newId());
        JSONObject items = cart(userId).getJSONObject("items");
        items.put(section.name, new JSONArray(items(cart(userId), section.name)).put(item));
    }

    /** Puts the item in place of the one of the user's cart with the same id; false if there is none. */
    synchronized boolean replace(String userId, Section section, JSONObject item) throws JSONException {
        String id = item.optString(section.idKey);
        JSONArray updated = new JSONArray();
        boolean found = false;
        for (JSONObject old : items(cart(userId), section.name)) {
            found |= old.optString(section.idKey).equals(id);
            updated.put(old.optString(section.idKey).equals(id) ? item : old);
        }
        cart(userId).getJSONObject("items").put(section.name, updated);
        return found;
    }

    /** Takes the item with this id out of the user's cart; false if it has none. */
    synchronized boolean remove(String userId, String itemId) throws JSONException {
        JSONObject items = cart(userId).getJSONObject("items");
        boolean found = false;
        for (Section section : sections.values()) {
            JSONArray kept = new JSONArray();
            for (JSONObject item : items(cart(userId), section.name)) {
                if (item.optString(section.idKey).equals(itemId)) {
                    found = true;
                } else {
                    kept.put(item);
                }
            }
            if (items.has(section.name)) {
                items.put(section.name, kept);
            }
        }
        return found;
    }

    /** Empties the user's cart. */
    synchronized void clear(String userId) throws JSONException {
        cart(userId).put("items", new JSONObject());
    }

    /** The first reason an item of the cart can't be had any more, or null when all can. */
    synchronized String recheck(JSONObject cart) throws Exception {
        for (Section section : sections.values()) {
            for (JSONObject item : items(cart, section.name)) {
                String reason = section.recheck(item);
                if (reason != null) {
                    return reason;
                }
            }
        }
        return null;
    }

    /**
     * Opens a transaction for the cart (paid through gateway pgId, or "0" for a free cart), with
     * copies of its items; the cart then gets a new id. Refused for an empty cart, an amount that
     * is not the cart's, or an item that can't be had any more.
     */
    synchronized JSONObject open(JSONObject cart, String pgId, double amount) throws Exception {
        double total = total(cart);
        boolean empty = true;
        for (Section section : sections.values()) {
            empty &= items(cart, section.name).isEmpty();
        }
        if (empty) {
            throw new Refused("Your cart is empty.");
        }
        if (Math.abs(total - amount) > 0.001) {
            throw new Refused("The amount " + amount + " is not the cart's amount " + total + ".");
        }
        String reason = recheck(cart);
        if (reason != null) {
            throw new Refused(reason);
        }
        JSONObject transaction = new JSONObject().put("transactionId", cart.getString("cartId"))
                .put("userId", cart.getString("userId")).put("pgId", pgId).put("status", PENDING)
                .put("amount", total).put("bookingDate", new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(new Date()))
                .put("items", new JSONObject(cart.getJSONObject("items").toString()));
        transactions.put(transaction.getString("transactionId"), transaction);
        cart.put("cartId", data.newId());
        return transaction;
    }

    /**
     * Records the gateway's answer (pgStatus, pgResponse, pgReference) and closes the transaction
     * with the status, which each of its items takes; a successful one takes its items out of the
     * user's cart.
     */
    synchronized void close(JSONObject transaction, String status, String pgStatus, String pgResponse,
                            String pgReference) throws JSONException {
        transaction.put("status", status).put("pgStatus", pgStatus).put("pgResponse", pgResponse)
                .put("pgReference", pgReference);
        String userId = transaction.getString("userId");
        for (Section section : sections.values()) {
            for (JSONObject item : items(transaction, section.name)) {
                item.put("bookingStatus", status);
                if (status.equals(SUCCESS)) {
                    remove(userId, item.optString(section.idKey));
                }
            }
        }
        StandInServer.log("transaction " + transaction.getString("transactionId") + ": " + status);
    }

    /** A transaction by its id, or null. */
    public synchronized JSONObject transaction(String transactionId) {
        return transactions.get(transactionId);
    }

    /** The items of a section that successful transactions hold and that are not cancelled: what is booked. */
    synchronized List<JSONObject> booked(String section) {
        List<JSONObject> booked = new ArrayList<>();
        for (JSONObject transaction : transactions.values()) {
            if (transaction.optString("status").equals(SUCCESS)) {
                for (JSONObject item : items(transaction, section)) {
                    if (!item.optString("bookingStatus").equals(CANCELLED)) {
                        booked.add(item);
                    }
                }
            }
        }
        return booked;
    }

    /**
     * The user's bookings in a section, each {transaction, item}, newest first; transactions still
     * waiting for the gateway's answer are left out.
     */
    synchronized List<JSONObject[]> bookings(String userId, String section) {
        List<JSONObject[]> bookings = new ArrayList<>();
        for (JSONObject transaction : transactions.values()) {
            if (transaction.optString("userId").equals(userId) && !transaction.optString("status").equals(PENDING)) {
                for (JSONObject item : items(transaction, section)) {
                    bookings.add(0, new JSONObject[]{transaction, item});
                }
            }
        }
        return bookings;
    }

    /** A row of a history list: what it shows of a booking. */
    interface Row {
        JSONObject of(JSONObject transaction, JSONObject item) throws Exception;
    }

    /** The history answer of the user's bookings in a section: {key: [the row of each booking, newest first]}. */
    JSONObject history(String userId, String section, String key, Row row) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject[] booking : bookings(userId, section)) {
            list.put(row.of(booking[0], booking[1]));
        }
        return new JSONObject().put(key, list);
    }

    /** One booking of the user, {transaction, item}, by a path "transaction/item" (as receipts send it); or null. */
    JSONObject[] booking(String userId, String section, String path) {
        String[] ids = path.split("/");
        return ids.length < 2 ? null : booking(userId, section, ids[0], ids[1]);
    }

    /** One booking of the user, {transaction, item}, by the transaction's id and the item's id; or null. */
    synchronized JSONObject[] booking(String userId, String section, String transactionId, String itemId) {
        Section kind = sections.get(section);
        for (JSONObject[] booking : bookings(userId, section)) {
            if (booking[0].optString("transactionId").equals(transactionId)
                    && booking[1].optString(kind.idKey).equals(itemId)) {
                return booking;
            }
        }
        return null;
    }
}
