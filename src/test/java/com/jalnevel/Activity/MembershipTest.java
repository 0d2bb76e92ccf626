/*
 * Tests magazine and life memberships through MembershipActivity, from the home menu to the cart,
 * their edit from the cart, and MembershipUpdateActivity reached from a transaction history row.
 * It uses the Bookings helpers for pickers, dialogs, the cart and payment. Each total follows from
 * the picker choices: 900 for three years, 5000 for Life-25 or for the single year offered outside
 * India, and 10000 for a life membership. The first test also reads the paid transaction from
 * StandIn.server().data.carts to check the country code that was sent.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnevel.Model.Membership;
import com.jalnevel.R;
import com.jalnevel.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Membership: from the menu to the cart and edited there; from its history row, its receipt, a new address, deactivation. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    @Test
    public void magazineMembershipFromTheMenuToTheCartAndEditedThere() throws Exception {
        // A PAN number is added to the profile, and for self the screen then shows PAN Card as the
        // photo ID proof.
        JSONObject user = StandIn.newUser().put("userPannumber", "ABCDE1234F");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        Menu menu = ((Toolbar) home.findViewById(R.id.toolbar)).getMenu();
        menu.performIdentifierAction(R.id.menuMembership, 0);
        MembershipActivity screen = Robolectric.buildActivity(MembershipActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        // for self: the member is the profile's user
        assertEquals(user.getString("userLastName"), text(screen, R.id.etLName));
        assertEquals("PAN Card", text(screen, R.id.tvPhotoIDProof));

        tap(screen.findViewById(R.id.tvMSType));
        choose(0);
        tap(screen.findViewById(R.id.tvMsSubType));
        choose(1);
        // Type 0 and subtype 1 (Bhakthapriya, as the edit shows) leave the language at English.
        assertEquals("English", text(screen, R.id.tvLanguage));
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        // The state reads Kerala once the checkbox is ticked.
        assertEquals("Kerala", text(screen, R.id.tvState));
        tap(screen.findViewById(R.id.tvYears));
        choose(2);
        // The third validity choice is three years, stored as "3", for a total of 900.
        assertEquals("900", text(screen, R.id.tvTotalAmount));
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        Membership item = Bookings.cart().getMemberships().get(0);
        assertEquals("3", item.getValidityLifeYears());
        assertEquals("900", item.getTotalAmount());

        // edited from the cart: Life-25 instead of three years
        MembershipActivity edit = Bookings.editFromCart(R.id.membership_recycler_view, MembershipActivity.class);
        assertEquals("Bhakthapriya", text(edit, R.id.tvMsSubType));
        assertEquals("3", text(edit, R.id.tvYears));
        assertEquals("900", text(edit, R.id.tvTotalAmount));
        tap(edit.findViewById(R.id.tvYears));
        // The sixth validity choice is Life-25, which raises the total to 5000.
        choose(5);
        assertEquals("5000", text(edit, R.id.tvTotalAmount));
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        // The edit screen reports RESULT_OK when the edit is confirmed.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        item = Bookings.cart().getMemberships().get(0);
        assertEquals("Life-25", item.getValidityLifeYears());
        assertEquals("5000", item.getTotalAmount());

        // the member keeps the country code of the profile through the edit
        JSONObject paid = StandIn.server().data.carts.transaction(Bookings.pay("0300"));
        assertEquals("IN", paid.getJSONObject("items").getJSONArray("Membership").getJSONObject(0).getString("countryCode"));
    }

    /** Outside India a magazine membership is one year only, at the Life-25 price, and reaches the cart. */
    @Test
    public void magazineMembershipOutsideIndiaIsOneYear() throws Exception {
        // The profile is set to a country outside India, with country code AE and state Dubai.
        StandIn.logIn(StandIn.newUser().put("userPannumber", "ABCDE1234F").put("userCountry", "1002")
                .put("countryName", "United Arab Emirates").put("countryCode", "AE").put("userState", "Dubai").put("stateName", "Dubai"));
        MembershipActivity screen = Robolectric.setupActivity(MembershipActivity.class);
        tap(screen.findViewById(R.id.tvMSType));
        choose(0);
        tap(screen.findViewById(R.id.tvMsSubType));
        choose(1);
        ((CheckBox) screen.findViewById(R.id.checkbox)).setChecked(true);
        assertEquals("United Arab Emirates", text(screen, R.id.tvCountry));
        tap(screen.findViewById(R.id.tvYears));
        // Only one validity option is offered here.
        assertEquals(1, ((androidx.appcompat.app.AlertDialog) Bookings.dialog()).getListView().getCount());
        choose(0);
        // That single year costs 5000, the same as Life-25 in the test above.
        assertEquals("5000", text(screen, R.id.tvTotalAmount));
        tap(screen.findViewById(R.id.btnAddToWishlist));
        assertEquals(null, StandIn.snackbar(screen)); // not refused
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());
        Membership item = Bookings.cart().getMemberships().get(0);
        assertEquals("1", item.getValidityLifeYears());
        assertEquals("5000", item.getTotalAmount());
    }

    @Test
    public void lifeMembershipUpdatedAndDeactivatedFromItsHistoryRow() {
        Bookings.logIn();
        MembershipActivity book = Robolectric.setupActivity(MembershipActivity.class);
        tap(book.findViewById(R.id.tvMSType));
        choose(1);
        tap(book.findViewById(R.id.tvMsSubType));
        choose(0);
        // Type 1 with subtype 0 is a life membership at 10000.
        assertEquals("10000", text(book, R.id.tvTotalAmount));
        ((CheckBox) book.findViewById(R.id.checkbox)).setChecked(true);
        tap(book.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        Bookings.pay("0300");

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        RecyclerView rows = history.findViewById(R.id.membership_recycler_view);
        StandIn.idleUntil(() -> rows.getAdapter().getItemCount() == 1);
        View row = row(rows, 0);
        assertEquals("Success", ((TextView) row.findViewById(R.id.tvStatus)).getText().toString());
        assertEquals("Individual", ((TextView) row.findViewById(R.id.tvSlot)).getText().toString());
        // tvCancel on the history row opens MembershipUpdateActivity, which offers update and
        // deactivate.
        row.findViewById(R.id.tvCancel).performClick();
        MembershipUpdateActivity screen = Robolectric.buildActivity(MembershipUpdateActivity.class,
                shadowOf(history).getNextStartedActivity()).setup().get();
        Bookings.settle();
        assertEquals("Life Membership", text(screen, R.id.tvMSType));
        assertEquals("10000", text(screen, R.id.tvTotalAmount));
        assertEquals("1 Temple Road, Thrissur, Kerala, India, 680101", text(screen, R.id.tvAddress));

        ((EditText) screen.findViewById(R.id.etAddress1)).setText("7 East Nada");
        tap(screen.findViewById(R.id.btnUpdate));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("7 East Nada, Thrissur, Kerala, India, 680101", text(screen, R.id.tvAddress));

        tap(screen.findViewById(R.id.btnDeactivate));
        // Deactivating takes two confirmations, and the status then reads Deactivated.
        press(DialogInterface.BUTTON_POSITIVE);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deactivated", text(screen, R.id.tvStatus));
        // a membership no longer active keeps its address
        tap(screen.findViewById(R.id.btnUpdate));
        // The refusal comes back after the click, so the test waits for the snackbar before
        // checking its text.
        StandIn.idleUntil(() -> StandIn.snackbar(screen) != null);
        StandIn.snackbarShows(screen, "This membership is not active.");
    }
}
