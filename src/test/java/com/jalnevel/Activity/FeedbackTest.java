/*
 * Sends feedback from FeedBackActivity, once as a logged-in user reached through the home menu and
 * once as a guest, and checks the entry that StandIn's server data then holds. Each test first
 * checks that a bad form is refused with a snackbar, then submits a good one through send.
 */
package com.jalnevel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;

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
import org.robolectric.shadows.ShadowAlertDialog;

import server.Data;

/** Feedback from the home menu, kept by the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * Taken fresh from StandIn.server() before each test; its feedback list holds what the server
     * kept.
     */
    private Data data;

    @Before
    public void startServer() {
        data = StandIn.server().data;
    }

    /** Sends the form and waits for the thank-you alert; answers what the stand-in kept. */
    private JSONObject send(FeedBackActivity screen) {
        // Counting first lets the new entry be found at index before, and also shows that exactly
        // one was kept.
        int before = data.feedback.size();
        screen.findViewById(R.id.btnSubmit).performClick();
        // The answer comes back asynchronously, so the looper is run until the thank-you alert
        // exists.
        StandIn.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(screen.getString(R.string.ThankYouForYourFeedback),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(before + 1, data.feedback.size());
        return data.feedback.get(before);
    }

    @Test
    public void userSendsFeedbackFromTheMenu() throws Exception {
        JSONObject user = StandIn.newUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, StandIn.logIn(user)).setup().get();
        // Idling first lets MainActivity finish its pending main-thread work before the menu
        // action is performed.
        shadowOf(Looper.getMainLooper()).idle();
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.menuFeedback, 0);
        FeedBackActivity screen = Robolectric.buildActivity(FeedBackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        EditText name = screen.findViewById(R.id.etName);
        // A logged-in user's name is filled in and cannot be edited.
        assertEquals("Devi", name.getText().toString());
        assertFalse(name.isEnabled());

        // Submitting with no rating or suggestion is refused with the SuggestionsHint snackbar.
        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        StandIn.snackbarShows(screen, screen.getString(R.string.SuggestionsHint));

        ((RadioGroup) screen.findViewById(R.id.rgOverAll)).getChildAt(1).performClick();
        ((EditText) screen.findViewById(R.id.etSuggestions)).setText("More parking near the east gate, please.");
        // The second radio button of rgOverAll is kept as "Good".
        JSONObject kept = send(screen);
        assertEquals(user.getString("userId"), kept.getString("userId"));
        assertEquals(user.getString("userEmail"), kept.getString("userEmail"));
        assertEquals("Good", kept.getString("overAll"));
        assertEquals("More parking near the east gate, please.", kept.getString("suggestions"));
    }

    @Test
    public void guestTypesNameAndEmail() throws Exception {
        // Turning the login flag off makes the screen treat the sender as a guest.
        new SharedPreferenceClass(RuntimeEnvironment.getApplication()).setLogin(false);
        FeedBackActivity screen = Robolectric.setupActivity(FeedBackActivity.class);
        ((EditText) screen.findViewById(R.id.etName)).setText("Ravi");
        ((EditText) screen.findViewById(R.id.etEmail)).setText("ravi@");
        ((EditText) screen.findViewById(R.id.etSuggestions)).setText("Thank you.");
        screen.findViewById(R.id.btnSubmit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // An email address that ends at the @ sign is refused with the emailIdHint snackbar.
        StandIn.snackbarShows(screen, screen.getString(R.string.emailIdHint));

        ((EditText) screen.findViewById(R.id.etEmail)).setText("ravi@example.com");
        JSONObject kept = send(screen);
        // A guest's feedback is kept with userId "0" and the name that was typed.
        assertEquals("0", kept.getString("userId"));
        assertEquals("Ravi", kept.getString("userName"));
    }
}
