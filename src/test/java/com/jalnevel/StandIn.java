package com.jalnevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.FirebaseApp;
import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.webaccess.Response;

import org.robolectric.RuntimeEnvironment;

import server.StandInServer;

/**
 * Test helper: the REST server stand-in on a free port of 127.0.0.1, with the app's hosts pointed
 * at it (before ServiceURLs first loads), and a DataListener that waits for the answer.
 */
public class StandIn {

    private static StandInServer server;

    /** Starts the server stand-in once, and FirebaseApp for this test's application (no content provider does it here). */
    public static synchronized StandInServer server() {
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

    /** Runs the main looper (its clock too, so delayed posts fire) until the condition holds or ten seconds pass. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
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
