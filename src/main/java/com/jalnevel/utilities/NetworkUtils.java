/*
 * Checks through the system ConnectivityManager whether a network is up before a request is sent.
 */
package com.jalnevel.utilities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    // true when the active network is connected or connecting
    public static boolean isNetworkConnectionAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives null and so false; a network that is still connecting already
        // counts as available.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

}
