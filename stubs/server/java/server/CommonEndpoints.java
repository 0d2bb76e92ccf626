/*
 * Part of the REST server stand-in (see StandInServer): the endpoints every user reaches,
 * logged in or not.
 */
package server;

import org.json.JSONObject;

class CommonEndpoints {

    private final StandInServer server;

    CommonEndpoints(StandInServer server) {
        this.server = server;
    }

    void register() {
        // WS_VersionCheck: "true" while the app is at least the current version, else "false".
        server.route("VersionCheck/getVersion", request -> {
            JSONObject body = request.json();
            return String.valueOf(body.getInt("versionCode") >= server.data.currentVersion(body.getString("osType")));
        });
    }
}
