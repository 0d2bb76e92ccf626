/*
 * Exercises the transaction history for offerings other than poojas. One prasadam, one hundi and
 * one donation are put in a logged-in user's cart through CommonBL and paid together with
 * Bookings.pay. The test then checks the history screen and each receipt screen. Each add waits
 * for its answer, so the three cart calls finish in order before payment. Receipt screens are
 * opened the way the history opens them, with a booking object under the "data" extra.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.row;
import static com.jalnevel.Activity.Bookings.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.jalnevel.Model.Donation;
import com.jalnevel.Model.DonationTrans;
import com.jalnevel.Model.Hundi;
import com.jalnevel.Model.HundiTrans;
import com.jalnevel.Model.MasterPilgrim;
import com.jalnevel.Model.PrasadamTrans;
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

/** The prasadam, hundi and donation rows of the transaction history, and their receipt summaries. */
@RunWith(RobolectricTestRunner.class)
public class OfferingHistoryTest {

    @Before
    public void startServer() {
        // Runs before each test, so StandIn.server() has been called before any screen or CommonBL
        // request is made.
        StandIn.server();
    }

    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    private static <T extends Activity> T receipt(Class<T> screen, java.io.Serializable booking) {
        // The booking goes in as a Serializable under "data", and setup() takes the activity
        // through create, start and resume before get() hands it back.
        T receipt = Robolectric.buildActivity(screen, new Intent(app(), screen).putExtra("data", booking)).setup().get();
        // Called after setup, so the receipt's requests are answered before the caller reads its
        // views.
        StandIn.answered();
        return receipt;
    }

    /** Puts the offering in the logged-in user's cart as its screen sends it. */
    private static void add(java.util.function.BiConsumer<CommonBL, String> sent) {
        StandIn.Answer answer = new StandIn.Answer();
        // The Answer is the CommonBL listener, and the token is the one SharedPreferenceClass
        // stored at login, so the item lands in that user's cart.
        sent.accept(new CommonBL(app(), answer), new SharedPreferenceClass(app()).getUserToken());
        // Blocks until the request is answered, so a later add or the payment never overlaps an
        // earlier one.
        answer.await();
    }

    @Test
    public void historyRowsAndReceipts() {
        // The login must come first, because every add below reads that user's token.
        Bookings.logIn();
        // One pilgrim list is shared by the prasadam and the donation below.
        ArrayList<MasterPilgrim> pilgrims = new ArrayList<>();
        MasterPilgrim pilgrim = new MasterPilgrim();
        pilgrim.setName("Devi");
        pilgrim.setStarId("1");
        pilgrim.setPilgrimType("P");
        pilgrims.add(pilgrim);
        PrasadamsGd prasadam = new PrasadamsGd();
        prasadam.setPrasadamMasterId("11");
        // The prasadam day is four days from today, in the dd-MMM-yyyy form the booking screens
        // send.
        prasadam.setPrasadamDate(CalendarUtils.getFormattedDate(Bookings.day(4).getTime(), "dd-MMM-yyyy"));
        prasadam.setQuantity("2");
        prasadam.setDeliverTypeId("1");
        prasadam.setCottonBag("N");
        prasadam.setPilgrims(pilgrims);
        add((bl, token) -> bl.addToWishListPrasadam(token, prasadam));
        Hundi hundi = new Hundi();
        hundi.setOfferingAmount("101");
        hundi.setOnOccassionOf("3");
        hundi.setStarId("1");
        hundi.setIsSelf("Y");
        hundi.setDevoteeName("Devi");
        add((bl, token) -> bl.addToWishListHundi(token, hundi));
        Donation donation = new Donation();
        donation.setDonationCategoryId("1");
        donation.setFundtypeId("1");
        donation.setOfferingAmount("1000");
        donation.setUserAddressLine1("1 Temple Road");
        donation.setUserZipCode("680101");
        donation.setUserMobile("9876500001");
        donation.setUserEmail("devi@example.com");
        donation.setDonationOfferingPilgrimDetails(pilgrims);
        add((bl, token) -> bl.addToWishListDonation(token, donation));
        // One payment covers all three items, so the history rows below all carry the transaction
        // id returned here.
        String paid = Bookings.pay("0300");

        TransactionHistoryActivity history = Robolectric.setupActivity(TransactionHistoryActivity.class);
        StandIn.answered();
        // Each offering kind has its own RecyclerView, and row 0 of each is the item paid above.
        View prasadamRow = row(history.findViewById(R.id.prasadam_recycler_view), 0);
        assertEquals("Success", text(prasadamRow, R.id.tvStatus));
        assertEquals(paid, text(prasadamRow, R.id.tvTransId));
        // The label is the Amount string, a space, then the total; for quantity 2 of this prasadam
        // the total is 100.
        assertEquals(history.getString(R.string.Amount) + " 100", text(prasadamRow, R.id.tvAmount));
        View hundiRow = row(history.findViewById(R.id.hundi_recycler_view), 0);
        assertEquals("Success", text(hundiRow, R.id.tvStatus));
        // The hundi row shows the offering amount as sent, 101.
        assertEquals(history.getString(R.string.Amount) + " 101", text(hundiRow, R.id.tvAmount));
        View donationRow = row(history.findViewById(R.id.donation_recycler_view), 0);
        assertEquals("Success", text(donationRow, R.id.tvStatus));
        assertEquals(paid, text(donationRow, R.id.tvTransId));

        // The receipt gets only the transaction id and the booking number read from the history
        // row.
        PrasadamTrans prasadamBooking = new PrasadamTrans();
        prasadamBooking.setTransactionId(paid);
        prasadamBooking.setBookingNo(text(prasadamRow, R.id.tvBookingId));
        PrasadamPDFActivity prasadamReceipt = receipt(PrasadamPDFActivity.class, prasadamBooking);
        assertEquals("Appam", text(prasadamReceipt, R.id.tvPoojaName));
        assertEquals("100", text(prasadamReceipt, R.id.tvAmount));
        assertEquals("Success", text(prasadamReceipt, R.id.tvTransactionStatus));
        assertEquals("Devi", text(prasadamReceipt, R.id.tvName));

        HundiTrans hundiBooking = new HundiTrans();
        hundiBooking.setTransactionId(paid);
        hundiBooking.setBookingNo(text(hundiRow, R.id.tvBookingId));
        HundiPDFActivity hundiReceipt = receipt(HundiPDFActivity.class, hundiBooking);
        assertEquals(hundiBooking.getBookingNo(), text(hundiReceipt, R.id.tvBookingId));
        assertEquals("Thanksgiving", text(hundiReceipt, R.id.tvOnoccassionOf));
        // The hundi was sent with IsSelf "Y", and its receipt keeps the on-behalf section hidden.
        assertEquals(View.GONE, hundiReceipt.findViewById(R.id.llOnBehalf).getVisibility());

        DonationTrans donationBooking = new DonationTrans();
        // Donations are looked up by cart id and offering id, so the paid id and the row's booking
        // id go into those two fields instead.
        donationBooking.setCartId(paid);
        donationBooking.setOfferingId(text(donationRow, R.id.tvBookingId));
        DonationPDFActivity donationReceipt = receipt(DonationPDFActivity.class, donationBooking);
        // The receipt shows the type and category by name, not the ids that were sent.
        assertEquals("General Donation", text(donationReceipt, R.id.tvDonationType));
        assertEquals("Temple Development Fund", text(donationReceipt, R.id.tvDonationCategory));
        assertEquals(View.GONE, donationReceipt.findViewById(R.id.llOfferingDate).getVisibility());
        assertEquals(donationBooking.getOfferingId(), text(donationReceipt, R.id.tvBookingId));
    }
}
