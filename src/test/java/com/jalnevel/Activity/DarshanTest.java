/*
 * Books darshan and aarti through their screens and checks what lands in the cart that
 * Bookings.cart() reports. Each screen is built from the intent the one before it started, and
 * results from AddPilgrimActivity or the edit screens are either handed back with receiveResult or
 * read straight from the edited cart. The availability test logs in two users in turn against the
 * same server state, so a paid booking by one changes what the other sees. Every test starts from
 * StandIn.server().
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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.DarshanBooking;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Darshan and aarti, from the home tile to an item in the cart; availability as capacity less bookings. */
@RunWith(RobolectricTestRunner.class)
public class DarshanTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    @Test
    public void darshanFromTheHomeTileToTheCart() throws Exception {
        // with a PAN number, as the self entry needs an ID proof
        MainActivity home = Robolectric.buildActivity(MainActivity.class,
                StandIn.logIn(StandIn.newUser().put("userPannumber", "ABCDE1234F"))).setup().get();
        home.findViewById(R.id.tvDarshan).performClick();
        // Robolectric only records a started intent; the next screen is built from it by hand, and
        // the same is done at each step below.
        DarshanIntroActivity intro = Robolectric.buildActivity(DarshanIntroActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.btnContinue).performClick();
        DarshanActivity screen = Robolectric.buildActivity(DarshanActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();

        tap(screen.findViewById(R.id.tvDarshanType));
        choose(0);
        tap(screen.findViewById(R.id.tvDate));
        pickDay(day(3));
        // Adding with no slot and no head count set yet is refused with the DarshanDateSlotSel
        // snackbar.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.DarshanDateSlotSel));
        tap(screen.findViewById(R.id.tvSlot));
        pickSlot(0);
        tap(screen.findViewById(R.id.tvNoOfPersons));
        pickNumber(2);
        // Two persons at 500 each gives 1000.
        assertEquals("1000", ((TextView) screen.findViewById(R.id.tvTotalAmount)).getText().toString());
        // Two persons are set, but the list holds only the self entry, so adding is refused until
        // a second pilgrim is entered.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.EnterPilgrimDetails));

        // the second pilgrim, added on AddPilgrimActivity
        screen.findViewById(R.id.btnAddPilgrim).performClick();
        ShadowActivity.IntentForResult forPilgrim = shadowOf(screen).getNextStartedActivityForResult();
        AddPilgrimActivity add = Robolectric.buildActivity(AddPilgrimActivity.class, forPilgrim.intent).setup().get();
        Bookings.settle();
        ((EditText) add.findViewById(R.id.etFirstName)).setText("Ravi");
        // updateDate takes a zero-based month, so 4 is May; the date is only set once the dialog's
        // OK button is clicked.
        add.findViewById(R.id.tvDOB).performClick();
        ((DatePickerDialog) dialog()).updateDate(1985, 4, 10);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        tap(add.findViewById(R.id.tvStar));
        // The latest dialog is still the date picker unless the tap opened a showing AlertDialog,
        // so both the type and isShowing are checked.
        if (!(dialog() instanceof android.app.AlertDialog) || !dialog().isShowing()) {
            tap(add.findViewById(R.id.tvStar)); // the stars had not come yet: asked for again
        }
        choose(0);
        tap(add.findViewById(R.id.tvIdProof));
        choose(3);
        ((EditText) add.findViewById(R.id.etIdNumber)).setText("123412341234");
        add.findViewById(R.id.btnAdd).performClick();
        // Handing back AddPilgrimActivity's result is what grows the pilgrim list to two.
        shadowOf(screen).receiveResult(forPilgrim.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(2, ((RecyclerView) screen.findViewById(R.id.rvPilgrims)).getAdapter().getItemCount());

        // the conditions, then the wish list
        screen.findViewById(R.id.tvTermsndCondtion).performClick();
        DarshanConditionActivity conditions = Robolectric.buildActivity(DarshanConditionActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        // The conditions screen is only opened and checked for having rows; the box on
        // DarshanActivity is ticked on its own.
        assertTrue(((RecyclerView) conditions.findViewById(R.id.terms_recycler_view)).getAdapter().getItemCount() > 0);
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // Confirming the dialog saves the item and finishes the screen.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        DarshanBooking item = Bookings.cart().getDarshanBookings().get(0);
        assertEquals("Sreekovil Darshan", item.getDarshanName());
        // The item keeps its date in the format getFormattedDate gives without a pattern, not the
        // dd-MM-yyyy shown on screen.
        assertEquals(CalendarUtils.getFormattedDate(day(3).getTime()), item.getDarshanDate());
        assertEquals("1000", item.getTicketPriceTotal());
        // Index 0 is the self entry, so the pilgrim added on AddPilgrimActivity sits at index 1.
        assertEquals("Ravi", item.getPilgrims().get(1).getName());
    }

    /** Each item of the cart is edited where it was booked: an aarti on AartiActivity, a free darshan on DarshanActivity. */
    @Test
    public void aartiAndFreeDarshanAreEditedFromTheCartWhereBooked() {
        Bookings.logIn();
        DarshanIntroActivity intro = Robolectric.setupActivity(DarshanIntroActivity.class);
        intro.findViewById(R.id.btnAarti).performClick();
        AartiActivity screen = Robolectric.buildActivity(AartiActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();

        tap(screen.findViewById(R.id.tvDate));
        pickDay(day(4));
        tap(screen.findViewById(R.id.tvSlot));
        choose(0);
        tap(screen.findViewById(R.id.tvFemaleCount));
        // One woman gives one person on the saved item, as checked below.
        pickNumber(1);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        DarshanBooking item = Bookings.cart().getDarshanBookings().get(0);
        assertEquals("100002", item.getDarshanTypeId());
        assertEquals("1", item.getNoOfPersons());
        // The single pilgrim is the logged-in user, by the name asserted.
        assertEquals("Devi", item.getPilgrims().get(0).getName());
        Bookings.addDarshan("100002", "3", 5, 2); // a free darshan (the aarti's type) for two, as DarshanActivity sends it

        // edited from the cart on AartiActivity: two women instead of one
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        Bookings.settle();
        RecyclerView darshans = cart.findViewById(R.id.darshan_recycler_view);
        row(darshans, 0).findViewById(R.id.ivEdit).performClick();
        ShadowActivity.IntentForResult forEdit = shadowOf(cart).getNextStartedActivityForResult();
        // The cart picks the edit screen by how the item was booked: the aarti row opens
        // AartiActivity.
        assertEquals(AartiActivity.class.getName(), forEdit.intent.getComponent().getClassName());
        AartiActivity edit = Robolectric.buildActivity(AartiActivity.class, forEdit.intent).setup().get();
        // The edit screen is refilled from the item, the name included.
        assertEquals("Devi", ((EditText) edit.findViewById(R.id.etName)).getText().toString());
        tap(edit.findViewById(R.id.tvFemaleCount));
        pickNumber(2);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        // The result is read from the edit screen itself; the stored cart already shows two
        // persons without that result being handed to the cart.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("2", Bookings.cart().getDarshanBookings().get(0).getNoOfPersons());

        // the free darshan on DarshanActivity, saved with both pilgrims
        row(darshans, 1).findViewById(R.id.ivEdit).performClick();
        forEdit = shadowOf(cart).getNextStartedActivityForResult();
        // This row carries the same type id as the aarti, yet it opens DarshanActivity, so the
        // type id alone does not choose the screen.
        assertEquals(DarshanActivity.class.getName(), forEdit.intent.getComponent().getClassName());
        DarshanActivity darshan = Robolectric.buildActivity(DarshanActivity.class, forEdit.intent).setup().get();
        // Settling lets the screen load the item and its pilgrims before it is saved unchanged.
        Bookings.settle();
        ((CheckBox) darshan.findViewById(R.id.cbTerms)).setChecked(true);
        tap(darshan.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(darshan).getResultCode());
        assertEquals(2, Bookings.cart().getDarshanBookings().get(1).getPilgrims().size());
    }

    /** Tickets left are the slot's capacity less what paid bookings hold; a cart item is checked again at validation. */
    @Test
    public void availabilityIsCapacityLessBookings() {
        // The first user's JSON is kept so that user can log back in later.
        JSONObject first = Bookings.logIn();
        Bookings.addDarshan("100003", "4", 20, 1);

        Bookings.logIn();
        // A second user books two tickets for the same day and slot and pays for them.
        Bookings.addDarshan("100003", "4", 20, 2);
        Bookings.pay("0300");
        StandIn.Answer calendar = new StandIn.Answer();
        // CommonBL is called directly with the stored user token; the StandIn.Answer gets the
        // callback, and await returns it once it has come.
        new CommonBL(RuntimeEnvironment.getApplication(), calendar)
                .getDarshanAvail(new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken(), "100003");
        DarshanAvail days = (DarshanAvail) calendar.await().data;
        // With its tickets paid, day 20 is listed as booked while day 21 stays available.
        assertTrue(days.bookedDates.contains(CalendarUtils.getFormattedDate(day(20).getTime())));
        assertTrue(days.availableDatesList.contains(CalendarUtils.getFormattedDate(day(21).getTime())));
        // One more ticket on day 20 is refused, so no cart is made and its id stays "0".
        Bookings.addDarshan("100003", "4", 20, 1);
        assertEquals("0", Bookings.cart().getCartId());

        // the first user's item, put in the cart before, is no longer available
        StandIn.logIn(first);
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        Bookings.settle();
        TextView notAvailable = Bookings.row(cart.findViewById(R.id.darshan_recycler_view), 0).findViewById(R.id.tvSlotNotAvailable);
        // 0 left because the two paid tickets fill the slot; the first user's unpaid item does not
        // count. The day is shown as dd-MM-yyyy.
        String message = "Only 0 tickets are left for 11:00 AM - 11:30 AM on "
                + CalendarUtils.getFormattedDate(day(20).getTime(), "dd-MM-yyyy") + ".";
        assertEquals(message, notAvailable.getText().toString());
        // Payment is blocked with the same message as a snackbar, and no activity is started.
        tap(cart.findViewById(R.id.btnPayment));
        StandIn.snackbarShows(cart, message);
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
