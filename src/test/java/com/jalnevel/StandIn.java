package com.jalnevel;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.jalnevel.Activity.LoginActivity;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.webaccess.Response;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Test helper: the REST server stand-in on a free port of 127.0.0.1, with the app's hosts pointed
 * at it (before ServiceURLs first loads), and a DataListener that waits for the answer.
 */
public class StandIn {

    private static StandInServer server;

    /** The application of the test that called server() last (each test has its own; FirebaseApp's apps outlive it). */
    private static android.app.Application test;

    /** Starts the server stand-in once, and FirebaseApp for this test's application (no content provider does it here). */
    public static synchronized StandInServer server() {
        if (test != RuntimeEnvironment.getApplication()) {
            // a new test: answers still on their way to the previous test's screens are dropped, and so is the
            // Snackbar those left "current" in SnackbarManager (a static singleton), that this test's first one would wait behind
            test = RuntimeEnvironment.getApplication();
            java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
            for (int i = 0; i < 600 && requests.getActiveCount() > 0; i++) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            org.robolectric.shadows.ShadowPausedLooper.resetLoopers();
            org.robolectric.util.ReflectionHelpers.setStaticField(snackbarManager(), "snackbarManager", null);
        }
        if (FirebaseApp.getApps(RuntimeEnvironment.getApplication()).isEmpty()) {
            FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        }
        if (server == null) {
            try {
                server = StandInServer.start("stubs/server/data.json", 0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("jalnevel.host", server.baseUrl());
            System.setProperty("jalnevel.host.web", server.baseUrl());
        }
        return server;
    }

    private static int users;

    /**
     * A registered user with a verified mobile, added to the stand-in as registration and OTP
     * verification would leave it; "password" holds the password.
     */
    public static JSONObject newUser() {
        try {
            int n = ++users;
            JSONObject user = new JSONObject().put("userFirstName", "Devi").put("userLastName", "Test" + n)
                    .put("userEmail", "devi" + n + "@example.com").put("userPhoneMobile", String.format("98765%05d", n))
                    .put("userDob", "1990-01-15").put("age", "35").put("gender", "Female")
                    .put("userAddressLine1", "1 Temple Road").put("userCity", "Thrissur").put("userZipCode", "680101")
                    .put("userCountry", "1001").put("countryName", "India").put("countryCode", "IN")
                    .put("userState", "1").put("stateName", "Kerala").put("starId", "1").put("starName", "Aswathy")
                    .put("password", "Secret@123").put("smsVerified", true);
            server().data.addUser(user);
            return user;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs a new user in through LoginActivity, as the user would, and returns the MainActivity intent. */
    public static Intent logIn(JSONObject user) {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etEmail)).setText(user.optString("userEmail"));
        ((EditText) login.findViewById(R.id.etPassword)).setText(user.optString("password"));
        login.findViewById(R.id.btnSignIn).performClick();
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    private static Class<?> snackbarManager() {
        try {
            return Class.forName("com.google.android.material.snackbar.SnackbarManager");
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object waitingSnackbar;

    /**
     * Holds the Snackbar that SnackbarManager keeps waiting while the current one goes: it holds it only weakly and the
     * screens not at all, so a garbage collection meanwhile (a loaded machine runs more of them) would drop it unseen.
     */
    private static void holdWaitingSnackbar() {
        Object next = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.callStaticMethod(snackbarManager(), "getInstance"), "nextSnackbar");
        waitingSnackbar = next == null ? null : ((java.lang.ref.Reference<?>) org.robolectric.util.ReflectionHelpers.getField(next, "callback")).get();
    }

    /**
     * Runs the main looper until every request the screens sent is answered and handled, those
     * the answers send too (a screen's loader hides at the first answer of several).
     */
    public static void answered() {
        java.util.concurrent.ThreadPoolExecutor requests = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 600; i++) {
            holdWaitingSnackbar();
            shadowOf(Looper.getMainLooper()).idle();
            holdWaitingSnackbar();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (requests.getActiveCount() == 0 && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
        }
    }

    /** Runs the main looper (its clock too, so delayed posts fire) until the condition holds or thirty seconds pass. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            holdWaitingSnackbar();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            holdWaitingSnackbar();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Waits until the screen's latest Snackbar shows the message, and checks that it does. */
    public static void snackbarShows(android.app.Activity screen, String message) {
        idleUntil(() -> message.equals(snackbar(screen)));
        org.junit.Assert.assertEquals(message, snackbar(screen));
    }

    /** The text of the latest Snackbar the screen shows, or null while it shows none. */
    public static String snackbar(android.app.Activity screen) {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        collect(screen.getWindow().getDecorView(), found);
        return found.isEmpty() ? null : ((android.widget.TextView) found.get(found.size() - 1)).getText().toString();
    }

    private static void collect(android.view.View view, java.util.List<android.view.View> found) {
        if (view.getId() == R.id.snackbar_text) {
            found.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** A DataListener that keeps the Response it is handed. */
    public static class Answer implements DataListener {
        public Response response;

        @Override
        public void dataRetreived(Response res) {
            response = res;
        }

        public Response await() {
            idleUntil(() -> response != null);
            return response;
        }
    }
}
