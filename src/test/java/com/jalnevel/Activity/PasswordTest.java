/*
 * Covers the forgot-password and change-password journeys through real screens driven by
 * Robolectric. After each tap, confirm waits for the answer dialog, checks its message and taps
 * Ok. It then returns the Intent that Ok started, which builds the next screen, so the screens are
 * chained by the intents they actually send. signIn is the final check in each journey: the new
 * password must open MainActivity and the old one must give the INVALID snackbar. Users come from
 * StandIn.newUser, and OTPs are read back from the StandIn server's data.
 */
package com.jalnevel.Activity;

import static com.jalnevel.Activity.Bookings.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.jalnevel.R;
import com.jalnevel.StandIn;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 5 and 6: forgot password (OTP, which can be sent again, then a new password) and change password. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * The exact snackbar text of a refused login; signIn returns it in place of a class name.
     */
    private static final String INVALID = "Email / Mobile or Password is invalid. Please enter correct credentials.";

    @Before
    public void startServer() {
        // Runs before each test, so the StandIn server exists before any screen sends a request.
        StandIn.server();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Waits for the screen's answer dialog, checks its message and taps Ok; returns what Ok opened. */
    private static Intent confirm(Activity screen, int message) {
        // The dialog comes after the request is answered, so this polls until the latest dialog is
        // an AlertDialog instead of reading it at once.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(string(message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets the Ok click handler run and start its activity before the
        // next line reads it.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when Ok started nothing, and takes the Intent off Robolectric's queue so a
        // later call doesn't see it again.
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Signs in on a new login screen; returns the screen opened, or the message shown. */
    private static String signIn(String emailOrMobile, String password) {
        // A new LoginActivity on each call, so typed fields and started intents from an earlier
        // sign-in don't carry over.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        type(login, R.id.etEmail, emailOrMobile);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnSignIn).performClick();
        // Waits for either outcome, because success starts a screen and failure shows a snackbar.
        StandIn.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null || StandIn.snackbar(login) != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        // For example, the right password gives MainActivity's class name and a wrong one gives
        // the INVALID text.
        return next != null ? next.getComponent().getClassName() : StandIn.snackbar(login);
    }

    @Test
    public void forgotPasswordSetsANewOneWithTheOtp() {
        JSONObject user = StandIn.newUser();
        // The mobile number names the account and keys the OTP lookup; the old password is kept to
        // prove it stops working.
        String mobile = user.optString("userPhoneMobile"), old = user.optString("password");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvForgotPWD).performClick();
        // Built from the Intent the login screen started, so its extras reach the forgot-password
        // screen.
        ForgotPWDActivity forgot = Robolectric.buildActivity(ForgotPWDActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        type(forgot, R.id.etEmailMob, mobile);
        forgot.findViewById(R.id.btnContinue).performClick();

        // Ok on the linkSent dialog is what starts the OTP screen.
        ForgotPwdOtpActivity otp = Robolectric.buildActivity(ForgotPwdOtpActivity.class,
                confirm(forgot, R.string.linkSent)).setup().get();
        // "Resend code" sends a new OTP, the one that verifies
        otp.findViewById(R.id.btnResendCode).performClick();
        StandIn.idleUntil(() -> StandIn.snackbar(otp) != null);
        StandIn.snackbarShows(otp, string(R.string.otpSentHint));
        // lastOtp returns the last code the server recorded for that mobile.
        type(otp, R.id.etOTP, StandIn.server().data.lastOtp(mobile));
        otp.findViewById(R.id.btnSubmit).performClick();

        NewPasswordActivity newPassword = Robolectric.buildActivity(NewPasswordActivity.class,
                confirm(otp, R.string.mobileVerifyDone)).setup().get();
        type(newPassword, R.id.etNewPWD, "Jasmine#77");
        type(newPassword, R.id.etConfirmPWD, "Jasmine#77");
        newPassword.findViewById(R.id.btnSubmit).performClick();
        // Ok on the success dialog returns the user to LoginActivity.
        assertEquals(LoginActivity.class.getName(),
                confirm(newPassword, R.string.NewPWDSucc).getComponent().getClassName());

        assertEquals(MainActivity.class.getName(), signIn(mobile, "Jasmine#77"));
        assertEquals(INVALID, signIn(mobile, old));
    }

    /** An unknown account gets no OTP; a wrong OTP is refused; no new password without a verified OTP. */
    @Test
    public void forgotPasswordNeedsTheAccountAndItsOtp() {
        ForgotPWDActivity forgot = Robolectric.setupActivity(ForgotPWDActivity.class);
        // No account has this address, so the server answers userNotExist and no OTP screen
        // follows.
        type(forgot, R.id.etEmailMob, "nobody@example.com");
        forgot.findViewById(R.id.btnContinue).performClick();
        StandIn.idleUntil(() -> StandIn.snackbar(forgot) != null);
        StandIn.snackbarShows(forgot, string(R.string.userNotExist));

        JSONObject user = StandIn.newUser();
        // The same screen is reused, and the field is typed over with a real account's email.
        type(forgot, R.id.etEmailMob, user.optString("userEmail"));
        forgot.findViewById(R.id.btnContinue).performClick();
        Intent toOtp = confirm(forgot, R.string.linkSent);
        ForgotPwdOtpActivity otp = Robolectric.buildActivity(ForgotPwdOtpActivity.class, toOtp).setup().get();
        String sent = StandIn.server().data.lastOtp(user.optString("userPhoneMobile"));
        // Always differs from the code sent: "111111" when the sent code is "000000", otherwise
        // "000000".
        type(otp, R.id.etOTP, sent.equals("000000") ? "111111" : "000000");
        otp.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(() -> StandIn.snackbar(otp) != null);
        StandIn.snackbarShows(otp, string(R.string.OTPNotVeri));

        // Built from the intent meant for the OTP screen, so it opens with no OTP having been
        // verified.
        NewPasswordActivity newPassword = Robolectric.buildActivity(NewPasswordActivity.class, toOtp).setup().get();
        type(newPassword, R.id.etNewPWD, "Jasmine#77");
        type(newPassword, R.id.etConfirmPWD, "Jasmine#77");
        newPassword.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(() -> StandIn.snackbar(newPassword) != null);
        StandIn.snackbarShows(newPassword, string(R.string.wrongPwd));
    }

    /** The current password is checked, then the new one logs in and the old one doesn't. */
    @Test
    public void changePasswordChecksTheCurrentOne() {
        JSONObject user = StandIn.newUser();
        String old = user.optString("password");
        // StandIn.logIn(user) gives the Intent that opens MainActivity as that user.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        // The menu item starts ChangePWDActivity, which is built below from the Intent it sent.
        shadowOf(home).clickMenuItem(R.id.menuChangePWD);
        ChangePWDActivity change = Robolectric.buildActivity(ChangePWDActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // A current password that isn't the user's, so the change is refused with
        // CurrentPWdNotValid.
        type(change, R.id.etCurrentPWD, "Guess@123");
        type(change, R.id.etNewPWD, "Jasmine#77");
        type(change, R.id.etConfirmPWD, "Jasmine#77");
        change.findViewById(R.id.btnSubmit).performClick();
        StandIn.idleUntil(() -> StandIn.snackbar(change) != null);
        StandIn.snackbarShows(change, string(R.string.CurrentPWdNotValid));

        // Only the current password is retyped; the new and confirm fields still hold their
        // earlier text on the same screen.
        type(change, R.id.etCurrentPWD, old);
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals(LoginActivity.class.getName(),
                confirm(change, R.string.ChangePWDSucces).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), signIn(user.optString("userEmail"), "Jasmine#77"));
        assertEquals(INVALID, signIn(user.optString("userEmail"), old));
    }
}
