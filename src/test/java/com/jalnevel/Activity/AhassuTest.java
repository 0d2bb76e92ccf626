/*
 * Drives the Ahassu pooja booking under Robolectric, with StandIn.server() started before each
 * test to answer the screens' requests. The shared ahassu helper opens MainActivity from the given
 * intent. It clicks the pooja tile and then the Ahassu tile, builds AhasuActivity from the intent
 * MainActivity started, and fills in the day and quantity. Each test then takes that screen
 * further. One test checks a logged-in user's item as the server holds it in the cart. The other
 * follows a guest through the payment screen to the web page and back, then reads the failed
 * transaction from the server's data.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.dialog;
import static com.jalnevel.Activity.Bookings.pickDay;
import static com.jalnevel.Activity.Bookings.pickNumber;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Pooja;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.appConstants.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Ahassu: a registered user's, with its prasadam, to the cart; a guest's, to the web gateway that answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class AhassuTest {

    @Before
    public void startServer() {
        // Runs before every test so the server is ready before any activity sends a request; the
        // guest test later reads its stored transaction through server().data.
        StandIn.server();
    }

    /** Opens AhasuActivity from the home's pooja tiles, as a registered user or as a guest, and picks the day and quantity. */
    private static AhasuActivity ahassu(Intent home, int pooja, int ahassu, int quantity) {
        // setup() takes the activity through its start lifecycle so the tiles exist; the pooja and
        // Ahassu ids differ between the registered and the guest home, which is why the caller
        // passes them.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().get();
        main.findViewById(pooja).performClick();
        main.findViewById(ahassu).performClick();
        // The intent the Ahassu tile fired is taken from main's shadow, so any extras MainActivity
        // put in reach the new screen.
        AhasuActivity screen = Robolectric.buildActivity(AhasuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits until the screen's requests are answered and no loader is showing, so the pooja
        // name and price are filled in before they are read.
        Bookings.settle();
        assertEquals("Ahassu Pooja ( ₹ 1500 )", text(screen, R.id.tvPoojaName));
        tap(screen.findViewById(R.id.tvDate));
        // Eight days ahead; pickDay moves the calendar on a month when that day falls in the next
        // one.
        pickDay(day(8));
        tap(screen.findViewById(R.id.tvQuantity));
        pickNumber(quantity);
        // The total is the unit price times the quantity: 3000 for quantity 2, 1500 for quantity
        // 1.
        assertEquals(String.valueOf(1500 * quantity), text(screen, R.id.tvTotalAmount));
        return screen;
    }

    @Test
    public void ahassuWithItsPrasadamCollectedAtTheTempleToTheCart() {
        AhasuActivity screen = ahassu(StandIn.logIn(StandIn.newUser()), R.id.tvPooja, R.id.tvAhassu, 2);
        RadioGroup ways = screen.findViewById(R.id.rgDistribution);
        // Three ways are offered; the first is checked, and the shipping figure becomes 3060, the
        // two poojas' 3000 plus a packing charge of 60.
        assertEquals(3, ways.getChildCount());
        ((RadioButton) ways.getChildAt(0)).setChecked(true);
        // the service, and a container and a bag for each
        assertEquals("3060", text(screen, R.id.tvShipping));
        // tvClick starts PrasadamActivity through the application, so its intent is taken from the
        // application's shadow rather than the screen's.
        screen.findViewById(R.id.tvClick).performClick();
        PrasadamActivity prasadam = Robolectric.buildActivity(PrasadamActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        Bookings.settle();
        assertEquals(2, ((RecyclerView) prasadam.findViewById(R.id.stars_recycler_view)).getAdapter().getItemCount());

        // The first tap is made with the terms unchecked, so the screen shows the checkTerms
        // snackbar and adds nothing.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.checkTerms));
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // Confirms the alert that follows a valid add; the screen then finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // The cart is fetched from the server, so these checks prove what the add request sent;
        // the first distribution way is stored as collection mode "1".
        Pooja item = Bookings.cart().getPoojas().get(0);
        assertEquals("100009", item.getPoojaSubTypeId());
        assertEquals("1", item.getCollectionMode());
        assertEquals("3060", item.getTicketPriceTotal());
        assertEquals("60", item.getPackingCharges());
        assertEquals("Devi", item.getPilgrims().get(0).getName());
    }

    @Test
    public void guestAhassuGoesToTheWebGatewayThatAnswersUnpaid() throws Exception {
        AhasuActivity screen = ahassu(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("guest", true),
                R.id.tvPoojaGuest, R.id.tvAhassuGuest, 1);
        ((EditText) screen.findViewById(R.id.etFirstName)).setText("Meera");
        // choose works by list position, so these are the first gender and the fourth star.
        tap(screen.findViewById(R.id.tvGender));
        choose(0);
        tap(screen.findViewById(R.id.tvStar));
        choose(3);
        ((RadioButton) ((RadioGroup) screen.findViewById(R.id.rgDistribution)).getChildAt(1)).setChecked(true);
        // The second way is checked; without a mobile number the tap shows the EnterMobile
        // snackbar, and once the number is typed the same tap goes through.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.EnterMobile));
        ((EditText) screen.findViewById(R.id.etDMobile)).setText("9876512345");
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        // The next screen starts only after the confirmation's request is answered, so the looper
        // runs until an activity is queued.
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null);

        // the guest's details and the gateways
        PaymentDescriptionGuestActivity payment = Robolectric.buildActivity(PaymentDescriptionGuestActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        Bookings.settle();
        assertEquals(1, ((RecyclerView) payment.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertTrue(text(payment, R.id.tvGrandAmount).endsWith(" 1500"));
        // row lays out the gateway list so its first row exists; its radio button selects that
        // gateway, and the terms box is ticked before Make Payment.
        row(payment.findViewById(R.id.pg_recycler_view), 0).findViewById(R.id.rb).performClick();
        payment.findViewById(R.id.cbPaymentTerms).performClick();
        tap(payment.findViewById(R.id.btnMakePayment));
        // The gateway page is started for a result, so it is read from the for-result queue.
        StandIn.idleUntil(() -> shadowOf(payment).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult web = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(PaymentWebActivity.class.getName(), web.intent.getComponent().getClassName());
        PaymentWebActivity page = Robolectric.buildActivity(PaymentWebActivity.class, web.intent).setup().get();
        Bookings.settle();
        // Backing out ends the page with no gateway answer; its result code and intent are handed
        // to the payment screen through receiveResult, as Robolectric does not deliver them by
        // itself.
        page.onBackPressed();
        shadowOf(payment).receiveResult(web.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(payment.getString(R.string.transactionFailled), ((TextView) dialog().findViewById(R.id.tvMess)).getText().toString());

        // The page's order_id extra keys the transaction on the server, where it is stored as
        // Failed for the full 1500.
        JSONObject order = StandIn.server().data.carts.transaction(web.intent.getStringExtra("order_id"));
        assertEquals("Failed", order.getString("status"));
        assertEquals("No answer from the payment gateway", order.getString("pgResponse"));
        assertEquals(1500, order.getInt("amount"));
        assertEquals(Constants.PGCanceledCode, shadowOf(page).getResultCode());
    }
}
