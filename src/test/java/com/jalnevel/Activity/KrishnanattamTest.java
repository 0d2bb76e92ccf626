/*
 * Tests the Krishnanattam booking flow and what follows it, through real screens and direct
 * CommonBL calls. The first test goes from the home tile through the intro to
 * KrishnanattamActivity, books Swargarohanam into the cart and then edits it. The second fills a
 * night with a paid booking and checks the availability calendar, the fully booked error and the
 * cart's slot warning. The third pays for a play and a Vilakku booking in one transaction and
 * reads their history rows and receipts. The static helpers wait for dialogs and list rows through
 * StandIn.idleUntil. add books directly through CommonBL and blocks on a StandIn.Answer.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.shown;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.Krishnanattam;
import com.jalnevel.Model.KrishnanattamTrans;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.VilakkuTrans;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Krishnanattam, from the home tile to an item in the cart, edited from there; a play's nights as
 * capacity less bookings; the history rows and receipts of Krishnanattam and Vilakku.
 */
@RunWith(RobolectricTestRunner.class)
public class KrishnanattamTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** The screen's dialog of that kind once it is up (the loaders of later answers may come after it). */
    static Dialog up(java.util.function.Predicate<Dialog> kind) {
        // A one-slot array lets the lambda record the dialog it finds, since a lambda cannot
        // assign a local variable.
        Dialog[] found = new Dialog[1];
        StandIn.idleUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // Each pass keeps the last showing dialog that matches, so a later dialog of the
                // same kind wins over an earlier one. The wait ends once any match is found.
                found[0] = dialog.isShowing() && kind.test(dialog) ? dialog : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Once the calendar's answer has come, picks the day (moving on a month when needed) and presses OK. */
    static void calendarDay(int fromToday) {
        // The calendar is the dialog that has a calendar_grid. up waits for it because the grid
        // appears only after the server's answer.
        Dialog calendar = up(dialog -> dialog.findViewById(R.id.calendar_grid) != null);
        GridView grid = calendar.findViewById(R.id.calendar_grid);
        // Both sides are formatted with CalendarUtils' default format, so the grid's Date items
        // and the wanted day are compared as strings.
        String wanted = CalendarUtils.getFormattedDate(day(fromToday).getTime());
        // At most three months are searched: the current page and up to two more reached with the
        // next button. A day about 40 days ahead is found on the second or third page.
        for (int month = 0; month < 3; month++) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (CalendarUtils.getFormattedDate((Date) grid.getAdapter().getItem(i)).equals(wanted)) {
                    // Passes no view, so the grid's item listener receives only the position and
                    // id of the cell.
                    grid.performItemClick(null, i, i);
                    tap(calendar.findViewById(R.id.tvOk));
                    return;
                }
            }
            calendar.findViewById(R.id.calendar_next_button).performClick();
        }
        // Reached only when none of the three months holds the day, which fails the test.
        throw new AssertionError("no " + wanted + " in the calendar");
    }

    /** Once the screen's alert (added, edited) is up, presses its OK. */
    static void confirm() {
        // The showing androidx AlertDialog is taken as the screen's confirmation, and its positive
        // button is tapped.
        tap(((androidx.appcompat.app.AlertDialog) up(dialog -> dialog instanceof androidx.appcompat.app.AlertDialog))
                .getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Waits until the first row of the list shows the text in that view, and checks it. */
    static void shows(RecyclerView list, int id, String expected) {
        // Retries until the first row shows the text, since the list may first show an older
        // state.
        StandIn.idleUntil(() -> list.getAdapter().getItemCount() > 0 && expected.equals(text(row(list, 0), id)));
        assertEquals(expected, text(row(list, 0), id));
    }

    /** Adds a play for the logged-in user on that night to the cart, as KrishnanattamActivity sends it. */
    static DarshanAddWishRes add(String typeId, int fromToday) {
        Krishnanattam booking = new Krishnanattam();
        booking.setKrishnattam_Type_ID(typeId);
        // The play date in CalendarUtils' default format, as the screen sends it.
        booking.setPlayDate(CalendarUtils.getFormattedDate(day(fromToday).getTime()));
        booking.setBookingSelfOther("Y");
        MasterPilgrim devotee = new MasterPilgrim();
        devotee.setName("Devi");
        devotee.setGender("Female");
        devotee.setStarId("1");
        devotee.setIdKey("10003");
        devotee.setIdCardNum("123412341234");
        booking.setKrishnatamPlist(new ArrayList<>(java.util.Collections.singletonList(devotee)));
        // The Answer is handed to CommonBL as its callback. await blocks until the result arrives,
        // and its data is cast to the add response.
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), answer)
                .addToWishListKrishnanattam(new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken(), booking);
        return (DarshanAddWishRes) answer.await().data;
    }

    @Test
    public void krishnanattamFromTheHomeTileToTheCartAndEdited() throws Exception {
        JSONObject user = StandIn.newUser().put("userPannumber", "ABCDE1234F");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        home.findViewById(R.id.tvKrishnanattam).performClick();
        KrishnanattamIntroActivity intro = Robolectric.buildActivity(KrishnanattamIntroActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.btnContinue).performClick();
        KrishnanattamActivity screen = Robolectric.buildActivity(KrishnanattamActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        // Lets the screen's opening requests finish before the play list is used.
        Bookings.settle();

        // Swargarohanam, with Avataram on the following night
        tap(screen.findViewById(R.id.tvPooja));
        // Play item 3 is Swargarohanam, priced at 3500.
        choose(3);
        assertEquals("3500", text(screen, R.id.tvTotalAmount));
        tap(screen.findViewById(R.id.tvDate));
        // Six days ahead. The screen then shows Avataram for the next night, day 7, as the
        // following assertions check.
        calendarDay(6);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAvatharam).getVisibility());
        assertEquals("Avataram", text(screen, R.id.tvAvatharam));
        assertEquals(shown(7), text(screen, R.id.tvAvatharamDate));
        assertEquals("Devi", text(screen, R.id.etFirstName));
        assertEquals("Aswathy", text(screen, R.id.tvStar));
        // Adding before the terms are accepted fails with the checkTerms snackbar.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.checkTerms));

        screen.findViewById(R.id.tvTermsndCondtion).performClick();
        // The terms link opens PoojaTermsActivity, titled with the Krishnanattam terms and listing
        // at least one entry.
        PoojaTermsActivity terms = Robolectric.buildActivity(PoojaTermsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.termsKrishnanattam), text(terms, R.id.tvTitle));
        assertTrue(((RecyclerView) terms.findViewById(R.id.terms_recycler_view)).getAdapter().getItemCount() > 0);
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        confirm();
        assertTrue(screen.isFinishing());

        Krishnanattam item = Bookings.cart().getKrishnanattams().get(0);
        assertEquals("Swargarohanam", item.getPlayType());
        assertEquals(CalendarUtils.getFormattedDate(day(6).getTime()), item.getPlayDate());
        // The cart total is 6500, above the 3500 shown before the date was picked and the Avataram
        // row appeared.
        assertEquals("6500", item.getTotalAmount());
        assertEquals("Devi", item.getKrishnatamPlist().get(0).getName());

        // edited with the cart's item (the cart hides this section's edit icon; its listener opens the screen so)
        KrishnanattamActivity edit = Robolectric.buildActivity(KrishnanattamActivity.class,
                new Intent(home, KrishnanattamActivity.class).putExtra("data", item)).setup().get();
        Bookings.settle();
        // The edit screen starts on the item's stored date.
        assertEquals(shown(6), text(edit, R.id.tvDate));
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        // Resubmitting without changes is refused with this snackbar. After the play moves to day
        // 8, the edit is accepted.
        StandIn.snackbarShows(edit, "Swargarohanam is booked with Avataram on the following day.");
        tap(edit.findViewById(R.id.tvDate));
        calendarDay(8);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        confirm();
        // RESULT_OK tells the caller the edit was saved. The cart still holds one play, now on day
        // 8.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(1, Bookings.cart().getKrishnanattams().size());
        assertEquals(CalendarUtils.getFormattedDate(day(8).getTime()), Bookings.cart().getKrishnanattams().get(0).getPlayDate());
    }

    /** A play has room on a night for its capacity less what paid bookings hold; a cart item is checked again at validation. */
    @Test
    public void nightsAreCapacityLessBookings() {
        JSONObject first = Bookings.logIn();
        // The first user's item for day 10 stays in the cart unpaid.
        add("5", 10);

        Bookings.logIn();
        add("5", 10);
        // The second user's booking for the same night is paid, so it counts against the night's
        // capacity.
        Bookings.pay("0300");
        StandIn.Answer calendar = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), calendar)
                .getKrishnanattamAvail("5", new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken());
        // The availability answer lists open nights as formatted date strings.
        DarshanAvail nights = (DarshanAvail) calendar.await().data;
        // Day 10 is missing while day 11 remains, so here one paid booking fills type 5's night.
        assertFalse(nights.availableDatesList.contains(CalendarUtils.getFormattedDate(day(10).getTime())));
        assertTrue(nights.availableDatesList.contains(CalendarUtils.getFormattedDate(day(11).getTime())));
        String full = "Swayamvaram on " + shown(10) + " is fully booked.";
        // A further add for that night is refused with the fully booked message instead of being
        // added.
        assertEquals(full, add("5", 10).getErrorMsg());

        // Back as the first user, whose unpaid item for day 10 now shows that message in the
        // cart's slot field.
        StandIn.logIn(first);
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        shows(cart.findViewById(R.id.krishnanattam_recycler_view), R.id.tvSlotNotAvailable, full);
    }

    @Test
    public void historyRowsAndReceiptsOfKrishnanattamAndVilakku() {
        Bookings.logIn();
        // Play type 2 on day 15 and a Vilakku on day 16, paid in one transaction whose id is kept
        // as paid.
        add("2", 15);
        VilakkuTest.add("2", 16);
        String paid = Bookings.pay("0300");

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView plays = history.findViewById(R.id.krishnanattam_recycler_view);
        RecyclerView lamps = history.findViewById(R.id.vilakku_recycler_view);
        // Both sections fill from the server's answer, so the test waits for exactly one row in
        // each.
        StandIn.idleUntil(() -> plays.getAdapter().getItemCount() == 1 && lamps.getAdapter().getItemCount() == 1);
        View play = row(plays, 0);
        assertEquals("Kaliyamardanam", text(play, R.id.tvServiceName));
        assertEquals(paid, text(play, R.id.tvTransId));
        assertEquals(shown(15), text(play, R.id.tvDate));
        assertEquals("Success", text(play, R.id.tvStatus));
        View lamp = row(lamps, 0);
        assertEquals("Nei Vilakku", text(lamp, R.id.tvServiceName));
        assertEquals(shown(16), text(lamp, R.id.tvDate));
        // Vilakku rows title their date as a service date.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.serviceDate), text(lamp, R.id.tvDateTitle));
        assertEquals(View.VISIBLE, lamp.findViewById(R.id.tvReceipt).getVisibility());

        KrishnanattamTrans playBooking = new KrishnanattamTrans();
        playBooking.setTransactionId(paid);
        playBooking.setBookingNo(text(play, R.id.tvBookingId));
        // Each receipt screen gets only the transaction id and the booking number taken from the
        // history row.
        KrishnanattamPDFActivity playReceipt = Robolectric.buildActivity(KrishnanattamPDFActivity.class,
                new Intent(history, KrishnanattamPDFActivity.class).putExtra("data", playBooking)).setup().get();
        Bookings.settle();
        assertEquals(playBooking.getBookingNo(), text(playReceipt, R.id.tvBookingId));
        assertEquals("Kaliyamardanam", text(playReceipt, R.id.tvSevaType));
        assertEquals(shown(15), text(playReceipt, R.id.tvServiceDate));
        assertEquals("Success", text(playReceipt, R.id.tvTransactionStatus));
        assertEquals("Aswathy", text(playReceipt, R.id.tvStar));
        // The amount in words includes Two Thousand Five Hundred.
        assertTrue(text(playReceipt, R.id.tvAmountInWords).contains("Two Thousand Five Hundred"));

        VilakkuTrans lampBooking = new VilakkuTrans();
        lampBooking.setTransactionId(paid);
        lampBooking.setBookingNo(text(lamp, R.id.tvBookingId));
        VilakkuPDFActivity lampReceipt = Robolectric.buildActivity(VilakkuPDFActivity.class,
                new Intent(history, VilakkuPDFActivity.class).putExtra("data", lampBooking)).setup().get();
        Bookings.settle();
        assertEquals(lampBooking.getBookingNo(), text(lampReceipt, R.id.tvBookingId));
        assertEquals("Nei Vilakku", text(lampReceipt, R.id.tvSevaType));
        assertEquals(shown(16), text(lampReceipt, R.id.tvServiceDate));
        // The lamp's amount is 1000, and the receipt prints both the communication and the
        // permanent address.
        assertEquals("1000", text(lampReceipt, R.id.tvBookingAmount));
        assertTrue(text(lampReceipt, R.id.tvCommAddress).contains("Thrissur, Kerala, India, 680101"));
        assertTrue(text(lampReceipt, R.id.tvPermAddress).contains("Ernakulam, Kerala, India, 682001"));
    }
}
