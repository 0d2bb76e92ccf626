package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.choose;
import static com.jalnevel.Activity.Bookings.day;
import static com.jalnevel.Activity.Bookings.dialog;
import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.shown;
import static com.jalnevel.Activity.Bookings.tap;
import static com.jalnevel.Activity.Bookings.text;
import static com.jalnevel.Activity.Bookings.token;
import static com.jalnevel.Activity.KrishnanattamTest.calendarDay;
import static com.jalnevel.Activity.KrishnanattamTest.confirm;
import static com.jalnevel.Activity.KrishnanattamTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.jalnevel.Model.DarshanAddWishRes;
import com.jalnevel.Model.DarshanAvail;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.VilakkuSeva;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.busynesslayer.CommonBL;
import com.jalnevel.utilities.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Vilakku seva, from the home tile to an item in the cart, edited from there; the daily quota and the preferred date. */
@RunWith(RobolectricTestRunner.class)
public class VilakkuTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /**
     * Formats the day fromToday days after today with the given pattern: bookings are sent as
     * dd-MMM-yyyy, while the server's calendar and the cart use yyyy-MM-dd.
     */
    private static String date(int fromToday, String format) {
        return CalendarUtils.getFormattedDate(day(fromToday).getTime(), format);
    }

    /** Adds a seva for the logged-in user on that day to the cart, as VilakkuActivity sends it: Thrissur, and Ernakulam as the permanent address. */
    static DarshanAddWishRes add(String typeId, int fromToday) {
        VilakkuSeva booking = new VilakkuSeva();
        // typeId 1 is Chuttuvilakku, whose day has a quota; dailyQuotaAndPreferredDate checks
        // typeId 3 against a preferred date instead.
        booking.setVilakkusevaTypeId(typeId);
        booking.setSevaDate(date(fromToday, "dd-MMM-yyyy"));
        booking.setBookingSelfOther("Y");
        MasterPilgrim devotee = new MasterPilgrim();
        devotee.setName("Devi");
        devotee.setGender("Female");
        devotee.setStarId("1");
        devotee.setIdKey("10003");
        devotee.setIdCardNum("123412341234");
        devotee.setcAddressAsRegn("N");
        devotee.setAddress("1 Temple Road");
        devotee.setLandMark("Near the East Nada");
        devotee.setCountry("1001");
        devotee.setState("1");
        devotee.setCity("1");
        devotee.setPincode("680101");
        devotee.setMobileNumber("9876500001");
        devotee.setAltmobno("9447000000");
        devotee.setpAddressAsRegn("N");
        devotee.setpAddressAsComm("N");
        devotee.setAddressP("2 Market Road");
        devotee.setLandmarkP("Opposite the town hall");
        devotee.setCountryP("1001");
        devotee.setStateP("1");
        devotee.setCityP("2");
        devotee.setPincodeP("682001");
        devotee.setMobileNumberP("9876500001");
        booking.setVilakkuPlist(new ArrayList<>(Collections.singletonList(devotee)));
        StandIn.Answer answer = new StandIn.Answer();
        // token() is the latest login's token, so the booking goes into that user's cart.
        new CommonBL(RuntimeEnvironment.getApplication(), answer).addToWishListVilakku(token(), booking);
        // The add response's getErrorMsg carries the server's refusal text, or the string null
        // when the booking is accepted.
        return (DarshanAddWishRes) answer.await().data;
    }

    @Test
    public void vilakkuFromTheHomeTileToTheCartAndEdited() throws Exception {
        JSONObject user = StandIn.newUser().put("userPannumber", "ABCDE1234F").put("landmark", "Near the East Nada");
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        home.findViewById(R.id.tvVilakku).performClick();
        VilakkuIntroActivity intro = Robolectric.buildActivity(VilakkuIntroActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        intro.findViewById(R.id.btnContinue).performClick();
        VilakkuActivity screen = Robolectric.buildActivity(VilakkuActivity.class, shadowOf(intro).getNextStartedActivity()).setup().get();
        Bookings.settle();

        // Chuttuvilakku, one a day: the calendar, then what is left of the day
        tap(screen.findViewById(R.id.tvPooja));
        // Item 0 of the seva list is Chuttuvilakku at 20000, and tvInfo is shown for it.
        choose(0);
        assertEquals("20000", text(screen, R.id.tvTotalAmount));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvInfo).getVisibility());
        tap(screen.findViewById(R.id.tvDate));
        // calendarDay(5) picks the day five days ahead, the day the cart item then holds.
        calendarDay(5);
        // The availability line is the AvailVilakku text followed by the count left, here 1 for a
        // one-a-day seva no one has booked on that day.
        String available = RuntimeEnvironment.getApplication().getString(R.string.AvailVilakku) + " 1";
        StandIn.idleUntil(() -> available.equals(text(screen, R.id.tvAvailability)));
        assertEquals(available, text(screen, R.id.tvAvailability));

        // the communication address as registered, the permanent one as the communication address
        tap(screen.findViewById(R.id.cbC));
        ((EditText) screen.findViewById(R.id.etCAMobile)).setText("9447000000");
        // With the communication address as registered (cbC), rbAsComm fills the permanent fields
        // from it, so etPCity shows the profile's Thrissur.
        tap(screen.findViewById(R.id.rbAsComm));
        assertEquals("Thrissur", text(screen, R.id.etPCity));
        // The terms link opens PoojaTermsActivity titled for vilakku; cbTerms on the form still
        // has to be ticked before adding.
        screen.findViewById(R.id.tvTermsndCondtion).performClick();
        PoojaTermsActivity terms = Robolectric.buildActivity(PoojaTermsActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.termsVilakku), text(terms, R.id.tvTitle));
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        tap(screen.findViewById(R.id.btnAddToWishlist));
        // confirm, from KrishnanattamTest, accepts the confirmation dialog, after which the screen
        // finishes.
        confirm();
        assertTrue(screen.isFinishing());

        // The cart names the seva type and gives sevaDate as yyyy-MM-dd, although the form sent a
        // type id and its own date.
        VilakkuSeva item = Bookings.cart().getVilakkuSevas().get(0);
        assertEquals("Chuttuvilakku", item.getSevaType());
        assertEquals(date(5, "yyyy-MM-dd"), item.getSevaDate());
        assertEquals("20000", item.getAmount());
        MasterPilgrim devotee = item.getVilakkuPlist().get(0);
        assertEquals("1 Temple Road", devotee.getAddress());
        assertEquals("Near the East Nada", devotee.getLandMark());
        // The mobile typed in etCAMobile is stored as altmobno and comes back in the form when the
        // item is edited.
        assertEquals("9447000000", devotee.getAltmobno());
        assertEquals("1001", devotee.getCountryP());

        // edited from the cart: another day
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        androidx.recyclerview.widget.RecyclerView items = cart.findViewById(R.id.vilakku_recycler_view);
        // Waits until the cart's vilakku list holds its one item before tapping that row's edit
        // icon.
        StandIn.idleUntil(() -> items.getAdapter().getItemCount() == 1);
        row(items, 0).findViewById(R.id.ivEdit).performClick();
        // The edit screen is started for a result, and its intent builds the editing
        // VilakkuActivity.
        ShadowActivity.IntentForResult forEdit = shadowOf(cart).getNextStartedActivityForResult();
        VilakkuActivity edit = Robolectric.buildActivity(VilakkuActivity.class, forEdit.intent).setup().get();
        Bookings.settle();
        // The edit form restores the booked day in the form's format, as shown(5) gives it, and
        // the alternate mobile.
        assertEquals(shown(5), text(edit, R.id.tvDate));
        assertEquals("9447000000", text(edit, R.id.etCAMobile));
        tap(edit.findViewById(R.id.tvDate));
        // Day nine replaces day five; after the confirmation, the cart's first vilakku seva holds
        // the new date.
        calendarDay(9);
        ((CheckBox) edit.findViewById(R.id.cbTerms)).setChecked(true);
        tap(edit.findViewById(R.id.btnAddToWishlist));
        confirm();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(date(9, "yyyy-MM-dd"), Bookings.cart().getVilakkuSevas().get(0).getSevaDate());
    }

    /** An account whose only ID is a Ration Card, which this form doesn't list, opens it with the ID type still to choose. */
    @Test
    public void aRationCardHolderOpensTheFormWithTheIdTypeToChoose() throws Exception {
        StandIn.logIn(StandIn.newUser().put("userRationcardNumber", "RC1234567"));
        // Built directly, without the home tile, relying on the login above for the profile it
        // prefills.
        VilakkuActivity screen = Robolectric.setupActivity(VilakkuActivity.class);
        Bookings.settle();
        assertEquals("Devi", text(screen, R.id.etFirstName));
        assertEquals("", text(screen, R.id.tvIdProof));
    }

    /** A seva with a quota has what is left of its day; one without takes a preferred date from tomorrow on, from the date picker. */
    @Test
    public void dailyQuotaAndPreferredDate() {
        // The first user puts day twelve's Chuttuvilakku in the cart without paying; the returned
        // JSON logs that user in again at the end.
        JSONObject first = Bookings.logIn();
        add("1", 12);

        Bookings.logIn();
        add("1", 12);
        // A second user adds the same day and pays through Bookings.pay, which takes the day's one
        // place, unlike the first user's unpaid cart item.
        Bookings.pay("0300");
        StandIn.Answer calendar = new StandIn.Answer();
        // The seva's calendar now lists day twelve as booked and day thirteen as still available.
        new CommonBL(RuntimeEnvironment.getApplication(), calendar).getVilakkuAvail("1", token());
        DarshanAvail days = (DarshanAvail) calendar.await().data;
        assertTrue(days.bookedDates.contains(date(12, "yyyy-MM-dd")));
        assertTrue(days.availableDatesList.contains(date(13, "yyyy-MM-dd")));
        // The refusal names the seva and the day as shown(12) formats it; the same text is
        // expected on the first user's cart row.
        String full = "No Chuttuvilakku is left on " + shown(12) + ".";
        assertEquals(full, add("1", 12).getErrorMsg());
        // Type 3 refuses today and accepts a day forty days ahead, whose error message is the
        // string null.
        assertEquals("Choose a preferred date from tomorrow on.", add("3", 0).getErrorMsg());
        assertEquals("null", add("3", 40).getErrorMsg());

        VilakkuActivity screen = Robolectric.setupActivity(VilakkuActivity.class);
        Bookings.settle();
        tap(screen.findViewById(R.id.tvPooja));
        // Item 2 of the seva list hides llDate and takes its date from the tvPreferDate picker
        // instead.
        choose(2);
        assertEquals(View.GONE, screen.findViewById(R.id.llDate).getVisibility());
        screen.findViewById(R.id.tvPreferDate).performClick();
        Calendar tomorrow = day(1);
        ((DatePickerDialog) dialog()).updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        tap(((DatePickerDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(shown(1), text(screen, R.id.tvPreferDate));

        // Logged in again, the first user sees the unpaid day-twelve item marked in
        // tvSlotNotAvailable with the full-day message.
        StandIn.logIn(first);
        MyWishListActivity cart = Robolectric.setupActivity(MyWishListActivity.class);
        shows(cart.findViewById(R.id.vilakku_recycler_view), R.id.tvSlotNotAvailable, full);
    }
}
