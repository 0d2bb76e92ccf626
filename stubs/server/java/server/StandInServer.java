/*
 * Stand-in for the temple's REST server, which can't be had here: a small working replacement,
 * in memory, seeded from stubs/server/data.json. It serves the endpoints of the app's
 * webaccess/ServiceURLs under /api/v1/ (and /mob/v1/) on 127.0.0.1, for tests and for the
 * README's start command. Not part of the app.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

public class StandInServer {

    /** What the server answers an unknown or missing token with: the login page the app detects. */
    static final String SESSION_EXPIRED_PAGE = "<!DOCTYPE html><html><body>Please log in</body></html>";

    /** One endpoint: takes the request, gives the body to send (a JSONObject, JSONArray or String). */
    interface Endpoint {
        Object answer(Request request) throws Exception;
    }

    /** A request as the endpoints see it. */
    static class Request {
        String method;
        /** The path segment after the endpoint's own path (an id), or null. */
        String param;
        String query;
        String body;
        String token;

        JSONObject json() throws JSONException {
            return body == null || body.isEmpty() ? new JSONObject() : new JSONObject(body);
        }
    }

    public final Data data;
    private final HttpServer http;
    /** Endpoint paths, e.g. "VersionCheck/getVersion"; a path ending in "/" takes an id after it. */
    private final Map<String, Endpoint> routes = new LinkedHashMap<>();

    public StandInServer(Data data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        new CommonEndpoints(this).register();
        new AccountEndpoints(this).register();
        new HomeEndpoints(this).register();
        new ProfileEndpoints(this).register();
        new CartEndpoints(this).register();
        new DarshanEndpoints(this).register();
        new AccommodationEndpoints(this).register();
        new MarriageEndpoints(this).register();
        new AnnaprasamEndpoints(this).register();
        new MembershipEndpoints(this).register();
        new PublicationEndpoints(this).register();
        new PrasadamEndpoints(this).register();
        new HundiEndpoints(this).register();
        new DonationEndpoints(this).register();
        new KrishnanattamEndpoints(this).register();
        new VilakkuEndpoints(this).register();
        new PoojaEndpoints(this).register();
    }

    void route(String path, Endpoint endpoint) {
        routes.put(path, endpoint);
    }

    /**
     * Wraps an endpoint that needs a logged-in user: an unknown or missing token gets the login
     * page the app takes for an expired session.
     */
    Endpoint authed(Endpoint endpoint) {
        return request -> data.userFor(request.token) == null ? SESSION_EXPIRED_PAGE : endpoint.answer(request);
    }

    /** Starts a server seeded from the data file on the given port (0: a free one). */
    public static StandInServer start(String dataFile, int port) throws IOException, JSONException {
        StandInServer server = new StandInServer(new Data(new JSONObject(
                new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8))), port);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL the app's hosts point at, with its trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getRawPath().replaceFirst("^/(api|mob)/v1/", "");
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.query = exchange.getRequestURI().getRawQuery();
        request.body = read(exchange.getRequestBody());
        request.token = exchange.getRequestHeaders().getFirst("tof-auth-token");
        Endpoint endpoint = routes.get(path);
        // An id after the endpoint's path; some take two or more segments ("transaction/booking").
        for (int slash = path.lastIndexOf('/'); endpoint == null && slash >= 0; slash = path.lastIndexOf('/', slash - 1)) {
            endpoint = routes.get(path.substring(0, slash + 1));
            request.param = path.substring(slash + 1);
        }
        int status = 200;
        String answer;
        try {
            answer = endpoint == null ? null : String.valueOf(endpoint.answer(request));
            if (answer == null) {
                status = 404;
                answer = "{\"errors\":[\"No such endpoint: " + path + "\"]}";
            }
        } catch (Exception e) {
            status = 500;
            answer = "{\"errors\":[" + JSONObject.quote(String.valueOf(e)) + "]}";
        }
        log(request.method + " " + path + " -> " + status);
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type",
                answer.startsWith("<!DOCTYPE") ? "text/html" : "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static void log(String line) {
        System.out.println("[stand-in server] " + line);
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("UTF-8");
    }

    /** Runs the server alone: args [port] [data file]. */
    public static void main(String[] args) throws IOException, JSONException {
        StandInServer server = start(args.length > 1 ? args[1] : "stubs/server/data.json",
                args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        log("listening on " + server.baseUrl());
    }
}
