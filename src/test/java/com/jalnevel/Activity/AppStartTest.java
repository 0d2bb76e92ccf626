/*
 * Checks the app's start paths and that every registered activity can open. startSplash launches
 * SplashActivity, runs the looper until it starts the next screen, and returns that intent. The
 * first-run, later-run and old-version tests differ only in the preference or package info set
 * beforehand. The last test reads each activity from the package manager and builds it offline, as
 * a logged-in user, with one shared set of extras.
 */
package com.jalnevel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.utilities.SharedPreferenceClass;

import java.security.KeyPairGenerator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: SplashActivity asks the server stand-in for the version check, then opens the
 * intro (first run) or login; an old version offers the update. Run alone, this is the README's
 * start command.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Before
    public void startServer() {
        StandIn.server();
    }

    private Intent startSplash() {
        Activity splash = Robolectric.setupActivity(SplashActivity.class);
        // The next screen starts only after the splash's request is answered, so the looper runs
        // until an activity is queued instead of idling once.
        StandIn.idleUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsIntroPagesThenLogin() {
        Intent intro = startSplash();
        assertEquals(IntroActivity.class.getName(), intro.getComponent().getClassName());

        IntroActivity introActivity = Robolectric.buildActivity(IntroActivity.class, intro).setup().get();
        ViewPager pager = introActivity.findViewById(R.id.viewpagerIntro);
        TabLayout tabs = introActivity.findViewById(R.id.tab_layout);
        // Four intro pages; the pager is moved to the last, index 3.
        assertEquals(4, tabs.getTabCount());
        pager.setCurrentItem(3);
        // Idling the main looper lets the pager lay out the page it moved to.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View start = null;
        // The pager also keeps neighbouring pages as children, so the start link is taken from
        // whichever child shows it; if none does, start stays null and the click throws.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View link = pager.getChildAt(i).findViewById(R.id.tvStart);
            if (link.getVisibility() == View.VISIBLE) {
                start = link;
            }
        }
        start.performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(introActivity).getNextStartedActivity().getComponent().getClassName());
        // LoginActivity must also set up with no extras.
        Robolectric.buildActivity(LoginActivity.class).setup();
    }

    @Test
    public void laterRunsOpenLogin() {
        // A firstRun preference of "true" makes the splash skip the intro and open login.
        new SharedPreferenceClass(RuntimeEnvironment.getApplication()).setPrefValue("firstRun", "true");
        assertEquals(LoginActivity.class.getName(), startSplash().getComponent().getClassName());
    }

    @Test
    public void oldVersionOffersTheUpdate() throws Exception {
        // Sets the installed versionCode to 28, which the version check answers with the update
        // offer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.jalnevel").versionCode = 28;
        Robolectric.setupActivity(SplashActivity.class);
        // The dialog appears only once the check is answered, so the looper runs until one exists.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.UpdateAvailableMsg),
                message.getText().toString());
    }

    /**
     * Every registered activity opens with the extras its callers give, for a logged-in user;
     * offline, so that each shows its no-internet message on its own anchor view.
     */
    @Test
    public void everyRegisteredActivityOpens() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screens find no connection and show their no-internet message
        // instead of sending requests.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        SharedPreferenceClass prefs = new SharedPreferenceClass(RuntimeEnvironment.getApplication());
        prefs.setLogin(true);
        prefs.setPrefValue("age", "30");
        ActivityInfo[] activities = RuntimeEnvironment.getApplication().getPackageManager()
                .getPackageInfo("com.jalnevel", PackageManager.GET_ACTIVITIES).activities;
        // A real RSA public key in Base64, so any screen that decodes rsa_key gets a valid key.
        String rsaKey = Base64.encodeToString(KeyPairGenerator.getInstance("RSA").generateKeyPair()
                .getPublic().getEncoded(), Base64.DEFAULT);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> screen = Class.forName(info.name).asSubclass(Activity.class);
            // The same extras go to every activity, whichever of them it reads.
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                    .putExtra("MobileNo", "9876543210").putExtra("UserId", "1").putExtra("CountryCode", "91")
                    .putExtra("access_code", "AC").putExtra("merchant_id", "M1").putExtra("order_id", "1")
                    .putExtra("currency", "INR").putExtra("amount", "100").putExtra("rsa_key", rsaKey)
                    .putExtra("redirect_url", "https://payments.example/r").putExtra("cancel_url", "https://payments.example/c");
            // UpdateUserDetailsActivity alone also gets a data extra, holding the
            // UpdatePersonalDetails string.
            if (screen == UpdateUserDetailsActivity.class) {
                intent.putExtra("data", RuntimeEnvironment.getApplication().getString(R.string.UpdatePersonalDetails));
            }
            // info.name is the assertion message, so a null activity names itself.
            assertNotNull(info.name, Robolectric.buildActivity(screen, intent).setup().get());
        }
    }
}
