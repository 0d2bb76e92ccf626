/*
 * Part of the REST server stand-in (see StandInServer): the endpoints every user reaches,
 * logged in or not.
 */
package server;

import org.json.JSONArray;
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
        // WS_GetAllCountryDetails: every country with its dial code and its states.
        server.route("tofcommon/getAllCountryDetails", request -> {
            JSONArray countries = new JSONArray();
            for (JSONObject country : server.data.entries("countries", null, null)) {
                countries.put(new JSONObject(country.toString())
                        .put("states", states(country.getString("id"))));
            }
            return new JSONObject().put("countries", countries);
        });
        // WS_GetAllStateDetails(P): the states of the country in the path.
        server.route("tofcommon/StatesList/", request -> new JSONObject().put("states", states(request.param)));
        // WS_GetAllCityDetails(P): the districts of the state in the path.
        server.route("tofcommon/getDistrictDetails/", request -> {
            String countryId = server.data.entry("states", "id", request.param).optString("countryId");
            JSONArray districts = new JSONArray();
            for (JSONObject district : server.data.entries("districts", "stateId", request.param)) {
                districts.put(new JSONObject(district.toString()).put("countryId", countryId));
            }
            return new JSONObject().put("districts", districts);
        });
        // WS_GetAllStarDetails: the stars, a plain array.
        server.route("tofcommon/getAllStars", request -> new JSONArray(server.data.entries("stars", null, null)));
        // WS_GetIdProofTypes: id proof names by id, one flat object.
        server.route("common/idprooftypes", request -> {
            JSONObject types = new JSONObject();
            for (JSONObject type : server.data.entries("idProofTypes", null, null)) {
                types.put(type.getString("id"), type.getString("name"));
            }
            return types;
        });
    }

    /** The states of a country, as the country and state lists show them. */
    private JSONArray states(String countryId) throws org.json.JSONException {
        JSONArray states = new JSONArray();
        for (JSONObject state : server.data.entries("states", "countryId", countryId)) {
            states.put(new JSONObject().put("id", state.getString("id")).put("state_name", state.getString("state_name")));
        }
        return states;
    }
}
