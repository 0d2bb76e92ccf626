/*
 * Tests pooja bookings. Vazhipaadu is chosen from the home tile, added to the cart and edited
 * there, and a range of days is kept across an edit. The test also covers the date picker under a
 * Malayalam default locale, a day's remaining capacity, and the history rows and receipt summaries
 * for vazhipaadu, ahassu and udayastamana. The static add builds a one-devotee Pooja and sends it
 * straight through CommonBL with the stored token, filling carts without the screens. The other
 * tests drive PoojaActivity through taps and the shared Bookings helpers. Prices and capacities
 * come from the server's answers, e.g. 250 per vazhipaadu of Ganapathi Homam.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.pickDay;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.shown;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.Model.PoojaTrans;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.Response;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Locale;

/** Vazhipaadu from the home tile to the cart and edited there; availability; the history and receipts of the poojas. */
@RunWith(RobolectricTestRunner.class)
public class PoojaTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** A pooja as the booking screens send it: the type, sub type, day (days from today) and quantity, for one devotee. */
    static Response add(String typeId, String subTypeId, int fromToday, int quantity, String collectionMode) {
        // The channel id, the "self" flag and every devotee field are fixed; only the type, sub
        // type, day, quantity and collection mode vary by call.
        Pooja pooja = new Pooja();
        pooja.setPoojaTypeId(typeId);
        pooja.setPoojaSubTypeId(subTypeId);
        pooja.setChannelTypeId("100001");
        pooja.setBookingSelfOther("self");
        // The day is counted from today and formatted dd-MMM-yyyy; for example, 6 means six days
        // after today.
        pooja.setPoojaDate(CalendarUtils.getFormattedDate(day(fromToday).getTime(), "dd-MMM-yyyy"));
        pooja.setQuantity(String.valueOf(quantity));
        pooja.setActiveDays("0");
        pooja.setCollectionMode(collectionMode);
        MasterPilgrim devotee = new MasterPilgrim();
        devotee.setName("Devi");
        devotee.setGender("Female");
        devotee.setStarId("1");
        devotee.setAddress("1 Temple Road");
        devotee.setCountry("1001");
        devotee.setState("1");
        devotee.setCity("1");
        devotee.setPincode("680101");
        devotee.setMobileNumber("9876500001");
        ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
        pilgrims.add(devotee);
        pooja.setPilgrims(pilgrims);
        StandIn.Answer answer = new StandIn.Answer();
        CommonBL bl = new CommonBL(RuntimeEnvironment.getApplication(), answer);
        String token = new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken();
        // Type "10003" goes to the ahassu wish-list call, and every other type goes to the pooja
        // call.
        if (typeId.equals("10003")) {
            bl.addToWishListAhassu(token, pooja);
        } else {
            bl.addToWishListPooja(token, pooja);
        }
        // Returns the answer, so a caller can read a refusal from its data.
        return answer.await();
    }

    @Test
    public void vazhipaaduFromTheHomeTileToTheCartAndEditedThere() {
        // The user is logged in through the Intent that MainActivity is built with.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(StandIn.newUser())).setup().get();
        // The pooja tile is tapped before the vazhipaadu entry, whose click starts PoojaActivity.
        home.findViewById(R.id.tvPooja).performClick();
        home.findViewById(R.id.tvVazhipaadu).performClick();
        PoojaActivity screen = Robolectric.buildActivity(PoojaActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Bookings.settle();

        tap(screen.findViewById(R.id.tvPooja));
        // choose(1) picks the second entry of the open list, here Ganapathi Homam.
        choose(1);
        assertEquals("Ganapathi Homam", text(screen, R.id.tvPooja));
        // Adding before a date is picked is refused with the PoojaDateSel snackbar.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.PoojaDateSel));
        tap(screen.findViewById(R.id.tvDate));
        pickDay(day(5));
        // Availability comes from the server after the day is picked, so the test waits until the
        // text is filled.
        StandIn.idleUntil(() -> !text(screen, R.id.tvAvailability).isEmpty());
        // Three places are free that day for this pooja.
        assertEquals(screen.getString(R.string.Availability) + " 3", text(screen, R.id.tvAvailability));
        ((EditText) screen.findViewById(R.id.etQuantity)).setText("2");
        // The quantity of 2 at 250 each gives a total of 500.
        assertEquals("500", text(screen, R.id.tvTotalAmount));

        // for another devotee, whose star is still to be chosen
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(false);
        ((EditText) screen.findViewById(R.id.etFirstName)).setText("Ravi");
        tap(screen.findViewById(R.id.tvGender));
        choose(1);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // The add is refused while the other devotee's star is unset.
        StandIn.snackbarShows(screen, screen.getString(R.string.statrSel));
        tap(screen.findViewById(R.id.tvStar));
        choose(2);
        screen.findViewById(R.id.tvTermsndCondtion).performClick();
        // The terms link starts PoojaTermsActivity, which lists at least one term.
        PoojaTermsActivity terms = Robolectric.buildActivity(PoojaTermsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(terms.getString(R.string.termsPooja), text(terms, R.id.tvTitle));
        assertTrue(((RecyclerView) terms.findViewById(R.id.terms_recycler_view)).getAdapter().getItemCount() > 0);
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // The add is confirmed with the dialog's positive button, after which the screen finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        Pooja item = Bookings.cart().getPoojas().get(0);
        assertEquals("Ganapathi Homam", item.getPoojaSubTypeName());
        // getFormattedDate without a pattern gives the form in which the cart returns dates.
        assertEquals(CalendarUtils.getFormattedDate(day(5).getTime()), item.getPoojaDate());
        assertEquals("500", item.getTicketPriceTotal());
        assertEquals("Ravi", item.getPilgrims().get(0).getName());
        assertEquals("3", item.getPilgrims().get(0).getStarId());

        // edited from the cart on PoojaActivity: one instead of two
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        Bookings.settle();
        View row = row(cart.findViewById(R.id.pooja_recycler_view), 0);
        assertEquals("Vazhipaadu", ((TextView) row.findViewById(R.id.tvName)).getText().toString());
        row.findViewById(R.id.ivEdit).performClick();
        // The edit is started for result, so the RESULT_OK checked below goes back to the cart.
        ShadowActivity.IntentForResult forEdit = shadowOf(cart).getNextStartedActivityForResult();
        PoojaActivity edit = Robolectric.buildActivity(PoojaActivity.class, forEdit.intent).setup().get();
        Bookings.settle();
        // The edit screen opens with the saved devotee filled in.
        assertEquals("Ravi", text(edit, R.id.etFirstName));
        ((EditText) edit.findViewById(R.id.etQuantity)).setText("1");
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // A quantity of 1 halves the total to 250.
        assertEquals("250", Bookings.cart().getPoojas().get(0).getTicketPriceTotal());
    }

    /** A vazhipaadu for several days keeps its days when edited from the cart. */
    @Test
    public void aVazhipaaduForSeveralDaysKeepsThemWhenEdited() {
        Bookings.logIn();
        PoojaActivity screen = Robolectric.setupActivity(PoojaActivity.class);
        Bookings.settle();
        tap(screen.findViewById(R.id.tvPooja));
        // choose(0) picks the first pooja, and rbRange switches to a range of days that starts on
        // the picked date.
        choose(0);
        tap(screen.findViewById(R.id.rbRange));
        tap(screen.findViewById(R.id.tvDate));
        pickDay(day(5));
        ((EditText) screen.findViewById(R.id.etNoOfDays)).setText("3");
        ((EditText) screen.findViewById(R.id.etQuantity)).setText("2");
        // 3 days × quantity 2 gives 180, which is 30 per unit per day.
        assertEquals("180", text(screen, R.id.tvTotalAmount));
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("3", Bookings.cart().getPoojas().get(0).getActiveDays());

        // editFromCart opens row 0 of the given cart list in the given screen class.
        PoojaActivity edit = Bookings.editFromCart(R.id.pooja_recycler_view, PoojaActivity.class);
        ((EditText) edit.findViewById(R.id.etQuantity)).setText("1");
        // 3 days × quantity 1 gives 90, so the days kept from the cart still count in the total.
        assertEquals("90", text(edit, R.id.tvTotalAmount));
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        // The edit keeps ActiveDays at 3 and the new total of 90.
        assertEquals("3", Bookings.cart().getPoojas().get(0).getActiveDays());
        assertEquals("90", Bookings.cart().getPoojas().get(0).getTicketPriceTotal());
    }

    /** On a phone set to Malayalam the vazhipaadu calendar still reads the server's dates. */
    @Test
    public void theCalendarOpensOnAPhoneInMalayalam() {
        Bookings.logIn();
        Locale english = Locale.getDefault();
        // The default locale is JVM-wide, so finally restores it and later tests run in the
        // original locale.
        Locale.setDefault(new Locale("ml", "IN"));
        try {
            PoojaActivity screen = Robolectric.setupActivity(PoojaActivity.class);
            Bookings.settle();
            tap(screen.findViewById(R.id.tvPooja));
            choose(0);
            tap(screen.findViewById(R.id.tvDate));
            pickDay(day(5));
            // shown(5) is the text expected for five days from today, so the picked date is read
            // back correctly.
            assertEquals(shown(5), text(screen, R.id.tvDate));
        } finally {
            Locale.setDefault(english);
        }
    }

    /** What is left of a day is its capacity less what paid bookings hold: a full day leaves the calendar and is refused. */
    @Test
    public void availabilityIsCapacityLessBookings() {
        Bookings.logIn();
        // Three of Ganapathi Homam are paid for on day 12, which uses up the day.
        add("10002", "100003", 12, 3, null);
        Bookings.pay("0300");

        Bookings.logIn();
        StandIn.Answer calendar = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), calendar)
                .getPoojaAvail("100003", new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken());
        // bookedDates holds the full day, and availableDatesList still holds the day after.
        DarshanAvail days = (DarshanAvail) calendar.await().data;
        assertTrue(days.bookedDates.contains(CalendarUtils.getFormattedDate(day(12).getTime())));
        assertTrue(days.availableDatesList.contains(CalendarUtils.getFormattedDate(day(13).getTime())));
        // One more on the full day is refused; the message gives 0 left and the date in
        // dd-MM-yyyy.
        assertEquals("Only 0 of Ganapathi Homam are left on " + CalendarUtils.getFormattedDate(day(12).getTime(), "dd-MM-yyyy") + ".",
                ((com.jalnevel.Model.DarshanAddWishRes) add("10002", "100003", 12, 1, null).data).getErrorMsg());
        // The refused add creates no cart, so the cart id reads "0".
        assertEquals("0", Bookings.cart().getCartId());
    }

    @Test
    public void historyListsThePoojasWithTheirReceiptsAndSummaries() {
        JSONObject user = Bookings.logIn();
        // A vazhipaadu of 1 and an ahassu of 2 with collection mode "3", both six days out.
        add("10002", "100003", 6, 1, null);
        add("10003", "100009", 6, 2, "3");
        // UdayastamanaTest.add puts the third pooja in the same cart, and one payment then covers
        // all three.
        UdayastamanaTest.add();
        String paid = Bookings.pay("0300");

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView poojas = history.findViewById(R.id.pooja_recycler_view);
        // Rows load after the server answers, so the wait is for all three.
        StandIn.idleUntil(() -> poojas.getAdapter().getItemCount() == 3);
        // The rows come in reverse order of adding: udayastamana, ahassu, then vazhipaadu.
        View udayastamana = row(poojas, 0), ahassu = row(poojas, 1), vazhipaadu = row(poojas, 2);
        assertEquals("UDAYASTHAMANA", ((TextView) udayastamana.findViewById(R.id.tvServiceName)).getText().toString());
        assertEquals("N/A", ((TextView) udayastamana.findViewById(R.id.tvDate)).getText().toString());
        assertEquals("Success", ((TextView) ahassu.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Vazhipaadu", ((TextView) vazhipaadu.findViewById(R.id.tvServiceName)).getText().toString());
        assertEquals(paid, ((TextView) vazhipaadu.findViewById(R.id.tvTransId)).getText().toString());
        ahassu.findViewById(R.id.tvReceipt).performClick();
        // Tapping the ahassu receipt starts a screen whose link extra ends with #/AhassuReceipt.
        assertTrue(shadowOf(history).getNextStartedActivity().getStringExtra("link").endsWith("#/AhassuReceipt"));

        // the receipt summary of each
        PoojaPDFActivity vazhipaaduReceipt = summary(PoojaPDFActivity.class, paid, vazhipaadu);
        assertEquals("Vazhipaadu Pooja Receipt", text(vazhipaaduReceipt, R.id.tvReciept));
        assertEquals("Ganapathi Homam", text(vazhipaaduReceipt, R.id.tvPoojaName));
        assertEquals("Devi", text(vazhipaaduReceipt, R.id.tvName));
        // The single vazhipaadu at 250 is spelled out in words.
        assertEquals("Rupees in words: Two Hundred Fifty only", text(vazhipaaduReceipt, R.id.tvAmountInWords));
        AhassuPDFActivity ahassuReceipt = summary(AhassuPDFActivity.class, paid, ahassu);
        // The ahassu of quantity 2 totals 3000, the shipping text contains 100, and both prasadam
        // lines are listed.
        assertEquals("3000", text(ahassuReceipt, R.id.tvAmount));
        assertTrue(text(ahassuReceipt, R.id.tvShippingAmount).contains("100"));
        assertEquals(2, ((RecyclerView) ahassuReceipt.findViewById(R.id.rvPrasadamDetails)).getAdapter().getItemCount());
        UdasthamanaPDFActivity udayastamanaReceipt = summary(UdasthamanaPDFActivity.class, paid, udayastamana);
        assertEquals("UDAYASTHAMANA Receipt", text(udayastamanaReceipt, R.id.tvReciept));
        // tvName shows the logged-in user's first name, and tvNName shows a separate name.
        assertEquals(user.optString("userFirstName"), text(udayastamanaReceipt, R.id.tvName));
        assertEquals("Ravi", text(udayastamanaReceipt, R.id.tvNName));
    }

    /** Opens a receipt summary screen for the history row's booking, as the app passes it. */
    private static <T extends Activity> T summary(Class<T> screen, String transactionId, View row) {
        // A summary screen gets only the transaction id and the booking number, as the history
        // passes them.
        PoojaTrans booking = new PoojaTrans();
        booking.setTransactionId(transactionId);
        booking.setBookingNo(((TextView) row.findViewById(R.id.tvBookingId)).getText().toString());
        T summary = Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("data", booking)).setup().get();
        Bookings.settle();
        return summary;
    }
}
