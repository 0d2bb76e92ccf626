/*
 * Runs the cart screen end to end under Robolectric: Bookings helpers put two darshan items in the
 * cart, MyWishListActivity lists them, and the total text is checked after each change. The edit
 * goes to DarshanActivity through a started-for-result intent, and that screen's result intent is
 * handed back to the cart before the total is read again. Every step works on the same cart and
 * the same recycler view, so each assertion rests on the ones before it.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.pickNumber;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.CartDetails;
import com.jalnevel.R;
import com.jalnevel.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The cart: its items and total, an item edited on DarshanActivity, one deleted, then payment, then all cleared. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** The cart's total (the rows have a tvAmount of their own). */
    private static String total(Activity cart) {
        // Only the direct children of llWishList are scanned, so a row's view with the same id is
        // never matched; null comes back when no child has the id.
        ViewGroup screen = cart.findViewById(R.id.llWishList);
        for (int i = 0; i < screen.getChildCount(); i++) {
            if (screen.getChildAt(i).getId() == R.id.tvAmount) {
                return ((TextView) screen.getChildAt(i)).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void cartListsEditsDeletesPaysAndClears() {
        Bookings.logIn();
        Bookings.addDarshan("100001", "1", 5, 2);
        Bookings.addDarshan("100001", "2", 6, 1);
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        Bookings.settle();
        RecyclerView darshans = cart.findViewById(R.id.darshan_recycler_view);
        assertEquals(2, darshans.getAdapter().getItemCount());
        // 1500 for three persons over the two items. Each person removed takes 500 off: 1000 once
        // the first item drops to one person, then 500 once the one-person second item is deleted.
        assertEquals("1500", total(cart));
        assertEquals("Devi", ((TextView) row(darshans, 0).findViewById(R.id.tvDevoteeName)).getText().toString());

        // edit: DarshanActivity opens with the item; one person instead of two
        row(darshans, 0).findViewById(R.id.ivEdit).performClick();
        ShadowActivity.IntentForResult forEdit = shadowOf(cart).getNextStartedActivityForResult();
        DarshanActivity edit = Robolectric.buildActivity(DarshanActivity.class, forEdit.intent).setup().get();
        Bookings.settle();
        assertEquals("Sreekovil Darshan", text(edit, R.id.tvDarshanType));
        assertEquals(2, ((RecyclerView) edit.findViewById(R.id.rvPilgrims)).getAdapter().getItemCount());
        tap(edit.findViewById(R.id.tvNoOfPersons));
        pickNumber(1);
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        // Robolectric does not pass results between activities by itself, so the edit screen's
        // result intent is handed to the cart here; without it the total would stay at 1500.
        shadowOf(cart).receiveResult(forEdit.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        Bookings.settle();
        assertEquals("1000", total(cart));

        // delete the other one
        row(darshans, 1).findViewById(R.id.ivDelete).performClick();
        // The delete takes two positive answers before the row count and the total change.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, darshans.getAdapter().getItemCount());
        assertEquals("500", total(cart));

        // validated, on to payment with the cart
        tap(cart.findViewById(R.id.btnPayment));
        Intent payment = shadowOf(cart).getNextStartedActivity();
        assertEquals(PaymentDescriptionActivity.class.getName(), payment.getComponent().getClassName());
        // The cart goes to PaymentDescriptionActivity as a CartDetails extra under "data"; its
        // total reads "500.0", while the screen shows "500".
        assertEquals("500.0", ((CartDetails) payment.getSerializableExtra("data")).getCartTotalAmount());

        tap(cart.findViewById(R.id.btnClear));
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, darshans.getAdapter().getItemCount());
        assertEquals("0", total(cart));
        // Once cleared, the cart id reads "0", the same as for a cart that was never filled.
        assertEquals("0", Bookings.cart().getCartId());
    }
}
