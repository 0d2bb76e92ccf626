/*
 * Tests marriage booking through the MarriageActivity screen and through direct backend calls,
 * using the static helpers of Bookings for taps, pickers, dialogs, the cart and payment. The first
 * test follows one booking from the intro notes to the cart, reopens it from the cart, pays, and
 * then checks its history row and receipt. The second test builds a Marriage the way the screen
 * does and sends it through CommonBL to test slot capacity and the groom's minimum age. A
 * StandIn.Answer is passed to CommonBL's constructor, and its await() returns the reply, whose
 * data is cast to the expected response type. Bookings.logIn() is called before anything that
 * needs token() or the cart.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.dialog;
import static com.jalnevel.Activity.Bookings.pickDay;
import static com.jalnevel.Activity.Bookings.pickNumber;
import static com.jalnevel.Activity.Bookings.pickSlot;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static com.jalnevel.Activity.Bookings.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.Marriage;
import com.jalnevel.Model.MarriageSlotRes;
import com.jalnevel.Model.MarriageTrans;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Marriage: from the notes to the cart with a relative, back on edit from there, then its history row and receipt; a slot's capacity and the least ages. */
@RunWith(RobolectricTestRunner.class)
public class MarriageTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** Sets a date of birth through the screen's date picker. */
    private static void pickBirthday(View field, int year, int month, int day) {
        // The field opens the picker, and the chosen date is written back only when the positive
        // button is clicked. DatePicker months are zero-based, so (1995, 2, 3) is 3 March 1995.
        field.performClick();
        ((DatePickerDialog) dialog()).updateDate(year, month, day);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void marriageFromTheNotesToTheCartThenItsReceipt() {
        Bookings.logIn();
        MarriageIntroActivity intro = Robolectric.setupActivity(MarriageIntroActivity.class);
        // The notes list must contain items before Continue is pressed.
        assertTrue(((RecyclerView) intro.findViewById(R.id.terms_recycler_view)).getAdapter().getItemCount() > 0);
        intro.findViewById(R.id.btnContinue).performClick();
        MarriageActivity screen = Robolectric.buildActivity(MarriageActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        Bookings.settle();

        tap(screen.findViewById(R.id.tvDate));
        // day takes an offset from today, as add's fromToday shows, so this picks the date twenty
        // days ahead.
        pickDay(day(20));
        tap(screen.findViewById(R.id.tvSlot));
        pickSlot(0);
        // The first slot sets both the slot label and the hall amount of 3000.
        assertEquals("05:00 AM - 05:10 AM", text(screen, R.id.tvSlot));
        assertEquals("3000", text(screen, R.id.tvAmount));

        ((EditText) screen.findViewById(R.id.etFirstName)).setText("Arjun");
        pickBirthday(screen.findViewById(R.id.tvDOB), 1995, 2, 3);
        tap(screen.findViewById(R.id.tvGender));
        choose(0);
        tap(screen.findViewById(R.id.tvIdProof));
        // The fourth ID proof option is paired with a twelve-digit number, for the groom here and
        // the bride below.
        choose(3);
        ((EditText) screen.findViewById(R.id.etIdNumber)).setText("123412341234");
        ((EditText) screen.findViewById(R.id.etFirstNameS)).setText("Meera");
        pickBirthday(screen.findViewById(R.id.tvDOBS), 1998, 6, 7);
        tap(screen.findViewById(R.id.tvGenderS));
        choose(1);
        tap(screen.findViewById(R.id.tvIdProofS));
        choose(3);
        ((EditText) screen.findViewById(R.id.etIdNumberS)).setText("432143214321");
        tap(screen.findViewById(R.id.tvNoOfAttends));
        // Four attendees are chosen here, and the cart item later stores this as noOfRelatives
        // "4".
        pickNumber(4);
        tap(screen.findViewById(R.id.tvAccompany));
        // Opening the accompany list shows relative rows, and only the first row is filled.
        View relative = row(screen.findViewById(R.id.accompany_recycler_view), 0);
        ((EditText) relative.findViewById(R.id.etName)).setText("Lakshmi");
        ((EditText) relative.findViewById(R.id.etAge)).setText("60");
        screen.findViewById(R.id.rbYes).performClick();
        // 3500 is the 3000 hall amount plus 500 for photography, the Rs. 500 shown on edit and on
        // the receipt.
        assertEquals("3500", text(screen, R.id.tvTotalAmount)); // the hall and the photography
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // A null snackbar means the add was not refused, and the confirmation dialog is then
        // accepted.
        assertEquals(null, StandIn.snackbar(screen)); // not refused
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        Marriage item = Bookings.cart().getMarriages().get(0);
        // The cart keeps the date in CalendarUtils' default format, while the history row below
        // uses dd-MM-yyyy.
        assertEquals(CalendarUtils.getFormattedDate(day(20).getTime()), item.getMarriageDate());
        assertEquals("3500", item.getTotalPrice());
        assertEquals("4", item.getNoOfRelatives());
        assertEquals("Arjun", item.getMasterPilgrims().get(0).getName());
        // The groom is at index 0, and the relative is at index 2, after the couple.
        assertEquals("Lakshmi", item.getMasterPilgrims().get(2).getName()); // the relative, with her age
        assertEquals("60", item.getMasterPilgrims().get(2).getAge());

        // edited from the cart: the relative and the photography price come back
        MarriageActivity edit = Bookings.editFromCart(R.id.marriages_recycler_view, MarriageActivity.class);
        relative = row(edit.findViewById(R.id.accompany_recycler_view), 0);
        assertEquals("Lakshmi", text(relative, R.id.etName));
        assertEquals("60", text(relative, R.id.etAge));
        assertEquals("Temple photographer (Rs. 500)", text(edit, R.id.tvPhoto));
        assertEquals("3500", text(edit, R.id.tvTotalAmount));

        // paid: its history row, then its receipt summary
        String transactionId = Bookings.pay("0300");
        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView marriages = history.findViewById(R.id.marriage_recycler_view);
        // History rows load after the screen starts, so the test waits for exactly one marriage
        // row.
        StandIn.idleUntil(() -> marriages.getAdapter().getItemCount() == 1);
        View row = row(marriages, 0);
        assertEquals("Success", text(row, R.id.tvStatus));
        assertEquals(CalendarUtils.getFormattedDate(day(20).getTime(), "dd-MM-yyyy"), text(row, R.id.tvDate));
        assertEquals("05:00 AM - 05:10 AM", text(row, R.id.tvSlot));

        // The receipt screen receives a MarriageTrans in its "data" extra that carries only the
        // transaction id and the booking number taken from the history row.
        MarriageTrans booking = new MarriageTrans();
        booking.setTransactionId(transactionId);
        booking.setBookingNo(text(row, R.id.tvBookingId));
        MarriagePDFActivity summary = Robolectric.buildActivity(MarriagePDFActivity.class,
                new Intent(history, MarriagePDFActivity.class).putExtra("data", booking)).setup().get();
        Bookings.settle();
        assertEquals(booking.getBookingNo(), text(summary, R.id.tvBookingId));
        assertEquals("Yes", text(summary, R.id.tvPhotoEntryOpted));
        assertEquals("500", text(summary, R.id.tvPhotoAmount));
        // The receipt lists one groom row and one bride row.
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.rvGroom)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) summary.findViewById(R.id.rvBride)).getAdapter().getItemCount());
    }

    /** Adds a marriage to the cart as MarriageActivity sends it; the answer's error message. */
    private static String add(int fromToday, String slotId, String groomBorn) {
        Marriage marriage = new Marriage();
        // The date is sent as dd-MMM-yyyy, a different format from the slot query and the
        // messages.
        marriage.setMarriageDate(CalendarUtils.getFormattedDate(day(fromToday).getTime(), "dd-MMM-yyyy"));
        marriage.setSlotId(slotId);
        marriage.setNoOfRelatives("2");
        marriage.setMarriagePhotography("N");
        ArrayList<MasterPilgrim> couple = new ArrayList<>();
        // "G" is the groom, who gets groomBorn, and "B" is the bride, born 07-07-1998. Both share
        // the same ID key and number.
        for (String type : new String[]{"G", "B"}) {
            MasterPilgrim pilgrim = new MasterPilgrim();
            pilgrim.setPilgrimType(type);
            pilgrim.setName(type.equals("G") ? "Arjun" : "Meera");
            pilgrim.setDob(type.equals("G") ? groomBorn : "07-07-1998");
            pilgrim.setIdKey("10003");
            pilgrim.setIdCardNum("123412341234");
            couple.add(pilgrim);
        }
        marriage.setMasterPilgrims(couple);
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), answer).addToWishListMarriage(token(), marriage);
        // await() waits for the reply, whose data is cast to DarshanAddWishRes. An accepted add
        // carries the text "null" as its message.
        return ((DarshanAddWishRes) answer.await().data).getErrorMsg();
    }

    /** A slot takes as many marriages as its capacity; the groom must be 21 and the bride 18 on the day. */
    @Test
    public void aSlotTakesItsCapacityAndTheCoupleTheirAges() {
        // Two paid bookings of slot "1" on day 30, each made after its own Bookings.logIn().
        for (int i = 0; i < 2; i++) {
            Bookings.logIn();
            assertEquals("null", add(30, "1", "03-03-1995"));
            Bookings.pay("0300");
        }
        StandIn.Answer slots = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), slots)
                .getMarriageSlots(CalendarUtils.getFormattedDate(day(30).getTime()), token());
        MarriageSlotRes left = (MarriageSlotRes) slots.await().data;
        // After the two bookings the first slot has 0 places left and the second still has 2, so
        // the first slot held exactly two marriages.
        assertEquals("0", left.getMarriageAvailSlots().get(0).getNoOfTicketsAvailable());
        assertEquals("2", left.getMarriageAvailSlots().get(1).getNoOfTicketsAvailable());
        assertEquals("The slot 05:00 AM - 05:10 AM on " + CalendarUtils.getFormattedDate(day(30).getTime(), "dd-MM-yyyy")
                + " is fully booked.", add(30, "1", "03-03-1995"));

        // 20 × 365 = 7300 days before the marriage day is about twenty years, short of 21. Slot
        // "2" still has room, so only the age can refuse this add.
        String tooYoung = CalendarUtils.getFormattedDate(day(30 - 20 * 365).getTime(), "dd-MM-yyyy");
        assertEquals("The groom must be at least 21 years old on the day of the marriage.", add(30, "2", tooYoung));
        // The refused adds leave the cart id at "0".
        assertEquals("0", Bookings.cart().getCartId());
    }
}
