/*
 * Checks MainActivity's home screen for two kinds of user. For a logged-in registered user, the
 * home text, the intro pager, each service tile and the toolbar menu are exercised one by one. A
 * guest sees a reduced set of tiles and is sent to LoginActivity for services that need an
 * account. Each tap is judged by the next intent Robolectric recorded for the activity, so a null
 * result means the click started nothing and only changed the screen. The helpers home, opens and
 * menu build the activity and run the main looper, so pending work and server answers are handled
 * before anything is read.
 */
package com.jalnevel.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalnevel.Fragment.WebViewFragment;
import com.jalnevel.R;
import com.jalnevel.StandIn;
import com.jalnevel.utilities.SharedPreferenceClass;
import com.jalnevel.webaccess.ServiceURLs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Home: MainActivity with HomeFragment, its tiles and its menu, for a registered user and a guest. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void startServer() {
        // Started before each test; the home text checked below is the content it serves.
        StandIn.server();
    }

    private static MainActivity home(Intent intent) {
        // setup() takes the activity through create, start and resume. Idling the main looper
        // afterwards runs posted work, such as fragment transactions, before the caller looks at
        // any view.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the view and answers the screen it opened (null for none). */
    private static String opens(MainActivity main, int id) {
        main.findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns, so each call reads only what this
        // click started.
        Intent next = shadowOf(main).getNextStartedActivity();
        // Null means the click opened no activity, as with tiles that expand a section in place.
        return next == null ? null : next.getComponent().getClassName();
    }

    private static String menu(MainActivity main, int id) {
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Fails at once if the item is hidden, so a hidden item cannot pass as a working one.
        assertTrue(menu.findItem(id).isVisible());
        // Runs the item's action as if it had been selected. The looper is idled before the intent
        // is read, so posted work has run.
        menu.performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void registeredUserHomeShowsContentTilesAndMenu() {
        // StandIn.logIn takes the new user's data and returns the intent the home screen is built
        // from.
        MainActivity main = home(StandIn.logIn(StandIn.newUser()));
        TextView text = main.findViewById(R.id.tvHomeText);
        // Waits for the server's text, which the fragment renders as lines beginning with an
        // arrow.
        StandIn.idleUntil(() -> text.getText().toString().startsWith("--> "));
        // the server's group-2 content, in display order
        assertEquals("--> Men wear a mundu; women wear a saree or a churidar.\n\n"
                + "--> The temple is open from 3 am to 1:30 pm and from 4:30 pm to 9:15 pm.", text.getText().toString().trim());
        ViewPager pager = main.findViewById(R.id.viewpagerIntro);
        // Five intro pages, and the tab strip has one tab per page.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        // The guest block is hidden while a registered user is logged in.
        assertEquals(View.GONE, main.findViewById(R.id.llGuestHome).getVisibility());

        assertEquals(DarshanIntroActivity.class.getName(), opens(main, R.id.tvDarshan));
        assertEquals(PrasadamGdActivity.class.getName(), opens(main, R.id.tvPrasadam));
        assertEquals(HundiActivity.class.getName(), opens(main, R.id.tvHundi));
        assertEquals(AccommodationIntroActivity.class.getName(), opens(main, R.id.tvAccommodation));
        assertEquals(MarriageIntroActivity.class.getName(), opens(main, R.id.tvMarriage));
        assertEquals(DonationActivity.class.getName(), opens(main, R.id.tvDonation));
        assertEquals(VilakkuIntroActivity.class.getName(), opens(main, R.id.tvVilakku));
        assertEquals(KrishnanattamIntroActivity.class.getName(), opens(main, R.id.tvKrishnanattam));
        // Pooja starts no activity; it reveals the pooja types block checked next.
        assertEquals(null, opens(main, R.id.tvPooja));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llPoojaTypes).getVisibility());
        // While that block is open, each pooja type opens its own screen.
        assertEquals(PoojaActivity.class.getName(), opens(main, R.id.tvVazhipaadu));
        assertEquals(AhasuActivity.class.getName(), opens(main, R.id.tvAhassu));
        assertEquals(UdayastamanIntroActivity.class.getName(), opens(main, R.id.tvUdayasthamana));
        assertEquals(AnnaprasamIntroActivity.class.getName(), opens(main, R.id.tvAnnaprasam));
        // Publications also starts nothing, and tapping it hides the pooja types block again.
        assertEquals(null, opens(main, R.id.tvPublications));
        assertEquals(View.GONE, main.findViewById(R.id.llPoojaTypes).getVisibility());
        main.findViewById(R.id.tvMagazines).performClick();
        Intent magazines = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicationActivity.class.getName(), magazines.getComponent().getClassName());
        // The magazines entry passes the publication id as a string extra.
        assertEquals("3", magazines.getStringExtra("id"));

        assertEquals(MyProfileActivity.class.getName(), menu(main, R.id.menuMyProfile));
        assertEquals(MyWishListActivity.class.getName(), menu(main, R.id.menuMyWishList));
        assertEquals(TransactionHistoryActivity.class.getName(), menu(main, R.id.menuTransactionHistory));
        assertEquals(MasterListActivity.class.getName(), menu(main, R.id.menuMasterList));
        assertEquals(MembershipActivity.class.getName(), menu(main, R.id.menuMembership));
        assertEquals(ChangePWDActivity.class.getName(), menu(main, R.id.menuChangePWD));
        assertEquals(SetLoginPinActivity.class.getName(), menu(main, R.id.menuSetLoginPin));
        assertEquals(FeedBackActivity.class.getName(), menu(main, R.id.menuFeedback));
        assertEquals(FaqActivity.class.getName(), menu(main, R.id.menuFaq));
        assertEquals(GuidelinesActivity.class.getName(), menu(main, R.id.menuGuidelines));
        assertEquals(ContactUsActivity.class.getName(), menu(main, R.id.menuContactUs));
        // The login item stays hidden while a user is logged in.
        assertFalse(((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.menuLogin).isVisible());

        // the website in WebViewFragment, in place of the home page
        assertEquals(null, menu(main, R.id.menuWebsite));
        WebViewFragment web = (WebViewFragment) main.getSupportFragmentManager().findFragmentById(R.id.viewWeb);
        WebView page = web.getView().findViewById(R.id.web_view);
        // The fragment's WebView loaded ServiceURLs.HOST_URL_IP_Web.
        assertEquals(ServiceURLs.HOST_URL_IP_Web, shadowOf(page).getLastLoadedUrl());
        assertEquals("Temple Website", ((TextView) main.findViewById(R.id.tvToolbarTitle)).getText().toString());

        // Logout returns to LoginActivity. It clears the login flag and the token in shared
        // preferences and finishes the home screen, as the next lines check.
        assertEquals(LoginActivity.class.getName(), menu(main, R.id.menuLogout));
        SharedPreferenceClass prefs = new SharedPreferenceClass(RuntimeEnvironment.getApplication());
        assertFalse(prefs.getLogin());
        assertEquals("", prefs.getUserToken());
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestHomeOffersGuestServicesAndSendsTheRestToLogin() {
        SharedPreferenceClass prefs = new SharedPreferenceClass(RuntimeEnvironment.getApplication());
        // The login flag is set false before the guest home is built, so a stored login does not
        // affect the guest path.
        prefs.setLogin(false);
        // The guest extra on the intent selects the guest layout in place of the registered one.
        MainActivity main = home(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("guest", true));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llGuestHome).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llRegHome).getVisibility());

        main.findViewById(R.id.tvHundiGuest).performClick();
        Intent hundi = shadowOf(main).getNextStartedActivity();
        assertEquals(HundiActivity.class.getName(), hundi.getComponent().getClassName());
        // The guest flag is passed on to the hundi screen.
        assertTrue(hundi.getBooleanExtra("guest", false));
        // The guest pooja tile starts nothing; it reveals the Ahasu tile that is tapped next.
        main.findViewById(R.id.tvPoojaGuest).performClick();
        assertEquals(AhasuActivity.class.getName(), opens(main, R.id.tvAhassuGuest));
        // a service that needs an account
        assertEquals(LoginActivity.class.getName(), opens(main, R.id.tvDarshan));

        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        // Profile and logout are hidden for a guest, while feedback still works and login is
        // offered.
        assertFalse(menu.findItem(R.id.menuMyProfile).isVisible());
        assertFalse(menu.findItem(R.id.menuLogout).isVisible());
        assertEquals(FeedBackActivity.class.getName(), menu(main, R.id.menuFeedback));
        assertEquals(LoginActivity.class.getName(), menu(main, R.id.menuLogin));
    }
}
