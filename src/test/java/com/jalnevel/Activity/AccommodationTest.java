/*
 * Robolectric tests of accommodation booking that drive the real screens and CommonBL, with
 * StandIn.server() called before each test and read again for server records. One test books a
 * room from the intro screen into the cart and edits it there; one pays for a stay, cancels it
 * from the transaction history and checks the refund, the freed room and the receipt; one checks
 * how paid stays shrink what the availability search returns. The helpers log a user in, add stays
 * straight through CommonBL and query availability, while Bookings supplies the taps, pickers,
 * dialogs, cart and payment.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.dialog;
import static com.jalnevel.Activity.Bookings.pickDay;
import static com.jalnevel.Activity.Bookings.pickNumber;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.shown;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static com.jalnevel.Activity.Bookings.token;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.AccomTrans;
import com.jalnevel.Model.AccommAvailabilityRes;
import com.jalnevel.Model.Accommodation;
import com.jalnevel.Model.CancelService;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

/** Accommodation: a room from the intro to the cart and edited there; cancelling from the history; what is free. */
@RunWith(RobolectricTestRunner.class)
public class AccommodationTest {

    /**
     * Runs before every test, so each test starts from the server that StandIn.server() gives.
     */
    @Before
    public void startServer() {
        StandIn.server();
    }

    /** A new user with a PAN number and a landmark on the profile (the form takes both from it), logged in. */
    private static void logIn() {
        JSONObject user = StandIn.newUser();
        try {
            user.put("userPannumber", "ABCDE1234F").put("landmark", "Opposite the East Nada");
        } catch (org.json.JSONException e) {
            // put throws the checked JSONException only for a null key or a non-finite number, so
            // it is rethrown unchecked as a setup failure.
            throw new IllegalStateException(e);
        }
        StandIn.logIn(user);
    }

    /** Adds a stay to the cart as AccommadationActivity sends it. */
    private static void add(String typeId, String accomId, int fromToday, int nights, int adults) {
        // fromToday is a day offset turned into the shown date text; the type id is also sent as
        // the slot id.
        Accommodation stay = new Accommodation();
        stay.setAccomTypeId(typeId);
        stay.setAccomId(accomId);
        stay.setAccomFromDate(shown(fromToday));
        stay.setNoOfDays(String.valueOf(nights));
        stay.setNoOfAdults(String.valueOf(adults));
        stay.setNoOfChilderns("0");
        stay.setNoOfPersons(String.valueOf(adults));
        stay.setSlotId(typeId);
        stay.setBookingSelfOther("others");
        ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
        // Every stay carries two devotees, primary P and secondary S, whatever the adult count.
        for (String type : new String[]{"P", "S"}) {
            MasterPilgrim pilgrim = new MasterPilgrim();
            pilgrim.setPilgrimType(type);
            pilgrim.setName(type.equals("P") ? "Devi" : "Ravi");
            pilgrim.setDob("10-05-1985");
            pilgrim.setGender("Female");
            pilgrim.setIdKey("10003");
            pilgrim.setIdCardNum("123412341234");
            pilgrims.add(pilgrim);
        }
        stay.setMasterPilgrims(pilgrims);
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), answer).addToWishListAccomm(token(), stay);
        // The test waits here for the Response, so the stay is in the cart before the next step.
        answer.await();
    }

    /** The names of what of a type is free for the persons from a day for some nights, as the search answers. */
    private static String free(String typeId, int fromToday, int nights, int persons) {
        StandIn.Answer answer = new StandIn.Answer();
        // As in add, the type id is sent for both type and slot; the other arguments are the same
        // for every search.
        new CommonBL(RuntimeEnvironment.getApplication(), answer).getAccommAvailability(shown(fromToday), typeId, typeId,
                String.valueOf(nights), persons, "1", 0, 0, "", token());
        AccommAvailabilityRes found = (AccommAvailabilityRes) answer.await().data;
        StringBuilder names = new StringBuilder();
        for (int i = 0; found.getAccommAvailabilities() != null && i < found.getAccommAvailabilities().size(); i++) {
            names.append(names.length() > 0 ? ", " : "").append(found.getAccommAvailabilities().get(i).getAccomName());
        }
        // Names join in the answer's order, e.g. "Kousthubham 101, Sreevalsam 201"; with none free
        // the server's error message comes back, so both cases compare as plain strings.
        return names.length() > 0 ? names.toString() : found.getErrMsg();
    }

    /** The list of the slot picker that shows. */
    private static android.widget.ListView slots() {
        // Fails with a message when no dialog is showing, before the cast to AlertDialog.
        assertTrue("no slot picker", dialog().isShowing());
        return ((androidx.appcompat.app.AlertDialog) dialog()).getListView();
    }

    @Test
    public void roomFromTheIntroToTheCartThenEditedThere() {
        logIn();
        AccommodationIntroActivity intro = Robolectric.setupActivity(AccommodationIntroActivity.class);
        intro.findViewById(R.id.btnContinue).performClick();
        AccommadationActivity screen = Robolectric.buildActivity(AccommadationActivity.class,
                shadowOf(intro).getNextStartedActivity()).setup().get();
        // settle follows each step that starts a request, before the screen's result is read.
        Bookings.settle();

        tap(screen.findViewById(R.id.tvType));
        choose(0);
        Bookings.settle();
        tap(screen.findViewById(R.id.tvNumDays));
        pickNumber(2);
        tap(screen.findViewById(R.id.tvDate));
        pickDay(day(5));
        Bookings.settle();
        assertEquals("12:00 PM - 12:00 PM", text(screen, R.id.tvSlot)); // the type's only slot
        // Check-out is the start day plus the nights: day 5 and two nights give shown(7).
        assertEquals(shown(7), text(screen, R.id.tvCheckout));
        tap(screen.findViewById(R.id.tvSlot));
        choose(0);
        tap(screen.findViewById(R.id.tvSlot));
        assertEquals(0, slots().getCheckedItemPosition()); // the chosen slot shows checked
        dialog().dismiss();
        tap(screen.findViewById(R.id.tvNoRooms));
        pickNumber(1);
        tap(screen.findViewById(R.id.tvAdultsCount));
        pickNumber(2);
        tap(screen.findViewById(R.id.btnSearch));
        Bookings.settle();
        RecyclerView rooms = screen.findViewById(R.id.availability_recycler_view);
        // Searching one room for two adults of this type finds two rooms.
        assertEquals(2, rooms.getAdapter().getItemCount());
        row(rooms, 0).findViewById(R.id.llMain).performClick();
        // 2 × 1000 = 2000, plus 120 + 120 + 20 in taxes, gives 2260.
        assertEquals("2260", text(screen.findViewById(R.id.llDevotee), R.id.tvTotalAmount)); // two nights at 1000, with 6 + 6 + 1 percent taxes

        // the primary devotee is the user (from the profile); the secondary is entered
        assertEquals("Devi", text(screen, R.id.etFirstName));
        ((EditText) screen.findViewById(R.id.etFirstNameS)).setText("Ravi");
        // DatePicker months count from 0, so month 4 is May, the same birth date that add sends.
        screen.findViewById(R.id.tvDOBS).performClick();
        ((DatePickerDialog) dialog()).updateDate(1985, 4, 10);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(screen.findViewById(R.id.tvGenderS));
        choose(0);
        tap(screen.findViewById(R.id.tvIdProofS));
        choose(3);
        ((EditText) screen.findViewById(R.id.etIdNumberS)).setText("123412341234");
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // Confirming the dialog sends the stay to the cart and closes the screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // The cart's first accommodation is the stay just added.
        Accommodation item = Bookings.cart().getAccommodations().get(0);
        assertEquals("Kousthubham 101", item.getAccomName());
        assertEquals(shown(5), item.getAccomFromDate());
        assertEquals("2260", item.getTicketTotalPrice());
        assertEquals("1", item.getRoomCotCount()); // one room for the two nights
        assertEquals("Ravi", item.getMasterPilgrims().get(1).getName());

        // edited from the cart: the form comes back filled, the secondary devotee is renamed
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        Bookings.settle();
        row(cart.findViewById(R.id.accom_recycler_view), 0).findViewById(R.id.ivEdit).performClick();
        // The cart opens the editor for a result, so its intent comes from the started-for-result
        // record.
        ShadowActivity.IntentForResult forEdit = shadowOf(cart).getNextStartedActivityForResult();
        AccommadationActivity edit = Robolectric.buildActivity(AccommadationActivity.class, forEdit.intent).setup().get();
        // The edit form fills in only after its load has finished; waiting for the secondary name
        // makes the reads below see a filled form.
        StandIn.idleUntil(() -> "Ravi".equals(text(edit, R.id.etFirstNameS)));
        Bookings.settle();
        assertEquals(shown(5), text(edit, R.id.tvDate));
        assertEquals("2", text(edit, R.id.tvAdultsCount));
        assertEquals("1", text(edit, R.id.tvNoRooms));
        tap(edit.findViewById(R.id.tvSlot));
        assertEquals("12:00 PM - 12:00 PM", slots().getItemAtPosition(0).toString()); // the type's slots
        dialog().dismiss();
        row(edit.findViewById(R.id.availability_recycler_view), 0); // the booked room shows chosen
        ((EditText) edit.findViewById(R.id.etFirstNameS)).setText("Raman");
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        // The editor reports back to the cart through RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        Accommodation edited = Bookings.cart().getAccommodations().get(0);
        // An unchanged booking id shows that the edit replaced the item and did not add a second
        // one.
        assertEquals(item.getAccomBookingId(), edited.getAccomBookingId());
        assertEquals("Raman", edited.getMasterPilgrims().get(1).getName());
    }

    @Test
    public void cancellingFromTheHistoryRefundsAndFreesTheRoom() {
        logIn();
        // Type 1, room 502, ten days ahead, one night, two adults.
        add("1", "502", 10, 1, 2);
        String transactionId = Bookings.pay("0300");
        // With the stay paid, the room it holds is gone for that night and one name is left.
        assertEquals("Kousthubham 101", free("1", 10, 1, 2));

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView stays = history.findViewById(R.id.accom_recycler_view);
        // The history loads on its own; the test waits until its one booking is listed.
        StandIn.idleUntil(() -> stays.getAdapter().getItemCount() == 1);
        View row = row(stays, 0);
        assertEquals("Success", text(row, R.id.tvStatus));
        assertEquals(shown(10), text(row, R.id.tvDate));
        String bookingNo = text(row, R.id.tvBookingId);

        // the eligibility and its refund (ten days ahead: 90 percent of 672), then the cancellation
        row.findViewById(R.id.tvCancel).performClick();
        StandIn.idleUntil(() -> dialog().findViewById(R.id.tvMess) != null);
        // 90 percent of 672 is 604.8, shown as 604.
        assertTrue(((TextView) dialog().findViewById(R.id.tvMess)).getText().toString().contains("Refund Amount : 604 "));
        tap(dialog().findViewById(R.id.tvOk));
        // The row is read again because the list reloads after the cancellation.
        StandIn.idleUntil(() -> "Cancelled".equals(text(row(stays, 0), R.id.tvStatus)));
        assertEquals("Cancelled", text(row(stays, 0), R.id.tvStatus));
        assertEquals("604", text(row(stays, 0), R.id.tvRefundAmount));
        // The cancelled stay no longer holds its night, so both rooms are free.
        assertEquals("Kousthubham 101, Sreevalsam 201", free("1", 10, 1, 2));

        // the receipt summary of that booking
        AccomTrans booking = new AccomTrans();
        booking.setTransactionId(transactionId);
        booking.setBookingNo(bookingNo);
        // The screen gets only the transaction id and booking number; type, status and devotees
        // come from its own load, finished by settle.
        AccomPDFActivity summary = Robolectric.buildActivity(AccomPDFActivity.class,
                new Intent(history, AccomPDFActivity.class).putExtra("data", booking)).setup().get();
        Bookings.settle();
        assertEquals(bookingNo, text(summary, R.id.tvBookingId));
        assertEquals("Cancelled", text(summary, R.id.tvTransactionStatus));
        assertEquals("Room", text(summary, R.id.tvAccomType));
        // The two devotees that add sends.
        assertEquals(2, ((RecyclerView) summary.findViewById(R.id.rvPilgrims)).getAdapter().getItemCount());
    }

    /** A room is free while no paid stay holds one of its nights; the dormitory by the bed; a stay too near can't be cancelled. */
    @Test
    public void whatIsFreeIsCapacityLessPaidStays() {
        logIn();
        // Room 501 for nights 12 and 13; then eight adults in the dormitory on night 12.
        add("1", "501", 12, 2, 2);
        add("2", "503", 12, 1, 8);
        Bookings.pay("0300");
        // Night 13 is still held by the two-night stay, so only Sreevalsam 201 is left.
        assertEquals("Sreevalsam 201", free("1", 13, 1, 2));
        // Night 14 is past that stay, so both rooms are free.
        assertEquals("Kousthubham 101, Sreevalsam 201", free("1", 14, 1, 2));
        assertEquals("Panchajanyam Dormitory", free("2", 12, 1, 4));
        // Four beds are left beside the eight booked, so five persons don't fit and the server's
        // message comes back.
        assertEquals("No dormitory is free for 5 from " + shown(12) + " for 1 days.", free("2", 12, 1, 5));

        // A stay starting tomorrow, near enough to be refused for cancellation.
        add("1", "501", 1, 1, 2);
        String near = Bookings.pay("0300");
        // The booking id is read from the server's record of that transaction, in its first
        // Accommodation item.
        String bookingNo = StandIn.server().data.carts.transaction(near).optJSONObject("items")
                .optJSONArray("Accommodation").optJSONObject(0).optString("accomBookingId");
        StandIn.Answer eligibility = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), eligibility).getAccommCancelEligibility(token(), near, bookingNo);
        // One day ahead the eligibility answer is Not Eligible.
        assertEquals("Not Eligible", ((CancelService) eligibility.await().data).getStatus());
    }
}
