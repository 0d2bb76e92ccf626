/*
 * Drives the transaction history screen end to end: a logged-in user books a free darshan and a
 * paid one, then the history list, the cancel action, the receipt summary screen and the receipt
 * web page are checked against what those bookings produced. The @Before hook calls
 * StandIn.server(), and StandIn.idleUntil keeps running the app until the server's answers have
 * filled the views being read. The steps depend on their order: the cancellation changes the
 * status that the summary screen shows afterwards.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Transaction;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Transaction history: the darshans with their statuses, a receipt, cancelling a free darshan, the receipt summary. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void startServer() {
        // Runs before each test, so the booking and history calls below have a server to answer
        // them.
        StandIn.server();
    }

    @Test
    public void historyListsReceiptsAndCancelsAFreeDarshan() {
        Bookings.logIn();
        Bookings.addDarshan("100002", "3", 9, 1);
        // The free booking's transaction id, kept to pick out its row in the history.
        String free = Bookings.confirmFree();
        Bookings.addDarshan("100001", "1", 10, 1);
        // The second darshan, on day 10, goes through payment; the history below expects its row
        // to show Failed.
        Bookings.pay("0399");

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView darshans = history.findViewById(R.id.other_recycler_view);
        // The adapter fills only after the server answers, so the test waits for both rows instead
        // of reading the list at once.
        StandIn.idleUntil(() -> darshans.getAdapter().getItemCount() == 2);
        // Row 1 carries the free transaction's id, so row 0 is the paid darshan: the later
        // transaction is listed first.
        assertEquals("Failed", text(row(darshans, 0), R.id.tvStatus));
        View row = row(darshans, 1);
        assertEquals("Success", text(row, R.id.tvStatus));
        assertEquals(free, text(row, R.id.tvTransId));
        // day(9) is the date given to addDarshan above, formatted the way the row prints it.
        assertEquals(CalendarUtils.getFormattedDate(Bookings.day(9).getTime(), "dd-MM-yyyy"), text(row, R.id.tvDate));
        // Kept because the summary screen and the receipt page are both checked against it.
        String bookingNo = text(row, R.id.tvBookingId);

        // a free darshan still to come can be cancelled
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvCancel).getVisibility());
        row.findViewById(R.id.tvCancel).performClick();
        // Cancelling asks for confirmation first; the positive button sends the cancellation.
        press(DialogInterface.BUTTON_POSITIVE);
        // The row is fetched again through row(darshans, 1) on each check, because the list may
        // rebind its views when the status reloads.
        StandIn.idleUntil(() -> "Cancelled".equals(text(row(darshans, 1), R.id.tvStatus)));
        assertEquals("Cancelled", text(row(darshans, 1), R.id.tvStatus));

        // the receipt summary of that transaction
        Transaction transaction = new Transaction();
        // Only the transaction id and booking number are set; the summary screen must load
        // everything else itself.
        transaction.setTransactionId(free);
        transaction.setBookingNo(bookingNo);
        DarshanPDFActivity summary = Robolectric.buildActivity(DarshanPDFActivity.class,
                new Intent(history, DarshanPDFActivity.class).putExtra("data", transaction)).setup().get();
        // Lets the screen's requests finish before its text views are read.
        Bookings.settle();
        assertEquals("Free Darshan", ((TextView) summary.findViewById(R.id.tvReciept)).getText().toString());
        assertEquals(bookingNo, ((TextView) summary.findViewById(R.id.tvBookingId)).getText().toString());
        assertEquals("Cancelled", ((TextView) summary.findViewById(R.id.tvTransactionStatus)).getText().toString());
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.rvPilgrims)).getAdapter().getItemCount());
        // The amount is zero because the darshan was free.
        assertEquals("Rupees in words: Zero only", ((TextView) summary.findViewById(R.id.tvAmountInWords)).getText().toString());

        // the receipt page gets the session and the booking (last: its loader stays up, as the page loads nothing here)
        row(darshans, 1).findViewById(R.id.tvReceipt).performClick();
        // The click only records an intent; the test builds ReceiptWebActivity from it by hand.
        Intent receipt = shadowOf(history).getNextStartedActivity();
        ReceiptWebActivity page = Robolectric.buildActivity(ReceiptWebActivity.class, receipt).setup().get();
        // The HTML the page passed to loadDataWithBaseURL on its WebView, read back from the
        // shadow.
        String injected = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(injected.contains(new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken()));
        // The booking number reaches the page as a localStorage entry set in the injected script.
        assertTrue(injected.contains("localStorage.setItem(\"freeDarshanBookingID\", \"" + bookingNo + "\")"));
    }
}
