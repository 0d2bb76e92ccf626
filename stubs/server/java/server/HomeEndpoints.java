/*
 * Part of the REST server stand-in (see StandInServer): what the home screen and its menu reach,
 * logged in or as a guest. The login page content (seeded from the data file's "loginContent")
 * and the feedback (kept in Data).
 */
package server;

import org.json.JSONArray;
import org.json.JSONObject;

class HomeEndpoints {

    private final StandInServer server;
    private final Data data;

    HomeEndpoints(StandInServer server) {
        this.server = server;
        this.data = server.data;
    }

    void register() {
        // WS_GetLoginContent: the content entries, in the order of their display positions.
        server.route("tofcommon/getLoginPageContent", request -> {
            JSONArray content = new JSONArray();
            data.entries("loginContent", null, null).stream()
                    .sorted((a, b) -> Integer.compare(a.optInt("displayPosition"), b.optInt("displayPosition")))
                    .forEach(content::put);
            return new JSONObject().put("contentModels", content);
        });
        // WS_Feedback: kept with the sender's user id ("0" for a guest, who sends no token); an
        // unknown token gets the expired-session page.
        server.route("tofcart/feedBack", request -> {
            JSONObject user = data.userFor(request.token);
            if (request.token != null && user == null) {
                return StandInServer.SESSION_EXPIRED_PAGE;
            }
            JSONObject feedback = request.json().put("userId", user == null ? "0" : user.getString("userId"));
            synchronized (data) {
                data.feedback.add(feedback);
            }
            return new JSONObject().put("status", "true");
        });
    }
}
