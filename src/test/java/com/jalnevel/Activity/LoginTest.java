/*
 * Drives the login screen under Robolectric through password sign-in, refused or missing
 * credentials, a PIN set from the home menu, and guest entry. Every test except the guest one
 * creates its own user with StandIn.newUser(), so no account state passes from one test to the
 * next. Screens are chained by taking the intent an activity started from its shadow and building
 * the next activity from that intent. Sign-in answers arrive after the click, so messages are read
 * from the screen's snackbar only after StandIn.idleUntil has waited for it.
 */
package com.jalnevel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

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

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    @Test
    public void passwordLoginSavesTheUserAndOpensHome() {
        JSONObject user = StandIn.newUser();
        // StandIn.logIn returns the intent the login screen started, and a successful password
        // sign-in must target MainActivity.
        Intent next = StandIn.logIn(user);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The preferences are read through the application context, so they show what the login
        // screen saved, not what a new activity would write.
        SharedPreferenceClass prefs = new SharedPreferenceClass(RuntimeEnvironment.getApplication());
        assertEquals(user.optString("userId"), prefs.getPrefValue("userId"));
        // The age is compared as the string "35", so getPrefValue must return the stored text.
        assertEquals("35", prefs.getPrefValue("age"));
    }

    /**
     * Expected messages are looked up as resources, so they follow the app's strings instead of
     * being copied into the test.
     */
    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types the credentials into a new login screen, signs in, and returns the message it shows. */
    private static String signInMessage(String emailOrMobile, String password) {
        // A new activity is set up on every call, so the fields start empty and no earlier
        // snackbar is still on screen.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(emailOrMobile);
        ((EditText) login.findViewById(R.id.etPassword)).setText(password);
        login.findViewById(R.id.btnSignIn).performClick();
        // Without this wait the snackbar would still be null right after the click, because the
        // answer comes later.
        StandIn.idleUntil(() -> StandIn.snackbar(login) != null);
        // getNextStartedActivity also consumes the intent, and null here means the refused sign-in
        // opened no screen.
        assertNull(shadowOf(login).getNextStartedActivity());
        return StandIn.snackbar(login);
    }

    /** Empty fields and a wrong password show their messages; five wrong passwords lock the account. */
    @Test
    public void wrongOrMissingCredentialsAreRefused() {
        JSONObject user = StandIn.newUser();
        // An empty password gives the loginPwd message, with the mobile number filled in.
        assertEquals(string(R.string.loginPwd), signInMessage(user.optString("userPhoneMobile"), ""));
        // The wrong-credentials message is a literal, not a resource lookup.
        String wrong = "Email / Mobile or Password is invalid. Please enter correct credentials.";
        // The count matters: after these five refusals the next attempt reports the lock even with
        // correct credentials.
        for (int i = 0; i < 5; i++) {
            assertEquals(wrong, signInMessage(user.optString("userPhoneMobile"), "Wrong@123"));
        }
        // The right password, typed with the email this time, is still refused, so the lock holds
        // for the account whichever identifier is entered.
        assertEquals("Your account has been locked", signInMessage(user.optString("userEmail"), user.optString("password")));
    }

    /**
     * A PIN set from the home menu logs in on the next start; a wrong PIN is refused. After
     * logout the PIN is gone with the saved credentials, and the password form logs in.
     */
    @Test
    public void pinSetFromTheMenuLogsInOnTheNextStart() {
        JSONObject user = StandIn.newUser();
        MainActivity home = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        shadowOf(home).clickMenuItem(R.id.menuSetLoginPin);
        SetLoginPinActivity setPin = Robolectric.buildActivity(SetLoginPinActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The first four boxes hold the PIN and the last four its confirmation; i % 4 + 1 gives 1,
        // 2, 3, 4 for i = 0..3 and again for 4..7, so both read 1234.
        int[] boxes = {R.id.pinOne, R.id.pinTwo, R.id.pinThree, R.id.pinFour, R.id.cPinOne, R.id.cPinTwo, R.id.cPinThree, R.id.cPinFour};
        for (int i = 0; i < boxes.length; i++) {
            ((EditText) setPin.findViewById(boxes[i])).setText(String.valueOf(i % 4 + 1));
        }
        // Submitting shows an alert, and its positive button confirms. The looper is then idled so
        // the queued work runs and the screen finishes.
        setPin.findViewById(R.id.btnSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setPin.isFinishing());

        // the app's next start (no logout): the login screen shows the PIN pad
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        // With a PIN saved and no logout, a new login screen shows the PIN pad.
        assertEquals(View.VISIBLE, login.findViewById(R.id.llLogPin).getVisibility());
        View keyboard = login.findViewById(R.id.keyboard);
        // 9999 differs from the PIN 1234 set above, so this attempt must be refused.
        for (int key : new int[] {R.id.button_9, R.id.button_9, R.id.button_9, R.id.button_9}) {
            keyboard.findViewById(key).performClick();
        }
        StandIn.idleUntil(() -> StandIn.snackbar(login) != null);
        StandIn.snackbarShows(login, string(R.string.IncorrectPin));
        assertNull(shadowOf(login).getNextStartedActivity());
        for (int key : new int[] {R.id.button_1, R.id.button_2, R.id.button_3, R.id.button_4}) {
            keyboard.findViewById(key).performClick();
        }
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // that follows.
        StandIn.idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity pinHome = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(pinHome).clickMenuItem(R.id.menuLogout);
        assertEquals(LoginActivity.class.getName(), shadowOf(pinHome).getNextStartedActivity().getComponent().getClassName());
        LoginActivity afterLogout = Robolectric.setupActivity(LoginActivity.class);
        // After logout the PIN pad is hidden and the password form is shown, so the saved PIN went
        // away with the credentials.
        assertEquals(View.GONE, afterLogout.findViewById(R.id.llLogPin).getVisibility());
        assertEquals(View.VISIBLE, afterLogout.findViewById(R.id.llLogCred).getVisibility());
        assertEquals(MainActivity.class.getName(), StandIn.logIn(user).getComponent().getClassName());
    }

    /** Continuing as a guest opens the guest home. */
    @Test
    public void guestOpensTheGuestHome() {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tvConGuest).performClick();
        // The guest home is built from the intent the guest link started, and the checks below
        // read its guest and registered sections.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.llGuestHome).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llRegHome).getVisibility());
    }
}
