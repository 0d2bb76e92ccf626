/*
 * Books an Annaprasam for a logged-in user from the intro screen into the cart, pays for it with
 * Bookings.pay, then checks the booking's history row and receipt summary. Each screen is built
 * from the intent the one before it started. Bookings.settle waits for the server's answers
 * between steps. The cart, the history and the receipt all read back what the booking screen sent,
 * so a change in that request shows up at each later check.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.pickDay;
import static com.jalnevel.Activity.Bookings.pickNumber;
import static com.jalnevel.Activity.Bookings.pickSlot;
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
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.AnnaprasamMain;
import com.jalnevel.Model.AnnaprasamTrans;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.utilities.CalendarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Annaprasam: from the notes to the cart (kid, parent, photography), then its history row and receipt. */
@RunWith(RobolectricTestRunner.class)
public class AnnaprasamTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    @Test
    public void annaprasamFromTheNotesToTheCartThenItsReceipt() {
        // Bookings.logIn gives the new user a PAN number, which the self-bookings need.
        Bookings.logIn();
        AnnaprasamIntroActivity intro = Robolectric.setupActivity(AnnaprasamIntroActivity.class);
        intro.findViewById(R.id.btnContinue).performClick();
        // Built from the intent the Continue button started, so any extras the intro passes reach
        // the booking screen.
        AnnaprasamActivity screen = Robolectric.buildActivity(AnnaprasamActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        Bookings.settle();

        tap(screen.findViewById(R.id.tvDate));
        pickDay(day(15));
        tap(screen.findViewById(R.id.tvSlot));
        // pickSlot takes a grid position; position 1 is expected to read 10:00 AM - 11:00 AM.
        pickSlot(1);
        assertEquals("10:00 AM - 11:00 AM", text(screen, R.id.tvSlot));
        assertEquals("1250", text(screen, R.id.tvTotalAmount)); // the ceremony and the first photography choice

        ((EditText) screen.findViewById(R.id.etSFirstName)).setText("Anu");
        tap(screen.findViewById(R.id.tvSGender));
        // Choices go by list position: the second gender here, then the third star, the second
        // relation and the fourth id proof.
        choose(1);
        tap(screen.findViewById(R.id.tvSngleStar));
        choose(2);
        ((EditText) screen.findViewById(R.id.etFNameP1)).setText("Devi");
        tap(screen.findViewById(R.id.tvRelation1));
        choose(1);
        tap(screen.findViewById(R.id.tvIdProof1));
        choose(3);
        ((EditText) screen.findViewById(R.id.etIdNumber1)).setText("123412341234");
        tap(screen.findViewById(R.id.tvNoOfAttends));
        pickNumber(3);
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        // With the terms ticked, the tap sends the add and the positive button confirms it; the
        // screen finishing shows the add was accepted.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        AnnaprasamMain item = Bookings.cart().getAnnaprasamMains().get(0);
        // The cart keeps the date in CalendarUtils' default format, while the history row below
        // shows it as dd-MM-yyyy.
        assertEquals(CalendarUtils.getFormattedDate(day(15).getTime()), item.getAnnaprasamDate());
        assertEquals("1250", item.getTicketPriceTotal());
        assertEquals("Anu", item.getKidsName().get(0));
        assertEquals("4", item.getTotalNoOfPersons()); // three relatives and the mother

        // paid: its history row, then its receipt summary
        String transactionId = Bookings.pay("0300");
        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView ceremonies = history.findViewById(R.id.annaprasam_recycler_view);
        // History loads after its requests are answered, so the looper runs until the one
        // Annaprasam row is in.
        StandIn.idleUntil(() -> ceremonies.getAdapter().getItemCount() == 1);
        View row = row(ceremonies, 0);
        assertEquals("Success", text(row, R.id.tvStatus));
        assertEquals(CalendarUtils.getFormattedDate(day(15).getTime(), "dd-MM-yyyy"), text(row, R.id.tvDate));
        assertEquals("1", text(row, R.id.tvNoOfKids));

        // The receipt screen gets only these two fields in its data extra and fills the rest after
        // settle.
        AnnaprasamTrans booking = new AnnaprasamTrans();
        booking.setTransactionId(transactionId);
        booking.setBookingNo(text(row, R.id.tvBookingId));
        AnnaprasamPDFActivity summary = Robolectric.buildActivity(AnnaprasamPDFActivity.class,
                new Intent(history, AnnaprasamPDFActivity.class).putExtra("data", booking)).setup().get();
        Bookings.settle();
        assertEquals(booking.getBookingNo(), text(summary, R.id.tvBookingId));
        // The receipt shows 1000 against the cart's 1250, with one entry in each of its two lists.
        assertEquals("1000", text(summary, R.id.tvBookingAmount));
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.rvGroom)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.rvBride)).getAdapter().getItemCount());
    }
}
