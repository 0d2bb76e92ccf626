/*
 * Part of the REST server stand-in (see StandInServer): publications (books, panchangams,
 * magazines, SBV). A group's categories, a category's languages, the catalogue of a group or of a
 * category in a language (with the copies left: an item's stock less what paid orders hold), the
 * delivery charges by weight and the discounts by amount; the Publications section of the cart
 * (see Carts), which prices a posted order itself; the publication history and the receipt
 * summary. Groups, categories, languages, items, stock, prices, charges and discounts: data.json's
 * "publications".
 */
package server;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

class PublicationEndpoints {

    /** The publications section of the cart answer's "items". */
    static final String SECTION = "Publications";

    private final StandInServer server;
    private final Data data;
    private final JSONObject publications;

    PublicationEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
        this.publications = server.data.seed.optJSONObject("publications");
    }

    void register() {
        data.carts.register(new Carts.Section(SECTION, "publicationBookingId", "totalPrice", "publicationsBookingModel",
                "updatePublicationDetails", "validatePublications", "publicationsBookingId") {
            @Override
            JSONObject item(JSONObject posted, JSONObject old, JSONObject user) throws Exception {
                return order(posted);
            }

            @Override
            String recheck(JSONObject item) throws Exception {
                JSONArray details = item.getJSONArray("publicationsBookingDetailModel");
                for (int i = 0; i < details.length(); i++) {
                    JSONObject detail = details.getJSONObject(i);
                    int left = left(detail.getString("publicationSubTypeId"));
                    if (detail.getInt("quantity") > left) {
                        return "Only " + left + " copies of " + detail.getString("publicationSubTypeName") + " are left.";
                    }
                }
                return null;
            }

            @Override
            String editedId(JSONObject posted) {
                return posted.optString("publicationBookingId");
            }
        });
        // WS_CategoryTypes: the categories of the group in the path.
        server.route("ePublications/getPublicationsTypes/", server.authed(request -> {
            JSONArray categories = new JSONArray();
            for (JSONObject category : list("categories", "groupId", request.param)) {
                categories.put(new JSONObject().put("categoryId", category.getString("categoryId"))
                        .put("categoryName", category.getString("categoryName")));
            }
            return new JSONObject().put("publicationsCategoryModels", categories);
        }));
        // WS_Language: the languages the category in the path has items in.
        server.route("ePublications/getLanguageTypes/", server.authed(request -> {
            JSONArray languages = new JSONArray();
            for (JSONObject language : list("languages", null, null)) {
                for (JSONObject item : list("items", "publicationsTypeId", request.param)) {
                    if (item.getString("languageId").equals(language.getString("languageId"))) {
                        languages.put(language);
                        break;
                    }
                }
            }
            return new JSONObject().put("languageModel", languages);
        }));
        // WS_BookTypes: the items of a category in a language ("category/language" in the path).
        server.route("ePublications/getPublicationSubTypes/", server.authed(request -> {
            String[] ids = request.param.split("/");
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject item : list("items", "publicationsTypeId", ids[0])) {
                if (ids.length > 1 && item.getString("languageId").equals(ids[1])) {
                    items.add(item);
                }
            }
            JSONObject category = one("categories", "categoryId", ids[0]);
            return category == null ? null : catalogue(category.getString("groupId"), items);
        }));
        // WS_GetPublWithGroupId: every item of the group in the path.
        server.route("ePublications/getPublWithGroupId/", server.authed(request -> {
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject item : list("items", null, null)) {
                if (request.param.equals(one("categories", "categoryId", item.getString("publicationsTypeId")).getString("groupId"))) {
                    items.add(item);
                }
            }
            return one("groups", "groupId", request.param) == null ? null : catalogue(request.param, items);
        }));
        // WS_PubCharges: the delivery charges by weight and the discounts by amount.
        server.route("ePublications/getPublicationCharges", server.authed(request -> new JSONObject()
                .put("pubChargeModels", publications.getJSONArray("charges")).put("pubDiscountModels", publications.getJSONArray("discounts"))));
        // WS_GetPublicationHistory: the user's orders with their amounts and statuses.
        server.route("ePublications/PublicationsTransactionHistory", server.authed(request ->
                data.carts.history(data.userId(request.token), SECTION, "publicationsTransactionHistoryList", (transaction, item) -> {
            JSONObject first = item.getJSONArray("publicationsBookingDetailModel").getJSONObject(0);
            String[] subscription = subscription(transaction, first);
            return new JSONObject().put("cartId", transaction.getString("transactionId"))
                    .put("transactionDate", transaction.getString("bookingDate")).put("bookingNo", item.getString("publicationBookingId"))
                    .put("groupId", item.getString("publicationGroupId")).put("groupName", item.getString("publicationsGroupName"))
                    .put("subTotalAmt", item.get("subTotal")).put("shippingCharges", item.getInt("shippingCharges"))
                    .put("packingCharges", item.getInt("packingCharges")).put("totalCharges", String.valueOf(item.get("totalPrice")))
                    .put("status", item.getString("bookingStatus")).put("itemCount", item.getJSONObject("itemCount"))
                    .put("subscriptionType", first.has("subscriptionModel") ? first.getJSONObject("subscriptionModel").getString("subscriptionTypeName") : "")
                    .put("startDate", subscription[0]).put("endDate", subscription[1]);
        })));
        // WS_PublicationPDF: the receipt summary of an order ("transaction/booking" in the path).
        server.route("ePublications/publicationPdfSummary/", server.authed(request -> {
            JSONObject[] booking = data.carts.booking(data.userId(request.token), SECTION, request.param);
            if (booking == null) {
                return null;
            }
            JSONObject transaction = booking[0], item = booking[1];
            JSONArray details = new JSONArray();
            JSONArray posted = item.getJSONArray("publicationsBookingDetailModel");
            for (int i = 0; i < posted.length(); i++) {
                JSONObject detail = posted.getJSONObject(i);
                String[] subscription = subscription(transaction, detail);
                details.put(new JSONObject().put("itemName", detail.getString("publicationSubTypeName"))
                        .put("quantity", detail.getInt("quantity")).put("unit_Price", detail.get("unitPrice"))
                        .put("amount", detail.get("totalPrice")).put("subscriptionFromDate", subscription[0])
                        .put("subscriptionToDate", subscription[1]).put("subscriptionTypeName",
                                detail.has("subscriptionModel") ? detail.getJSONObject("subscriptionModel").getString("subscriptionTypeName") : ""));
            }
            return new JSONObject().put("transactionId", transaction.getString("transactionId"))
                    .put("dateOfBooking", transaction.getString("bookingDate")).put("publicationBookingId", item.getString("publicationBookingId"))
                    .put("bookingStatus", item.getString("bookingStatus")).put("publicationGroupId", item.getString("publicationGroupId"))
                    .put("category", item.getString("publicationsGroupName")).put("name", item.getString("name"))
                    .put("emailId", item.getString("emailId")).put("mobile_number", item.getString("mobileNumber"))
                    .put("address_line1", item.getString("address_line1")).put("address_line2", item.getString("address_line2"))
                    .put("city", item.getString("city")).put("state", item.getString("state")).put("country", item.getString("country"))
                    .put("pincode", item.getString("pinCode")).put("grandTotal", String.valueOf(item.get("totalPrice")))
                    .put("discountAmount", String.valueOf(item.get("discountAmount"))).put("shippingCharges", item.getInt("shippingCharges"))
                    .put("packingCharges", item.getInt("packingCharges"))
                    .put("amountInWords", DarshanEndpoints.words((int) Math.round(item.getDouble("totalPrice"))) + " only")
                    .put("publicationsBookingDetails", details);
        }));
    }

    /**
     * The cart item for a posted order (the add body, or the edit body with its own detail list),
     * priced here from the catalogue: the items, less the discount of the band the discountable
     * amount falls in, plus the shipping and packing charges of the band the weight falls in. The
     * posted total must be that amount.
     */
    private JSONObject order(JSONObject posted) throws Exception {
        JSONObject group = one("groups", "groupId", posted.optString("publicationGroupId"));
        JSONArray details = posted.optJSONArray(posted.has("editPublicationsBookingDetail") ? "editPublicationsBookingDetail" : "publicationsBookingDetailModel");
        if (group == null || details == null || details.length() == 0) {
            throw new Carts.Refused("Add at least one publication.");
        }
        if (details.length() > group.getInt("maxItemsLimit")) {
            throw new Carts.Refused("You can add at most " + group.getInt("maxItemsLimit") + " items to one order.");
        }
        double subTotal = 0, discountable = 0;
        int weight = 0;
        JSONObject counts = new JSONObject();
        JSONArray kept = new JSONArray();
        for (int i = 0; i < details.length(); i++) {
            JSONObject detail = details.getJSONObject(i);
            JSONObject item = one("items", "publicationsSubTypeId", detail.optString("publicationSubTypeId"));
            JSONObject category = item == null ? null : one("categories", "categoryId", item.getString("publicationsTypeId"));
            if (category == null || !category.getString("groupId").equals(group.getString("groupId"))) {
                throw new Carts.Refused("Choose publications of " + group.getString("groupName") + ".");
            }
            String name = item.getString("publicationsSubTypeName");
            int quantity = detail.optInt("quantity"), left = left(item.getString("publicationsSubTypeId"));
            if (quantity < 1 || quantity > item.getInt("maxQuantity")) {
                throw new Carts.Refused("Order 1 to " + item.getInt("maxQuantity") + " copies of " + name + ".");
            }
            if (quantity > left) {
                throw new Carts.Refused("Only " + left + " copies of " + name + " are left.");
            }
            int price = item.getInt("unitPrice");
            subTotal += quantity * price;
            weight += quantity * item.getInt("weight");
            discountable += item.getString("discountApplicability").equals("Y") ? quantity * price : 0;
            counts.put(category.getString("categoryName"), String.valueOf(counts.optInt(category.getString("categoryName")) + quantity));
            String detailId = detail.optString("pbDetailsId");
            kept.put(new JSONObject().put("publicationBookingDetailId", detailId.isEmpty() ? data.newId() : detailId)
                    .put("publicationsTypeId", category.getString("categoryId")).put("publicationTypeName", category.getString("categoryName"))
                    .put("publicationSubTypeId", item.getString("publicationsSubTypeId")).put("publicationSubTypeName", name)
                    .put("malayalamName", item.getString("publicationsMalayalamName")).put("languageId", item.getString("languageId"))
                    .put("languageName", one("languages", "languageId", item.getString("languageId")).getString("languageName"))
                    .put("unitPrice", price).put("quantity", String.valueOf(quantity)).put("totalPrice", quantity * price)
                    .put("maxQuantity", item.getString("maxQuantity")).put("weight", item.getInt("weight"))
                    .put("discountEligibility", item.getString("discountApplicability"))
                    .put("groupId", group.getString("groupId")).put("groupName", group.getString("groupName"))
                    .put("subscriptionModel", item.optJSONObject("subscriptionModel")));
        }
        JSONObject discount = band("discounts", "amountFrom", "amountTo", discountable);
        JSONObject charges = band("charges", "weightFrom", "weightTo", weight);
        double discountAmount = discount == null ? 0 : discountable * discount.getInt("percentage") / 100;
        int shipping = charges == null ? 0 : charges.getInt("shippingCharges"), packing = charges == null ? 0 : charges.getInt("packingCharges");
        double total = subTotal - discountAmount + shipping + packing;
        if (Math.abs(posted.optDouble("totalPrice", -1) - total) > 0.001) {
            throw new Carts.Refused("The amount " + posted.optString("totalPrice") + " is not the order's amount " + number(total) + ".");
        }
        return new JSONObject().put("publicationGroupId", group.getString("groupId")).put("publicationsGroupName", group.getString("groupName"))
                .put("serviceTypeId", publications.getString("serviceTypeId")).put("channelTypeId", posted.optString("channelTypeId"))
                .put("userId", posted.optString("userId")).put("shippingASRegn", posted.optString("shippingASRegn"))
                .put("name", posted.optString("name")).put("mobileNumber", posted.optString("mobileNumber")).put("emailId", posted.optString("emailId"))
                .put("address_line1", posted.optString("address_line1")).put("address_line2", posted.optString("address_line2"))
                .put("landmark", posted.optString("landmark")).put("city", posted.optString("city")).put("state", posted.optString("state"))
                .put("country", posted.optString("country")).put("pinCode", posted.optString("pinCode"))
                .put("subTotal", number(subTotal)).put("discountId", discount == null ? "" : discount.getString("discountId"))
                .put("discountAmount", number(discountAmount)).put("shippingCharges", shipping).put("packingCharges", packing)
                .put("totalWeight", weight).put("totalPrice", number(total)).put("itemCount", counts)
                .put("publicationsBookingDetailModel", kept);
    }

    /** The entry of a band list ("discounts", "charges") whose range holds the value, or null. */
    private JSONObject band(String list, String fromKey, String toKey, double value) {
        for (JSONObject band : list(list, null, null)) {
            if (value >= band.optInt(fromKey) && value <= band.optInt(toKey)) {
                return band;
            }
        }
        return null;
    }

    /** The catalogue answer: the group's item limit and the items with their names and the copies left. */
    private JSONObject catalogue(String groupId, List<JSONObject> items) throws JSONException {
        JSONObject group = one("groups", "groupId", groupId);
        JSONArray models = new JSONArray();
        for (JSONObject item : items) {
            JSONObject model = new JSONObject(item.toString());
            model.remove("stock");
            models.put(model.put("groupId", groupId).put("groupName", group.getString("groupName"))
                    .put("publicationsTypeName", one("categories", "categoryId", item.getString("publicationsTypeId")).getString("categoryName"))
                    .put("languageName", one("languages", "languageId", item.getString("languageId")).getString("languageName"))
                    .put("quotaApplicability", "Y").put("quotaAvailable", String.valueOf(left(item.getString("publicationsSubTypeId")))));
        }
        return new JSONObject().put("maxItemsLimit", group.getString("maxItemsLimit")).put("publicationSubTypeModels", models);
    }

    /** Copies of an item left: its stock less the copies that paid orders hold. */
    private int left(String subTypeId) throws JSONException {
        int left = one("items", "publicationsSubTypeId", subTypeId).getInt("stock");
        for (JSONObject order : data.carts.booked(SECTION)) {
            JSONArray details = order.getJSONArray("publicationsBookingDetailModel");
            for (int i = 0; i < details.length(); i++) {
                if (details.getJSONObject(i).getString("publicationSubTypeId").equals(subTypeId)) {
                    left -= details.getJSONObject(i).getInt("quantity");
                }
            }
        }
        return Math.max(left, 0);
    }

    /** A subscription's first and last day (dd-MM-yyyy) from the day it was paid for; blanks for other items. */
    private static String[] subscription(JSONObject transaction, JSONObject detail) throws JSONException {
        JSONObject model = detail.optJSONObject("subscriptionModel");
        if (model == null) {
            return new String[]{"", ""};
        }
        DateTimeFormatter format = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        LocalDate from = LocalDate.parse(transaction.getString("bookingDate"), format);
        return new String[]{from.format(format), from.plusMonths(model.getInt("duration")).minusDays(1).format(format)};
    }

    /** A whole amount as an int (so that it reads "765", not "765.0"), any other as it is. */
    private static Object number(double amount) {
        return amount == Math.floor(amount) ? (Object) (int) amount : (Object) amount;
    }

    /** The entries of a list of data.json's "publications" whose key has the value (all for a null key). */
    private List<JSONObject> list(String list, String key, String value) {
        List<JSONObject> found = new ArrayList<>();
        JSONArray all = publications.optJSONArray(list);
        for (int i = 0; i < all.length(); i++) {
            if (key == null || all.optJSONObject(i).optString(key).equals(value)) {
                found.add(all.optJSONObject(i));
            }
        }
        return found;
    }

    private JSONObject one(String list, String key, String value) {
        List<JSONObject> found = list(list, key, value);
        return found.isEmpty() ? null : found.get(0);
    }
}
