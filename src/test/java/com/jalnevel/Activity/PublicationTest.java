/*
 * Tests the publication flow in Robolectric against the server from StandIn.server: the catalogue
 * screen with its filters and totals, the cart, the transaction history with its receipt, and the
 * server's own checks. order skips PublicationActivity and posts a PublicationBooking with one
 * item through CommonBL, returning the server's DarshanAddWishRes, so tests can fill the cart and
 * then pay with Bookings.pay. A paid order counts against stock, which the last test sees from
 * another user's screen. logIn gives each new user the last name Menon, matching the name Devi
 * Menon that order sends.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.PublicationBooking;
import com.jalnevel.Model.PublicationItem;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.SharedPreferenceClass;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Publications: from the home tile to the cart; the history rows and the receipt summary; the server's pricing and stock. */
@RunWith(RobolectricTestRunner.class)
public class PublicationTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** A new user logged in, whose name the order's name check takes (the test users' names end in a number). */
    private static void logIn() throws Exception {
        StandIn.logIn(StandIn.newUser().put("userLastName", "Menon"));
    }

    /** Orders copies of one publication of a group for the amount given, as PublicationActivity sends it; the server's answer. */
    private static DarshanAddWishRes order(String groupId, String subTypeId, int copies, String amount) {
        // The delivery details are fixed; the amount is sent as given, so a wrong one reaches the
        // server's own pricing check, and the item list is a mutable ArrayList.
        PublicationItem item = new PublicationItem();
        item.setPublicationsSubTypeId(subTypeId);
        item.setSelQuantity(String.valueOf(copies));
        PublicationBooking booking = new PublicationBooking();
        booking.setPublicationGroupId(groupId);
        booking.setName("Devi Menon");
        booking.setAddress_line1("1 Temple Road");
        booking.setCity("Thrissur");
        booking.setState("Kerala");
        booking.setCountry("India");
        booking.setPinCode("680101");
        booking.setTotalPrice(amount);
        booking.setPublicationItems(new ArrayList<>(java.util.Collections.singletonList(item)));
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), answer)
                .addToWishListPublication(new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken(), booking);
        return (DarshanAddWishRes) answer.await().data;
    }

    @Test
    public void booksFromTheHomeTileToTheCart() throws Exception {
        JSONObject user = StandIn.newUser().put("userLastName", "Menon");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        // Publications, then Books, on the home screen starts PublicationActivity, built from that
        // intent; all four items show before any filter.
        home.findViewById(R.id.tvPublications).performClick();
        home.findViewById(R.id.tvBooks).performClick();
        PublicationActivity screen = Robolectric.buildActivity(PublicationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Bookings.settle();
        RecyclerView items = screen.findViewById(R.id.rvItems);
        assertEquals(4, items.getAdapter().getItemCount());

        // a category, then a language, narrow the catalogue down
        tap(screen.findViewById(R.id.tvCategory));
        // The category tap is followed by the language picker; entry 0 of each gives Books and
        // Malayalam, leaving two items.
        choose(0);
        choose(0);
        assertEquals("Books", text(screen, R.id.tvCategory));
        assertEquals("Malayalam", text(screen, R.id.tvLanguage));
        assertEquals(2, items.getAdapter().getItemCount());
        row(items, 0).findViewById(R.id.btnAdd).performClick();
        row(items, 1).findViewById(R.id.btnAdd).performClick();
        RecyclerView order = screen.findViewById(R.id.rvSelected);
        ((Spinner) row(order, 0).findViewById(R.id.spQuantity)).setSelection(2);
        row(order, 0);
        Bookings.settle();
        // 3 x 150 + 250, less 5% of it, plus the charges of 1400 g
        assertEquals("700", text(screen, R.id.tvSubTotal));
        assertEquals("35", text(screen, R.id.tvDiscount));
        assertEquals("100", text(screen, R.id.tvDeliveryCharges));
        // the order's total, the row after the delivery charges (the order's rows have their own tvTotalAmount)
        View charges = (View) screen.findViewById(R.id.tvDeliveryCharges).getParent();
        android.view.ViewGroup box = (android.view.ViewGroup) charges.getParent();
        assertEquals("765", text(box.getChildAt(box.indexOfChild(charges) + 1), R.id.tvTotalAmount));

        screen.findViewById(R.id.tvTermsndCondtion).performClick();
        // The terms screen opened from the link carries the books' title, termsBooks, and lists
        // terms.
        PublicationTermsActivity terms = Robolectric.buildActivity(PublicationTermsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.termsBooks), text(terms, R.id.tvTitle));
        assertTrue(((RecyclerView) terms.findViewById(R.id.terms_recycler_view)).getAdapter().getItemCount() > 0);
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        // Ticking the terms and confirming adds the order and closes the screen.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // The booking keeps the 765 total, counts four books (three plus one), and carries the
        // name and address line checked here.
        PublicationBooking booked = Bookings.cart().getPublicationBookings().get(0);
        assertEquals("765", booked.getTotalPrice());
        assertEquals("4", booked.getItemCount().getBooks());
        assertEquals("Devi Menon", booked.getName());
        assertEquals("1 Temple Road", booked.getAddress_line1());
    }

    @Test
    public void historyRowsAndTheReceiptSummary() throws Exception {
        logIn();
        // 2 x 250, less 5%, plus the charges of 1000 g; and a year of the magazine, with neither
        assertEquals("null", order("1", "102", 2, "575").getErrorMsg());
        assertEquals("null", order("3", "301", 1, "240").getErrorMsg());
        // Pay returns the transaction id the receipt must show.
        String transaction = Bookings.pay("0300");

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView books = history.findViewById(R.id.books_recycler_view);
        RecyclerView magazines = history.findViewById(R.id.magazine_recycler_view);
        // Waits until each list has its one row; the book order and the magazine land in separate
        // lists.
        StandIn.idleUntil(() -> books.getAdapter().getItemCount() == 1 && magazines.getAdapter().getItemCount() == 1);
        View row = row(books, 0);
        // The row splits 575 into a 500 subtotal, 80 shipping and 20 packing: with 5% of 500 = 25
        // off, 500 - 25 + 80 + 20 = 575.
        assertEquals("2Book (s)", text(row, R.id.tvSlot));
        assertEquals("500", text(row, R.id.tvSubTotalPub));
        assertEquals("80", text(row, R.id.tvShippingAmount));
        assertEquals("20", text(row, R.id.tvPackingCharges));
        assertEquals("575", text(row, R.id.tvTotalAmount));
        assertEquals("1 Year", text(row(magazines, 0), R.id.tvSlot));

        // The row's receipt link opens PublicationPDFActivity, built from the intent the history
        // started.
        row.findViewById(R.id.tvReceipt).performClick();
        PublicationPDFActivity receipt = Robolectric.buildActivity(PublicationPDFActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        Bookings.settle();
        assertEquals(transaction, text(receipt, R.id.tvTransactionId));
        assertEquals(1, ((RecyclerView) receipt.findViewById(R.id.rvItemsList)).getAdapter().getItemCount());
        // The subtotal prints as 500.0 while the grand total stays 575, spelled out in words.
        assertEquals("Sub Total: Rs. 500.0", text(receipt, R.id.tvSubTotal));
        assertEquals("Grand Total: Rs. 575", text(receipt, R.id.tvGrandAmount));
        assertEquals("Amount in words: Five Hundred Seventy Five only", text(receipt, R.id.tvAmtInWrds));
    }

    /** The server prices an order itself and counts the copies left: the stock less what paid orders hold. */
    @Test
    public void ordersArePricedAndLimitedByTheServer() throws Exception {
        logIn();
        // The server prices the order itself, refusing 3000 against its own 2880 for one of 401,
        // and refuses 101 as not of this group.
        assertEquals("The amount 3000 is not the order's amount 2880.", order("4", "401", 1, "3000").getErrorMsg());
        assertEquals("Choose publications of SBV.", order("4", "101", 1, "150").getErrorMsg());
        // Two at 5580 are accepted, and paying takes them out of stock.
        assertEquals("null", order("4", "401", 2, "5580").getErrorMsg());
        Bookings.pay("0300");

        // the last two sets are gone: the next buyer's screen says so
        logIn();
        // PublicationActivity opened directly with group id 4 and title SBV as extras, without the
        // home tiles.
        PublicationActivity screen = Robolectric.buildActivity(PublicationActivity.class, new android.content.Intent()
                .putExtra("id", "4").putExtra("title", "SBV")).setup().get();
        Bookings.settle();
        // One set goes into the order before the terms are ticked.
        row(screen.findViewById(R.id.rvItems), 0).findViewById(R.id.btnAdd).performClick();
        row(screen.findViewById(R.id.rvSelected), 0);
        Bookings.settle();
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        // The add is refused on the screen with the server's stock message, naming 0 copies left.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.idleUntil(() -> StandIn.snackbar(screen) != null);
        StandIn.snackbarShows(screen, "Only 0 copies of Sreemad Bhagawatham Vyakhyanam (8 Vol) are left.");
    }
}
