/*
 * Tests the payment screen that follows the cart. payment() builds a new user's cart with one
 * darshan, opens PaymentDescriptionActivity from the cart's Intent and ticks the terms. The tests
 * then take the web gateway, the Paynimo gateway unpaid and paid, or a free darshan that needs no
 * gateway. A gateway screen is built from the Intent started for result, and its result goes back
 * through receiveResult, since Robolectric does not deliver it on its own. Each outcome is checked
 * on the result dialog and on the transaction status the StandIn server recorded.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.dialog;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.appConstants.Constants;
import com.jalnevel.utilities.RSAUtility;
import com.paynimo.android.payment.PaymentModesActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Payment: the gateway list and terms, then each gateway's path, and a free darshan confirmed without one. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** A new user's cart with a darshan of the type, on to PaymentDescriptionActivity, the terms accepted. */
    private static PaymentDescriptionActivity payment(String typeId, String slotId) {
        Bookings.logIn();
        Bookings.addDarshan(typeId, slotId, 7, 1);
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        Bookings.settle();
        tap(cart.findViewById(R.id.btnPayment));
        PaymentDescriptionActivity payment = Robolectric.buildActivity(PaymentDescriptionActivity.class,
                shadowOf(cart).getNextStartedActivity()).setup().get();
        Bookings.settle();
        // Two gateways are listed, and Make Payment stays disabled until the terms box is clicked
        // below.
        assertEquals(2, ((RecyclerView) payment.findViewById(R.id.pg_recycler_view)).getAdapter().getItemCount());
        assertFalse(payment.findViewById(R.id.btnMakePayment).isEnabled());
        payment.findViewById(R.id.cbPaymentTerms).performClick();
        return payment;
    }

    /** Pays on the second gateway (Paynimo) and hands its screen's answer back. */
    private static void paynimo(PaymentDescriptionActivity payment) {
        // Row 1 is the second gateway; clicking its radio button selects it before Make Payment is
        // tapped.
        row(payment.findViewById(R.id.pg_recycler_view), 1).findViewById(R.id.rb).performClick();
        tap(payment.findViewById(R.id.btnMakePayment));
        ShadowActivity.IntentForResult gateway = shadowOf(payment).getNextStartedActivityForResult();
        PaymentModesActivity screen = Robolectric.buildActivity(PaymentModesActivity.class, gateway.intent).setup().get();
        // The gateway screen's own result code and data are handed to the payment screen as its
        // activity result.
        shadowOf(payment).receiveResult(gateway.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        Bookings.settle();
    }

    private static String message() {
        // The result dialog's message, which each test reads to tell success from failure.
        return ((TextView) dialog().findViewById(R.id.tvMess)).getText().toString();
    }

    private static String failed() {
        return RuntimeEnvironment.getApplication().getString(R.string.transactionFailled);
    }

    private static String status(String transactionId) {
        // Reads the status the StandIn server keeps for that transaction id.
        return StandIn.server().data.carts.transaction(transactionId).optString("status");
    }

    @Test
    public void webGatewayAnswersUnpaid() {
        PaymentDescriptionActivity payment = payment("100001", "1");
        // No gateway row is clicked here, and the screen starts PaymentWebActivity for result.
        tap(payment.findViewById(R.id.btnMakePayment));
        ShadowActivity.IntentForResult web = shadowOf(payment).getNextStartedActivityForResult();
        assertEquals(PaymentWebActivity.class.getName(), web.intent.getComponent().getClassName());
        // Checks that the rsa_key extra can encrypt a sample amount and currency query with
        // RSAUtility.
        assertNotNull(RSAUtility.encrypt("amount=500.0&currency=INR", web.intent.getStringExtra("rsa_key")));
        PaymentWebActivity page = Robolectric.buildActivity(PaymentWebActivity.class, web.intent).setup().get();
        Bookings.settle();
        // Backing out abandons the page, which sets PGCanceledCode as its result.
        page.onBackPressed();
        assertEquals(Constants.PGCanceledCode, shadowOf(page).getResultCode());
        shadowOf(payment).receiveResult(web.intent, Constants.PGCanceledCode, shadowOf(page).getResultIntent());
        assertEquals(failed(), message());
        // The web flow carries the transaction id as the order_id extra, and the server marks it
        // Failed.
        assertEquals("Failed", status(web.intent.getStringExtra("order_id")));
    }

    @Test
    public void paynimoAnswersUnpaid() {
        PaymentDescriptionActivity payment = payment("100001", "1");
        // The cart id is read before paying, because the Paynimo transaction is stored under it.
        String cartId = Bookings.cart().getCartId();
        paynimo(payment);
        assertEquals(failed(), message());
        assertEquals("Failed", status(cartId));
        // The test expects the server to record the gateway status "0399" for this unpaid answer.
        assertEquals("0399", StandIn.server().data.carts.transaction(cartId).optString("pgStatus"));
        // The darshan is still in the cart after the failed payment.
        assertEquals(1, Bookings.cart().getDarshanBookings().size());
    }

    @Test
    public void paynimoPaidTakesTheSuccessPath() {
        PaymentDescriptionActivity payment = payment("100001", "1");
        String cartId = Bookings.cart().getCartId();
        // The static flag makes PaymentModesActivity answer paid; finally resets it, so a failure
        // here can't leave later tests paying.
        PaymentModesActivity.answerPaidForTests = true;
        try {
            paynimo(payment);
        } finally {
            PaymentModesActivity.answerPaidForTests = false;
        }
        assertTrue(message().startsWith("Transaction ID: " + cartId));
        assertEquals("Success", status(cartId));
        // After the paid cart, the cart id read back is "0".
        assertEquals("0", Bookings.cart().getCartId());
        // Leaving the dialog opens the transaction history.
        tap(dialog().findViewById(R.id.tvLeave));
        assertEquals(TransactionHistoryActivity.class.getName(), shadowOf(payment).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void freeDarshanIsConfirmedWithoutAGateway() {
        PaymentDescriptionActivity payment = payment("100002", "3");
        String cartId = Bookings.cart().getCartId();
        // The free darshan hides the gateway section and relabels the button with the
        // ConfirmBooking text.
        assertEquals(View.GONE, payment.findViewById(R.id.llPg).getVisibility());
        assertEquals(payment.getString(R.string.ConfirmBooking), ((TextView) payment.findViewById(R.id.btnMakePayment)).getText().toString());
        tap(payment.findViewById(R.id.btnMakePayment));
        assertTrue(message().startsWith("Transaction ID: " + cartId));
        assertEquals("Success", status(cartId));
        tap(dialog().findViewById(R.id.tvLeave));
        Intent history = shadowOf(payment).getNextStartedActivity();
        assertEquals(TransactionHistoryActivity.class.getName(), history.getComponent().getClassName());
        // The payment screen finishes as it opens the history.
        assertTrue(payment.isFinishing());
    }
}
