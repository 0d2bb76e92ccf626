/*
 * Part of the REST server stand-in (see StandInServer): the data file's reference data and the
 * state the server keeps in memory while it runs.
 */
package server;

import org.json.JSONObject;

class Data {

    final JSONObject seed;

    Data(JSONObject seed) {
        this.seed = seed;
    }

    /** The current version of the app for a platform, 0 for one the data file doesn't name. */
    int currentVersion(String osType) {
        return seed.optJSONObject("versions").optInt(osType);
    }
}
