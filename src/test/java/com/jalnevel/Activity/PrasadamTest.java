/*
 * Drives PrasadamGdActivity in Robolectric against the server that StandIn.server starts, then
 * checks what the cart and the server hold. The order helper walks a new screen through the
 * prasadam, day and quantity pickers, waiting with StandIn.answered after the steps that load
 * data. The deliver helper selects a delivery option by the DeliverDetails tag on each radio
 * button. The first test adds an order and reopens it from MyWishListActivity for editing. The
 * second charges postage, then books through CommonBL with neipayasam so that, once paid, a later
 * order finds the day nearly sold out.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.pickDay;
import static com.jalnevel.Activity.Bookings.pickNumber;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DeliverDetails;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PrasadamsGd;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Prasadam: a type, a day, a quantity and a way of delivery, to the cart and edited there; postage, and what is left of a day. */
@RunWith(RobolectricTestRunner.class)
public class PrasadamTest {

    /**
     * StandIn.server is called before each test, so the server is up before any screen or CommonBL
     * call needs it.
     */
    @Before
    public void startServer() {
        StandIn.server();
    }

    /** Picks the way of delivery with that id. */
    private static void deliver(Activity screen, String typeId) {
        RadioGroup group = screen.findViewById(R.id.rgDistribution);
        // Matches each radio button's DeliverDetails tag instead of its position, so the test does
        // not depend on the order the delivery types arrive in; every match is tapped, and nothing
        // is tapped when no id matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            if (((DeliverDetails) group.getChildAt(i).getTag()).getDeliverTypeId().equals(typeId)) {
                tap(group.getChildAt(i));
            }
        }
    }

    /** Up to choosing the quantity on a new PrasadamGdActivity: the prasadam (by its place in the list) and the day. */
    private static PrasadamGdActivity order(int prasadam, int fromToday, int quantity) {
        // setupActivity takes the screen through create, start and resume; StandIn.answered waits
        // for what it loads, and is called again after the day is picked, before the quantity is
        // chosen.
        PrasadamGdActivity screen = Robolectric.setupActivity(PrasadamGdActivity.class);
        StandIn.answered();
        tap(screen.findViewById(R.id.tvPooja));
        choose(prasadam);
        tap(screen.findViewById(R.id.tvDate));
        pickDay(day(fromToday));
        StandIn.answered();
        tap(screen.findViewById(R.id.tvQuantity));
        pickNumber(quantity);
        return screen;
    }

    @Test
    public void prasadamToTheCartAndEditedThere() {
        Bookings.logIn();
        // Appam, entry 0 of the list, five days on, three of them.
        PrasadamGdActivity screen = order(0, 5, 3);
        assertEquals("Appam", text(screen, R.id.tvPooja));
        assertEquals(screen.getString(R.string.Availability) + " 40", text(screen, R.id.tvAvailability));
        // Three for 150 in all works out at 50 each, and the day shows 40 available.
        assertEquals("150", text(screen, R.id.tvTotalAmount));
        deliver(screen, "1");
        tap(screen.findViewById(R.id.rbYes));
        // Delivery type 1 with the bag (rbYes) raises 150 to 170, so the bag adds 20.
        assertEquals("170", text(screen, R.id.tvBagAmount));
        // Without the terms ticked, the add is refused with the checkTerms snackbar.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.checkTerms));

        screen.findViewById(R.id.tvTermsndCondtion).performClick();
        // The terms screen is built from the intent the link started, to check it lists at least
        // one term.
        PrasadamTermsActivity terms = Robolectric.buildActivity(PrasadamTermsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        assertTrue(((RecyclerView) terms.findViewById(R.id.terms_recycler_view)).getAdapter().getItemCount() > 0);
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // The confirmation dialog's positive button does the add, after which the screen finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        // The cart item keeps the formatted day, the quantity, the price with the bag and the
        // logged-in user as its first pilgrim.
        PrasadamsGd item = Bookings.cart().getPrasadamsGds().get(0);
        assertEquals(CalendarUtils.getFormattedDate(day(5).getTime()), item.getPrasadamDate());
        assertEquals("3", item.getQuantity());
        assertEquals("170", item.getTotalPrice());
        assertEquals("Devi", item.getPilgrims().get(0).getName());

        // edited from the cart: two, without the bag
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        StandIn.answered();
        // The edit icon of the first prasadam row starts the screen for a result;
        // PrasadamGdActivity built from that intent opens filled with the cart item, bag amount
        // included.
        row(cart.findViewById(R.id.prasadam_recycler_view), 0).findViewById(R.id.ivEdit).performClick();
        ShadowActivity.IntentForResult forEdit = shadowOf(cart).getNextStartedActivityForResult();
        PrasadamGdActivity edit = Robolectric.buildActivity(PrasadamGdActivity.class, forEdit.intent).setup().get();
        StandIn.answered();
        assertEquals("Appam", text(edit, R.id.tvPooja));
        assertEquals("170", text(edit, R.id.tvBagAmount));
        tap(edit.findViewById(R.id.tvQuantity));
        // Dropping to two and choosing delivery type 1 again, without tapping rbYes, gives 2 x 50
        // = 100.
        pickNumber(2);
        deliver(edit, "1");
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        // The edit screen answers the cart with RESULT_OK, and the cart's first item then holds
        // the new quantity and price.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        item = Bookings.cart().getPrasadamsGds().get(0);
        assertEquals("2", item.getQuantity());
        assertEquals("100", item.getTotalPrice());
    }

    /** By post, to the profile's address, the postage is charged; a day has its daily quantity less what paid orders hold. */
    @Test
    public void postageAndWhatIsLeftOfADay() {
        Bookings.logIn();
        // Entry 2 of the list, six days on, two of them.
        PrasadamGdActivity screen = order(2, 6, 2);
        // Delivery type 3 with checkbox2 ticked shows 160 shipping once the server answers; the
        // stored item keeps 80 as total and 80 as shipping charge, and takes the profile's
        // address, not the landmark typed here.
        deliver(screen, "3");
        ((CheckBox) screen.findViewById(R.id.checkbox2)).setChecked(true);
        StandIn.answered();
        assertEquals("160", text(screen, R.id.tvShipping));
        ((EditText) screen.findViewById(R.id.etLandMark)).setText("Near the East Nada gate");
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        PrasadamsGd item = Bookings.cart().getPrasadamsGds().get(0);
        assertEquals("80", item.getTotalPrice());
        assertEquals("80", item.getShippingCharge());
        assertEquals("1 Temple Road", item.getPilgrims().get(0).getAddress());

        // five of the day's six Neipayasam paid for; one is left for the next devotee
        assertEquals("null", neipayasam(5).getErrorMsg());
        Bookings.pay("0300");

        Bookings.logIn();
        // Entry 1, eight days on, is the day neipayasam filled: availability shows one, and asking
        // for two is refused on the screen with AvailQuantityLess.
        PrasadamGdActivity next = order(1, 8, 2);
        assertEquals(next.getString(R.string.Availability) + " 1", text(next, R.id.tvAvailability));
        deliver(next, "1");
        ((CheckBox) next.findViewById(R.id.cbTerms)).setChecked(true);
        tap(next.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(next, next.getString(R.string.AvailQuantityLess));
        // The server gives the same refusal directly; neipayasam sends the date as dd-MMM-yyyy
        // while the message names the day as dd-MM-yyyy, and the cart id reads "0" after both
        // refusals.
        assertEquals("Only 1 of Neipayasam are left for " + CalendarUtils.getFormattedDate(day(8).getTime(), "dd-MM-yyyy") + ".",
                neipayasam(2).getErrorMsg());
        assertEquals("0", Bookings.cart().getCartId());
    }

    /** Adds that many Neipayasam for eight days on, to be collected, for the logged-in user as PrasadamGdActivity sends it. */
    private static DarshanAddWishRes neipayasam(int quantity) {
        // Fills a PrasadamsGd as the screen would, with one pilgrim named Ravi, and posts it
        // through CommonBL with the saved user token; await blocks until the StandIn.Answer
        // callback holds the server's reply, which is cast to DarshanAddWishRes.
        PrasadamsGd order = new PrasadamsGd();
        order.setPrasadamMasterId("12");
        order.setPrasadamDate(CalendarUtils.getFormattedDate(day(8).getTime(), "dd-MMM-yyyy"));
        order.setQuantity(String.valueOf(quantity));
        order.setDeliverTypeId("1");
        order.setCottonBag("N");
        ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
        MasterPilgrim pilgrim = new MasterPilgrim();
        pilgrim.setName("Ravi");
        pilgrims.add(pilgrim);
        order.setPilgrims(pilgrims);
        StandIn.Answer added = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), added)
                .addToWishListPrasadam(new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken(), order);
        return (DarshanAddWishRes) added.await().data;
    }
}
