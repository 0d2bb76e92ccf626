package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.awaitLoader;
import static com.jalnevel.Activity.Bookings.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.utilities.SharedPreferenceClass;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Register from the login screen, verify the mobile by OTP, then log in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    /** Taps a picker field and chooses an item of the list it offers. */
    private static void choose(View field, int item) {
        // The click opens the picker as an AlertDialog with a list; performItemClick, with
        // position and id both set to item, selects that row as a tap would.
        field.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        // Lets any request the choice sends be answered before the next field is used.
        awaitLoader();
    }

    /** Fills the first step of RegisterActivity (Aswathy) and goes on to the address. */
    private static RegisterActivity toAddress(String mobile) {
        // setupActivity takes LoginActivity through create, start and resume, so its views are
        // laid out and clickable.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // The link only records an intent in the shadow; RegisterActivity is then built from that
        // intent by hand.
        login.findViewById(R.id.tvCreateAccount).performClick();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        // Waits for the screen's first requests to be answered before any field is filled.
        awaitLoader();
        type(screen, R.id.etFirstName, "Lakshmi");
        type(screen, R.id.etLastName, "Nair");
        // Item 0 of the star list is Aswathy, the starName that the first test reads back from the
        // preferences.
        choose(screen.findViewById(R.id.tvStar), 0);
        screen.findViewById(R.id.tvDOB).performClick();
        // updateDate takes a zero-based month, so 1990, 0, 15 is 15 January 1990, which the cart
        // shows as 15-01-1990 in UdayastamanaTest.
        DatePickerDialog dob = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dob.updateDate(1990, 0, 15);
        dob.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idles the main looper so anything the OK button posted has run before the mobile is
        // typed.
        shadowOf(Looper.getMainLooper()).idle();
        type(screen, R.id.etMobile, mobile);
        // btnNext1 moves on to the address step, whose fields the callers fill next.
        screen.findViewById(R.id.btnNext1).performClick();
        return screen;
    }

    /** Fills the three steps of RegisterActivity (Aswathy, India, Kerala, Thrissur, Aadhar) and finishes. */
    private static RegisterActivity register(String mobile, String email) {
        RegisterActivity screen = toAddress(mobile);
        type(screen, R.id.etAddress1, "12 East Nada");
        type(screen, R.id.etLandMark, "Near the east gate");
        // Each of the three pickers takes item 0 (India, Kerala, Thrissur), chosen in this order
        // so that each list is loaded for the one before it.
        choose(screen.findViewById(R.id.tvCountry), 0);
        choose(screen.findViewById(R.id.tvState), 0);
        choose(screen.findViewById(R.id.tvCity), 0);
        type(screen, R.id.etZipCode, "680101");
        // btnNext2 leads to the ID and account step.
        screen.findViewById(R.id.btnNext2).performClick();

        // Item 3 of the ID proof list is Aadhar, so the twelve-digit number below is the
        // aadharNumber the first test expects in the preferences.
        choose(screen.findViewById(R.id.tvIdProof), 3);
        type(screen, R.id.etIdNumber, "123412341234");
        type(screen, R.id.etUserName, email);
        // The two passwords match, and this same password logs in at the end of the first test.
        type(screen, R.id.etCreatePWD, "Lotus@2024");
        type(screen, R.id.etConfirmPWD, "Lotus@2024");
        ((CheckBox) screen.findViewById(R.id.cbTerms)).setChecked(true);
        // Finishing sends the registration; its answer either starts OTPVerifyActivity or shows a
        // Snackbar with the refusal.
        screen.findViewById(R.id.btnFinish).performClick();
        StandIn.idleUntil(() -> shadowOf(screen).peekNextStartedActivity() != null || StandIn.snackbar(screen) != null);
        return screen;
    }

    @Test
    public void registerVerifyTheMobileAndLogIn() throws Exception {
        RegisterActivity register = register("9000000101", "lakshmi101@example.com");
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());

        OTPVerifyActivity otp = Robolectric.buildActivity(OTPVerifyActivity.class, next).setup().get();
        awaitLoader();
        otp.findViewById(R.id.btnResendCode).performClick();
        awaitLoader();
        StandIn.snackbarShows(otp, RuntimeEnvironment.getApplication().getString(R.string.otpSentHint));
        ((EditText) otp.findViewById(R.id.etOTP)).setText(StandIn.server().data.lastOtp("9000000101"));
        otp.findViewById(R.id.btnSubmit).performClick();
        // Waits until an AlertDialog is the latest dialog, the one that carries mobileVerifyDone.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.mobileVerifyDone),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());

        // The mobile number goes in the userEmail field, so once the OTP is verified, login
        // accepts the mobile as well as the email.
        Intent home = StandIn.logIn(new JSONObject().put("userEmail", "9000000101").put("password", "Lotus@2024"));
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // A successful login stores the profile in the shared preferences; these three keys carry
        // the state, star and ID chosen during registration.
        SharedPreferenceClass prefs = new SharedPreferenceClass(RuntimeEnvironment.getApplication());
        assertEquals("Kerala", prefs.getPrefValue("stateName"));
        assertEquals("Aswathy", prefs.getPrefValue("starName"));
        assertEquals("123412341234", prefs.getPrefValue("aadharNumber"));
    }

    /** A state chosen after a district asks for the district again. */
    @Test
    public void anotherStateAsksForTheDistrictAgain() {
        // Stops at the address step, with a mobile used by no other test.
        RegisterActivity screen = toAddress("9000000104");
        type(screen, R.id.etAddress1, "12 East Nada");
        type(screen, R.id.etLandMark, "Near the east gate");
        choose(screen.findViewById(R.id.tvCountry), 0);
        choose(screen.findViewById(R.id.tvState), 0);
        // District 2 is chosen under state 0, then state 1 is picked, which leaves the district to
        // choose again.
        choose(screen.findViewById(R.id.tvCity), 2);
        choose(screen.findViewById(R.id.tvState), 1);
        type(screen, R.id.etZipCode, "600001");
        // Going on is refused with the citySel Snackbar because the district is empty again.
        screen.findViewById(R.id.btnNext2).performClick();
        StandIn.snackbarShows(screen, screen.getString(R.string.citySel));
    }

    /** Until its OTP is verified the account can't log in (login asks for the OTP); a stale OTP is
     * refused; a mobile number registers once. */
    @Test
    public void anAccountNeedsItsOtpAndRegistersOnce() throws Exception {
        // the user leaves the OTP screen that registration opened without verifying
        shadowOf(register("9000000102", "lakshmi102@example.com")).getNextStartedActivity();
        // A fresh LoginActivity, since the intent from registration was taken and dropped without
        // building the OTP screen.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText("lakshmi102@example.com");
        ((EditText) login.findViewById(R.id.etPassword)).setText("Lotus@2024");
        login.findViewById(R.id.btnSignIn).performClick();
        // For an account whose OTP is not verified, login starts OTPVerifyActivity rather than
        // MainActivity.
        StandIn.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(OTPVerifyActivity.class.getName(), next.getComponent().getClassName());

        OTPVerifyActivity otp = Robolectric.buildActivity(OTPVerifyActivity.class, next).setup().get();
        awaitLoader();
        // Read before the resend, so this code is stale once the resend issues a new one.
        String stale = StandIn.server().data.lastOtp("9000000102");
        otp.findViewById(R.id.btnResendCode).performClick();
        awaitLoader();
        ((EditText) otp.findViewById(R.id.etOTP)).setText(stale);
        otp.findViewById(R.id.btnSubmit).performClick();
        awaitLoader();
        // The stale code is refused with the CodeHint Snackbar.
        StandIn.snackbarShows(otp, RuntimeEnvironment.getApplication().getString(R.string.CodeHint));

        // Same mobile with a new email: the refusal shows the duplicate check is on the mobile,
        // and register returns on the Snackbar because no activity starts.
        RegisterActivity again = register("9000000102", "lakshmi103@example.com");
        StandIn.snackbarShows(again, "Mobile number already registered");
    }
}
