package com.jalnevel;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.jalnevel.busynesslayer.DataListener;
import com.jalnevel.webaccess.Response;

import server.StandInServer;

/**
 * Test helper: the REST server stand-in on a free port of 127.0.0.1, with the app's hosts pointed
 * at it (before ServiceURLs first loads), and a DataListener that waits for the answer.
 */
public class StandIn {

    private static StandInServer server;

    public static synchronized StandInServer server() {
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

    /** Idles the main looper until the condition holds or ten seconds pass. */
    public static void idleUntil(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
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
