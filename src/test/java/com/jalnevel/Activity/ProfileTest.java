/*
 * Drives the profile screens in Robolectric against the server started by StandIn.server, checking
 * both what the screens show and what the server stores. myProfile logs in through MainActivity
 * and opens MyProfileActivity from the toolbar menu; edit builds EditProfileActivity from a given
 * intent; stored reads the user back through CommonBL.getUserDetails with the id and token kept in
 * SharedPreferenceClass. The tests cover an edit whose new mobile is saved only after
 * UpdateOTPVerifyActivity accepts its OTP, refusals of another account's e-mail and of a wrong
 * OTP, and a profile without an ID proof sent to UpdateUserDetailsActivity. OTPs are read from the
 * server's data by mobile number.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.text;
import static com.jalnevel.Activity.Bookings.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.jalnevel.Model.User;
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
import org.robolectric.shadows.ShadowAlertDialog;

/** Profile: view it from the menu, edit it (a new mobile verified by OTP), and complete a missing ID. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Set in startServer for each test; stored takes the logged-in user's id and token from it.
     */
    private SharedPreferenceClass prefs;

    @Before
    public void startServer() {
        StandIn.server();
        prefs = new SharedPreferenceClass(RuntimeEnvironment.getApplication());
    }

    /** Logs the user in and opens My Profile from the home menu. */
    private static MyProfileActivity myProfile(JSONObject user) {
        // MainActivity is built from the login intent StandIn.logIn returns, and the main looper
        // is idled so work it posted runs before the menu action.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuMyProfile, 0);
        // The menu item starts MyProfileActivity, which is then built from that recorded intent;
        // Bookings.settle runs before it is returned, as in edit.
        MyProfileActivity profile = Robolectric.buildActivity(MyProfileActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Bookings.settle();
        return profile;
    }

    private static EditProfileActivity edit(Intent intent) {
        EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        Bookings.settle();
        return edit;
    }

    /** The user as the stand-in now has it. */
    private User stored() {
        // Asks the server directly instead of reading a screen, blocking in await until the answer
        // arrives.
        StandIn.Answer answer = new StandIn.Answer();
        new CommonBL(RuntimeEnvironment.getApplication(), answer).getUserDetails(prefs.getUserId(), prefs.getUserToken());
        return (User) answer.await().data;
    }

    @Test
    public void userEditsTheProfileAndVerifiesTheNewMobile() throws Exception {
        JSONObject user = StandIn.newUser().put("userPannumber", "ABCDE1234F"); // registered with a PAN card
        MyProfileActivity profile = myProfile(user);
        // The fields mirror the user from StandIn.newUser, and the ID proof reads PAN Card for the
        // userPannumber set above.
        assertEquals("Devi", text(profile, R.id.etFirstName));
        assertEquals("15/01/1990", text(profile, R.id.tvDOB));
        assertEquals("Aswathy", text(profile, R.id.tvStar));
        assertEquals("India", text(profile, R.id.tvCountry));
        assertEquals("PAN Card", text(profile, R.id.tvIdProof));
        assertEquals("ABCDE1234F", text(profile, R.id.etIdNumber));

        // Edit starts EditProfileActivity, which carries the star over from the profile.
        profile.findViewById(R.id.tvEdit).performClick();
        EditProfileActivity edit = edit(shadowOf(profile).getNextStartedActivity());
        assertEquals("Aswathy", text(edit, R.id.tvStar));
        type(edit, R.id.etLastName, "Menon");
        type(edit, R.id.etLandMark, "Near the east gate");
        type(edit, R.id.etMobile, "9123456780");
        // Finish saves and, with the mobile changed, starts UpdateOTPVerifyActivity; the test
        // idles until that start is recorded, then checks the new number travels as the MobileNo
        // extra.
        edit.findViewById(R.id.btnFinish).performClick();
        StandIn.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        Intent otp = shadowOf(edit).getNextStartedActivity();
        assertEquals(UpdateOTPVerifyActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("9123456780", otp.getStringExtra("MobileNo"));
        // stored at once, the open profile refreshed; the mobile waits for its OTP
        assertEquals("Menon", stored().getLastName());
        assertEquals("Menon", text(profile, R.id.etLastName));
        assertEquals(user.getString("userPhoneMobile"), stored().getMobile());

        UpdateOTPVerifyActivity verify = Robolectric.buildActivity(UpdateOTPVerifyActivity.class, otp).setup().get();
        // The first OTP is kept so the resend can be shown to replace it; lastOtp gives the latest
        // code sent to a number.
        String first = StandIn.server().data.lastOtp("9123456780");
        verify.findViewById(R.id.btnResendCode).performClick(); // a new OTP to the new mobile
        StandIn.idleUntil(() -> StandIn.snackbar(verify) != null);
        StandIn.snackbarShows(verify, verify.getString(R.string.otpSentHint));
        assertNotSame(first, StandIn.server().data.lastOtp("9123456780"));
        // Typing the latest OTP and submitting brings a dialog with mobileVerifyDone, and only
        // then does the stored mobile change.
        type(verify, R.id.etOTP, StandIn.server().data.lastOtp("9123456780"));
        verify.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(verify.getString(R.string.mobileVerifyDone),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("9123456780", stored().getMobile());
        // Idling the main looper lets the open profile show the new mobile.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9123456780", text(profile, R.id.etMobile));
    }

    @Test
    public void anotherAccountsEmailAndAWrongOtpAreRefused() throws Exception {
        // This user only owns an e-mail that the logged-in user then tries to take.
        JSONObject other = StandIn.newUser();
        JSONObject user = StandIn.newUser().put("userPannumber", "ABCDE1234F").put("landmark", "Near the east gate");
        StandIn.logIn(user);
        EditProfileActivity edit = edit(new Intent(RuntimeEnvironment.getApplication(), EditProfileActivity.class));
        type(edit, R.id.etLastName, "Menon");
        // Finishing with another account's e-mail is refused with the snackbar text checked below.
        type(edit, R.id.etUserName, other.getString("userEmail"));
        edit.findViewById(R.id.btnFinish).performClick();
        StandIn.idleUntil(() -> StandIn.snackbar(edit) != null);
        StandIn.snackbarShows(edit, "E-mail already registered");

        // With the user's own e-mail back and a new mobile, finish leads on to
        // UpdateOTPVerifyActivity.
        type(edit, R.id.etUserName, user.getString("userEmail"));
        type(edit, R.id.etMobile, "9123456781");
        edit.findViewById(R.id.btnFinish).performClick();
        StandIn.idleUntil(() -> shadowOf(edit).peekNextStartedActivity() != null);
        UpdateOTPVerifyActivity verify = Robolectric.buildActivity(UpdateOTPVerifyActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        String sent = StandIn.server().data.lastOtp("9123456781");
        // The wrong code is the sent one shifted left by a character with a new last digit unlike
        // its first, so it keeps the length but never equals the sent code: 482913 becomes 829131,
        // and 111111 becomes 111112.
        type(verify, R.id.etOTP, sent.substring(1) + (sent.charAt(0) == '1' ? "2" : "1"));
        verify.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(() -> StandIn.snackbar(verify) != null);
        StandIn.snackbarShows(verify, verify.getString(R.string.OTPNotVeri));
        // The refused OTP leaves the stored mobile as registered.
        assertEquals(user.getString("userPhoneMobile"), stored().getMobile());
    }

    /**
     * A profile without an ID proof opens the ID details; the adult picks from the adults' list, the
     * e-mail and password complete the account, the OTP goes to the saved mobile, and the profile
     * then shows the ID.
     */
    @Test
    public void aProfileWithoutIdProofIsCompletedInTheIdDetails() throws Exception {
        // A new user has no ID proof, and opening the profile goes straight on to
        // UpdateUserDetailsActivity.
        JSONObject user = StandIn.newUser();
        MyProfileActivity profile = myProfile(user);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(UpdateUserDetailsActivity.class.getName(), next.getComponent().getClassName());
        UpdateUserDetailsActivity update = Robolectric.buildActivity(UpdateUserDetailsActivity.class, next).setup().get();
        // It opens on its third part under the UpdateIDDetails title, with the first part and the
        // back button hidden.
        assertEquals(update.getString(R.string.UpdateIDDetails), text(update, R.id.tvTitle));
        assertEquals(View.VISIBLE, update.findViewById(R.id.llRegThird).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.llRegFirst).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.btnBack2).getVisibility());
        Bookings.settle();
        update.findViewById(R.id.tvIdProof).performClick();
        // Entry 3 of the ID proof picker is Aadhar Card.
        Bookings.choose(3);
        assertEquals("Aadhar Card", text(update, R.id.tvIdProof));
        type(update, R.id.etIdNumber, "123412341234");
        type(update, R.id.etUserName, user.getString("userEmail"));
        type(update, R.id.etCreatePWD, "Other@123");
        type(update, R.id.etConfirmPWD, "Other@123");
        ((android.widget.CheckBox) update.findViewById(R.id.cbTerms)).setChecked(true);
        // A password other than the account's is refused with a snackbar; nothing starts and the
        // screen stays open.
        update.findViewById(R.id.btnFinish).performClick();
        StandIn.snackbarShows(update, "The password does not match this account");
        assertNull(shadowOf(update).peekNextStartedActivity());
        assertFalse(update.isFinishing());
        type(update, R.id.etCreatePWD, user.getString("password"));
        type(update, R.id.etConfirmPWD, user.getString("password"));
        // With the account's own password, finish starts OTPVerifyActivity for the mobile already
        // saved.
        update.findViewById(R.id.btnFinish).performClick();
        StandIn.idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent toOtp = shadowOf(update).getNextStartedActivity();
        assertEquals(user.getString("userPhoneMobile"), toOtp.getStringExtra("MobileNo"));

        OTPVerifyActivity otp = Robolectric.buildActivity(OTPVerifyActivity.class, toOtp).setup().get();
        Bookings.settle();
        type(otp, R.id.etOTP, StandIn.server().data.lastOtp(user.getString("userPhoneMobile")));
        otp.findViewById(R.id.btnSubmit).performClick();
        // This screen's dialog is an androidx AlertDialog, found through Bookings.dialog and read
        // from its android.R.id.message view rather than through ShadowAlertDialog as on the
        // update OTP screen.
        StandIn.idleUntil(() -> Bookings.dialog() instanceof androidx.appcompat.app.AlertDialog);
        assertEquals(otp.getString(R.string.mobileVerifyDone),
                ((TextView) Bookings.dialog().findViewById(android.R.id.message)).getText().toString());

        // Logging in again and reopening the profile reads the ID saved by the completed details.
        MyProfileActivity again = myProfile(user);
        assertEquals("Aadhar Card", text(again, R.id.tvIdProof));
        assertEquals("123412341234", text(again, R.id.etIdNumber));
        assertNull(shadowOf(again).peekNextStartedActivity()); // the ID details don't open again
        assertEquals("Devi", text(again, R.id.etFirstName));
    }
}
