/*
 * Exercises HundiActivity, the offering screen, in two ways. A logged-in user fills in an offering
 * for another person and adds it to the cart, which is then read back field by field. A guest
 * fills in the same form, goes on to the guest payment screen and the payment web page, and backs
 * out, so the gateway answers unpaid. The guest path is followed by building each next activity
 * from the intent the previous one recorded. It ends by reading the failed order from the server's
 * data. StandIn.answered is called after each step that talks to the server, before the screen is
 * read.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.dialog;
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
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Hundi;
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

/** Hundi: a registered user's offering to the cart; a guest's offering paid on the gateway, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class HundiTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    @Test
    public void offeringForAnotherToTheCart() {
        Bookings.logIn();
        HundiActivity screen = Robolectric.setupActivity(HundiActivity.class);
        StandIn.answered();
        // Prefilled from the logged-in user's details: name Devi and star Aswathy.
        assertEquals("Devi", text(screen, R.id.etName));
        assertEquals("Aswathy", text(screen, R.id.tvStar));
        // Adding with no amount fails, and the amount hint appears in a snackbar.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.HundiAmountHint));

        ((CheckBox) screen.findViewById(R.id.cbSelf)).setChecked(false);
        ((EditText) screen.findViewById(R.id.etName)).setText("Ravi");
        // Stars are picked by position in the list: item 1 here is stored below as star id 2.
        tap(screen.findViewById(R.id.tvStar));
        choose(1);
        ((EditText) screen.findViewById(R.id.etTotalAmount)).setText("501");
        tap(screen.findViewById(R.id.tvOnOcc_Of));
        // Occasions are picked by position too, but item 1, Birthday, is stored as id 1, so
        // positions and ids do not line up the same way in the two lists.
        choose(1);
        assertEquals("Birthday", text(screen, R.id.tvOnOcc_Of));
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // Confirms the add dialog; the screen then finishes.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        Hundi item = Bookings.cart().getHundis().get(0);
        assertEquals("501", item.getOfferingAmount());
        assertEquals("Ravi", item.getDevoteeName());
        assertEquals("2", item.getStarId());
        assertEquals("1", item.getOnOccassionOf());
        // N because the self checkbox was cleared for Ravi.
        assertEquals("N", item.getIsSelf());
    }

    @Test
    public void guestOfferingTheGatewayAnswersUnpaid() {
        // Built with the guest extra; the guest types a name, a surname and a mobile number by
        // hand.
        HundiActivity screen = Robolectric.buildActivity(HundiActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HundiActivity.class).putExtra("guest", true)).setup().get();
        StandIn.answered();
        ((EditText) screen.findViewById(R.id.etName)).setText("Ravi");
        ((EditText) screen.findViewById(R.id.etLName)).setText("Kumar");
        ((EditText) screen.findViewById(R.id.tvMobile)).setText("9876500001");
        ((EditText) screen.findViewById(R.id.etTotalAmount)).setText("250");
        tap(screen.findViewById(R.id.tvOnOcc_Of));
        choose(3);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // The positive button sends the guest order; the screen then records the intent for the
        // payment screen.
        press(DialogInterface.BUTTON_POSITIVE);
        StandIn.answered();

        PaymentDescriptionGuestActivity payment = Robolectric.buildActivity(PaymentDescriptionGuestActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        StandIn.answered();
        assertEquals(1, ((RecyclerView) payment.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // The grand total ends with the 250 entered on the form.
        assertTrue(text(payment, R.id.tvGrandAmount).endsWith(" 250"));
        // Picks the first payment gateway and accepts the payment terms before paying.
        row(payment.findViewById(R.id.pg_recycler_view), 0).findViewById(R.id.rb).performClick();
        payment.findViewById(R.id.cbPaymentTerms).performClick();
        tap(payment.findViewById(R.id.btnMakePayment));
        // The gateway page is started for a result, so the test passes its result back by hand
        // below.
        ShadowActivity.IntentForResult web = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(PaymentWebActivity.class.getName(), web.intent.getComponent().getClassName());
        PaymentWebActivity page = Robolectric.buildActivity(PaymentWebActivity.class, web.intent).setup().get();
        StandIn.answered();
        // Backing out of the gateway page sets the result code to Constants.PGCanceledCode.
        page.onBackPressed();
        assertEquals(Constants.PGCanceledCode, shadowOf(page).getResultCode());
        // Delivers that result to the payment screen as the framework would, and the screen then
        // shows the transactionFailled dialog.
        shadowOf(payment).receiveResult(web.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals(payment.getString(R.string.transactionFailled), ((TextView) dialog().findViewById(R.id.tvMess)).getText().toString());

        // The order_id extra on the gateway intent finds the stored transaction on the server: it
        // is marked Failed, with the gateway note and the amount 250.
        JSONObject order = StandIn.server().data.carts.transaction(web.intent.getStringExtra("order_id"));
        assertEquals("Failed", order.optString("status"));
        assertEquals("No answer from the payment gateway", order.optString("pgResponse"));
        assertEquals(250, order.optInt("amount"));
    }
}
