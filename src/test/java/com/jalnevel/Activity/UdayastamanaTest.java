/*
 * Books an udayastamana through the UI under Robolectric. A newly created user logs in and goes
 * from the home screen's pooja menu through the intro notes to UdayastamanaActivity. The test then
 * presses add-to-cart again and again, checking the Snackbar each failed check shows, until the
 * confirmation dialog adds the item. The cart is read through Bookings.cart, and the item is
 * opened again for editing to check the dates of birth. add puts an equivalent item in the cart
 * straight through CommonBL, without the screen.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.dialog;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.Pooja;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.SharedPreferenceClass;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Udayastamana: the notes, then the devotee's, the permanent address's and the nominee's details, each step checked, to the cart and edited there. */
@RunWith(RobolectricTestRunner.class)
public class UdayastamanaTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** Adds the user's udayastamana to the cart, with a nominee, as UdayastamanaActivity sends it. */
    static void add() {
        // The pooja type, subtype and channel ids as the screen sends them; the subtype is the
        // 100001 that the UI test reads back from the cart.
        Pooja pooja = new Pooja();
        pooja.setPoojaTypeId("10001");
        pooja.setPoojaSubTypeId("100001");
        pooja.setChannelTypeId("100001");
        pooja.setBookingSelfOther("self");
        MasterPilgrim devotee = new MasterPilgrim();
        devotee.setName("Devi");
        devotee.setGender("Female");
        devotee.setStarId("1");
        // P marks the devotee and N the nominee, the same types the UI test finds on the cart
        // item's two pilgrims.
        devotee.setPilgrimType("P");
        devotee.setIdKey("10001");
        devotee.setIdCardNum("ABCDE1234F");
        devotee.setAddress("1 Temple Road");
        devotee.setCountry("1001");
        pooja.setPilgrim(devotee);
        MasterPilgrim nominee = new MasterPilgrim();
        nominee.setName("Ravi");
        nominee.setGender("Male");
        nominee.setStarId("2");
        nominee.setPilgrimType("N");
        nominee.setIdProofType("");
        pooja.setNominee(nominee);
        // Answer keeps the callback's Response; await runs the main looper until it arrives, for
        // up to thirty seconds, and returns null if it never does.
        StandIn.Answer answer = new StandIn.Answer();
        // Uses the token saved by the latest login, so a user must be logged in before add is
        // called.
        new CommonBL(RuntimeEnvironment.getApplication(), answer)
                .addToWishListUdaya(new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken(), pooja);
        answer.await();
    }

    @Test
    public void udayastamanaFromTheNotesToTheCartThenEditedThere() throws Exception {
        // The PAN number, landmark and second address line go into the new user's profile so the
        // screen prefills them; the cart checks landmarkP and address2 below.
        JSONObject user = StandIn.newUser().put("userPannumber", "ABCDE1234F").put("landmark", "Near the East Nada")
                .put("userAddressLine2", "Temple Lane");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        home.findViewById(R.id.tvPooja).performClick();
        home.findViewById(R.id.tvUdayasthamana).performClick();
        UdayastamanIntroActivity notes = Robolectric.buildActivity(UdayastamanIntroActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        notes.findViewById(R.id.btnContinue).performClick();
        UdayastamanaActivity screen = Robolectric.buildActivity(UdayastamanaActivity.class,
                shadowOf(notes).getNextStartedActivity()).setup().get();
        // Lets the screen's start-up requests finish before its fields are read.
        Bookings.settle();
        assertEquals("Udayasthamana Pooja  ( ₹ 5000 )", ((TextView) screen.findViewById(R.id.tvPoojaName)).getText().toString());
        // the devotee and the communication address come from the profile
        assertEquals("Devi", ((EditText) screen.findViewById(R.id.etFirstName)).getText().toString());
        assertEquals("ABCDE1234F", ((EditText) screen.findViewById(R.id.etIdNumber)).getText().toString());

        // Each press stops at the first check that fails: the permanent address, then the
        // nominee's fields, the nominee's addresses, then the terms.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.fillPmtAddr));
        ((CheckBox) screen.findViewById(R.id.cbP)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.checkAllN));

        // the nominee
        ((EditText) screen.findViewById(R.id.etFirstNameN)).setText("Ravi");
        // Month 4 is May in the zero-based picker, so this is 10 May 1985, which the edit screen
        // shows as 10-05-1985.
        screen.findViewById(R.id.tvDOBN).performClick();
        ((DatePickerDialog) dialog()).updateDate(1985, 4, 10);
        ((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Item 1 of the gender list, then item 1 of the star list.
        tap(screen.findViewById(R.id.tvGenderN));
        choose(1);
        tap(screen.findViewById(R.id.tvStarN));
        choose(1);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.fillNomCommAddr));
        ((CheckBox) screen.findViewById(R.id.cbNC)).setChecked(true);
        ((CheckBox) screen.findViewById(R.id.cbNP)).setChecked(true);
        // With both nominee address boxes ticked, the nominee takes the devotee's addresses, which
        // is why the nominee's pincodeP is the profile's 680101.
        tap(screen.findViewById(R.id.btnAddToWishlist));
        StandIn.snackbarShows(screen, screen.getString(R.string.checkTerms));
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // Accepting the confirmation sends the item; the screen finishes once it is added.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        // The new user's cart has this item first.
        Pooja item = Bookings.cart().getPoojas().get(0);
        assertEquals("100001", item.getPoojaSubTypeId());
        assertEquals("5000", item.getTicketPriceTotal());
        assertEquals(2, item.getPilgrims().size());
        MasterPilgrim devotee = item.getPilgrims().get(0), nominee = item.getPilgrims().get(1);
        assertEquals("P", devotee.getPilgrimType());
        assertEquals("Near the East Nada", devotee.getLandmarkP());
        assertEquals("Temple Lane", devotee.getAddress2());
        assertEquals("N", nominee.getPilgrimType());
        assertEquals("Ravi", nominee.getName());
        assertEquals("680101", nominee.getPincodeP());

        // edited from the cart: the dates of birth come back as they were given
        UdayastamanaActivity edit = Bookings.editFromCart(R.id.pooja_recycler_view, UdayastamanaActivity.class);
        assertEquals("15-01-1990", ((TextView) edit.findViewById(R.id.tvDOB)).getText().toString());
        assertEquals("10-05-1985", ((TextView) edit.findViewById(R.id.tvDOBN)).getText().toString());
    }
}
