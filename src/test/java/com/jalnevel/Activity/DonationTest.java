/*
 * Fills DonationActivity step by step and checks the Donation that Bookings.cart() then holds,
 * plus how the cart's edit screen refills and changes it. Category and fund type are picked by
 * their place in the lists, and the date rows show or hide with each new choice. Dates are set on
 * the material date picker found among the activity's fragments. The last test adds a dated
 * donation straight through CommonBL, pays for it, and then checks as a second user that the
 * picker disables that day and the server refuses it.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.pickNumber;
import static com.jalnevel.Activity.Bookings.press;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.Donation;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Donation: a category, a fund type (the date rows for dated ones only), the amount, the day, the donors and the address, to the cart and edited there; fully booked days blocked. */
@RunWith(RobolectricTestRunner.class)
public class DonationTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** Opens the date picker of the view. */
    private static DatePickerDialog picker(DonationActivity screen, int id) {
        tap(screen.findViewById(id));
        // The activity shows the material picker as a fragment tagged "DatePickerDialog", which is
        // how it is found here; null comes back if the tap opened none.
        return (DatePickerDialog) screen.getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
    }

    /** Picks the day on the date picker of the view, and OK. */
    private static void pickDate(DonationActivity screen, int id, Calendar day) {
        DatePickerDialog picker = picker(screen, id);
        // onDayOfMonthSelected only marks the day. The OK button sets it, and idling the main
        // looper runs the posted work before the field is read.
        picker.onDayOfMonthSelected(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getDialog().findViewById(com.wdullaer.materialdatetimepicker.R.id.mdtp_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A new DonationActivity with the category and the fund type chosen (by their places in the lists). */
    private static DonationActivity donation(int category, int fundType) {
        // StandIn.answered() follows the setup and the fund type choice, the points where the
        // screen is waiting on server answers before the next step.
        DonationActivity screen = Robolectric.setupActivity(DonationActivity.class);
        StandIn.answered();
        tap(screen.findViewById(R.id.tvFundCategory));
        choose(category);
        tap(screen.findViewById(R.id.tvFundType));
        choose(fundType);
        StandIn.answered();
        return screen;
    }

    /** A dated donation (its date rows back after an undated one) to the cart, then edited there. */
    @Test
    public void donationToTheCartAndEditedThere() {
        Bookings.logIn();
        // a general donation has no dates; the rows come back for an offering donation
        DonationActivity screen = donation(0, 0);
        assertEquals(View.GONE, screen.findViewById(R.id.llOfferingDate).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.llPreferDate).getVisibility());
        tap(screen.findViewById(R.id.tvFundCategory));
        choose(1);
        tap(screen.findViewById(R.id.tvFundType));
        choose(0);
        // Switching to category 1 brings both rows back, so their visibility follows each new
        // choice and not only the first one.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llOfferingDate).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llPreferDate).getVisibility());
        assertEquals("Elephant Feeding", text(screen, R.id.tvFundType));
        // One unit costs 3000; two animals make 6000.
        assertEquals("3000", text(screen, R.id.etTotalAmount));
        tap(screen.findViewById(R.id.tvNoOfAnimals));
        pickNumber(2);
        assertEquals("6000", text(screen, R.id.etTotalAmount));
        pickDate(screen, R.id.tvOfferingDate, day(10));
        pickDate(screen, R.id.tvPreferDate, day(12));
        // The screen shows dd-MM-yyyy, while the saved item keeps the format getFormattedDate
        // gives without a pattern.
        assertEquals(CalendarUtils.getFormattedDate(day(10).getTime(), "dd-MM-yyyy"), text(screen, R.id.tvOfferingDate));

        // The joint donor's fields are filled after tvJointDonor is tapped and cbJoint is ticked.
        tap(screen.findViewById(R.id.tvJointDonor));
        ((CheckBox) screen.findViewById(R.id.cbJoint)).setChecked(true);
        ((EditText) screen.findViewById(R.id.etFirstNameJ)).setText("Ravi");
        tap(screen.findViewById(R.id.tvGenderJ));
        choose(0);
        tap(screen.findViewById(R.id.tvStarJ));
        choose(1);
        // Ticking cbAddress brings the address in after StandIn.answered(); the saved item then
        // has the same first address line that add() sends.
        tap(screen.findViewById(R.id.tvAddress));
        ((CheckBox) screen.findViewById(R.id.cbAddress)).setChecked(true);
        StandIn.answered();
        ((EditText) screen.findViewById(R.id.etLandMark)).setText("Near the East Nada gate");
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // With the terms not yet ticked, adding is refused with the checkTerms snackbar.
        StandIn.snackbarShows(screen, screen.getString(R.string.checkTerms));
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        Donation item = Bookings.cart().getDonations().get(0);
        assertEquals("6000", item.getOfferingAmount());
        // The quantity keeps the getter's spelling, getQunatity.
        assertEquals("2", item.getQunatity());
        // A joint donation is flagged "Y" and puts the joint donor second in the donor list.
        assertEquals("Y", item.getJointDonarFlag());
        assertEquals("Ravi", item.getDonationOfferingPilgrimDetails().get(1).getName());
        assertEquals("1 Temple Road", item.getUserAddressLine1());
        assertEquals(CalendarUtils.getFormattedDate(day(10).getTime()), item.getOfferingDate());

        // edited from the cart: for the donor alone, on another day
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        StandIn.answered();
        // The edit icon on the first donation row starts DonationActivity for a result, holding
        // the item.
        row(cart.findViewById(R.id.donation_recycler_view), 0).findViewById(R.id.ivEdit).performClick();
        ShadowActivity.IntentForResult forEdit = shadowOf(cart).getNextStartedActivityForResult();
        DonationActivity edit = Robolectric.buildActivity(DonationActivity.class, forEdit.intent).setup().get();
        StandIn.answered();
        assertEquals("Elephant Feeding", text(edit, R.id.tvFundType));
        assertEquals("6000", text(edit, R.id.etTotalAmount));
        // The joint donor's name is refilled from the item.
        assertEquals("Ravi", text(edit, R.id.etFirstNameJ));
        ((CheckBox) edit.findViewById(R.id.cbJoint)).setChecked(false);
        pickDate(edit, R.id.tvOfferingDate, day(11));
        pickDate(edit, R.id.tvPreferDate, day(12));
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        item = Bookings.cart().getDonations().get(0);
        // Unticking cbJoint turns the flag to "N" and leaves only the donor.
        assertEquals("N", item.getJointDonarFlag());
        assertEquals(1, item.getDonationOfferingPilgrimDetails().size());
        assertEquals(CalendarUtils.getFormattedDate(day(11).getTime()), item.getOfferingDate());
    }

    /** A donation in another donor's name keeps that donor when edited from the cart. */
    @Test
    public void anotherDonorStaysWhenEdited() {
        Bookings.logIn();
        DonationActivity screen = donation(0, 0);
        ((EditText) screen.findViewById(R.id.etTotalAmount)).setText("500");
        ((CheckBox) screen.findViewById(R.id.cbDonor)).setChecked(false);
        ((EditText) screen.findViewById(R.id.etFirstNameD)).setText("Ravi");
        tap(screen.findViewById(R.id.tvGenderD));
        choose(0);
        tap(screen.findViewById(R.id.tvStarD));
        choose(1);
        tap(screen.findViewById(R.id.tvAddress));
        ((CheckBox) screen.findViewById(R.id.cbAddress)).setChecked(true);
        StandIn.answered();
        ((EditText) screen.findViewById(R.id.etLandMark)).setText("Near the East Nada gate");
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(screen.isFinishing());

        DonationActivity edit = Bookings.editFromCart(R.id.donation_recycler_view, DonationActivity.class);
        // The donor box stays unticked and the other donor's name is reloaded, so the donation is
        // not turned back into the user's own.
        assertFalse(((CheckBox) edit.findViewById(R.id.cbDonor)).isChecked());
        assertEquals("Ravi", text(edit, R.id.etFirstNameD));
    }

    /** A day whose elephant feeding is paid for is blocked: the picker disables it and the server refuses it. */
    @Test
    public void aFullyBookedDayIsBlocked() {
        Bookings.logIn();
        StandIn.Answer paid = add(day(9));
        // The server sends the text "null" as the error message when the add succeeds.
        assertEquals("null", ((DarshanAddWishRes) paid.response.data).getErrorMsg());
        Bookings.pay("0300");

        // The check runs under a second login after the first user's donation is paid.
        Bookings.logIn();
        DonationActivity screen = donation(1, 0);
        DatePickerDialog picker = picker(screen, R.id.tvOfferingDate);
        // isOutOfRange is true for the paid day, which the picker disables, and false for the day
        // after.
        assertTrue(picker.isOutOfRange(day(9).get(Calendar.YEAR), day(9).get(Calendar.MONTH), day(9).get(Calendar.DAY_OF_MONTH)));
        assertFalse(picker.isOutOfRange(day(10).get(Calendar.YEAR), day(10).get(Calendar.MONTH), day(10).get(Calendar.DAY_OF_MONTH)));
        // Adding on that day again is refused with a message naming the fund type and the day.
        assertEquals("Elephant Feeding on " + CalendarUtils.getFormattedDate(day(9).getTime(), "dd-MM-yyyy") + " is fully booked.",
                ((DarshanAddWishRes) add(day(9)).response.data).getErrorMsg());
    }

    /** Adds an elephant feeding on the day for the logged-in user, as DonationActivity sends it. */
    private static StandIn.Answer add(Calendar day) {
        // Builds the Donation as DonationActivity sends it: one unit at 3000 for one day, with one
        // donor. The date goes in as dd-MMM-yyyy. await blocks until the callback comes, so the
        // caller can read response.data straight away.
        Donation donation = new Donation();
        donation.setDonationCategoryId("3");
        donation.setFundtypeId("14");
        donation.setOfferingAmount("3000");
        donation.setQunatity("1");
        donation.setNoOfDays("1");
        donation.setOfferingDate(CalendarUtils.getFormattedDate(day.getTime(), "dd-MMM-yyyy"));
        donation.setUserAddressLine1("1 Temple Road");
        donation.setUserZipCode("680101");
        donation.setUserMobile("9876500001");
        donation.setUserEmail("devi@example.com");
        ArrayList<MasterPilgrim> donors = new ArrayList<>();
        MasterPilgrim donor = new MasterPilgrim();
        donor.setName("Devi");
        donor.setPilgrimType("P");
        donors.add(donor);
        donation.setDonationOfferingPilgrimDetails(donors);
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), answer)
                .addToWishListDonation(new SharedPreferenceClass(RuntimeEnvironment.getApplication()).getUserToken(), donation);
        answer.await();
        return answer;
    }
}
