/*
 * Turns the books transaction history response into a list of BooksTrans, each carrying its booked
 * book lines as BookDetails. parse reads the stream through is2str, parseData builds the list, and
 * getData hands it out, returning null when the list is missing or empty. parseData also sets the
 * static Constants.isSessionExpired flag, which the other handlers that make the same HTML check
 * also write.
 */
package com.jalnevel.parsers;

import android.util.Log;

import com.jalnevel.Model.BookDetails;
import com.jalnevel.Model.BooksTrans;
import com.jalnevel.appConstants.Constants;

import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BooksTranshandler extends BaseHandler {

    /**
     * The booksTrans.
     */
    private ArrayList<BooksTrans> booksTrans;

    @Override
    public Object getData() {
        // Empty and absent lists both come back as null, so callers need only one check.
        if (booksTrans == null || booksTrans.size() <= 0) {
            return null;
        }
        return booksTrans;
    }

    @Override
    public void parse(InputStream in) {

        booksTrans = parseData(is2str(in));

    }

    /**
     * Parses the data.
     *
     * @param jsonData the json data
     * @return the array list
     */

    private ArrayList<BooksTrans> parseData(String jsonData) {
        ArrayList<BooksTrans> publications = null;
        if (jsonData != null && jsonData.length() > 0) {
            // An HTML page in place of JSON is taken as an expired session: the flag is set and
            // null is returned. Any other non-empty body clears the flag, while an empty or null
            // body leaves it as it was.
            if (jsonData.contains("<!DOCTYPE html>")) {
                Constants.isSessionExpired = true;
            } else {
                Constants.isSessionExpired = false;
                try {
                    JSONObject reader = new JSONObject(jsonData);
                    // A missing or empty booksTransactionList gives null rather than an empty
                    // list.
                    JSONArray jArray = reader.optJSONArray("booksTransactionList");
                    if (jArray != null && jArray.length() > 0) {
                        JSONObject jObject;
                        publications = new ArrayList<BooksTrans>();
                        for (int i = 0; i < jArray.length(); i++) {
                            jObject = jArray.optJSONObject(i);
                            BooksTrans booktrans = new BooksTrans();
                            // optString yields the empty string for a missing key, so fields read
                            // without a default are stored as "".
                            booktrans.setCartId(jObject.optString("cartId"));
                            booktrans.setPublicationsBookingId(jObject.optString("publicationsBookingId"));
                            booktrans.setTotalBookingQuantity(jObject.optString("totalBookingQuantity"));
                            booktrans.setBookingStatus(jObject.optString("bookingStatus"));
                            // The amount is kept as sent, fraction included, and "0" is stored
                            // when the key is missing.
                            booktrans.setTotalBookingAmount(jObject.optString("totalBookingAmount", "0"));
                            booktrans.setTransactionDate(jObject.optString("transactionDate"));
                            booktrans.setPackingPrice(jObject.optString("packingPrice"));
                            booktrans.setShippingPrice(jObject.optString("shippingPrice"));
                            booktrans.setReceiptName(jObject.optString("receiptName"));
                            // booksItems is optional; when it is missing or empty, setBookDetails
                            // is not called and the transaction keeps whatever BooksTrans holds by
                            // default.
                            JSONArray bookJson = jObject.optJSONArray("booksItems");
                            if(bookJson!=null && bookJson.length()>0){
                                ArrayList<BookDetails> bookDetailses =new ArrayList<>();
                                for(int j=0; j<bookJson.length(); j++){
                                    JSONObject bookObj = bookJson.optJSONObject(j);
                                    BookDetails bookDetails = new BookDetails();
                                    bookDetails.setPcmName(bookObj.optString("pcmName"));
                                    bookDetails.setPscmName(bookObj.optString("pscmName"));
                                    bookDetails.setBookingQuantity(bookObj.optString("bookingQuantity"));
                                    bookDetails.setBookingAmount(bookObj.optString("bookingAmount", "0"));
                                    bookDetails.setPublicationsBookingDtlId(bookObj.optString("publicationBookingDtlId"));
                                    bookDetails.setPostalCharges(bookObj.optString("postalCharges", "0"));
                                    bookDetailses.add(bookDetails);
                                }
                                booktrans.setBookDetails(bookDetailses);
                            }
                            publications.add(booktrans);
                        }
                    }
                } catch (Exception err) {
                    // Any exception, including one from an array entry that is not an object,
                    // discards every transaction parsed so far, so one malformed entry empties the
                    // whole history.
                    Log.e("error", err.getMessage());
                    publications = null;
                }
            }
        }

        return publications;
    }

}
